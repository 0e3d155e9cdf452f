/*
 * Slide-in side menu of music types, shown at the left edge at full height as soon as it is
 * constructed. The list is filled from the given types, and focus is sent to the preselected
 * position. A click passes the chosen type and its position to the listener and closes the menu.
 * On the D-pad, up on the first row wraps to the last, down on the last row wraps to the first,
 * and right closes the menu.
 */
package com.selnolia.plex.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexMusicTypeAdapter;
import com.selnolia.plex.base.BasePopWindow;
import com.selnolia.plex.bean.dto.TypeDTO;
import com.selnolia.plex.databinding.DialogPlexCategoryMenuBinding;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.List;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexMusicTypeMenuDialog extends BasePopWindow implements BaseRecyclerAdapter.OnItemClickListener<TypeDTO>, BaseRecyclerAdapter.OnItemKeyListener<TypeDTO> {

    private final Context context;
    private final Handler mHandler = new Handler();
    /**
     * The row to focus when the menu opens, fixed at construction.
     */
    private final int selectPosition;
    private DialogPlexCategoryMenuBinding mBinding;

    private PlexMusicTypeAdapter musicAdapter;
    private List<TypeDTO> typeDTOS;
    private final OnMusicTypeSelectListener onMusicTypeSelectListener;

    public PlexMusicTypeMenuDialog(@NonNull Context context, List<TypeDTO> typeDTOS, int position,OnMusicTypeSelectListener listener) {
        super(context);
        this.context = context;
        this.typeDTOS = typeDTOS;
        this.onMusicTypeSelectListener = listener;
        this.selectPosition = position;
        initView();
    }

    private void initView(){
        mBinding = DialogPlexCategoryMenuBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        musicAdapter = new PlexMusicTypeAdapter(context);
        mBinding.menuView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mBinding.menuView.addItemDecoration(new SpaceItemDecoration(context, 15, 15, 10, 15, 0));
        mBinding.menuView.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(this);
        musicAdapter.setOnItemKeyListener(this);

        // The list is filled before the popup is shown, so the preselected row can be focused
        // right after it appears.
        musicAdapter.setList(typeDTOS);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        // With focusable and outside-touchable set, a background is what lets a touch outside or
        // Back close the popup on older platform versions.
        this.setBackgroundDrawable(dw);

        setAnimationStyle(R.style.MenuDialogAnimation);

        // The popup is shown from inside the constructor, so callers get a menu that is already
        // visible.
        showAtLocation(mBinding.getRoot(), Gravity.LEFT, 0, 0);
        focusList(mBinding.menuView,selectPosition);
    }

    @Override
    public void onItemClick(View view, List<TypeDTO> list, int position) {
        TypeDTO typeDTO = list.get(position);
        // The listener given at construction is called before the menu closes.
        onMusicTypeSelectListener.onSelectType(typeDTO, position);

        dismiss();
    }

    @Override
    public boolean onItemKey(View view, int keycode, KeyEvent event, List<TypeDTO> list, int position) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keycode){
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if(position==0){
                            // Wrap-around: with 6 items, up on row 0 scrolls to and focuses row 5.
                            // Returning true stops the default focus search from leaving the list.
                            mBinding.menuView.scrollToPosition(musicAdapter.getItemCount()-1);
                            focusList(mBinding.menuView,musicAdapter.getItemCount()-1);
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down on the last row, for example row 5 of 6, jumps back to row 0 in the
                        // same way.
                        if(position==musicAdapter.getItemCount()-1){
                            mBinding.menuView.scrollToPosition(0);
                            focusList(mBinding.menuView,0);
                            return true;
                        }
                        break;
                    // D-pad right closes the menu and consumes the key, whatever the row.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        dismiss();
                        return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    public interface OnMusicTypeSelectListener {
        void onSelectType(TypeDTO typeDTO, int position);
    }
}
