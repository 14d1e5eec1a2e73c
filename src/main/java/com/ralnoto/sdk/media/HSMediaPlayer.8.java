package com.ralnoto.sdk.media;

import android.content.Context;
import android.os.SystemClock;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.format.StringsIntConcat;
import com.ralnoto.sdk.format.TimestampedLogger;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.ConnectNetworkInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import java.nio.ByteBuffer;
import java.util.TimeZone;

/**
 * 设备直播（Preview）与录像回放（Playback）的播放器。
 */
public class HSMediaPlayer {
	public int nWindowIndex = 0;                     //窗口位置ID，该位置索引为整个窗口的位置索引
	public int nCameraMode = 0;
	public boolean bDevSpliceDoulChannel = true;     //分屏形式是否为双目拼接
	public int nChannel = 0;
	public int mNetworkType = 0;
	public int nIPVersion = 0;
	public int nStreamType = 0;                        //码流编号
	public int nStreamVsChn = 255;                     // nStreamVsChn 表示选择视频路数
	public boolean isAudioEnable = false;            //Audio是否打开
	public boolean isMRMode = false;
	public String strMRDomain = null;
	public String strMRServer = null;
	public int nMRPort = 8800;
	public int mCamType = 0;
	public int mFixType = 0;
	public int mPanoX = 0;
	public int mPanoY = 0;
	public int mPanoRad = 0;
	public int protocolType = 0;                       //预览传输协议类型
	public boolean isP2PStart = false;

	public int handle = 0;
	public String token = "";

	public int nEctx = 0;
	public int nP2pIdx = 0;
	public boolean bIsGetAbilitySuccess = false;
	public boolean bIsMultiMode = false;
	public boolean bIsOrderSplicing = false;
	public boolean bIsP2PStart = false;
	public boolean bDisablePreviewRetry = false;

	public boolean bIsThreeZoom = false;
	public int nZoomChn = 0;

	public int		  audioCount = 0;
	public boolean   audioOn           = true; //audio是否打开
	public final AudioDataCache audioDataCache = new AudioDataCache(); //音频数据缓存
	public int		  audioCacheLevel = 0;
	public boolean isPlaying = false;              //播放的主开关
	/**
	 * 音频播放线程，访问时在 {@code audioLock} 下进行。
	 */
	public AudioPlayerThread audioPlayerThread = null;
	/**
	 * 麦克风采集，访问时在 {@code microphoneLock} 下进行。
	 */
	public MicrophoneRecorder microphoneRecorder = null;
	public static final Object audioLock = new Object();
	public static final Object microphoneLock = new Object();

	public int playWindowIndex = -1;              //当前选择的窗口索引，-1表示未播放(0~3为4个窗口索引)
	public Context context;

	public volatile int   dstOffset = -1;
	public volatile boolean dstApplied = false;

	public volatile PreviewTraceCallback previewTraceCallback;

	public LoginHandle loginHandle;
	public RecordVideoInfo recordVideoInfo;
	public VideoPlayParams videoPlayParams = null;
	public ByteBuffer dataBuffer = null;
	public boolean useAudioProcess;
	public final int audioBufferSize;
	public int mRecordAudioBufferSize;
	public int channel1Count;
	public volatile long playStartNanos;
	public int channel2Count;
	public float fPlaySpeed;
	public String playbackTag;
	public int devTimezoneOffsetMinutes;
	public boolean bPreviewStarted;
	public AudioProcess audioProcess;

	public boolean startPlayEX2(int playWindowIndex, int nChannel, int nStreamType, int nStreamVsChn, boolean bAudioOn, int nCameraMode,
								boolean bDevSpliceDoulChannel, LoginHandle loginHandle, int nEctx, int nP2pIdx, boolean bIsGetAbilitySuccess,
								boolean bIsMultiMode, boolean bIsOrderSplicing, boolean isP2PStart, boolean bIsThreeZoom, int nZoomChn) {
		LogUtils.d("HSMediaPlayer", "startPlay: " + playWindowIndex + " " + bAudioOn);

		// Reset dst-offset state for the new session.
		this.dstOffset   = -1;
		this.dstApplied  = false;

		TimestampedLogger.log(new StringBuilder().append(loginHandle.getnDeviceID()).append("_"), " UI\u52a0\u8f7d\u7ed3\u675f", "AI_TEST_UI_END");
		// Only window indexes 0 to 3 are accepted. Any other value returns false, having changed
		// only the dst state above.
		if (playWindowIndex >= 0 && playWindowIndex <= 3) {
			bDisablePreviewRetry = GlobalConfiguration.sIsDisablePreviewRetry;
			// An active session is stopped and given 200 ms before new state is written; an
			// interrupt only cuts the wait short.
			if (isPlaying)
			{
				stopPlay();

				try
				{
					Thread.sleep(200);
				}
				catch (InterruptedException e)
				{
				}
			}
			// Without auto link the P2P index is always forced to 0, whatever the caller passed.
			if (!GlobalConfiguration.sIsOpenAutoLink) {
				nP2pIdx = 0;
			}
			this.nEctx = nEctx;
			this.bIsMultiMode = bIsMultiMode;
			this.bIsOrderSplicing = bIsOrderSplicing;
			this.nCameraMode = nCameraMode;
			this.bDevSpliceDoulChannel = bDevSpliceDoulChannel;
			this.audioOn = bAudioOn;
			this.isAudioEnable = bAudioOn;
			this.playWindowIndex = playWindowIndex;
			isPlaying = true;
			loginHandle.isMRMode();
			this.nStreamType = nStreamType;
			this.nStreamVsChn = nStreamVsChn;
			this.isP2PStart = isP2PStart;
			this.bIsThreeZoom = bIsThreeZoom;
			this.nZoomChn = nZoomChn;
			videoPlayParams = new VideoPlayParams(playWindowIndex, nChannel, nStreamType, bAudioOn, loginHandle);

			// If the handle has an explicitly set MR server, its own port is used with it.
			// Otherwise an empty server falls back to the one saved for this device ID, and the
			// port stays at the current pano default.
			String mrServer = loginHandle.getStrMRServer();
			int mrPort = Functions._nCurrentPanoMRPort;
			if (loginHandle.isSetMRServer()) {
				mrPort = loginHandle.getnMRPort();
			} else if (mrServer == null || mrServer.length() == 0) {
				mrServer = Functions.getSaveMRServerForID(loginHandle.getnDeviceID());
			}
			LogUtils.d("HSMediaPlayer", StringsIntConcat.build("startPlay: MR(", mrServer, ", ", "), (", mrPort)
					.append(Functions.getSaveMRServerForID(loginHandle.getnDeviceID())).append(", ")
					.append(Functions._nCurrentPanoMRPort).append("), (").append(loginHandle.getStrMRServer()).append(", ")
					.append(loginHandle.getnMRPort()).append(")").toString());
			// On LAN the device's LAN IP is recorded instead of the MR server.
			updateDeviceServer(loginHandle.getnDeviceID(), loginHandle.isbInLan() ? loginHandle.getStrLanIP() : mrServer);
			bPreviewStarted = true;

			nWindowIndex = playWindowIndex;
			this.bIsGetAbilitySuccess = bIsGetAbilitySuccess;
			setDeviceInfo(loginHandle);
			this.nIPVersion = GlobalDefines.ISIPV6;
			this.nChannel = nChannel;
			this.strMRServer = mrServer;
			this.nMRPort = mrPort;
			this.nP2pIdx = nP2pIdx;
			LogUtils.d("HSMediaPlayer", "startPlay:  " + loginHandle.getStrDomain() + " " + mrServer + " " + mrPort + " " + mCamType
					+ " " + mFixType + " " + mPanoX + " " + mPanoY + " " + mPanoRad);
			// Each live start increments channel1Count and keeps the value as tid. A callback from
			// an earlier start sees tid != channel1Count and does nothing, so a late signalling
			// reply cannot restart a session that has since been replaced.
			final int tid = ++channel1Count;
			final long startNanos;
			// Older platforms record 0 as the start time and report no play trace.
			if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				startNanos = SystemClock.elapsedRealtimeNanos();
			} else {
				startNanos = 0L;
			}
			playStartNanos = startNanos;
			if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				int viaMqService = loginHandle.isMRMode() && loginHandle.getPver() >= 5 && !isP2PStart ? 1 : 0;
				// viaMqService ^ 1 inverts the flag: 0 is passed when the MQ service path will be
				// used, 1 otherwise.
				reportPlayTrace(loginHandle.getnDeviceID(), startNanos, viaMqService ^ 1, -1, false, 0, null, null);
			}
			playbackTag = "";

			boolean bResult;
			if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				protocolType = 2;
				//MR
				if (loginHandle.isMRMode()) {
					// A one-element array lets the anonymous callback increment the retry count,
					// since a captured local must be effectively final.
					final int[] n = {0};
					jniCallPassMessage(playWindowIndex, -1, 1); //P2P/MR mode
					LogUtils.c("AI_TEST_EXCHANGE_WAY", loginHandle.getnDeviceID() + "_" + System.currentTimeMillis()
							+ " \u4ea4\u6362\u65b9\u5f0f_" + (isP2PStart ? "P2P" : "MQ"));
					//MQ
					if (loginHandle.getPver() >= 5 && !isP2PStart) {
						LiveMqServiceCallback mqCallback = new LiveMqServiceCallback(this, tid, loginHandle, startNanos, playWindowIndex, n);
						// On these paths bResult only says whether the request was sent. The
						// native start happens later in the callback, so true does not mean the
						// stream is up.
						bResult = GlobalConfiguration.sIsDisablePreviewRetry
								? LoginHelper.callMqServiceFromHttpsWithoutRetry(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), mqCallback, previewTraceCallback)
								: LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), mqCallback, previewTraceCallback);
					} else {
						final int callPasstime = 20;
						ICallSignalCallback callSignalCb = new ICallSignalCallback() {
							@Override
							public void onCallSignal(int result, CallSignalHttpsResult httpsResult) {
								// 256 means success for both the request and the result inside it.
								// -277 (device offline) is only logged and 1007 is ignored;
								// neither leads to a retry. Any other code, or a null result, goes
								// to doWhenFail.
								if (result == 256 && null != httpsResult) {
									if (httpsResult.getResult() == 256) {
										if (tid == channel1Count && isPlaying) {
											strMRDomain = httpsResult.getDomain();
											strMRServer = httpsResult.getTRSIP();
											nMRPort = httpsResult.getTRSPort();
											handle = httpsResult.getChannelHandle();
											token = httpsResult.getChannelToken();
											LogUtils.d("HSMediaPlayer", "startPlay-onCallSignal: domain=" + strMRDomain + ", server=" + strMRServer
													+ ", port=" + nMRPort + ", handle=" + handle + ", token=" + token);
											final int resultCode = HSMediaLibrary.startPlay(HSMediaPlayer.this);
											jniCallPassMessage(nWindowIndex, -1, 272);
											LogUtils.d("HSMediaPlayer", "startPlay-onCallSignal: startPlay ret=" + resultCode);
										}
									} else if (httpsResult.getResult() == -277) {
										LogUtils.e("HSMediaPlayer", "startPlay-onCallSignal: dev offline.");
									} else if (httpsResult.getResult() != 1007) {
										doWhenFail(httpsResult.getResult());
									}
								} else {
									doWhenFail(result);
								}
							}

							public final void doWhenFail(int result) {
								LogUtils.d("HSMediaPlayer", "startPlay-doWhenFail() called. errCode=" + result + ", tid=" + tid + ", " + channel1Count + ", playing=" + isPlaying);
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// Retries only while this call is still the newest live start and
								// still playing. Each retry waits 100 ms on the callback's thread
								// first. n holds the attempt count across the whole chain of
								// callbacks.
								if (tid == channel1Count && isPlaying) {
									if (n[0] < callPasstime) {
										n[0]++;
										boolean resp = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 2, this);
										if (!resp) {
											LogUtils.e("HSMediaPlayer", "startPlay-callSignal-doWhenFail: success=false");
										}
										// After the 20th retry is sent, failure is reported at
										// once, without waiting for that last reply.
										if (n[0] >= callPasstime) {
											LogUtils.e("HSMediaPlayer", "startPlay-mqcCallSignal-doWhenFail: success=false");
											notifyPlayFail();
										}
									}
								}
							}
						};
						bResult = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 2, callSignalCb);
					}
				} else if (loginHandle.getPver() >= 5 && !isP2PStart) { //LAN
					jniCallPassMessage(playWindowIndex, -1, 1); //P2P/MR mode
					int deviceId = loginHandle.getnDeviceID();
					Runnable runnable = () -> {
						final int resultCode = HSMediaLibrary.startPlay(this);
						jniCallPassMessage(nWindowIndex, -1, 272);
						LogUtils.d("HSMediaPlayer", "startPlay-LAN-onCallSignal: startPlay ret=" + resultCode);
					};
					// bResult is set to true whatever the outcome; the native start runs inside
					// the runnable.
					new LANConnectionVerifier(this, tid, 1, "live", deviceId, runnable, playWindowIndex).run();
					bResult = true;
				} else {
					bResult = HSMediaLibrary.startPlay(this) == 1;
					jniCallPassMessage(nWindowIndex, -1, 272);
				}
			} else {
				// The network type is probed only for handle version 2 and above; the protocol is
				// 0 either way.
				if (loginHandle.getVersion() >= 2) {
					ConnectNetworkInfo connectNetworkInfo = Functions.getConnectNetworkInfo(context);
					mNetworkType = connectNetworkInfo.getNetworkDetail(connectNetworkInfo);
					protocolType = 0;
				} else {
					protocolType = 0;
				}
				final int resultCode = HSMediaLibrary.startPlay(this);
				jniCallPassMessage(nWindowIndex, -1, 272);
				// Only the older-platform path clears the audio cache after starting.
				clearAudioCache();
				LogUtils.d("HSMediaPlayer", "startPlay: res = " + resultCode);
				bResult = (1 == resultCode);
			}

			// The previous audio thread and microphone are stopped even when the start failed, so
			// nothing from the old session keeps running.
			initSpeexDenoise(audioBufferSize);
			synchronized (audioLock) {
				AudioPlayerThread thread = audioPlayerThread;
				if (thread != null) {
					thread.setStat(-1);
					audioPlayerThread = null;
				}
			}
			synchronized (microphoneLock) {
				MicrophoneRecorder recorder = microphoneRecorder;
				if (recorder != null) {
					recorder.StopRecord();
					microphoneRecorder.release();
				}
			}
			// Audio processing, the playback thread and the microphone start only on success.
			// Their exceptions are swallowed, so they never change the returned result.
			if (bResult) {
				AudioProcess process = audioProcess;
				if (process != null) {
					process.start();
				}
				try {
					synchronized (audioLock) {
						audioPlayerThread = new AudioPlayerThread(!useAudioProcess, audioBufferSize);
						audioPlayerThread.setStat(1);
						audioPlayerThread.setNeedSpeed(false);
						audioPlayerThread.start();
					}
				} catch (Exception ignored) { }
				try {
					mRecordAudioBufferSize = audioBufferSize;
					synchronized (microphoneLock) {
						microphoneRecorder = new MicrophoneRecorder(audioBufferSize);
						microphoneRecorder.init();
						microphoneRecorder.start();
					}
				} catch (Exception ignored) { }
			}
			return bResult;
		}
		return false;
	}

	@Deprecated
	public boolean StartPlayBackSegment(int playWindowIndex, LoginHandle loginHandle,
										RecSegment recSegment, NVTime nvTime, boolean bAudioOn, int nCameraMode, boolean bDevSpliceDoulChannel, float fSpeed,
										int nP2pIdx, int nStreamVsChn, boolean isP2PStart, boolean bIsThreeZoom, int nZoomChn) {
		// Uses the phone's current zone offset, not the device's, including any DST in effect now.
		// For example, UTC+8 gives 28800000 / 60000 = 480 minutes.
		return StartPlayBackSegment(playWindowIndex, loginHandle, recSegment, nvTime, bAudioOn, nCameraMode, bDevSpliceDoulChannel, fSpeed,
				nP2pIdx, nStreamVsChn, isP2PStart, bIsThreeZoom, nZoomChn,
				TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
	}

	public boolean setPTZAction(int action, boolean bVerticalMove, boolean bVState, boolean bHorizenMove, boolean bHState, int speed) {
		// PTZ commands are sent only while a window 0 to 3 is assigned; -1 means nothing is
		// playing.
		if (playWindowIndex >= 0 && playWindowIndex <= 3) {
			return HSMediaLibrary.setPTZParam(this, action, false, 0,
					false, 0, bVerticalMove, bVState, bHorizenMove, bHState,
					speed);
		}
		return false;
	}

	/**
	 * 开始播放录像分段
	 * @param playWindowIndex 窗口索引
	 * @param loginHandle   用户登陆句柄(设备信息)
	 * @param recSegment    录像分段索引
	 * @param nvTime        录像分段内的时间点（绝对时间）
	 * @param bAudioOn      音频开关
	 * @param nCameraMode   摄像头安装模式
	 * @param bDevSpliceDoulChannel 是否开启双目拼接：true开始双目拼接，false则不开启，3目镜忽略
	 * @param fSpeed        播放速度
	 * @param nP2pIdx 		设备p2p设置
	 * @param nStreamVsChn  码流通道号
	 * @param isP2PStart	用户是否强制使用p2p方式建立直连
	 * @param devTimezoneOffsetMinutes 设备时区偏移（分钟）
	 * @return 是否启动成功
	 */
	public boolean StartPlayBackSegment(int playWindowIndex, LoginHandle loginHandle,
										RecSegment recSegment, NVTime nvTime, boolean bAudioOn, int nCameraMode, boolean bDevSpliceDoulChannel, float fSpeed,
										int nP2pIdx, int nStreamVsChn, boolean isP2PStart, boolean bIsThreeZoom, int nZoomChn, int devTimezoneOffsetMinutes) {
		if (null == loginHandle || null == recSegment || null == nvTime)
			return  false;

		// Reset dst-offset state for the new session.
		this.dstOffset   = -1;
		this.dstApplied  = false;

		if (isPlaying)
		{
			stopPlayBack();

			try
			{
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
			}
		}
		if (!GlobalConfiguration.sIsOpenAutoLink) {
			nP2pIdx = 0;
		}
		boolean bResult = false;
		this.audioCount = 1;
		this.nCameraMode = nCameraMode;
		this.bDevSpliceDoulChannel = bDevSpliceDoulChannel;
		this.bIsThreeZoom = bIsThreeZoom;
		this.nZoomChn = nZoomChn;
		fPlaySpeed = fSpeed;
		this.audioOn = bAudioOn;
		this.isAudioEnable = bAudioOn;
		isPlaying = true;
		this.playWindowIndex = playWindowIndex;

		this.nP2pIdx = nP2pIdx;

		this.loginHandle = loginHandle;
		this.mCamType = loginHandle.getCamType();
		this.mPanoX = loginHandle.getPanoX();
		this.mPanoY = loginHandle.getPanoY();
		this.mPanoRad = loginHandle.getPanoRad();
		// The RecordVideoInfo object is reused across calls; only its segment is replaced here.
		if (null == recordVideoInfo) {
			recordVideoInfo = new RecordVideoInfo();
		}
		recordVideoInfo.setRecSegment(recSegment);

		nWindowIndex = playWindowIndex;
		setDeviceInfo(loginHandle);
		this.nStreamVsChn = nStreamVsChn;
		this.bIsP2PStart = isP2PStart;

		this.nIPVersion = GlobalDefines.ISIPV6;
		// Playback keeps its own generation counter, channel2Count, separate from the live one. A
		// live start does not bump it, so isPlaying is the only guard the two modes share.
		final int tid = ++channel2Count;
		this.devTimezoneOffsetMinutes = devTimezoneOffsetMinutes;
		playbackTag = "";
		if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
			protocolType = 2;

			recordVideoInfo.nFileSource = 6;
			// Only this new-platform branch sets lPlayTime and the device zone offset on the file
			// info.
			final HSRecFileInfo recFileInfo = HSRecFileInfo.createFrom(recordVideoInfo);
			if (recFileInfo != null) {
				recFileInfo.nDevTimezoneOffsetMinutes = devTimezoneOffsetMinutes;
				recFileInfo.uYear  = nvTime.getuYear();
				recFileInfo.uMonth = nvTime.getuMonth();
				recFileInfo.uDay   = nvTime.getuDay();
				recFileInfo.uStartHour = nvTime.getuHour();
				recFileInfo.uStartMin = nvTime.getuMin();
				recFileInfo.uStartSec = nvTime.getuSec();
				recFileInfo.lPlayTime = nvTime.getlTime();
				recFileInfo.speed = fPlaySpeed;
			}
			//p2p
			if (loginHandle.getPver() >= 5 && !isP2PStart) {
				//MR
				if (loginHandle.isMRMode()) {
					jniCallPassMessage(playWindowIndex, -1, 1); //P2P/MR mode
					//MQ
					final int[] n = {0};
					PlaybackMqServiceCallback mqCallback = new PlaybackMqServiceCallback(this, tid, loginHandle, recFileInfo, playWindowIndex, n);
					// Unlike live preview, playback always uses the dispatching variant and
					// ignores sIsDisablePreviewRetry.
					bResult = LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), mqCallback);
				} else { //LAN
					int deviceId = loginHandle.getnDeviceID();
					Runnable runnable = () -> {
						final int resultCode = HSMediaLibrary.startPlayback(HSMediaPlayer.this,  recFileInfo);
						jniCallPassMessage(nWindowIndex, -1, 272);
						LogUtils.d("HSMediaPlayer", "StartPlayBackSegment-LAN-onCallSignal: startPlayback ret=" + resultCode);
					};
					new LANConnectionVerifier(this, tid, 2, "playback", deviceId, runnable, playWindowIndex).run();
					bResult = true;
				}
			} else if (loginHandle.isMRMode()) { //MR mode
				jniCallPassMessage(playWindowIndex, -1, 1); //P2P/MR mode
				//MQ
				final int[] n = {0};
				final int callPasstime = 20;
				ICallSignalCallback callSignalCb = new ICallSignalCallback() {
					@Override
					public void onCallSignal(int result, CallSignalHttpsResult httpsResult) {
						if (result == 256 && null != httpsResult) {
							if (httpsResult.getResult() == 256) {
								if (isPlaying && tid == channel2Count) {
									strMRDomain = httpsResult.getDomain();
									strMRServer = httpsResult.getTRSIP();
									nMRPort = httpsResult.getTRSPort();
									handle = httpsResult.getChannelHandle();
									token = httpsResult.getChannelToken();
									final int resultCode = HSMediaLibrary.startPlayback(HSMediaPlayer.this,  recFileInfo);
									LogUtils.d("HSMediaPlayer", "StartPlayBackSegment-onCallSignal: startPlayback MR res=" + resultCode);
								}
							} else if (httpsResult.getResult() != -277 && httpsResult.getResult() != 1007) {
								doWhenFail(httpsResult.getResult());
							}
						} else {
							doWhenFail(result);
						}
					}

					public final void doWhenFail(int result) {
						LogUtils.d("HSMediaPlayer", "StartPlayBackSegment-doWhenFail() called. errCode=" + result + ", tid=" + tid + ", " + channel2Count + ", playing=" + isPlaying);
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Same rule as live: up to 20 re-sends with request type 4. Once the limit
						// is reached the chain stops and no failure is reported.
						if (isPlaying && tid == channel2Count) {
							if (n[0] < callPasstime) {
								n[0]++;
								boolean resp = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 4, this);
								if (!resp) {
									LogUtils.e("HSMediaPlayer", "StartPlayBackSegment-doWhenFail: call signal fail!");
								}
							}
						}
					}
				};
				bResult = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 4, callSignalCb);
			} else { //LAN
				final int resultCode = HSMediaLibrary.startPlayback(HSMediaPlayer.this, recFileInfo);
				LogUtils.d("HSMediaPlayer", "StartPlayBackSegment: startPlayback res=" + resultCode);
				bResult = (1 == resultCode);
			}
		} else {
			// Older platforms use the MR server and port saved for this device, in TCP mode, and
			// only when a window index is set.
			if (this.playWindowIndex >= 0) {
				this.strMRServer = Functions.getSaveMRServerForID(loginHandle.getnDeviceID());
				this.nMRPort = Functions.getSaveMRPortForID(loginHandle.getnDeviceID());
				this.protocolType = 0; //TCP mode
			}
			recordVideoInfo.nFileSource = 2; // client
			final HSRecFileInfo recFileInfo = HSRecFileInfo.createFrom(recordVideoInfo);
			// If no file info can be built on older platforms, playback is not started and false
			// is returned.
			if (recFileInfo != null) {
				recFileInfo.uYear  = nvTime.getuYear();
				recFileInfo.uMonth = nvTime.getuMonth();
				recFileInfo.uDay   = nvTime.getuDay();
				recFileInfo.uStartHour = nvTime.getuHour();
				recFileInfo.uStartMin = nvTime.getuMin();
				recFileInfo.uStartSec = nvTime.getuSec();
				recFileInfo.speed = fSpeed;

				final int resultCode = HSMediaLibrary.startPlayback(HSMediaPlayer.this, recFileInfo);
				bResult = (1 == resultCode);
			}

		}

		initSpeexDenoise(audioBufferSize);
		// Playback restarts only the audio thread. The microphone is left alone and setNeedSpeed
		// is not called.
		synchronized (audioLock) {
			AudioPlayerThread thread = audioPlayerThread;
			if (thread != null) {
				thread.setStat(-1);
				audioPlayerThread = null;
			}
			if (bResult) {
				try {
					LogUtils.i("HSMediaPlayer", "StartPlayBackSegment: AudioPlayerThread");
					audioPlayerThread = new AudioPlayerThread(!useAudioProcess, audioBufferSize);
					audioPlayerThread.setStat(1);
					audioPlayerThread.start();
				} catch (Exception ignored) { }
			}
		}

		LogUtils.i("HSMediaPlayer", "StartPlayBackSegment: bResult = " + bResult);
		return bResult;
	}

}
