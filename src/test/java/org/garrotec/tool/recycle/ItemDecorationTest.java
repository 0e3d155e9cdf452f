/*
 * Lays out small RecyclerViews with a grid or list decoration and compares the insets that the
 * LayoutManager reports for chosen items with dp values turned into pixels. Both sides are
 * rendered as Rect short strings, so a failed assertion prints all four edges.
 */
package org.garrotec.tool.recycle;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemDecorationTest {
    /**
     * The assertions assume that decorations scale dp by this same system density.
     */
    private final float d = Resources.getSystem().getDisplayMetrics().density;

    // the offsets that l, t, r, b dp give in pixels
    private String dp(int l, int t, int r, int b) {
        // Each edge is cast to int on its own, truncating, so the expected pixels match a
        // conversion that truncates the same way.
        return new Rect((int) (l * d), (int) (t * d), (int) (r * d), (int) (b * d)).toShortString();
    }

    private RecyclerView list(RecyclerView.LayoutManager lm, RecyclerView.ItemDecoration d, final int count) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(lm);
        rv.addItemDecoration(d);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View v = new View(p.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(20, 20));
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int p) { }
            public int getItemCount() { return count; }
        });
        activity.setContentView(rv);
        // Idling the main looper lets the layout pass run, so findViewByPosition finds the items.
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    private static String offsets(RecyclerView rv, int position) {
        View v = rv.getLayoutManager().findViewByPosition(position);
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        return new Rect(lm.getLeftDecorationWidth(v), lm.getTopDecorationHeight(v),
                lm.getRightDecorationWidth(v), lm.getBottomDecorationHeight(v)).toShortString();
    }

    // GridItemDecoration: outer edges on the border cells, spacing between cells
    @Test
    public void gridOffsets() {
        // Seven items in three columns form rows 0-2, 3-5 and 6; as the assertions show, outer
        // edges take 1 left, 2 top, 3 right and 4 bottom, while inner edges take 6 across and 5
        // down, so item 5 at the right end gets 6,5,3,5.
        RecyclerView rv = list(new GridLayoutManager(null, 3), new GridItemDecoration(3, 1, 2, 3, 4, 5, 6), 7);
        assertEquals(dp(1, 2, 6, 5), offsets(rv, 0));
        assertEquals(dp(6, 5, 6, 5), offsets(rv, 4));
        assertEquals(dp(6, 5, 3, 5), offsets(rv, 5));
        assertEquals(dp(1, 5, 6, 4), offsets(rv, 6));
    }

    // ListItemDecoration: leading edge on the first item, trailing on the last, spacing between
    @Test
    public void listOffsets() {
        // vertical(2, 4, 3): the first item's top gets 2, the last item's bottom gets 4, and every
        // edge between two items gets 3 on each side.
        RecyclerView rv = list(new LinearLayoutManager(null), ListItemDecoration.vertical(2, 4, 3), 3);
        assertEquals(dp(0, 2, 0, 3), offsets(rv, 0));
        assertEquals(dp(0, 3, 0, 3), offsets(rv, 1));
        assertEquals(dp(0, 3, 0, 4), offsets(rv, 2));
    }
}
