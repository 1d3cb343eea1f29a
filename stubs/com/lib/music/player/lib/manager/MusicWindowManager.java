// A small replacement, written for this app, for the library com.lib.music.player.lib, which no registry serves.
package com.lib.music.player.lib.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Observer;

/**
 * The floating mini player: a play/pause button over all apps, which follows the player's state.
 */
public class MusicWindowManager {

    private static MusicWindowManager sInstance;

    private ImageView mWindowView;

    private final Observer mObserver = (o, arg) -> mWindowView.post(this::updateIcon);

    public static synchronized MusicWindowManager getInstance() {
        if (sInstance == null) {
            sInstance = new MusicWindowManager();
        }
        return sInstance;
    }

    /**
     * Whether the app may draw over other apps (always before Android 6.0).
     */
    public boolean checkAlertWindowsPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Shows the mini player at the bottom right unless it is shown already; needs the overlay
     * permission.
     */
    public void createMiniJukeboxWindow(Context context) {
        if (mWindowView != null) {
            return;
        }
        Context app = context.getApplicationContext();
        mWindowView = new ImageView(app);
        mWindowView.setOnClickListener(v -> MusicPlayerManager.getInstance().playOrPause());
        updateIcon();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(mWindowView, params);
        MusicPlayerManager.getInstance().addObservable(mObserver);
    }

    /**
     * Removes the mini player if it is shown.
     */
    public void removeAllWindowView(Context context) {
        if (mWindowView != null) {
            MusicPlayerManager.getInstance().removeObserver(mObserver);
            ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(mWindowView);
            mWindowView = null;
        }
    }

    public void onDestroy() {
        if (mWindowView != null) {
            removeAllWindowView(mWindowView.getContext());
        }
    }

    private void updateIcon() {
        if (mWindowView != null) {
            mWindowView.setImageResource(MusicPlayerManager.getInstance().isPlaying()
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
