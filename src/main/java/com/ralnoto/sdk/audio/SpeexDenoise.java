/*
 * Holds one native noise-suppression state from the speexdsp library through its handle. init
 * replaces any existing state, process filters a short array in place, and release frees the state
 * and zeroes the handle. All three methods are synchronized. A zero handle makes process and
 * release do nothing, so finalize can call release again safely.
 */
package com.ralnoto.sdk.audio;

public class SpeexDenoise {
    public long nativeHandle=0;

    static {
        System.loadLibrary("speexdsp");
    }

    public SpeexDenoise() {
    }

    @Override
    public final void finalize() throws Throwable {
        release();
        super.finalize();
    }

    /**
     * 初始化器
     * @param frameSize 帧长度, 即每次要处理多少个数, 而不是字节
     * @param sampleRate 采样率.
     */
    public synchronized void init(int frameSize, int sampleRate) {
        if (nativeHandle!=0) {
            release();
        }
        nativeHandle = nativeInit(frameSize, sampleRate);
    }

    /**
     * 批量处理, 结果在原数组中(带副作用)
     * @param pcm 待处理的数据
     */
    public synchronized void process(short []pcm) {
        if (nativeHandle!=0 && pcm!=null) {
            nativeProcess(nativeHandle, pcm);
        }
    }

    /**
     * 释放(可重复调用)
     */
    public synchronized void release() {
        if (nativeHandle!=0) {
            nativeRelease(nativeHandle);
            nativeHandle = 0;
        }
    }

    private native long nativeInit(int frameSize, int sampleRate);
    private native void nativeProcess(long handle, short []pcm);
    private native void nativeRelease(long handle);
}
