/*
 * Shows music category entries (TypeDTO) as title rows. One specific title literal is replaced by
 * the app's localized artist string, and the title is marked selected while its row is focused.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.dto.TypeDTO;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexMusicTypeAdapter extends BaseRecyclerAdapter<TypeDTO, PlexMusicTypeAdapter.PlexMusicTypeViewHolder> {
    private final Context context;
    public PlexMusicTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PlexMusicTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlexMusicTypeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_plex_category, parent, false));
    }

    @Override
    public void onBindViewHolder(PlexMusicTypeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TypeDTO data = getItem(position);
        String title = data.getTitle();
        // Only an exact match on this literal is replaced with R.string.artist; every other title
        // is shown unchanged. Because equals is called on title, each TypeDTO bound here must have
        // a non-null title.
        if(title.equals("作者")){
            holder.title.setText(context.getString(R.string.artist));
        }else{
            holder.title.setText(title);
        }
    }

    @Override
    protected void onItemFocusChange(View v, PlexMusicTypeViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        // The selected state lets the title's styling follow focus.
        holder.title.setSelected(hasFocus);
    }

    static class PlexMusicTypeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        public PlexMusicTypeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
