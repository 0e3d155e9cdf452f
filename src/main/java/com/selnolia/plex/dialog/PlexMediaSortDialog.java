/*
 * Drop-down list of sort types anchored just below a parent view, which reports clicks to a
 * listener and tracks the focused row. A click forwards the view, position and whole list to the
 * listener without closing the popup. Focus changes record the last focused row. setSortDTOData
 * replaces the list and then restores focus to that row through a retrying runnable, because row
 * views are not laid out at once after the data changes. D-pad up on the first row closes the
 * popup.
 */
package com.selnolia.plex.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexSortTypeAdapter;
import com.selnolia.plex.base.BasePopWindow;
import com.selnolia.plex.bean.dto.SortDTO;

import java.util.List;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;
import org.garrotec.widget.old.SnapRecyclerView;

/**
 * Sort-type popup; it remembers the last focused row so focus can be restored after the list
 * is replaced.
 *
 * @ClassName PlexMediaSortDialog
 * @Description 排序弹窗
 */
public class PlexMediaSortDialog extends BasePopWindow implements BaseRecyclerAdapter.OnItemClickListener<SortDTO>, BaseRecyclerAdapter.OnItemKeyListener<SortDTO>, BaseRecyclerAdapter.OnItemFocusChangeListener<SortDTO> {

    private final Context context;
    private OnItemChooseClickListener onItemChooseClickListener = null;
    private SnapRecyclerView sortList;
    private PlexSortTypeAdapter adapter;
    private final Handler mHandler = new Handler();
    /**
     * The last row that gained focus, defaulting to the first row. It is not reset when focus
     * leaves, so it survives a list replacement.
     */
    private int focusPosition = 0;
    private final List<SortDTO> sortDTOList;

    public PlexMediaSortDialog(Context context, View parent, List<SortDTO> sortDTOList) {
        super(context);
        this.context = context;
        this.sortDTOList = sortDTOList;
        initView();
        // Placed straight under the anchor, 20 px lower.
        showAsDropDown(parent, 0, 20);
    }

    public void setSortDTOData(List<SortDTO> sortDTOList) {
        adapter.setList(sortDTOList);
        // Focus is restored only after the new list is set, so the position refers to the new
        // rows.
        focusList(focusPosition);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.dialog_plex_list, null);
        setContentView(contentView);
        float density = Resources.getSystem().getDisplayMetrics().density;
        setWidth((int) (180 * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        /* 设置弹出窗口特征(点击disMiss其它地方和Back键关闭) */
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setBackgroundDrawable(new BitmapDrawable());

        sortList = contentView.findViewById(R.id.list);
        sortList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new PlexSortTypeAdapter(context);
        sortList.setAdapter(adapter);
        adapter.setList(sortDTOList);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemKeyListener(this);
        adapter.setOnItemFocusChangeListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onItemClick(View view, List<SortDTO> list, int position) {
        onItemChooseClickListener.onItemChooseClick(view, position, list);
    }

    @Override
    public boolean onItemKey(View view, int keycode, KeyEvent event, List<SortDTO> list, int position) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keycode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (position == 0) {
                            dismiss();
                            // Returns false after dismissing, so the key event is not consumed and
                            // default handling still sees it.
                            return false;
                        }
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus, List<SortDTO> list, int position) {
        if (hasFocus) {
            focusPosition = position;
        }
    }

    public interface OnItemChooseClickListener {
        void onItemChooseClick(View view, int position, List<SortDTO> list);
    }

    public void setOnItemChooseClickListener(OnItemChooseClickListener onItemChooseClickListener) {
        this.onItemChooseClickListener = onItemChooseClickListener;
    }



    /**
     * Scrolling first lets the row be laid out; the focus request is posted so it runs after the
     * pending layout pass.
     */
    public void focusList(int focusPosition) {
        sortList.scrollToPosition(focusPosition);
        mHandler.post(new FocusRunnable(focusPosition));
    }

    /**
     * Retries focusing one row until its view holder exists and accepts focus.
     */
    private class FocusRunnable implements Runnable {

        private final int position;
        private int times = 0;

        FocusRunnable(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            RecyclerView.ViewHolder holder = sortList.findViewHolderForAdapterPosition(position);
            if (holder == null || !holder.itemView.requestFocus()) {
                // times is checked before it is incremented, so the row is tried 21 times in all,
                // 10 ms apart after the first (about 200 ms), before falling back.
                if (times++ < 20) {
                    mHandler.postDelayed(this, 10);
                } else {
                    // When the wanted row never takes focus, for example when the new list is
                    // shorter than focusPosition, this falls back to row 0 with a fresh retry
                    // count.
                    mHandler.post(new FocusRunnable(0));
                }
            }
        }

    }
}
