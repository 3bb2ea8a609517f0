package me.brivira.trucksonthemap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import me.brivira.trucksonthemap.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: starts the backend stand-in, points the app at it, and plays the
 * host's part (a device that runs the launcher activity, lets its timer run and opens the activity it
 * starts). Prints the texts on the screen that follows and writes a screenshot to target/start.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system choose a free port. The property is set before any activity is
        // built, so the app sees it from the start.
        System.setProperty("trucks.server.url", BackendServer.start(0).baseUrl());
    }

    @Test
    public void start() throws Exception {
        // setup runs create, start and resume, so the splash is live and its timer is scheduled.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls about every 100 ms, for up to 15 s, until the splash starts another activity.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            run(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            // Fails with the splash's name when no activity was started in time.
            throw new IllegalStateException(splash.getClass().getSimpleName() + " opened no screen");
        }
        // Robolectric only records started intents; building the activity from that intent keeps
        // its extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Gives the screen about 3 s to load and lay out before it is read.
        run(3000);

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // root must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, which under Maven is the module root.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Lets the main looper and the app's own threads run for about the given time. */
    static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // idleFor advances the looper clock and runs due messages; the sleep gives the app's
            // real threads wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Runs what was posted during the last sleep without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so a hidden subtree is skipped whole.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        // Only what is on the screen: the pager's other pages lie outside it.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
