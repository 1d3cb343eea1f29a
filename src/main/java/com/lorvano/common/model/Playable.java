/*
 * Describes a serializable media item with a cover, title, play URL and an int progress that can
 * be set and read.
 */
package com.lorvano.common.model;

import java.io.Serializable;

/**
 * playable media item
 */
public interface Playable extends Serializable {
    String getCover();

    String getTitle();

    String getPlayUrl();

    void progress(int progress);

    int progress();
}
