// Stand-in for com.webrtc.aec.EchoCanceller (a WebRTC echo canceller JNI wrapper, native, not on Maven Central): passes the microphone audio through unchanged.
package com.webrtc.aec;

/** An echo canceller of one type and sample rate. Here no echo is removed: the output is the input. */
public class EchoCanceller {

    /** Sample rate. */
    public final int b;
    /** Canceller type. */
    public final int c;

    public EchoCanceller(int type, int sampleRate, int level) {
        this.c = type;
        this.b = sampleRate;
    }

    /** Takes a frame of the far-end (played) audio as the echo reference. */
    public void a(short[] reference) {
    }

    /** Processes a microphone frame into out. */
    public void a(short[] in, short[] out) {
        System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
    }
}
