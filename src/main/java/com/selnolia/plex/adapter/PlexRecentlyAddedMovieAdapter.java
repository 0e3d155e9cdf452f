/*
 * Binds metadata to large movie cards that hold a cover image and a title. Covers load through
 * GlideUtils with ic_poster_video passed alongside the thumb, and the same drawable is set
 * directly when there is no thumb. On focus, the cover, the title and the focus view all switch to
 * selected state, and the focus view stays visible.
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
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.image.GlideUtils;

public class PlexRecentlyAddedMovieAdapter extends BasePlexAdapter<MetadataDTO, PlexRecentlyAddedMovieAdapter.RecentlyAddedMovieViewHolder> {
    private final Context context;

    public PlexRecentlyAddedMovieAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecentlyAddedMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentlyAddedMovieViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_plex_large_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentlyAddedMovieViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MetadataDTO data = getItem(position);
        String thumb = data.getThumb();
        // The else branch matters because holders are reused: without it, a card with no thumb
        // would keep another movie's cover.
        if(thumb != null){
            GlideUtils.loadImageByCache(context, thumb, R.drawable.ic_poster_video, holder.cover);
        }else{
            holder.cover.setImageResource(R.drawable.ic_poster_video);
        }
        holder.title.setText(data.getTitle());
    }

    @Override
    protected void onItemFocusChange(View v, RecentlyAddedMovieViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        holder.cover.setSelected(hasFocus);
        holder.title.setSelected(hasFocus);
        // Only the focus view's selected state changes, not its visibility, so how it looks on
        // focus depends on how its layout styles the selected state.
        holder.focus.setSelected(hasFocus);
    }

    static class RecentlyAddedMovieViewHolder extends RecyclerView.ViewHolder {
        TextView year;
        ImageView cover;
        TextView title;
        View focus;
        public RecentlyAddedMovieViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            focus = itemView.findViewById(R.id.focus);
        }
    }
}
