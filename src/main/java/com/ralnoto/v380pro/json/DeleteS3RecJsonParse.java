package com.ralnoto.v380pro.json;

public class DeleteS3RecJsonParse {
    /**
     * 200 when the recordings were deleted.
     */
    private int result;

    public int getResult() {
        return result;
    }
}
