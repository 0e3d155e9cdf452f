/*
 * Lists devices by title and shows the state marker only when every directory of the device is
 * mapped. The device's `locations` string is parsed as JSON into a `PlexDeviceDirectory` list on
 * every bind. That list and the device `uuid` are passed to
 * `PlexMediaTool.checkAllDirectoryIsMapped`, which decides the marker's visibility.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexDeviceDirectory;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.utils.PlexMediaTool;

import java.util.List;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexDeviceListAdapter extends BaseRecyclerAdapter<PlexDeviceInfo, PlexDeviceListAdapter.PlexDeviceListViewHolder> {

    private final Context context;

    public PlexDeviceListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlexDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_plex_device, parent, false);
        return new PlexDeviceListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PlexDeviceListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PlexDeviceInfo data = getItem(position);
        holder.title.setText(data.getTitle());
        String locations = data.getLocations();
        String uuid = data.getUuid();
        // The anonymous `TypeToken` subclass keeps the generic type `List<PlexDeviceDirectory>` so
        // Gson builds list elements of that class. A null `locations` string yields a null list,
        // which is passed on as is. Malformed JSON throws `JsonSyntaxException` from inside the
        // bind.
        List<PlexDeviceDirectory> directories = new Gson().fromJson(locations, new TypeToken<List<PlexDeviceDirectory>>(){}.getType());
        boolean isMappedComplete = PlexMediaTool.checkAllDirectoryIsMapped(uuid, directories);
        // The marker is set both ways on every bind, so recycled rows never keep a stale mark.
        holder.state.setVisibility(isMappedComplete ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onItemFocusChange(View v, PlexDeviceListViewHolder viewHolder, boolean hasFocus) {
        super.onItemFocusChange(v, viewHolder, hasFocus);
        viewHolder.title.setSelected(hasFocus);
        viewHolder.state.setSelected(hasFocus);
    }

    static class PlexDeviceListViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView state;

        public PlexDeviceListViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            state = itemView.findViewById(R.id.state);
        }
    }
}
