/*
 * Shows ExpandableAdapter and SingleExpandableAdapter in a real RecyclerView under Robolectric,
 * then checks both the rows on screen and the change notifications the adapters send. show builds
 * groups A, B and C, where A has no children, B has b1 and b2, and C has c1. Once the adapter is
 * attached, it registers an observer that logs each notification into calls as a letter followed
 * by position and count. shown idles the main looper before reading each row's text, so pending
 * changes are laid out first.
 */
package org.garrotec.tool.recycle;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpandableAdapterTest {
    private RecyclerView rv;
    private final List<String> calls = new ArrayList<>();

    static class Rows extends RecyclerView.ViewHolder {
        Rows(ViewGroup parent) { super(new TextView(parent.getContext())); }
    }

    private <A extends ExpandableAdapter<String, String, Rows>> A show(A adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, removed rows leave at once, and shown reads only the current
        // rows.
        rv.setItemAnimator(null);
        adapter.setGroups(Arrays.asList("A", "B", "C"));
        adapter.setChild(1, new ArrayList<>(Arrays.asList("b1", "b2")));
        adapter.setChild(2, Arrays.asList("c1"));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // The observer is registered after setup, so calls holds only the notifications caused by
        // each test's own steps.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeChanged(int p, int n) { calls.add("C" + p + "," + n); }
            public void onItemRangeInserted(int p, int n) { calls.add("I" + p + "," + n); }
            public void onItemRangeRemoved(int p, int n) { calls.add("R" + p + "," + n); }
        });
        return adapter;
    }

    private List<String> shown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> t = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            t.add(((TextView) rv.getChildAt(i)).getText().toString());
        }
        return t;
    }

    static class Adapter extends ExpandableAdapter<String, String, Rows> {
        @Override
        public Rows onCreateViewHolder(ViewGroup parent, int type) { return new Rows(parent); }

        @Override
        protected void onBindViewHolder(Rows holder, int group, int child) {
            super.onBindViewHolder(holder, group, child);
            ((TextView) holder.itemView).setText(child < 0 ? getGroup(group) : getChild(group, child));
        }
    }

    static class Single extends SingleExpandableAdapter<String, String, Rows> {
        @Override
        public Rows onCreateViewHolder(ViewGroup parent, int type) { return new Rows(parent); }

        @Override
        protected void onBindViewHolder(Rows holder, int group, int child) {
            ((TextView) holder.itemView).setText(child < 0 ? getGroup(group) : getChild(group, child));
        }
    }

    // ExpandableAdapter: a group's children shown under it on expand and gone on collapse
    @Test
    public void expandAndCollapseGroups() {
        final Adapter adapter = show(new Adapter());
        assertEquals(Arrays.asList("A", "B", "C"), shown());
        // Expanding B inserts its two children after it, at position 2.
        assertTrue(adapter.expandGroup(1));
        assertEquals(Arrays.asList("A", "B", "b1", "b2", "C"), shown());
        final int[] clicked = new int[3];
        adapter.setOnItemClickListener(new ExpandableAdapter.OnGroupItemClickListener() {
            public void onItemClick(View v, int position, int group, int child) {
                clicked[0] = position; clicked[1] = group; clicked[2] = child;
            }
        });
        rv.getChildAt(3).performClick();
        // Row 3 is b2: position 3, group 1, child index 1.
        assertEquals("[3, 1, 1]", Arrays.toString(clicked));
        adapter.removeChild(1, 0);
        assertEquals(Arrays.asList("A", "B", "b2", "C"), shown());
        adapter.collapseGroup(1);
        assertEquals(Arrays.asList("A", "B", "C"), shown());
        assertFalse(adapter.expandGroup(0));
        // In order: I2,2 and C1,1 from expanding B; R2,1 from removing b1; R2,1 and C1,1 from
        // collapsing B with only b2 left; C0,1 from the attempt to expand A, which has no children
        // and returns false.
        assertEquals(Arrays.asList("I2,2", "C1,1", "R2,1", "R2,1", "C1,1", "C0,1"), calls);
    }

    // SingleExpandableAdapter: expanding a group collapses the one expanded before, even past an empty group;
    // a group of a shorter new list expands
    @Test
    public void singleKeepsOneGroupExpanded() {
        Single adapter = show(new Single());
        adapter.expandGroup(1);
        // Expanding C collapses B, so only c1 is shown under its group.
        adapter.expandGroup(2);
        assertEquals(Arrays.asList("A", "B", "C", "c1"), shown());
        assertFalse(adapter.isGroupExpanded(1));
        // A has no children, so expanding it returns false, yet C is still collapsed, as the rows
        // below show.
        assertFalse(adapter.expandGroup(0));
        assertEquals(Arrays.asList("A", "B", "C"), shown());
        adapter.expandGroup(1);
        assertFalse(adapter.isGroupExpanded(0));
        assertEquals(Arrays.asList("A", "B", "b1", "b2", "C"), shown());
        // After the group list shrinks to one entry, group 0 must still expand.
        adapter.setGroups(Arrays.asList("A"));
        adapter.expandGroup(0);
        assertTrue(adapter.isGroupExpanded(0));
    }
}
