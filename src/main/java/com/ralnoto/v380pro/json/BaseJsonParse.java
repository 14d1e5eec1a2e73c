package com.ralnoto.v380pro.json;

/**
 * Common head of the cloud's replies: result and error_code, both 0 on success.
 */
public class BaseJsonParse {
    private int result;
    private int error_code;

    public int getResult() {
        return result;
    }

    public int getError_code() {
        return error_code;
    }
}
