/*
 * Plays a recorded media file through the native mp4FilePlayer library and sends its output to
 * Android audio and a GLFisheyeView. StartPlay opens a native session and passes this object to
 * it, and the native side then calls the jniCall methods with audio packets, video frames, display
 * parameters and status. Audio packets go through audioCache to AudioPlayerThread, which can run
 * them through a Speex denoiser in whole frames before writing them to an AudioTrack. Video frames
 * arrive either as YUV or as encoded data for a VideoDecoder, and renderYUVData splits spliced
 * multi-sensor frames into the plane buffers and hands them to the view. Status reaches the app as
 * Handler messages, and StopPlay ends the audio thread and the native session before a new start.
 */
package com.ralnoto.sdk.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.YUVImageInfo;
import com.google.libyuv.LibYuvUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.audio.SpeexDenoise;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_multi_sensor_vspos;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.media.audio.AudioDataObject;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.PanoramaCropper;
import com.ralnoto.sdk.tools.ShaderType;
import com.ralnoto.sdk.tools.YUVTools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class NVFilePlayer
{
	static {
        // The three native libraries load once, when the class is initialized and before any
        // native method here can run. A missing library makes class initialization fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("mp4FilePlayer");
        System.loadLibrary("hsMediaLibrary");
        System.loadLibrary("speexdsp");
	}

	/**
	 * Largest audio packet in bytes that the audio thread accepts. Each packet is copied into the
	 * fixed pcmBuffer of this size, so longer packets are skipped.
	 */
	public static final int BUFFER_SIZE = 10240;
	/**
	 * Negative error codes and the idle/success states. PLAY_SUCCESS is the value
	 * jniCallPassMessage compares a result against to choose arg1 1 or 0.
	 */
	public static final int PLAY_ERR_OPEN_FILE_FAIL = -1;
	public static final int PLAY_ERR_FIND_STREAM_FAIL = -2;
	public static final int PLAY_ERR_ALLOC_IMAGE_FAIL = -3;
	public static final int PLAY_ERR_ALLOC_FRAME_FAIL = -4;
	public static final int PLAY_IDLE = 0;
	public static final int PLAY_SUCCESS = 1;

	public Context context;
    /**
     * The audio thread reads this without the lock, while initDenoise and releaseDenoise replace
     * it under the instance lock. Because it is volatile, a swap is seen by that thread on its
     * next packet.
     */
    public volatile SpeexDenoise denoiser = null;
    /**
     * The audio thread uses only the length of this array, as the denoise frame size in samples. A
     * null value turns denoising off from the next packet on.
     */
    public volatile short[] denoiseFrame = null;
    /**
     * Sample rate the current denoiser was built for, or 0 when there is none. initDenoise
     * compares against it to avoid a rebuild.
     */
    public int denoiseRate = 0;

	public int displayMode;
	/**
	 * Handle returned by the native start call, where 0 or below means the start failed. It goes
	 * back to every native control call together with fileHandle.
	 */
	public int playHandle = 0;
	public IMP4FilePlayCallback playCallback = null;
	public boolean audioEnabled = true;
	/**
	 * Becomes true once a frame has reached the view after a start. Both Screenshot variants
	 * return null until then.
	 */
	public boolean renderReady = false;
    public final AudioDataCache audioCache = new AudioDataCache();
    public Handler messageHandler;
	public boolean started = false;
	/**
	 * Starts at 11, which is neither state. Until playAudio or pauseAudio runs, the audio thread
	 * takes packets from the cache and drops them.
	 */
	public int audioState = 11;	// 10: paused, 12: playing
	public AudioPlayerThread audioThread = null;
	/**
	 * Instance index given to StartPlay, in the range 0 to 2 while a file is open and -1 after
	 * StopPlay. SetAudioParam refuses to act while it is negative.
	 */
	public int fileHandle = -1;
	public ITimeTextCallback timeTextCallback = null;
	public IPlaybackCallback playbackCallback = null;
	public VideoDecoder videoDecoder = null;
	/**
	 * These start from the VideoDecoder static defaults and are only read when StartPlay passes
	 * them to the native start. When hardware decoding fails repeatedly they are cleared, which
	 * affects later sessions only.
	 */
	public boolean hwH264Enabled = VideoDecoder.sH264HWDecodeEnable;
	public boolean hwH265Enabled = VideoDecoder.sH265HWDecodeEnable;
    public ByteBuffer decodeBuffer = null;
    public byte[] decodeArray = null;
    public ByteBuffer yBuffer = null;
    public ByteBuffer uBuffer = null;
    public ByteBuffer vBuffer = null;
    public int cropSize = 0;
    public int cropX = 0;
    public int cropY = 0;
    public int cropRadius = 0;
    public GLFisheyeView fisheyeView;
    public boolean hwDecoding = false;
    public Bitmap screenshotBitmap = null;
    /**
     * Rate of the first audio thread in each session. jniCallSetAudioData replaces that thread
     * when packets report a different rate.
     */
    public final int audioSampleRate = GlobalConfiguration.sDefaultAudioFrequency;
    public int splicingType = 0;
    public int secondSplicingType = 0;
    public boolean tripleSplicing = false;
    public int splicingIndex = 0;
    /**
     * Reusable buffers that renderYUVData splits spliced frames into, sized by StartPlay for each
     * splicing mode. plane3 only receives the zoomed image in triple-splicing mode.
     */
    public byte[] plane0 = null;
    public byte[] plane1 = null;
    public byte[] plane2 = null;
    public byte[] plane3 = null;
    /**
     * Last time text built from a frame pts. Screenshots taken in a nonzero display mode draw it
     * onto the cropped image.
     */
    public String timeText = "";
    /**
     * Rate of the most recent audio packet, starting at the default rate. controlDenoise builds a
     * denoiser for this rate when denoising is switched on.
     */
    public int audioRate = audioSampleRate;
    /**
     * Number of failed hardware decoder creations. At 3, the next hardware frame turns hardware
     * decoding off for later sessions and resets this count to 0.
     */
    public int decoderFailures = 0;
    /**
     * Number of consecutive FAILED decode results. Any SUCCEED result resets it.
     */
    public int decodeErrorCount = 0;
    public int frameWidth = 0;	//check if image size changed on every frame
    public int frameHeight = 0;
    public int fixType = 0;
    /**
     * Set when the display mode or fix type changes. The next rendered frame then pushes image
     * parameters to the view again, even if the frame size is the same.
     */
    public boolean paramsDirty = false;
    
    /*
	 * thread for play file audio
	 * the buffer cache(audioCache) is only used for transmit audio data to thread
	 */
	public class AudioPlayerThread extends Thread
	{
		/**
		 * Track created in the constructor in streaming mode, mono, 16-bit. The thread owns it and
		 * stops and releases it when run ends.
		 */
		public final AudioTrack audioTrack;
		public final int sampleRate;
		/**
		 * A value of 1 keeps the loop running. setStat with any other value ends the loop after
		 * the current packet or sleep, and the track is then released.
		 */
		public volatile int runState = 1;
		public int pcmLength = 2048;
		public int writeOffset = 0;
		public boolean paused = false;

        /**
         * Each incoming packet is copied into this fixed array, and the rest of the pass works on
         * the copy rather than the cached array.
         */
        public final byte[] pcmBuffer = new byte[BUFFER_SIZE];
        /**
         * Samples waiting to fill whole denoise frames. The first accumCount entries are valid,
         * and leftover samples carry over to the next packet.
         */
        public short[] accumBuffer = new short[0];
        public byte[] denoisedBytes = new byte[0];
        public int accumCount = 0;
        /**
         * Denoiser and frame size that the pending samples belong to. When either one changes, the
         * pending samples are dropped, so they are never cut into frames of the wrong size.
         */
        public SpeexDenoise denoiseEngine = null;
        public int denoiseLength = 0;
        public short[] denoiseOut = new short[0];

		/**
		 * Builds the track at the given rate with a buffer four times the platform minimum for
		 * mono 16-bit PCM. The rate is kept so jniCallSetAudioData can detect a rate change and
		 * replace the thread.
		 */
		public AudioPlayerThread(int sampleRate)
		{
			int bufSize = AudioTrack.getMinBufferSize(audioSampleRate,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT) ;

			this.sampleRate = sampleRate;
			// 获得构建对象的最小缓冲区大小
			int minBufSize = AudioTrack.getMinBufferSize(sampleRate,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);

			audioTrack = new AudioTrack(    
					AudioManager.STREAM_MUSIC, 
					sampleRate,     
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, 
					4 * minBufSize,
					AudioTrack.MODE_STREAM);
		}

		@Override
		public void run() {
			// The track starts playing only if its construction succeeded.
			if(null != audioTrack && audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
				audioTrack.play();
			
			while(1 == runState)
			{
				// While audioState is 10, the track is stopped on every pass and paused records
				// that. The first pass with any other state restarts playback exactly once.
				if(10 == audioState)
				{
					audioTrack.stop();
					paused = true;
				}
				else
				{
					if(paused)
					{
						audioTrack.play();
						paused = false;
					}
				}

                // A packet is taken from the cache on every pass, even when the state is not 12 or
                // audio is disabled. Such packets are dropped, and the thread sleeps 20 ms.
                AudioDataObject data = null;
				if(audioCache != null && audioCache.hasData()) {
					data = audioCache.getData();
				}
				if(data != null && audioEnabled && audioState == 12)
				{
					//write audio data to track
					byte[] out = data.getM_Data();
                    // Null packets and packets longer than BUFFER_SIZE are skipped without
                    // sleeping, and the loop moves on to the next cached packet.
                    if(null == out || out.length > BUFFER_SIZE)
                    {
                    	continue;
                    }
                    System.arraycopy(out, 0, pcmBuffer, 0, out.length);
                    pcmLength = out.length;

                    out = pcmBuffer;
                    // Both volatile fields are read once into locals. The whole packet therefore
                    // sees one denoiser and one frame size, even if the player swaps them
                    // meanwhile.
                    final SpeexDenoise currentDenoiser = denoiser;
                    final short[] speexFrame = denoiseFrame;
                    if (currentDenoiser != null && speexFrame != null && pcmLength > 0) {
                        final int fs = speexFrame.length;
                        int outBytes;
                        // A zero-length frame array gives no frame size to cut by. The state is
                        // reset and nothing is written for this packet.
                        if(fs <= 0)
                        {
                            accumCount = 0;
                            denoiseEngine = null;
                            denoiseLength = 0;
                            denoiseOut = new short[0];
                            outBytes = 0;
                        }
                        else
                        {
                            // A different denoiser or frame size since the last packet discards
                            // the pending samples and sizes denoiseOut to one new frame.
                            if(denoiseEngine != currentDenoiser || denoiseLength != fs)
                            {
                                accumCount = 0;
                                denoiseOut = new short[0];
                                denoiseEngine = currentDenoiser;
                                denoiseLength = fs;
                                denoiseOut = new short[fs];
                            }

                            // Bytes are read as little-endian 16-bit samples, and an odd trailing
                            // byte is ignored.
                            final int samples = pcmLength / 2;
                            if(samples > 0)
                            {
                                final int required = accumCount + samples;
                                if(accumBuffer.length < required)
                                {
                                    // Growth at least doubles the buffer and never goes below 1024
                                    // samples. Example: an empty buffer and a 1024-byte packet
                                    // give 512 samples and required 512, so the new size is
                                    // max(512, max(1024, 0)) = 1024.
                                    final int newSize = Math.max(required, Math.max(1024, accumBuffer.length * 2));
                                    short[] grow = new short[newSize];
                                    if(accumCount > 0)
                                    {
                                        System.arraycopy(accumBuffer, 0, grow, 0, accumCount);
                                    }
                                    accumBuffer = grow;
                                }

                                ByteBuffer.wrap(pcmBuffer, 0, samples * 2)
                                        .order(ByteOrder.LITTLE_ENDIAN)
                                        .asShortBuffer()
                                        .get(accumBuffer, accumCount, samples);
                                accumCount += samples;

                                // only whole denoise frames are processed, the rest waits for the next packet
                                final int usable = (accumCount / fs) * fs;
                                // Example with fs 160: 512 pending samples give usable 480, which
                                // is three frames and 960 output bytes. The 32 leftover samples
                                // move to the front for the next packet.
                                if(usable != 0)
                                {
                                    outBytes = usable * 2;
                                    if(denoisedBytes.length < outBytes)
                                    {
                                        denoisedBytes = new byte[outBytes];
                                    }
                                    ByteBuffer out16 = ByteBuffer.wrap(denoisedBytes, 0, outBytes).order(ByteOrder.LITTLE_ENDIAN);
                                    for(int offset = 0; offset < usable; offset += fs)
                                    {
                                        System.arraycopy(accumBuffer, offset, denoiseOut, 0, fs);
                                        // initDenoise and releaseDenoise hold this same lock, so
                                        // process never runs on a released denoiser. If the
                                        // denoiser was swapped meanwhile, the frame is written
                                        // unprocessed.
                                        synchronized(NVFilePlayer.this)
                                        {
                                            if(denoiser == currentDenoiser)
                                            {
                                                currentDenoiser.process(denoiseOut);
                                            }
                                        }
                                        // A view from asShortBuffer starts at out16's position,
                                        // and putting through the view does not move it. The byte
                                        // position is therefore advanced by fs * 2 by hand before
                                        // the next frame.
                                        out16.asShortBuffer().put(denoiseOut, 0, fs);
                                        out16.position(out16.position() + fs * 2);
                                    }
                                    final int remaining = accumCount - usable;
                                    if(remaining > 0)
                                    {
                                        System.arraycopy(accumBuffer, usable, accumBuffer, 0, remaining);
                                    }
                                    accumCount = remaining;
                                }
                                else
                                {
                                    outBytes = 0;
                                }
                            }
                            else
                            {
                                outBytes = 0;
                            }
                        }

                        pcmLength = outBytes;
                        // No whole frame is ready yet, so nothing is written and the samples stay
                        // pending. The continue also skips the sleep.
                        if(outBytes == 0)
                        {
                            continue;
                        }
                        out = denoisedBytes;
                    }
                    else
                    {
                        // Denoising is off for this packet. Pending samples and frame state are
                        // dropped so they never mix with later output.
                        accumCount = 0;
                        denoiseEngine = null;
                        denoiseLength = 0;
                        denoiseOut = new short[0];
                    }

                    // In stream mode AudioTrack.write may take fewer bytes than offered, so the
                    // rest is offered again until the packet is written, the thread is told to
                    // stop or write throws or reports an error.
                    writeOffset = 0;
					while(1 == runState)
					{
						try
						{
                            int size = audioTrack.write(out, writeOffset, pcmLength - writeOffset);
                            if(size < 0)
                            {
                                break;
                            }
                            writeOffset += size;
						}
						catch(Exception e)
						{
                            break;
                        }
						
						if(writeOffset >= pcmLength)
						{
							break;
						}
					}
				}
				else
				{
					// The sleep keeps the loop from spinning while no packet can be played.
					try
					{
						Thread.sleep(20);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
			
			// Reached only after runState leaves 1. The track is stopped if it was initialized and
			// is always released, so a finished thread holds no audio resources.
			if(null != audioTrack)
			{
				if(audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
				{
					audioTrack.stop();
				}
				audioTrack.release();
			}
		}

		/**
		 * Called from other threads. runState is volatile, so the loop sees the new value at its
		 * next check.
		 */
		public void setStat(int flag)
		{
			runState = flag;
		}
	}

	/**
	 * create a file player for mp4 file
	 * @param cont Context
	 */
	public NVFilePlayer(Context cont)
	{
		// Only the context is stored, and nothing plays until StartPlay. The parameter callback is
		// delivered only when this context is an Activity.
		context = cont;
	}

    /**
     * Static natives keyed by the instance index. They do not use this object's fields.
     */
    public static native int[] getVideoFileInfo(int inst, String fPath);

    public static native long[] getVideoFileInfoWithStartTime(int inst, String fPath);
    
    /**
     * Passing this lets the native player call the jniCall methods on this object. The returned
     * value becomes playHandle.
     */
    private static native int startPlayMP4File(Object o, int inst, String fPath, boolean h264, boolean h265);

    private static native boolean clearResource(int inst, int playHandle);

    private static native boolean pausePlayMP4File(int inst, int playHandle);

    private static native boolean resumePlayMP4File(int inst, int playHandle);

    private static native boolean seekTimeMP4File(int inst, int playHandle, int time);

    private static native boolean stopPlayMP4File(int inst, int playHandle);
    
    /**
     * Stores the crop geometry and display mode, then picks a view mode. With displayMode 0 the
     * checks run in this order: splicing 7 or 8, or a triple-eye type, gives 17; a four-eye type
     * in either field gives 13; any other nonzero splicing gives 14; anything else gives 13. Any
     * other display mode sets view mode 0, maps display mode 2 to fixType 0 and 1 to fixType 1,
     * keeps fixType for other values, and marks params dirty for the next frame.
     */
    private void jniCallSetVideoParam(int displayMode, int cropSize, int cropxc, int cropyc, int radius)
    {
    	this.displayMode = displayMode;
    	this.cropSize = cropSize;
    	this.cropX = cropxc;
    	this.cropY = cropyc;
    	this.cropRadius = radius;
    	
    	if(null != fisheyeView)
        {
        	if(0 == displayMode)
        	{
        		if(splicingType == 7 || splicingType == 8)
            	{
            		fisheyeView.setMode(17);
            	}
            	else if(Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(splicingType))
            	{
            		fisheyeView.setMode(17);
            	}
                else if(Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(secondSplicingType)
                        || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(splicingType))
                {
                    fisheyeView.setMode(13);
                }
            	else if(splicingType != 0)
            	{
            		fisheyeView.setMode(14);
            	}
            	else
            	{
            		fisheyeView.setMode(13);
            	}
        	}
            else
            {
                if(2 == displayMode)
                {
                    fixType = 0;
                }
                else if(1 == displayMode)
                {
                    fixType = 1;
                }
                fisheyeView.setMode(0);
                paramsDirty = true;
            }
        }
    	
    	// The callback runs only when context is an Activity. A null context, or a failed cast
    	// that is caught, skips it. The runnable reads displayMode and cropRadius when it runs on
    	// the UI thread, so it reports the values current at that moment.
    	if(null !=  playCallback)
    	{
    		Activity actv = null;
    		try
    		{
    			actv = (Activity) context;
    		}
    		catch(Exception e)
    		{
    			actv = null;
    		}
    		if(null != actv)
    		{
    			Runnable r = new Runnable(){
					@Override
					public void run() {
						playCallback.onSetParam(playHandle, NVFilePlayer.this.displayMode, cropRadius);
					}
        		};
        		actv.runOnUiThread(r);
    		}
    	}
    }
    
	/**
	 * Returns at once when denoising is globally off or the rate is not positive. A new denoiser
	 * is built only when the rate or frame size differ from the current one, and the old one is
	 * released first. The method is synchronized, so the audio thread never processes audio with a
	 * denoiser that is being released.
	 */
	public final synchronized void initDenoise(int sampleRate)
	{
        if(!GlobalConfiguration.sIsEnableDenoise || sampleRate <= 0)
        {
            return;
        }

        // largest frame size up to 20 ms whose doubled value has only the factors 2, 3 and 5
        int frameSize = Math.max(1, sampleRate / 50);
        // Doubling adds only a factor of 2, so the test keeps the largest i up to rate/50 (20 ms)
        // with no prime factor above 5. Example: 8000 Hz gives 160, accepted at once. 44100 Hz
        // starts at 882 = 2*9*49 and steps down to 864 = 32*27. The search always stops by i = 1,
        // and a rate below 50 gives 1.
        for(int i = frameSize; i > 0; i--)
        {
            int temp = i * 2;
            while(temp % 2 == 0)
            {
                temp /= 2;
            }
            while(temp % 3 == 0)
            {
                temp /= 3;
            }
            while(temp % 5 == 0)
            {
                temp /= 5;
            }
            if(temp == 1)
            {
                frameSize = i;
                break;
            }
        }
        if(denoiser != null && denoiseRate == sampleRate && denoiseFrame != null && denoiseFrame.length == frameSize)
        {
            return;
        }
        releaseDenoise();
        denoiseRate = sampleRate;
        denoiser = new SpeexDenoise();
        denoiser.init(frameSize, sampleRate);
        denoiseFrame = new short[frameSize];
        LogUtils.i("NVFilePlayer", "SpeexDenoise Init Success: fs=" + frameSize + " sr=" + sampleRate);
	}

    /**
     * Can be called repeatedly. It releases and clears the denoiser and frame array under the
     * lock, which makes the audio thread write raw packets from its next packet on.
     */
    public final synchronized void releaseDenoise()
    {
        if(denoiser != null)
        {
            denoiser.release();
            denoiser = null;
        }
        denoiseFrame = null;
        denoiseRate = 0;
    }

	/**
	 * Flips the global denoise switch, which every player reading GlobalConfiguration shares. It
	 * then builds or drops this player's denoiser for the last audio rate seen.
	 */
	public void controlDenoise()
	{
    	GlobalConfiguration.sIsEnableDenoise = !GlobalConfiguration.sIsEnableDenoise;
    	if(GlobalConfiguration.sIsEnableDenoise == true)
    	{
            initDenoise(audioRate);
    	}
    	else
    	{
            releaseDenoise();
    	}
	}
	
	/**
	 * set the opengl view used for rendering
	 * @param v GLFisheyeView object
	 */
	public void setGlFishView(GLFisheyeView v)
	{
		fisheyeView = v;
	}
	
	public GLFisheyeView getGLFisheyeView()
	{
		return fisheyeView;
	}

    /**
     * These values are only read when StartPlay passes them to the native start, so a change
     * applies to the next session.
     */
    public void setHWDecodeStatus(boolean h264Enable, boolean h265Enable)
    {
    	hwH264Enabled = h264Enable;
        hwH265Enabled = h265Enable;
    }

    /**
     * Reports the hardwareDecoding flag of the last delivered frame, not the settings above.
     */
    public boolean getHWDecodeStatus()
    {
        return hwDecoding;
    }

	/**
	 * Has no effect.
	 */
	public void setReverse(boolean dir)
	{
	}

	/**
	 * The 1010 messages and the hardware-fallback message are sent only while a handler is set
	 * here.
	 */
	public void GetHandler(Handler handler)
    {
		messageHandler = handler;
	}
	
	/**
	 * Has no effect: frames are rendered whenever they arrive and a view is set.
	 */
	public void EnableRender()
	{
	}
	
	public void DisableRender()
	{
	}
	
	/**
	 * Returns null until a frame has been rendered. The bitmap from the previous call is recycled
	 * first, so a bitmap returned earlier must not be used after calling this again. Pixels are
	 * converted from Defines.y0Buf/u0Buf/v0Buf at the last frame size. In a nonzero display mode
	 * the image is cropped to a circle and the time text is drawn on it.
	 */
	public Bitmap Screenshot()
	{
		if(!renderReady)
		{
			return null;
		}

        if(null != screenshotBitmap)
        {
        	screenshotBitmap.recycle();
        	screenshotBitmap = null;
        }
        LogUtils.w("Test_4", "tttt: 1");
		int bResult = 0;
        if(Defines._ImagePixel != null)
        {
			Defines._capWidth = frameWidth;
			Defines._capHeight = frameHeight;
			// The capture buffer is cleared before conversion and rewound to 0 after the copy, so
			// the next capture fills it from the start.
			Defines._capbuffer.clear();
	        bResult = HSMediaLibrary.ConvertYUV2RGB(0, Defines.y0Buf, Defines.u0Buf, Defines.v0Buf, 0,
	        		Defines._ImagePixel, frameWidth, frameHeight);
        }
        LogUtils.w("Test_4", "tttt: 2, " + (Defines._ImagePixel == null ? "null" : String.valueOf(Defines._ImagePixel.length)) + ", " + frameWidth + ", " + frameHeight);
		// bResult stays 0 when _ImagePixel is null, so no bitmap is created and null is returned.
		if(bResult > 0 && Defines._capWidth > 0 && Defines._capHeight > 0)
		{
			LogUtils.w("Test_4", "tttt: 3");
			screenshotBitmap = Bitmap.createBitmap(Defines._capWidth, Defines._capHeight, Bitmap.Config.RGB_565);
			screenshotBitmap.copyPixelsFromBuffer(Defines._capbuffer);
			Defines._capbuffer.position(0);
	        if(0 != displayMode)
	        {
	        	screenshotBitmap = PanoramaCropper.cropToCircleAndAddTimeOSD(screenshotBitmap, cropSize, cropX, cropY, timeText);
	        }
		}
		if(null != screenshotBitmap)
		{
			LogUtils.w("Test_4", "tttt:  " + screenshotBitmap.getHeight() + ", " + screenshotBitmap.getWidth());
		}
		return screenshotBitmap;
	}

	/**
	 * Works like Screenshot() but reads Defines.y1Buf/u1Buf/v1Buf for the given channel. It
	 * returns a new bitmap on each call and never recycles earlier ones. The size array goes in
	 * holding the last capture size and comes back with the size the native call reports.
	 */
	public Bitmap Screenshot(int channel)
	{
		Bitmap bitmap = null;
		if(!renderReady)
		{
			return null;
		}

		int bResult = 0;
		if(Defines._ImagePixel != null)
		{
			Defines._capbuffer.clear();
			int[] size = {Defines._capWidth, Defines._capHeight};
			bResult = HSMediaLibrary.screenShotDoubleChannel(this, channel, Defines.y1Buf, Defines.u1Buf,
					Defines.v1Buf, Defines._ImagePixel, size);
			Defines._capWidth = size[0];
			Defines._capHeight = size[1];
		}
		LogUtils.d("NVFilePlayer", "Screenshot: bResult=" + bResult + ", " + Defines._capWidth + ", " + Defines._capHeight);
		if(bResult > 0 && Defines._capWidth > 0 && Defines._capHeight > 0)
		{
			bitmap = Bitmap.createBitmap(Defines._capWidth, Defines._capHeight, Bitmap.Config.RGB_565);
			bitmap.copyPixelsFromBuffer(Defines._capbuffer);
			Defines._capbuffer.position(0);
			if(0 != displayMode)
			{
				bitmap = PanoramaCropper.cropToCircleAndAddTimeOSD(bitmap, cropSize, cropX, cropY, timeText);
			}
		}
		return bitmap;
	}

	/**
	 * Returns false unless a file has been started, that is, fileHandle is between 0 and 3.
	 * Otherwise it stores the flag and sets audioState to playing or paused.
	 */
	public boolean SetAudioParam(boolean audioEnabled)
	{
		if(fileHandle < 0 || fileHandle > 3)
		{
			return false;
		}

		this.audioEnabled = audioEnabled;
		if(audioEnabled)
		{
			playAudio();
		}
		else
		{
			pauseAudio();
		}
		
		return true;
	}

	/**
	 * Shortcut with no splicing: both splicing types are 0.
	 */
	public boolean StartPlay(int inst, String fPath, boolean audioEnabled)
	{
		return this.StartPlay(inst, fPath, audioEnabled, 0, 0);
	}

	/**
	 * start play
	 * this is an asynchronous function - results should be detected via message: from 1010, arg1 1 succeed, 0 failed
	 * @param inst file player instance(0~2) for mp4 file to play
	 * @param fPath file path
	 * @param audioEnabled if true has audio, else only video
	 * @return the result of starting
	 */
	public boolean StartPlay(int inst, String fPath, boolean audioEnabled, int splicingType, int secondSplicingType)
	{
		// Same call with triple splicing off and splicing index 0.
		return this.StartPlay(inst, fPath, audioEnabled, splicingType, secondSplicingType, false, 0);
	}

    /**
     * Returns false for an instance outside 0 to 2, a null path, or a native handle of 0 or below.
     */
    public boolean StartPlay(int inst, String fPath, boolean audioEnabled, int splicingType, int secondSplicingType, boolean tripleSplicing, int splicingIndex)
    {
    	if(inst < 0 || inst >= 3 || null == fPath)
	    {
	    	return false;
	    }
	    
	    // A running session is stopped first. The 200 ms sleep gives the native playing thread
	    // time to end, and an interrupt only shortens the wait.
	    if(started)
	    {
	    	StopPlay();
            try
			{
				Thread.sleep(200);	//wait playing thread to stop and then start
			}
			catch (InterruptedException e)
			{
			}
	    }

        // These fields are set before the native start, so callbacks made during or after it read
        // the new splicing settings. renderReady false keeps screenshots returning null until the
        // first new frame is drawn.
        this.audioEnabled = audioEnabled;
        fileHandle = inst;
        started = true;
		renderReady = false;
		this.splicingType = splicingType;
		this.secondSplicingType = secondSplicingType;
		this.tripleSplicing = tripleSplicing;
		this.splicingIndex = splicingIndex;
		// Plane buffers are allocated when null or, for some modes, too small, and StopPlay does
		// not free them, so they are reused by later sessions.
		if(splicingType == 7 || splicingType == 8)
		{
			// Modes 7 and 8 fill plane0 to plane2, each grown to at least 7392600 bytes.
			if(plane0 == null || plane0.length < 7392600)
			{
				plane0 = new byte[7392600];
			}
			if(plane1 == null || plane1.length < 7392600)
			{
				plane1 = new byte[7392600];
			}
			if(plane2 == null || plane2.length < 7392600)
			{
				plane2 = new byte[7392600];
			}
		}
		else 
		{
			if(tripleSplicing)
			{
				// Triple splicing uses four planes. They are allocated only when null and are
				// never grown, so a later session reuses whatever size they already have.
				if(plane0 == null)
				{
					plane0 = new byte[4718592];
				}
				if(plane1 == null)
				{
					plane1 = new byte[4718592];
				}
				if(plane2 == null)
				{
					plane2 = new byte[4718592];
				}
				if(plane3 == null)
				{
					plane3 = new byte[4718592];
				}

			}
			else if(Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(splicingType) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(splicingType) ||
					Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(secondSplicingType))
			{
				// Other triple-eye types without triple splicing use three planes with the same
				// size floor as modes 7 and 8.
				if(plane0 == null || plane0.length < 7392600)
				{
					plane0 = new byte[7392600];
				}
				if(plane1 == null || plane1.length < 7392600)
				{
					plane1 = new byte[7392600];
				}
				if(plane2 == null || plane2.length < 7392600)
				{
					plane2 = new byte[7392600];
				}
			}
			else
			{
				// Two-plane layouts cover any nonzero splicing type that is not four-eye, plus the
				// two vertical dual-sensor positions in the second type. Four-eye types and single
				// images need no planes.
				if(!Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(splicingType) && !Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(secondSplicingType) &&
						(splicingType != 0 || secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B || secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T))
				{
					if(plane0 == null || plane0.length < 7392600)
					{
						plane0 = new byte[7392600];
					}
					if(plane1 == null || plane1.length < 7392600)
					{
						plane1 = new byte[7392600];
					}
				}
			}
		}
		// frameWidth and frameHeight are not reset here. A new file of the same size therefore
		// keeps the image parameters already sent until a mode or fix type change marks them
		// dirty.
		paramsDirty = false;

        // On a handle of 0 or below, false is returned with started and fileHandle already set, so
        // a later StopPlay still calls the native stop for this instance.
        int retHandle = startPlayMP4File(this, inst, fPath, hwH264Enabled, hwH265Enabled);
        playHandle = retHandle;
        if(retHandle <= 0)//return -1 or 0 means error has occurred
        {
            return false;
        }
        else
        {
        	// Any old thread is told to stop and releases its own track. The new thread plays at
        	// the default rate until jniCallSetAudioData reports a different one. If creating it
        	// throws, playback continues without an audio thread.
        	if(null != audioThread)
        	{
        		audioThread.setStat(-1);
        		audioThread = null;
        	}
			try
			{
	    		audioThread = new AudioPlayerThread(audioSampleRate);
	    		audioThread.setStat(1);
	    		audioThread.start();
			}
			catch (Exception e)
			{
			}
        }
	    return true;
    }

	/**
	 * Always returns true. Flags are cleared first and the audio thread is told to stop. The
	 * native session is then stopped while fileHandle still holds the instance, and the decoder,
	 * decode buffer and denoiser are released. Plane buffers and the last frame size are kept for
	 * reuse.
	 */
	public boolean StopPlay()
	{
		LogUtils.w("Test_4", "stopPlay: in fileplayer 1");
		started = false;
		renderReady = false;
		if(null != audioThread)
		{
			audioThread.setStat(-1);
			audioThread = null;
		}
		if(fileHandle >= 0)
		{
			stopPlayMP4File(fileHandle, playHandle);
		}
		fileHandle = -1;

		if(videoDecoder != null)
		{
			videoDecoder.release();
			videoDecoder = null;
		}
		if(null != decodeBuffer)
		{
			decodeArray = null;
			decodeBuffer.clear();
			decodeBuffer = null;
		}
        releaseDenoise();
        splicingType = 0;
        secondSplicingType = 0;
        
		return true;
	}

	/**
	 * audioState changes only when audio is enabled. The native pause is sent with the current
	 * handles even when nothing was started.
	 */
	public void pausePlay()
	{
		if(audioEnabled)
		{
			pauseAudio();
		}
		pausePlayMP4File(fileHandle, playHandle);
	}

	/**
	 * Mirrors pausePlay: audio goes back to playing only if it is enabled, then the native session
	 * resumes.
	 */
	public void resumePlay()
	{
		if(audioEnabled)
		{
			playAudio();
		}
		resumePlayMP4File(fileHandle, playHandle);
	}

	/**
	 * Frees native resources for the current handles. The playback fields of this object are left
	 * unchanged.
	 */
	public void clear()
	{
		clearResource(fileHandle, playHandle);
	}

	/**
	 * Takes effect on the audio thread's next pass. Packets are written only while the state is 12
	 * and audio is enabled.
	 */
	public void playAudio()
	{
		audioState = 12;
	}

	public void pauseAudio()
	{
		audioState = 10;
	}

	/**
	 * seekTime goes straight to the native seek. The audio cache is not cleared here.
	 */
	public void resetTimeIndex(int seekTime)
	{
		seekTimeMP4File(fileHandle, playHandle, seekTime);
	}
	
	/**
	 * Reports each native status as what 1010, with arg1 1 for PLAY_SUCCESS and 0 for any other
	 * result, and the code in arg2. Nothing is sent without a handler.
	 */
	public void jniCallPassMessage(int msgCode, int result)//called by JNI
	{
		if(null != messageHandler)
		{
			Message m = messageHandler.obtainMessage();
			m.what = 1010;
			if(result == PLAY_SUCCESS)//succeed
			{
				m.arg1 = 1;
				m.arg2 = msgCode;
				messageHandler.sendMessage(m);
			}
			else
			{
				m.arg1 = 0;
				m.arg2 = msgCode;
				messageHandler.sendMessage(m);
			}
		}
	}
	
	/**
	 * Also uses what 1010. A negative duration is sent as arg1, so it cannot be mistaken for 0, 1
	 * or 2, and arg2 is left unset. Otherwise arg1 is 2 and arg2 is the handle. The position value
	 * is not put into the message.
	 */
	public void jniCallUpdateProgressIndex(int position, int duration, int playHandle)//called by JNI
	{
		if(null != messageHandler)
		{
			Message m = messageHandler.obtainMessage();
			m.what = 1010;
			if(duration < 0)
			{
				m.arg1 = duration;
			}
			else
			{
				m.arg1 = 2;
				m.arg2 = playHandle;
			}
			messageHandler.sendMessage(m);
		}
	}

	/**
	 * called when data comes successfully
	 * save audio data to cache for the audio thread
	 */
    public void jniCallSetAudioData(int length, int rate, int channel, byte[] buffer)//called by JNI
    {
        // The rate is recorded for controlDenoise even when it is unchanged. If a thread exists
        // and runs at another rate, a thread at the new rate replaces it and the denoiser is
        // rebuilt, while the old thread releases its own track. Otherwise a denoiser is built on
        // the first packet with a positive rate, if denoising is on.
        audioRate = rate;
    	if(null != audioThread && audioThread.sampleRate != rate)
    	{
    		audioThread.setStat(-1);
    		audioThread = new AudioPlayerThread(rate);
    		audioThread.setStat(1);
    		audioThread.start();
            initDenoise(rate);
    	}
        else if(denoiser == null && rate > 0)
        {
            initDenoise(rate);
        }
        // The packet is cached in every case, and the thread that reads it decides whether it is
        // played or dropped.
        if(null != audioCache)
        {
        	audioCache.PutData(buffer, 0, channel, length);
        }
    }

	/**
	 *
	 * @param videoWidth video frame width
	 * @param videoHeight video frame height
	 * @param data frame data, raw yuv for software decoding, encoded stream for hardware decoding
	 * @param pts time of frame
	 * @param hardwareDecoding is it decoded by hardware now
     */
	public void jniCallUpdateRenderData(int videoWidth, int videoHeight, byte[] data, int rotateAngle, int type, long pts, boolean hardwareDecoding)//called by JNI
	{
		// Time text is produced only for nonzero display modes, while the playback callback
		// receives every positive pts.
		if(null != timeTextCallback && pts > 0 && 0 != displayMode)
		{
			timeText = DatetimeUtils.timestampToDate(pts);
			timeTextCallback.setTimeText(timeText);
		}
		if(null != playbackCallback && pts > 0)
		{
			playbackCallback.setTime(pts);
		}
		// hwDecoding follows the flag of the latest frame. Software frames carry YUV and go
		// straight to rendering.
		if(hardwareDecoding ^ hwDecoding)
		{
			hwDecoding = hardwareDecoding;
		}
		if(!hardwareDecoding)
		{
			renderYUVData(videoWidth, videoHeight, data, pts);
			return;
		}
		// The decoder is created lazily on the first hardware frame, and only for type 1001. Type
		// 1004 sets the failure count to 3 at once, so the next hardware frame turns hardware
		// decoding off. Any other type returns without counting, and the frame is dropped. The
		// decode buffer starts at width*height*3 bytes; for example, 1920x1080 gives 6220800.
		if(videoDecoder == null && decoderFailures < 3)
		{
			boolean decodeSucc = false;
			if(type == 1001 || type == 1004)
			{
				if(type == 1004)//disable h.265
				{
					decodeSucc = false;
					decoderFailures = 3;
				}
				else
				{
					videoDecoder = new VideoDecoder();
					try
					{
						decodeSucc = videoDecoder.init(videoWidth, videoHeight, null, type);
						if(decodeSucc)
						{
							decodeBuffer = ByteBuffer.allocate(videoWidth * videoHeight * 3);
							decodeArray = decodeBuffer.array();
						}
						else
						{
							decoderFailures++;
						}
					}
					catch (Exception e)
	                {
						decodeSucc = false;
						decoderFailures++;
	                }
				}
			}
			if(!decodeSucc)
			{
				videoDecoder = null;
				return;
			}
		}
		else if(videoDecoder == null && decoderFailures >= 3)
		{
			// The hardware flags are cleared for the next StartPlay and the count restarts. A
			// message with arg1 5, and what left unset, tells the app, and this frame is dropped.
			hwH264Enabled = false;
            hwH265Enabled = false;
            decoderFailures = 0;
            if(messageHandler != null)
			{
				Message msg = messageHandler.obtainMessage();
				msg.arg1 = 5;
				messageHandler.sendMessage(msg);
			}
            return;
		}

		// Each FAILED result counts up to 3. The fourth failure in a row resets the count, clears
		// the hardware flags for the next StartPlay and sends the arg1 5 message, while the
		// current decoder keeps running. Results other than FAILED and SUCCEED change nothing.
		VideoDecoder.DecodeResultEnum result = videoDecoder.decode(data, rotateAngle, decodeArray);
		if(result == VideoDecoder.DecodeResultEnum.FAILED)
		{
			if(decodeErrorCount < 3)
			{
				decodeErrorCount++;
			}
			else
			{
				if(decodeErrorCount != 0)
				{
					decodeErrorCount = 0;
				}
				hwH264Enabled = false;
	            hwH265Enabled = false;
				if(messageHandler != null)
				{
					Message msg = messageHandler.obtainMessage();
					msg.arg1 = 5;
					messageHandler.sendMessage(msg);
				}
			}
		}
		else if(result == VideoDecoder.DecodeResultEnum.SUCCEED)
		{
			if(decodeErrorCount != 0)
			{
				decodeErrorCount = 0;
			}
			// The frame is rendered from the current buffer first. If the decoder reports a
			// different output size, the buffer is replaced for the next frame only.
			renderYUVData(videoWidth, videoHeight, decodeArray, pts);
			if(videoDecoder.getYuvDataSize() != decodeBuffer.capacity())
			{
				decodeBuffer = ByteBuffer.allocate(videoDecoder.getYuvDataSize());
				decodeArray = decodeBuffer.array();
			}
		}
	}

	public int getPlayHandle()
	{
		return playHandle;
	}

	/**
	 * Drops the callbacks, view and context. It does not stop playback, the audio thread or the
	 * native session; StopPlay handles those.
	 */
	public void release()
	{
		releaseDenoise();
		if(timeTextCallback != null)
		{
			timeTextCallback = null;
		}
		if(playbackCallback != null)
		{
			playbackCallback = null;
		}
        if(null != fisheyeView)
        {
        	fisheyeView.clean();
        	fisheyeView = null;
        }
	    if(null != context)
	    {
	    	context = null;
	    }
	}
	
	/**
	 * Nothing renders, and renderReady stays unchanged, while no view is set. Image parameters are
	 * pushed only when the frame size changes or paramsDirty is set.
	 */
	public void renderYUVData(int videoWidth, int videoHeight, byte[] data, long pts)
	{
        if(fisheyeView == null)
        {
            return;
        }
        if(frameWidth != videoWidth || frameHeight != videoHeight || paramsDirty)
        {
        	int[] size = new int[1];
            int[] cx = new int[1];
            int[] cy = new int[1];
        	frameWidth = videoWidth;
        	frameHeight = videoHeight;
        	// Crop values from jniCallSetVideoParam are used only when the size and both centre
        	// coordinates are nonzero. Otherwise a 960x960 frame uses size 480 at centre (480,
        	// 470) for either fix type, and any other size sends zeros.
        	if(this.cropSize != 0 && this.cropX != 0 && this.cropY != 0)
        	{
        		size[0] = this.cropSize;
                cx[0] = this.cropX;
                cy[0] = this.cropY;
        	}
        	else if(videoHeight == 960 && videoWidth == 960)
        	{
                if(fixType == 0)
                {
                    size[0] = 480;
                    cx[0] = 480;
                    cy[0] = 470;
                }
                else
                {
					size[0] = 480;
                    cx[0] = 480;
                    cy[0] = 470;
                }
        	}
            fisheyeView.setImageParam(fixType, size[0], cx[0], cy[0]);
            paramsDirty = false;
        }
		if(VideoDecoder.sColorFormat == 21)	// semi-planar decoder output is converted to planar
		{
			data = YUVTools.yuv420spTo420p(data);
		}

		int bResult = 1;
		// Two-sensor layouts are split into two halves of height videoHeight/2. For S0B_S1T the
		// destination planes are swapped, so plane0 and plane1 reach the view in the other order.
		// If the split returns nonzero, the view receives nothing for this frame.
		if(splicingType == 1 || splicingType == 3 ||
				splicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B ||
				splicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T ||
				secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B ||
				secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T ||
				splicingType == 5)	// 双传感器上下左右
		{
			int temp = _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T;
			if(splicingType == temp || secondSplicingType == temp)
			{
				bResult = ShaderType.splitData1In2Vertical(data, plane1, plane0, videoWidth, videoHeight);
			}
			else
			{
				bResult = ShaderType.splitData1In2Vertical(data, plane0, plane1, videoWidth, videoHeight);
			}
			if(0 == bResult)
			{
				ArrayList<YUVImageInfo> imageInfo = new ArrayList<YUVImageInfo>();
				imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, videoHeight / 2, 1, 0));
				imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, videoHeight / 2, 1, 0));
				fisheyeView.setYUVImage(imageInfo);
			}
		}
		else if(splicingType == 7 || splicingType == 8)	// 3拼接4区
		{
			// Mode 7 swaps the halves relative to mode 8. plane1 is then cut into left and right
			// strips of captureWidth columns: the left strip is written back into data and the
			// right strip into plane2, so the input array is overwritten. Example: a width of 2000
			// gives 1333, rounded down to a multiple of 16 as 1328.
			if(splicingType == 7)
			{
				bResult = ShaderType.splitData1In2Vertical(data, plane1, plane0, videoWidth, videoHeight);
			}
			else
			{
				bResult = ShaderType.splitData1In2Vertical(data, plane0, plane1, videoWidth, videoHeight);
			}
			int captureWidth = videoWidth * 2 / 3;
			captureWidth = captureWidth - (captureWidth % 16);	// 必须为16的整数倍
			int captureHeight = videoHeight / 2;
			ShaderType.splitDataHorizontal(plane1, data, videoWidth, videoHeight/2, 0, captureWidth);				// 左侧
	    	ShaderType.splitDataHorizontal(plane1, plane2, videoWidth, videoHeight/2, videoWidth - captureWidth, videoWidth);	// 右侧
			ArrayList<YUVImageInfo> imageInfo = new ArrayList<YUVImageInfo>();
			imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, videoHeight / 2, 1, 0));
			imageInfo.add(new YUVImageInfo(1, data, captureWidth, captureHeight, 1, 0));
			imageInfo.add(new YUVImageInfo(2, plane2, captureWidth, captureHeight, 1, 0));
			fisheyeView.setYUVImage(imageInfo);
		}
		else if(tripleSplicing)
		{
			// h is a third of the height, rounded down; for example, 2880 gives 960.
			ShaderType.splitData1In3Vertical(data, plane0, plane1, plane2, videoWidth, videoHeight);
			ArrayList<YUVImageInfo> imageInfo = new ArrayList<YUVImageInfo>();
			int h = (int) (videoHeight / 3f);
			if(Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(splicingType) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(secondSplicingType))
			{
				// the fourth image is the selected part scaled up by 1.2 and cropped back to its size
				int scaleWidth = (int) (videoWidth * 1.2);
				// Example: a 1920x960 plane scales to 2304x1152, and the centre crop starts at
				// (192, 96). splicingIndex 1 or 2 selects plane1 or plane2, and any other value
				// selects plane0. The scaled image is written into data, overwriting the input.
				int scaleHeight = (int) (h * 1.2);
				int offsetX = (scaleWidth - videoWidth) / 2;
				int offsetY = (scaleHeight - h) / 2;
				if(splicingIndex == 1)
				{
					LibYuvUtils.scaleI420(plane1, videoWidth, h, data, scaleWidth, scaleHeight);
				}
				else if(splicingIndex == 2)
				{
					LibYuvUtils.scaleI420(plane2, videoWidth, h, data, scaleWidth, scaleHeight);
				}
				else
				{
					LibYuvUtils.scaleI420(plane0, videoWidth, h, data, scaleWidth, scaleHeight);
				}
				LibYuvUtils.cropI420(data, scaleWidth, scaleHeight, plane3, videoWidth, h, offsetX, offsetY);
				// Each group of splicing types accepts three second types and orders the four
				// images for each. A second type outside the group leaves the list empty.
				if(Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(splicingType))
				{
					if(splicingType == 9 || splicingType == 13)
					{
						if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B)
						{
							imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
						}
						else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B)
						{
							imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
						}
						else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B)
						{
							imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
						}
					}
					else if(splicingType == 10 || splicingType == 14)
					{
						if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B)
						{
							imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
						}
						else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B)
						{
							imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
						}
						else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B)
						{
							imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
						}
					}
					else if(splicingType == 11 || splicingType == 15)
					{
						if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T)
						{
							imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane2, videoWidth, h, 1, 0));
						}
						else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T)
						{
							imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane2, videoWidth, h, 1, 0));
						}
						else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T)
						{
							imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane1, videoWidth, h, 1, 0));
						}
					}
					else if(splicingType == 12 || splicingType == 16)
					{
						if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T)
						{
							imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane1, videoWidth, h, 1, 0));
						}
						else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T)
						{
							imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane0, videoWidth, h, 1, 0));
						}
						else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T)
						{
							imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(3, plane0, videoWidth, h, 1, 0));
						}
					}
				}
				else
				{
					// secondSplicingType is overwritten with splicingType unless it is already a
					// triple-eye type, and that change stays for later frames. Values with no
					// match leave the list empty.
					if(!Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(secondSplicingType))
					{
						secondSplicingType = splicingType;
					}
					if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B)
					{
						imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B)
					{
						imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B)
					{
						imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B)
					{
						imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B)
					{
						imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B)
					{
						imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane3, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T)
					{
						imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane2, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T)
					{
						imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane2, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T)
					{
						imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane1, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T)
					{
						imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane1, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T)
					{
						imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane0, videoWidth, h, 1, 0));
					}
					else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T)
					{
						imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(1, plane3, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(3, plane0, videoWidth, h, 1, 0));
					}
				}
			}
			// With tripleSplicing set but no triple-eye type, no images are added and the view
			// receives an empty list.
			fisheyeView.setYUVImage(imageInfo);
		}
		else
		{
			// Without triple splicing, a triple-eye frame becomes three images. Their orders
			// differ from the four-image tables above because there is no zoomed image.
			if(Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(splicingType) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(splicingType) ||
					Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(secondSplicingType))
			{
				ShaderType.splitData1In3Vertical(data, plane0, plane1, plane2, videoWidth, videoHeight);
				ArrayList<YUVImageInfo> imageInfo = new ArrayList<YUVImageInfo>();
				int h = (int) (videoHeight / 3f);
				if(Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(splicingType) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(secondSplicingType))
				{
					if(Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(splicingType))
					{
						if(splicingType == 9 || splicingType == 13)
						{
							if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B)
							{
								imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
							}
							else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B)
							{
								imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
							}
							else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B)
							{
								imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
							}
						}
						else if(splicingType == 10 || splicingType == 14)
						{
							if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B)
							{
								imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
							}
							else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B)
							{
								imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
							}
							else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B)
							{
								imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
							}
						}
						else if(splicingType == 11 || splicingType == 15)
						{
							if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T)
							{
								imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
							}
							else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T)
							{
								imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
							}
							else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T)
							{
								imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
							}
						}
						else if(splicingType == 12 || splicingType == 16)
						{
							if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T)
							{
								imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
							}
							else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T)
							{
								imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
							}
							else if(this.secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T)
							{
								imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
								imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
							}
						}
					}
					else
					{
						if(!Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(secondSplicingType))
						{
							secondSplicingType = splicingType;
						}
						if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B)
						{
							imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B)
						{
							imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B)
						{
							imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B)
						{
							imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B)
						{
							imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B)
						{
							imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T)
						{
							imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T)
						{
							imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane2, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T)
						{
							imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T)
						{
							imageInfo.add(new YUVImageInfo(0, plane0, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T)
						{
							imageInfo.add(new YUVImageInfo(0, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
						}
						else if(secondSplicingType == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T)
						{
							imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
							imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
						}
					}
				}
				else
				{
					// Non-IoT triple-eye types always put plane2 first. Types 9, 11, 13 and 15
					// then add plane0 and plane1, and types 10, 12, 14 and 16 add plane1 and
					// plane0.
					imageInfo.add(new YUVImageInfo(0, plane2, videoWidth, h, 1, 0));
					if(splicingType == 9 || splicingType == 11 || splicingType == 13 || splicingType == 15)
					{
						imageInfo.add(new YUVImageInfo(1, plane0, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane1, videoWidth, h, 1, 0));
					}
					else if(splicingType == 10 || splicingType == 12 || splicingType == 14 || splicingType == 16)
					{
						imageInfo.add(new YUVImageInfo(1, plane1, videoWidth, h, 1, 0));
						imageInfo.add(new YUVImageInfo(2, plane0, videoWidth, h, 1, 0));
					}
				}
				fisheyeView.setYUVImage(imageInfo);
			}
			else
			{
				// Any other mode hands the whole frame to the view as one image.
				fisheyeView.setYUVImage(data, videoWidth, videoHeight, 1);
			}
		}

        // renderReady is set first, so it is true even when the copy below throws. Planes are
        // copied as I420; for 1920x1080, Y is 2073600 bytes at offset 0, U is 518400 bytes at
        // 2073600, and V is 518400 bytes at 2592000. On the first frame the buffers are null, the
        // put throws, and the catch points them at Defines.y0, u0 and v0, which later frames fill.
        // Frames larger than 3840x4320 are not copied.
        try
        {
        	renderReady = true;
        	if (videoWidth <= 3840 && videoHeight <= 4320) {
        		yBuffer.clear();
				uBuffer.clear();
				vBuffer.clear();
				yBuffer.put(data, 0, videoWidth * videoHeight);
				uBuffer.put(data, videoWidth * videoHeight, videoWidth * videoHeight / 4);
				vBuffer.put(data, (videoWidth * videoHeight) * 5 / 4, videoWidth * videoHeight / 4);
		        yBuffer.flip();
		        uBuffer.flip();
		        vBuffer.flip();
            }
        }
        catch (Exception e)
        {
        	yBuffer = Defines.y0;
			uBuffer = Defines.u0;
			vBuffer = Defines.v0;
        }
	}

	public void setImp4FilePlayCallback(IMP4FilePlayCallback mp4FilePlayCallback)
	{
		this.playCallback = mp4FilePlayCallback;
	}

	/**
	 * The render path calls this callback on each frame with a positive pts while the display mode
	 * is nonzero.
	 */
	public void setTvTimeOSD(ITimeTextCallback timeTextCallback)
	{
		this.timeTextCallback = timeTextCallback;
	}

	public void setTimeCallback(IPlaybackCallback playbackCallback)
	{
		this.playbackCallback = playbackCallback;
	}

	/**
	 * Marks params dirty, so the next frame resends the image parameters with this fix type.
	 */
	public void setFixType(int fixType)
	{
		this.fixType = fixType;
		paramsDirty = true;
	}
}
