// A small replacement, written for this app, for the library com.lib.music.player.lib, which no registry serves.
package com.lib.music.player.lib.listener;

import android.view.View;

/**
 * Told of a tap on a track in a list or a play bar.
 */
public interface MusicOnItemClickListener {

    /**
     * @param tag what was tapped, e.g. "ITEM_CLICK", "HEAD_CLICK" or "PLAYBAR_CLICK"
     * @param musicId the id of the track tapped
     */
    void onItemClick(String tag, View view, int position, long musicId);
}
