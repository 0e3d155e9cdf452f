/*
 * Lists `PlexDeviceInfo` entries by title, showing the icon only for entries whose added flag is
 * true.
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

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexDeviceEditAdapter extends BaseRecyclerAdapter<PlexDeviceInfo, PlexDeviceEditAdapter.PlexDeviceEditViewHolder> {

    private final Context context;

    public PlexDeviceEditAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlexDeviceEditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_plex_device_edit, parent, false);
        return new PlexDeviceEditViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PlexDeviceEditViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PlexDeviceInfo data = getItem(position);
        holder.title.setText(data.getTitle());
        // Visibility is set in both directions on every bind because holders are recycled. Without
        // the GONE branch, a reused row would keep the icon of an earlier added entry.
        holder.icon.setVisibility(data.getIsAdded() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onItemFocusChange(View v, PlexDeviceEditViewHolder viewHolder, boolean hasFocus) {
        super.onItemFocusChange(v, viewHolder, hasFocus);
        viewHolder.title.setSelected(hasFocus);
        viewHolder.icon.setSelected(hasFocus);
    }

    /**
     * Caches the two child views once per inflated row, so binds avoid repeated `findViewById`
     * lookups.
     */
    static class PlexDeviceEditViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView icon;

        public PlexDeviceEditViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }
}
