/*
 * Holds a private copy of one byte range of an audio source array, together with a frame type.
 */
package com.ralnoto.sdk.media.audio;

public class AudioDataObject {
    public byte[] m_Data = null;

    public final int m_nFrameType;

    /**
     * Copies src[start, end). An empty or out-of-range span leaves m_Data null; e.g. start 3 and
     * end 3 give len 0.
     */
    public AudioDataObject(byte[] src, int start, int end, int frameType) {
        int len = end - start;
        m_nFrameType = frameType;
        if (src != null &&
            len > 0 &&
            src.length > 0 &&
            end <= src.length &&
            start >= 0) {
            m_Data = new byte[len];
            System.arraycopy(src, start, m_Data, 0, len);
        }
    }

    public byte[] getM_Data() {
        return m_Data;
    }

    public int getM_nFrameType() {
        return m_nFrameType;
    }
}
