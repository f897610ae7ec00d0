/*
 * While started, watches the system clipboard and forwards each new text to MainActivity. The
 * listener is registered in onCreate and removed in onDestroy, so it is active only between the
 * two.
 */
package alltranslator.translator.hien.alllanguage.clipboard;

import alltranslator.translator.hien.alllanguage.Activity.MainActivity;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.IBinder;

/**
 * Opens the app with each text copied elsewhere as extra "message". Text that the app copied
 * itself starts with "=> " and is left alone.
 */
public class clipboardservice extends Service {
    private ClipboardManager clipboard;
    /**
     * The field is set at construction, but the listener only runs after onCreate has assigned
     * clipboard, because it is registered there.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener listener = () -> {
        // coerceToText turns a non-text clip item, such as a URI, into text, so every change
        // yields a string to check.
        String text = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).coerceToText(this));
        if (!text.startsWith("=> ")) {
            // CLEAR_TOP drops any screens above an existing MainActivity, so the copied text
            // reaches the main screen.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("message", text));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        clipboard = getSystemService(ClipboardManager.class);
        clipboard.addPrimaryClipChangedListener(listener);
    }

    @Override
    public void onDestroy() {
        clipboard.removePrimaryClipChangedListener(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
