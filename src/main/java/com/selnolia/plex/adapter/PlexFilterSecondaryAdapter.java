/*
 * Lists DirectoryDTO entries as single-choice filter rows and marks the chosen row with an icon.
 * The chosen state lives in each item's choose flag. selectPosition caches the index of the last
 * chosen row seen while binding, and setChoose relies on that cache to clear the old row before it
 * flags the new one. Focus changes are copied onto the row's title and icon as selected state.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.dto.DirectoryDTO;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexFilterSecondaryAdapter extends BaseRecyclerAdapter<DirectoryDTO, PlexFilterSecondaryAdapter.PlexMovieSecondaryViewHolder> {
    private final Context context;
    /**
     * Starts at 0 and is updated only when a chosen item is bound or setSelectPosition is called,
     * so reset() always clears whatever index was recorded last.
     */
    private int selectPosition;

    public PlexFilterSecondaryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the old choice, then flags and redraws the new one. For example, with row 2 chosen,
     * setChoose(5) clears row 2, flags row 5, and selectPosition becomes 5 once row 5 rebinds.
     * Choosing the row that is already chosen clears it and sets it again, so it stays chosen.
     * position must be a valid index into the list.
     */
    public void setChoose(int position) {
        reset();
        getList().get(position).setChoose(true);
        notifyItemChanged(position);
    }

    public void reset() {
        int position = getSelectPosition();
        getList().get(position).setChoose(false);
        notifyItemChanged(position);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public PlexMovieSecondaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlexMovieSecondaryViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_plex_filter_type, parent, false));
    }

    @Override
    public void onBindViewHolder(PlexMovieSecondaryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DirectoryDTO data = getItem(position);
        boolean isChoose = data.isChoose();
        // The selection index is learned here, so the rebind that follows notifyItemChanged keeps
        // selectPosition in step with the flags.
        if(isChoose){
            setSelectPosition(position);
        }
        holder.title.setText(data.getTitle());
        // Both branches set visibility, so a recycled holder never keeps the icon from the row it
        // showed before; GONE also frees the icon's space in the layout.
        holder.icon.setVisibility(isChoose ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onItemFocusChange(View v, PlexMovieSecondaryViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        holder.title.setSelected(hasFocus);
        holder.icon.setSelected(hasFocus);
    }

    static class PlexMovieSecondaryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        public PlexMovieSecondaryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }
}
