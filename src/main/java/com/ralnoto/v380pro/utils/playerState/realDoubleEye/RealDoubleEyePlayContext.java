/*
 * Runs a state machine that decides how two camera channels are laid out in a live or SD-replay
 * player. Each layout has a DoubleEyePlayState object, stored in stateMap under its tag. apply
 * records the device parameters and enters a starting layout. The UI event methods each choose a
 * target tag and go through setState, which exits the old state, records history on a stack for
 * each orientation, enters the new state and reports the change through OnStateChange. Portrait
 * and landscape each remember their own current tag and their own RealDoubleEyeContextInfo, and
 * mIsPortrait selects which pair is live.
 */
package com.ralnoto.v380pro.utils.playerState.realDoubleEye;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hyfisheyepano.RenderInfo;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 功能描述: 双目实时滑动播放状态机上下文
 * 注意: 除非特别声明，所有对外API都需要在主线程执行
 */

@SuppressWarnings("UnusedReturnValue")
public class RealDoubleEyePlayContext {

    /**
     * Layout tags. TagUnknown has no entry in stateMap; it marks "no state" as the old or new tag
     * in notifications, as the reset value of mPrevStateTag and as the result of popping an empty
     * stack.
     */
    public enum RealDoubleStateTag {
        TagUnknown(true),
        /** 竖屏上下双通道 */
        TagPortraitSeparateVerticalState(true),
        /** 竖屏单通道 0 */
        TagPortraitSingle0State(true),
        /** 竖屏单通道 1 */
        TagPortraitSingle1State(true),
        /** 横屏左右双通道 */
        TagLandscapeSeparateHorizontalState(false),
        /** 横屏单通道 0 */
        TagLandscapeSeparateSingle0State(false),
        /** 横屏单通道 1 */
        TagLandscapeSeparateSingle1State(false),
        /** 横屏画中画双通道 主通道0 */
        TagLandscapePicInPic0State(false),
        /** 横屏画中画双通道 主通道1 */
        TagLandscapePicInPic1State(false),
        /** 横屏画中画单通道 0*/
        TagLandscapePicInPicSingle0State(false),
        /** 横屏画中画单通道 1 */
        TagLandscapePicInPicSingle1State(false);

        /**
         * setState copies this flag into mIsPortrait, so switching to a tag of the other
         * orientation also switches orientation. resumeCurState uses it to choose which history
         * stack to pop. TagUnknown counts as portrait.
         */
        public final boolean tagIsPortrait;

        RealDoubleStateTag(boolean tagIsPortrait) {
            this.tagIsPortrait = tagIsPortrait;
        }
    }

    /** 当前UI状态信息封装类型 */
    public static class UIState {
        /**
         * apply copies this value only when the UIState itself is non-null; otherwise the
         * orientation from before is kept (portrait on a new context).
         */
        public boolean isPortrait;

        public UIState(boolean isPortrait) {
            this.isPortrait = isPortrait;
        }
    }

    /**
     * Called after apply enters a state (old tag TagUnknown), after exitContext exits one (new tag
     * TagUnknown) and after each successful setState. setAgainCurState and resumeCurState also
     * re-send the current tag without any transition.
     */
    public interface OnStateChange {
        /**
         * 播放状态发生变化
         * @param oldStateTag 之前的状态
         * @param curStateTag 当前的状态
         * @param curStateInfo 当前状态需要渲染的数据信息
         */
        void onStateChange(RealDoubleStateTag oldStateTag, RealDoubleStateTag curStateTag, RealDoubleEyeContextInfo curStateInfo);
    }

    /**
     * The identity hash is written in hex, so log lines from several contexts alive at once can be
     * told apart.
     */
    private final String TAG = "RealDoubleEyePlayContext_" + Integer.toHexString(this.hashCode());

    private Context mContext;
    /**
     * 设备id
     */
    private int mDeviceId;
    /**
     * 设备视频模式
     */
    private int mVideoSplicing;
    /**
     * Only compared in isContextNotSame to decide whether applyOrResume must re-apply.
     */
    private int mVsPos;
    /**
     * When mIsSdReplay is set, this flag together with mMaxHDVsCount == 1 selects a mode that uses
     * only channel-0/1 single layouts. In that mode most layout events return false.
     */
    private boolean mIsNoSplice;
    /**
     * Not part of the isContextNotSame comparison, so a change in this value alone makes
     * applyOrResume resume rather than re-apply.
     */
    private int mMaxHDVsCount;

    /**
     * Tag that was current before the last successful setState. apply resets it to TagUnknown, and
     * it is passed as the old tag when a notification is re-sent.
     */
    private RealDoubleStateTag mPrevStateTag;

    /**
     * Set true by apply and false by exitContext. Every event method checks it through
     * checkIsApply before acting.
     */
    private final AtomicBoolean mIsApply;
    /**
     * Each orientation keeps its own current tag while the other orientation is shown, so
     * setPortrait can return to it. Only the tag that matches mIsPortrait has actually been
     * entered. Both stay null until the first apply.
     */
    private RealDoubleStateTag mCurPortraitStateTag;
    private RealDoubleStateTag mCurLandscapeStateTag;
    private boolean mIsPortrait;
    private final boolean mIsSdReplay;

    /**
     * 保存竖屏数据
     */
    private RealDoubleEyeContextInfo mPortraitInfo;
    /**
     * 保存横屏数据
     */
    private RealDoubleEyeContextInfo mLandscapeInfo;

    /**
     * History of replaced tags for each orientation; push and pop work on the head, so the newest
     * entry comes out first. setState pushes onto the stack of the orientation being entered, and
     * popToFirstNotIn walks back through it to leave single-channel layouts.
     */
    private final ArrayDeque<RealDoubleStateTag> mPortraitTagStack;
    private final ArrayDeque<RealDoubleStateTag> mLandscapeTagStack;

    /**
     * One state object per layout, created once per context and reused on every enter and exit.
     */
    private final RealDoubleEyePlayStates.PortraitSeparateVerticalState statePortraitSeparateVertical =
            new RealDoubleEyePlayStates.PortraitSeparateVerticalState();
    private final RealDoubleEyePlayStates.PortraitSingle0State statePortraitSingle0 =
            new RealDoubleEyePlayStates.PortraitSingle0State();
    private final RealDoubleEyePlayStates.PortraitSingle1State statePortraitSingle1 =
            new RealDoubleEyePlayStates.PortraitSingle1State();

    private final RealDoubleEyePlayStates.LandscapeSeparateHorizontalState stateLandscapeSeparateHorizontal =
            new RealDoubleEyePlayStates.LandscapeSeparateHorizontalState();
    private final RealDoubleEyePlayStates.LandscapeSeparateSingle0State stateLandscapeSeparateSingle0 =
            new RealDoubleEyePlayStates.LandscapeSeparateSingle0State();
    private final RealDoubleEyePlayStates.LandscapeSeparateSingle1State stateLandscapeSeparateSingle1 =
            new RealDoubleEyePlayStates.LandscapeSeparateSingle1State();
    private final RealDoubleEyePlayStates.LandscapePicInPic0State stateLandscapePicInPic0 =
            new RealDoubleEyePlayStates.LandscapePicInPic0State();
    private final RealDoubleEyePlayStates.LandscapePicInPic1State stateLandscapePicInPic1 =
            new RealDoubleEyePlayStates.LandscapePicInPic1State();
    private final RealDoubleEyePlayStates.LandscapePicInPicSingle0State stateLandscapePicInPicSingle0 =
            new RealDoubleEyePlayStates.LandscapePicInPicSingle0State();
    private final RealDoubleEyePlayStates.LandscapePicInPicSingle1State stateLandscapePicInPicSingle1 =
            new RealDoubleEyePlayStates.LandscapePicInPicSingle1State();

    /**
     * Filled by an instance initializer. It runs after the state fields declared above it have
     * been assigned; if it were moved above them, it would store nulls. TagUnknown is not mapped,
     * so looking it up yields null.
     */
    public final HashMap<RealDoubleStateTag, DoubleEyePlayState> stateMap = new HashMap<RealDoubleStateTag, DoubleEyePlayState>() {
        {
            put(RealDoubleStateTag.TagPortraitSeparateVerticalState, statePortraitSeparateVertical);
            put(RealDoubleStateTag.TagPortraitSingle0State, statePortraitSingle0);
            put(RealDoubleStateTag.TagPortraitSingle1State, statePortraitSingle1);
            put(RealDoubleStateTag.TagLandscapeSeparateHorizontalState, stateLandscapeSeparateHorizontal);
            put(RealDoubleStateTag.TagLandscapeSeparateSingle0State, stateLandscapeSeparateSingle0);
            put(RealDoubleStateTag.TagLandscapeSeparateSingle1State, stateLandscapeSeparateSingle1);
            put(RealDoubleStateTag.TagLandscapePicInPic0State, stateLandscapePicInPic0);
            put(RealDoubleStateTag.TagLandscapePicInPic1State, stateLandscapePicInPic1);
            put(RealDoubleStateTag.TagLandscapePicInPicSingle0State, stateLandscapePicInPicSingle0);
            put(RealDoubleStateTag.TagLandscapePicInPicSingle1State, stateLandscapePicInPicSingle1);
        }
    };

    /**
     * Replaced on each apply and cleared by exitContext.
     */
    public OnStateChange onStateChange;

    /**
     * Creates a context for live play, with SD replay off.
     */
    public RealDoubleEyePlayContext() {
        this(false);
    }

    /**
     * Starts unapplied and in portrait, with empty infos and stacks. The state tags stay null
     * until apply assigns them.
     */
    public RealDoubleEyePlayContext(boolean isSdReplay) {
        mIsApply = new AtomicBoolean(false);
        mIsPortrait = true;

        mPortraitInfo = new RealDoubleEyeContextInfo();
        mLandscapeInfo = new RealDoubleEyeContextInfo();

        mPortraitTagStack = new ArrayDeque<>();
        mLandscapeTagStack = new ArrayDeque<>();
        mGunChannel = 0;

        mIsSdReplay = isSdReplay;
    }

    /**
     * 1 when videoSplicing is 3 and 0 otherwise (see parseGunChannel). When the picture is
     * spliced, this picks the main channel of dual picture-in-picture.
     */
    private int mGunChannel;

    /**
     * Main entry for showing a device. If the context is already applied with the same device,
     * splicing, vsPos and noSplice values, it only resumes. If any of them differ, it ends the old
     * session first so the old listener sees the exit, then applies again.
     */
    public boolean applyOrResume(Context context, int deviceId, int videoSplicing, int vs_pos, boolean isNoSplice, int maxHDVsCount, UIState uiState, OnStateChange onStateChange) {
        /*
            上下文信息获取
            1. 当前 activity context
            2. 设备id
            3. 获取横竖屏 state 参数

            状态处理
            1. 根据上下文信息判断 当前是否已经处于预览中
                1. 是否切换设备
                2. 是否单通道播放
            2. 判断横竖屏
        */

        LogUtil.d(TAG, "applyOrResume deviceId[" + deviceId + "] videoSplicing[" + videoSplicing + "] vsPos[" + vs_pos + "] ] isNoSplice[" + isNoSplice + "] ] maxHDVsCount[" + maxHDVsCount + "] " + LogUtil.getCallStackTraceInfo());

        // Off the main thread it returns false and leaves all fields untouched.
        if (!checkIsMainThread()) {
            return false;
        }

        if (isApply()) {
            if (isContextNotSame(deviceId, videoSplicing, vs_pos, isNoSplice)) {
                exitContext();
                return apply(context, deviceId, videoSplicing, vs_pos, isNoSplice, maxHDVsCount, uiState, onStateChange);
            } else {
                resumeCurState();
                return true;
            }
        } else {
            return apply(context, deviceId, videoSplicing, vs_pos, isNoSplice, maxHDVsCount, uiState, onStateChange);
        }
    }

    /**
     * Unlike applyOrResume, this checks neither the thread nor whether a state is already entered,
     * and it does not exit that state. Whatever happens with enter, it returns true.
     */
    public boolean apply(Context context, int deviceId, int videoSplicing, int vs_pos, boolean isNoSplice, int maxHDVsCount, UIState uiState, OnStateChange onStateChange) {
        mContext = context;
        mDeviceId = deviceId;
        mVideoSplicing = videoSplicing;
        mVsPos = vs_pos;
        mIsNoSplice = isNoSplice;
        mMaxHDVsCount = maxHDVsCount;
        // Must be computed before parseOriginLandscapeTag reads it. Example: videoSplicing 3 gives
        // gun channel 1, so a stored picture-in-picture mode starts on PicInPic1 when isNoSplice
        // is false.
        mGunChannel = parseGunChannel(videoSplicing);
        if (uiState != null) {
            mIsPortrait = uiState.isPortrait;
        }
        this.onStateChange = onStateChange;
        // SD replay of a single recording starts both orientations on channel 0 single layouts.
        if (mIsSdReplay && isNoSplice && maxHDVsCount == 1) {
            mCurPortraitStateTag = RealDoubleStateTag.TagPortraitSingle0State;
            mCurLandscapeStateTag = RealDoubleStateTag.TagLandscapeSeparateSingle0State;
        } else {
            mCurPortraitStateTag = RealDoubleStateTag.TagPortraitSeparateVerticalState;
            // The landscape start layout comes from the display mode saved by
            // landscapeDisplayModeSwitch.
            mCurLandscapeStateTag = parseOriginLandscapeTag();
        }

        // Only this tag gets enter; the other orientation's tag is only remembered until
        // setPortrait switches to it.
        RealDoubleStateTag targetStateTag = mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
        LogUtil.i(TAG, "apply [" + mIsPortrait + "] -> [" + targetStateTag + "] gunChn=" + mGunChannel + " " + this + " " + LogUtil.getCallStackTraceInfo());

        //执行状态处理
        DoubleEyePlayState newState = stateMap.get(targetStateTag);
        // The flag stays set even if enter then fails.
        mIsApply.set(true);

        // 初始化栈
        mPortraitTagStack.clear();
        mLandscapeTagStack.clear();
        // 重置上一个状态标记
        mPrevStateTag = RealDoubleStateTag.TagUnknown;

        // Fresh infos are created before enter, and the info handed to the listener is read after
        // enter. That way the listener receives whatever object a state set through
        // setPortraitInfo or setLandscapeInfo while it entered.
        mPortraitInfo = new RealDoubleEyeContextInfo();
        mLandscapeInfo = new RealDoubleEyeContextInfo();

        // The listener is told only when a mapped state reports a successful enter.
        if (newState != null && newState.enter(this)) {
            if (this.onStateChange != null) {
                onStateChange.onStateChange(RealDoubleStateTag.TagUnknown, targetStateTag, mIsPortrait ? mPortraitInfo : mLandscapeInfo);
            }
        }

        return true;
    }


    /**
     * Exits the current state and reports the move to TagUnknown, but only while applied and with
     * a mapped current tag. In every case it then drops the listener and clears the applied flag.
     * A second call finds the flag cleared and only clears again.
     */
    public boolean exitContext() {
        RealDoubleStateTag targetStateTag = mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
        LogUtil.i(TAG, "exitContext curState:" + targetStateTag + " " + this + " " + LogUtil.getCallStackTraceInfo());

        DoubleEyePlayState oldState = stateMap.get(targetStateTag);
        if (oldState != null && mIsApply.get()) {
            if (oldState.exit(this) && onStateChange != null) {
                onStateChange.onStateChange(targetStateTag, RealDoubleStateTag.TagUnknown, mIsPortrait ? mPortraitInfo : mLandscapeInfo);
            }
        }

        // Cleared after the final notification, so the old listener gets the exit event but
        // nothing later.
        onStateChange = null;
        mIsApply.set(false);
        return true;
    }

    /**
     * 切换到当前状态
     * 与resumeCurState区别在于本函数不会去切换successor状态，而是直接滑动到当前状态；
     * 而后者会取successor状态切换，若无successor则滑动到当前状态
     */
    public void setAgainCurState() {
        // Re-sends mPrevStateTag and the current tag with the current info. No exit, enter or
        // stack change takes place.
        LogUtil.i(TAG, "【UIEvent】setAgainCurState prevTag[" + mPrevStateTag + "]  curTag[" + getCurStateTag() + "]" + LogUtil.getCallStackTraceInfo());
        if (!checkIsApply() || !checkIsMainThread()) {
            return;
        }
        RealDoubleStateTag targetStateTag = getCurStateTag();
        DoubleEyePlayState curState = stateMap.get(targetStateTag);
        if (curState != null && onStateChange != null) {
            onStateChange.onStateChange(mPrevStateTag, targetStateTag, getContentInfo());
        }
    }


    /**
     * In SD single-recording mode it only re-sends the current state. Otherwise, if the current
     * tag is one of the four double-click single layouts, it walks back to the last multi layout
     * of that orientation. Picture-in-picture single layouts and multi layouts are only re-sent.
     */
    public void resumeCurState() {
        LogUtil.v(TAG, "【UIEvent】resumeCurState prevTag[" + mPrevStateTag + "]  curTag[" + getCurStateTag() + "] " + LogUtil.getCallStackTraceInfo());
        if (!checkIsApply() || !checkIsMainThread()) {
            return;
        }

        RealDoubleStateTag targetStateTag = getCurStateTag();
        DoubleEyePlayState curState = stateMap.get(targetStateTag);
        if (mIsSdReplay && mIsNoSplice && mMaxHDVsCount == 1) {
            if (curState != null && onStateChange != null) {
                onStateChange.onStateChange(mPrevStateTag, targetStateTag, getContentInfo());
            }
            return;
        }

        if (isTargetTagInTags(targetStateTag, GetDoubleClickSingleTag())) {
            // Example: the portrait stack holds (top first) Single0, Vertical, and the current tag
            // is Single1. Single0 is popped and skipped, Vertical is returned, and setState then
            // pushes Single1. Popped single entries are discarded.
            targetStateTag = popToFirstNotIn(targetStateTag.tagIsPortrait, GetDoubleClickSingleTag());
            // An empty stack, or one holding only single tags, yields TagUnknown, so the current
            // single layout is simply re-sent.
            if (targetStateTag == RealDoubleStateTag.TagUnknown) {
                LogUtil.w(TAG, "【UIEvent】resumeCurState targetStateTag == TagUnknown, fallback to multi-screen");
                if (curState != null && onStateChange != null) {
                    onStateChange.onStateChange(mPrevStateTag, getCurStateTag(), getContentInfo());
                }
                return;
            }

            setState(targetStateTag);
        } else {
            if (curState != null && onStateChange != null) {
                onStateChange.onStateChange(mPrevStateTag, targetStateTag, getContentInfo());
            }
        }
    }

    /**
     * Orientation change that does not try to keep a single-channel layout.
     */
    public boolean setPortrait(boolean isPortrait) {
        return setPortrait(isPortrait, false);
    }

    /**
     * Switches to the tag remembered for the other orientation, adjusted by the rules below. The
     * switch itself happens inside setState, through the new tag's tagIsPortrait.
     */
    public boolean setPortrait(final boolean isPortrait, boolean keepSingleIfNeed) {
        LogUtil.v(TAG, "【UIEvent】setPortrait [" + mIsPortrait + "] -> [" + isPortrait + "]");

        if (!checkIsApply() || !checkIsMainThread()) {
            return false;
        }

        // Asking for the current orientation returns true without any notification.
        if (isPortrait == mIsPortrait) {
            return true;
        }

        // sd 下只需保留对应窗口的状态即可
        if (mIsSdReplay && mIsNoSplice && mMaxHDVsCount == 1) {
            if (isPortrait) {
                if (getMainChnForState(mCurLandscapeStateTag) == 1) {
                    return setState(RealDoubleStateTag.TagPortraitSingle1State);
                } else {
                    return setState(RealDoubleStateTag.TagPortraitSingle0State);
                }
            } else {
                if (getMainChnForState(mCurPortraitStateTag) == 1) {
                    return setState(RealDoubleStateTag.TagLandscapeSeparateSingle1State);
                } else {
                    return setState(RealDoubleStateTag.TagLandscapeSeparateSingle0State);
                }
            }
        }

        // With keepSingleIfNeed, the channel of a landscape single layout (separate or
        // picture-in-picture) carries into portrait. Any other landscape tag, including PicInPic1,
        // maps to Single0.
        if (mIsNoSplice && mMaxHDVsCount == 1
                && keepSingleIfNeed) {

            if (isPortrait) {
                if (mCurLandscapeStateTag == RealDoubleStateTag.TagLandscapeSeparateSingle1State
                        || mCurLandscapeStateTag == RealDoubleStateTag.TagLandscapePicInPicSingle1State) {
                    return setState(RealDoubleStateTag.TagPortraitSingle1State);
                } else {
                    return setState(RealDoubleStateTag.TagPortraitSingle0State);
                }
            } else {
                if (mCurPortraitStateTag == RealDoubleStateTag.TagPortraitSingle1State) {
                    return setState(RealDoubleStateTag.TagLandscapeSeparateSingle1State);
                } else {
                    return setState(RealDoubleStateTag.TagLandscapeSeparateSingle0State);
                }
            }
        }

        // Back in portrait, a remembered single layout is replaced by the last non-single portrait
        // tag, or by Vertical when the stack holds none. Because setState reads the landscape tag
        // as current at this point, it never treats the portrait tag as unchanged.
        if (isPortrait) {
            if (isTargetTagInTags(mCurPortraitStateTag, RealDoubleStateTag.TagPortraitSingle0State, RealDoubleStateTag.TagPortraitSingle1State)) {
                RealDoubleStateTag curState = popToFirstNotIn(true, RealDoubleStateTag.TagPortraitSingle0State, RealDoubleStateTag.TagPortraitSingle1State);
                return setState(curState == RealDoubleStateTag.TagUnknown ? RealDoubleStateTag.TagPortraitSeparateVerticalState : curState);
            }
            return setState(mCurPortraitStateTag);
        }
        // Any picture-in-picture landscape tag, single ones included, resumes dual
        // picture-in-picture. The main channel is 0 unless splicing is on and the gun channel is
        // 1.
        if (isPicInPicDisplayMode(mCurLandscapeStateTag)) {
            return setState(
                    (mIsNoSplice || mGunChannel == 0) ? RealDoubleStateTag.TagLandscapePicInPic0State : RealDoubleStateTag.TagLandscapePicInPic1State
            );
        }
        // Separate single landscape layouts are not restored; landscape resumes side by side.
        return setState(RealDoubleStateTag.TagLandscapeSeparateHorizontalState);

    }

    /**
     * 单双切换按钮
     */
    public boolean portraitSwitchDoubleScreen() {
        // When already in Vertical, setState returns true without changing anything.
        if (!checkIsApply() || !checkIsMainThread() || !checkIsPortrait()) {
            return false;
        }
        return setState(RealDoubleStateTag.TagPortraitSeparateVerticalState);
    }

    /**
     * 单双切换按钮
     */
    public boolean portraitSwitchSingleScreen(int clickChannel) {
        // Channel 1 selects Single1; any other value selects Single0.
        if (!checkIsApply() || !checkIsMainThread() || !checkIsPortrait()) {
            return false;
        }
        return setState(clickChannel == 1 ? RealDoubleStateTag.TagPortraitSingle1State : RealDoubleStateTag.TagPortraitSingle0State);
    }


    /**
     * Reads the atomic flag and performs no thread check, unlike the event methods.
     */
    public boolean isApply() {
        return mIsApply.get();
    }

    public boolean setIsHD(boolean isHD) {
        return false;
    }

    /*
     * 竖屏事件
     */

    public boolean portraitDoubleClick(int clickChannel) {
        LogUtil.v(TAG, "【UIEvent】portraitDoubleClick channel:" + clickChannel + " curState:" + mCurPortraitStateTag);

        if (!checkIsApply() || !checkIsMainThread() || !checkIsPortrait()) {
            return false;
        }

        // sd 卡单录单屏不生效
        if (mIsSdReplay && mIsNoSplice && mMaxHDVsCount == 1) {
            return false;
        }

        // Non-null here because checkIsApply passed, so apply has assigned the portrait tag.
        switch (mCurPortraitStateTag) {
            case TagPortraitSeparateVerticalState:
                return setState(clickChannel == 1 ? RealDoubleStateTag.TagPortraitSingle1State : RealDoubleStateTag.TagPortraitSingle0State);
            case TagPortraitSingle0State:
            case TagPortraitSingle1State:
                return setState(RealDoubleStateTag.TagPortraitSeparateVerticalState);
            default:
                return false;
        }
    }

    /**
     * 显示或隐藏竖屏下的工具栏
     */
    public boolean setPortraitToolBarShow(boolean isShowToolBar) {
        LogUtil.v(TAG, "【UIEvent】setPortraitToolBarShow show=" + isShowToolBar + " curPortraitState:" + mCurPortraitStateTag);

        // 这个暂时不用实现
        return false;
    }

    /*
     * 横屏事件
     */

    /**
     * 切换单双屏按钮
     */
    public boolean landscapeSwitchDoubleScreen(int wnd) {
        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }

        if (isPicInPicDisplayMode(mCurLandscapeStateTag)) {
            return setState(wnd == 1 ? RealDoubleStateTag.TagLandscapePicInPic1State : RealDoubleStateTag.TagLandscapePicInPic0State);
        } else {
            return setState(RealDoubleStateTag.TagLandscapeSeparateHorizontalState);
        }
    }

    /**
     * 切换单双屏按钮
     */
    public boolean landscapeSwitchSingleScreen(int wnd) {
        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }

        if (isPicInPicDisplayMode(mCurLandscapeStateTag)) {
            return setState(wnd == 1 ? RealDoubleStateTag.TagLandscapePicInPicSingle1State : RealDoubleStateTag.TagLandscapePicInPicSingle0State);
        } else {
            return setState(wnd == 1 ? RealDoubleStateTag.TagLandscapeSeparateSingle1State : RealDoubleStateTag.TagLandscapeSeparateSingle0State);
        }
    }


    /**
     * 切换左右双屏 / 画中画显示模式
     */
    public boolean landscapeDisplayModeSwitch() {
        // Toggles between the side-by-side and picture-in-picture families and stores the choice
        // (1 side by side, 2 picture-in-picture) for the next apply. The choice is written before
        // setState, so it is kept even if the switch fails. Leaving any single layout lands on the
        // other family's dual layout.
        LogUtil.v(TAG, "【UIEvent】landscapeDisplayModeSwitch curState:" + mCurLandscapeStateTag);

        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }

        if (isPicInPicDisplayMode(mCurLandscapeStateTag)) {
            cacheDoubleDisplayMode(1);
            return setState(RealDoubleStateTag.TagLandscapeSeparateHorizontalState);
        } else {
            cacheDoubleDisplayMode(2);
            return setState(mIsNoSplice || mGunChannel == 0 ? RealDoubleStateTag.TagLandscapePicInPic0State : RealDoubleStateTag.TagLandscapePicInPic1State);
        }
    }

    /**
     * 图像切换按钮
     */
    public boolean landscapeClickImageSwitchBtn() {
        // Swaps which channel is shown within the picture-in-picture family, keeping dual or
        // single. Separate layouts return false.
        LogUtil.v(TAG, "【UIEvent】landscapeClickImageSwitchBtn curState:" + mCurLandscapeStateTag);

        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }
        // sd 卡单录单屏不生效
        if (mIsSdReplay && mIsNoSplice && mMaxHDVsCount == 1) {
            return false;
        }

        switch (mCurLandscapeStateTag) {
            case TagLandscapeSeparateHorizontalState:
            case TagLandscapeSeparateSingle0State:
            case TagLandscapeSeparateSingle1State:
                break;
            case TagLandscapePicInPic0State:
                return setState(RealDoubleStateTag.TagLandscapePicInPic1State);
            case TagLandscapePicInPic1State:
                return setState(RealDoubleStateTag.TagLandscapePicInPic0State);
            case TagLandscapePicInPicSingle0State:
                return setState(RealDoubleStateTag.TagLandscapePicInPicSingle1State);
            case TagLandscapePicInPicSingle1State:
                return setState(RealDoubleStateTag.TagLandscapePicInPicSingle0State);
            default:
                break;
        }
        return false;
    }

    /**
     * 画中画按钮开关小画面
     */
    public boolean landscapePicInPicEnableSwitch() {
        // Hides or shows the small picture while keeping the same main channel: PicInPic0 toggles
        // with PicInPicSingle0, and PicInPic1 with PicInPicSingle1.
        LogUtil.v(TAG, "【UIEvent】landscapePicInPicEnableSwitch curState:" + mCurLandscapeStateTag);

        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }
        // sd 卡单录单屏不生效
        if (mIsSdReplay && mIsNoSplice && mMaxHDVsCount == 1) {
            return false;
        }

        switch (mCurLandscapeStateTag) {
            case TagLandscapeSeparateHorizontalState:
            case TagLandscapeSeparateSingle0State:
            case TagLandscapeSeparateSingle1State:
                break;
            case TagLandscapePicInPic0State:
                return setState(RealDoubleStateTag.TagLandscapePicInPicSingle0State);
            case TagLandscapePicInPic1State:
                return setState(RealDoubleStateTag.TagLandscapePicInPicSingle1State);
            case TagLandscapePicInPicSingle0State:
                return setState(RealDoubleStateTag.TagLandscapePicInPic0State);
            case TagLandscapePicInPicSingle1State:
                return setState(RealDoubleStateTag.TagLandscapePicInPic1State);
            default:
                break;
        }
        return false;
    }

    /**
     * 双击切换左右双屏 / 单屏
     */
    public boolean landscapeDoubleClick(int wnd) {
        // Only the side-by-side family reacts: it toggles between side by side and the single view
        // of wnd (1, or 0 for any other value). Picture-in-picture layouts return false.
        LogUtil.v(TAG, "【UIEvent】landscapeDoubleClick channel:" + wnd + " curState:" + mCurLandscapeStateTag);

        if (!checkIsApply() || !checkIsLandscape() || !checkIsMainThread()) {
            return false;
        }
        // sd 卡单录单屏不生效
        if (mIsSdReplay && mIsNoSplice && mMaxHDVsCount == 1) {
            return false;
        }

        switch (mCurLandscapeStateTag) {
            case TagLandscapeSeparateHorizontalState:
                return setState(wnd == 1 ? RealDoubleStateTag.TagLandscapeSeparateSingle1State : RealDoubleStateTag.TagLandscapeSeparateSingle0State);
            case TagLandscapeSeparateSingle0State:
            case TagLandscapeSeparateSingle1State:
                return setState(RealDoubleStateTag.TagLandscapeSeparateHorizontalState);
            default:
                return false;
        }
    }


    /**
     * 当画中画为双画面时点击小画面控件切换大小画面
     */
    public boolean landscapeClickPicInPic(int clickPicChn) {
        // Only dual picture-in-picture reacts, by swapping the main channel; clickPicChn is only
        // logged. All other layouts return false.
        LogUtil.v(TAG, "【UIEvent】landscapeClickPicInPic clickPicChn:" + clickPicChn + " curState:" + mCurLandscapeStateTag);

        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }
        // sd 卡单录单屏不生效
        if (mIsSdReplay && mIsNoSplice && mMaxHDVsCount == 1) {
            return false;
        }

        switch (mCurLandscapeStateTag) {
            case TagLandscapePicInPic0State:
                return setState(RealDoubleStateTag.TagLandscapePicInPic1State);
            case TagLandscapePicInPic1State:
                return setState(RealDoubleStateTag.TagLandscapePicInPic0State);

            case TagLandscapeSeparateHorizontalState:
            case TagLandscapeSeparateSingle0State:
            case TagLandscapeSeparateSingle1State:
                break;
            default:
                return false;
        }
        return false;
    }


    /*
     * 通用事件
     */

    public boolean swipeEvent(boolean horizenal, boolean toNext) {
        if (checkIsApply()) {
            checkIsMainThread();
        }
        return false;
    }


    /**
     * Null until the first apply.
     */
    public RealDoubleStateTag getCurStateTag() {
        return mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
    }

    public RealDoubleEyeContextInfo getContentInfo() {
        return mIsPortrait ? mPortraitInfo : mLandscapeInfo;
    }

    /**
     * Compares against the values stored by the last apply.
     */
    public boolean isContextNotSame(int deviceId, int videoSplicing, int vs_pos, boolean isNoSplice) {
        return deviceId != getDeviceId() ||
                videoSplicing != getVideoSplicing() ||
                vs_pos != getVsPos() ||
                isNoSplice != isNoSplice();
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getVideoSplicing() {
        return mVideoSplicing;
    }

    public int getVsPos() {
        return mVsPos;
    }

    public boolean isNoSplice() {
        return mIsNoSplice;
    }


    public int getGunChannel() {
        return mGunChannel;
    }

    public boolean isPortrait() {
        return mIsPortrait;
    }

    /**
     * 返回判断是否是左右分屏显示模式
     */
    public static boolean isSeparateDisplayMode(RealDoubleStateTag tag) {
        return tag == RealDoubleStateTag.TagLandscapeSeparateHorizontalState ||
                tag == RealDoubleStateTag.TagLandscapeSeparateSingle0State ||
                tag == RealDoubleStateTag.TagLandscapeSeparateSingle1State;
    }

    /**
     * 返回判断是否是画中画显示模式
     */
    public static boolean isPicInPicDisplayMode(RealDoubleStateTag tag) {
        return tag == RealDoubleStateTag.TagLandscapePicInPic0State ||
                tag == RealDoubleStateTag.TagLandscapePicInPic1State ||
                tag == RealDoubleStateTag.TagLandscapePicInPicSingle0State ||
                tag == RealDoubleStateTag.TagLandscapePicInPicSingle1State;
    }

    /**
     * True only for the two dual picture-in-picture layouts, unlike isPicInPicDisplayMode, which
     * also counts the single ones.
     */
    public static boolean isPicInPicState(RealDoubleStateTag tag) {
        return tag == RealDoubleStateTag.TagLandscapePicInPic0State ||
                tag == RealDoubleStateTag.TagLandscapePicInPic1State;
    }

    /**
     * Layouts that show both channels. TagUnknown is neither multi nor single.
     */
    public static boolean isMultiTag(RealDoubleStateTag tag) {
        return tag == RealDoubleStateTag.TagPortraitSeparateVerticalState
                || tag == RealDoubleStateTag.TagLandscapeSeparateHorizontalState
                || tag == RealDoubleStateTag.TagLandscapePicInPic0State
                || tag == RealDoubleStateTag.TagLandscapePicInPic1State;
    }

    public static boolean isSingleTag(RealDoubleStateTag tag) {
        return tag == RealDoubleStateTag.TagPortraitSingle0State
                || tag == RealDoubleStateTag.TagPortraitSingle1State
                || tag == RealDoubleStateTag.TagLandscapeSeparateSingle0State
                || tag == RealDoubleStateTag.TagLandscapeSeparateSingle1State
                || tag == RealDoubleStateTag.TagLandscapePicInPicSingle0State
                || tag == RealDoubleStateTag.TagLandscapePicInPicSingle1State;
    }

    public static boolean isSeparateSingleTag(RealDoubleStateTag tag) {
        return tag == RealDoubleStateTag.TagLandscapeSeparateSingle0State
                || tag == RealDoubleStateTag.TagLandscapeSeparateSingle1State;
    }

    /**
     * Returns the channel shown as main or alone: 0 or 1, or -1 for the stacked and side-by-side
     * dual layouts and TagUnknown. A null tag throws NullPointerException from the enum switch.
     */
    public static int getMainChnForState(RealDoubleStateTag tag) {
        switch (tag) {
            case TagPortraitSingle0State:
            case TagLandscapeSeparateSingle0State:
            case TagLandscapePicInPic0State:
            case TagLandscapePicInPicSingle0State:
                return 0;
            case TagLandscapePicInPic1State:
            case TagPortraitSingle1State:
            case TagLandscapePicInPicSingle1State:
            case TagLandscapeSeparateSingle1State:
                return 1;
        }
        return -1;
    }

    /**
     * Logs the caller's stack trace when the context is not applied, so a stray call can be
     * traced.
     */
    private boolean checkIsApply() {
        boolean isApply = mIsApply.get();
        if (!isApply) {
            LogUtil.e(TAG, "checkIsApply error not apply " + LogUtil.getCallStackTraceInfo());
        }
        return isApply;
    }

    /**
     * Identifies the main thread by comparing the calling thread's Looper with the main Looper.
     */
    private boolean checkIsMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() != mainLooper) {
            LogUtil.e(TAG, "checkIsMainThread error not main thread " + LogUtil.getCallStackTraceInfo());
            return false;
        }

        return true;
    }

    /**
     * Logs the caller when an event meant for portrait arrives while landscape is shown.
     */
    private boolean checkIsPortrait() {
        if (!mIsPortrait) {
            LogUtil.e(TAG, "checkIsPortrait not Portrait now " + LogUtil.getCallStackTraceInfo());
        }
        return mIsPortrait;
    }

    /**
     * Logs the caller when an event meant for landscape arrives while portrait is shown.
     */
    private boolean checkIsLandscape() {
        if (mIsPortrait) {
            LogUtil.e(TAG, "checkIsLandscape not Landscape now " + LogUtil.getCallStackTraceInfo());
        }
        return !mIsPortrait;
    }

    /**
     * 判断 targetTag 是否在 tags 中，tags 为空时视为包含
     */
    public static boolean isTargetTagInTags(RealDoubleStateTag targetTag, RealDoubleStateTag... tags) {
        if (tags == null || tags.length == 0) {
            return true;
        }

        // Enum constants are compared by identity; a null targetTag matches only a null entry.
        for (RealDoubleStateTag t : tags) {
            if (targetTag == t) {
                return true;
            }
        }

        return false;
    }

    // 返回文字控件的 (左边距, 上边距)
    public static Pair<Integer, Integer> getDoubleCamTextViewMargin(Context context, RealDoubleStateTag curStateTag, RenderInfo contentInfo,
                                                                    TextView textView) {
        // Passes null for the layout and the first text view.
        return getDoubleCamTextViewMargin(context, curStateTag, contentInfo, null, null, textView);
    }

    /**
     * The margins are in pixels. TagUnknown keeps the starting 24 px values. glViewWidth and
     * glViewHeight are cut to int before use.
     */
    public static Pair<Integer, Integer> getDoubleCamTextViewMargin(Context context, RealDoubleStateTag curStateTag, RenderInfo contentInfo,
                                                                    LinearLayout signalWindow, TextView textView, TextView textView2) {
        int leftMargin = 24;
        int topMargin = 24;
        int spliceWidth = (int) contentInfo.glViewWidth;
        int spliceHeight = (int) contentInfo.glViewHeight;
        switch (curStateTag) {
            case TagPortraitSeparateVerticalState:
                leftMargin = DimenUtil.dp2pxInt(context, 8);
                topMargin = DimenUtil.dp2pxInt(context, 8);
                break;
            case TagPortraitSingle0State:
            case TagPortraitSingle1State:
                leftMargin = DimenUtil.dp2pxInt(context, 8);
                // Centres a 16:9 picture vertically in the view, then adds 8 dp. Example: with a
                // 1080×1920 view and 8 dp = 24 px, (1920 − 607.5) / 2 + 24 = 680.25, which
                // truncates to 680.
                topMargin = (int) ((spliceHeight - spliceWidth / 16.0f * 9) / 2 + DimenUtil.dp2pxInt(context, 8));
                break;
            case TagLandscapeSeparateHorizontalState:  //!< 横屏左右双通道
                leftMargin = DimenUtil.dp2pxInt(context, 8);
                // Each half of the view holds one 16:9 picture. Example: with a 2400×1080 view and
                // 8 dp = 24 px, (1080 − 675) / 2 + 24 = 226.5, which truncates to 226.
                topMargin = (int) ((spliceHeight - spliceWidth / 2.0f / 16.0f * 9) / 2 + DimenUtil.dp2pxInt(context, 8));
                break;
            case TagLandscapeSeparateSingle0State:
            case TagLandscapeSeparateSingle1State:
                leftMargin = DimenUtil.dp2pxInt(context, 8);
                topMargin = DimenUtil.dp2pxInt(context, 48);
                break;
            case TagLandscapePicInPic0State:
            case TagLandscapePicInPic1State:
                leftMargin = DimenUtil.dp2pxInt(context, 8);
                topMargin = DimenUtil.dp2pxInt(context, 48);
                break;
            case TagLandscapePicInPicSingle0State:
            case TagLandscapePicInPicSingle1State:
                leftMargin = DimenUtil.dp2pxInt(context, 8);
                topMargin = DimenUtil.dp2pxInt(context, 48);
                break;
            default:
                break;
        }
        return Pair.create(leftMargin, topMargin);
    }

    // 单通道状态下只显示对应通道的文字控件
    public static boolean getDoubleCamTextViewVisible(RealDoubleStateTag curStateTag, int index) {
        // Only indexes 0 and 1 can ever be visible.
        if (index < 0 || index >= 2) {
            return false;
        }
        // In dual picture-in-picture, only the main channel's label shows. The stacked and
        // side-by-side dual layouts and TagUnknown show both labels.
        switch (curStateTag) {
            case TagPortraitSingle0State:
            case TagLandscapeSeparateSingle0State:
            case TagLandscapePicInPic0State:
            case TagLandscapePicInPicSingle0State:
                return index == 0;
            case TagPortraitSingle1State:
            case TagLandscapePicInPic1State:
            case TagLandscapePicInPicSingle1State:
            case TagLandscapeSeparateSingle1State:
                return index == 1;
            default:
                return true;
        }
    }


    /**
     * 同类单屏状态之间切换时，返回目标状态对应的窗口序号
     *
     * @param oldTag 当前状态
     * @param newTag 目标状态
     * @return 目标窗口序号，-1 时不切换
     */
    public static int getChangeReqScreenViewerWnd(RealDoubleStateTag oldTag, RealDoubleStateTag newTag) {
        // Example: PortraitSingle0 to PortraitSingle1 returns 1. PortraitSingle0 to
        // LandscapeSeparateSingle1 returns -1, because the two tags are in different families.
        if (newTag == oldTag) {
            return -1;
        }
        RealDoubleStateTag[] tags = new RealDoubleStateTag[]{RealDoubleStateTag.TagPortraitSingle0State, RealDoubleStateTag.TagPortraitSingle1State};
        RealDoubleStateTag[] tags1 = new RealDoubleStateTag[]{RealDoubleStateTag.TagLandscapeSeparateSingle0State, RealDoubleStateTag.TagLandscapeSeparateSingle1State};
        RealDoubleStateTag[] tags2 = new RealDoubleStateTag[]{RealDoubleStateTag.TagLandscapePicInPicSingle0State, RealDoubleStateTag.TagLandscapePicInPicSingle1State};

        // The portrait pair is used only if both tags are in it. Otherwise the two landscape pairs
        // are tried in turn, and null means no pair holds both tags.
        if (!isTargetTagInTags(oldTag, tags) || !isTargetTagInTags(newTag, tags)) {
            if (isTargetTagInTags(oldTag, tags1) && isTargetTagInTags(newTag, tags1)) {
                tags = tags1;
            } else if (isTargetTagInTags(oldTag, tags2) && isTargetTagInTags(newTag, tags2)) {
                tags = tags2;
            } else {
                tags = null;
            }
        }

        if (tags != null) {
            for (int i = 0; i < tags.length; i++) {
                if (newTag == tags[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A new array is built on each call. It lists the single layouts that double-clicking
     * produces; picture-in-picture single layouts are not included.
     */
    private static RealDoubleStateTag[] GetDoubleClickSingleTag() {
        return new RealDoubleStateTag[]{
                RealDoubleStateTag.TagPortraitSingle0State,
                RealDoubleStateTag.TagPortraitSingle1State,
                RealDoubleStateTag.TagLandscapeSeparateSingle0State,
                RealDoubleStateTag.TagLandscapeSeparateSingle1State
        };
    }

    /**
     * A stored value of 2 gives dual picture-in-picture, with the main channel chosen as in
     * setPortrait. Any other value, no stored value (default 1) or a null context gives side by
     * side.
     */
    private RealDoubleStateTag parseOriginLandscapeTag() {
        return mContext != null ?
                SPUtil.getAppSharePreferences(mContext).getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1) == 2 ?
                        (mIsNoSplice || mGunChannel == 0) ? RealDoubleStateTag.TagLandscapePicInPic0State : RealDoubleStateTag.TagLandscapePicInPic1State
                        : RealDoubleStateTag.TagLandscapeSeparateHorizontalState
                : RealDoubleStateTag.TagLandscapeSeparateHorizontalState;
    }

    /**
     * Example: 3 gives 1; any other value, including 0 or negative ones, gives 0.
     */
    public static int parseGunChannel(int videoSplicing) {
        return videoSplicing == 3 ? 1 : 0;
    }

    /*---------------------------------内部 API--------------------------------------*/

    /**
     * 缓存横屏双通道显示模式: 1 左右分屏, 2 画中画
     */
    private void cacheDoubleDisplayMode(int mode) {
        if (mContext != null) {
            SPUtil.getAppSharePreferences(mContext)
                    .edit()
                    .putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mode)
                    .apply();
        }
    }

    /**
     * Steps through positions 1 to 9 and wraps after 9: 4 gives 5, and 9 gives 1. Values below 1
     * are only incremented.
     */
    private static int switchPicInPicLocation(int loc) {
        int nextLoc = loc + 1;
        if (nextLoc > 9) {
            nextLoc = 1;
        }
        return nextLoc;
    }

    /**
     * Ordinary transitions record the replaced tag in history.
     */
    private boolean setState(RealDoubleStateTag newTag) {
        return setState(newTag, true);
    }

    private boolean setState(RealDoubleStateTag newTag, boolean isPushStack) {

        // Read before the orientation changes, so this is the tag of the orientation now shown,
        // which is the one to exit.
        RealDoubleStateTag curState = mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
        // Re-selecting the current tag returns true with no exit, enter or notification.
        if (curState == newTag) {
            return true;
        }

        DoubleEyePlayState oldState = stateMap.get(curState);
        DoubleEyePlayState newState = stateMap.get(newTag);

        // A tag with no state, such as TagUnknown, is rejected before any field changes.
        if (newState == null) {
            LogUtil.e(TAG, "setState[" + newTag + "] stateMap 不存在对应的 PlayState");
            return false;
        }

        // Set before exit, so exit and enter both run with mIsPortrait already matching the new
        // tag.
        mIsPortrait = newTag.tagIsPortrait;

        LogUtil.i(TAG, "setState [" + curState + "] -> [" + newTag + "]");

        // A failed exit stops the transition before any tag or stack changes.
        if (oldState != null && !oldState.exit(this)) {
            LogUtil.e(TAG, "setState oldState " + oldState + " exit fail. maybe state not enter");
            return false;
        }

        // Bookkeeping uses the target orientation. Within one orientation, the pushed tag is the
        // one just exited. Across orientations, it is the tag remembered for the target
        // orientation, not the exited landscape or portrait tag.
        DoubleEyePlayState lastState;
        if (mIsPortrait) {
            if (isPushStack) {
                mPortraitTagStack.push(mCurPortraitStateTag);
            }
            lastState = stateMap.get(mCurPortraitStateTag);
            mCurPortraitStateTag = newTag;
        } else {
            if (isPushStack) {
                mLandscapeTagStack.push(mCurLandscapeStateTag);
            }
            lastState = stateMap.get(mCurLandscapeStateTag);
            mCurLandscapeStateTag = newTag;
        }

        // 记录新状态的前一个状态
        newState.setPrevState(lastState);

        // On a failed enter, the tags and stack are already updated; the method returns false with
        // no notification.
        if (!newState.enter(this)) {
            LogUtil.e(TAG, "setState newState " + newState + " enter fail. maybe state not exit");
            return false;
        }

        // Updated only after a successful enter, so it always names a tag that completed its exit.
        mPrevStateTag = curState;
        if (onStateChange != null) {
            onStateChange.onStateChange(curState, newTag, mIsPortrait ? mPortraitInfo : mLandscapeInfo);
        }
        return true;
    }

    /**
     * Pops until it finds a tag not in inTags and returns it. Every tag popped, the returned one
     * included, leaves the stack. Example: (top first) Single0, Single1, Vertical with the single
     * tags listed returns Vertical and leaves the stack empty; if no such tag exists, it returns
     * TagUnknown.
     */
    private RealDoubleStateTag popToFirstNotIn(boolean isPortrait, RealDoubleStateTag... inTags) {
        if (inTags == null || inTags.length == 0) {
            return popState(isPortrait);
        }

        ArrayDeque<RealDoubleStateTag> tagStack;
        if (isPortrait) {
            tagStack = mPortraitTagStack;
        } else {
            tagStack = mLandscapeTagStack;
        }
        RealDoubleStateTag popState = RealDoubleStateTag.TagUnknown;
        while (!tagStack.isEmpty()) {
            RealDoubleStateTag topTag = tagStack.pop();
            LogUtil.v(TAG, "popToFirstNotIn popState:" + topTag);
            boolean contains = false;
            for (RealDoubleStateTag tag : inTags) {
                if (topTag == tag) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                popState = topTag;
                break;
            }
        }
        return popState;
    }


    /**
     * Returns the top of the chosen stack, or TagUnknown when that stack is empty.
     */
    private RealDoubleStateTag popState(boolean isPortrait) {
        RealDoubleStateTag popState = RealDoubleStateTag.TagUnknown;
        if (isPortrait) {
            if (!mPortraitTagStack.isEmpty()) {
                popState = mPortraitTagStack.pop();
            }
        } else {
            if (!mLandscapeTagStack.isEmpty()) {
                popState = mLandscapeTagStack.pop();
            }
        }
        if (popState != RealDoubleStateTag.TagUnknown) {
            LogUtil.v(TAG, "popState:" + popState);
        }
        return popState;
    }

    /**
     * Package-private accessors let state classes in this package read and replace the info
     * objects that listeners receive.
     */
    RealDoubleEyeContextInfo getPortraitInfo() {
        return mPortraitInfo;
    }

    void setPortraitInfo(RealDoubleEyeContextInfo portraitInfo) {
        LogUtil.v(TAG, "setPortraitInfo " + portraitInfo);
        // Replaces the object itself, so later notifications pass the new instance; earlier
        // holders keep the old one.
        mPortraitInfo = portraitInfo;
    }

    RealDoubleEyeContextInfo getLandscapeInfo() {
        return mLandscapeInfo;
    }

    void setLandscapeInfo(RealDoubleEyeContextInfo landscapeInfo) {
        mLandscapeInfo = landscapeInfo;
    }

    @Override
    public String toString() {
        // Appends Object.toString, class name plus hash, so two contexts with equal device fields
        // still print differently.
        return "RealDoubleChannelPlayContext{" +
                "mDeviceId=" + mDeviceId +
                ", mVideoSplicing=" + mVideoSplicing +
                ", mGunChannel=" + mGunChannel +
                ", " + super.toString() +
                '}';
    }
}
