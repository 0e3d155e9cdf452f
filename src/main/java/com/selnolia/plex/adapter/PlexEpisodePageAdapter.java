/*
 * Shows `PageDTO` entries as a row of titled tabs. `setChooseSeason` moves the choose flag to one
 * entry by clearing every flagged entry and then setting the target, notifying each row it
 * changes. Binding reads only the title, while focus changes set the selected state of the title,
 * line and focus views.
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
import com.selnolia.plex.bean.dto.PageDTO;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

/**
 * TV Show Season集数
 */
public class PlexEpisodePageAdapter extends BaseRecyclerAdapter<PageDTO, PlexEpisodePageAdapter.PlexTVShowSeasonViewHolder> {

    private final Context context;

    public PlexEpisodePageAdapter(Context context) {
        this.context = context;
    }

    /**
     * `position` must lie within the list; otherwise `get` throws `IndexOutOfBoundsException`. If
     * entries 0 and 3 are flagged and 2 is chosen, rows 0, 3 and 2 are each notified once.
     * Choosing an already flagged entry clears it and sets it again, notifying that row twice.
     */
    public void setChooseSeason(int position) {
        for (int i = 0; i < getList().size(); i++) {
            if (getList().get(i).isChoose()) {
                getList().get(i).setChoose(false);
                notifyItemChanged(i);
            }
        }
        getList().get(position).setChoose(true);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public PlexTVShowSeasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_plex_season, parent, false);
        return new PlexTVShowSeasonViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PlexTVShowSeasonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PageDTO data = getItem(position);
        String title = data.getTitle();
        holder.title.setText(title);
    }

    @Override
    protected void onItemFocusChange(View v, PlexTVShowSeasonViewHolder viewHolder, boolean hasFocus) {
        super.onItemFocusChange(v, viewHolder, hasFocus);
        viewHolder.title.setSelected(hasFocus);
        viewHolder.line.setSelected(hasFocus);
        viewHolder.focus.setSelected(hasFocus);
    }

    static class PlexTVShowSeasonViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView line;
        View focus;

        public PlexTVShowSeasonViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            line = itemView.findViewById(R.id.line);
            focus = itemView.findViewById(R.id.focus);
        }
    }
}
