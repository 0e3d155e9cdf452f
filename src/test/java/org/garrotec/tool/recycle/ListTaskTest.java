package org.garrotec.tool.recycle;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListTaskTest {
    private RecyclerView rv;
    private Adapter adapter;
    private final List<String> calls = new ArrayList<>();

    static class Adapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            TextView v = new TextView(parent.getContext());
            // Rows must be focusable so that requestFocus on a row takes effect; the first test
            // checks that the focus stays on the same item.
            v.setFocusable(true);
            return new RecyclerView.ViewHolder(v) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new Adapter();
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { calls.add("*"); }
            public void onItemRangeChanged(int p, int n) { calls.add("C" + p + "," + n); }
            public void onItemRangeInserted(int p, int n) { calls.add("I" + p + "," + n); }
            public void onItemRangeRemoved(int p, int n) { calls.add("R" + p + "," + n); }
        });
    }

    /**
     * Sleeps 10 ms of real time, for work on other threads, and moves the main looper 20 ms per
     * round, for at most 300 rounds (about 3 s). A timeout does not fail here; the asserts that
     * follow do.
     */
    private void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // One more second of looper time lets the layout and animations that follow the last
        // notification finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Only attached children are read, so this equals the whole list only while every row fits on
     * the screen.
     */
    private List<String> shown() {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            t.add(((TextView) rv.getChildAt(i)).getText().toString());
        }
        return t;
    }

    private static List<String> split(String s) {
        // "".split(" ") gives one empty string, so an empty input maps to an empty list here. The
        // ArrayList copy can grow, which Arrays.asList alone can't, and the tests add to it.
        return s.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(s.split(" ")));
    }

    // RecycleTaskX: the diff around the focused row is applied as range removes, inserts and changes
    @Test
    public void recycleTaskXAppliesDiffAroundFocus() throws Exception {
        adapter.setList(split("a:0 b:0 c:0 d:0 e:0 f:0 g:0 h:0"));
        until(() -> rv.getChildCount() == 8);
        rv.getChildAt(4).requestFocus();
        calls.clear();
        // Keys are the part before ':', and isChanged compares the whole text, so d:0 becoming d:1
        // is a change of the same row.
        RecycleTaskX<String, String, String> task = new RecycleTaskX<String, String, String>(rv, adapter, 2) {
            protected String getKey(String t) { return t.split(":")[0]; }
            protected List<String> getNewList(String p) { return split(p); }
            protected boolean isChanged(String o, String n) { return !o.equals(n); }
        };
        task.execute("a:0 x:0 d:1 e:0 g:0 h:0 y:0");
        until(() -> !calls.isEmpty());
        // The focus is on e at 4 of a b c d e f g h. The rows after it, f g h at 5..7, go as one
        // range, and the rows before d, a b c, go as another, although a keeps its key. Then a x
        // is inserted at 0 and g h y at 4. Only d gets a change.
        assertEquals(Arrays.asList("R5,3", "R0,3", "I0,2", "I4,3", "C2,1"), calls);
        assertEquals(split("a:0 x:0 d:1 e:0 g:0 h:0 y:0"), shown());
        assertEquals("e:0", ((TextView) rv.findFocus()).getText().toString());
    }

    // RecycleTask: whole insert into an empty list, unanimated replacement, whole removal
    @Test
    public void recycleTaskInsertsRemovesAndReplaces() throws Exception {
        final List<String> source = split("a b c");
        RecycleTask<String, String> task = new RecycleTask<String, String>(rv, adapter, 5) {
            protected String getKey(String t) { return t; }
            protected List<String> getNewList() { return new ArrayList<>(source); }
        };
        task.execute();
        until(() -> !calls.isEmpty());
        source.clear();
        source.addAll(split("p q"));
        // The list a b c becomes p q. The expected C0,2 R2,1 shows the two rows rewritten in place
        // and the spare third removed, although no key matches.
        task.executeImmediately();
        until(() -> calls.size() > 1);
        assertEquals(split("p q"), shown());
        source.clear();
        // An empty new list removes every row in one range (R0,2).
        task.execute();
        until(() -> calls.size() > 3);
        assertEquals(Arrays.asList("I0,3", "C0,2", "R2,1", "R0,2"), calls);
        assertEquals(0, rv.getChildCount());
    }

    // RecycleTask: the focus kept from the last row of a longer list, now on a button outside it, stays within the list
    @Test
    public void recycleTaskKeepsWindowWithinShrunkList() throws Exception {
        adapter.setList(split("a b c d e f g h i j"));
        until(() -> rv.getChildCount() == 10);
        rv.getChildAt(9).requestFocus();
        Button button = new Button(rv.getContext());
        ((ViewGroup) rv.getParent()).addView(button);
        // A button outside the list takes the focus, so the list holds none while the task runs,
        // though its last row had it before.
        button.requestFocus();
        calls.clear();
        final List<String> source = split("a b c");
        RecycleTask<String, String> task = new RecycleTask<String, String>(rv, adapter, 3) {
            protected String getKey(String t) { return t; }
            protected List<String> getNewList() { return new ArrayList<>(source); }
        };
        task.execute();
        until(() -> !calls.isEmpty());
        source.add("d");
        task.execute();
        until(() -> calls.size() > 2);
        // The 10 old rows go as one range and the 3 new rows are inserted from 0. The later append
        // of d lands at 3.
        assertEquals(Arrays.asList("R0,10", "I0,3", "I3,1"), calls);
        assertEquals(split("a b c d"), shown());
    }

    // FilterTaskX: the filtered, sorted list replaces the shown one by single removes, inserts and changes
    @Test
    public void filterTaskXAppliesFilteredSortedDiff() throws Exception {
        adapter.setList(split("amy:0 ann:0 bea:0 bob:0 cat:0"));
        final List<String> source = split("cat:0 bob:0 abe:0 bea:1 amy:0 ann:0 dan:0");
        until(() -> rv.getChildCount() == 5);
        calls.clear();
        FilterTaskX<String, String, String> task = new FilterTaskX<String, String, String>() {
            // The adapter's current list is the old side of the diff.
            protected List<String> getScrapList() { return adapter.getList(); }
            protected List<String> getNewList(String p) {
                List<String> l = new ArrayList<>();
                for (String s : source) {
                    if (s.contains(p)) l.add(s);
                }
                return l;
            }
            protected void sort(List<String> l) { Collections.sort(l); }
            protected String getKey(String t) { return t.split(":")[0]; }
            protected boolean isChanged(String o, String n) { return !o.equals(n); }
            protected void onResult(FilterResult<String> r) { adapter.setList(r); }
        };
        task.filter("a", false, true);
        until(() -> !calls.isEmpty());
        // The filter "a" drops bob, and the sort gives abe amy ann bea:1 cat dan. So bob is
        // removed at 3, abe inserted at 0, dan at 5, and bea (now at 3) is changed.
        assertEquals(Arrays.asList("R3,1", "I0,1", "I5,1", "C3,1"), calls);
        assertEquals(split("abe:0 amy:0 ann:0 bea:1 cat:0 dan:0"), shown());
    }

    // FilterTask: a plain filter refreshes all; queued animated filters apply their diffs in turn
    @Test
    public void filterTaskRefreshesThenQueuesDiffs() throws Exception {
        // Each getNewList call takes the next comma list: a,b,c, then b,c,d, then d,e. A fourth
        // call would throw, because remove(0) on an empty list throws.
        final List<String> lists = split("a,b,c b,c,d d,e");
        FilterTask<String, String> task = new FilterTask<String, String>() {
            protected List<String> getScrapList() { return adapter.getList(); }
            protected List<String> getNewList() { return new ArrayList<>(Arrays.asList(lists.remove(0).split(","))); }
            protected String getKey(String t) { return t; }
            protected void onResult(FilterResult<String> r) { adapter.setList(r); }
        };
        // A plain filter() shows up as a single whole-data change "*".
        task.filter();
        until(() -> !calls.isEmpty());
        task.filter(false, true);
        task.filter(false, true);
        until(() -> calls.size() > 5);
        // a,b,c to b,c,d removes a and inserts d at 2. b,c,d to d,e removes c at 1 before b at 0,
        // so earlier indices stay valid, then inserts e at 1.
        assertEquals(Arrays.asList("*", "R0,1", "I2,1", "R1,1", "R0,1", "I1,1"), calls);
        assertEquals(split("d e"), shown());
    }
}
