/*
 * Lists user accounts to choose from, each row with an avatar, a name, an optional username and a
 * role line. The account UUID stored in PlexConfig is read once at construction, and the row whose
 * uuid matches it shows the chosen mark. Admin accounts get the admin avatar and badge, and
 * protected accounts a visible lock. The role line comes from the restriction profile or, when
 * there is none, from whether the account is an admin. Focus marks every view selected and turns
 * the username and role text white, then back to plex_text_color_3 when focus leaves.
 */
package com.selnolia.plex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.dto.UsersDTO;
import com.selnolia.plex.config.PlexConfig;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public class PlexChooseAccountAdapter extends BaseRecyclerAdapter<UsersDTO, PlexChooseAccountAdapter.PlexChooseAccountViewHolder> {
    private final Context context;
    /**
     * Read only once, so if the stored account changes later, the chosen mark stays on the old row
     * until a new adapter is created.
     */
    private final String accountUUID;

    public PlexChooseAccountAdapter(Context context) {
        this.context = context;
        accountUUID = PlexConfig.getPlexAccountUUID(context);
    }

    @Override
    public PlexChooseAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlexChooseAccountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plex_choose_account, parent, false));
    }

    @Override
    public void onBindViewHolder(PlexChooseAccountViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UsersDTO data = getItem(position);
        String title = data.getTitle();
        String username = data.getUsername();
        String restrictionProfile = data.getRestrictionProfile();
        String uuid = data.getUuid();
        boolean isAdmin = data.isAdmin();
        boolean isProtected = data.isProtectedX();
        if (isAdmin) {
            holder.icon.setImageResource(R.drawable.icon_admin_head);
        } else {
            holder.icon.setImageResource(R.drawable.icon_default_head);
        }
        // uuid is the receiver of equals, so each user entry needs a non-null uuid. A null stored
        // UUID simply marks no row.
        holder.isChoose.setVisibility(uuid.equals(accountUUID) ? View.VISIBLE : View.INVISIBLE);
        holder.isAdmin.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        // Unprotected accounts get INVISIBLE rather than GONE, so the lock keeps its space in the
        // row; the chosen mark works the same way.
        if (isProtected) {
            holder.isLocked.setVisibility(View.VISIBLE);
            holder.isLocked.setImageResource(R.drawable.icon_lock);
        } else {
            holder.isLocked.setVisibility(View.INVISIBLE);
            holder.isLocked.setImageResource(R.drawable.icon_unlock);
        }
        holder.title.setText(title);
        if (!TextUtils.isEmpty(username)) {
            holder.userName.setVisibility(View.VISIBLE);
            holder.userName.setText(username);
        } else {
            holder.userName.setVisibility(View.GONE);
        }
        // Only older_kid, little_kid and teen set the role text. Any other non-empty profile
        // leaves the role text unchanged.
        if (!TextUtils.isEmpty(restrictionProfile)) {
            switch (restrictionProfile) {
                case "older_kid":
                    holder.subscription.setText(R.string.older_kid);
                    break;
                case "little_kid":
                    holder.subscription.setText(R.string.little_kid);
                    break;
                case "teen":
                    holder.subscription.setText(R.string.teen);
                    break;
            }
        } else {
            // With no restriction profile, admins read as home admin and every other account as a
            // managed account.
            if (isAdmin) {
                holder.subscription.setText(R.string.home_admin);
            } else {
                holder.subscription.setText(R.string.managed_account);
            }
        }
    }

    @Override
    protected void onItemFocusChange(View v, PlexChooseAccountViewHolder holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        holder.title.setSelected(hasFocus);
        holder.userName.setSelected(hasFocus);
        holder.subscription.setSelected(hasFocus);
        holder.icon.setSelected(hasFocus);
        if (hasFocus) {
            holder.userName.setTextColor(context.getResources().getColor(R.color.white));
            holder.subscription.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.userName.setTextColor(context.getResources().getColor(R.color.plex_text_color_3));
            holder.subscription.setTextColor(context.getResources().getColor(R.color.plex_text_color_3));
        }
        holder.isAdmin.setSelected(hasFocus);
        holder.isChoose.setSelected(hasFocus);
        holder.isLocked.setSelected(hasFocus);
    }

    static class PlexChooseAccountViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView userName;
        TextView subscription;
        ImageView icon;
        ImageView isAdmin;
        ImageView isChoose;
        ImageView isLocked;

        public PlexChooseAccountViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            userName = itemView.findViewById(R.id.userName);
            // The layout id is spelled subcription, unlike the field name.
            subscription = itemView.findViewById(R.id.subcription);
            icon = itemView.findViewById(R.id.icon);
            isAdmin = itemView.findViewById(R.id.isAdmin);
            isChoose = itemView.findViewById(R.id.isChoose);
            isLocked = itemView.findViewById(R.id.isLocked);
        }
    }
}
