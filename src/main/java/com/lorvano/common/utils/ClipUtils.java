/*
 * Puts a string on the system clipboard through the application context's clipboard service.
 */
package com.lorvano.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.lorvano.common.application.Application;

/**
 * desc:剪贴板
 **/
public class ClipUtils {

    public static void copy(String str) {
        ClipboardManager cmb = (ClipboardManager) Application.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Stored as a raw URI clip, so paste targets receive a Uri rather than plain text.
        ClipData clipData = ClipData.newRawUri("Label", Uri.parse(str));
        cmb.setPrimaryClip(clipData);
    }
}
