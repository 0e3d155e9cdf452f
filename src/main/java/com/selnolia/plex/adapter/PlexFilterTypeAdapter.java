/*
 * Shows FilterDTO entries as single-choice rows, where an icon appears next to the title of the
 * chosen entry. Choice is stored as a flag on each item. selectPosition remembers which index held
 * the flag when it was last bound, and setChoose uses it to unflag that row before flagging the
 * requested one. Row focus is copied onto the title and icon as selected state.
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
import com.selnolia.plex.bean.dto.FilterDTO;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexFilterTypeAdapter extends BaseRecyclerAdapter<FilterDTO, PlexFilterTypeAdapter.PlexFilterTypeViewHolder> {
    private final Context context;
    /**
     * Remains 0 until a chosen item is bound or the setter is used, so reset() acts on that
     * default index if no flagged row has been bound yet.
     */
    private int selectPosition;

    public PlexFilterTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Unflags the remembered row, then flags the given one and redraws both. For example, if row 1
     * is chosen and setChoose(3) is called, row 1 loses its icon, row 3 gains it, and binding row
     * 3 moves selectPosition to 3.
     */
    public void setChoose(int position) {
        reset();
        getList().get(position).setChoose(true);
        notifyItemChanged(position);
    }

    public void reset() {
        int position = getSelectPosition();
        getList().get(position).setChoose(false);
        notifyItemChanged(position);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public PlexFilterTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlexFilterTypeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_plex_filter_type, parent, false));
    }

    @Override
    public void onBindViewHolder(PlexFilterTypeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FilterDTO data = getItem(position);
        boolean isChoose = data.isChoose();
        // Recording the index during binding is what lets a later reset() find the flagged row.
        if(isChoose){
            setSelectPosition(position);
        }
        holder.title.setText(data.getTitle());
        // The icon is shown or removed on every bind because holders are reused across rows.
        holder.icon.setVisibility(isChoose ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onItemFocusChange(View v, PlexFilterTypeViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        holder.title.setSelected(hasFocus);
        holder.icon.setSelected(hasFocus);
    }

    static class PlexFilterTypeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        public PlexFilterTypeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }
}
