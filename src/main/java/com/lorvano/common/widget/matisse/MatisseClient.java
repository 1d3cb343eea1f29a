package com.lorvano.common.widget.matisse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the system picker for one item from an Activity or a support Fragment; the result comes
 * back to that host's onActivityResult with {@link #REQUEST_CODE} and is read with {@link Matisse}.
 */
public class MatisseClient {
    public static final int REQUEST_CODE = 23;
    private Activity activity;
    private Fragment fragment;

    public MatisseClient(Activity activity) {
        this.activity = activity;
    }

    public MatisseClient(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Picks a picture, or with isOnlyImage false a picture or a video.
     */
    public void zhihu(boolean isOnlyImage) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(isOnlyImage ? "image/*" : "*/*");
        if (!isOnlyImage) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
