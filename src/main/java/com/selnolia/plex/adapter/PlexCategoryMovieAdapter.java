/*
 * Shows media items as poster cards whose layout, and whether a title is shown, come from a list
 * mode chosen once in the constructor. setViewGroup switches binding between two forms: for
 * "episode" the poster and title come from the grandparent item with season and episode numbers
 * appended, and otherwise from the item itself. Items of type "show" get an episode count, and
 * when the view group is "show" that count is visible only on the focused card. Focus also marks
 * the cover, the focus view and, when titles are shown, the title as selected.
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
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.image.GlideUtils;

public class PlexCategoryMovieAdapter extends BasePlexAdapter<MetadataDTO, PlexCategoryMovieAdapter.PlexCategoryMovieViewHolder> {
    private final Context context;
    /**
     * Set only by the constructor switch, where each of the four list modes picks its own item
     * layout.
     */
    private int layoutId;
    /**
     * Null until setViewGroup is called. Null, or any value other than "episode", binds the item's
     * own thumb and title. setViewGroup does not refresh rows that are already bound.
     */
    private String viewGroup;
    /**
     * False only in overspread mode, whose rows are bound without touching the title view.
     */
    private boolean showTitle;
    /**
     * Read once at construction. It decides the word order of the season and episode labels.
     */
    private final boolean isZh;

    public PlexCategoryMovieAdapter(Context context, int mode) {
        this.context = context;
        isZh = PlexConfig.isZh(context);
        switch (mode) {
            case PlexConfig.LIST_MODE_OVERSPREAD:
                layoutId = R.layout.item_plex_overspread_movie;
                showTitle = false;
                break;
            case PlexConfig.LIST_MODE_SMALL:
                layoutId = R.layout.item_plex_small_movie;
                showTitle = true;
                break;
            case PlexConfig.LIST_MODE_MIDDLE:
                layoutId = R.layout.item_plex_middle_movie;
                showTitle = true;
                break;
            case PlexConfig.LIST_MODE_LARGE:
                layoutId = R.layout.item_plex_large_movie;
                showTitle = true;
                break;
        }
    }

    public void setViewGroup(String viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public PlexCategoryMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlexCategoryMovieViewHolder(LayoutInflater.from(context)
                .inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(PlexCategoryMovieViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MetadataDTO data = getItem(position);
        String thumb;
        // Episode rows use the grandparent's poster. A null thumb shows the placeholder image
        // instead of starting a load.
        if (viewGroup != null && viewGroup.equals("episode")) {
            thumb = data.getGrandparentThumb();
        } else {
            thumb = data.getThumb();
        }
        if (thumb != null) {
            GlideUtils.loadImageByCache(context, thumb, R.drawable.ic_poster_video, holder.cover);
        } else {
            holder.cover.setImageResource(R.drawable.ic_poster_video);
        }
        if (showTitle) {
            if (viewGroup != null && viewGroup.equals("episode")) {
                String grandParentTitle = data.getGrandparentTitle();
                long parentIndex = data.getParentIndex();
                long index = data.getIndex();
                String seasonTitle;
                String episodeTitle;
                // Example with season 2, episode 5 and the strings S and E: when isZh is true the
                // parts are "第2S" and "第5E"; otherwise they are "S2" and "E5", joined as
                // Title(S2·E5).
                if (isZh) {
                    seasonTitle = "第" + parentIndex + context.getString(R.string.season);
                    episodeTitle = "第" + index + context.getString(R.string.episode);
                } else {
                    seasonTitle = context.getString(R.string.season) + parentIndex;
                    episodeTitle = context.getString(R.string.episode) + index;
                }
                holder.title.setText(grandParentTitle + "(" + seasonTitle + "·" + episodeTitle + ")");
            } else {
                holder.title.setText(data.getTitle());
            }
        }
        // The count text is filled in only for items of type "show" with a positive leaf count;
        // for example, 12 gives "12 " followed by the episodes string. Binding never sets the view
        // VISIBLE, so a recycled holder that was hidden stays GONE until focus in a "show" view
        // group shows it again.
        if (data.getType().equals("show")) {
            long leafCount = data.getLeafCount();
            if (leafCount > 0) {
                holder.count.setText(leafCount + " " + context.getString(R.string.tv_episodes));
            } else {
                holder.count.setVisibility(View.GONE);
            }

        } else {
            holder.count.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemFocusChange(View v, PlexCategoryMovieViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        if (showTitle) {
            holder.title.setSelected(hasFocus);
        }
        holder.cover.setSelected(hasFocus);
        holder.focus.setSelected(hasFocus);
        // Only in the "show" view group does focus toggle the count. In other groups it keeps the
        // visibility that binding left.
        if (viewGroup != null && viewGroup.equals("show")) {
            holder.count.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }

    static class PlexCategoryMovieViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        View focus;
        TextView count;

        public PlexCategoryMovieViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            focus = itemView.findViewById(R.id.focus);
            count = itemView.findViewById(R.id.count);
        }
    }
}
