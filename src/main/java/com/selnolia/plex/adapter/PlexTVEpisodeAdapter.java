/*
 * Lists a season's episodes as rows showing either the episode number or a resume time, plus
 * markers for the last-played episode and for watched state. onBindViewHolder picks one of three
 * layouts from the item's view offset and its last-played flag. onItemFocusChange mirrors focus
 * into the row's views and recolors the time text.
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
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.utils.PlexMediaTool;
import com.selnolia.plex.utils.TimeUtils;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexTVEpisodeAdapter extends BaseRecyclerAdapter<MetadataDTO, PlexTVEpisodeAdapter.PlexTVEpisodeViewHolder> {

    private final Context context;
    /**
     * Read once in the constructor, so the number format does not follow a language change made
     * while the adapter exists.
     */
    private final boolean isZh;

    public PlexTVEpisodeAdapter(Context context) {
        this.context = context;
        isZh = PlexConfig.isZh(context);
    }

    @NonNull
    @Override
    public PlexTVEpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlexTVEpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plex_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlexTVEpisodeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MetadataDTO data = getItem(position);
        long index = data.getIndex();
        boolean isOnDeck = data.isLastPlayed();
        long viewOffset = data.getViewOffset();
        long viewCount = data.getViewCount();
        // The last-played marker depends only on the flag and is independent of the progress
        // checks below.
        holder.lastPlayed.setVisibility(isOnDeck ? View.VISIBLE : View.GONE);
        // A positive offset means playback was started. The last-played episode shows the resume
        // time as its title, while other episodes keep their number and show the time in
        // lastViewAt.
        if (viewOffset > 0) {
            boolean checkEpisodePlayFinished = PlexMediaTool.checkEpisodePlayFinished(viewOffset, data.getDuration());
            String lastPlayTime = TimeUtils.millSecondToTime(viewOffset);
            if (isOnDeck) {
                holder.title.setText(lastPlayTime);
                holder.lastViewAt.setVisibility(View.GONE);
                // For the last-played row, the finished tick comes from PlexMediaTool comparing
                // the offset against the duration rather than from the view count.
                holder.playFinished.setVisibility(checkEpisodePlayFinished ? View.VISIBLE : View.GONE);
            } else {
                // Example: index 3 gives "3 " plus the episode string when isZh, and just "3"
                // otherwise.
                if (isZh) {
                    holder.title.setText(index + " " + context.getString(R.string.episode));
                } else {
                    holder.title.setText("" + index);
                }
                holder.lastViewAt.setVisibility(View.VISIBLE);
                holder.lastViewAt.setText(lastPlayTime);
                holder.playFinished.setVisibility(View.GONE);
            }
        } else {
            if (isZh) {
                holder.title.setText(index + " " + context.getString(R.string.episode));
            } else {
                holder.title.setText("" + index);
            }
            holder.lastViewAt.setVisibility(View.GONE);
            // With no saved offset, a view count of 1 or more marks the episode as watched.
            if (viewCount >= 1) {
                holder.playFinished.setVisibility(View.VISIBLE);
            } else {
                holder.playFinished.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onItemFocusChange(@NonNull View viewRoot, @NonNull PlexTVEpisodeViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(viewRoot, holder, hasFocus);
        holder.title.setSelected(hasFocus);
        holder.focus.setSelected(hasFocus);
        holder.lastPlayed.setSelected(hasFocus);
        holder.lastViewAt.setSelected(hasFocus);
        // The time text color is set in code on both branches, white when focused and
        // plex_text_color_3 otherwise.
        if (hasFocus) {
            holder.lastViewAt.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.lastViewAt.setTextColor(context.getResources().getColor(R.color.plex_text_color_3));
        }
    }

    static class PlexTVEpisodeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View focus;
        View lastPlayed;
        ImageView playFinished;
        TextView lastViewAt;

        public PlexTVEpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            focus = itemView.findViewById(R.id.focus);
            lastPlayed = itemView.findViewById(R.id.lastPlayed);
            lastViewAt = itemView.findViewById(R.id.lastViewAt);
            playFinished = itemView.findViewById(R.id.playFinished);
        }
    }
}
