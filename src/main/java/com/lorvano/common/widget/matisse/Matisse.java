package com.lorvano.common.widget.matisse;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.lorvano.common.application.Application;
import com.lorvano.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the result Intent of the picker that {@link MatisseClient} opens.
 */
public final class Matisse {

    /**
     * The picked content Uris: every item of a multiple pick, or the single data Uri.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * Local file paths of the picked items. Each is copied into the app's cache folder as
     * "pick{time}_{index}.{ext}" (one dot only, since the upload takes the part after it as the
     * type), so it can be read as a File. Items that cannot be read are left out. This blocks, so
     * call it off the UI thread.
     */
    public static List<String> obtainPathResult(Intent data) {
        Context context = Application.getContext();
        ContentResolver resolver = context.getContentResolver();
        List<String> paths = new ArrayList<>();
        List<Uri> uris = obtainResult(data);
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            File file = new File(context.getCacheDir(), "pick" + System.currentTimeMillis() + "_" + i + "." + (ext == null ? "jpg" : ext));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                paths.add(file.getAbsolutePath());
            } catch (IOException e) {
                LogUtil.e(e);
            }
        }
        return paths;
    }

    /**
     * Always true: the system picker hands over the original file, never a compressed copy.
     */
    public static boolean obtainOriginalState(Intent data) {
        return true;
    }
}
