/*
 * Shows recently added music as cards with cover art, the parent title in the artist view and the
 * item's own title in the album view. Covers load through GlideUtils with ic_poster_default passed
 * alongside the thumb, and items without a thumb get that drawable directly. Focus marks the cover
 * and both texts as selected and shows the focus overlay only while the card is focused.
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

public class PlexRecentlyAddedMusicAdapter extends BasePlexAdapter<MetadataDTO, PlexRecentlyAddedMusicAdapter.RecentlyAddedMusicViewHolder> {
    private final Context context;

    public PlexRecentlyAddedMusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecentlyAddedMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentlyAddedMusicViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_plex_recently_add_music, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentlyAddedMusicViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MetadataDTO data = getItem(position);
        String thumb = data.getThumb();
        // A non-null thumb goes to GlideUtils with the default poster. A null thumb sets that
        // poster directly, so a recycled card never keeps an earlier item's artwork.
        if(thumb != null){
            GlideUtils.loadImageByCache(context, thumb, R.drawable.ic_poster_default, holder.cover);
        } else{
            holder.cover.setImageResource(R.drawable.ic_poster_default);
        }
        // The artist view is filled from getParentTitle and the album view from getTitle; swapping
        // these getters would swap the two labels.
        holder.artist.setText(data.getParentTitle());
        holder.album.setText(data.getTitle());
    }

    @Override
    protected void onItemFocusChange(View v, RecentlyAddedMusicViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        holder.cover.setSelected(hasFocus);
        holder.artist.setSelected(hasFocus);
        holder.album.setSelected(hasFocus);
        // GONE removes the overlay from the layout whenever the card loses focus, and VISIBLE
        // brings it back when the card regains focus.
        holder.focus.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    static class RecentlyAddedMusicViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView artist;
        TextView album;
        View focus;

        public RecentlyAddedMusicViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            artist = itemView.findViewById(R.id.artist);
            album = itemView.findViewById(R.id.album);
            focus = itemView.findViewById(R.id.focus);
        }
    }
}
