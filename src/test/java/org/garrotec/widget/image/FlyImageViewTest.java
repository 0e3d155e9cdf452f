package org.garrotec.widget.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlyImageViewTest {

    // FlyImageView: flyTo moves and resizes the view in steps until it sits on the target
    @Test
    public void fliesToTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        FlyImageView fly = new FlyImageView(activity);
        fly.setImageDrawable(new ColorDrawable(0xff00ff00));
        root.addView(fly, new RelativeLayout.LayoutParams(10, 10));
        activity.setContentView(root);
        // Layout runs first, so the view starts at 0,0 with size 10x10.
        shadowOf(Looper.getMainLooper()).idle();
        fly.flyTo(50, 30, 80, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // After one drawn step the view sits strictly between start and target. It moves in steps
        // and does not jump.
        fly.draw(canvas);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fly.getLeft() > 0 && fly.getLeft() < 50);
        // Ten more frames are enough to land exactly on 50,30 with size 80x40.
        for (int i = 0; i < 10; i++) {
            fly.draw(canvas);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("50,30,80,40", fly.getLeft() + "," + fly.getTop() + "," + fly.getWidth() + "," + fly.getHeight());
    }
}
