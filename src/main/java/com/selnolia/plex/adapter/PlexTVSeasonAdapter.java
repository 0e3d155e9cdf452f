/*
 * Lists a show's seasons as tabs labeled with the title and episode count, with a line marking the
 * chosen season. setChooseSeason keeps the choose flags on the MetadataDTO items, so the bound
 * line follows whatever the list holds. Focus is mirrored into the tab's views separately from the
 * choice.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.dto.MetadataDTO;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexTVSeasonAdapter extends BaseRecyclerAdapter<MetadataDTO, PlexTVSeasonAdapter.PlexTVShowSeasonViewHolder> {

    private final Context context;

    public PlexTVSeasonAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears every flagged item and redraws only the rows that changed, then flags position, which
     * leaves exactly one chosen season; position must be a valid index into getList(), or get
     * throws.
     */
    public void setChooseSeason(int position) {
        for (int i = 0; i < getList().size(); i++) {
            if (getList().get(i).isChoose()) {
                getList().get(i).setChoose(false);
                notifyItemChanged(i);
            }
        }
        getList().get(position).setChoose(true);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public PlexTVShowSeasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlexTVShowSeasonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plex_season, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlexTVShowSeasonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MetadataDTO data = getItem(position);
        String title = data.getTitle();
        long leafCount = data.getLeafCount();
        // Example: the title "Season 1" with leafCount 10 shows "Season 1 (10 " followed by the
        // tv_episodes string and ")".
        holder.title.setText(title + " (" + leafCount + " " + context.getString(R.string.tv_episodes) + ")");
        boolean isChoose = data.isChoose();
        // INVISIBLE rather than GONE keeps the line's space, so tabs do not shift as the choice
        // moves.
        holder.line.setVisibility(isChoose ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onItemFocusChange(@NonNull View viewRoot, @NonNull PlexTVShowSeasonViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(viewRoot, holder, hasFocus);
        holder.title.setSelected(hasFocus);
        holder.line.setSelected(hasFocus);
        holder.focus.setSelected(hasFocus);
    }

    static class PlexTVShowSeasonViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView line;
        View focus;

        public PlexTVShowSeasonViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            line = itemView.findViewById(R.id.line);
            focus = itemView.findViewById(R.id.focus);
        }
    }
}
