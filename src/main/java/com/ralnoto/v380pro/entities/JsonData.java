/*
 * Holds a result code and a DownloadInfo payload as public fields, with no accessors or checks.
 */
package com.ralnoto.v380pro.entities;

public class JsonData {
    public int result;
    public DownloadInfo data;
}
