/*
 * RecyclerView adapter that shows groups, each with an optional child list, flattened into rows. A
 * group's header row is followed by its children only while the group is expanded. GroupItem holds
 * each group's expand flag and children. getGroupPosition, getItemCount and getPositions walk the
 * groups in order to convert between group/child indices and flat row positions, so each of them
 * costs time linear in the number of groups. Expanding, collapsing, adding, removing and setting
 * children send row-level notifications computed from those flat positions. Bound rows forward
 * click, long-click, focus and key events to listeners along with the row, group and child index.
 */
package org.garrotec.tool.recycle;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter<G, T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements TaskAdapter<G> {

    /**
     * One entry per group, in display order. The flat row list that RecyclerView sees is derived
     * from it on demand and never stored.
     */
    private List<GroupItem> mItems = new ArrayList<>(0);
    private OnGroupItemClickListener onItemClickListener = null;
    private OnGroupItemLongClickListener onItemLongClickListener = null;
    private OnGroupItemFocusChangeListener onItemFocusChangeListener = null;
    private OnGroupItemKeyListener onItemKeyListener = null;
    /**
     * Flat row position of the last row that gained focus, or NO_POSITION before any row has.
     */
    private int focusPosition = RecyclerView.NO_POSITION;

    public ExpandableAdapter() {

    }

    public ExpandableAdapter(List<G> groups) {
        mItems = new ArrayList<>(groups.size());
        for (G group : groups) {
            mItems.add(new GroupItem(group));
        }
    }

    public void setOnItemClickListener(OnGroupItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemFocusChangeListener(OnGroupItemFocusChangeListener onItemFocusChangeListener) {
        this.onItemFocusChangeListener = onItemFocusChangeListener;
    }

    public void setOnItemKeyListener(OnGroupItemKeyListener onItemKeyListener) {
        this.onItemKeyListener = onItemKeyListener;
    }

    public void setOnItemLongClickListener(OnGroupItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setGroups(List<G> groups) {
        // Every group starts collapsed with no children, because each GroupItem is newly created.
        mItems = new ArrayList<>(groups.size());
        for (G group : groups) {
            mItems.add(new GroupItem(group));
        }
        notifyDataSetChanged();
    }

    public void setChild(int groupPosition, List<T> subList) {
        // For an expanded group, the old child rows after the header are removed and the new ones
        // inserted. For example, a header at row 4 with 2 old and 3 new children gives
        // removed(5,2) then inserted(5,3). The header row depends only on earlier groups, so
        // computing it before setSubList is correct. A collapsed group just stores the list and
        // sends no notification.
        final GroupItem item = mItems.get(groupPosition);
        if (item.isExpand) {
            int position = getGroupPosition(groupPosition);
            if (!item.isChildEmpty()) {
                notifyItemRangeRemoved(position + 1, item.childCount());
            }
            item.setSubList(subList);
            notifyItemRangeInserted(position + 1, item.childCount());
        } else {
            item.setSubList(subList);
        }
    }

    private void setList(List<G> groups) {
        setGroup(groups);
        notifyDataSetChanged();
    }

    @Override
    public void setList(RecycleResult<G> result) {
        // Every group is collapsed first, each removal being notified. Afterwards the row count
        // equals the group count, so the result's positions can be applied directly as rows.
        for (int i = 0; i < mItems.size(); i++) {
            collapseGroup(i);
        }
        if (result.isDoAnimation()) {
            setGroup(result.getList());
            for (PositionCount pc : result.getRemovedPositions()) {
                notifyItemRangeRemoved(pc.getPosition(), pc.getCount());
            }
            for (PositionCount pc : result.getInsertedPositions()) {
                notifyItemRangeInserted(pc.getPosition(), pc.getCount());
            }
            for (Integer position : result.getChangedPositions()) {
                notifyItemChanged(position);
            }
        } else {
            // These sizes are group counts, which equal row counts after the collapse above. For
            // example, 5 groups becoming 2 gives changed(0,2) and removed(2,3).
            int oldSize = getGroupCount();
            setGroup(result.getList());
            int newSize = getGroupCount();
            if (newSize > oldSize) {
                notifyItemRangeChanged(0, oldSize);
                notifyItemRangeInserted(oldSize, newSize - oldSize);
            } else if (oldSize > newSize) {
                notifyItemRangeChanged(0, newSize);
                notifyItemRangeRemoved(newSize, oldSize - newSize);
            } else if (newSize > 0) {
                notifyItemRangeChanged(0, newSize);
            }
        }
    }

    /**
     * Builds the new list separately and swaps it in with one assignment. Notifications are left
     * to the caller.
     */
    private void setGroup(List<G> groups) {
        ArrayList<GroupItem> items = new ArrayList<>(groups.size());
        for (G group : groups) {
            items.add(new GroupItem(group));
        }
        mItems = items;
    }

    public void setList(FilterResult<G> result) {
        // Animation needs the requested flag plus non-empty current and new group lists. Otherwise
        // setGroups rebuilds everything with a full refresh.
        if (result.isDoAnimation() && getGroupCount() > 0 && result.getList().size() > 0) {
            // Collapsing before the swap makes row positions equal group indices, which is what
            // the single positions in the result are applied as.
            for (int i = 0; i < mItems.size(); i++) {
                collapseGroup(i);
            }
            List<G> groups = result.getList();
            mItems = new ArrayList<>(groups.size());
            for (G group : groups) {
                mItems.add(new GroupItem(group));
            }
            for (int position : result.getRemovedPositions()) {
                notifyItemRemoved(position);
            }
            for (int position : result.getInsertPositions()) {
                notifyItemInserted(position);
            }
            for (Integer position : result.getChangePositions()) {
                notifyItemChanged(position);
            }
        } else {
            setGroups(result.getList());
        }
    }

    /**
     * The flag is cleared before notifying. The header row is computed from earlier groups only,
     * so clearing the flag does not move it. For example, a header at row 2 with 3 children gives
     * removed(3,3) and then changed(2).
     */
    public void collapseGroup(int groupPosition) {
        GroupItem item = mItems.get(groupPosition);
        if (item.isExpand) {
            item.isExpand = false;
            if (!item.isChildEmpty()) {
                int position = getGroupPosition(groupPosition);
                notifyItemRangeRemoved(position + 1, item.childCount());
            }
            notifyItemChanged(getGroupPosition(groupPosition));
        }
    }

    /**
     * Returns true only if the group was collapsed and has at least one child, which is exactly
     * when rows are inserted. An already expanded group, or one without children, returns false,
     * though the latter still gets its header refreshed.
     */
    public boolean expandGroup(int groupPosition) {
        GroupItem item = mItems.get(groupPosition);
        boolean loaded = false;
        if (!item.isExpand) {
            item.isExpand = true;
            if (!item.isChildEmpty()) {
                int position = getGroupPosition(groupPosition);
                notifyItemRangeInserted(position + 1, item.childCount());
                loaded = true;
            }
            notifyItemChanged(getGroupPosition(groupPosition));
        }
        return loaded;
    }

    /**
     * Counts one row for each earlier group, plus that group's children when it is expanded. For
     * example, with group 0 expanded with 2 children and group 1 collapsed, group 2 starts at row
     * 1+2+1 = 4. Passing the group count returns the total row count.
     */
    public int getGroupPosition(int groupPosition) {
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position++;
            GroupItem item = mItems.get(i);
            if (item.isExpand) {
                position += item.childCount();
            }
        }
        return position;
    }

    public int getGroupCount() {
        return mItems.size();
    }

    public int getChildCount(int groupPosition) {
        return mItems.get(groupPosition).childCount();
    }

    @Override
    public int getDataSize() {
        return mItems.size();
    }

    @Override
    public G getItem(int position) {
        return mItems.get(position).group;
    }

    @Override
    public int getFocusIndex() {
        // Reports the group of the focused row, or 0 when no row has gained focus yet.
        if (focusPosition == RecyclerView.NO_POSITION) {
            return 0;
        }
        Point p = getPositions(focusPosition);
        return p.x;
    }

    public void addGroup(G group) {
        // start is the flat row count, which is where the new collapsed group's header lands at
        // the end.
        final int start = getItemCount();
        mItems.add(new GroupItem(group));
        if (start > 0) {
            notifyItemInserted(start);
        } else {
            notifyDataSetChanged();
        }
    }

    public void addGroups(List<G> groups) {
        // For example, 6 rows before and 2 added groups notify inserted(6,2). Each new group is
        // collapsed, so it adds exactly one row.
        final int start = getItemCount();
        for (G group : groups) {
            mItems.add(new GroupItem(group));
        }
        if (start > 0) {
            notifyItemRangeInserted(start, groups.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void removeGroup(int groupPosition) {
        // The header row is computed before the group is taken out. An expanded group's header and
        // all its child rows go as one range.
        int start = getGroupPosition(groupPosition);
        GroupItem item = mItems.remove(groupPosition);
        if (item.isExpand) {
            notifyItemRangeRemoved(start, item.childCount() + 1);
        } else {
            notifyItemRemoved(start);
        }
    }

    /**
     * The child is removed from the stored child list itself, which is the same list object passed
     * to setChild. A row removal is notified only when the group is expanded, at header row +
     * childPosition + 1.
     */
    public T removeChild(int groupPosition, int childPosition) {
        GroupItem item = mItems.get(groupPosition);
        T child = item.removeChild(childPosition);
        if (item.isExpand) {
            notifyItemRemoved(getGroupPosition(groupPosition) + childPosition + 1);
        }
        return child;
    }

    public void updateGroup(int groupPosition) {
        notifyItemChanged(getGroupPosition(groupPosition));
    }

    public void updateChild(int groupPosition, int childPosition) {
        // A collapsed group shows no child rows, so nothing is notified.
        if (isGroupExpanded(groupPosition)) {
            notifyItemChanged(getGroupPosition(groupPosition) + childPosition + 1);
        }
    }

    public void updateGroupAndChild(int groupPosition) {
        if (isGroupExpanded(groupPosition)) {
            // The header and all its children form one contiguous range starting at the header
            // row.
            notifyItemRangeChanged(getGroupPosition(groupPosition), getChildCount(groupPosition) + 1);
        } else {
            notifyItemChanged(getGroupPosition(groupPosition));
        }
    }

    /**
     * Recomputed on every call, with no cache, by counting headers and the children of expanded
     * groups.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (GroupItem item : mItems) {
            count++;
            if (item.isExpand) {
                count += item.childCount();
            }
        }
        return count;
    }

    public boolean isGroupExpanded(int groupPosition) {
        return mItems.get(groupPosition).isExpand;
    }

    public G getGroup(int groupPosition) {
        return mItems.get(groupPosition).group;
    }

    /**
     * Builds a new list on each call, so changing it does not change the adapter's groups.
     */
    public List<G> getGroupList() {
        List<G> list = new ArrayList<>();
        for (int i = 0; i < getGroupCount(); i++) {
            list.add(getGroup(i));
        }
        return list;
    }

    public T getChild(int groupPosition, int childPosition) {
        return mItems.get(groupPosition).getChild(childPosition);
    }

    public List<T> getChildList(int groupPosition) {
        // Returns the stored child list itself, or null if setChild was never called for this
        // group.
        return mItems.get(groupPosition).getSubList();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Subclasses that bind content in the three-argument overload must call super there to
        // keep the event wiring.
        Point p = getPositions(position);
        onBindViewHolder(holder, p.x, p.y);
    }

    // Maps an adapter row to (group, child); child is -1 when the row is a group header.
    public Point getPositions(int position) {
        // row counts the rows passed so far, including the current header once incremented. For
        // example, with group 0 expanded with 2 children and group 1 collapsed, position 0 gives
        // (0,-1), 2 gives (0,1) and 3 gives (1,-1). A position at or beyond the total row count
        // runs through the loop and yields (0,-1).
        int group = 0, child = -1, row = 0;
        for (int i = 0; i < mItems.size(); i++) {
            GroupItem item = mItems.get(i);
            row++;
            if (row > position) {
                group = i;
                break;
            } else {
                if (item.isExpand) {
                    if (item.childCount() + row > position) {
                        group = i;
                        child = position - row;
                        break;
                    } else {
                        row += item.childCount();
                    }
                }
            }
        }
        return new Point(group, child);
    }

    protected void onBindViewHolder(VH holder, int groupPosition, int childPosition) {
        ItemListener itemListener = new ItemListener(holder);
        holder.itemView.setOnClickListener(itemListener);
        holder.itemView.setOnFocusChangeListener(itemListener);
        holder.itemView.setOnLongClickListener(itemListener);
        holder.itemView.setOnKeyListener(itemListener);
    }

    protected void onItemClick(View v, final VH holder) {
        if (onItemClickListener != null) {
            // Out-of-range and NO_POSITION values are dropped before mapping, because getPositions
            // would otherwise report them as group 0's header.
            final int position = holder.getAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                Point p = getPositions(position);
                onItemClickListener.onItemClick(v, position, p.x, p.y);
            }
        }
    }

    protected boolean onItemLongClick(View v, final VH holder) {
        if (onItemLongClickListener != null) {
            final int position = holder.getAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                Point p = getPositions(position);
                return onItemLongClickListener.onItemLongClick(v, position, p.x, p.y);
            }
        }
        return false;
    }

    protected void onItemFocusChange(View v, final VH holder, boolean hasFocus) {
        final int position = holder.getAdapterPosition();
        if (hasFocus) {
            // Recorded before the range check, so a focus gain during a pending update can store
            // NO_POSITION, which getFocusIndex then reports as group 0.
            this.focusPosition = position;
        }
        if (onItemFocusChangeListener != null && position >= 0 && position < getItemCount()) {
            Point p = getPositions(position);
            onItemFocusChangeListener.onItemFocusChange(v, hasFocus, position, p.x, p.y);
        }
    }

    protected boolean onItemKey(View v, final VH holder, int keyCode, KeyEvent event) {
        if (onItemKeyListener != null) {
            final int position = holder.getAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                Point p = getPositions(position);
                return onItemKeyListener.onItemKey(v, keyCode, event, position, p.x, p.y);
            }
        }
        return false;
    }

    /**
     * Children stay null until setChild is called. Null and empty both count as having no
     * children.
     */
    private class GroupItem {

        /**
         * Collapsed by default. Only expandGroup and collapseGroup change this flag.
         */
        private boolean isExpand = false;

        private G group;
        private List<T> subList;

        private GroupItem(G group) {
            this.group = group;
        }

        boolean isChildEmpty() {
            return subList == null || subList.isEmpty();
        }

        int childCount() {
            return subList == null ? 0 : subList.size();
        }

        T getChild(int position) {
            // Throws NullPointerException if children were never set, since subList is then null.
            return subList.get(position);
        }

        T removeChild(int position) {
            return subList.remove(position);
        }

        void setSubList(List<T> subList) {
            this.subList = subList;
        }

        List<T> getSubList() {
            return subList;
        }

    }

    private class ItemListener implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, View.OnKeyListener {

        private VH holder;

        private ItemListener(VH holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            ExpandableAdapter.this.onItemClick(v, holder);
        }

        @Override
        public boolean onLongClick(View v) {
            return ExpandableAdapter.this.onItemLongClick(v, holder);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ExpandableAdapter.this.onItemFocusChange(v, holder, hasFocus);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return ExpandableAdapter.this.onItemKey(v, holder, keyCode, event);
        }

    }

    public interface OnGroupItemClickListener {
        void onItemClick(View v, int position, int groupPosition, int childPosition);
    }

    public interface OnGroupItemLongClickListener {
        boolean onItemLongClick(View v, int position, int groupPosition, int childPosition);
    }

    public interface OnGroupItemFocusChangeListener {
        void onItemFocusChange(View v, boolean hasFocus, int position, int groupPosition, int childPosition);
    }

    public interface OnGroupItemKeyListener {
        boolean onItemKey(View v, int keyCode, KeyEvent event, int position, int groupPosition, int childPosition);
    }
}
