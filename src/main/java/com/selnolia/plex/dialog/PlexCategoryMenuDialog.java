package com.selnolia.plex.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexCategoryAdapter;
import com.selnolia.plex.base.BasePopWindow;
import com.selnolia.plex.bean.dto.DirectoryDTO;
import com.selnolia.plex.databinding.DialogPlexCategoryMenuBinding;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.List;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

/**
 * Description: Dialog for plex category menu
 */
public class PlexCategoryMenuDialog extends BasePopWindow implements BaseRecyclerAdapter.OnItemClickListener<DirectoryDTO>, BaseRecyclerAdapter.OnItemKeyListener<DirectoryDTO> {

    private final Context context;
    private final List<DirectoryDTO> categorys;
    private final OnCategorySelectListener onCategorySelectListener;
    private final int selectPosition;

    private PlexCategoryAdapter categoryAdapter;
    private DialogPlexCategoryMenuBinding mBinding;

    /**
     * Builds and shows the menu at once; selectPos is the row focused when it opens.
     */
    public PlexCategoryMenuDialog(Context context, List<DirectoryDTO> categorys, int selectPos,
                                  OnCategorySelectListener onCategorySelectListener) {
        super(context);
        this.context = context;
        this.categorys = categorys;
        this.onCategorySelectListener = onCategorySelectListener;
        this.selectPosition = selectPos;
        initView();
    }

    private void initView() {
        mBinding = DialogPlexCategoryMenuBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        categoryAdapter = new PlexCategoryAdapter(context);
        mBinding.menuView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Adds fixed spacing around each category row.
        mBinding.menuView.addItemDecoration(new SpaceItemDecoration(context, 15, 15, 10, 15, 0));
        mBinding.menuView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(this);
        categoryAdapter.setOnItemKeyListener(this);
        categoryAdapter.setList(categorys);

        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.MenuDialogAnimation);
        // Shown anchored to the left edge at full height, then the current category gets focus.
        showAtLocation(mBinding.getRoot(), Gravity.LEFT, 0, 0);
        focusList(mBinding.menuView, selectPosition);
    }

    @Override
    public void onItemClick(View view, List<DirectoryDTO> list, int position) {
        // The listener gets the item and its position before the menu is dismissed.
        DirectoryDTO data = list.get(position);
        onCategorySelectListener.onSelectCategory(data, position);
        dismiss();
    }

    public interface OnCategorySelectListener {
        void onSelectCategory(DirectoryDTO item, int position);
    }

    @Override
    public boolean onItemKey(View view, int keycode, KeyEvent event, List<DirectoryDTO> list, int position) {
        // Only key-down events are handled, so each press moves focus once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Pressing up on the first row wraps focus to the last row.
                    if (position == 0) {
                        mBinding.menuView.scrollToPosition(categoryAdapter.getItemCount() - 1);
                        focusList(mBinding.menuView, categoryAdapter.getItemCount() - 1);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Pressing down on the last row wraps focus to the first row.
                    if (position == categoryAdapter.getItemCount() - 1) {
                        mBinding.menuView.scrollToPosition(0);
                        focusList(mBinding.menuView, 0);
                        return true;
                    }
                    break;

                // Right closes the menu and returns control to the content beside it.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    dismiss();
                    return true;
            }
        }
        return false;
    }
}
