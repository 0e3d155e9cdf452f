/*
 * Lists music tracks as rows with an optional 1-based number, the title, the album name, a
 * formatted duration, and a line of audio info taken from the track's first media entry. The
 * isShowNumber flag, fixed at construction, decides whether the number column is shown. On focus,
 * the number, title, album name and duration become selected, while the album name, duration and
 * info switch their text colour between white and a muted colour.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.utils.TimeUtils;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexMusicTrackAdapter extends BaseRecyclerAdapter<MetadataDTO, PlexMusicTrackAdapter.MusicTrackViewHolder> {
    private Context context;
    private boolean isShowNumber;
    public PlexMusicTrackAdapter(Context context, boolean isShowNumber) {
        this.context = context;
        this.isShowNumber = isShowNumber;
    }

    @Override
    public MusicTrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicTrackViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_plex_tracks, parent, false));
    }

    @Override
    public void onBindViewHolder(MusicTrackViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MetadataDTO data = getItem(position);
        // Numbers count from 1 based on the adapter position, so position 0 shows "1". The text is
        // set even when the number is hidden.
        holder.number.setText((position + 1) + "");
        holder.number.setVisibility(isShowNumber ? View.VISIBLE : View.GONE);
        holder.title.setText(data.getTitle());
        holder.albumName.setText(data.getParentTitle());
        holder.duration.setText(TimeUtils.millSecondToTime(data.getDuration()));
        // Only the first media entry is read, so each bound track must carry at least one media
        // entry.
        long audioChannels = data.getMedia().get(0).getAudioChannels();
        long bitrate = data.getMedia().get(0).getBitrate();
        // A bitrate of zero or less drops the kbps part. A bitrate of 320 with 2 channels gives
        // "320 kbps,2 " followed by the channels string, while a bitrate of 0 with 2 channels
        // gives only "2 " and that string.
        if(bitrate > 0){
            holder.info.setText(bitrate + " kbps," + audioChannels + " " + context.getString(R.string.track_channels));
        }else{
            holder.info.setText(audioChannels + " " + context.getString(R.string.track_channels));
        }
    }

    @Override
    protected void onItemFocusChange(View v, MusicTrackViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        holder.number.setSelected(hasFocus);
        holder.title.setSelected(hasFocus);
        holder.albumName.setSelected(hasFocus);
        holder.duration.setSelected(hasFocus);
        setTextColor(holder.albumName, hasFocus);
        setTextColor(holder.duration, hasFocus);
        // The info line gets only the colour change, not the selected state.
        setTextColor(holder.info, hasFocus);
    }

    /**
     * Both colours are resolved from resources on each focus change: white for the focused row and
     * plex_text_color_3 for an unfocused one.
     */
    private void setTextColor(TextView textView, boolean hasFocus){
        textView.setTextColor(hasFocus ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.plex_text_color_3));
    }
    static class MusicTrackViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        TextView title;
        TextView albumName;
        TextView duration;
        TextView info;
        public MusicTrackViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            title = itemView.findViewById(R.id.title);
            albumName = itemView.findViewById(R.id.albumName);
            duration = itemView.findViewById(R.id.duration);
            info = itemView.findViewById(R.id.info);
        }
    }
}
