/*
 * Stand-in for the TV box around the app (a plain replacement of the box's system, with Robolectric as
 * the host): it starts the two server stand-ins, points the app's plex.tv address setting at the
 * sign-in stand-in, grants the permissions as the box's user would (or refuses those that a run
 * denies), launches PlexMainActivity, starts the app's own activities that the app asks for, records
 * the intents that the app sends to other apps (the box's player and file browser), presses
 * remote-control keys, hands a file-browser result back, sends the player's status broadcast, and
 * lets the app's work and network calls finish.
 */
package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolia.plex.activity.PlexMainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Box {
    public final MediaServerStandIn server = new MediaServerStandIn("Living Room");
    public final MediaServerStandIn server2 = new MediaServerStandIn("Study");
    public final SignInStandIn signIn = new SignInStandIn(server, server2);
    /** Intents that the app sent to other apps, in order, and the activity that sent each one. */
    public final List<Intent> sent = new ArrayList<>();
    public final List<Activity> senders = new ArrayList<>();
    /**
     * The app's activity controllers: index 0 is the one that start() launched, and the last is in
     * front.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Every pop-up seen so far, because the shadow reports only the latest one. When a newer
     * pop-up closes, an older one still showing is found again.
     */
    private final List<PopupWindow> popups = new ArrayList<>();

    public Box() throws IOException {
        server.start();
        server2.start();
        signIn.start();
        ShadowSystemProperties.override("persist.selnolia.plex.tv", signIn.uri() + "/");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public void stop() {
        close();
        signIn.stop();
        server.stop();
        server2.stop();
    }

    /** Destroys the app's activities, the one in front first. */
    private void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Pause, stop and destroy follow the platform's lifecycle order.
            stack.remove(i).pause().stop().destroy();
        }
    }

    /** Launches the app as the box's launcher does and lets it settle; the activities of an earlier start go. */
    public PlexMainActivity start() {
        // a box is driven by its remote control, never by touch
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Closing first keeps the new main activity at index 0, where main() reads it.
        close();
        stack.add(Robolectric.buildActivity(PlexMainActivity.class).setup());
        settle();
        return main();
    }

    /** Starts the app and signs in as the user does: the shown PIN entered, the admin Home user picked. */
    public PlexMainActivity signIn() {
        start();
        // The first texts to appear are taken to be the PIN screen.
        until(() -> !texts().isEmpty());
        enterShownPin();
        until(() -> shows("Admin"));
        // CENTER picks the focused user, so the focus is taken to start on Admin.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> shows(server.name()));
        return main();
    }

    public PlexMainActivity main() {
        // Index 0 stays the activity that start() built, since pump never removes it.
        return (PlexMainActivity) stack.get(0).get();
    }

    /** The activity in front. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog in front of the activity (the latest shown one still showing), or null. */
    public Dialog dialog() {
        // The shadow's list may still hold dismissed dialogs, so it is searched from the newest
        // for one still showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The pop-up menu in front (the latest one still showing), or null. */
    public PopupWindow popup() {
        PopupWindow latest = shadowOf(app()).getLatestPopupWindow();
        if (latest != null && !popups.contains(latest)) {
            popups.add(latest);
        }
        for (int i = popups.size() - 1; i >= 0; i--) {
            if (popups.get(i).isShowing()) {
                return popups.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper, with its clock, for about ms milliseconds of real time. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        long last = System.currentTimeMillis();
        do {
            sleep(5);
            // the main looper's clock keeps pace with real time, as the network's answers do
            long now = System.currentTimeMillis();
            // At least 1 ms, so the clock moves even when less than a millisecond of real time has
            // passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            // New activities start and finished ones go on every step, before the next condition
            // check.
            pump();
            // Called for its side effect: each newest pop-up is recorded as soon as it appears.
            popup();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the app's pending main-thread work and network calls are done. */
    public void settle() {
        // This is a fixed 600 ms of real time, not a check that the work is done.
        run(600);
    }

    /** Runs until the condition holds; fails after 10 s. */
    public void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen shows " + texts() + ", focus on " + (focused() == null ? "nothing" : textsOf(focused())));
            }
            run(20);
        }
    }

    /** Starts the app's own activities that it asked for, and keeps the intents meant for other apps. */
    private void pump() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            Activity from = top();
            // Only an explicit component in the app's own package gets built here. Intents without
            // a component, or for other packages, are recorded as sent.
            if (intent.getComponent() != null && app().getPackageName().equals(intent.getComponent().getPackageName())) {
                try {
                    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.add(Robolectric.buildActivity(cls, intent).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                sent.add(intent);
                // senders runs parallel to sent, one entry per intent at the same index; answer()
                // relies on this.
                senders.add(from);
            }
        }
        // Runs from the front down and stops above index 0, so the main activity is never closed
        // here. The activity below a destroyed one is resumed.
        for (int i = stack.size() - 1; i > 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                stack.remove(i);
                stack.get(i - 1).resume();
            }
        }
    }

    /**
     * Presses and releases a remote-control key on the window in front; a D-pad key that no view
     * takes moves the focus to the next view that way, as the box's window system does.
     */
    public void key(int keyCode) {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, keyCode, 0);
            boolean handled;
            // Keys go to the pop-up first, then the dialog, then the activity, the same order that
            // window() uses.
            if (popup() != null) {
                handled = window().dispatchKeyEvent(event);
            } else if (dialog() != null) {
                handled = dialog().dispatchKeyEvent(event);
            } else {
                handled = top().dispatchKeyEvent(event);
            }
            int direction = Arrays.asList(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT).indexOf(keyCode);
            // The focus moves only on a DOWN of a D-pad key that nothing took. The index maps onto
            // the FOCUS_ constants in the same order.
            if (!handled && action == KeyEvent.ACTION_DOWN && direction >= 0 && focused() != null) {
                direction = new int[]{View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT}[direction];
                View next = focused().focusSearch(direction);
                if (next != null) {
                    next.requestFocus(direction);
                }
            }
            run(30);
        }
        // The app's work after the UP is allowed to finish.
        settle();
    }


    public void keys(int... keyCodes) {
        for (int k : keyCodes) {
            key(k);
        }
    }

    /** The root view of the window in front. */
    public View window() {
        if (popup() != null) {
            return popup().getContentView().getRootView();
        }
        return dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    public View focused() {
        return window().findFocus();
    }

    /** The texts that the window in front shows. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(window(), texts);
        }
        return texts;
    }

    /** The texts that a view and its children show. */
    public static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so that whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public boolean shows(String text) {
        return texts().contains(text);
    }

    /** Presses the key until the focused view or its children show the text; fails after 10 presses. */
    public void focusTo(String text, int keyCode) {
        BooleanSupplier there = () -> {
            ArrayList<View> found = new ArrayList<>();
            if (focused() != null) {
                focused().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        };
        // At most 10 presses. After that, until() waits up to 10 s more and then fails with the
        // screen's texts.
        for (int i = 0; i < 10 && !there.getAsBoolean(); i++) {
            key(keyCode);
        }
        until(there);
    }

    /** The box's user answers the app's permission request: the permissions not granted are refused. */
    public void answerPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(main()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Each permission is answered with its current grant state, so only the granted ones
            // come back as granted.
            results[i] = app().checkSelfPermission(request.requestedPermissions[i]);
        }
        main().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** Enters, on the sign-in stand-in's link page, the PIN code that the screen shows. */
    public boolean enterShownPin() {
        for (String text : texts()) {
            if (signIn.link(text)) {
                return true;
            }
        }
        return false;
    }

    /** Hands a result back to the activity that sent the intent, as the other app does when it closes. */
    public void answer(Intent request, int resultCode, Intent data) {
        // Intent does not override equals, so the lookup matches the same object that was recorded
        // in sent.
        shadowOf(senders.get(sent.indexOf(request))).receiveResult(request, resultCode, data);
        settle();
    }

    /** The box's player reports its status to the apps that listen for it. */
    public void playStatus(String ratingKey, int time, int duration, boolean playing) {
        // The action and extra names must match what the app's receiver reads.
        Intent intent = new Intent("com.ze.local.playstatus.action");
        intent.putExtra("ratingKey", ratingKey);
        intent.putExtra("time", time);
        intent.putExtra("duration", duration);
        intent.putExtra("isPlay", playing);
        app().sendBroadcast(intent);
        settle();
    }

    /** Writes a PNG picture of the window in front. */
    public void screenshot(String file) throws IOException {
        View root = window();
        // At least 1x1, since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so that callers can still see it. The run goes on.
            Thread.currentThread().interrupt();
        }
    }
}
