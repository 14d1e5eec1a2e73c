package com.rallerel.media.report.net;

/**
 * Sends the player's reports.
 */
public interface Requester {

    /** result of one report */
    interface Callback {
        void onSuccess(int stateCode);

        void onFailure(int code, String msg);
    }
}
