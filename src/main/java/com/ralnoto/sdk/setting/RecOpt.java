/*
 * Pairs a file timestamp with an int x, and names operation codes 0, 1 and 2 as unlock, lock and
 * delete.
 */
package com.ralnoto.sdk.setting;

public class RecOpt {
    public static final int OPT_TYPE_UNLOCK = 0;
    public static final int OPT_TYPE_LOCK = 1;
    public static final int OPT_TYPE_DELETE = 2;
    private long fileTimestamp;
    private int x;

    public RecOpt(long fileTimestamp, int x) {
        this.fileTimestamp = fileTimestamp;
        this.x = x;
    }

    @Override
    public String toString() {
        // Labels the timestamp as fts in the text.
        return "RecOpt{" +
                "fts=" + fileTimestamp +
                ", x=" + x +
                '}';
    }
}
