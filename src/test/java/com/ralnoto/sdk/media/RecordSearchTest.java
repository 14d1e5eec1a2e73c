/*
 * Searches a camera's TF-card records for 5 March 2024 and checks what reaches the handler or the
 * callback. The new-platform path logs in on the LAN, opens the device config socket with the
 * login's session key and sid, calls getRecordFilesSegmentNewPlatform, and idles the main looper
 * so the handler's message can be read. closeChannel shuts that socket after each test. The
 * old-platform path logs in through the library and collects segments through the listener of
 * getRecordVideoInTFCard.
 */
package com.ralnoto.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileParam;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.shadows.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * TF-card record search of a camera on the shelf: a new-platform one over the session's device channel, an
 * old-platform one through the media library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordSearchTest {
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles the message after handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    };

    @After
    public void closeChannel() {
        // The config socket is held statically by LoginHelper, so it is closed here to keep it
        // from reaching the next test.
        LoginHelper.closeDeviceConfigSocket(false);
    }

    /** Searches 2024-03-05 (month from 0: 2) on the camera over the channel its LAN login left open. */
    private int search(Camera camera) throws Exception {
        DeviceInfo device = new DeviceInfo(0, camera.id, "cam", "127.0.0.1", camera.jsonPort(), "admin", "secret", "",
                Defines.SERVER_SAVE_TYPE_SEARCH);
        device.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        LoginHandle handle = LoginHelper.lanLogin(device, Defines.LOGIN_FOR_SETTING);
        handle.setPver(5);
        // the setting login leaves this channel open for later requests
        LoginHelper.setDeviceConfigSocket(new Socket(InetAddress.getLoopbackAddress(), camera.jsonPort()), false, handle.getsKey(), handle.getSid());
        int ret = RecordFileHelper.getRecordFilesSegmentNewPlatform(handle, 0, 0, (short) 2024, (short) 2, (short) 5,
                (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59, handler);
        shadowOf(Looper.getMainLooper()).idle();
        return ret;
    }

    private static long at(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the value matches the camera's
        // timestamps for the same minute in the default time zone.
        time.clear();
        time.set(2024, Calendar.MARCH, 5, hour, minute);
        return time.getTimeInMillis();
    }

    @Test
    public void searchCollectsTheRecordsOfTheDay() throws Exception {
        Camera camera = Camera.put(81234568, "secret");
        camera.record(at(8, 0), 60, 1);
        camera.record(at(9, 0), 30, 2);
        // One minute before midnight on 4 March, which lies outside the searched day and must not
        // be counted.
        camera.record(at(0, 0) - 60_000, 30, 1);
        assertEquals(256, search(camera));

        Message msg = messages.get(0);
        assertEquals(272, msg.arg1);
        // Only the two records of 5 March count, and the 8:00 one comes first.
        assertEquals(2, msg.arg2);
        ArrayList<RecordVideoInfo> segments = msg.getData().getParcelableArrayList("device_param");
        assertEquals(at(8, 0), segments.get(0).getFileTimestamp());
        assertEquals(at(8, 0), segments.get(0).getRecSegment().getNvtStartTime().getlTime());
        // Record type 1 keeps type 1.
        assertEquals(1, segments.get(0).getRecSegment().getnType());
        // event slices (t=2) are alarm recordings
        assertEquals(3, segments.get(1).getRecSegment().getnType());
    }

    @Test
    public void deviceRefusalIsReturnedWithoutResult() throws Exception {
        // A camera with no records refuses the search; its code is returned as it is and nothing
        // is posted.
        assertEquals(Protocol.RESULT_CODE_REC_NOT_EXIST, search(Camera.put(81234569, "secret")));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void oldPlatformCameraIsSearchedThroughTheLibrary() throws Exception {
        Camera camera = Camera.put(12345679, "pw");
        camera.record(at(8, 0), 60, 1);
        LoginHandle handle = LoginHelper.login(RuntimeEnvironment.getApplication(),
                new DeviceInfo(0, 12345679, "cam", "127.0.0.1", 8800, "admin", "pw", "", Defines.SERVER_SAVE_TYPE_SEARCH), Defines.LOGIN_FOR_PLAY);
        List<RecordVideoInfo> found = new ArrayList<>();
        // RecordFileParam also counts the month from 0: 2 gives the "search 2024-03-05" that the
        // camera logs in taken.
        assertEquals(256, RecordFileHelper.getRecordVideoInTFCard(handle, 0, new RecordFileParam(0, 2, 0, 2024, 2, 5, 0, 0, 0, 23, 59, 59),
                false, (total, count, list) -> found.addAll(list)));
        assertEquals(1, found.size());
        assertEquals("search 2024-03-05", camera.taken.get(camera.taken.size() - 1));
    }
}
