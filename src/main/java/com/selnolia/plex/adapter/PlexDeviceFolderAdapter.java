/*
 * Renders browse entries from `MetadataDTO`: an entry with no type is drawn as a folder with a
 * folder icon and a visible arrow. A typed entry hides the arrow and shows its thumb through
 * Glide. When a typed entry has no thumb, an icon is picked from its type instead.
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
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.image.GlideUtils;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexDeviceFolderAdapter extends BaseRecyclerAdapter<MetadataDTO, PlexDeviceFolderAdapter.PlexDeviceFolderViewHolder> {

    private final Context context;

    public PlexDeviceFolderAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public PlexDeviceFolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_plex_device_folder, parent, false);
        return new PlexDeviceFolderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PlexDeviceFolderViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MetadataDTO data = getItem(position);
        String type = data.getType();
        holder.title.setText(data.getTitle());
        // A null type is the only case treated as a folder, and it is also the only case where the
        // arrow is shown.
        if (type == null) {
            holder.icon.setImageResource(R.drawable.ic_folder_s);
            holder.arrow.setVisibility(View.VISIBLE);
        }else {
            holder.arrow.setVisibility(View.GONE);
            String thumb = data.getThumb();
            if (thumb != null) {
                // The video icon serves as the placeholder passed to `GlideUtils` while the thumb
                // loads.
                GlideUtils.loadImageByCache(context, thumb, R.drawable.icon_video, holder.icon);
            }else {
                // "track" maps to the music icon and "picture" to the picture icon. Any other type
                // string falls to the video icon.
                switch (type) {
                    case "track":
                        holder.icon.setImageResource(R.drawable.icon_music);
                        break;
                    case "picture":
                        holder.icon.setImageResource(R.drawable.icon_pic);
                        break;
                    default:
                        holder.icon.setImageResource(R.drawable.icon_video);
                        break;
                }
            }
        }
    }

    @Override
    protected void onItemFocusChange(View v, PlexDeviceFolderViewHolder viewHolder, boolean hasFocus) {
        super.onItemFocusChange(v, viewHolder, hasFocus);
        viewHolder.icon.setSelected(hasFocus);
        viewHolder.title.setSelected(hasFocus);
        viewHolder.arrow.setSelected(hasFocus);
    }


    static class PlexDeviceFolderViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView title;
        ImageView arrow;

        public PlexDeviceFolderViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            arrow = itemView.findViewById(R.id.arrow);
        }
    }
}
