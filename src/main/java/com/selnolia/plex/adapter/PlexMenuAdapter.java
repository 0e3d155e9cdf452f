/*
 * Shows a fixed list of PlexMenuInfo entries as single-line text rows. The list is passed to the
 * base adapter when the adapter is built, and each row's name view becomes selected while the row
 * holds focus.
 */
package com.selnolia.plex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexMenuInfo;

import java.util.List;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexMenuAdapter extends BaseRecyclerAdapter<PlexMenuInfo, PlexMenuAdapter.MenuViewHolder> {

    public PlexMenuAdapter(List<PlexMenuInfo> menus) {
        super(menus);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context because this adapter keeps no Context of its own.
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plex_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.name.setText(getItem(position).getName());
    }

    @Override
    protected void onItemFocusChange(View v, MenuViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        // The selected state lets any state-list styling on the name follow focus.
        holder.name.setSelected(hasFocus);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        MenuViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
