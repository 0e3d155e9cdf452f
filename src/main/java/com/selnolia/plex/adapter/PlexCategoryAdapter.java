/*
 * Shows directory entries as one-line text rows inflated from item_plex_category. The entry whose
 * key is "all" shows a localized label instead of its own title, and each row's title is marked
 * selected while the row has focus.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.dto.DirectoryDTO;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexCategoryAdapter extends BaseRecyclerAdapter<DirectoryDTO, PlexCategoryAdapter.PlexCategoryViewHolder> {
    /**
     * Used both to inflate rows and to read the string for the "all" entry.
     */
    private final Context context;

    public PlexCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PlexCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlexCategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plex_category, parent, false));
    }

    @Override
    public void onBindViewHolder(PlexCategoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DirectoryDTO data = getItem(position);
        // Only the key decides the label, so the "all" entry always shows R.string.all whatever
        // title it carries.
        if (data.getKey().equals("all")) {
            holder.title.setText(context.getString(R.string.all));
        } else {
            holder.title.setText(data.getTitle());
        }
    }

    @Override
    protected void onItemFocusChange(View v, PlexCategoryViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        // Setting selected mirrors the row's focus onto the title, so any selected-state styling
        // on it follows the focused row.
        holder.title.setSelected(hasFocus);
    }

    static class PlexCategoryViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public PlexCategoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
