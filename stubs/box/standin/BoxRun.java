/*
 * The app's start here (the box's part, not a test): Robolectric hosts PlexMainActivity on a 1280x720 TV
 * screen, with the stand-in servers of stubs/server, and the box's user acts through system properties
 * (README, "Start the app"):
 *   box.pin=true          enter the PIN that the screen shows on the sign-in stand-in's link page
 *   box.keys=K,K,...      remote-control keys in order: UP DOWN LEFT RIGHT CENTER BACK MENU 0-9, or the steps
 *                         wait (2 s), browse and status (the two below, at that point) and start (the
 *                         box's launcher starts the app again)
 *   box.browse=TYPE,host,share,path,user,password   the file browser's answer to the pending browse request
 *   box.status=ratingKey,time,duration,playing      the box player's status broadcast
 *   box.shot=file.png     where the screenshot goes (default target/box.png)
 *   box.prop=name=value;name=value   the box's system properties, set before the launch
 *   box.refuse=true       the box's user refuses the phone permission when the app asks
 * The box has a plain wallpaper. After each step it prints the screen's texts, the focused view, the
 * toast that the step showed, whether the app has finished and the intents sent to other apps.
 */
package standin;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import selnolia.browse.FileIdentifier;
import selnolia.device.DeviceType;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = BoxWallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoxRun {
    /** Keeps the app's HTTP log (OkHttp's logging interceptor) out of the printout. */
    private static final java.util.logging.Logger HTTP_LOG = java.util.logging.Logger.getLogger("okhttp3.OkHttpClient");
    private Box box;
    private int printed;
    private int toasts;

    @Test
    public void run() throws Exception {
        HTTP_LOG.setLevel(java.util.logging.Level.WARNING);
        box = new Box();
        try {
            for (String prop : System.getProperty("box.prop", "").split(";")) {
                String[] nameValue = prop.split("=", 2);
                if (nameValue.length == 2) {
                    ShadowSystemProperties.override(nameValue[0], nameValue[1]);
                }
            }
            Bitmap wallpaper = Bitmap.createBitmap(2560, 1440, Bitmap.Config.ARGB_8888);
            wallpaper.eraseColor(0xFF1B3A5C);
            WallpaperManager.getInstance(Box.app()).setBitmap(wallpaper);
            if (Boolean.getBoolean("box.refuse")) {
                shadowOf(Box.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
            }
            box.start();
            if (Boolean.getBoolean("box.refuse")) {
                box.answerPermissions();
            }
            box.run(1500);
            print("start");
            if (Boolean.getBoolean("box.pin")) {
                box.until(() -> !box.texts().isEmpty());
                System.out.println("PIN entered on the link page: " + box.enterShownPin());
                box.run(3000);
                print("pin");
            }
            String keys = System.getProperty("box.keys", "");
            for (String key : keys.isEmpty() ? new String[0] : keys.split(",")) {
                step(key.trim());
            }
            if (System.getProperty("box.browse") != null && !keys.contains("browse")) {
                step("browse");
            }
            if (System.getProperty("box.status") != null && !keys.contains("status")) {
                step("status");
            }
            String shot = System.getProperty("box.shot", "target/box.png");
            box.screenshot(shot);
            System.out.println("screenshot: " + shot);
        } finally {
            box.stop();
        }
    }

    private void step(String key) throws IOException {
        if (key.equals("wait")) {
            box.run(2000);
        } else if (key.equals("start")) {
            box.start();
            box.run(1500);
        } else if (key.equals("browse")) {
            String[] f = System.getProperty("box.browse").split(",", -1);
            Intent data = new Intent().putExtra("identifier",
                    new FileIdentifier(DeviceType.valueOf(f[0]), f[1], f[2], f[3], f[4], f[5]));
            for (int i = box.sent.size() - 1; i >= 0; i--) {
                if (box.sent.get(i).getAction() != null && box.sent.get(i).getAction().endsWith("BROWSE")) {
                    box.answer(box.sent.get(i), Activity.RESULT_OK, data);
                    break;
                }
            }
        } else if (key.equals("status")) {
            String[] s = System.getProperty("box.status").split(",");
            box.playStatus(s[0], Integer.parseInt(s[1]), Integer.parseInt(s[2]), Boolean.parseBoolean(s[3]));
        } else {
            box.key(KeyEvent.keyCodeFromString(key.matches("\\d") ? "KEYCODE_" + key
                    : "KEYCODE_" + (key.equals("CENTER") || key.matches("UP|DOWN|LEFT|RIGHT") ? "DPAD_" + key : key)));
        }
        print(key);
    }

    private void print(String step) throws IOException {
        System.out.println("== " + step + " | " + box.top().getClass().getSimpleName()
                + (box.dialog() != null ? " + " + box.dialog().getClass().getSimpleName() : ""));
        System.out.println("texts: " + box.texts());
        View focus = box.focused();
        System.out.println("focus: " + (focus == null ? "none" : focus.getClass().getSimpleName()
                + (focus.getId() != View.NO_ID ? " #" + focus.getResources().getResourceEntryName(focus.getId()) : "")
                + " " + Box.textsOf(focus)));
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (box.main().isFinishing()) {
            System.out.println("the app has finished");
        }
        for (; printed < box.sent.size(); printed++) {
            Intent intent = box.sent.get(printed);
            System.out.println("sent: " + intent);
            Bundle extras = intent.getExtras();
            for (String name : extras == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(extras.keySet())) {
                Object value = extras.get(name);
                System.out.println("  " + name + " = " + value);
                if (value instanceof String && new File((String) value).isFile()) {
                    System.out.println("    " + new String(Files.readAllBytes(new File((String) value).toPath()), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
