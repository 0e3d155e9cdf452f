/*
 * Binds `MetadataDTO` items into continue-watching cards that show a cover, a title and a
 * watch-progress bar. Episodes use their thumb image and a title built from the show title plus
 * season and episode numbers, with the number order chosen by the language flag read once at
 * construction. Every other type uses its art image and its own title. Progress is `viewOffset`
 * divided by `duration` through `div`, rounded to two decimals and scaled to a whole percent.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.image.GlideUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 最近播放适配器
 */
public class PlexContinueWatchingAdapter extends BasePlexAdapter<MetadataDTO, PlexContinueWatchingAdapter.ContinueWatchingViewHolder> {

    private final Context context;
    /**
     * Read once in the constructor, so a language change made while the adapter lives is not
     * picked up by later binds.
     */
    private final boolean isZh;

    public PlexContinueWatchingAdapter(Context context) {
        this.context = context;
        this.isZh = PlexConfig.isZh(context);
    }

    @NonNull
    @Override
    public ContinueWatchingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_plex_continue_watching, parent, false);
        return new ContinueWatchingViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ContinueWatchingViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MetadataDTO data = getItem(position);
        String art = data.getArt();
        String thumb = data.getThumb();
        String type = data.getType();
        long viewOffset = data.getViewOffset();//已观看时长
        long duration = data.getDuration();//总时长
        //显示封面
        if (type.equals("episode")) {
            if (thumb != null) {
                GlideUtils.loadImageByCache(context, thumb, R.drawable.ic_poster_video, holder.cover);
            } else {
                holder.cover.setImageResource(R.drawable.ic_horizontal_default_poster);
            }
            String seasonTitle;
            String episodeTitle;
            String grandparentTitle = data.getGrandparentTitle();
            long parentIndex = data.getParentIndex();
            long index = data.getIndex();
            // In the Chinese branch the number sits between the "第" prefix and the season or
            // episode string; otherwise the string comes first. With grandparentTitle "Show",
            // parentIndex 2 and index 5, the title reads "Show(第2<season>·第5<episode>)" in
            // Chinese, or "Show(<season>2·<episode>5)" otherwise.
            if (isZh) {
                seasonTitle = "第" + parentIndex + context.getString(R.string.season);
                episodeTitle = "第" + index + context.getString(R.string.episode);
            } else {
                seasonTitle = context.getString(R.string.season) + parentIndex;
                episodeTitle = context.getString(R.string.episode) + index;
            }
            holder.title.setText(grandparentTitle + "("+seasonTitle+"·"+episodeTitle+")");
        }else {
            if (art != null) {
                GlideUtils.loadImageByCache(context, art, R.drawable.ic_poster_video, holder.cover);
            } else {
                holder.cover.setImageResource(R.drawable.ic_horizontal_default_poster);
            }
            holder.title.setText(data.getTitle());
        }
        //显示进度
        if (viewOffset > 0 && duration > 0) {
            // With viewOffset 1800000 and duration 5400000, `div` returns 0.33, which gives 33. A
            // ratio of 0.335 rounds HALF_UP to 0.34, which gives 34, and any ratio under 0.005
            // gives 0.
            int progress = (int) (div(viewOffset, duration, 2)*100);
            holder.progressBar.setProgress(progress);
            holder.progressBar.setVisibility(View.VISIBLE);
        }else {
            // The bar is hidden whenever either value is zero or negative. Hiding it here matters
            // because recycled holders may still show a bar from an earlier item.
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each double passes through `Double.toString` before becoming a `BigDecimal`, so 0.1 is
     * divided as exactly 0.1 and not its binary approximation. A negative scale is rejected. A
     * zero divisor makes `BigDecimal.divide` throw `ArithmeticException`, and NaN or infinite
     * inputs make the `BigDecimal` constructor throw `NumberFormatException`.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
        }
    }


    @Override
    protected void onItemFocusChange(View v, ContinueWatchingViewHolder viewHolder, boolean hasFocus) {
        super.onItemFocusChange(v, viewHolder, hasFocus);
        viewHolder.cover.setSelected(hasFocus);
        viewHolder.title.setSelected(hasFocus);
        viewHolder.focus.setSelected(hasFocus);
    }

    static class ContinueWatchingViewHolder extends RecyclerView.ViewHolder{

        ImageView cover;
        TextView title;
        TextView year;
        View focus;
        ProgressBar progressBar;

        public ContinueWatchingViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            focus = itemView.findViewById(R.id.focus);
            progressBar = itemView.findViewById(R.id.watch_progress);
        }
    }
}
