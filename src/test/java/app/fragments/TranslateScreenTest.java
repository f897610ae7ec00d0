/*
 * Tests the translate screen against a local HTTP server that answers in the translation service's
 * format, so each request travels through TranslationTask over a real socket. Each test starts
 * with English and Spanish labels stored; translate types a text, taps the button and waits until
 * the progress bar hides. Language changes are written to the preferences and shown by pausing and
 * resuming the activity. Started activities are read from the shadow, and their results are fed
 * back by hand.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alltranslator.translator.hien.alllanguage.Activity.MainActivity;
import alltranslator.translator.hien.alllanguage.Activity.OcrCaptureActivity;
import alltranslator.translator.hien.alllanguage.Adapter.SingleSelectionActivity;
import alltranslator.translator.hien.alllanguage.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import database.LocalDatabase;
import database.TranslationRecord;
import translation.TranslationTask;

public class TranslateScreenTest extends ScreenTest {
    private HttpServer server;
    private TranslateFragment fragment;

    /** A LibreTranslate-like server: answers "target:q", a 400 error for target "de", "late" after 300 ms. */
    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the server
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate", exchange -> {
            // The whole body is decoded first, then the regexes pull out the target and q values.
            // Example: q=hello&source=en&target=es&format=text is answered with 200 and
            // {"translatedText":"es:hello"}, while target=de gets 400 with an error message.
            String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            String target = form.replaceAll(".*target=([^&]*).*", "$1");
            boolean ok = !target.equals("de");
            try {
                // Input "late" delays the answer by 300 ms, so a test can act before it arrives.
                Thread.sleep(form.contains("q=late") ? 300 : 0);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body = (ok ? "{\"translatedText\":\"" + target + ":" + form.replaceAll(".*q=([^&]*).*", "$1") + "\"}"
                    : "{\"error\":\"en to de is not available\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 400, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // TranslationTask.server is static, so this points every later task at the local server.
        TranslationTask.server = "http://127.0.0.1:" + server.getAddress().getPort();
        preferences.setSourceLanguage("English (en)");
        preferences.setTargetLanguage("Spanish (es)");
        // Labels are stored before launch so the screen starts with them.
        fragment = (TranslateFragment) launch(new Intent(context, MainActivity.class));
    }

    @After
    public void stop() {
        // stop(0) frees the port without waiting for open exchanges.
        server.stop(0);
    }

    private void translate(String input) throws InterruptedException {
        fragment.inputText.setText(input);
        click(R.id.btnchangemain);
        // Waits at most 500 × 10 ms = 5 s; each idle lets callbacks queued for the main looper
        // run.
        for (int i = 0; i < 500 && fragment.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private String result() {
        return fragment.translatedTextView.getText().toString();
    }

    private int star() {
        // The resource id the icon's drawable was created from tells the plain star from the
        // selected one.
        return shadowOf(fragment.favouriteIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void translatesThroughTheServerWithProgressWhileItRuns() throws Exception {
        fragment.inputText.setText("hello");
        fragment.translateButton.performClick();
        // Right after the tap, before any answer, the progress bar shows in place of the button.
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        assertEquals(View.GONE, fragment.translateButton.getVisibility());
        translate("hello");
        // The server echoes the target and the text, so "es:hello" proves the Spanish code went
        // out with the input.
        assertEquals("es:hello", result());
        assertEquals(View.VISIBLE, fragment.translateButton.getVisibility());
    }

    @Test
    public void answerAfterTheScreenIsRecreatedIsDropped() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Catches exceptions thrown on any thread without a handler of its own, such as the
        // translation thread, which JUnit would not see.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        fragment.inputText.setText("late");
        fragment.translateButton.performClick();
        // The screen is recreated while the delayed "late" answer is still on its way.
        controller.recreate();
        // 600 ms covers the 300 ms delay; the handler is reset before the assertion so later tests
        // keep the default.
        Thread.sleep(600);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNull(crash.get());
    }

    @Test
    public void serverErrorIsShownAndEmptyInputDoesNothing() throws Exception {
        preferences.setTargetLanguage("German (de)");
        // Resume makes the screen reread the German target, which the server refuses with 400.
        controller.pause().resume();
        translate("hello");
        // The toast shows the error text from the JSON body.
        assertEquals("en to de is not available", ShadowToast.getTextOfLatestToast());
        translate("");
        // Empty input leaves the progress bar hidden and the result empty.
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals("", result());
    }

    @Test
    public void defaultLabelsWithoutCodesAreSentWhole() throws Exception {
        // commit writes synchronously, so the cleared file is in place before resume.
        context.getSharedPreferences("default", Context.MODE_PRIVATE).edit().clear().commit();
        controller.pause().resume();
        translate("hello");
        // With no stored labels the screen uses "Target", which has no code in parentheses and
        // reaches the server unchanged.
        assertEquals("Target:hello", result());
    }

    @Test
    public void offlineShowsTheDialogToTheNetworkSettingsAndStopsPollingWhenDestroyed() throws Exception {
        // With no active network, the screen treats the device as offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Relaunched so the screen sees the missing network from its start.
        fragment = (TranslateFragment) launch(new Intent(context, MainActivity.class));
        translate("hello");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Lost", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button opens the Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started().getAction());
        controller.pause().stop().destroy();
        // Ten simulated seconds run any delayed tasks still queued; one that touched the destroyed
        // screen and threw would fail the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void sameLanguageCopiesTheInputAndStoresItInHistory() throws Exception {
        preferences.setTargetLanguage("English (en)");
        controller.pause().resume();
        translate(" hello ");
        // The input comes back unchanged, spaces included, and without the "en:" prefix the server
        // would add.
        assertEquals(" hello ", result());
        LocalDatabase history = new LocalDatabase(context, "History.db");
        // History stores the trimmed input with the untrimmed result; the second check shows that
        // all four columns must match.
        assertTrue(history.contains(new TranslationRecord("hello", " hello ", "English (en)", "English (en)")));
        assertFalse(history.contains(new TranslationRecord("hello", " hello ", "English (en)", "Spanish (es)")));
    }

    @Test
    public void starAddsAndRemovesTheFavouriteAndShowsItAfterTranslating() throws Exception {
        translate(" hello ");
        assertEquals(R.drawable.star, star());
        click(R.id.addToFavourites1);
        // The favourite keeps the trimmed input but the server's result, where the spaces sent in
        // q survive.
        TranslationRecord record = new TranslationRecord("hello", "es: hello ", "English (en)", "Spanish (es)");
        assertTrue(new LocalDatabase(context, "Favourites.db").contains(record));
        // Translating the same text again finds the record in Favourites.db and shows the selected
        // star.
        translate(" hello ");
        assertEquals(R.drawable.starselected, star());
        click(R.id.addToFavourites1);
        assertFalse(new LocalDatabase(context, "Favourites.db").contains(record));
        assertEquals(R.drawable.star, star());
    }

    @Test
    public void pickedSourceLanguageShowsOnReturn() {
        click(R.id.layout1);
        Intent picker = started();
        // The source row opens the picker with "select", which makes the picker write the source
        // label.
        assertEquals("select", picker.getStringExtra("selectedlang"));
        ListView list = content(picker, SingleSelectionActivity.class);
        // Row 0 is checked because the stored source "English (en)" is first in the array.
        assertEquals(0, list.getCheckedItemPosition());
        // Row 2 is "French (fr)"; the target stays untouched.
        list.performItemClick(null, 2, 2);
        controller.pause().resume();
        assertEquals("French (fr)", fragment.sourceLanguageView.getText().toString());
        assertEquals("Spanish (es)", fragment.targetLanguageView.getText().toString());
    }

    @Test
    public void swapKeepsTheSwappedLanguagesOnResume() {
        click(R.id.changeLanguages);
        // Resume reads the labels back from the preferences, so the swap must have been stored.
        controller.pause().resume();
        assertEquals("Spanish (es)", fragment.sourceLanguageView.getText().toString());
        assertEquals("English (en)", fragment.targetLanguageView.getText().toString());
    }

    @Test
    public void copyButtonsCopyTheirOwnText() throws Exception {
        translate("hello");
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        click(R.id.copyMain);
        // The "=> " prefix marks the app's own copies, which the clipboard service ignores.
        assertEquals("=> hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.copyMain1);
        assertEquals("=> es:hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clearEmptiesBothTexts() throws Exception {
        translate("hello");
        click(R.id.close);
        assertEquals("", fragment.inputText.getText().toString());
        assertEquals("", result());
    }

    @Test
    public void speaksTheResultOrSaysTheLanguageIsNotSupported() throws Exception {
        translate("hello");
        click(R.id.voice);
        // Before any language is available, speaking shows the not-supported toast.
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
        // Making Spanish, the target's code, available lets the same tap speak the result.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        click(R.id.voice);
        assertEquals("es:hello", shadowOf(fragment.textToSpeech).getLastSpokenText());
    }

    @Test
    public void voiceInputAsksInTheSourceLanguageAndFillsThePickedCandidate() {
        // A resolvable speech intent makes the screen start recognition instead of opening the
        // store page.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), new ResolveInfo());
        click(R.id.speechs);
        Intent speech = started();
        // The language extra is the code taken from the source label "English (en)".
        assertEquals("en", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        ArrayList<String> candidates = new ArrayList<>(List.of("hello there", "yellow there"));
        // Two candidates come back, and the screen offers them in a dialog list.
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, candidates));
        idle();
        ((ListView) shadowOf(fragment.voiceDialog).getView()).performItemClick(null, 1, 1);
        // Picking row 1 of the dialog's list put "yellow there" into the input.
        assertEquals("yellow there", fragment.inputText.getText().toString());
    }

    @Test
    public void noRecognizerOpensItsStorePage() {
        // No recognizer is registered and unresolvable starts fail, so only the registered store
        // page can open.
        shadowOf(context).checkActivities(true);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox")), new ResolveInfo());
        click(R.id.speechs);
        assertEquals("market", started().getData().getScheme());
    }

    @Test
    public void cameraTextFillsTheInputAndIsAskedPermissionFirst() throws Exception {
        // With the camera permission granted, the tap goes straight to the capture screen.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.camera);
        Intent ocr = started();
        assertEquals(OcrCaptureActivity.class.getName(), ocr.getComponent().getClassName());
        // Built from the recorded intent, the capture screen asks the camera app for a photo at
        // its own file URI.
        ActivityController<OcrCaptureActivity> capture = Robolectric.buildActivity(OcrCaptureActivity.class, ocr).setup();
        Intent photo = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        // The test plays the camera app by writing hello.png into that URI.
        try (InputStream in = getClass().getResourceAsStream("/hello.png");
             OutputStream out = context.getContentResolver().openOutputStream(photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            in.transferTo(out);
        }
        // After a successful photo, the capture screen reads the text and finishes.
        shadowOf(capture.get()).receiveResult(photo, Activity.RESULT_OK, null);
        assertTrue(capture.get().isFinishing());
        // Whatever code and intent the capture screen set are handed to the main screen as the
        // answer to its request.
        shadowOf(activity).receiveResult(ocr, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());
        assertEquals("Hello world", fragment.inputText.getText().toString());
        // With the permission denied, the tap asks for CAMERA instead of starting capture.
        shadowOf(context).denyPermissions(Manifest.permission.CAMERA);
        click(R.id.camera);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void messageExtraFillsTheInput() {
        // The extra is the one the clipboard service sends with copied text.
        fragment = (TranslateFragment) launch(new Intent(context, MainActivity.class).putExtra("message", "copied text"));
        assertEquals("copied text", fragment.inputText.getText().toString());
    }

    @Test
    public void destroyStoresTheTexts() throws Exception {
        translate("hello");
        // Destroying the screen must write both texts and the favourite flag to the preferences.
        controller.pause().stop().destroy();
        SharedPreferences stored = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        assertEquals("hello", stored.getString("textToTranslate", null));
        assertEquals("es:hello", stored.getString("translatedText", null));
        // A missing key would return the default true, so false proves the flag was written.
        assertFalse(stored.getBoolean("isFavourite", true));
    }
}
