package com.lorvano.common.widget.button;

import android.view.View;

/**
 * A fixed set of views that are shown and hidden together.
 */
public class Group {
    private final View[] views;

    public Group(View[] views) {
        this.views = views;
    }

    public void setVisibility(int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
