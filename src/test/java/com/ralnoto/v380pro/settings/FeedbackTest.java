package com.ralnoto.v380pro.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ralnoto.sdk.tools.feedback.FeedbackLogConfig;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.account.SignOutTest;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.FeedbackActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * App feedback from the settings page: the app's logs go to the log upload server HttpUrlDefines names, which the
 * run reaches at the cloud stand-in, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Before
    public void connect() throws Exception {
        Cloud.connect();
    }

    @Test
    public void appFeedbackIsSentNamedWithTheAppVersion() throws Exception {
        ActivityController<HomePageActivity> home = Cloud.openHome(Cloud.register("feedback"));
        // what the app's log has written on this phone so far
        File logDir = new File(FeedbackLogConfig.getLogDirPath(RuntimeEnvironment.getApplication(), FeedbackLogConfig.LogCategory.APP));
        assertTrue(logDir.mkdirs() || logDir.isDirectory());
        Files.writeString(new File(logDir, "app_20260101.log").toPath(), "I/HomePageActivity: device list loaded\n");
        CommonSettingActivity settings = SignOutTest.openSettings(home);
        SignOutTest.tapRow(settings, R.id.cl_feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, Cloud.next(settings)).setup().get();

        assertNotNull("the app feedback entry names itself", Cloud.find(feedback.findViewById(R.id.cl_app), "App feedback"));
        Cloud.tap(feedback.findViewById(R.id.cl_app));
        // the app part: a field as wide as the page with its hint, and its counter
        EditText desc = feedback.findViewById(R.id.et_feedback_desc);
        Cloud.type(desc, "The list loads slowly");
        assertTrue(feedback.findViewById(R.id.tv_limit_num).getWidth() > 0);
        // the ad feedback's rows stay in the ad part
        assertFalse(feedback.findViewById(R.id.layout_appear_scene).isShown());
        Cloud.tap(feedback.findViewById(R.id.tv_app_submit));

        // a sent feedback holds the next one back for a minute
        Cloud.await("the feedback sent", () -> !SPUtil.getSubmitAppFeedback(feedback));
        JSONObject upload = received("app");
        assertTrue(upload.toString(), upload.getJSONObject("files").keys().next().contains("_2292_Android_"));
    }

    /** The newest feedback of the kind the stand-in received. */
    private static JSONObject received(String kind) throws Exception {
        org.json.JSONArray all = Cloud.post("feedback/received", new JSONObject()).getJSONArray("data");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (kind.equals(all.getJSONObject(i).getString("kind"))) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no " + kind + " feedback received");
    }
}
