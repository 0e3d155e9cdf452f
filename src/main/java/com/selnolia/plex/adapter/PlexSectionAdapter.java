/*
 * Shows library sections as focusable tiles, where each PlexDeviceInfo row gets a picture and a
 * caption chosen from its type and optional cover path. onBindViewHolder either loads the cover
 * file into custom_icon with Glide or falls back to initDefaultCover, which puts a per-type
 * drawable on icon. The caption is a fixed string for the "device" and "edit" types and the item's
 * own title otherwise. onItemFocusChange then mirrors focus into the selected state of the tile's
 * views.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.image.GlideApp;

import java.io.File;

public class PlexSectionAdapter extends BasePlexAdapter<PlexDeviceInfo, PlexSectionAdapter.PlexSectionViewHolder> {

    /**
     * Used both to inflate rows and as the owner of the Glide requests.
     */
    private final Context context;

    public PlexSectionAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlexSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlexSectionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plex_sections, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlexSectionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PlexDeviceInfo deviceData = getItem(position);
        String type = deviceData.getType();
        String cover = deviceData.getCover();
        // Both visibilities are set on every path because holders are recycled and may still show
        // the previous item's custom_icon.
        if (TextUtils.isEmpty(cover)) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.custom_icon.setVisibility(View.GONE);
            initDefaultCover(holder, type);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            // Setting the neutral drawable here replaces any type drawable that a recycled holder
            // left on icon, which stays visible while custom_icon shows the cover.
            holder.icon.setBackgroundResource(R.drawable.selector_home_def);
            holder.custom_icon.setVisibility(View.VISIBLE);
            File file = new File(cover);
            // A cover path whose file is gone hides custom_icon and shows the type drawable in
            // icon.
            if (file.exists()) {
                // The path is loaded as a bitmap and scaled with centerCrop to fill custom_icon;
                // ALL caches both the source and the transformed result, and dontAnimate skips the
                // fade so rebound rows switch at once.
                GlideApp.with(context)
                        .asBitmap()
                        .load(cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .centerCrop()
                        .into(holder.custom_icon);
            } else {
                holder.custom_icon.setVisibility(View.GONE);
                initDefaultCover(holder, type);
            }

        }
        // Example: a "device" item shows R.string.device whatever its title, while a "movie" item
        // shows getTitle().
        if (type.equals("device")) {
            holder.title.setText(R.string.device);
        } else if (type.equals("edit")) {
            holder.title.setText(R.string.edit);
        } else {
            holder.title.setText(deviceData.getTitle());
        }
    }

    /**
     * Types not listed get the default drawable, so a recycled holder never keeps the previous
     * item's one.
     */
    private void initDefaultCover(PlexSectionViewHolder holder, String type) {
        switch (type) {
            case "movie":
                holder.icon.setBackgroundResource(R.drawable.selector_home_movie);
                break;
            case "show":
                holder.icon.setBackgroundResource(R.drawable.selector_home_tv);
                break;
            case "artist":
                holder.icon.setBackgroundResource(R.drawable.selector_home_music);
                break;
            case "device":
                holder.icon.setBackgroundResource(R.drawable.selector_home_source);
                break;
            case "edit":
                holder.icon.setBackgroundResource(R.drawable.selector_home_add);
                break;
            default:
                holder.icon.setBackgroundResource(R.drawable.selector_home_def);
                break;
        }
    }

    /**
     * Copies the item's focus into the selected state of all four views, so their selected-state
     * styling follows the focused tile.
     */
    @Override
    protected void onItemFocusChange(@NonNull View viewRoot, @NonNull PlexSectionViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(viewRoot, holder, hasFocus);
        holder.icon.setSelected(hasFocus);
        holder.custom_icon.setSelected(hasFocus);
        holder.title.setSelected(hasFocus);
        holder.itemLayout.setSelected(hasFocus);
    }

    /**
     * Looks up the four child views once per inflated row, so binding does no lookups.
     */
    static class PlexSectionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView custom_icon;
        TextView title;
        View itemLayout;


        public PlexSectionViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            custom_icon = itemView.findViewById(R.id.custom_icon);
            title = itemView.findViewById(R.id.title);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }
    }
}
