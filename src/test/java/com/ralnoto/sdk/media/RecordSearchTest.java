package com.ralnoto.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnoto.sdk.DevicePeer;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.RecordVideoInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/** TF-card record search on a new-platform camera over the session's device channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordSearchTest {
    private static final byte[] SESSION_KEY = "0123456789abcdef0123456789ABCDEF".getBytes();

    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    @After
    public void closeChannel() {
        LoginHelper.closeDeviceConfigSocket(false);
    }

    private int search(DevicePeer device) throws Exception {
        LoginHandle handle = new LoginHandle();
        handle.setPver(5);
        handle.setSid(3);
        handle.setsKey(SESSION_KEY);
        // the setting login leaves this channel open for later requests
        LoginHelper.setDeviceConfigSocket(device.connect(), false, SESSION_KEY, 3);
        int ret = RecordFileHelper.getRecordFilesSegmentNewPlatform(handle, 0, 0, (short) 2024, (short) 2, (short) 5,
                (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59, handler);
        shadowOf(Looper.getMainLooper()).idle();
        return ret;
    }

    private static JSONObject slice(int flag, String list) {
        try {
            return new JSONObject("{\"flag\":" + flag + ",\"list\":" + list + "}");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void searchCollectsEverySliceOfTheDay() throws Exception {
        Function<JSONObject, List<JSONObject>> camera = request -> Arrays.asList(
                DevicePeer.reply(request, 1000, slice(1, "[{\"s\":1709596800,\"d\":60,\"t\":1,\"x\":1}]")),
                DevicePeer.reply(request, 1000, slice(0, "[{\"s\":1709600400,\"d\":30,\"t\":2,\"x\":2}]")));
        try (DevicePeer device = new DevicePeer(SESSION_KEY, camera)) {
            assertEquals(256, search(device));

            JSONObject request = device.requests.get(0);
            assertEquals(Protocol.METHOD_ID_REC_FILE_LIST_REQUEST, request.getInt("method_id"));
            JSONObject params = request.getJSONObject("params");
            assertEquals(23 * 3600 + 59 * 60 + 59, params.getLong("et") - params.getLong("st"));
            Message msg = messages.get(0);
            assertEquals(272, msg.arg1);
            assertEquals(2, msg.arg2);
            ArrayList<RecordVideoInfo> segments = msg.getData().getParcelableArrayList("device_param");
            assertEquals(1709596800000L, segments.get(0).getFileTimestamp());
            assertEquals(1, segments.get(0).getRecSegment().getnType());
            // event slices (t=2) are alarm recordings
            assertEquals(3, segments.get(1).getRecSegment().getnType());
        }
    }

    @Test
    public void deviceRefusalIsReturnedWithoutResult() throws Exception {
        try (DevicePeer device = new DevicePeer(SESSION_KEY, request -> Collections.singletonList(
                DevicePeer.reply(request, Protocol.RESULT_CODE_REC_NOT_EXIST, null)))) {
            assertEquals(Protocol.RESULT_CODE_REC_NOT_EXIST, search(device));
            assertTrue(messages.isEmpty());
        }
    }
}
