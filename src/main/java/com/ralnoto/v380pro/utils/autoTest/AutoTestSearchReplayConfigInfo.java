/*
 * Settings for the SD-card search and replay test: device id, run count and interval, credentials,
 * optional forward server and wake-up duration. The constructor sets its testType.
 */
package com.ralnoto.v380pro.utils.autoTest;

public class AutoTestSearchReplayConfigInfo extends AutoTestBaseConfigInfo {
    public int did;
    public int testTimes;
    public int testInterval;
    public String username;
    public String password;
    public String forwardServer;
    public boolean isAssignServer;
    public int wakeUpDuration;

    public AutoTestSearchReplayConfigInfo() {
        testType = TEST_TYPE_SD_CARD_SEARCH_REPLAY;
    }
}
