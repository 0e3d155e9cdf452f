/*
 * Lists one device's directories, showing each path with backslashes turned into slashes. For each
 * path it looks up a stored mapping row matched on the device `uuid` and the raw path. When a row
 * exists, the state label and the mapping path are shown; otherwise both are hidden. The database
 * query runs on every bind, on the thread that binds.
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
import com.selnolia.plex.bean.PlexDeviceDirectory;
import com.selnolia.plex.bean.PlexDeviceDirectoryDao;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.database.DatabaseManager;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexDeviceMappingAdapter extends BaseRecyclerAdapter<PlexDeviceDirectory, PlexDeviceMappingAdapter.PlexDeviceDirectoryViewHolder> {

    private final Context context;
    /**
     * Supplies the `uuid` that scopes every mapping lookup to this device.
     */
    private PlexDeviceInfo mDevice;

    public PlexDeviceMappingAdapter(Context context, PlexDeviceInfo plexDevice) {
        this.context = context;
        this.mDevice = plexDevice;
    }

    @NonNull
    @Override
    public PlexDeviceDirectoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_plex_device_mapping, parent, false);
        return new PlexDeviceDirectoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PlexDeviceDirectoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            PlexDeviceDirectory data = getItem(position);
            String path = data.getPath();
            // The Java literal "\\\\" is the regex for one backslash, so "D:\Movies\A" displays as
            // "D:/Movies/A". The lookup below still uses the unconverted path.
            holder.title.setText(path.replaceAll("\\\\", "/"));
            PlexDeviceDirectoryDao plexDeviceDirectoryDao = DatabaseManager.getSession().getPlexDeviceDirectoryDao();
            // greenDAO's `unique()` returns null when no row matches and throws when more than one
            // matches. A throw is caught below.
            PlexDeviceDirectory unique = plexDeviceDirectoryDao.queryBuilder().where(PlexDeviceDirectoryDao.Properties.Uuid.eq(mDevice.getUuid()), PlexDeviceDirectoryDao.Properties.Path.eq(path)).unique();
            if (unique != null) {
                holder.state.setVisibility(View.VISIBLE);
                holder.path.setVisibility(View.VISIBLE);
                // A null mapping path throws in the next step and is handled by the catch.
                String mappingPath = unique.getMappingPath();
                // The mapping path is cut before its first "?"; one without a "?" is shown whole.
                int anchorIndex = mappingPath.indexOf("?");
                holder.path.setText(anchorIndex < 0 ? mappingPath : mappingPath.substring(0, anchorIndex));
            } else {
                holder.state.setVisibility(View.GONE);
                holder.path.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onItemFocusChange(View v, PlexDeviceDirectoryViewHolder viewHolder, boolean hasFocus) {
        super.onItemFocusChange(v, viewHolder, hasFocus);
        viewHolder.icon.setSelected(hasFocus);
        viewHolder.title.setSelected(hasFocus);
        viewHolder.state.setSelected(hasFocus);
        viewHolder.path.setSelected(hasFocus);
    }

    static class PlexDeviceDirectoryViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView title;
        TextView state;
        TextView path;

        public PlexDeviceDirectoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            state = itemView.findViewById(R.id.state);
            path = itemView.findViewById(R.id.path);

        }
    }
}
