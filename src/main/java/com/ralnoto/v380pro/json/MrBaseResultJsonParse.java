package com.ralnoto.v380pro.json;

/**
 * Common head of the time-album (scene) server's replies; code 2600 means done.
 */
public class MrBaseResultJsonParse {
    private int code;

    public int getCode() {
        return code;
    }
}
