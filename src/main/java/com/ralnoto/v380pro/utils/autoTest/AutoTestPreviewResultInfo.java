/*
 * Holds a preview attempt's integer result code and a long previewRenderTime, both shown by
 * toString.
 */
package com.ralnoto.v380pro.utils.autoTest;

public class AutoTestPreviewResultInfo {
    public int result;
    public long previewRenderTime;

    @Override
    public String toString() {
        return "AutoTestPreviewResultInfo{" +
                "result=" + result +
                ", previewRenderTime=" + previewRenderTime +
                '}';
    }
}
