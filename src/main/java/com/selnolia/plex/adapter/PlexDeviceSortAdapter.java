/*
 * Shows devices in a numbered order, writing the device string for entries of type "device" and
 * the entry title for the rest. As an `OnItemTouchListener` it reorders the list on move through
 * adjacent swaps, rebinds the affected span so numbers update, and moves the selection to the drop
 * position. `setSelection` tracks a single selected row and notifies the old and new rows. In sort
 * mode, the selected row also shows its icon.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.listener.OnItemTouchListener;

import java.util.Collections;
import java.util.List;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

/**
 * 播放器排序
 */
public class PlexDeviceSortAdapter extends BaseRecyclerAdapter<PlexDeviceInfo, PlexDeviceSortAdapter.PlexDeviceSortViewHolder> implements OnItemTouchListener {

    private final Context context;
    /**
     * -1 means no row is selected. `isSelected` checks for -1 first and otherwise compares it with
     * a holder's adapter position.
     */
    private int selectedPosition = -1;
    /**
     * `setSortMode` changes this without notifying anything, so bound rows keep their icon state
     * until they are rebound.
     */
    private boolean isSort = false;

    public PlexDeviceSortAdapter(Context context) {
        this.context = context;
    }

    public void setSortMode(boolean state) {
        isSort = state;
    }

    @NonNull
    @Override
    public PlexDeviceSortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_plex_device_sort, parent, false);
        return new PlexDeviceSortViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PlexDeviceSortViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PlexDeviceInfo data = getItem(position);
        String type = data.getType();
        // `type` must be non-null for every entry, since `equals` is called on it directly.
        if (type.equals("device")) {
            // The number comes from the position, not from the data, so a row shows a new number
            // after moves only once it is rebound.
            holder.title.setText((position+1) + ". " +context.getString(R.string.device));
        }else {
            holder.title.setText((position+1) + ". " +data.getTitle());
        }
        // Both branches set the selected state of the row. Only sort mode shows the icon, and only
        // on the selected row.
        if (isSort) {
            boolean isSelected = isSelected(holder);
            holder.icon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            holder.itemView.setSelected(isSelected);
        } else {
            boolean isSelected = isSelected(holder);
            holder.itemView.setSelected(isSelected);
            holder.icon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemFocusChange(View v, PlexDeviceSortViewHolder viewHolder, boolean hasFocus) {
        super.onItemFocusChange(v, viewHolder, hasFocus);
        viewHolder.title.setSelected(hasFocus);
        viewHolder.icon.setSelected(hasFocus);

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<PlexDeviceInfo> dataList = getList();
        if (fromPosition < toPosition) {
            // Moving from 1 to 4 swaps (1,2), (2,3) and (3,4). The moved item lands at 4, and the
            // items formerly at 2–4 each shift up by one. Moving from 4 to 1 runs the swaps the
            // other way.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        setListWithoutRefresh(dataList);
        if (fromPosition < toPosition) {
            // The count covers both ends inclusive: from 1 to 4 gives start 1 and count 4. The
            // payload 1 lets `RecyclerView` rebind in place, and that path still ends in the
            // two-argument `onBindViewHolder`.
            notifyItemRangeChanged(fromPosition, toPosition - fromPosition + 1,1);
        }
        else {
            notifyItemRangeChanged(toPosition, fromPosition - toPosition + 1,1);
        }
        // Runs after the range rebind so the selection follows the moved item to its new index.
        setSelection(toPosition);
    }

    public void setSelection(int position) {
        // Does nothing when the position is unchanged. The old and new rows are notified only when
        // they lie inside the list, so passing -1 clears the selection and refreshes only the
        // previously selected row.
        if (selectedPosition != position) {
            if (selectedPosition >= 0 && selectedPosition < getItemCount())
                notifyItemChanged(selectedPosition);

            selectedPosition = position;

            if (selectedPosition >= 0 && selectedPosition < getItemCount())
                notifyItemChanged(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private boolean isSelected(PlexDeviceSortViewHolder viewHolder) {
        if (selectedPosition == -1) {
            return false;
        }

        return viewHolder.getAdapterPosition() == selectedPosition;
    }

    static class PlexDeviceSortViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView icon;

        public PlexDeviceSortViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }
}
