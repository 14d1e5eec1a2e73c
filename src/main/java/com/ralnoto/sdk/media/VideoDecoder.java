/*
 * Wraps an Android MediaCodec H.264 or H.265 decoder for raw compressed chunks. init builds the
 * format, configures the codec, starts it and caches its buffers. With no Surface, the color
 * format must first be set in sColorFormat. decode then feeds one chunk per call and copies at
 * most one decoded frame into the caller's byte array, or renders it to the Surface. codec,
 * bufferInfo, decodeResult and yuvDataSize are shared across calls, so init must run before decode
 * and release last.
 */
package com.ralnoto.sdk.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

public class VideoDecoder {
    /**
     * The chained assignment in the second declarator sets both flags to false when the class
     * loads.
     */
    public static Boolean sH264HWDecodeEnable, sH265HWDecodeEnable = sH264HWDecodeEnable = false;
    /**
     * 21 and 19 are the MediaCodecInfo.CodecCapabilities values for YUV420 semi-planar and planar.
     */
    public static final int sYUV420SP = 21;
    public static final int sYUV420P = 19;
    /**
     * -1 means unset; init throws when there is no surface and this is still -1.
     */
    public static int sColorFormat = -1;
    public MediaCodec codec = null;
    public java.nio.ByteBuffer[] inputBuffers = null;
    public java.nio.ByteBuffer[] outputBuffers = null;
    public MediaCodec.BufferInfo bufferInfo = null;
    public Surface surface = null;
    public DecodeResultEnum decodeResult = DecodeResultEnum.EMPTY_DATA;
    public MediaFormat format = null;
    /**
     * Fixed to the byte count of the first decoded frame copied out, then never updated.
     */
    public int yuvDataSize = -1;

    public enum DecodeResultEnum {FAILED, EMPTY_DATA, SUCCEED}

    public VideoDecoder() {
    }

    public final void decodeUsingBufferArrays(byte[] data, int len, byte[] yuvBuffer) {
        // The timeout is 10000 microseconds (10 ms). If no input buffer frees up in time, this
        // call's data is dropped, not retried.
        int inputBufferIndex = codec.dequeueInputBuffer(10000L);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            inputBuffer.clear();
            inputBuffer.put(data, 0, len);
            codec.queueInputBuffer(inputBufferIndex, 0, len, 0, 0);
        }

        int outputBufferIndex = codec.dequeueOutputBuffer(this.bufferInfo, 10000L);
        // -3, -2 and -1 are MediaCodec's output-buffers-changed, format-changed and try-again
        // codes. On -3 only the cached array is refreshed, and no frame comes out this call.
        if (outputBufferIndex == -3) {
            this.outputBuffers = codec.getOutputBuffers();
        } else if (outputBufferIndex != -2 && outputBufferIndex != -1) {
            this.decodeResult = DecodeResultEnum.SUCCEED;
            if (null == surface) {
                ByteBuffer outputBuffer = this.outputBuffers[outputBufferIndex];
                // Rewinds so remaining() spans the whole frame; yuvBuffer must hold that many
                // bytes or get throws.
                outputBuffer.position(0);
                if (yuvDataSize == -1) {
                    yuvDataSize = outputBuffer.remaining();
                }
                outputBuffer.get(yuvBuffer, 0, outputBuffer.remaining());
            }
            // Passing true renders the frame when a surface is configured; the buffer goes back to
            // the codec either way.
            this.codec.releaseOutputBuffer(outputBufferIndex, true);
        }
    }


    /**
     * Same flow as decodeUsingBufferArrays, but it asks the codec for each buffer by index instead
     * of using the cached arrays.
     */
    public final void decodeUsingBufferGetters(byte[] data, int len, byte[] yuvBuffer) {
        int inputBufferIndex = this.codec.dequeueInputBuffer(10000L);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = this.codec.getInputBuffer(inputBufferIndex);
            inputBuffer.clear();
            inputBuffer.put(data, 0, len);
            codec.queueInputBuffer(inputBufferIndex, 0, len, 0, 0);
        }

        int outputBufferIndex = this.codec.dequeueOutputBuffer(this.bufferInfo, 10000L);
        // Every negative value is an info code and yields no frame, so decodeResult stays as
        // decode set it.
        if (outputBufferIndex >= 0) {
            this.decodeResult = DecodeResultEnum.SUCCEED;
            if (null == this.surface) {
                ByteBuffer outputBuffer = this.codec.getOutputBuffer(outputBufferIndex);
                outputBuffer.position(0);
                if (yuvDataSize == -1) {
                    yuvDataSize = outputBuffer.remaining();
                }
                outputBuffer.get(yuvBuffer, 0, outputBuffer.remaining());
            }
            this.codec.releaseOutputBuffer(outputBufferIndex, true);
        }
    }

    /**
     * videoType 1001 selects AVC and 1004 HEVC. Any other value leaves format as it was, null on a
     * first call, so the mime lookup then throws.
     */
    public boolean init(int width, int height, Surface surface, int videoType) throws Exception {
        this.surface = surface;
        if (videoType == 1001) {
            this.format = MediaFormat.createVideoFormat("video/avc", width, height);
        } else if (videoType == 1004) {
            this.format = MediaFormat.createVideoFormat("video/hevc", width, height);
        }
        this.codec = MediaCodec.createDecoderByType(this.format.getString("mime"));

        if (null == this.surface) {
            // Decoding to a byte buffer requires a color format to have been set beforehand
            if (sColorFormat == -1) {
                throw new NullPointerException();
            }
            this.format.setInteger("color-format", sColorFormat);
        }

        this.codec.configure(this.format, surface, null, 0);
        this.codec.start();
        // These cached arrays are only read by decodeUsingBufferArrays.
        this.inputBuffers = this.codec.getInputBuffers();
        this.outputBuffers = this.codec.getOutputBuffers();
        this.bufferInfo = new MediaCodec.BufferInfo();

        // Always true; every failure surfaces as an exception instead.
        return true;
    }

    public DecodeResultEnum decode(byte[] data, int len, byte[] yuvBuffer) {
        // Reset first so a call that yields no output buffer reports EMPTY_DATA.
        decodeResult = DecodeResultEnum.EMPTY_DATA;

        try {
            this.decodeUsingBufferGetters(data, len, yuvBuffer);
        } catch (Exception e) {
            // Any exception, such as a yuvBuffer too small for the frame, becomes FAILED.
            return DecodeResultEnum.FAILED;
        }
        return decodeResult;
    }

    /**
     * Returns -1 until a frame has been copied to a byte buffer.
     */
    public int getYuvDataSize() {
        return yuvDataSize;
    }

    /**
     * Exceptions are swallowed, for example when init never ran and codec is still null.
     */
    public void release() {
        try {
            this.codec.stop();
            this.codec.release();
        } catch (Exception e) {
        }
    }
}
