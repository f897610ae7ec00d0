package analytics;

import android.util.Log;

/**
 * Writes app events to Logcat; nothing is sent anywhere. enabled and stopped steer the
 * connection check of the translate screen.
 */
public class Analytics {
    private static final Analytics instance = new Analytics();
    public boolean enabled;
    public boolean stopped;

    public static Analytics getInstance() {
        return instance;
    }

    public void logEvent(String event, String value) {
        Log.d("Analytics", event + ": " + value);
    }
}
