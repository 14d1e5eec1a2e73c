/*
 * An Android video view whose public API covers playback control, source switching, network, DNS
 * and cache settings, recording, snapshots and listener registration. Every method body, including
 * those of the anonymous listener classes, makes exactly one NativeBridge call and adds no Java
 * logic around it. The call passes an Object array that starts with an int code, followed by a
 * receiver and the method arguments, with primitives boxed. The bridge variant matches the return
 * type: mv for void, mz for boolean, mi for int, mj for long, mf for float, and mo for objects,
 * which are then cast. The constructors only copy texture, OpenGL and live-mode flags into fields
 * before handing off to one of two initVideoView overloads.
 */
package com.rallerel.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.dns.AsyncDns;
import com.rallerel.media.player.render2.VideoRenderer;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.debug.DebugPanel;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * 各方法的实现均由 NativeBridge 执行, 参数数组的第一个元素为实现编号, 其后为调用对象和参数
 */
public class MgtvVideoView extends MgtvAbstractVideoView {

    private final static String LOGMSG_PLAYER_CALLBACK = "VideoViewCallBack";

    /**
     * None of the fields from here down to shouldGetVideoParams has an initializer, so each starts
     * at its Java default: 0 for int and long, false for boolean, and null for references,
     * including the listener slots and the String array. They keep those values until a bridged
     * call changes them.
     */
    private int fromBottom;
    private int fromLeft;
    private int fromRight;
    private int fromTop;
    private boolean isStretchScreen;
    private boolean mAccurateSeekEnable;
    private int mAddrInfoTimeoutMs;
    private boolean mBeforeFirstFrame;
    private int mBufferTimeoutMs;
    private boolean mCacheEnable;
    private String mCacheM3u8Path;
    /**
     * Starts null. setM3u8Caches places the caller's array reference itself into the argument
     * array, so later changes the caller makes to its array elements are visible through that same
     * reference.
     */
    private String[] mCacheTsPaths;
    private int mDataCacheSizeKB;
    private DebugPanel mDebugPanel;
    private boolean mEnableTsSkipError;
    private int mEnhanceQualityType;
    private boolean mIsFirstPlay;
    private boolean mLastFrameRecovery;
    private IP2pTask mMainP2pTask;
    private long mNonSurfaceHolderPVTimestamp;
    /**
     * These slots are typed by the IVideoView listener interfaces and are separate from the
     * MgtvPlayerListener objects declared further down. Static helpers such as access$3200 and
     * access$4000 return values of exactly these types, cast from the object the bridge yields.
     */
    private IVideoView.OnBufferingUpdateListener mOnBufferringUpdateListener;
    private IVideoView.OnChangeSourceListener mOnChangeSourceListener;
    private IVideoView.OnCompletionListener mOnCompletionListener;
    private IVideoView.OnErrorListener mOnErrorListener;
    private IVideoView.OnInfoListener mOnInfoListener;
    private IVideoView.OnLoadDataListener mOnLoadDataListener;
    private IVideoView.OnPauseListener mOnPauseListener;
    private IVideoView.OnPreparedListener mOnPreparedListener;
    private IVideoView.OnRecordListener mOnRecordListener;
    private IVideoView.OnSeekCompleteListener mOnSeekCompleteListener;
    private IVideoView.OnStartListener mOnStartListener;
    private IVideoView.OnUpdateStatusListener mOnUpdateStatusListener;
    private IVideoView.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private MgtvPlayerListener.OnWarningListener mOnWarningListener;
    private boolean mOpenVideoWhenSurfaceCreate;
    private boolean mRebindTexture;
    private String mRecordFilePath;
    private boolean mReleasedByPauseLoadData;
    private int mRenderType;
    private ReportParams mReportParams;
    private int mSeekWhenPrepared;  // recording the seek position while preparing
    private int mSeekWhenSufaceDestroy; // 当 surface destroy 时的播放位置
    private long mStartLeaveTimestamp;
    private int mSurfaceHeight;
    private IVideoView.SurfaceHolderListener mSurfaceHolderListener;
    private int mSurfaceWidth;
    private int mVideoHeight;
    private int mVideoRotationDegree;
    private int mVideoWidth;
    private DisplayMetrics metrics;
    private int originalVideoHeight;
    private int originalVideoWidth;
    private boolean shouldGetVideoParams;

    /**
     * Starts null before any surface callback has run. The ISurfaceHolder type is also what
     * access$600 returns and access$602 accepts, so code that reads a holder of this type must
     * allow for null in that early window.
     */
    private IMgtvRenderView.ISurfaceHolder mSurfaceHolder = null;

    /**
     * Both states are plain ints starting at 0. changeCurrentState takes an int and
     * getCurrentStatus returns one, so any value compared against these must use the same
     * numbering those calls use.
     */
    private int mCurrentState = 0;
    private int mTargetState = 0;

    /**
     * Decoder, audio-only and surface-destroy recovery flags all start off, and the saved recovery
     * position starts at 0. They change only through the bridged setters such as
     * setPlayerHardwareMode, setForceDecodeMode and setPlayerAudioMode.
     */
    private boolean mMgtvMediaPlayerHardwareMode = false;
    private boolean mForceDecodeMode = false;
    private boolean mFromSurfaceDestroyToPlay = false;
    private int mFromSurfaceDestroyPlayPosition = 0;
    private boolean mMgtvMediaPlayerAudioMode = false;

    /**
     * Because this starts as an empty string rather than null, a read taken before any error has
     * been recorded still yields a non-null String.
     */
    private String mErrorMsg = ""; // 播放错误信息
    private boolean mHasSurfaceHolderDestroy = false;

    /**
     * Starts at 1, unlike most int settings here, which start at 0 or -1. The context-only,
     * AttributeSet and null-configuration construction paths call the initVideoView overload that
     * takes no render view type argument.
     */
    private int mRenderViewType = 1;

    /**
     * One of the few flags that starts true; the other true-by-default flags are
     * mNativeDnsAsyncEnable, mOpenAddrDefaultConfig and mIsScreenOnWhilePlaying.
     */
    private boolean mLogCallBackOpen = true;

    // 直播 streamKey
    private int mStreamKey = -1;
    // 当前是直播还是点播
    private boolean mIsLive = false;

    // 是否使用了 sysPlayer 播放
    private boolean mUseSystemPlayer = false;

    /**
     * The address-info type is declared in two forms, an enum and an int. setNetAddrinfo takes the
     * type as an int and getAddrInfoTypeInt returns an int, so the int form is the one that
     * crosses the public interface.
     */
    private MgtvMediaPlayer.AddrinfoType mAddrInfoType = MgtvMediaPlayer.AddrinfoType.TYPE_ADDRINFO_DEFAULT;
    private int mAddrInfoTypeInt = 0;
    // 当前是否是默认配置对应的数值
    private boolean mOpenAddrDefaultConfig = true;
    // 控制是否开启 java dns 解析功能
    private boolean mJavaDnsEnable = false;
    /**
     * Java-side DNS starts disabled with the NORMAL type preselected, while native async DNS
     * starts enabled.
     */
    private AsyncDns.DnsType mJavaDnsType = AsyncDns.DnsType.NORMAL;
    private boolean mNativeDnsAsyncEnable = true;
    // 是否回切使用 java dns
    private boolean mBackJavaDns = false;
    // 是否开启 http dns 的重试
    private boolean mEnableHttpDnsRetry = false;
    private boolean mEnableDnsNoNetStrategy = false;
    private boolean mEnableP2pHttpDns = false;

    private int mHlsMD5CheckValue = 0;

    private boolean mEnableMgtvMediaCodec = false;

    private boolean mEnableJavaIPCache = false;

    private int mWeakNetSpeed = 0;//弱网判定速度

    private int mWeakBufferTimeoutMs = 0;//弱网buffering判定时长
    private boolean mTsNotSkip = false;//ts异常播放策略
    /**
     * Starts at 0. configLoadMaxRetryTime forwards a caller's value, for example 3, boxed as
     * Integer 3.
     */
    private int mLoadMaxRetryTime = 0;

    private float mLeftVolume = -1.0f;//初始保持-1
    private float mRightVolume = -1.0f;//初始保持-1

    /**
     * Two separate flags, both false, are declared next to the single public switch
     * enableCoreStartPauseListen, which forwards its boolean argument as a Boolean.
     */
    private boolean mUserEnableCoreStartPauseListen = false;
    private boolean mEnableCoreStartPauseListen = false;
    /**
     * Built eagerly by chaining setters, with video format "init", file format "init" and bitrate
     * "0". The chain compiles only because each setter returns the DataSourceInfo, so this field
     * is never null at construction. setDataSourceInfo later passes a caller's object to the
     * bridge.
     */
    private MgtvMediaPlayer.DataSourceInfo mDataSourceInfo = new MgtvMediaPlayer.DataSourceInfo().setVideoFormat("init").setFileFormat("init").setBitRate("0");

    /**
     * Starts true. setScreenOnWhilePlaying forwards a caller's boolean, for example false, as
     * Boolean.FALSE.
     */
    private boolean mIsScreenOnWhilePlaying = true;
    // 播放速率
    private float mPlaySpeed = 1.0f;

    private int mLiveStartIndex = 0;
    private boolean mIsSecure = false;

    /**
     * Starts at -1, an out-of-band value. setAspectRatio forwards a caller's int without any Java
     * range check.
     */
    private int mAspectRatio = -1;

    /**
     * Starts at NORMAL. getRenderFilter returns the bridge result cast to RenderFilter, and that
     * cast lets null through.
     */
    private IVideoView.RenderFilter mRenderFilter = IVideoView.RenderFilter.NORMAL;

    /**
     * mIsLiveConfig and mEnableLiveMode are assigned together, with the same value, only in the
     * Configuration constructor. setLiveMode forwards its own boolean separately.
     */
    private boolean mIsLiveConfig = false;

    private boolean mEnableLiveMode = false;
    private int mReadDataSourceTypeConfig = 0;
    private int mStartPosMs = 0;

    /**
     * Created eagerly so a statistic object exists from construction. setFlowDataStatistic hands a
     * replacement object to the bridge, and getFlowDataStatistic returns the bridge's object cast
     * to FlowDataStatistic.
     */
    private FlowDataStatistic mFlowDataStatistic = new FlowDataStatistic();

    /**
     * Starts at TYPE_SKIPLOOPFILTER_ALL. setSkipLoopFilter forwards the enum constant as an
     * object.
     */
    private MgtvMediaPlayer.SkipLoopFilterType mSkipLoopFilterType = MgtvMediaPlayer.SkipLoopFilterType.TYPE_SKIPLOOPFILTER_ALL;

    /**
     * This field has package access rather than private, like mSizeChangedListener and
     * mPreparedListener. Inside this anonymous class, this refers to the callback instance and not
     * to the MgtvVideoView, so every array built here carries the callback object as its receiver.
     */
    IMgtvRenderView.IRenderCallback mSHCallback = new IMgtvRenderView.IRenderCallback() {
        // A private helper of the callback itself, not of the view. It forwards the holder with
        // its width and height boxed as Integers, in that order.
        private void bindHolder(IMgtvRenderView.ISurfaceHolder holder, int width, int height) {
            NativeBridge.mv(new Object[]{6575, this, holder, width, height});
        }

        // Its boolean result comes directly from the mz variant of the bridge.
        private boolean needOpenVideo() {
            return NativeBridge.mz(new Object[]{6576, this});
        }

        @Override
        public void onSurfaceChanged(IMgtvRenderView.ISurfaceHolder holder, int format, int w, int h) {
            // For example, a change to 1920x1080 with format 4 sends {6577, callback, holder, 4,
            // 1920, 1080}; the format comes before the two sizes, matching the parameter order.
            NativeBridge.mv(new Object[]{6577, this, holder, format, w, h});
        }

        @Override
        public void onSurfaceCreated(IMgtvRenderView.ISurfaceHolder holder, int width, int height) {
            NativeBridge.mv(new Object[]{6578, this, holder, width, height});
        }

        @Override
        public void onSurfaceDestroyed(IMgtvRenderView.ISurfaceHolder holder, boolean reset) {
            // reset is boxed as a Boolean after the holder. Its value is whatever the render view
            // passes in.
            NativeBridge.mv(new Object[]{6579, this, holder, reset});
        }
    };

    /**
     * 滤镜效果回调
     */
    private VideoRenderer.InfoListener mFilterCallback = new VideoRenderer.InfoListener() {
        // Every filter info event (what, arg1, arg2) is forwarded unchanged with code 2097.
        @Override
        public void onInfo(int what, int arg1, String arg2) {
            NativeBridge.mv(new Object[]{2097, this, what, arg1, arg2});
        }
    };

    /**
     * Two instances of the same warning interface exist. This one forwards with codes 2024 and
     * 2025, and mPlayerWarning below uses 7485 and 7486, so a warning arriving at one is
     * dispatched separately from a warning arriving at the other.
     */
    private MgtvPlayerListener.OnWarningListener mRenderWarning =
        new MgtvPlayerListener.OnWarningListener() {
            @Override
            public void onTsSkip(String arg0, int arg1, int arg2) {
                NativeBridge.mv(new Object[]{2024, this, arg0, arg1, arg2});
            }

            @Override
            public void onWarning(int what, String arg1, String arg2, Object arg3) {
                NativeBridge.mv(new Object[]{2025, this, what, arg1, arg2, arg3});
            }
    };

    MgtvPlayerListener.OnVideoSizeChangedListener mSizeChangedListener =
            new MgtvPlayerListener.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(int width, int height) {
                    // The new video width and height are boxed in that order, for example {2174,
                    // listener, 1280, 720}.
                    NativeBridge.mv(new Object[]{2174, this, width, height});
                }
            };

    MgtvPlayerListener.OnPreparedListener mPreparedListener = new MgtvPlayerListener.OnPreparedListener() {
        @Override
        public void onPrepared() {
            NativeBridge.mv(new Object[]{2154, this});
        }
    };

    private MgtvPlayerListener.OnCompletionListener mCompletionListener = new MgtvPlayerListener.OnCompletionListener() {
        @Override
        public void onCompletion(int extra0, int extra1) {
            // Both completion extras are forwarded unchanged.
            NativeBridge.mv(new Object[]{1799, this, extra0, extra1});
        }
    };

    private MgtvPlayerListener.OnInfoListener mInfoListener = new MgtvPlayerListener.OnInfoListener() {
        @Override
        public boolean onInfo(int extra0, int extra1) {
            // Whatever boolean mz returns is handed back to the caller of onInfo, so the Java side
            // adds no default of its own.
            return NativeBridge.mz(new Object[]{1770, this, extra0, extra1});
        }
    };

    private MgtvPlayerListener.OnInfoStringListener mInfoStringListener = new MgtvPlayerListener.OnInfoStringListener() {
        @Override
        public boolean onInfo(int extra0, String extra1) {
            // This is the string-carrying variant of the info callback. It has its own code, 1979,
            // distinct from 1770 used by the int variant above.
            return NativeBridge.mz(new Object[]{1979, this, extra0, extra1});
        }
    };

    private MgtvPlayerListener.OnErrorListener mErrorListener = new MgtvPlayerListener.OnErrorListener() {
        @Override
        public boolean onError(int extra0, int extra1) {
            // The boolean returned to the error source comes entirely from the bridge.
            return NativeBridge.mz(new Object[]{1875, this, extra0, extra1});
        }
    };

    private MgtvPlayerListener.OnSeekCompleteListener mSeekCompleteListener = new MgtvPlayerListener.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(int extra0, int extra1) {
            // Both seek-completion extras are forwarded unchanged.
            NativeBridge.mv(new Object[]{7273, this, extra0, extra1});
        }
    };

    private MgtvPlayerListener.OnBufferingUpdateListener mBufferingUpdateListener = new MgtvPlayerListener.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            // The buffering percent is forwarded as an Integer, with no Java clamping to the range
            // 0 to 100.
            NativeBridge.mv(new Object[]{7319, this, percent});
        }
    };

    private MgtvPlayerListener.OnBufferingTimeoutListener mBufferingTimeoutListener = new MgtvPlayerListener.OnBufferingTimeoutListener() {
        @Override
        public boolean onBufferingTimeout(int extra0, int extra1) {
            // The bridge decides the boolean that this timeout callback returns.
            return NativeBridge.mz(new Object[]{7394, this, extra0, extra1});
        }
    };

    /**
     * The three outcomes (complete, failed and info) use consecutive codes 7443, 7444 and 7445.
     * Each passes the url first and then its two int arguments.
     */
    private MgtvPlayerListener.OnSwitchSourceListener mSwitchSourceListener = new MgtvPlayerListener.OnSwitchSourceListener() {

        @Override
        public void onSwitchSourceComplete(String url, int arg0, int arg1) {
            NativeBridge.mv(new Object[]{7443, this, url, arg0, arg1});
        }

        @Override
        public void onSwitchSourceFailed(String url, int arg0, int arg1) {
            NativeBridge.mv(new Object[]{7444, this, url, arg0, arg1});
        }

        @Override
        public void onSwitchSourceInfo(String url, int arg0, int arg1) {
            NativeBridge.mv(new Object[]{7445, this, url, arg0, arg1});
        }
    };

    private MgtvPlayerListener.OnWarningListener mPlayerWarning =
            new MgtvPlayerListener.OnWarningListener() {
                @Override
                public void onTsSkip(String arg0, int arg1, int arg2) {
                    NativeBridge.mv(new Object[]{7485, this, arg0, arg1, arg2});
                }

                @Override
                public void onWarning(int what, String arg1, String arg2, Object arg3) {
                    NativeBridge.mv(new Object[]{7486, this, what, arg1, arg2, arg3});
                }
    };

    /**
     * Created eagerly, so a GifRecorder exists from construction. getGifRecorder returns the
     * bridge result cast to GifRecorder.
     */
    private GifRecorder mGifRecorder = new GifRecorder();

    private MgtvPlayerListener.OnStartListener mStartListener = new MgtvPlayerListener.OnStartListener() {
        @Override
        public void onStart() {
            // Carries no arguments other than the listener instance.
            NativeBridge.mv(new Object[]{7533, this});
        }
    };

    private MgtvPlayerListener.OnPauseListener mPauseListener = new MgtvPlayerListener.OnPauseListener() {
        @Override
        public void onPause() {
            NativeBridge.mv(new Object[]{7538, this});
        }
    };

    private MgtvPlayerListener.OnRecordVideoListener mRecordVideoListener = new MgtvPlayerListener.OnRecordVideoListener() {
        @Override
        public void onRecordVideoErr(int what, int extra) {
            // Recording errors and recording info use adjacent codes, 7554 and 7555, with the same
            // (what, extra) layout.
            NativeBridge.mv(new Object[]{7554, this, what, extra});
        }

        @Override
        public void onRecordVideoInfo(int what, int extra) {
            NativeBridge.mv(new Object[]{7555, this, what, extra});
        }
    };

    private MgtvPlayerListener.OnLoadDataListener mLoadDataListener = new MgtvPlayerListener.OnLoadDataListener() {
        @Override
        public void onAfterLoadDataPaused() {
            // The two load-data notifications, paused-after and resume-before, are told apart only
            // by their codes, 7610 and 7611.
            NativeBridge.mv(new Object[]{7610, this});
        }

        @Override
        public void onBeforeLoadDataResume() {
            NativeBridge.mv(new Object[]{7611, this});
        }
    };

    /**
     * Defaults to false. Only the four-argument constructor and the Configuration constructor
     * assign it, and both do so before calling initVideoView.
     */
    private boolean mEnableOpengl;

    /**
     * Instance field initializers, including every listener object above, run after super(context)
     * returns and before initVideoView. The listeners therefore already exist when the bridge
     * receives this view.
     */
    public MgtvVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    /**
     * 需要外部调用传递RenderView的类型
     *
     * @param context
     * @param renderViewType
     */
    public MgtvVideoView(Context context, int renderViewType) {
        super(context);
        // renderViewType is forwarded unchanged, with no Java range check.
        initVideoView(context, renderViewType);
    }

    /**
     * 需要外部调用传递RenderView的类型 和 是否使用textureView
     *
     * @param context
     * @param renderViewType
     * @param enableTexture
     */
    public MgtvVideoView(Context context, int renderViewType, boolean enableTexture) {
        super(context);
        // mEnableTexture is inherited, not declared here. It is assigned before initVideoView, so
        // the flag is already in place when that call runs.
        this.mEnableTexture = enableTexture;
        initVideoView(context, renderViewType);
    }

    /**
     * 需要外部调用传递RenderView的类型 和 是否使用textureView
     * @param context
     * @param renderViewType
     * @param enableTexture
     * @param isOpenGl
     */
    public MgtvVideoView(Context context, int renderViewType, boolean enableTexture, boolean isOpenGl) {
        super(context);
        this.mEnableTexture = enableTexture;
        // Both flags are set before initialization, so passing (ctx, 1, true, true) leaves
        // mEnableTexture and mEnableOpengl true at the moment initVideoView(ctx, 1) is called.
        this.mEnableOpengl = isOpenGl;
        initVideoView(context, renderViewType);
    }

    public MgtvVideoView(Context context, AttributeSet attrs) {
        // The attributes go only to the super constructor. Initialization then takes the overload
        // that has no render view type argument.
        super(context, attrs);
        initVideoView(context);
    }

    public MgtvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    /**
     * A null configuration is accepted and falls back to the same initialization as the
     * context-only constructor.
     */
    public MgtvVideoView(Context context, IVideoView.Configuration configuration) {
        super(context, configuration);
        if (configuration != null) {
            mEnableTexture = configuration.enableTexture;
            mEnableOpengl = configuration.opengl;
            // The chained assignment gives mIsLiveConfig and mEnableLiveMode the same value from
            // configuration.isLiveMode.
            mEnableLiveMode = mIsLiveConfig = configuration.isLiveMode;
            initVideoView(context, configuration.renderViewType);
            // Returning here keeps execution from reaching the fallback initVideoView below, so
            // initialization runs once on each path.
            return;
        }
        initVideoView(context);
    }

    /**
     * The static helpers from here to access$900 take the view as an explicit first parameter
     * instead of using this. Each one builds {code, view, args...} and returns the matching typed
     * bridge result.
     */
    static void access$000(MgtvVideoView view, int width, int height) {
        NativeBridge.mv(new Object[]{4668, view, width, height});
    }

    static IVideoView.SurfaceHolderListener access$100(MgtvVideoView view) {
        return (IVideoView.SurfaceHolderListener) NativeBridge.mo(new Object[]{4669, view});
    }

    static boolean access$1000(MgtvVideoView view) {
        return NativeBridge.mz(new Object[]{4670, view});
    }

    /**
     * Helpers whose names end in 02 take a value of the same type they return, passed after the
     * view. For example, access$1202(view, 5) sends {4674, view, 5} and returns the int that comes
     * back.
     */
    static boolean access$1002(MgtvVideoView view, boolean value) {
        return NativeBridge.mz(new Object[]{4671, view, value});
    }

    static boolean access$1100(MgtvVideoView view) {
        return NativeBridge.mz(new Object[]{4672, view});
    }

    static int access$1200(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4673, view});
    }

    static int access$1202(MgtvVideoView view, int value) {
        return NativeBridge.mi(new Object[]{4674, view, value});
    }

    static void access$1300(MgtvVideoView view) {
        NativeBridge.mv(new Object[]{4675, view});
    }

    static boolean access$1400(MgtvVideoView view) {
        return NativeBridge.mz(new Object[]{4676, view});
    }

    static boolean access$1402(MgtvVideoView view, boolean value) {
        return NativeBridge.mz(new Object[]{4677, view, value});
    }

    static boolean access$1500(MgtvVideoView view) {
        return NativeBridge.mz(new Object[]{4678, view});
    }

    static boolean access$1502(MgtvVideoView view, boolean value) {
        return NativeBridge.mz(new Object[]{4679, view, value});
    }

    static int access$1600(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4680, view});
    }

    static int access$1602(MgtvVideoView view, int value) {
        return NativeBridge.mi(new Object[]{4681, view, value});
    }

    static boolean access$1700(MgtvVideoView view) {
        return NativeBridge.mz(new Object[]{4682, view});
    }

    static boolean access$1800(MgtvVideoView view) {
        return NativeBridge.mz(new Object[]{4683, view});
    }

    static boolean access$1802(MgtvVideoView view, boolean value) {
        return NativeBridge.mz(new Object[]{4684, view, value});
    }

    static void access$1900(MgtvVideoView view) {
        NativeBridge.mv(new Object[]{4685, view});
    }

    /**
     * The long-returning helpers, this one and access$202, are the only uses of the mj variant in
     * the class.
     */
    static long access$200(MgtvVideoView view) {
        return NativeBridge.mj(new Object[]{4686, view});
    }

    /**
     * Its parameter names match those of release(boolean, boolean), but it forwards with its own
     * code, 4687, and not 4749.
     */
    static void access$2000(MgtvVideoView view, boolean clearTargetState, boolean isOut) {
        NativeBridge.mv(new Object[]{4687, view, clearTargetState, isOut});
    }

    static long access$202(MgtvVideoView view, long value) {
        return NativeBridge.mj(new Object[]{4688, view, value});
    }

    static int access$2100(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4689, view});
    }

    static int access$2102(MgtvVideoView view, int value) {
        return NativeBridge.mi(new Object[]{4690, view, value});
    }

    static int access$2200(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4691, view});
    }

    static int access$2202(MgtvVideoView view, int value) {
        return NativeBridge.mi(new Object[]{4692, view, value});
    }

    static int access$2302(MgtvVideoView view, int value) {
        return NativeBridge.mi(new Object[]{4693, view, value});
    }

    static int access$2400(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4694, view});
    }

    static int access$2402(MgtvVideoView view, int value) {
        return NativeBridge.mi(new Object[]{4695, view, value});
    }

    static int access$2502(MgtvVideoView view, int value) {
        return NativeBridge.mi(new Object[]{4696, view, value});
    }

    static int access$2600(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4697, view});
    }

    static int access$2602(MgtvVideoView view, int value) {
        return NativeBridge.mi(new Object[]{4698, view, value});
    }

    /**
     * Object-returning helpers cast the bridge result to the declared type. A null result passes
     * the cast, and an object of the wrong type throws ClassCastException at the call site.
     */
    static IVideoView.OnVideoSizeChangedListener access$2700(MgtvVideoView view) {
        return (IVideoView.OnVideoSizeChangedListener) NativeBridge.mo(new Object[]{4699, view});
    }

    static void access$2800(MgtvVideoView view, int value) {
        NativeBridge.mv(new Object[]{4700, view, value});
    }

    static int access$2900(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4701, view});
    }

    static MgtvPlayerListener.OnWarningListener access$300(MgtvVideoView view) {
        return (MgtvPlayerListener.OnWarningListener) NativeBridge.mo(new Object[]{4702, view});
    }

    static int access$3000(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4703, view});
    }

    static int access$3100(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4704, view});
    }

    static int access$3102(MgtvVideoView view, int value) {
        return NativeBridge.mi(new Object[]{4705, view, value});
    }

    static IVideoView.OnPreparedListener access$3200(MgtvVideoView view) {
        return (IVideoView.OnPreparedListener) NativeBridge.mo(new Object[]{4706, view});
    }

    static IVideoView.OnCompletionListener access$3300(MgtvVideoView view) {
        return (IVideoView.OnCompletionListener) NativeBridge.mo(new Object[]{4707, view});
    }

    static boolean access$3400(MgtvVideoView view) {
        return NativeBridge.mz(new Object[]{4708, view});
    }

    static boolean access$3402(MgtvVideoView view, boolean value) {
        return NativeBridge.mz(new Object[]{4709, view, value});
    }

    static boolean access$3500(MgtvVideoView view) {
        return NativeBridge.mz(new Object[]{4710, view});
    }

    static boolean access$3502(MgtvVideoView view, boolean value) {
        return NativeBridge.mz(new Object[]{4711, view, value});
    }

    static IVideoView.OnInfoListener access$3600(MgtvVideoView view) {
        return (IVideoView.OnInfoListener) NativeBridge.mo(new Object[]{4712, view});
    }

    static int access$3700(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4713, view});
    }

    static int access$3800(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4714, view});
    }

    static int access$3802(MgtvVideoView view, int value) {
        return NativeBridge.mi(new Object[]{4715, view, value});
    }

    static IVideoView.OnUpdateStatusListener access$3900(MgtvVideoView view) {
        return (IVideoView.OnUpdateStatusListener) NativeBridge.mo(new Object[]{4716, view});
    }

    static int access$400(MgtvVideoView view) {
        return NativeBridge.mi(new Object[]{4717, view});
    }

    static IVideoView.OnErrorListener access$4000(MgtvVideoView view) {
        return (IVideoView.OnErrorListener) NativeBridge.mo(new Object[]{4718, view});
    }

    static IVideoView.OnSeekCompleteListener access$4100(MgtvVideoView view) {
        return (IVideoView.OnSeekCompleteListener) NativeBridge.mo(new Object[]{4719, view});
    }

    static IVideoView.OnBufferingUpdateListener access$4200(MgtvVideoView view) {
        return (IVideoView.OnBufferingUpdateListener) NativeBridge.mo(new Object[]{4720, view});
    }

    static IVideoView.OnChangeSourceListener access$4300(MgtvVideoView view) {
        return (IVideoView.OnChangeSourceListener) NativeBridge.mo(new Object[]{4721, view});
    }

    static boolean access$4400(MgtvVideoView view) {
        return NativeBridge.mz(new Object[]{4722, view});
    }

    static void access$4500(MgtvVideoView view) {
        NativeBridge.mv(new Object[]{4723, view});
    }

    static void access$4600(MgtvVideoView view) {
        NativeBridge.mv(new Object[]{4724, view});
    }

    static IVideoView.OnRecordListener access$4700(MgtvVideoView view) {
        return (IVideoView.OnRecordListener) NativeBridge.mo(new Object[]{4725, view});
    }

    static String access$4800(MgtvVideoView view) {
        return (String) NativeBridge.mo(new Object[]{4726, view});
    }

    static IVideoView.OnLoadDataListener access$4900(MgtvVideoView view) {
        return (IVideoView.OnLoadDataListener) NativeBridge.mo(new Object[]{4727, view});
    }

    static ReportParams access$500(MgtvVideoView view) {
        return (ReportParams) NativeBridge.mo(new Object[]{4728, view});
    }

    static IMgtvRenderView.ISurfaceHolder access$600(MgtvVideoView view) {
        return (IMgtvRenderView.ISurfaceHolder) NativeBridge.mo(new Object[]{4729, view});
    }

    static IMgtvRenderView.ISurfaceHolder access$602(MgtvVideoView view, IMgtvRenderView.ISurfaceHolder holder) {
        return (IMgtvRenderView.ISurfaceHolder) NativeBridge.mo(new Object[]{4730, view, holder});
    }

    static MgtvPlayerListener.OnErrorListener access$700(MgtvVideoView view) {
        return (MgtvPlayerListener.OnErrorListener) NativeBridge.mo(new Object[]{4731, view});
    }

    static String access$802(MgtvVideoView view, String value) {
        return (String) NativeBridge.mo(new Object[]{4732, view, value});
    }

    static boolean access$900(MgtvVideoView view) {
        return NativeBridge.mz(new Object[]{4733, view});
    }

    /**
     * w and h are boxed as Integers in that order.
     */
    private void autoStartByStateAndSize(int w, int h) {
        NativeBridge.mv(new Object[]{4734, this, w, h});
    }

    private void callbackOnPause() {
        NativeBridge.mv(new Object[]{4735, this});
    }

    /**
     * 开始播放时的回调
     */
    private void callbackOnStart() {
        NativeBridge.mv(new Object[]{4736, this});
    }

    /**
     * The int state is forwarded as is; no Java code checks its range.
     */
    private void changeCurrentState(int state) {
        NativeBridge.mv(new Object[]{4737, this, state});
    }

    /**
     * The Context is placed into the array as an object reference.
     */
    private void checkMemoryStatus(Context context) {
        NativeBridge.mv(new Object[]{4738, this, context});
    }

    private void defaultNetAddr() {
        NativeBridge.mv(new Object[]{4739, this});
    }

    /**
     * 获取放大以后的屏幕参数
     */
    private void getFullScreenVideoParams() {
        NativeBridge.mv(new Object[]{4740, this});
    }

    /**
     * 获取MgtvVideoView的版本号
     *
     * @return return MgtvVideoView version
     */
    public static String getVersion() {
        // Being static, this is the only method here whose array holds just the code, with no
        // receiver or arguments.
        return (String) NativeBridge.mo(new Object[]{4741});
    }

    /**
     * The two initVideoView overloads use different codes, 4742 and 4743. Which one runs depends
     * only on the constructor used and, for the Configuration constructor, on whether the
     * configuration is null.
     */
    private void initVideoView(Context context) {
        NativeBridge.mv(new Object[]{4742, this, context});
    }

    private void initVideoView(Context context, int renderViewType) {
        NativeBridge.mv(new Object[]{4743, this, context, renderViewType});
    }

    /**
     * 判断当前状态是否有效
     *
     * @return
     */
    private boolean isInPlaybackState() {
        // The boolean comes straight from mz; the Java side does not read mCurrentState here.
        return NativeBridge.mz(new Object[]{4744, this});
    }

    private void openVideo() {
        NativeBridge.mv(new Object[]{4745, this});
    }

    /**
     * This overload adds a flag, boxed as a Boolean, and uses code 4746 instead of 4745.
     */
    private void openVideo(boolean openSurfaceOnSizeChange) {
        NativeBridge.mv(new Object[]{4746, this, openSurfaceOnSizeChange});
    }

    private void pauseInner() {
        NativeBridge.mv(new Object[]{4747, this});
    }

    // 释放播放器
    private void release(boolean clearTargetState, ReleaseReason releaseTag) {
        // Three release entry points exist: this enum-tagged one, the boolean-tagged one below,
        // and the public no-argument release(). Each has its own code.
        NativeBridge.mv(new Object[]{4748, this, clearTargetState, releaseTag});
    }

    private void release(boolean clearTargetState, boolean isOut) {
        NativeBridge.mv(new Object[]{4749, this, clearTargetState, isOut});
    }

    /**
     * The ReleaseReason constant is passed as an object reference.
     */
    private void resetData(ReleaseReason releaseTag) {
        NativeBridge.mv(new Object[]{4750, this, releaseTag});
    }

    private ResetResult resetImpl(boolean force) {
        // The cast to ResetResult admits null as well as the three declared constants, so a caller
        // that switches on the result must handle null.
        return (ResetResult) NativeBridge.mo(new Object[]{4751, this, force});
    }

    private void setRender(int renderType) {
        NativeBridge.mv(new Object[]{4752, this, renderType});
    }

    private void setRenderView(int renderViewType) {
        NativeBridge.mv(new Object[]{4753, this, renderViewType});
    }

    private void setSecureImpl(boolean secure) {
        NativeBridge.mv(new Object[]{4754, this, secure});
    }

    /**
     * 设置VideoView的数据源
     *
     * @param uri 视频资源Uri
     */
    private void setVideoURI(Uri uri) {
        // This private method takes a Uri; the public path setters take a String, and each is
        // bridged with its own code.
        NativeBridge.mv(new Object[]{4755, this, uri});
    }

    private void updateDataCacheSizeKB() {
        NativeBridge.mv(new Object[]{4756, this});
    }

    private void updateSkipLoopFilter() {
        NativeBridge.mv(new Object[]{4757, this});
    }

    private void updateVodDefaultDnsType() {
        NativeBridge.mv(new Object[]{4758, this});
    }

    /**
     * 切源
     */
    @Override
    public void changeSourceAsync(IVideoView.MediaSource mediaSource, int streamType, int seekPosition, int mediaType) {
        // This overload takes a MediaSource object where the one below takes a String path. The
        // trailing ints keep the same order: streamType, seekPosition, mediaType.
        NativeBridge.mv(new Object[]{4759, this, mediaSource, streamType, seekPosition, mediaType});
    }

    /**
     * 切源
     *
     * @param path
     */
    @Override
    public void changeSourceAsync(String path, int streamType, int seekPosition, int mediaType) {
        // For example, changeSourceAsync(p, 1, 30000, 0) sends {4760, this, p, 1, 30000, 0}.
        NativeBridge.mv(new Object[]{4760, this, path, streamType, seekPosition, mediaType});
    }

    @Override
    public void cleanUri() {
        NativeBridge.mv(new Object[]{4761, this});
    }

    /**
     * 配置动态 cache 大小,单位 K
     *
     * @param cacheSizeKB
     */
    @Override
    public void configDataCacheSizeKB(int cacheSizeKB) {
        // For example, configDataCacheSizeKB(2048) sends {4762, this, 2048}. A zero or negative
        // size reaches the bridge unchanged.
        NativeBridge.mv(new Object[]{4762, this, cacheSizeKB});
    }

    /**
     * 执行打开视频之前的属性配置
     */
    @Override
    protected void configImgoPlayer() {
        // This is a protected override, so it is reachable from the superclass as well as from
        // this class.
        NativeBridge.mv(new Object[]{4763, this});
    }

    @Override
    public void configLoadMaxRetryTime(int maxRetryTime) {
        NativeBridge.mv(new Object[]{4764, this, maxRetryTime});
    }

    @Override
    public void configTsNotSkip(boolean tsNotSkip) {
        NativeBridge.mv(new Object[]{4765, this, tsNotSkip});
    }

    @Override
    public void configWeakBufferTimeout(int timeout) {
        NativeBridge.mv(new Object[]{4766, this, timeout});
    }

    @Override
    public void configWeakNetSpeed(int speed) {
        NativeBridge.mv(new Object[]{4767, this, speed});
    }

    @Override
    public void convertRender(int type) {
        NativeBridge.mv(new Object[]{4768, this, type});
    }

    @Override
    public void enableCoreStartPauseListen(boolean needListen) {
        NativeBridge.mv(new Object[]{4769, this, needListen});
    }

    @Override
    public void enableM3u8Cache(boolean enabled) {
        NativeBridge.mv(new Object[]{4770, this, enabled});
    }

    @Override
    public void enableTsSkipError(boolean enable) {
        NativeBridge.mv(new Object[]{4771, this, enable});
    }

    @Override
    public int getAddrInfoTypeInt() {
        // Returns the int form of the address-info type described at mAddrInfoTypeInt, read
        // through mi.
        return NativeBridge.mi(new Object[]{4772, this});
    }

    @Override
    public int getBitRate() {
        return NativeBridge.mi(new Object[]{4773, this});
    }

    @Override
    public int getBufferingPercentage() {
        return NativeBridge.mi(new Object[]{4774, this});
    }

    @Override
    public int getCurrentPosition() {
        return NativeBridge.mi(new Object[]{4775, this});
    }

    @Override
    public int getCurrentPositionUnsafe() {
        // Has its own code, 4776, next to getCurrentPosition's 4775. The two are separate bridge
        // entries, even though both return an int position.
        return NativeBridge.mi(new Object[]{4776, this});
    }

    @Override
    public int getCurrentStatus() {
        return NativeBridge.mi(new Object[]{4777, this});
    }

    @Override
    public int getDLSpeedB() {
        return NativeBridge.mi(new Object[]{4778, this});
    }

    @Override
    public String getDLSpeedFormat() {
        // The formatted speed comes back as an object cast to String, while getDLSpeedB returns a
        // raw int.
        return (String) NativeBridge.mo(new Object[]{4779, this});
    }

    @Override
    public int getDuration() {
        return NativeBridge.mi(new Object[]{4780, this});
    }

    @Override
    public String getErrorMsg() {
        return (String) NativeBridge.mo(new Object[]{4781, this});
    }

    @Override
    public String getErrorUrl() {
        return (String) NativeBridge.mo(new Object[]{4782, this});
    }

    @Override
    public int getFPS() {
        return NativeBridge.mi(new Object[]{4783, this});
    }

    @Override
    public FlowDataStatistic getFlowDataStatistic() {
        return (FlowDataStatistic) NativeBridge.mo(new Object[]{4784, this});
    }

    @Override
    public GifRecorder getGifRecorder() {
        return (GifRecorder) NativeBridge.mo(new Object[]{4785, this});
    }

    @Override
    public String getLastErrorTypeCode() {
        return (String) NativeBridge.mo(new Object[]{4786, this});
    }

    /**
     * 获取集成方设置的logtag
     */
    @Override
    public String getLogTag() {
        return (String) NativeBridge.mo(new Object[]{4787, this});
    }

    @Override
    public String getLogTagKey() {
        return (String) NativeBridge.mo(new Object[]{4788, this});
    }

    @Override
    public float getPlaybackSpeed() {
        // The float comes from the mf variant, which is used nowhere else in the class.
        return NativeBridge.mf(new Object[]{4789, this});
    }

    @Override
    public MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo() {
        return (MgtvMediaPlayer.PlayerExtraInfo) NativeBridge.mo(new Object[]{4790, this});
    }

    /**
     * 获取底层的版本号
     *
     * @return return version
     */
    @Override
    public String getPlayerVersion() {
        return (String) NativeBridge.mo(new Object[]{4791, this});
    }

    @Override
    public int getReadDataSourceType() {
        return NativeBridge.mi(new Object[]{4792, this});
    }

    @Override
    public IVideoView.RenderFilter getRenderFilter() {
        return (IVideoView.RenderFilter) NativeBridge.mo(new Object[]{4793, this});
    }

    @Override
    public View getRenderView() {
        // The returned View is cast from the bridge result, and null passes the cast.
        return (View) NativeBridge.mo(new Object[]{4794, this});
    }

    /**
     * 获取目前RenderView的类的名字
     */
    public String getRenderViewName() {
        // Declared public here without @Override, unlike most getters.
        return (String) NativeBridge.mo(new Object[]{4795, this});
    }

    @Override
    public int getRenderViewType() {
        return NativeBridge.mi(new Object[]{4796, this});
    }

    @Override
    public Bitmap getSnapshot(int width, int height) {
        // The requested size is boxed, as in {4797, this, 320, 180}. The Bitmap is cast from the
        // result and may be null.
        return (Bitmap) NativeBridge.mo(new Object[]{4797, this, width, height});
    }

    @Override
    public int getTotalBuffering() {
        return NativeBridge.mi(new Object[]{4798, this});
    }

    @Override
    public int getVideoHeight() {
        return NativeBridge.mi(new Object[]{4799, this});
    }

    @Override
    public int getVideoWidth() {
        return NativeBridge.mi(new Object[]{4800, this});
    }

    @Override
    public boolean isAccurateSeekEnable() {
        return NativeBridge.mz(new Object[]{4801, this});
    }

    @Override
    public boolean isCompletion() {
        return NativeBridge.mz(new Object[]{4802, this});
    }

    @Override
    public boolean isDataLoadPaused() {
        return NativeBridge.mz(new Object[]{4803, this});
    }

    @Override
    public boolean isHardware() {
        return NativeBridge.mz(new Object[]{4804, this});
    }

    @Override
    public boolean isImgoSourceModuleOpen() {
        return NativeBridge.mz(new Object[]{4805, this});
    }

    @Override
    public boolean isPlaying() {
        return NativeBridge.mz(new Object[]{4806, this});
    }

    /**
     * 判断视频是否可以播放
     *
     * @return true 视频可以播放 false 视频不可以播放
     */
    @Override
    public boolean isPrepared() {
        return NativeBridge.mz(new Object[]{4807, this});
    }

    @Override
    public boolean isRecording() {
        return NativeBridge.mz(new Object[]{4808, this});
    }

    @Override
    public boolean isRendered() {
        return NativeBridge.mz(new Object[]{4809, this});
    }

    public boolean isStretchScreen() {
        return NativeBridge.mz(new Object[]{4810, this});
    }

    @Override
    public boolean isSupportedSnapshot() {
        return NativeBridge.mz(new Object[]{4811, this});
    }

    @Override
    public boolean isTsSkipErrorEnable() {
        return NativeBridge.mz(new Object[]{4812, this});
    }

    @Override
    public void nativeCrashTest(int crashType) {
        NativeBridge.mv(new Object[]{4813, this, crashType});
    }

    @Override
    public void openImgoDSModule(boolean isOpen) {
        NativeBridge.mv(new Object[]{4814, this, isOpen});
    }

    /**
     * 暂停当前的视频的播放
     */
    @Override
    public void pause() {
        // pause and pauseLoadData are distinct entries, 4815 and 4816, as are resume and
        // resumeLoadData, 4823 and 4824.
        NativeBridge.mv(new Object[]{4815, this});
    }

    @Override
    public void pauseLoadData() {
        NativeBridge.mv(new Object[]{4816, this});
    }

    @Override
    public void reBindTexture() {
        NativeBridge.mv(new Object[]{4817, this});
    }

    @Override
    public void release() {
        // This public release takes no arguments and does not go through either private release
        // overload in Java; it has its own code, 4818.
        NativeBridge.mv(new Object[]{4818, this});
    }

    @Override
    public void reset() {
        NativeBridge.mv(new Object[]{4819, this});
    }

    @Override
    public void resetRender() {
        // Takes no arguments; only the receiver is sent.
        NativeBridge.mv(new Object[]{4820, this});
    }

    /**
     * 重设VideoView的数据源
     *
     * @param path 视频资源路径
     */
    @Override
    public void resetVideoPath(String path) {
        // The single-path and P2P overloads of resetVideoPath use codes 4821 and 4822. The P2P
        // form sends the path, the task and the converted url in that order.
        NativeBridge.mv(new Object[]{4821, this, path});
    }

    /**
     * 重设VideoView的数据源
     *
     * @param path    视频文件路径
     * @param p2pTask p2p任务
     * @param p2pUrl  p2p转换后的地址
     */
    @Override
    public void resetVideoPath(String path, IP2pTask p2pTask, String p2pUrl) {
        NativeBridge.mv(new Object[]{4822, this, path, p2pTask, p2pUrl});
    }

    /**
     * 恢复当前的视频的播放
     */
    @Override
    public void resume() {
        NativeBridge.mv(new Object[]{4823, this});
    }

    @Override
    public void resumeLoadData() {
        NativeBridge.mv(new Object[]{4824, this});
    }

    @Override
    public void seekTo(int msec) {
        // For example, seekTo(5000) sends {4825, this, 5000}. The two-argument form adds a Boolean
        // and uses 4826.
        NativeBridge.mv(new Object[]{4825, this, msec});
    }

    /**
     * 播放进度重定位
     *
     * @param msec 播放的位置
     */
    @Override
    public void seekTo(int msec, boolean seekCallback) {
        NativeBridge.mv(new Object[]{4826, this, msec, seekCallback});
    }

    @Override
    public void setAccurateSeekEnable(boolean enable) {
        NativeBridge.mv(new Object[]{4827, this, enable});
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        NativeBridge.mv(new Object[]{4828, this, aspectRatio});
    }

    @Override
    public void setBufferTimeout(int timeoutMs) {
        // The timeout is in milliseconds, as the parameter name states. For example, 15000 is sent
        // as Integer 15000.
        NativeBridge.mv(new Object[]{4829, this, timeoutMs});
    }

    @Override
    public void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo dataSource) {
        NativeBridge.mv(new Object[]{4830, this, dataSource});
    }

    @Override
    public void setDisplayFloatRect(IMgtvRenderView.FloatRect rect) {
        NativeBridge.mv(new Object[]{4831, this, rect});
    }

    @Override
    public void setFlowDataStatistic(FlowDataStatistic statistic) {
        NativeBridge.mv(new Object[]{4832, this, statistic});
    }

    @Override
    public void setForceDecodeMode(boolean forceDecodeMode) {
        NativeBridge.mv(new Object[]{4833, this, forceDecodeMode});
    }

    @Override
    public void setLastFrameRecovery(boolean recovery) {
        NativeBridge.mv(new Object[]{4834, this, recovery});
    }

    @Override
    public void setLiveMode(boolean liveMode) {
        NativeBridge.mv(new Object[]{4835, this, liveMode});
    }

    @Override
    public void setLiveReopen() {
        NativeBridge.mv(new Object[]{4836, this});
    }

    @Override
    public void setLiveStartIndex(int liveStartIndex) {
        NativeBridge.mv(new Object[]{4837, this, liveStartIndex});
    }

    @Override
    public void setM3u8Caches(String cacheM3u8Path, String[] cacheTsPaths) {
        // Both the path and the array reference go into the argument array as is; nothing is
        // copied or checked for null on the Java side.
        NativeBridge.mv(new Object[]{4838, this, cacheM3u8Path, cacheTsPaths});
    }

    @Override
    public void setNetAddrinfo(int addrInfoType, int addrInfoTimeoutMs) {
        NativeBridge.mv(new Object[]{4839, this, addrInfoType, addrInfoTimeoutMs});
    }

    @Override
    public void setNetAddrinfo(int addrInfoType, int addrInfoTimeoutMs, boolean openDefaultConfig) {
        // Adds openDefaultConfig after the two ints. The related field mOpenAddrDefaultConfig
        // starts true.
        NativeBridge.mv(new Object[]{4840, this, addrInfoType, addrInfoTimeoutMs, openDefaultConfig});
    }

    @Override
    public void setOnBufferingUpdateListener(IVideoView.OnBufferingUpdateListener listener) {
        // Each listener setter places the given listener, null included, into the array unchanged
        // under its own consecutive code, from 4841 to 4854.
        NativeBridge.mv(new Object[]{4841, this, listener});
    }

    @Override
    public void setOnChangeSourceListener(IVideoView.OnChangeSourceListener listener) {
        NativeBridge.mv(new Object[]{4842, this, listener});
    }

    @Override
    public void setOnCompletionListener(IVideoView.OnCompletionListener listener) {
        NativeBridge.mv(new Object[]{4843, this, listener});
    }

    @Override
    public void setOnErrorListener(IVideoView.OnErrorListener listener) {
        NativeBridge.mv(new Object[]{4844, this, listener});
    }

    @Override
    public void setOnInfoListener(IVideoView.OnInfoListener listener) {
        NativeBridge.mv(new Object[]{4845, this, listener});
    }

    @Override
    public void setOnLoadDataListener(IVideoView.OnLoadDataListener listener) {
        NativeBridge.mv(new Object[]{4846, this, listener});
    }

    @Override
    public void setOnPauseListener(IVideoView.OnPauseListener listener) {
        NativeBridge.mv(new Object[]{4847, this, listener});
    }

    @Override
    public void setOnPreparedListener(IVideoView.OnPreparedListener listener) {
        NativeBridge.mv(new Object[]{4848, this, listener});
    }

    @Override
    public void setOnRecordListener(IVideoView.OnRecordListener listener) {
        NativeBridge.mv(new Object[]{4849, this, listener});
    }

    @Override
    public void setOnSeekCompleteListener(IVideoView.OnSeekCompleteListener listener) {
        NativeBridge.mv(new Object[]{4850, this, listener});
    }

    @Override
    public void setOnStartListener(IVideoView.OnStartListener listener) {
        NativeBridge.mv(new Object[]{4851, this, listener});
    }

    @Override
    public void setOnUpdateStatusListener(IVideoView.OnUpdateStatusListener listener) {
        NativeBridge.mv(new Object[]{4852, this, listener});
    }

    @Override
    public void setOnVideoSizeChangedListener(IVideoView.OnVideoSizeChangedListener listener) {
        NativeBridge.mv(new Object[]{4853, this, listener});
    }

    @Override
    public void setOnWarningListener(MgtvPlayerListener.OnWarningListener listener) {
        NativeBridge.mv(new Object[]{4854, this, listener});
    }

    @Override
    public void setPlaybackSpeed(float playSpeed) {
        // For example, setPlaybackSpeed(1.5f) sends a Float 1.5. There is no Java range check
        // against the starting speed of 1.0.
        NativeBridge.mv(new Object[]{4855, this, playSpeed});
    }

    @Override
    public void setPlayerAudioMode(boolean audioMode) {
        NativeBridge.mv(new Object[]{4856, this, audioMode});
    }

    //配置播放器调试信息
    @Override
    public void setPlayerDebug(boolean open) {
        NativeBridge.mv(new Object[]{4857, this, open});
    }

    @Override
    public void setPlayerHardwareMode(boolean mgtvMediaPlayerHardwareMode) {
        NativeBridge.mv(new Object[]{4858, this, mgtvMediaPlayerHardwareMode});
    }

    @Override
    public void setReadDataSourceType(int type) {
        NativeBridge.mv(new Object[]{4859, this, type});
    }

    @Override
    public void setRenderFilter(IVideoView.RenderFilter renderFilter) {
        NativeBridge.mv(new Object[]{4860, this, renderFilter});
    }

    @Override
    public void setRenderViewVisible(int visibility) {
        // The visibility int is forwarded unchanged.
        NativeBridge.mv(new Object[]{4861, this, visibility});
    }

    @Override
    public void setReportParams(ReportParams reportParams) {
        NativeBridge.mv(new Object[]{4862, this, reportParams});
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        NativeBridge.mv(new Object[]{4863, this, screenOn});
    }

    @Override
    public void setSecure(boolean secure) {
        NativeBridge.mv(new Object[]{4864, this, secure});
    }

    @Override
    public void setSkipLoopFilter(MgtvMediaPlayer.SkipLoopFilterType type) {
        NativeBridge.mv(new Object[]{4865, this, type});
    }

    @Override
    public void setStartPosMs(int startPosMs) {
        NativeBridge.mv(new Object[]{4866, this, startPosMs});
    }

    @Override
    public void setStreamKey(int streamKey) {
        NativeBridge.mv(new Object[]{4867, this, streamKey});
    }

    public void setStretchScreen() {
        // Takes no arguments and returns nothing. isStretchScreen reads its boolean through a
        // separate code, 4810.
        NativeBridge.mv(new Object[]{4868, this});
    }

    @Override
    public void setSurfaceHolderListener(IVideoView.SurfaceHolderListener listener) {
        NativeBridge.mv(new Object[]{4869, this, listener});
    }

    @Override
    public void setTimeout(int timeoutMS, int TimeoutMS) {
        // The two parameters differ only in letter case. They are sent in declared order, so
        // swapping the arguments at a call site swaps them in the array.
        NativeBridge.mv(new Object[]{4870, this, timeoutMS, TimeoutMS});
    }

    @Override
    public void setVideoPath(String path) {
        NativeBridge.mv(new Object[]{4871, this, path});
    }

    /**
     * 设置VideoView的数据源
     *
     * @param path    视频文件路径
     * @param p2pTask p2p任务
     * @param p2pUrl  使用IP2pTask转换后的url地址
     */
    @Override
    public void setVideoPath(String path, IP2pTask p2pTask, String p2pUrl) {
        NativeBridge.mv(new Object[]{4872, this, path, p2pTask, p2pUrl});
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // For example, setVolume(0.5f, 0.5f) sends {4873, this, 0.5f, 0.5f}, with each volume
        // boxed as a Float.
        NativeBridge.mv(new Object[]{4873, this, leftVolume, rightVolume});
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        NativeBridge.mv(new Object[]{4874, this, isMediaOverlay});
    }

    @Override
    public DebugPanel showDebugPanel(boolean show) {
        // The DebugPanel is cast from the bridge result, whether show is true or false.
        return (DebugPanel) NativeBridge.mo(new Object[]{4875, this, show});
    }

    /**
     * 播放当前视频
     */
    @Override
    public void start() {
        NativeBridge.mv(new Object[]{4876, this});
    }

    @Override
    public void startRecord(String filePath) {
        // The file path is passed as given.
        NativeBridge.mv(new Object[]{4877, this, filePath});
    }

    @Override
    public void stopRecord() {
        NativeBridge.mv(new Object[]{4878, this});
    }

    /**
     * 动态切换 render view
     *
     * @param type
     */
    public void toggleRenders(int type) {
        // Public but not an override. Its code, 4879, differs from convertRender's 4768, even
        // though both take a single int type.
        NativeBridge.mv(new Object[]{4879, this, type});
    }

    @Override
    public void useSystemPlayer(boolean need) {
        NativeBridge.mv(new Object[]{4880, this, need});
    }

    /**
     * These tags are passed to release(boolean, ReleaseReason) and resetData as objects.
     */
    private enum ReleaseReason {
        OUT,
        DEFAULT_INNER,
        PAUSE_DATA_BEFORE_PREPEAD
    }

    /**
     * The possible outcomes of resetImpl; the cast there also admits null.
     */
    private enum ResetResult {
        NONE,
        RESET_OK,
        RESET_ERR
    }
}
