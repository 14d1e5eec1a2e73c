package com.ralnoto.v380pro.json;

public class UCloudPlaybackFileImageListJsonParse {
    private int result;
    /**
     * The image list, still as the JSON text the caller parses further.
     */
    private String data;

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
