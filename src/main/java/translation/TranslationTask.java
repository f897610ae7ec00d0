/*
 * Sends one text to a translation server's /translate endpoint and reports the answer to a
 * callback. execute starts a new thread for each call, and the callback runs on that thread, not
 * the main thread, so a caller that touches views must move back to the main thread itself.
 */
package translation;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Translates one text with a LibreTranslate-compatible server, on a background thread.
 */
public class TranslationTask {
    /** The server's address: this machine, where the stand-in in stubs/ listens by default. */
    public static String server = "http://127.0.0.1:5000";
    private final String sourceCode, targetCode, text;

    public interface TranslationCallback {
        void onSuccess(String result);

        void onFailure(String error);
    }

    public TranslationTask(String sourceCode, String targetCode, String text) {
        this.sourceCode = sourceCode;
        this.targetCode = targetCode;
        this.text = text;
    }

    public void execute(TranslationCallback callback) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/translate").openConnection();
                // Writing a request body makes HttpURLConnection send a POST.
                connection.setDoOutput(true);
                // Example: text "a b", source "en" and target "es" give
                // q=a+b&source=en&target=es&format=text.
                String form = "q=" + URLEncoder.encode(text, "UTF-8") + "&source=" + URLEncoder.encode(sourceCode, "UTF-8")
                        + "&target=" + URLEncoder.encode(targetCode, "UTF-8") + "&format=text";
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
                // For codes of 400 and above getInputStream throws, so the body is read from the
                // error stream, which carries the server's JSON error.
                boolean ok = connection.getResponseCode() < 400;
                InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
                // The \\A delimiter makes next() return the whole body as one token; an empty body
                // makes next() throw, which ends in onFailure.
                JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                if (ok) {
                    callback.onSuccess(answer.getString("translatedText"));
                } else {
                    callback.onFailure(answer.getString("error"));
                }
            } catch (Exception e) {
                // Any failure, from the connection to a missing JSON key, becomes onFailure with
                // the exception's message, which can be null.
                callback.onFailure(e.getMessage());
            }
        }).start();
    }
}
