/*
 * Holds the settings for the answer-and-hangup auto test: call and hangup timings, test count, an
 * optional forward server and a video-call action code. The constructor sets testType, so the
 * base-class field identifies which test this is.
 */
package com.ralnoto.v380pro.utils.autoTest;

public class AutoTestAnswerAndHangupConfigInfo extends AutoTestBaseConfigInfo {
    /**
     * These codes are named for videoCallAction, but nothing in this class checks that the field
     * holds one of them.
     */
    public static final int VIDEO_CALL_ACTION_ONLY_ACCEPT = 0;
    public static final int VIDEO_CALL_ACTION_ONLY_REJECT = 1;
    public static final int VIDEO_CALL_ACTION_ACCEPT_REJECT = 2;

    public int callTime;
    public boolean isAssignServer;
    public String forwardServer;
    public int testNum;
    public boolean isNewCallDevice;
    public int hangupTime;
    public int videoCallDuration;
    public int videoCallAction;

    public AutoTestAnswerAndHangupConfigInfo() {
        testType = TEST_TYPE_ANSWER_AND_HANGUP;
    }

    @Override
    public String toString() {
        return "AutoTestAnswerAndHangupConfigInfo{" +
                "callTime=" + callTime +
                ", isAssignServer=" + isAssignServer +
                ", forwardServer='" + forwardServer + '\'' +
                ", testNum=" + testNum +
                ", isNewCallDevice=" + isNewCallDevice +
                ", hangupTime=" + hangupTime +
                ", videoCallDuration=" + videoCallDuration +
                ", videoCallAction=" + videoCallAction +
                '}';
    }
}
