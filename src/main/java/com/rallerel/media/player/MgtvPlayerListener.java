/*
 * Groups the player core's callback interfaces, one nested interface per event kind, plus the
 * FrameClock type that frame callbacks carry. Most callbacks pass two int extras. The error, info
 * and buffering-timeout callbacks return a boolean to the caller. The source-switch, recording,
 * data-loading and warning callbacks bundle related events in a single interface.
 */
package com.rallerel.media.player;

/**
 * Listeners of the player core's events.
 */
public interface MgtvPlayerListener {

    /** the clock of a rendered video frame */
    class FrameClock {
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnCompletionListener {
        void onCompletion(int extra0, int extra1);
    }

    interface OnErrorListener {
        boolean onError(int extra0, int extra1);
    }

    interface OnInfoListener {
        boolean onInfo(int extra0, int extra1);
    }

    interface OnInfoStringListener {
        boolean onInfo(int extra0, String extra1);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(int extra0, int extra1);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnBufferingTimeoutListener {
        boolean onBufferingTimeout(int extra0, int extra1);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    /**
     * There are three outcomes for a source switch, and each one reports the url involved along
     * with two int arguments.
     */
    interface OnSwitchSourceListener {
        void onSwitchSourceComplete(String url, int arg0, int arg1);

        void onSwitchSourceFailed(String url, int arg0, int arg1);

        void onSwitchSourceInfo(String url, int arg0, int arg1);
    }

    interface OnRecordVideoListener {
        void onRecordVideoErr(int what, int extra);

        void onRecordVideoInfo(int what, int extra);
    }

    /**
     * Paired hooks, one after data loading is paused and one before it resumes.
     */
    interface OnLoadDataListener {
        void onAfterLoadDataPaused();

        void onBeforeLoadDataResume();
    }

    interface OnWarningListener {
        void onWarning(int what, String arg1, String arg2, Object arg3);

        /**
         * Reports a skipped segment by its type string and its start and finish times, separately
         * from the generic warning above.
         */
        void onTsSkip(String tsType, int startTime, int finishTime);
    }

    interface OnSourceNetHandledListener {
    }
}
