package com.selnolia.plex.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.selnolia.plex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static androidx.recyclerview.widget.RecyclerView.HORIZONTAL;
import static androidx.recyclerview.widget.RecyclerView.VERTICAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own views: MyRecycleView's keys and snapping, HighlightImageView's light. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /** Ten 100 px items in a list 500 px long with the padding at both of its ends. */
    private MyRecycleView list(int orientation, boolean clipToPadding, int padding) {
        // Items are focusable but not focusable in touch mode, so requestFocus only works with
        // touch mode off.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean vertical = orientation == VERTICAL;
        MyRecycleView list = new MyRecycleView(activity);
        // Padding goes only on the two ends along the scrolling direction.
        list.setPadding(vertical ? 0 : padding, vertical ? padding : 0, vertical ? 0 : padding, vertical ? padding : 0);
        list.setClipToPadding(clipToPadding);
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(activity);
                item.setFocusable(true);
                // Items are 100 px along and 300 across. Ten of them make 1000 px, twice the list,
                // so only some are laid out.
                item.setLayoutParams(new RecyclerView.LayoutParams(vertical ? 300 : 100, vertical ? 100 : 300));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(vertical ? 300 : 500, vertical ? 500 : 300));
        idle();
        return list;
    }

    private static void idle() {
        // Two seconds of main-looper time lets scrolls and posted work run to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void focus(RecyclerView list, int position) {
        list.getLayoutManager().findViewByPosition(position).requestFocus();
        idle();
    }

    /** Where the item starts along the list, or ends when end is true. */
    private static int edge(RecyclerView list, int position, boolean end) {
        View item = list.getLayoutManager().findViewByPosition(position);
        boolean vertical = list.getLayoutManager().canScrollVertically();
        return end ? (vertical ? item.getBottom() : item.getRight()) : (vertical ? item.getTop() : item.getLeft());
    }

    /** Presses the key on the list, then lets it scroll and draws its next frame. */
    private static boolean press(View list, int keyCode) {
        boolean handled = list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
        // Drawing a frame and idling again lets work tied to drawing finish before positions are
        // checked.
        list.draw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)));
        idle();
        return handled;
    }

    // The keys along the list focus the next item that is not laid out yet; the keys across it are left to the default search.
    @Test
    public void keysAlongTheListReachItemsNotLaidOut() {
        for (int orientation : new int[]{VERTICAL, HORIZONTAL}) {
            MyRecycleView list = list(orientation, true, 0);
            list.setSnap(0, 0, 0, 0);
            // In a 500 px list, item 4 is the last that fits, so the next key must reach item 5
            // beyond it.
            focus(list, 4);
            int along = orientation == VERTICAL ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_RIGHT;
            int across = orientation == VERTICAL ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_DOWN;
            assertTrue(press(list, along));
            assertEquals(5, list.getChildAdapterPosition(list.getFocusedChild()));
            // A single-line list has nothing across it, so the key is left unhandled.
            assertFalse(press(list, across));
        }
    }

    // Focusing the first or the last item, centred or between margins, keeps the list at rest at its padded ends.
    @Test
    public void snapStopsAtThePaddedEnds() {
        for (int orientation : new int[]{VERTICAL, HORIZONTAL}) {
            for (boolean clip : new boolean[]{true, false}) {
                for (boolean margins : new boolean[]{false, true}) {
                    String name = orientation + " " + clip + " " + margins;
                    MyRecycleView list = list(orientation, clip, 50);
                    if (margins) {
                        // Margins of 60 exceed the 50 px padding, yet the ends must still rest at
                        // the padding.
                        list.setSnap(60, 60, 60, 60);
                    }
                    focus(list, 0);
                    assertEquals(name, 50, edge(list, 0, false));
                    // Item 9 has to be laid out before it can be found and focused.
                    list.scrollToPosition(9);
                    idle();
                    focus(list, 9);
                    // 450 is the list's 500 px length minus the 50 px padding.
                    assertEquals(name, 450, edge(list, 9, true));
                }
            }
        }
    }

    // A larger picture set after the light has run once gets its own pixel buffer.
    @Test
    public void highlightTakesALargerPicture() throws InterruptedException {
        HighlightImageView view = new HighlightImageView(InstrumentationRegistry.getInstrumentation().getTargetContext());
        view.layout(0, 0, 100, 50);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.setImageResource(R.drawable.ic_rating_imdb);
        view.start();
        view.draw(canvas);
        // the light sweeps from 3 to 5 seconds of each 10 of real time
        Thread.sleep(3500);
        // 3.5 s after start falls inside the sweep, so this draw runs the light.
        view.draw(canvas);
        view.setImageResource(R.drawable.home_movie);
        Thread.sleep(10);
        // There is no assertion. The test fails only if drawing the larger picture throws.
        view.draw(canvas);
    }
}
