/*
 * Drives the cloud-service helper against local HttpPeer servers and checks both what it sends and
 * what it posts to a handler. Each request test points the helper at a peer, calls it, then idles
 * the Robolectric main looper so posted messages reach the handler's list before the asserts run.
 * Global server prefixes are changed per test and put back in restoreSettings. The last test calls
 * a CloudStorageClient's downloadFile from two threads for the same local path, and checks that
 * the caller arriving while the first download finishes still gets its own callback with SUCCESS.
 */
package com.ralnoto.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.HttpPeer;
import com.ralnoto.sdk.cloudStorage.CloudCredential;
import com.ralnoto.sdk.cloudStorage.CloudStorageClient;
import com.ralnoto.sdk.cloudStorage.DownloadParams;
import com.ralnoto.sdk.cloudStorage.ListObjectsParams;
import com.ralnoto.sdk.cloudStorage.PaginatedCloudObjectInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.HttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Cloud storage: activating a plan and listing cloud recordings against the billing and storage servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudServiceTest {
    /**
     * Messages the handler received, in order; filled on the main looper and read only after
     * idle().
     */
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message because the looper recycles the original once handleMessage
            // returns, which would clear what, arg1, arg2 and the data before the asserts read
            // them.
            messages.add(Message.obtain(msg));
        }
    };
    /**
     * Read when the test instance is built, so restoreSettings can put back the prefix a test
     * overwrites; JUnit builds a fresh instance for each test.
     */
    private final String savedPrefix = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX;

    @After
    public void restoreSettings() {
        // These settings are static, so an override left in place would send later tests to a peer
        // that is already closed.
        GlobalConfiguration.sIsAssignHttpRequestPrefix = false;
        GlobalConfiguration.sAssignHttpRequestPrefix = "";
        HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = savedPrefix;
    }

    @Test
    public void activatingPlanReportsServerResult() throws Exception {
        try (HttpPeer billing = new HttpPeer(Map.of("/device/activate-service", "{\"result\":1001,\"describe\":5}"), 200)) {
            // the developer option that assigns the server sets both fields
            GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
            // The peer's base URL plus a slash serves as the billing prefix, so the helper's
            // request lands on /device/activate-service.
            GlobalConfiguration.sAssignHttpRequestPrefix = billing.url() + "/";
            HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = GlobalConfiguration.sAssignHttpRequestPrefix;

            int ret = CloudServiceHelper.activateService(0, 12345678, "admin", "pw", "token", 42, 3, handler, null, null);
            shadowOf(Looper.getMainLooper()).idle();

            // The call returns 256 when the request went through; the server's own answer travels
            // in the message, with what 78, arg1 the "result" field 1001 and arg2 the "describe"
            // field 5.
            assertEquals(256, ret);
            assertEquals(1, messages.size());
            assertEquals(78, messages.get(0).what);
            assertEquals(1001, messages.get(0).arg1);
            assertEquals(5, messages.get(0).arg2);
            JSONObject body = new JSONObject(billing.bodies.get("/device/activate-service"));
            // The password is sent as its MD5 hash, not as plain text.
            assertEquals(GlobalDefines.md5("pw"), body.getString("password"));
            // The sign is the MD5 of accesstoken, deviceid and timestamp joined as key=value pairs
            // with "&" plus a fixed suffix; the timestamp is read back from the body, so the check
            // holds whatever clock time the helper used.
            assertEquals(GlobalDefines.md5("accesstoken=token&deviceid=12345678&timestamp=" + body.getLong("timestamp") + "SHOP_SIGN_SECRET"),
                    body.getString("sign"));
        }
    }

    @Test
    public void cloudRecordListReadsPackedTimesAndSendsOneBasedMonth() throws Exception {
        // Times are packed as decimal HHMMSS: start 83005 is 08:30:05 and end 83105 is 08:31:05,
        // which the asserts below read back as hour, minute and second.
        String list = "{\"files\":[{\"id\":4,\"name\":\"r4\",\"size\":900,\"duration\":60,\"start\":83005,\"end\":83105}],\"cam_type\":2}";
        try (HttpPeer storage = new HttpPeer(Map.of("/record/list", list), 200)) {
            // The month is passed counting from 0, so (short) 2 means March; the body carries it
            // as "20240305", and the end time 23:59:59 as "235959".
            int ret = CloudServiceHelper.Cloud_getRecordFileServer(0, "token", 42, handler, 12345678, storage.host(), storage.port(), 0, 1,
                    (short) 2024, (short) 2, (short) 5, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(256, ret);
            JSONObject body = new JSONObject(storage.bodies.get("/record/list"));
            assertEquals("20240305", body.getString("date"));
            assertEquals("235959", body.getString("end"));
            Message msg = messages.get(0);
            // Message 10601 carries the file list under "device_param"; arg2 is 1 here, matching
            // the single file the peer returned.
            assertEquals(10601, msg.what);
            assertEquals(1, msg.arg2);
            ArrayList<RecordFileInfo> files = msg.getData().getParcelableArrayList("device_param");
            RecordFileInfo file = files.get(0);
            assertEquals(8, file.getuStartHour());
            assertEquals(30, file.getuStartMin());
            assertEquals(5, file.getuStartSec());
            assertEquals(31, file.getuEndMin());
        }
    }

    @Test
    public void failedRequestSendsNoMessage() throws Exception {
        // An empty route map gives the peer no /record/list answer, so the request fails; the
        // helper then returns -257 and posts nothing.
        try (HttpPeer storage = new HttpPeer(Map.of(), 200)) {
            int ret = CloudServiceHelper.Cloud_getRecordFileServer(0, "token", 42, handler, 12345678, storage.host(), storage.port(), 0, 1,
                    (short) 2024, (short) 2, (short) 5, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(-257, ret);
            assertTrue(messages.isEmpty());
        }
    }

    @Test
    public void thumbnailAskedAgainWhileFirstDownloadFinishesReportsToSecondCaller() throws Exception {
        // A name that is unique per run keeps a file left by an earlier run from being found in
        // the cache directory.
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumb-" + System.nanoTime() + ".jpg").getPath();
        CountDownLatch secondDownloading = new CountDownLatch(1);
        CountDownLatch releaseSecond = new CountDownLatch(1);
        // Counts doDownloadFile calls; it is an array so the anonymous client can increment it.
        int[] downloads = {0};
        CloudStorageClient client = new CloudStorageClient() {
            @Override
            public boolean refreshCredentials(CloudCredential credential) {
                return true;
            }

            @Override
            public PaginatedCloudObjectInfo doListObjects(ListObjectsParams params) {
                return null;
            }

            @Override
            public ResultCode doDownloadFile(DownloadParams params) {
                // Only the second call pauses: it signals that it has started, then waits up to 5
                // s for releaseSecond, so the second download is still in flight while the first
                // caller is inside its callback.
                if (++downloads[0] == 2) {
                    secondDownloading.countDown();
                    try {
                        releaseSecond.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        return ResultCode.ERR_INTERRUPTED;
                    }
                }
                // Writes one byte so that the local file exists and is not empty after a
                // successful download.
                try (FileOutputStream out = new FileOutputStream(params.getLocalPath())) {
                    out.write(1);
                } catch (Exception e) {
                    return ResultCode.ERR_UNDEFINE;
                }
                return ResultCode.SUCCESS;
            }
        };
        AtomicReference<CloudStorageClient.ResultCode> secondReported = new AtomicReference<>();
        CountDownLatch secondCallback = new CountDownLatch(1);
        DownloadParams second = new DownloadParams("bucket", "thumb", path);
        second.setCallback(code -> {
            secondReported.set(code);
            secondCallback.countDown();
        });
        // Started from inside the first callback, so the second request arrives while
        // downloadFile(first) has not yet returned.
        Thread secondCaller = new Thread(() -> client.downloadFile(second));
        // the live page and the cloud page ask for the same thumbnail; the second asks as the first is finishing
        DownloadParams first = new DownloadParams("bucket", "thumb", path);
        first.setCallback(code -> {
            secondCaller.start();
            try {
                // Waits until the second thread is inside doDownloadFile, blocked on a monitor, or
                // finished, so that downloadFile(first) returns only after the second request has
                // reached the client.
                while (secondCaller.isAlive() && secondDownloading.getCount() > 0
                        && secondCaller.getState() != Thread.State.BLOCKED) {
                    Thread.sleep(10);
                }
            } catch (InterruptedException ignored) {
            }
        });

        // releaseSecond is counted down only after this returns, so a second download waiting on
        // it cannot finish before the first.
        assertEquals(CloudStorageClient.ResultCode.SUCCESS, client.downloadFile(first));
        releaseSecond.countDown();
        secondCaller.join(5000);

        // The second caller must receive its own callback with SUCCESS rather than be dropped
        // because a download of the same path was just completing.
        assertTrue(secondCallback.await(5, TimeUnit.SECONDS));
        assertEquals(CloudStorageClient.ResultCode.SUCCESS, secondReported.get());
    }
}
