// Stand-in for the native "mp4FilePlayer" library behind NVFilePlayer, the album's video player: a local
// video's info is read from the file (a plain camera: no panorama or splicing; it was recorded when the
// file was last written), and a file that exists plays, reporting its start as the library does. There
// is no picture. The other native methods keep Robolectric's default through instrumentation.
package com.ralnoto.sdk.shadows;

import com.ralnoto.sdk.media.NVFilePlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(className = "com.ralnoto.sdk.media.NVFilePlayer")
public class ShadowNVFilePlayer {

    /** {camType, panoX, panoY, panoRad, start (ms), 0, splicing, vsPos, three-zoom, zoom channel}, or null without a file. */
    @Implementation
    protected static long[] getVideoFileInfoWithStartTime(int inst, String fPath) {
        File file = new File(fPath);
        return file.isFile() ? new long[]{0, 0, 0, 0, file.lastModified(), 0, 0, 0, 0, 0} : null;
    }

    /** Returns the play handle (inst + 1), or 0 when the file can't be read. */
    @Implementation
    protected static int startPlayMP4File(Object player, int inst, String fPath, boolean h264, boolean h265) {
        if (!new File(fPath).isFile()) {
            return 0;
        }
        ((NVFilePlayer) player).jniCallPassMessage(0, NVFilePlayer.PLAY_SUCCESS);
        return inst + 1;
    }
}
