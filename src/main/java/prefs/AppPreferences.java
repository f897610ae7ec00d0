/*
 * Wraps one private shared-preferences file named "default" that every instance reads and writes,
 * so a value set through one instance is seen through any other. Getters return the caller's
 * default when the key was never written; setters use apply, which updates memory at once and
 * writes to disk later.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the chosen language labels and the floating and clipboard switches.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
    }

    public String getSourceLanguage(String defaultLabel) {
        return preferences.getString("sourceLanguage", defaultLabel);
    }

    public String getTargetLanguage(String defaultLabel) {
        return preferences.getString("targetLanguage", defaultLabel);
    }

    public void setSourceLanguage(String label) {
        preferences.edit().putString("sourceLanguage", label).apply();
    }

    public void setTargetLanguage(String label) {
        preferences.edit().putString("targetLanguage", label).apply();
    }

    /**
     * The key comes from the caller, so this and isClipEnabled read the same kind of boolean; the
     * code shown uses "Float" and "Clip".
     */
    public boolean isFloatingEnabled(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setFloatingEnabled(String key, boolean enabled) {
        preferences.edit().putBoolean(key, enabled).apply();
    }

    public boolean isClipEnabled(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setClipEnabled(String key, boolean enabled) {
        preferences.edit().putBoolean(key, enabled).apply();
    }
}
