package com.rallerel.media.player;

/**
 * The player core's log.
 */
public class MgtvPlayerLogger {

    /** receives each log line of the player core */
    public interface OnLogCallback {
        void onLogCb(int type, String tag, String message, String exception);
    }
}
