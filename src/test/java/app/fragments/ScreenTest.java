/*
 * Base for screen tests: launch builds and resumes MainActivity from an intent, screen finds
 * whichever fragment fills the content area, and click taps a view in that fragment. Lookups and
 * clicks idle the main looper, so committed fragment transactions and queued callbacks have run
 * before the next assertion.
 */
package app.fragments;

import static org.robolectric.Shadows.shadowOf;

import alltranslator.translator.hien.alllanguage.Activity.MainActivity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.AppPreferences;

/** Starts MainActivity as the launcher does and drives the screen that it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected final Application context = RuntimeEnvironment.getApplication();
    protected final AppPreferences preferences = new AppPreferences(context);
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected Fragment launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return screen();
    }

    protected Fragment screen() {
        // Fragment commits run later, so idling first makes the lookup see the screen committed
        // last, such as settings after the menu item.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    protected void click(int id) {
        screen().requireView().findViewById(id).performClick();
        idle();
    }

    protected Intent started() {
        // Returns and removes the next recorded activity start, or null when none was recorded.
        return shadowOf(context).getNextStartedActivity();
    }

    /** The one view that an activity without a layout sets as its content. */
    protected static <T> T content(Intent intent, Class<? extends android.app.Activity> type) {
        // Builds a separate instance of the given activity from the intent; this suits activities
        // that set a single view as their content, like the picker and premium screens.
        return (T) ((ViewGroup) Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
