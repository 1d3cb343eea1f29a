// A small replacement, written for this app, for the library com.lib.music.player.lib, which no registry serves.
package com.lib.music.player.lib.manager;

import java.util.Observable;

/**
 * The subject the player's observers watch; each notification carries a MusicStatus.
 */
public class MusicSubjectObservable extends Observable {

    public void updateSubjectObserver(Object status) {
        setChanged();
        notifyObservers(status);
    }
}
