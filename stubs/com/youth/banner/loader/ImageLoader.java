/*
 * Small replacement, written for this app, for the com.youth.banner library, which no registry
 * serves: how the banner puts one image into its view.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the image at {@code path} (whatever the banner was given) into {@code imageView}.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
