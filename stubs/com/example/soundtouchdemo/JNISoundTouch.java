// Stand-in for com.example.soundtouchdemo.JNISoundTouch (a SoundTouch JNI wrapper, native, not on Maven Central): hands the samples back unchanged.
package com.example.soundtouchdemo;

import java.util.Arrays;

/** Tempo changer for 16-bit audio. Here the tempo is not changed: the samples put in come back out as they were. */
public class JNISoundTouch {

    private short[] pending = new short[0];

    public void setSampleRate(int sampleRate) {
    }

    public void setChannels(int channels) {
    }

    public void setTempoChange(float percent) {
    }

    public void putSamples(short[] samples, int count) {
        int old = pending.length;
        pending = Arrays.copyOf(pending, old + count);
        System.arraycopy(samples, 0, pending, old, count);
    }

    /** The samples waiting to be played; empty when none. */
    public short[] receiveSamples() {
        short[] out = pending;
        pending = new short[0];
        return out;
    }

    public void close() {
        pending = new short[0];
    }
}
