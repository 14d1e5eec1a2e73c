/*
 * Carries a result code and an end timestamp together. The two named codes are -1 and 1, but the
 * constructor and setter accept any int. Both values are stored exactly as given.
 */
package com.ralnoto.v380pro.entities;

public class ServerUnlockEndTimeInfo {
    public static final int RESULT_UNKNOWN = -1;
    public static final int RESULT_CHECKED = 1;
    private int result;
    private long unlockEndTimestamp;

    public ServerUnlockEndTimeInfo(int result, long unlockEndTimestamp) {
        this.result = result;
        this.unlockEndTimestamp = unlockEndTimestamp;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getUnlockEndTimestamp() {
        return unlockEndTimestamp;
    }

    public void setUnlockEndTimestamp(long unlockEndTimestamp) {
        this.unlockEndTimestamp = unlockEndTimestamp;
    }
}
