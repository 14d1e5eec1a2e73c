package com.ralnoto.v380pro.json;

public class FeedbackUploadJsonParse {
    /**
     * 8100 when the feedback was taken.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
