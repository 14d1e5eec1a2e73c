/*
 * Settings for the low-power wake-up and dormancy test: device id, credentials, optional forward
 * server, and login interval and count. The constructor sets the matching testType.
 */
package com.ralnoto.v380pro.utils.autoTest;

public class AutoTestLowPowerWakeUpAndDormancyConfigInfo extends AutoTestBaseConfigInfo {
    public int did;
    public String username;
    public String password;
    public boolean isAssignServer;
    public String forwardServer;
    public int loginInterval;
    public int loginTimes;

    public AutoTestLowPowerWakeUpAndDormancyConfigInfo() {
        testType = TEST_TYPE_LOW_POWER_WAKE_UP_AND_DORMANCY;
    }
}
