package org.garrotec.widget.other;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EspecialLinearLayoutTest {

    // EspecialLinearLayout: after complete() every row's label is as wide as the widest shown label
    @Test
    public void labelsTakeWidestShownWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with null attributes, so only the defaults apply.
        EspecialLinearLayout layout = new EspecialLinearLayout(activity, null);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView[] labels = new TextView[4];
        String[] texts = {"a", "a longer label", "mid", "the longest label of all, hidden"};
        for (int i = 0; i < 4; i++) {
            LinearLayout row = new LinearLayout(activity);
            labels[i] = new TextView(activity);
            labels[i].setText(texts[i]);
            row.addView(labels[i]);
            row.addView(new TextView(activity));
            // The last row is INVISIBLE, which keeps it in the layout, unlike GONE. Its label is
            // the widest but must not count, and it is still set to the shown widest.
            row.setVisibility(i == 3 ? View.INVISIBLE : View.VISIBLE);
            layout.addView(row);
        }
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        int widest = labels[1].getWidth();
        // This guards the setup: label 1 is the widest shown, and the hidden label 3 is wider
        // still.
        assertTrue(widest > labels[2].getWidth() && labels[3].getWidth() > widest);
        layout.complete();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // Each draw and idle lets the new widths pass through layout.
        for (int i = 0; i < 3; i++) {
            layout.draw(canvas);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (TextView label : labels) {
            assertEquals(widest, label.getWidth());
        }
    }
}
