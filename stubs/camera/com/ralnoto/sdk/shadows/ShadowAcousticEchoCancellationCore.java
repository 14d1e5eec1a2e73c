// Stand-in for the native echo canceller behind AcousticEchoCancellationCore: it reports the frame size of
// 10 ms of 16 kHz 16-bit mono audio (320 bytes, the example AudioProcess gives), so that the player's
// audio setup sizes its buffers as with the real library; its other calls stay the instrumented no-ops.
package com.ralnoto.sdk.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ralnoto.sdk.audio.AcousticEchoCancellationCore")
public class ShadowAcousticEchoCancellationCore {
    @Implementation
    protected static int GetOnceRunMinByteLen() {
        return 320;
    }
}
