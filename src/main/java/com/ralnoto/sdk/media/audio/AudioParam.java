/*
 * Mutable holder for audio sample rate, channel value and sample bits. The defaults are 8000, 4
 * and 2, and setters can replace them.
 */
package com.ralnoto.sdk.media.audio;

public class AudioParam {
    // 采样频率

    public int frequency = 8000;
    //声音通道
    public int channel = 4;
    //采样精度
    public int sampleBits = 2;

    public AudioParam() {

    }

    /**
     * Stores the values exactly as given with no range check; the setters below behave the same
     * way.
     */
    public AudioParam(int frequency, int channel, int sampleBits) {
        this.frequency = frequency;
        this.channel = channel;
        this.sampleBits = sampleBits;
    }

    public int getmChannel() {
        return channel;
    }

    public int getmFrequency() {
        return frequency;
    }

    public int getmSampBit() {
        return sampleBits;
    }

    public void setmChannel(int channel) {
        this.channel = channel;
    }

    public void setmFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setmSampBit(int sampleBits) {
        this.sampleBits = sampleBits;
    }
}
