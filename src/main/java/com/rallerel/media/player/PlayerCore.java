/*
 * Holds the state of one media player instance: settings, stream details, P2P and reporting
 * objects, and listener slots. Every method body hands its work to NativeBridge under a fixed
 * integer id. Each call builds an Object array whose first element is that id, followed by the
 * receiver when there is one and then the arguments, boxed where primitive. The bridge result
 * comes back through mv, mz, mi, mj, mf or mo to match the Java return type, and object results
 * are cast. Construction stores the context, type and options, builds the inner listeners and ends
 * with initPlayer, while the static access$ methods give package-level entry points that take the
 * instance as an argument.
 */
package com.rallerel.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.player.datasource.RtmpDataSource;
import com.rallerel.media.player.dns.AsyncDns;
import com.rallerel.media.player.libnative.IMGTVMediaDataSource;
import com.rallerel.media.player.libnative.ImgoMediaPlayerLib;
import com.rallerel.media.player.util.PlayerConfig;
import com.rallerel.media.player.utils.PreferencesUtil;
import com.rallerel.media.report.ReportManager;
import com.rallerel.media.report.ReportParams;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * 播放器核心类
 *
 * <p>方法实现均通过 NativeBridge 按编号分发。</p>
 */
public class PlayerCore {
    private static final String TAG = "g";
    /**
     * Fields with no initializer start at Java defaults (0, false or null). In the Java shown,
     * only the constructors assign fields: the inner listeners, mSourceSwitching, mPlaybackSpeed,
     * mContext, mPlayerType, mOptions and, in the five-argument form, mPlayerScene.
     */
    private int mVideoDecoder;
    private PreferencesUtil mPreferences;
    private PlayerConfig mPlayerConfig;
    private String mDecryptFactor;
    private MgtvPlayerListener.OnWarningListener mOnWarningListener;
    private String mP2pUrl;
    private IMGTVMediaDataSource mDataSource;
    private IMGTVMediaDataSource mSwitchDataSource;
    private RtmpDataSource mRtmpDataSource;
    /**
     * These four ints line up with the width, height, sarNum and sarDen arguments that
     * VideoSizeAdapter forwards to the bridge.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    /**
     * Listener slots for the public callbacks; the public setOn...Listener methods never assign
     * them in Java, they pass the listener to the bridge under their own id.
     */
    private MgtvPlayerListener.OnBufferingTimeoutListener mOnBufferingTimeoutListener;
    private MgtvPlayerListener.OnSwitchSourceListener mOnSwitchSourceListener;
    private MgtvPlayerListener.OnRecordVideoListener mOnRecordVideoListener;
    private MgtvPlayerListener.OnSourceNetHandledListener mOnSourceNetHandledListener;
    private String mStreamHost;
    private String mStreamIp;
    private String mStreamProtocol;
    private String mStreamServer;
    private String mStreamExtra;
    private ReportParams mReportParams;
    private ReportManager mReportManager;
    private ReportManager mSubReportManager;
    private MgtvMediaPlayer mMgtvMediaPlayer;
    private int mSeekTarget;
    private String mSourceUrl;
    private MgtvPlayerListener.OnInfoListener mOnInfoListener;
    private MgtvPlayerListener.OnInfoStringListener mOnInfoStringListener;
    private MgtvPlayerListener.OnPreparedListener mOnPreparedListener;
    private MgtvPlayerListener.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MgtvPlayerListener.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private MgtvPlayerListener.OnSeekCompleteListener mOnSeekCompleteListener;
    private MgtvPlayerListener.OnCompletionListener mOnCompletionListener;
    private MgtvPlayerListener.OnErrorListener mOnErrorListener;
    /**
     * getPlayerVersion returns a String from the bridge rather than reading this literal in Java.
     */
    private String mPlayerVersion = "ImgoMediaPlayer for Android 3.7.7 20200211";
    /**
     * Both cache thresholds are held as decimal strings rather than numbers; the high value,
     * 10000000, is exactly twice the low one, 5000000.
     */
    private String mCacheSizeLow = "5000000";
    private String mCacheSizeHigh = "10000000";
    private long mRetryTimes = 2L;
    private long mCreateTime = 0L;
    private long mPrepareStartTime = 0L;
    private long mPrepareEndTime = 0L;
    private ImgoMediaPlayerLib mPlayerLib = null;
    private IMediaPlayer mProxy = null;
    /**
     * Starts at 1, but both constructors overwrite it with the playerType argument before
     * initPlayer runs.
     */
    private int mPlayerType = 1;
    private int mErrorCode = 0;
    private int mErrorExtra = 0;
    private boolean mPrepared = false;
    private boolean mStarted = false;
    private boolean mPaused = false;
    private boolean mSeeking = false;
    private boolean mReleased = false;
    private boolean mHardwareDecode = true;
    private boolean mMuted = false;
    private boolean mAutoPlay = true;
    private boolean mLoop = false;
    private boolean mSeekEnabled = false;
    private boolean mCancelReset = false;
    private int mCheckInterval = 1000;
    private int mScaleMode = 1;
    private int mRotation = 0;
    private String mStreamType = "0";
    private boolean mIsLive = false;
    private int mSwitchCount = 0;
    private String mNetworkType = "-1";
    private int mBufferingPercent = 0;
    private int mCurrentPosition = 0;
    private boolean mNetworkAvailable = false;
    private int mDuration = 0;
    private int mPlayerScene = 0;
    private int mAudioType = 0;
    private int mVideoFps = 0;
    private int mTrackIndex = -1;
    private boolean mP2pEnabled = false;
    private SurfaceHolder mSurfaceHolder = null;
    private IMgtvRenderView.ISurfaceHolder mRenderSurfaceHolder = null;
    private Context mContext = null;
    private long mLastPlayPosition = 0L;
    private long mLastPlayUpdateTime = 0L;
    private long mLastBufferingTime = 0L;
    private long mSeekTime = 0L;
    /**
     * setHlsMaxCachedSegmentNum passes its value to the bridge and does not write this field in
     * Java, so 48 is only the starting value.
     */
    private int mHlsCacheNum = 48;
    private int mDnsFailureCount = 0;
    private int mMaxSwitchCount = 8;
    private long mRetryDelay = 0L;
    private int mRtmpStatusCode = 0;
    private boolean mDnsEnabled = false;
    private String mDebugTag = "jdoe";
    private boolean mRecvLastTs = false;
    private boolean mLastProgressUndefined = false;
    private int mDecoderType = 1;
    private boolean mInterruptOnCreate = false;
    private int mFrameStrategy = 0;
    private boolean mP2pSupply = false;
    private boolean mP2pUrlChanged = false;
    private boolean mP2pCdnNotify = false;
    private boolean mAccurateSeek = false;
    private boolean mVideoDecoderEnabled = false;
    /**
     * These long fields, like mSelectedAudioIndex below, start at -1 instead of 0, so a stored 0
     * can be told apart from the untouched starting value.
     */
    private long mLastStopTime = -1L;
    private long mLastFailPos = -1L;
    private long mP2pCreateTime = -1L;
    private long mCachedBytes = -1L;
    private long mDownloadSpeed = -1L;
    private long mCdnTcpDelay = -1L;
    private int mSelectedAudioIndex = -1;
    private String mPullUrlVersion = null;
    private int mAudioTrackCount = 0;
    private int mVideoCatonTime = 0;
    private long mSeekHopePos = 0L;
    private boolean mRecording = false;
    private boolean mSwitching = false;
    private boolean mNetHandled = false;
    private boolean mReportEnabled = true;
    private int mRetryIndex = 0;
    /**
     * Array of fourteen package-name strings held per instance, with mPackageAllowed starting
     * false next to it.
     */
    private String[] mAllowedPackages = {"com.rallerel.imgo.activity", "com.cyvenor", "com.rallerel.imgo.activity.inter",
            "com.starcor.hunan", "com.starcor.mango", "com.rallerel.market", "com.rallerel.playertest",
            "com.starcor.hunan.test", "com.cyvenor.downloader", "com.rallerel.imgo.player.demo",
            "com.rallerel.mgtv.mgtvplayer", "com.teltenix.adsdk", "com.cyvenor.noah", "com.rallerel.imgo.player.core.test"};
    private boolean mPackageAllowed = false;
    private int mSourceIndex = 0;
    private String mCurrentAdcode = "";
    private boolean mP2pActive = false;
    private int mP2pState = 0;
    /**
     * P2P state comes in two sets: the current port, task, file id and URL, and a matching mSwitch
     * set. They mirror the task, fileId and port arguments of setP2pDataSource and
     * switchSourceWithTask.
     */
    private int mP2pPort = -1;
    private IP2pTask mP2pTask = null;
    private String mP2pFileId = null;
    private String mP2pSourceUrl = null;
    private int mSwitchP2pPort = 0;
    private IP2pTask mSwitchP2pTask = null;
    private String mSwitchP2pUrl = null;
    private String mSwitchP2pFileId = null;
    private boolean mAsyncDnsEnabled = false;
    /**
     * Async DNS starts off with the NORMAL type; setAsyncDns sends both values to the bridge
     * together, not to these fields.
     */
    private AsyncDns.DnsType mDnsType = AsyncDns.DnsType.NORMAL;
    /**
     * volatile, so a write from one thread is visible to reads on any other thread; it starts at
     * -1.
     */
    private volatile int mPlayState = -1;
    private boolean mFirstFrameRendered = false;
    private boolean mSeekCompleted = false;
    /**
     * Inner listeners built in the constructors. Each forwards an IMediaPlayer callback to the
     * bridge and either returns or drops the bridge result, depending on the interface's return
     * type.
     */
    private IMediaPlayer.OnErrorListener mInnerErrorListener;
    private IMediaPlayer.OnInfoListener mInnerInfoListener;
    private IMediaPlayer.OnInfoStringListener mInnerInfoStringListener;
    /**
     * volatile like mPlayState; both constructors set it to false explicitly before initPlayer is
     * called.
     */
    private volatile boolean mSourceSwitching;
    private IMediaPlayer.OnNetHandleListener mInnerNetHandleListener;
    private IMediaPlayer.OnEventListener mInnerEventListener;
    private IMediaPlayer.OnEventHandleListener mInnerEventHandleListener;
    private float mPlaybackSpeed;
    /**
     * May be null, since the two-argument constructor passes null here.
     */
    private Bundle mOptions;

    /**
     * Delegates with null options, so initPlayer receives isLive false and mPlayerScene keeps its
     * default 0.
     */
    public PlayerCore(int playerType, Context context) {
        this(playerType, context, null);
    }

    /**
     * Builds the inner listeners first, then stores speed, context, type and options, and calls
     * initPlayer last. Creating the anonymous listeners runs none of their methods, so initPlayer
     * is the first bridge call during construction.
     */
    public PlayerCore(int playerType, Context context, Bundle options) {
        mInnerErrorListener = new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer player, int what, int extra) {
                // Inside an anonymous listener, this is the listener object, not the PlayerCore.
                // The listener still holds an implicit reference to the enclosing core.
                return NativeBridge.mz(new Object[]{7893, this, player, what, extra});
            }
        };
        mInnerInfoListener = new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer player, int what, int extra) {
                return NativeBridge.mz(new Object[]{4079, this, player, what, extra});
            }
        };
        mInnerInfoStringListener = new IMediaPlayer.OnInfoStringListener() {
            @Override
            public boolean onInfoString(IMediaPlayer player, int what, String info) {
                // Same pattern as onInfo, but with a String where onInfo has its extra int; the
                // bridge's boolean becomes the callback result.
                return NativeBridge.mz(new Object[]{5428, this, player, what, info});
            }
        };
        mSourceSwitching = false;
        mInnerNetHandleListener = new IMediaPlayer.OnNetHandleListener() {
            @Override
            public void onNetHandleStart(IMediaPlayer player, String url, int what, int extra) {
                // Start, success and failure carry identical arguments and differ only in their
                // id, so the id alone tells the handler which outcome occurred.
                NativeBridge.mv(new Object[]{8764, this, player, url, what, extra});
            }

            @Override
            public void onNetHandleSuccess(IMediaPlayer player, String url, int what, int extra) {
                NativeBridge.mv(new Object[]{8765, this, player, url, what, extra});
            }

            @Override
            public void onNetHandleFailed(IMediaPlayer player, String url, int what, int extra) {
                NativeBridge.mv(new Object[]{8766, this, player, url, what, extra});
            }
        };
        mInnerEventListener = new IMediaPlayer.OnEventListener() {
            @Override
            public void onEvent(IMediaPlayer player, int what, Bundle data) {
                // The Bundle is put into the array as given, with no copy made here.
                NativeBridge.mv(new Object[]{9091, this, player, what, data});
            }
        };
        mInnerEventHandleListener = new IMediaPlayer.OnEventHandleListener() {
            @Override
            public boolean onHandleEvent(IMediaPlayer player, int what, Bundle data) {
                // onHandleEvent returns the bridge's boolean as its answer, while onEventHandled
                // returns nothing; the two ids keep them apart.
                return NativeBridge.mz(new Object[]{8605, this, player, what, data});
            }

            @Override
            public void onEventHandled(IMediaPlayer player, int what, Bundle data) {
                NativeBridge.mv(new Object[]{8606, this, player, what, data});
            }
        };
        mPlaybackSpeed = 1.0F;
        mContext = context;
        mPlayerType = playerType;
        mOptions = options;
        // Runs last so that context, type and options are already stored on the instance passed to
        // the bridge. Called earlier, it would see those fields still at their defaults.
        initPlayer(context, false);
    }

    /**
     * Same construction as the three-argument form, plus mPlayerScene and a caller-chosen isLive.
     * The listener setup is written out again here, so a change to one constructor's listeners
     * must be copied into the other.
     */
    public PlayerCore(int playerType, Context context, boolean isLive,
                      int playerScene, Bundle options) {
        mInnerErrorListener = new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer player, int what, int extra) {
                return NativeBridge.mz(new Object[]{7893, this, player, what, extra});
            }
        };
        mInnerInfoListener = new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer player, int what, int extra) {
                return NativeBridge.mz(new Object[]{4079, this, player, what, extra});
            }
        };
        mInnerInfoStringListener = new IMediaPlayer.OnInfoStringListener() {
            @Override
            public boolean onInfoString(IMediaPlayer player, int what, String info) {
                return NativeBridge.mz(new Object[]{5428, this, player, what, info});
            }
        };
        mSourceSwitching = false;
        mInnerNetHandleListener = new IMediaPlayer.OnNetHandleListener() {
            @Override
            public void onNetHandleStart(IMediaPlayer player, String url, int what, int extra) {
                NativeBridge.mv(new Object[]{8764, this, player, url, what, extra});
            }

            @Override
            public void onNetHandleSuccess(IMediaPlayer player, String url, int what, int extra) {
                NativeBridge.mv(new Object[]{8765, this, player, url, what, extra});
            }

            @Override
            public void onNetHandleFailed(IMediaPlayer player, String url, int what, int extra) {
                NativeBridge.mv(new Object[]{8766, this, player, url, what, extra});
            }
        };
        mInnerEventListener = new IMediaPlayer.OnEventListener() {
            @Override
            public void onEvent(IMediaPlayer player, int what, Bundle data) {
                NativeBridge.mv(new Object[]{9091, this, player, what, data});
            }
        };
        mInnerEventHandleListener = new IMediaPlayer.OnEventHandleListener() {
            @Override
            public boolean onHandleEvent(IMediaPlayer player, int what, Bundle data) {
                return NativeBridge.mz(new Object[]{8605, this, player, what, data});
            }

            @Override
            public void onEventHandled(IMediaPlayer player, int what, Bundle data) {
                NativeBridge.mv(new Object[]{8606, this, player, what, data});
            }
        };
        mPlaybackSpeed = 1.0F;
        mContext = context;
        mPlayerType = playerType;
        mOptions = options;
        // Stored before initPlayer, so the scene value is already in place when the bridge first
        // receives the instance.
        mPlayerScene = playerScene;
        initPlayer(context, isLive);
    }

    /**
     * Static, package-private accessors that take the core as an explicit argument, callable from
     * the package without a receiver. The cast here throws ClassCastException if the bridge
     * returns some other type; a null passes through.
     */
    static MgtvPlayerListener.OnSeekCompleteListener access$21500(PlayerCore core) {
        return (MgtvPlayerListener.OnSeekCompleteListener) NativeBridge.mo(new Object[]{3760, core});
    }

    static MgtvPlayerListener.OnBufferingTimeoutListener access$22200(PlayerCore core) {
        return (MgtvPlayerListener.OnBufferingTimeoutListener) NativeBridge.mo(new Object[]{3761, core});
    }

    static IMediaPlayer access$25300(PlayerCore core) {
        return (IMediaPlayer) NativeBridge.mo(new Object[]{3762, core});
    }

    static IP2pTask access$30700(PlayerCore core) {
        return (IP2pTask) NativeBridge.mo(new Object[]{3763, core});
    }

    static MgtvPlayerListener.OnSwitchSourceListener access$31700(PlayerCore core) {
        return (MgtvPlayerListener.OnSwitchSourceListener) NativeBridge.mo(new Object[]{3764, core});
    }

    static MgtvPlayerListener.OnRecordVideoListener access$37700(PlayerCore core) {
        return (MgtvPlayerListener.OnRecordVideoListener) NativeBridge.mo(new Object[]{3765, core});
    }

    /**
     * Int result unboxed from mi; the array holds only the id and the core.
     */
    static int access$37800(PlayerCore core) {
        return NativeBridge.mi(new Object[]{3766, core});
    }

    static IMediaPlayer.OnErrorListener access$37900(PlayerCore core) {
        return (IMediaPlayer.OnErrorListener) NativeBridge.mo(new Object[]{3767, core});
    }

    static IMediaPlayer.OnInfoListener access$38000(PlayerCore core) {
        return (IMediaPlayer.OnInfoListener) NativeBridge.mo(new Object[]{3768, core});
    }

    /**
     * Seven consecutive String accessors, access$38100 through access$38700, each returning the
     * bridge result cast to String; they differ only in id.
     */
    static String access$38100(PlayerCore core) {
        return (String) NativeBridge.mo(new Object[]{3769, core});
    }

    static String access$38200(PlayerCore core) {
        return (String) NativeBridge.mo(new Object[]{3770, core});
    }

    static String access$38300(PlayerCore core) {
        return (String) NativeBridge.mo(new Object[]{3771, core});
    }

    static String access$38400(PlayerCore core) {
        return (String) NativeBridge.mo(new Object[]{3772, core});
    }

    static String access$38500(PlayerCore core) {
        return (String) NativeBridge.mo(new Object[]{3773, core});
    }

    static String access$38600(PlayerCore core) {
        return (String) NativeBridge.mo(new Object[]{3774, core});
    }

    static String access$38700(PlayerCore core) {
        return (String) NativeBridge.mo(new Object[]{3775, core});
    }

    /**
     * Public and static, and the array holds only the id with no instance, so nothing specific to
     * one PlayerCore is passed in.
     */
    public static int getVersion() {
        return NativeBridge.mi(new Object[]{3776});
    }

    static int access$38800(PlayerCore core) {
        return NativeBridge.mi(new Object[]{3777, core});
    }

    static boolean access$38900(PlayerCore core) {
        return NativeBridge.mz(new Object[]{3778, core});
    }

    static MgtvPlayerListener.OnSourceNetHandledListener access$39000(PlayerCore core) {
        return (MgtvPlayerListener.OnSourceNetHandledListener) NativeBridge.mo(new Object[]{3779, core});
    }

    static boolean access$39100(PlayerCore core) {
        return NativeBridge.mz(new Object[]{3780, core});
    }

    /**
     * Long results arrive through mj and boolean results through mz, matching each method's
     * declared return type.
     */
    static long access$39200(PlayerCore core) {
        return NativeBridge.mj(new Object[]{3781, core});
    }

    static boolean access$39300(PlayerCore core) {
        return NativeBridge.mz(new Object[]{3782, core});
    }

    static long access$39400(PlayerCore core) {
        return NativeBridge.mj(new Object[]{3783, core});
    }

    static String access$39500(PlayerCore core) {
        return (String) NativeBridge.mo(new Object[]{3784, core});
    }

    static int access$39600(PlayerCore core) {
        return NativeBridge.mi(new Object[]{3785, core});
    }

    static long access$39700(PlayerCore core) {
        return NativeBridge.mj(new Object[]{3786, core});
    }

    /**
     * The first accessor that also passes a value: the int is boxed to Integer, so a value of 5
     * builds {3787, core, 5}, and an int comes back.
     */
    static int access$39800(PlayerCore core, int value) {
        return NativeBridge.mi(new Object[]{3787, core, value});
    }

    /**
     * Same shape as access$39800, but the value goes in boxed as Long and the result is a long.
     */
    static long access$39900(PlayerCore core, long value) {
        return NativeBridge.mj(new Object[]{3788, core, value});
    }

    /**
     * Passes an IP2pTask and returns the bridge's object cast back to IP2pTask.
     */
    static IP2pTask access$40000(PlayerCore core, IP2pTask task) {
        return (IP2pTask) NativeBridge.mo(new Object[]{3789, core, task});
    }

    static MgtvMediaPlayer access$40100(PlayerCore core) {
        return (MgtvMediaPlayer) NativeBridge.mo(new Object[]{3790, core});
    }

    static String access$40200(PlayerCore core, String value) {
        return (String) NativeBridge.mo(new Object[]{3791, core, value});
    }

    /**
     * Gets isLive from whichever constructor ran: false on the two- and three-argument path, the
     * caller's value on the five-argument path.
     */
    private void initPlayer(Context context, boolean isLive) {
        NativeBridge.mv(new Object[]{3792, this, context, isLive});
    }

    /**
     * Static and private; the array carries only the id and the player, with no PlayerCore.
     */
    private static boolean checkPlayerValid(IMediaPlayer player) {
        return NativeBridge.mz(new Object[]{3793, player});
    }

    /**
     * Same argument shape as tryOpenSource and the three-argument changeSourceUrl, but with its
     * own id, so the three do not reach the same handler.
     */
    static boolean access$40300(PlayerCore core, String url, int switchType, int retryCount) {
        return NativeBridge.mz(new Object[]{3794, core, url, switchType, retryCount});
    }

    /**
     * The boolean argument is boxed to Boolean, and the result is a boolean from mz.
     */
    static boolean access$40400(PlayerCore core, boolean value) {
        return NativeBridge.mz(new Object[]{3795, core, value});
    }

    /**
     * Private steps from here to updateProgress take no parameters and return nothing; each sends
     * only its id and the instance.
     */
    private void resetState() {
        NativeBridge.mv(new Object[]{3796, this});
    }

    /**
     * Returns the bridge's object cast to String.
     */
    private String buildUrl() {
        return (String) NativeBridge.mo(new Object[]{3797, this});
    }

    private void releaseResources() {
        NativeBridge.mv(new Object[]{3798, this});
    }

    private void startBuffering() {
        NativeBridge.mv(new Object[]{3799, this});
    }

    private void prepareSource() {
        NativeBridge.mv(new Object[]{3800, this});
    }

    private void checkNetwork() {
        NativeBridge.mv(new Object[]{3801, this});
    }

    private void updateProgress() {
        NativeBridge.mv(new Object[]{3802, this});
    }

    static int access$40500(PlayerCore core, int value) {
        return NativeBridge.mi(new Object[]{3803, core, value});
    }

    static long access$40600(PlayerCore core, long value) {
        return NativeBridge.mj(new Object[]{3804, core, value});
    }

    static String access$40700(PlayerCore core) {
        return (String) NativeBridge.mo(new Object[]{3805, core});
    }

    static String access$40800(PlayerCore core, String value) {
        return (String) NativeBridge.mo(new Object[]{3806, core, value});
    }

    /**
     * Void, so the caller gets no success or failure result from this call.
     */
    private void switchSource(String url, int switchType) {
        NativeBridge.mv(new Object[]{3807, this, url, switchType});
    }

    static boolean access$40900(PlayerCore core, boolean value) {
        return NativeBridge.mz(new Object[]{3808, core, value});
    }

    /**
     * Returns a boolean for the URL, switch type and retry count, unlike the void switchSource.
     */
    private boolean tryOpenSource(String url, int switchType, int retryCount) {
        return NativeBridge.mz(new Object[]{3809, this, url, switchType, retryCount});
    }

    static int access$41000(PlayerCore core) {
        return NativeBridge.mi(new Object[]{3810, core});
    }

    static int access$41100(PlayerCore core, int value) {
        return NativeBridge.mi(new Object[]{3811, core, value});
    }

    static long access$41200(PlayerCore core, long value) {
        return NativeBridge.mj(new Object[]{3812, core, value});
    }

    static String access$41300(PlayerCore core, String value) {
        return (String) NativeBridge.mo(new Object[]{3813, core, value});
    }

    static boolean access$41400(PlayerCore core, boolean value) {
        return NativeBridge.mz(new Object[]{3814, core, value});
    }

    static int access$41500(PlayerCore core, int value) {
        return NativeBridge.mi(new Object[]{3815, core, value});
    }

    static long access$41600(PlayerCore core, long value) {
        return NativeBridge.mj(new Object[]{3816, core, value});
    }

    static String access$41700(PlayerCore core) {
        return (String) NativeBridge.mo(new Object[]{3817, core});
    }

    static String access$41800(PlayerCore core, String value) {
        return (String) NativeBridge.mo(new Object[]{3818, core, value});
    }

    static boolean access$41900(PlayerCore core, boolean value) {
        return NativeBridge.mz(new Object[]{3819, core, value});
    }

    /**
     * Sends the URL and returns the bridge's boolean for it.
     */
    private boolean isValidUrl(String url) {
        return NativeBridge.mz(new Object[]{3820, this, url});
    }

    static int access$42000(PlayerCore core, int value) {
        return NativeBridge.mi(new Object[]{3821, core, value});
    }

    static long access$42100(PlayerCore core, long value) {
        return NativeBridge.mj(new Object[]{3822, core, value});
    }

    static MgtvPlayerListener.OnErrorListener access$42200(PlayerCore core) {
        return (MgtvPlayerListener.OnErrorListener) NativeBridge.mo(new Object[]{3823, core});
    }

    static String access$42300(PlayerCore core, String value) {
        return (String) NativeBridge.mo(new Object[]{3824, core, value});
    }

    /**
     * Sends the URL and returns the bridge result cast to String.
     */
    private String resolveHost(String url) {
        return (String) NativeBridge.mo(new Object[]{3825, this, url});
    }

    static boolean access$42400(PlayerCore core, boolean value) {
        return NativeBridge.mz(new Object[]{3826, core, value});
    }

    static int access$42500(PlayerCore core, int value) {
        return NativeBridge.mi(new Object[]{3827, core, value});
    }

    static long access$42600(PlayerCore core, long value) {
        return NativeBridge.mj(new Object[]{3828, core, value});
    }

    static MgtvPlayerListener.OnInfoListener access$42700(PlayerCore core) {
        return (MgtvPlayerListener.OnInfoListener) NativeBridge.mo(new Object[]{3829, core});
    }

    static String access$42800(PlayerCore core, String value) {
        return (String) NativeBridge.mo(new Object[]{3830, core, value});
    }

    static boolean access$42900(PlayerCore core, boolean value) {
        return NativeBridge.mz(new Object[]{3831, core, value});
    }

    static int access$43000(PlayerCore core, int value) {
        return NativeBridge.mi(new Object[]{3832, core, value});
    }

    static long access$43100(PlayerCore core) {
        return NativeBridge.mj(new Object[]{3833, core});
    }

    static long access$43200(PlayerCore core, long value) {
        return NativeBridge.mj(new Object[]{3834, core, value});
    }

    static String access$43300(PlayerCore core, String value) {
        return (String) NativeBridge.mo(new Object[]{3835, core, value});
    }

    static boolean access$43400(PlayerCore core, boolean value) {
        return NativeBridge.mz(new Object[]{3836, core, value});
    }

    /**
     * Returns whatever int the bridge gives for the index; the Java here does no range check of
     * its own.
     */
    private int clampIndex(int index) {
        return NativeBridge.mi(new Object[]{3837, this, index});
    }

    static int access$43500(PlayerCore core, int value) {
        return NativeBridge.mi(new Object[]{3838, core, value});
    }

    static long access$43600(PlayerCore core) {
        return NativeBridge.mj(new Object[]{3839, core});
    }

    static long access$43700(PlayerCore core, long value) {
        return NativeBridge.mj(new Object[]{3840, core, value});
    }

    static String access$43800(PlayerCore core, String value) {
        return (String) NativeBridge.mo(new Object[]{3841, core, value});
    }

    static boolean access$43900(PlayerCore core, boolean value) {
        return NativeBridge.mz(new Object[]{3842, core, value});
    }

    static long access$44000(PlayerCore core) {
        return NativeBridge.mj(new Object[]{3843, core});
    }

    static long access$44100(PlayerCore core, long value) {
        return NativeBridge.mj(new Object[]{3844, core, value});
    }

    static String access$44200(PlayerCore core, String value) {
        return (String) NativeBridge.mo(new Object[]{3845, core, value});
    }

    static long access$44300(PlayerCore core) {
        return NativeBridge.mj(new Object[]{3846, core});
    }

    static long access$44400(PlayerCore core, long value) {
        return NativeBridge.mj(new Object[]{3847, core, value});
    }

    /**
     * Accessors for the preferences helper, P2P task and report parameters; each casts the
     * bridge's object to the declared type.
     */
    static PreferencesUtil access$44500(PlayerCore core) {
        return (PreferencesUtil) NativeBridge.mo(new Object[]{3848, core});
    }

    static IP2pTask access$44600(PlayerCore core) {
        return (IP2pTask) NativeBridge.mo(new Object[]{3849, core});
    }

    static ReportParams access$44700(PlayerCore core) {
        return (ReportParams) NativeBridge.mo(new Object[]{3850, core});
    }

    static boolean access$44800(PlayerCore core) {
        return NativeBridge.mz(new Object[]{3851, core});
    }

    static boolean access$44900(PlayerCore core) {
        return NativeBridge.mz(new Object[]{3852, core});
    }

    static boolean access$45000(PlayerCore core) {
        return NativeBridge.mz(new Object[]{3853, core});
    }

    static int access$45100(PlayerCore core) {
        return NativeBridge.mi(new Object[]{3854, core});
    }

    static int access$45200(PlayerCore core) {
        return NativeBridge.mi(new Object[]{3855, core});
    }

    static MgtvPlayerListener.OnWarningListener access$45300(PlayerCore core) {
        return (MgtvPlayerListener.OnWarningListener) NativeBridge.mo(new Object[]{3856, core});
    }

    static ReportManager access$45400(PlayerCore core) {
        return (ReportManager) NativeBridge.mo(new Object[]{3857, core});
    }

    static MgtvPlayerListener.OnCompletionListener access$45500(PlayerCore core) {
        return (MgtvPlayerListener.OnCompletionListener) NativeBridge.mo(new Object[]{3858, core});
    }

    static MgtvPlayerListener.OnInfoStringListener access$45600(PlayerCore core) {
        return (MgtvPlayerListener.OnInfoStringListener) NativeBridge.mo(new Object[]{3859, core});
    }

    static int access$45700(PlayerCore core) {
        return NativeBridge.mi(new Object[]{3860, core});
    }

    static MgtvPlayerListener.OnPreparedListener access$45800(PlayerCore core) {
        return (MgtvPlayerListener.OnPreparedListener) NativeBridge.mo(new Object[]{3861, core});
    }

    static MgtvPlayerListener.OnBufferingUpdateListener access$45900(PlayerCore core) {
        return (MgtvPlayerListener.OnBufferingUpdateListener) NativeBridge.mo(new Object[]{3862, core});
    }

    static MgtvPlayerListener.OnVideoSizeChangedListener access$46000(PlayerCore core) {
        return (MgtvPlayerListener.OnVideoSizeChangedListener) NativeBridge.mo(new Object[]{3863, core});
    }

    /**
     * Public getters from here on read through the bridge, not from the matching private fields,
     * so the field initializers above do not by themselves decide what these return.
     */
    public boolean isHardwareDecoding() {
        return NativeBridge.mz(new Object[]{3864, this});
    }

    public String getCurrentUrl() {
        return (String) NativeBridge.mo(new Object[]{3865, this});
    }

    public String getSourceIp() {
        return (String) NativeBridge.mo(new Object[]{3866, this});
    }

    public boolean isMuted() {
        return NativeBridge.mz(new Object[]{3867, this});
    }

    /**
     * Float result through mf, the same route as getVideoOutputFps and getVideoDecodeFps, which
     * use different ids.
     */
    public float getPlaybackSpeed() {
        return NativeBridge.mf(new Object[]{3868, this});
    }

    public int getRtmpCode() {
        return NativeBridge.mi(new Object[]{3869, this});
    }

    public float getVideoOutputFps() {
        return NativeBridge.mf(new Object[]{3870, this});
    }

    public float getVideoDecodeFps() {
        return NativeBridge.mf(new Object[]{3871, this});
    }

    public long getSeekHopePos() {
        return NativeBridge.mj(new Object[]{3872, this});
    }

    /**
     * Both getProxy and getMediaPlayer return an IMediaPlayer, but through different ids, so they
     * need not yield the same object.
     */
    public IMediaPlayer getProxy() {
        return (IMediaPlayer) NativeBridge.mo(new Object[]{3873, this});
    }

    public boolean isLive() {
        return NativeBridge.mz(new Object[]{3874, this});
    }

    public String getNetworkType() {
        return (String) NativeBridge.mo(new Object[]{3875, this});
    }

    public String getCurrentAdcode() {
        return (String) NativeBridge.mo(new Object[]{3876, this});
    }

    public long getStreamCachedBytes() {
        return NativeBridge.mj(new Object[]{3877, this});
    }

    public int getVideoCachedDuration() {
        return NativeBridge.mi(new Object[]{3878, this});
    }

    public boolean isVideoDecoder() {
        return NativeBridge.mz(new Object[]{3879, this});
    }

    public void stopRecordVideo() {
        NativeBridge.mv(new Object[]{3880, this});
    }

    public boolean isP2pEnabled() {
        return NativeBridge.mz(new Object[]{3881, this});
    }

    public String getReportUrl() {
        return (String) NativeBridge.mo(new Object[]{3882, this});
    }

    public boolean isRecording() {
        return NativeBridge.mz(new Object[]{3883, this});
    }

    public IP2pTask getP2pTask() {
        return (IP2pTask) NativeBridge.mo(new Object[]{3884, this});
    }

    public boolean checkInterrupt() {
        return NativeBridge.mz(new Object[]{3885, this});
    }

    public long getP2pCreateTime() {
        return NativeBridge.mj(new Object[]{3886, this});
    }

    public long getLastStopTime() {
        return NativeBridge.mj(new Object[]{3887, this});
    }

    public boolean isInterruptOnCreate() {
        return NativeBridge.mz(new Object[]{3888, this});
    }

    /**
     * Three boxed ints (index, port, mode) and three references. For example (2, url, task, id,
     * 8080, 1) builds {3889, this, 2, url, task, id, 8080, 1}, and the int result comes back
     * unboxed.
     */
    public int switchSourceWithTask(int index, String url, IP2pTask task, String fileId, int port, int mode) {
        return NativeBridge.mi(new Object[]{3889, this, index, url, task, fileId, port, mode});
    }

    /**
     * Returns an int for the view rather than nothing.
     */
    public int setRenderView(IMgtvRenderView view) {
        return NativeBridge.mi(new Object[]{3890, this, view});
    }

    /**
     * Returns the bridge result cast to PlayerCore; chaining on it assumes the handler returns
     * this instance.
     */
    public PlayerCore setReportManager(ReportManager manager) {
        return (PlayerCore) NativeBridge.mo(new Object[]{3891, this, manager});
    }

    public void start() {
        NativeBridge.mv(new Object[]{3892, this});
    }

    /**
     * The float is boxed to Float, so setSpeed(1.5F) sends {3893, this, 1.5F}.
     */
    public void setSpeed(float speed) {
        NativeBridge.mv(new Object[]{3893, this, speed});
    }

    /**
     * Both volumes travel boxed as Float, in left-then-right order.
     */
    public void setVolume(float left, float right) {
        NativeBridge.mv(new Object[]{3894, this, left, right});
    }

    public void seekTo(int msec) {
        NativeBridge.mv(new Object[]{3895, this, msec});
    }

    public void setVideoSize(int width, int height) {
        NativeBridge.mv(new Object[]{3896, this, width, height});
    }

    public void setHeader(int key, String value) {
        NativeBridge.mv(new Object[]{3897, this, key, value});
    }

    /**
     * Takes the same arguments as switchSourceWithTask plus switchType, but is void, so no int
     * comes back.
     */
    public void startSwitchSource(int index, String url, IP2pTask task, String fileId, int port, int mode, int switchType) {
        NativeBridge.mv(new Object[]{3898, this, index, url, task, fileId, port, mode, switchType});
    }

    public void selectTrack(int index, boolean selected) {
        NativeBridge.mv(new Object[]{3899, this, index, selected});
    }

    public void setSurface(Surface surface) {
        NativeBridge.mv(new Object[]{3900, this, surface});
    }

    /**
     * The two setDisplay overloads dispatch different ids. Java chooses the overload by the
     * argument's static type, so a SurfaceHolder and an ISurfaceHolder reach different handlers.
     */
    public void setDisplay(SurfaceHolder holder) {
        NativeBridge.mv(new Object[]{3901, this, holder});
    }

    public void setDisplay(IMgtvRenderView.ISurfaceHolder holder) {
        NativeBridge.mv(new Object[]{3902, this, holder});
    }

    public void setMgtvMediaPlayer(MgtvMediaPlayer player) {
        NativeBridge.mv(new Object[]{3903, this, player});
    }

    /**
     * Each listener setter has its own id and puts the listener into the array as given, null
     * included.
     */
    public void setOnBufferingTimeoutListener(MgtvPlayerListener.OnBufferingTimeoutListener listener) {
        NativeBridge.mv(new Object[]{3904, this, listener});
    }

    public void setOnBufferingUpdateListener(MgtvPlayerListener.OnBufferingUpdateListener listener) {
        NativeBridge.mv(new Object[]{3905, this, listener});
    }

    public void setOnCompletionListener(MgtvPlayerListener.OnCompletionListener listener) {
        NativeBridge.mv(new Object[]{3906, this, listener});
    }

    public void setOnErrorListener(MgtvPlayerListener.OnErrorListener listener) {
        NativeBridge.mv(new Object[]{3907, this, listener});
    }

    public void setOnInfoListener(MgtvPlayerListener.OnInfoListener listener) {
        NativeBridge.mv(new Object[]{3908, this, listener});
    }

    public void setOnInfoStringListener(MgtvPlayerListener.OnInfoStringListener listener) {
        NativeBridge.mv(new Object[]{3909, this, listener});
    }

    public void setOnPreparedListener(MgtvPlayerListener.OnPreparedListener listener) {
        NativeBridge.mv(new Object[]{3910, this, listener});
    }

    public void setOnRecordVideoListener(MgtvPlayerListener.OnRecordVideoListener listener) {
        NativeBridge.mv(new Object[]{3911, this, listener});
    }

    public void setOnSeekCompleteListener(MgtvPlayerListener.OnSeekCompleteListener listener) {
        NativeBridge.mv(new Object[]{3912, this, listener});
    }

    public void setOnSourceNetHandledListener(MgtvPlayerListener.OnSourceNetHandledListener listener) {
        NativeBridge.mv(new Object[]{3913, this, listener});
    }

    public void setOnSwitchSourceListener(MgtvPlayerListener.OnSwitchSourceListener listener) {
        NativeBridge.mv(new Object[]{3914, this, listener});
    }

    public void setOnVideoSizeChangedListener(MgtvPlayerListener.OnVideoSizeChangedListener listener) {
        NativeBridge.mv(new Object[]{3915, this, listener});
    }

    public void setOnWarningListener(MgtvPlayerListener.OnWarningListener listener) {
        NativeBridge.mv(new Object[]{3916, this, listener});
    }

    public void setReportParams(ReportParams params) {
        NativeBridge.mv(new Object[]{3917, this, params});
    }

    public void setDataSource(String source) {
        NativeBridge.mv(new Object[]{3918, this, source});
    }

    public void updateSwitchUrl(String url, int switchType) {
        NativeBridge.mv(new Object[]{3919, this, url, switchType});
    }

    /**
     * Sends the P2P URL, task, file id and port together in a single call.
     */
    public void setP2pDataSource(String url, IP2pTask task, String fileId, int port) {
        NativeBridge.mv(new Object[]{3920, this, url, task, fileId, port});
    }

    public void setLooping(boolean loop) {
        NativeBridge.mv(new Object[]{3921, this, loop});
    }

    /**
     * enabled is boxed as Boolean, and type goes in as the enum constant itself.
     */
    public void setAsyncDns(boolean enabled, AsyncDns.DnsType type) {
        NativeBridge.mv(new Object[]{3922, this, enabled, type});
    }

    /**
     * The two changeSourceUrl overloads use different ids; the three-argument form does not supply
     * a default mode in Java.
     */
    public boolean changeSourceUrl(String url, int switchType, int retryCount) {
        return NativeBridge.mz(new Object[]{3923, this, url, switchType, retryCount});
    }

    public boolean changeSourceUrl(String url, int switchType, int retryCount, int mode) {
        return NativeBridge.mz(new Object[]{3924, this, url, switchType, retryCount, mode});
    }

    public String getPullUrlVersion() {
        return (String) NativeBridge.mo(new Object[]{3925, this});
    }

    public boolean lastRecv() {
        return NativeBridge.mz(new Object[]{3926, this});
    }

    /**
     * getSnapshot and getCurrentFrame share the (width, height) shape and the Bitmap cast but
     * dispatch different ids.
     */
    public Bitmap getSnapshot(int width, int height) {
        return (Bitmap) NativeBridge.mo(new Object[]{3927, this, width, height});
    }

    /**
     * Same shape as setReportManager, with a different id; the PlayerCore cast applies to the
     * result the same way.
     */
    public PlayerCore setSubReportManager(ReportManager manager) {
        return (PlayerCore) NativeBridge.mo(new Object[]{3928, this, manager});
    }

    public void pause() {
        NativeBridge.mv(new Object[]{3929, this});
    }

    public void setBufferingTimeout(int timeout) {
        NativeBridge.mv(new Object[]{3930, this, timeout});
    }

    public void setUserAgent(String userAgent) {
        NativeBridge.mv(new Object[]{3931, this, userAgent});
    }

    /**
     * Same four arguments as the four-argument changeSourceUrl, but void, so it reports no result.
     */
    public void switchStream(String url, int switchType, int retryCount, int mode) {
        NativeBridge.mv(new Object[]{3932, this, url, switchType, retryCount, mode});
    }

    public void setMute(boolean mute) {
        NativeBridge.mv(new Object[]{3933, this, mute});
    }

    public Bitmap getCurrentFrame(int width, int height) {
        return (Bitmap) NativeBridge.mo(new Object[]{3934, this, width, height});
    }

    /**
     * The index goes in boxed, and the result is cast to String.
     */
    public String getSourceUrlAtIndex(int index) {
        return (String) NativeBridge.mo(new Object[]{3935, this, index});
    }

    public void stop() {
        NativeBridge.mv(new Object[]{3936, this});
    }

    public void setPullUrlVersion(String version) {
        NativeBridge.mv(new Object[]{3937, this, version});
    }

    public int getCurrentPosition() {
        return NativeBridge.mi(new Object[]{3938, this});
    }

    public void setScaleMode(int mode) {
        NativeBridge.mv(new Object[]{3939, this, mode});
    }

    public int getDuration() {
        return NativeBridge.mi(new Object[]{3940, this});
    }

    public void setRotation(int rotation) {
        NativeBridge.mv(new Object[]{3941, this, rotation});
    }

    public int getBufferPercentage() {
        return NativeBridge.mi(new Object[]{3942, this});
    }

    public void setAudioStreamType(int type) {
        NativeBridge.mv(new Object[]{3943, this, type});
    }

    /**
     * The garbage collector calls this at most once per object, on a thread and at a time it
     * chooses, so nothing here can be counted on to run promptly.
     */
    @Override
    protected void finalize() {
        NativeBridge.mv(new Object[]{3944, this});
    }

    /**
     * Passes max as given; it does not write mHlsCacheNum in Java.
     */
    public void setHlsMaxCachedSegmentNum(int max) {
        NativeBridge.mv(new Object[]{3945, this, max});
    }

    public boolean isPlaying() {
        return NativeBridge.mz(new Object[]{3946, this});
    }

    public boolean isLooping() {
        return NativeBridge.mz(new Object[]{3947, this});
    }

    public void release() {
        NativeBridge.mv(new Object[]{3948, this});
    }

    public int getVideoWidth() {
        return NativeBridge.mi(new Object[]{3949, this});
    }

    public int getVideoHeight() {
        return NativeBridge.mi(new Object[]{3950, this});
    }

    public void reset() {
        NativeBridge.mv(new Object[]{3951, this});
    }

    public boolean isPrepared() {
        return NativeBridge.mz(new Object[]{3952, this});
    }

    public String getPlayerVersion() {
        return (String) NativeBridge.mo(new Object[]{3953, this});
    }

    public int getPlayerType() {
        return NativeBridge.mi(new Object[]{3954, this});
    }

    public int getErrorCode() {
        return NativeBridge.mi(new Object[]{3955, this});
    }

    public boolean isReleased() {
        return NativeBridge.mz(new Object[]{3956, this});
    }

    public int getSourceIndex() {
        return NativeBridge.mi(new Object[]{3957, this});
    }

    public int getDecoderType() {
        return NativeBridge.mi(new Object[]{3958, this});
    }

    public float getAspectRatio() {
        return NativeBridge.mf(new Object[]{3959, this});
    }

    public int getVideoDecoder() {
        return NativeBridge.mi(new Object[]{3960, this});
    }

    public IMediaPlayer getMediaPlayer() {
        return (IMediaPlayer) NativeBridge.mo(new Object[]{3961, this});
    }

    public IMGTVMediaDataSource getDataSource() {
        return (IMGTVMediaDataSource) NativeBridge.mo(new Object[]{3962, this});
    }

    public boolean getLastProgressUndefined() {
        return NativeBridge.mz(new Object[]{3963, this});
    }

    /**
     * prepareAsync and prepare dispatch separate ids; both are void, so readiness is not returned
     * to the caller.
     */
    public void prepareAsync() {
        NativeBridge.mv(new Object[]{3964, this});
    }

    public void prepare() {
        NativeBridge.mv(new Object[]{3965, this});
    }
}
