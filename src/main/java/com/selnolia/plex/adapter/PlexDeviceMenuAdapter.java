/*
 * Shows menu entries by name. `selectedPosition` acts as a one-shot flag that `setSelectPosition`
 * arms. The next focus change on any row, gained or lost, gives that row the selector background
 * and disarms the flag. When no flag is armed, a row that loses focus has its background cleared.
 */
package com.selnolia.plex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexMenuInfo;

import java.util.List;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexDeviceMenuAdapter extends BaseRecyclerAdapter<PlexMenuInfo, PlexDeviceMenuAdapter.PlexDeviceMenuViewHolder> {

    /**
     * -1 means no flag is armed. Any other value counts only as "armed" and is never compared with
     * a row position.
     */
    private int selectedPosition = -1;

    public PlexDeviceMenuAdapter(List<PlexMenuInfo> menuInfos) {
        super(menuInfos);
    }

    @NonNull
    @Override
    public PlexDeviceMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plex_device_menu, parent, false);
        return new PlexDeviceMenuViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PlexDeviceMenuViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PlexMenuInfo item = getItem(position);
        holder.title.setText(item.getName());
    }

    @Override
    protected void onItemFocusChange(View v, PlexDeviceMenuViewHolder viewHolder, boolean hasFocus) {
        super.onItemFocusChange(v, viewHolder, hasFocus);
        viewHolder.title.setSelected(hasFocus);
        // Trace: after `setSelectPosition(2)`, if row 0 loses focus, row 0 still gets
        // `btn_selector` and the flag resets to -1. A later loss of focus on any row then clears
        // that row's background.
        if (hasFocus || selectedPosition != -1) {
            selectedPosition = -1;
            viewHolder.itemLayout.setBackgroundResource(R.drawable.btn_selector);
        }else {
            viewHolder.itemLayout.setBackgroundResource(0);
        }
    }

    /**
     * Stores the value only and requests no rebind. Its only effect comes through the next focus
     * change.
     */
    public void setSelectPosition(int position) {
        selectedPosition = position;
    }

    static class PlexDeviceMenuViewHolder extends RecyclerView.ViewHolder{

        private final TextView title;
        private View itemLayout;

        PlexDeviceMenuViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }
    }
}
