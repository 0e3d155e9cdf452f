/*
 * Shows music items as cover cards with one or two text lines. Albums show their parent title on
 * the artist line and their own title on a second line. Any other type shows its own title on the
 * artist line and hides the album line. A missing thumb shows the default poster without loading,
 * and focus marks the cover and both texts selected.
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

public class PlexCategoryMusicAdapter extends BasePlexAdapter<MetadataDTO, PlexCategoryMusicAdapter.PlexCategoryMusicViewHolder> {
    private final Context context;

    public PlexCategoryMusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PlexCategoryMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlexCategoryMusicViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_plex_music, parent, false));
    }

    @Override
    public void onBindViewHolder(PlexCategoryMusicViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MetadataDTO data = getItem(position);
        String thumb = data.getThumb();
        if (thumb != null) {
            GlideUtils.loadImageByCache(context, thumb, R.drawable.ic_poster_default, holder.cover);
        } else {
            holder.cover.setImageResource(R.drawable.ic_poster_default);
        }
        // The type must be non-null, since equals is called on it. Only "album" uses the second
        // line.
        if (data.getType().equals("album")) {
            holder.artist.setText(data.getParentTitle());
            holder.album.setVisibility(View.VISIBLE);
            holder.album.setText(data.getTitle());
        } else {
            holder.artist.setText(data.getTitle());
            holder.album.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemFocusChange(View v, PlexCategoryMusicViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        holder.cover.setSelected(hasFocus);
        holder.artist.setSelected(hasFocus);
        holder.album.setSelected(hasFocus);
        // Unlike the text views, the focus view is shown or hidden rather than selected, so
        // unfocused cards carry no focus view at all.
        holder.focus.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    static class PlexCategoryMusicViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView artist;
        TextView album;
        View focus;

        public PlexCategoryMusicViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            artist = itemView.findViewById(R.id.artist);
            album = itemView.findViewById(R.id.album);
            focus = itemView.findViewById(R.id.focus);
        }
    }
}
