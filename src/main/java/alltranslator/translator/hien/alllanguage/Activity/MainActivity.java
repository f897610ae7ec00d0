/*
 * Hosts the app's screens in the window's content area: the translate screen on a fresh start, and
 * the settings screen on top of it when a menu item is picked. When the app leaves the foreground
 * with the "Float" switch on, it starts the floating bubble service, and tapping the bubble brings
 * this activity back.
 */
package alltranslator.translator.hien.alllanguage.Activity;

import alltranslator.translator.hien.alllanguage.chathead.ChatHeadService;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.fragments.SettingFragment;
import app.fragments.TranslateFragment;
import prefs.AppPreferences;

/**
 * The launcher: shows the translate screen; its options menu opens the settings screen.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the shown screen itself, so replacing
        // only on a fresh start keeps a restored settings screen from being swapped back to the
        // translate screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new TranslateFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Settings");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item opens settings, since "Settings" is the only one added; the back stack entry
        // lets Back return to the translate screen.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingFragment()).addToBackStack(null).commit();
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The floating bubble stands in for the app while it is in the background.
        if (new AppPreferences(this).isFloatingEnabled("Float")) {
            startService(new Intent(this, ChatHeadService.class));
        }
    }
}
