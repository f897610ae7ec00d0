/*
 * Renders the main screen once without a device and, when asked, runs one real translation through
 * it. It stores the language labels first, builds and idles the activity, then optionally types
 * and taps, and finally draws the decor view into a bitmap and saves it.
 */
import static org.robolectric.Shadows.shadowOf;

import alltranslator.translator.hien.alllanguage.Activity.MainActivity;
import alltranslator.translator.hien.alllanguage.R;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import prefs.AppPreferences;

/**
 * Starts the app: MainActivity under Robolectric, saved as a picture to target/screen.png. Run by
 * name only: mvn -q test -Dtest=StartApp. With -Dsource=, -Dtarget= (language labels) and -Dinput=
 * it types the input and taps Translate: the translation server of stubs/ must be running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Labels are stored before the activity is built so the screen shows them as it starts.
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setSourceLanguage(System.getProperty("source", "Select"));
        preferences.setTargetLanguage(System.getProperty("target", "Target"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued main-thread work, including the fragment transaction MainActivity commits,
        // so the translate views exist for the lookups below.
        shadowOf(Looper.getMainLooper()).idle();
        View progress = activity.findViewById(R.id.progressBar);
        if (System.getProperty("input") != null) {
            ((TextView) activity.findViewById(R.id.textToTranslate)).setText(System.getProperty("input"));
            activity.findViewById(R.id.btnchangemain).performClick();
            // Polls for at most 3000 × 10 ms = 30 s, idling the main looper each time so that work
            // queued from the translation thread runs; the loop ends once the progress bar is no
            // longer visible.
            for (int i = 0; i < 3000 && progress.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Result: " + ((TextView) activity.findViewById(R.id.translatedTextmain)).getText());
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
        // real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, which is the project root when run
        // through Maven.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
