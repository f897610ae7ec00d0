/*
 * Tests the settings screen reached through the main screen's menu: each switch or row is tapped,
 * and the test checks the stored preference and the intent or service the tap starts. Started
 * services are only recorded, not run, so the service tests build the service themselves to check
 * the bubble window and the clipboard listener. Results of started activities are fed back through
 * the activity shadow.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alltranslator.translator.hien.alllanguage.Activity.MainActivity;
import alltranslator.translator.hien.alllanguage.Adapter.SingleSelectionActivity;
import alltranslator.translator.hien.alllanguage.Ads.ActivityPremium;
import alltranslator.translator.hien.alllanguage.R;
import alltranslator.translator.hien.alllanguage.chathead.ChatHeadService;
import alltranslator.translator.hien.alllanguage.clipboard.clipboardservice;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class SettingScreenTest extends ScreenTest {
    private SettingFragment settings;

    /** Opens the settings screen from the main screen's options menu, as a user does. */
    @Before
    public void openSettings() {
        launch(new Intent(context, MainActivity.class));
        // MenuBuilder is a real menu, so the activity's own code fills it and the item chosen is
        // the one it added.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.getItem(0).getTitle());
        activity.onOptionsItemSelected(menu.getItem(0));
        // screen() idles, so the settings transaction from the menu item is committed before the
        // cast.
        settings = (SettingFragment) screen();
    }

    private String startedService() {
        return shadowOf(context).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void floatingSwitchAsksForOverlayPermissionThenShowsTheBubbleWhenTheAppStops() {
        // Without the overlay permission, the first tap only sends the user to the permission page
        // and leaves "Float" off.
        click(R.id.floatingwidget);
        Intent permission = started();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        assertFalse(preferences.isFloatingEnabled("Float"));
        ShadowSettings.setCanDrawOverlays(true);
        // Once the permission is granted, a result for that same request turns the switch on.
        shadowOf(activity).receiveResult(permission, Activity.RESULT_OK, null);
        assertTrue(preferences.isFloatingEnabled("Float"));
        // Stopping the activity runs MainActivity.onStop, which starts the bubble service because
        // "Float" is now on.
        controller.pause().stop();
        assertEquals(ChatHeadService.class.getName(), startedService());

        // The recorded start did not run the service, so it is created here to check its window.
        ServiceController<ChatHeadService> service = Robolectric.buildService(ChatHeadService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(WindowManager.class));
        // The bubble is the last view added to the window manager.
        View bubble = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) bubble.getLayoutParams()).type);
        bubble.performClick();
        Intent opened = started();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Destroying the service must take the bubble off the screen.
        service.destroy();
        assertFalse(windows.getViews().contains(bubble));
    }

    @Test
    public void clipboardSwitchStartsTheServiceThatOpensTheAppWithCopiedText() {
        // Turning the switch on stores "Clip" and starts the clipboard service.
        click(R.id.switch2clip);
        assertTrue(preferences.isClipEnabled("Clip"));
        assertEquals(clipboardservice.class.getName(), startedService());
        // Created by hand so that its listener is registered with the clipboard.
        Robolectric.buildService(clipboardservice.class).create();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        // Text starting with "=> " is what the app copies itself, so it opens nothing.
        clipboard.setPrimaryClip(ClipData.newPlainText("label", "=> copied by the app"));
        assertNull(started());
        clipboard.setPrimaryClip(ClipData.newPlainText("label", "good morning"));
        assertEquals("good morning", started().getStringExtra("message"));
        // A second tap turns the switch off and stops the service.
        click(R.id.switch2clip);
        assertFalse(preferences.isClipEnabled("Clip"));
        assertEquals(clipboardservice.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void languageRowSetsTheTargetLanguage() {
        // The picker is built from the intent the language row started; position 3 holds "Catalan
        // (ca)".
        click(R.id.droplang);
        ((ListView) content(started(), SingleSelectionActivity.class)).performItemClick(null, 3, 3);
        // The source getter still returns its default, so the pick was not stored as the source.
        assertEquals("Target", preferences.getSourceLanguage("Target"));
        // Pausing and resuming lets the screen reread the stored target into both views.
        controller.pause().resume();
        assertEquals("Catalan (ca)", settings.languageNameView.getText().toString());
        assertEquals("Catalan (ca)", settings.translateClipView.getText().toString());
    }

    @Test
    public void shareSendsTheDownloadLink() {
        click(R.id.ll_share);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download Link"));
    }

    @Test
    public void rateOpensTheStoreOrTheWebPageWithoutAStoreApp() {
        click(R.id.ll_rate);
        // Without checkActivities the store intent is recorded even though nothing can open it.
        assertEquals("market://details?id=" + context.getPackageName(), started().getDataString());
        // From here on, an intent with no matching activity fails to start, so the screen must
        // fall back to the web page, which is registered as resolvable.
        shadowOf(context).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        click(R.id.ll_rate);
        assertEquals(web.getData(), started().getData());
    }

    @Test
    public void premiumPurchaseIsNotCompleted() {
        click(R.id.ll_premium);
        LinearLayout premium = content(started(), ActivityPremium.class);
        // Child 1 is the Buy button and child 0 the message; the billing call reports no completed
        // purchase.
        premium.getChildAt(1).performClick();
        assertEquals("The purchase was not completed.", ((TextView) premium.getChildAt(0)).getText().toString());
    }
}
