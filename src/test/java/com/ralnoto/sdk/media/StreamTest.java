/*
 * Exercises HSMediaPlayer and HSFileDownloader with a hand-built old-platform LoginHandle on the
 * LAN, where starting live view or talk reports failure. The download test feeds progress the way
 * the media library would, by calling jniCallOnStateChange directly, and checks that reports stop
 * reaching the callback once the download is stopped.
 */
package com.ralnoto.sdk.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Live view, talk and record download on an old-platform camera, both run by the native media library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamTest {

    private static LoginHandle oldPlatformHandle() {
        LoginHandle handle = new LoginHandle();
        handle.setnDeviceID(12345678);
        handle.setVersion(Functions.SETTING_VERSION);
        handle.setbInLan(true);
        handle.setStrLanIP("127.0.0.1");
        return handle;
    }

    @Test
    public void liveViewAndTalkReportFailureFromNativeStandIn() {
        HSMediaPlayer player = new HSMediaPlayer(RuntimeEnvironment.getApplication(), false);
        // Live view on window 0 and talk both return false in this environment.
        assertFalse(player.startPlay(0, 0, 0, false, oldPlatformHandle(), 0));
        assertFalse(player.startSpeak());
        // only four play windows exist
        assertFalse(player.startPlay(4, 0, 0, false, oldPlatformHandle(), 0));
    }

    @Test
    public void mutedMicrophoneIsKeptForTalk() {
        HSMediaPlayer player = new HSMediaPlayer(RuntimeEnvironment.getApplication(), false);
        // the call screen's microphone switch: while muted, talk sends silence
        player.setMicrophoneMuted(true);
        assertTrue(player.isMicrophoneMuted());
        player.setMicrophoneMuted(false);
        assertFalse(player.isMicrophoneMuted());
    }

    @Test
    public void downloadForwardsProgressUntilStopped() {
        HSFileDownloader downloader = new HSFileDownloader();
        RecordVideoInfo record = new RecordVideoInfo();
        record.setnFileID(4);
        record.setStrFileName("r4");
        List<int[]> progress = new ArrayList<>();
        IDownloadCallback callback = (source, state, percent) -> progress.add(new int[]{state, percent});

        // An empty local path is refused, and no download starts.
        assertFalse(downloader.startDownloadRecordVideo(oldPlatformHandle(), record, "", callback, 0));
        assertTrue(downloader.startDownloadRecordVideo(oldPlatformHandle(), record, "/sdcard/r4.mp4", callback, 0));
        assertTrue(downloader.isDownloading());
        // as the media library reports it
        downloader.jniCallOnStateChange(1, 50);
        // After the stop, isDownloading turns false and the 60% report that follows is not passed
        // on, so only (1, 50) is recorded.
        downloader.stopDownloadRecordVideo();
        downloader.jniCallOnStateChange(1, 60);

        assertFalse(downloader.isDownloading());
        assertEquals(1, progress.size());
        assertArrayEquals(new int[]{1, 50}, progress.get(0));
    }
}
