/*
 * Settings for the preview-login test: the same login fields as the low-power test plus
 * wakeUpDuration. The constructor sets TEST_TYPE_PREVIEW_LOGIN.
 */
package com.ralnoto.v380pro.utils.autoTest;

public class AutoTestPreviewLoginConfigInfo extends AutoTestBaseConfigInfo {
    public int did;
    public String username;
    public String password;
    public boolean isAssignServer;
    public String forwardServer;
    public int loginInterval;
    public int loginTimes;
    public int wakeUpDuration;

    public AutoTestPreviewLoginConfigInfo() {
        testType = TEST_TYPE_PREVIEW_LOGIN;
    }
}
