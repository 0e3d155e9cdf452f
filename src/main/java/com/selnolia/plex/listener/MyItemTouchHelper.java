/*
 * Chooses drag directions from the list's layout manager and forwards each drag step as a pair of
 * adapter positions. The callback keeps no list data of its own. Because onMove returns true,
 * ItemTouchHelper treats the dragged row as already sitting at the target's position, so the
 * listener's reordering is what keeps the adapter in step.
 */
package com.selnolia.plex.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows of a list be dragged to a new place; each move goes to the listener. Rows are
 * not swiped away.
 */
public class MyItemTouchHelper extends ItemTouchHelper.Callback {

    private final OnItemTouchListener listener;

    public MyItemTouchHelper(OnItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        // GridLayoutManager must be tested first because it extends LinearLayoutManager; with the
        // checks swapped, a vertical grid would fall through to the else branch and drag only up
        // and down.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            // Vertical linear lists, any other layout manager, and a null one all land here, since
            // instanceof is false for null.
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags are 0, so no row can be swiped and the empty onSwiped has nothing to handle.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // getAdapterPosition may return NO_POSITION (-1) while adapter updates are pending; either
        // value is passed to the listener unchanged.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
