/*
 * Generic RecyclerView adapter over a flat list of items. It holds the list, sends change
 * notifications when the list is replaced or extended, and routes click, long-click, focus and key
 * events from each bound row to optional listeners. onBindViewHolder attaches one ItemListener per
 * bind, which forwards each view event to the protected onItem* hooks. Those hooks read the
 * holder's current adapter position, check it against the list bounds, and call the matching
 * listener with the list and position. The last row that gained focus is remembered and reported
 * as the focus index.
 */
package org.garrotec.tool.recycle;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements TaskAdapter<T> {

    /**
     * Starts as an immutable empty list. add and addAll copy into a new ArrayList instead of
     * appending in place, so they also work on this initial list.
     */
    private List<T> list = Collections.emptyList();
    private OnItemClickListener<T> onItemClickListener = null;
    private OnItemLongClickListener<T> onItemLongClickListener = null;
    private OnItemFocusChangeListener<T> onItemFocusChangeListener = null;
    private OnItemKeyListener<T> onItemKeyListener = null;
    /**
     * Stays -1 until some row gains focus. It changes only when a row gains focus and is never
     * reset when focus is lost.
     */
    private int focusedPosition = -1;

    public BaseRecyclerAdapter() {

    }

    public BaseRecyclerAdapter(List<T> list) {
        // Keeps the caller's list by reference; nothing is copied here.
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void setList(RecycleResult<T> result) {
        // The list is swapped before any notification. The result's ranges are then forwarded
        // unchecked, in the order removed, inserted, changed.
        if (result.isDoAnimation()) {
            list = result.getList();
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
            // Without animation, the overlapping rows are reported as changed and only the size
            // difference as inserted or removed. For example, 3 old and 5 new items give
            // changed(0,3) and then inserted(3,2).
            int oldSize = list.size();
            list = result.getList();
            int newSize = list.size();
            if (newSize > oldSize) {
                notifyItemRangeChanged(0, oldSize);
                notifyItemRangeInserted(oldSize, newSize - oldSize);
            } else if (oldSize > newSize) {
                notifyItemRangeChanged(0, newSize);
                notifyItemRangeRemoved(newSize, oldSize - newSize);
            } else if (list.size() > 0) {
                notifyItemRangeChanged(0, newSize);
            }
        }
    }

    public void setList(FilterResult<T> result) {
        // Evaluated before the swap, so doAnim sees the old list size through the list field and
        // the new one through the result.
        final boolean doAnim = doAnim(result);
        list = result.getList();
        if (doAnim) {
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
            notifyDataSetChanged();
        }
    }

    /**
     * Animates only when requested and when neither the current list nor the new list is empty.
     * For example, filtering from 0 items to 4 falls back to notifyDataSetChanged.
     */
    protected boolean doAnim(FilterResult<T> result) {
        return result.isDoAnimation() && list.size() > 0 && result.getList().size() > 0;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    @Override
    public int getFocusIndex() {
        return focusedPosition;
    }

    /**
     * Refreshes only the first row whose element equals item by equals(). If nothing matches,
     * nothing is notified.
     */
    public void updateItem(T item) {
        List<T> items = getList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Copies before appending, so the list currently held is not mutated here. When the list was
     * empty, a full refresh is used instead of an item insert.
     */
    public void add(T t) {
        final int start = getItemCount();
        final List<T> newList = new ArrayList<>(getList());
        newList.add(t);
        this.list = newList;
        if (start > 0) {
            notifyItemInserted(start);
        } else {
            notifyDataSetChanged();
        }
    }

    public void addAll(List<T> list) {
        final int start = getItemCount();
        final List<T> newList = new ArrayList<>(getList());
        newList.addAll(list);
        this.list = newList;
        if (start > 0) {
            // For example, 4 existing items plus 3 new ones notify inserted(4,3).
            notifyItemRangeInserted(start, list.size());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps the list with no notification. The caller has to notify the adapter itself, otherwise
     * RecyclerView keeps showing rows for the old data.
     */
    public void setListWithoutRefresh(List<T> list) {
        this.list = list;
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener<T> onItemFocusChangeListener) {
        this.onItemFocusChangeListener = onItemFocusChangeListener;
    }

    public void setOnItemKeyListener(OnItemKeyListener<T> onItemKeyListener) {
        this.onItemKeyListener = onItemKeyListener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A fresh listener replaces the one from the holder's previous binding. It reads the
        // holder's adapter position when an event fires rather than capturing the position bound
        // here. A subclass that overrides this method must call super to keep the event wiring.
        ItemListener itemListener = new ItemListener(holder);
        holder.itemView.setOnClickListener(itemListener);
        holder.itemView.setOnFocusChangeListener(itemListener);
        holder.itemView.setOnLongClickListener(itemListener);
        holder.itemView.setOnKeyListener(itemListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getDataSize() {
        return list.size();
    }

    protected void onItemClick(View v, final VH holder) {
        if (onItemClickListener != null) {
            // getAdapterPosition returns NO_POSITION (-1) while the holder is removed or pending a
            // layout update, so the range check drops such events.
            final int position = holder.getAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                onItemClickListener.onItemClick(v, list, position);
            }
        }
    }

    protected boolean onItemLongClick(View v, final VH holder) {
        if (onItemLongClickListener != null) {
            final int position = holder.getAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                return onItemLongClickListener.onItemLongClick(v, list, position);
            }
        }
        // Returning false leaves the long click unconsumed, so the view's default handling still
        // applies.
        return false;
    }

    protected void onItemFocusChange(View v, final VH holder, boolean hasFocus) {
        // Focus is recorded before the range check, so a focus gain during a pending update can
        // set focusedPosition to -1.
        final int position = holder.getAdapterPosition();
        if (hasFocus) {
            this.focusedPosition = position;
        }
        if (position >= 0 && position < getItemCount() && onItemFocusChangeListener != null) {
            onItemFocusChangeListener.onItemFocusChange(v, hasFocus, list, position);
        }
    }

    protected boolean onItemKey(View v, final VH holder, int keyCode, KeyEvent event) {
        if (onItemKeyListener != null) {
            final int position = holder.getAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                return onItemKeyListener.onItemKey(v, keyCode, event, list, position);
            }
        }
        return false;
    }

    /**
     * Bridges the four View callback interfaces to this adapter's overridable hooks for one
     * holder.
     */
    private class ItemListener implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, View.OnKeyListener {

        private VH holder;

        private ItemListener(VH holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            BaseRecyclerAdapter.this.onItemClick(v, holder);
        }

        @Override
        public boolean onLongClick(View v) {
            return BaseRecyclerAdapter.this.onItemLongClick(v, holder);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            BaseRecyclerAdapter.this.onItemFocusChange(v, holder, hasFocus);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return BaseRecyclerAdapter.this.onItemKey(v, holder, keyCode, event);
        }

    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, List<T> list, int position);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View v, List<T> list, int position);
    }

    public interface OnItemFocusChangeListener<T> {
        void onItemFocusChange(View v, boolean hasFocus, List<T> list, int position);
    }

    public interface OnItemKeyListener<T> {
        boolean onItemKey(View v, int keyCode, KeyEvent event, List<T> list, int position);
    }
}
