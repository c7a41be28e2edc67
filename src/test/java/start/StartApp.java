/*
 * A launcher rather than a check: it asserts nothing. It waits for the splash screen to start the
 * next activity, builds MainActivity from that intent, prints the visible texts depth-first, and
 * renders the decor view to a bitmap. With native graphics mode, Canvas drawing produces real
 * pixels.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltezo.meal.SplashScreen;
import com.veltezo.meal.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its Android host: `mvn -q test -Dtest=StartApp`. It launches
 * SplashScreen, lets it hand over to MainActivity, prints the texts the main screen shows and
 * writes target/main-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As a user allows notifications in the system settings.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = null;
        // Polls for up to 100 × 50 ms, about 5 s, and stops at the first started activity. If none
        // is started, next stays null and MainActivity is built from null.
        for (int i = 0; i < 100 && next == null; i++) {
            // Lets real time pass for work the splash screen runs off the main looper before its
            // result is posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = main.getWindow().getDecorView();
        System.out.println("Main screen of " + main.getClass().getSimpleName() + ":");
        print(root);

        // The decor view is not attached to a real display, so it is measured and laid out at
        // exactly 1080 × 1920 before it is drawn into a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so it resolves against the working directory; under Maven that is the
        // project folder.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first. An invisible or gone view is skipped together with all its
     * children, and each non-empty text prints on one line with its newlines replaced by spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
