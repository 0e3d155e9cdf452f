/*
 * Lists Plex servers as rows that each show only the PlexResource name. Rows are inflated from
 * item_plex_server, and focus changes are mirrored into the name view's selected state so its
 * styling marks the focused server.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexResource;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexServerAdapter extends BaseRecyclerAdapter<PlexResource, PlexServerAdapter.PlexServerViewHolder> {
    private final Context context;

    public PlexServerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlexServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlexServerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plex_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlexServerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PlexResource data = getItem(position);
        // Only the name is bound, and the row has no other view that a recycled holder could carry
        // over.
        holder.name.setText(data.getName());
    }

    @Override
    protected void onItemFocusChange(@NonNull View viewRoot, @NonNull PlexServerViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(viewRoot, holder, hasFocus);
        // The base focus handling runs first, and then the selected flag follows focus.
        holder.name.setSelected(hasFocus);
    }

    /**
     * Holds the name TextView, which is found once at inflation.
     */
    static class PlexServerViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public PlexServerViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
