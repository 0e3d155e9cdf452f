/*
 * A dialog listing two fixed menu entries; a click hands the entry to an optional listener and
 * then closes the dialog. The entries are built in onCreate from string resources, each tagged
 * with a numeric id. They are laid out vertically with 8 dp of space above and below every row.
 */
package com.selnolia.plex.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexMenuAdapter;
import com.selnolia.plex.base.BaseDialog;
import com.selnolia.plex.bean.PlexMenuInfo;
import com.selnolia.plex.databinding.DialogPlexMenuBinding;

import java.util.ArrayList;
import java.util.List;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexMenuDialog extends BaseDialog implements BaseRecyclerAdapter.OnItemClickListener<PlexMenuInfo> {

    private OnMenuListener mOnMenuListener;
    private Context context;

    public PlexMenuDialog(@NonNull Context context) {
        super(context, R.style.defaultDialog);
        this.context = context;
    }

    public void setOnMenuListener(OnMenuListener onMenuListener) {
        mOnMenuListener = onMenuListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogPlexMenuBinding mBinding = DialogPlexMenuBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        PlexMenuAdapter menuAdapter = new PlexMenuAdapter(createMenus());
        menuAdapter.setOnItemClickListener(this);
        mBinding.list.addItemDecoration(new RecyclerView.ItemDecoration() {

            // 8 dp converted to pixels: at density 2.0 that is 16 px on each side, so neighbouring
            // rows end up 32 px apart.
            private int space = (int) (8 * Resources.getSystem().getDisplayMetrics().density);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, space, 0, space);
            }

        });
        mBinding.list.setAdapter(menuAdapter);
        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    private List<PlexMenuInfo> createMenus() {
        List<PlexMenuInfo> menu = new ArrayList<>();
        // The ids 7 and 8 are carried by each entry and reach the listener together with its
        // label.
        menu.add(new PlexMenuInfo(7, context.getString(R.string.update_mapping)));
        menu.add(new PlexMenuInfo(8, context.getString(R.string.remove_mapping)));
        return menu;
    }

    @Override
    public void onItemClick(View view, List<PlexMenuInfo> list, int position) {
        PlexMenuInfo menu = list.get(position);
        // The listener is optional; the dialog is dismissed after any click whether or not one is
        // set.
        if (mOnMenuListener != null) {
            mOnMenuListener.onMenu(menu);
        }
        dismiss();
    }

    public interface OnMenuListener {
        void onMenu(PlexMenuInfo menu);
    }
}
