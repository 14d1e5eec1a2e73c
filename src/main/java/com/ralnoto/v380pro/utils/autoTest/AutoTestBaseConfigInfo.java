/*
 * Shared test-kind tag: each subclass here sets testType to one of these codes, and a bare
 * instance keeps 0, which matches none of them.
 */
package com.ralnoto.v380pro.utils.autoTest;

public class AutoTestBaseConfigInfo {
    public static final int TEST_TYPE_PREVIEW_LOGIN = 1;
    public static final int TEST_TYPE_LOW_POWER_WAKE_UP_AND_DORMANCY = 2;
    public static final int TEST_TYPE_ANSWER_AND_HANGUP = 3;
    public static final int TEST_TYPE_SD_CARD_SEARCH_REPLAY = 4;

    public int testType;
}
