package org.garrotec.widget.card;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.garrotec.widget.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Cards cards = new Cards();
    private final ColorDrawable selector = new ColorDrawable();
    /**
     * Drawing onto this bitmap each frame is what drives the views' drawn animations.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));

    static class Cards extends CardAdapterView.Adapter {
        final List<String> data = new ArrayList<>();

        public int getCount() { return data.size(); }

        public View onCreateView(ViewGroup parent, int position) { return new TextView(parent.getContext()); }

        public void onBindView(View view, int position) { ((TextView) view).setText(data.get(position)); }
    }

    /**
     * With a 150-pixel height, 5 border, 50-high rows and 10 spacing, the rows sit at 5..55,
     * 65..115 and 125..175. So only part of the cards fit, and selecting lower cards must scroll.
     */
    private <V extends CardAdapterView> V show(V view, int items) {
        for (int i = 0; i < items; i++) {
            cards.data.add("c" + i);
        }
        view.setRowHeight(50);
        view.setVerticalSpace(10);
        view.setBorder(5, 5, 5, 5);
        view.setSelector(selector);
        view.setAdapter(cards);
        activity.setContentView(view, new ViewGroup.LayoutParams(340, 150));
        view.requestFocus();
        frames();
        return view;
    }

    /**
     * 60 drawn frames of 16 ms each, about 1 s of looper time.
     */
    private void frames() {
        for (int i = 0; i < 60; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    // a key pressed before the selector has slid to its target; whether the view took it
    private boolean press(int code) {
        // Only the DOWN result is returned. The UP is sent so that the view never sees a held key.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        return handled;
    }

    private void keys(int... codes) {
        for (int code : codes) {
            press(code);
            frames();
        }
    }

    // the visible cards, each at its position's place, and the selector on the shown card at selected
    private void check(CardAdapterView v, int selected) {
        // The visible range is clamped to the data, so the subList below stays within bounds.
        int first = Math.max(v.getFirstVisiblePosition(), 0);
        int last = Math.min(v.getLastVisiblePosition(), cards.data.size() - 1);
        TreeSet<String> shown = new TreeSet<>();
        Rect sel = null;
        for (int i = 0; i < v.getChildCount(); i++) {
            TextView c = (TextView) v.getChildAt(i);
            String t = c.getText().toString();
            shown.add(t);
            // Cards are found by their text, so the texts must be unique.
            assertEquals(t, v.getCenterPoint(cards.data.indexOf(t)),
                    new Point((c.getLeft() + c.getRight()) / 2, (c.getTop() + c.getBottom()) / 2));
            if (t.equals(cards.data.get(selected))) {
                sel = new Rect(c.getLeft(), c.getTop(), c.getRight(), c.getBottom());
            }
        }
        assertEquals(new TreeSet<>(cards.data.subList(first, last + 1)), shown);
        // The selected card must be among the children. Otherwise sel stays null and the next line
        // throws.
        assertEquals(sel, selector.getBounds());
        assertTrue(sel.top >= v.getScrollY() && sel.bottom <= v.getScrollY() + v.getHeight());
    }

    // CardGridView: cards laid out in columns, D-pad moves the selection, inserted, moved and removed cards
    @Test
    public void gridLaysOutSelectsAndAppliesOptions() {
        CardGridView grid = show(new CardGridView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.numColumn, "3").addAttribute(R.attr.cardWidth, "100px")
                .addAttribute(R.attr.horizontalSpace, "10px").build()), 20);
        // Position 4 is column 1 of row 1 with 3 columns: x = 5 + (100 + 10) + 50 = 165, y = 5 +
        // (50 + 10) + 25 = 90.
        assertEquals(new Point(5 + 110 + 50, 5 + 60 + 25), grid.getCenterPoint(4));
        check(grid, 0);
        // The third RIGHT at the last column does not wrap, so the selection ends on 2.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        check(grid, 2);
        // The selection moves 2 to 5 to 8 to 11, then LEFT gives 10.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        check(grid, 10);
        keys(KeyEvent.KEYCODE_DPAD_UP);
        check(grid, 7);
        // check takes a position, so these asserts hold the selection at position 7 while the
        // cards under it change.
        cards.data.add(8, "new");
        cards.notifyItemRangeInserted(8, 1);
        frames();
        check(grid, 7);
        cards.data.add(9, cards.data.remove(6));
        cards.notifyItemMoved(6, 9);
        frames();
        check(grid, 7);
        cards.data.subList(6, 8).clear();
        cards.notifyItemRangeRemoved(6, 2);
        frames();
        check(grid, 7);
        // UP comes before the selector has settled from RIGHT, and still acts from the new
        // position 8, giving 5.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        keys(KeyEvent.KEYCODE_DPAD_UP);
        check(grid, 5);
    }

    // CardListView: one card a row, D-pad moves the selection (a DOWN at the end passes on), a changed data set
    // rebinds and drops cards
    @Test
    public void listLaysOutSelectsAndRefreshes() {
        CardListView list = show(new CardListView(activity), 8);
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        check(list, 3);
        keys(KeyEvent.KEYCODE_DPAD_UP);
        check(list, 2);
        // 340 width minus the 5 + 5 border.
        assertEquals(330, list.getChildAt(0).getWidth());
        // Three cards are left, so the selected position 2 becomes the last one.
        cards.data.subList(3, 8).clear();
        cards.data.set(0, "first");
        cards.notifyDataSetChanged();
        frames();
        check(list, 2);
        // A DOWN on the last card is not taken, so it passes on to the window.
        assertFalse(press(KeyEvent.KEYCODE_DPAD_DOWN));
        keys(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
    }
}
