package com.ralnoto.v380pro.settings;

import static org.junit.Assert.assertTrue;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.HttpPeer;
import com.ralnoto.sdk.tools.feedback.FeedbackLogConfig;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.FeedbackActivity;
import com.ralnoto.v380pro.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * App feedback from the settings page: the app's logs go to the log upload server, assigned as the developer
 * option assigns it (here a peer on 127.0.0.1 that takes the upload).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private HttpPeer logServer;

    @Before
    public void connect() throws Exception {
        Cloud.connect();
        logServer = new HttpPeer(Map.of("/api/v1/upload", "{\"code\":8000}"), 200);
        GlobalConfiguration.sIsAssignUploadLogServer = true;
        GlobalConfiguration.sAssignUploadLogServer = logServer.url();
    }

    @After
    public void stop() {
        GlobalConfiguration.sIsAssignUploadLogServer = false;
        logServer.close();
    }

    @Test
    public void appFeedbackIsSentNamedWithTheAppVersion() throws Exception {
        Cloud.signIn(Cloud.register("feedback"));
        // what the app's log has written on this phone so far
        File logDir = new File(FeedbackLogConfig.getLogDirPath(RuntimeEnvironment.getApplication(), FeedbackLogConfig.LogCategory.APP));
        assertTrue(logDir.mkdirs() || logDir.isDirectory());
        Files.writeString(new File(logDir, "app_20260101.log").toPath(), "I/HomePageActivity: device list loaded\n");
        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        Cloud.tap(settings.findViewById(R.id.cl_feedback));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, Cloud.next(settings)).setup().get();

        Cloud.tap(feedback.findViewById(R.id.cl_app));
        Cloud.tap(feedback.findViewById(R.id.tv_app_submit));

        // a sent feedback holds the next one back for a minute
        Cloud.await("the feedback sent", () -> !SPUtil.getSubmitAppFeedback(feedback));
        String upload = logServer.bodies.get("/api/v1/upload");
        assertTrue(upload, upload.contains("_2292_Android_"));
    }
}
