/*
 * Holds string keys for music playback and image or cover upgrade events; as interface fields they
 * are implicitly public static final.
 */
package com.lorvano.common.event;

public interface EventConstant {
    String EVENT_MUSIC_PLAYING = "MUSIC_PLAYING";
    String EVENT_MUSIC_REDIRECT = "MUSIC_REDIRECT";
    String EVENT_MUSIC_AUTO_NEXT = "EVENT_MUSIC_AUTO_NEXT";
    String EVENT_UPGRADE_IMG= "UPGRADE_IMG";
    String EVENT_UPGRADE_COVER = "UPGRADE_COVER";

}
