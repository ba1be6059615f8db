/*
 * Runs the app's launch path under Robolectric with native graphics. The package manager's launch
 * intent names the first activity. On each loop second the last started activity is built, the
 * main looper advances one second, and a screenshot is written when a new screen appeared. Then
 * the next activity that screen started is taken. The custom runner starts the parameter server
 * and the collector before the test.
 */
package blur.background.photo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start in its host: launches the manifest's launcher activity as Android would, lets the
 * looper run, follows each screen the app starts and writes a screenshot of each to target/screens/.
 * Not part of the test suite: the README's start command runs it by name.
 */
@RunWith(AppStart.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** Starts the stand-in services before the app is created, so the app reaches them. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws Exception {
            super(testClass);
            // Port 8086 is fixed, so a second server in the same JVM could not bind it; the
            // parameters file path is relative to the working directory.
            ai.appflow.service.ParameterServer.start(new File("stubs/ai/appflow/service/parameters.json"), 8086);
            collector.CollectorStandIn.start();
        }
    }

    /**
     * Read from the system property start.seconds, default 6; the loop runs seconds 0 through 6,
     * seven one-second steps.
     */
    private static final int SECONDS = Integer.getInteger("start.seconds", 6);

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        int shot = 0;
        Activity activity = null;
        for (int second = 0; second <= SECONDS; second++) {
            if (intent != null && intent.getComponent() != null) {
                String name = intent.getComponent().getClassName();
                Class<?> screen;
                try {
                    // A launcher class missing from the classpath ends the run with a message
                    // instead of an error.
                    screen = Class.forName(name);
                } catch (ClassNotFoundException e) {
                    System.out.println("start: " + name + " is not built yet");
                    return;
                }
                // The intent is passed along so the activity receives the extras it was started
                // with.
                activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
                System.out.println("start: showing " + name);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // intent is non-null only in a pass that just started a screen, so each screen gets
            // one screenshot, numbered in order, such as 01_<SimpleName>.png.
            if (activity != null && intent != null) {
                save(activity, new File(dir, String.format("%02d_%s.png", ++shot, activity.getClass().getSimpleName())));
            }
            // Robolectric's record of the next started activity, or null; with null the current
            // screen stays and later passes only idle.
            intent = activity == null ? null : shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sizes are clamped to at least 1 because createBitmap rejects zero, which an unmeasured
        // decor view would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screenshot " + file);
    }
}
