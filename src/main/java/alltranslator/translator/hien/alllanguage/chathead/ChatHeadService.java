/*
 * Runs as a started service whose whole life is one overlay window: onCreate adds the bubble image
 * to the window manager and onDestroy removes that same view. Starting it again while it runs does
 * not call onCreate again, so repeated starts add no second bubble.
 */
package alltranslator.translator.hien.alllanguage.chathead;

import alltranslator.translator.hien.alllanguage.Activity.MainActivity;
import alltranslator.translator.hien.alllanguage.R;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Floating bubble over other apps; a tap on it opens the app.
 */
public class ChatHeadService extends Service {
    private ImageView bubble;

    @Override
    public void onCreate() {
        super.onCreate();
        bubble = new ImageView(this);
        bubble.setImageResource(R.drawable.bubble);
        // FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own to start an
        // activity in.
        bubble.setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        // TYPE_APPLICATION_OVERLAY puts the bubble above other apps and needs the overlay
        // permission; FLAG_NOT_FOCUSABLE keeps key input going to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        getSystemService(WindowManager.class).addView(bubble, params);
    }

    @Override
    public void onDestroy() {
        getSystemService(WindowManager.class).removeView(bubble);
        super.onDestroy();
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
