/*
 * Keeps process-wide playback window state for four windows in static fields guarded by the class
 * lock, so callers on different threads see consistent values; an index outside 0 to 3 is silently
 * ignored.
 */
package com.ralnoto.sdk.media;

/**
 * 播放窗口的选择和播放状态。窗口下标为0到3。
 */
public class Player {
    private static final int WINDOW_COUNT = 4;

    /**
     * Window 0 is selected until SelectWindow picks another one.
     */
    private static int sCurrentSelWindow = 0;
    private static final boolean[] sPlaying = new boolean[WINDOW_COUNT];

    /**
     * 当前选中的播放窗口。
     */
    public static synchronized int CurrentSelPlayer() {
        return sCurrentSelWindow;
    }

    /**
     * 选中一个播放窗口，下标超出0到3时不改变选择。
     */
    public static synchronized void SelectWindow(int windowIndex) {
        if (windowIndex >= 0 && windowIndex < WINDOW_COUNT) {
            sCurrentSelWindow = windowIndex;
        }
    }

    /**
     * 记录窗口是否在播放，下标超出0到3时忽略。
     */
    public static synchronized void setPlaying(int windowIndex, boolean isPlaying) {
        if (windowIndex >= 0 && windowIndex < WINDOW_COUNT) {
            sPlaying[windowIndex] = isPlaying;
        }
    }
}
