/*
 * Renders album metadata as poster cards that show a cover, the album title and the year. Covers
 * come through GlideUtils when a thumb exists, and the default poster drawable is set directly
 * when it does not. Focus marks the cover and both texts as selected and shows the focus overlay
 * only while the card is focused.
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

public class PlexMusicAlbumAdapter extends BasePlexAdapter<MetadataDTO, PlexMusicAlbumAdapter.PlexMusicAlbumViewHolder> {
    private final Context context;

    public PlexMusicAlbumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PlexMusicAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlexMusicAlbumViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_plex_album, parent, false));
    }

    @Override
    public void onBindViewHolder(PlexMusicAlbumViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MetadataDTO data = getItem(position);
        String thumb = data.getThumb();
        if(thumb != null){
            // ic_poster_default is passed together with the thumb, and it is the same drawable the
            // null branch sets directly.
            GlideUtils.loadImageByCache(context, thumb, R.drawable.ic_poster_default, holder.cover);
        }else{
            // This explicit drawable stops a reused holder from keeping the previous album's
            // cover.
            holder.cover.setImageResource(R.drawable.ic_poster_default);
        }
        holder.album.setText(data.getTitle());
        // Concatenating with an empty string turns the year into text, so 1999 shows as "1999".
        // Passing an int straight to setText would instead be read as a string resource id.
        holder.year.setText(data.getYear() + "");
    }

    @Override
    protected void onItemFocusChange(View v, PlexMusicAlbumViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        holder.cover.setSelected(hasFocus);
        holder.year.setSelected(hasFocus);
        holder.album.setSelected(hasFocus);
        holder.focus.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    static class PlexMusicAlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView year;
        TextView album;
        View focus;

        public PlexMusicAlbumViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            year = itemView.findViewById(R.id.year);
            album = itemView.findViewById(R.id.album);
            focus = itemView.findViewById(R.id.focus);
        }
    }
}
