/*
 * Lists sort options as rows with a title and a direction arrow. The arrow is visible only for the
 * active option, and its image comes from the option's active direction. Focus is mirrored into
 * the selected state of both the title and the arrow.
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
import com.selnolia.plex.bean.dto.SortDTO;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexSortTypeAdapter extends BaseRecyclerAdapter<SortDTO, PlexSortTypeAdapter.PlexSortTypeViewHolder> {
    private final Context context;

    public PlexSortTypeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlexSortTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlexSortTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plex_filter_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlexSortTypeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SortDTO sort = getItem(position);
        holder.title.setText(sort.getTitle());
        // GONE takes the arrow out of the layout for inactive options rather than only hiding it.
        holder.icon.setVisibility(sort.isActive() ? View.VISIBLE : View.GONE);
        String activeDirection = sort.getActiveDirection();
        // Any direction other than "asc" gets the down arrow, so "desc" shows ic_select_down_s; a
        // null direction leaves the image from the previous bind in place.
        if (activeDirection != null) {
            if (activeDirection.equals("asc")) {
                holder.icon.setImageResource(R.drawable.ic_select_up_s);
            } else {
                holder.icon.setImageResource(R.drawable.ic_select_down_s);
            }
        }
    }

    @Override
    protected void onItemFocusChange(@NonNull View viewRoot, @NonNull PlexSortTypeViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(viewRoot, holder, hasFocus);
        holder.title.setSelected(hasFocus);
        holder.icon.setSelected(hasFocus);
    }

    /**
     * Holds the title and arrow views, which are looked up once at inflation.
     */
    static class PlexSortTypeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public PlexSortTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }
}
