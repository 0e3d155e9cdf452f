/*
 * Binds cast entries (RoleDTO) to cards that show a photo, the tag text and the role text. When an
 * entry has a thumb, its photo is loaded through GlideUtils using the adapter's context; entries
 * without one get a fixed profile drawable. Focus marks the cover and both texts as selected and
 * shows a separate focus overlay view.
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
import com.selnolia.plex.bean.dto.RoleDTO;
import com.selnolia.plex.image.GlideUtils;

public class PlexMovieRoleAdapter extends BasePlexAdapter<RoleDTO, PlexMovieRoleAdapter.PlexMovieRoleViewHolder> {
    private final Context context;

    public PlexMovieRoleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PlexMovieRoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlexMovieRoleViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_plex_movie_roles, parent, false));
    }

    @Override
    public void onBindViewHolder(PlexMovieRoleViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RoleDTO data = getItem(position);
        String thumb = data.getThumb();
        // The null branch must set an image explicitly; otherwise a recycled holder would still
        // show the photo of the row it bound before.
        if(thumb != null){
            GlideUtils.loadImageUrlByCache(context, thumb, holder.cover);
        }else{
            holder.cover.setImageResource(R.drawable.ic_profile_defalut);
        }
        holder.tag.setText(data.getTag());
        holder.role.setText(data.getRole());
    }

    @Override
    protected void onItemFocusChange(View v, PlexMovieRoleViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        holder.cover.setSelected(hasFocus);
        holder.tag.setSelected(hasFocus);
        holder.role.setSelected(hasFocus);
        // The overlay is shown only while the card holds focus. Otherwise it is GONE, which takes
        // it out of the layout instead of just hiding it.
        holder.focus.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    static class PlexMovieRoleViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView tag;
        TextView role;
        View focus;
        public PlexMovieRoleViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            tag = itemView.findViewById(R.id.tag);
            role = itemView.findViewById(R.id.role);
            focus = itemView.findViewById(R.id.focus);
        }
    }
}
