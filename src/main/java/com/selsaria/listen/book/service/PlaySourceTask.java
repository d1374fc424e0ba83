/*
 * A Runnable that hands one path to the Player singleton, using the service as its context.
 */
package com.selsaria.listen.book.service;

import com.selsaria.listen.book.play.Player;

class PlaySourceTask implements Runnable {
    /**
     * Package-private; it supplies the context for Player.getInstance.
     */
    final PlayService service;
    private final String path;

    PlaySourceTask(PlayService service, String path) {
        this.service = service;
        this.path = path;
    }

    /**
     * Opens the source on a pool thread; the player starts once it is prepared.
     */
    @Override
    public void run() {
        Player.getInstance(service).setSource(path);
    }
}
