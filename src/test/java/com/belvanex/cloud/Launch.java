/*
 * Starts the app from its launcher screen under Robolectric, against the replacement server
 * started in main, and writes a PNG of what shows. main runs Start through JUnitCore, prints each
 * failure trace, stops the server and exits with 0 or 1 depending on the result. Start looks up
 * the launcher activity through the package manager and lets its delayed work run for two
 * simulated seconds. It then follows at most one screen that activity started, and draws that
 * screen's decor view and any dialog on show into a single bitmap.
 */
package com.belvanex.cloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher under Robolectric, with the replacement server, and saves a screenshot. */
public class Launch {
    public static void main(String[] args) throws Exception {
        Backend backend = Backend.startForApp(Paths.get(""));
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The server is stopped before the exit, and the exit code tells a calling script whether
        // the launch passed.
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes draw produce real pixels. The qualifiers fix a 360x640 dp xhdpi
     * screen, which at a density of 2 gives a 720x1280 pixel image.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Start {
        @Test
        public void launch() throws Exception {
            android.content.Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Moves the main looper's clock forward two seconds, so work posted with delays up to
            // that length runs before the next screen is checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only one hop is followed; a screen that the second activity starts in turn is not
            // opened.
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            // createBitmap rejects a zero size, so a decor view that was never laid out still gets
            // a 1x1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // A dialog has a window of its own; draw it over the screen, centred, as it shows.
                View top = dialog.getWindow().getDecorView();
                // Centres the dialog on the screen: a 600x400 dialog on a 720x1280 screen is drawn
                // at an offset of (60, 440).
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            // The relative path resolves against the working directory, so a target folder must
            // already exist there.
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + activity.getClass().getName() + " -> target/launch.png");
        }
    }
}
