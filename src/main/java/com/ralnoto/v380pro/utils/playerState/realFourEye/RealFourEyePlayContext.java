/*
 * Runs a state machine that picks which layout a four-channel video view shows. Each
 * RealFourStateTag maps to one FourEyePlayState object, and every switch calls exit on the old
 * state and enter on the new one. The context keeps a current tag for portrait and one for
 * landscape, plus a flag saying which is live. It also keeps a history stack per orientation, so a
 * single-channel view can be left by popping back to an earlier layout. Most UI event methods need
 * a prior apply or applyOrResume and the main thread; they pick a target tag and go through
 * setState, which tells the OnStateChange listener the old tag, the new tag and the live
 * orientation's info object. exitContext ends the session, and the static helpers compute a tag's
 * label margins, label visibility and portrait grid player size.
 */
package com.ralnoto.v380pro.utils.playerState.realFourEye;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hyfisheyepano.RenderInfo;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.TextViewUtils;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class RealFourEyePlayContext {
    /**
     * The identity hash code, in hex, is appended so that log lines from several contexts alive at
     * once can be told apart.
     */
    private final String TAG = "RealFourEyePlayContext_" + Integer.toHexString(hashCode());
    /**
     * There is one state object per tag, created with the context and reused for every entry and
     * exit. setState hands the outgoing tag's object to the incoming one through setPrevState.
     */
    private final RealFourEyePlayStates.PortraitGridState stateGrid = new RealFourEyePlayStates.PortraitGridState();
    private final RealFourEyePlayStates.PortraitVerticalFourState stateVerticalThree = new RealFourEyePlayStates.PortraitVerticalFourState();
    private final RealFourEyePlayStates.PortraitVerticalFourWithThumbState stateVerticalThreeWithThumb = new RealFourEyePlayStates.PortraitVerticalFourWithThumbState();
    private final RealFourEyePlayStates.PortraitSingle0State statePortraitSingle0 = new RealFourEyePlayStates.PortraitSingle0State();
    private final RealFourEyePlayStates.PortraitSingle1State statePortraitSingle1 = new RealFourEyePlayStates.PortraitSingle1State();
    private final RealFourEyePlayStates.PortraitSingle2State statePortraitSingle2 = new RealFourEyePlayStates.PortraitSingle2State();
    private final RealFourEyePlayStates.PortraitSingle3State statePortraitSingle3 = new RealFourEyePlayStates.PortraitSingle3State();
    private final RealFourEyePlayStates.LandscapeGridState stateLandscapeGrid = new RealFourEyePlayStates.LandscapeGridState();
    private final RealFourEyePlayStates.LandscapeChn0WithThreePicInPicState stateLandscapeChn0WithThreePicInPic = new RealFourEyePlayStates.LandscapeChn0WithThreePicInPicState();
    private final RealFourEyePlayStates.LandscapeChn1WithThreePicInPicState stateLandscapeChn1WithThreePicInPic = new RealFourEyePlayStates.LandscapeChn1WithThreePicInPicState();
    private final RealFourEyePlayStates.LandscapeChn2WithThreePicInPicState stateLandscapeChn2WithThreePicInPic = new RealFourEyePlayStates.LandscapeChn2WithThreePicInPicState();
    private final RealFourEyePlayStates.LandscapeChn3WithThreePicInPicState stateLandscapeChn3WithThreePicInPic = new RealFourEyePlayStates.LandscapeChn3WithThreePicInPicState();
    private final RealFourEyePlayStates.LandscapeSingle0State stateLandscapeSingle0 = new RealFourEyePlayStates.LandscapeSingle0State();
    private final RealFourEyePlayStates.LandscapeSingle1State stateLandscapeSingle1 = new RealFourEyePlayStates.LandscapeSingle1State();
    private final RealFourEyePlayStates.LandscapeSingle2State stateLandscapeSingle2 = new RealFourEyePlayStates.LandscapeSingle2State();
    private final RealFourEyePlayStates.LandscapeSingle3State stateLandscapeSingle3 = new RealFourEyePlayStates.LandscapeSingle3State();
    /**
     * This is a double-brace initializer, an anonymous HashMap subclass. Its puts run when this
     * field is initialized, which is after the state fields above, so those fields must stay
     * declared above it or null values would be stored. TagUnknown has no entry. setState
     * therefore rejects it as a target, and apply and exitContext find nothing to enter or exit
     * for it.
     */
    public final HashMap<RealFourStateTag, FourEyePlayState> stateMap = new HashMap<RealFourStateTag, FourEyePlayState>() {
        {
            put(RealFourStateTag.TagPortraitGridState, stateGrid);
            put(RealFourStateTag.TagPortraitVerticalFourState, stateVerticalThree);
            put(RealFourStateTag.TagPortraitVerticalFourWithThumbState, stateVerticalThreeWithThumb);
            put(RealFourStateTag.TagPortraitSingle0State, statePortraitSingle0);
            put(RealFourStateTag.TagPortraitSingle1State, statePortraitSingle1);
            put(RealFourStateTag.TagPortraitSingle2State, statePortraitSingle2);
            put(RealFourStateTag.TagPortraitSingle3State, statePortraitSingle3);
            put(RealFourStateTag.TagLandscapeGridState, stateLandscapeGrid);
            put(RealFourStateTag.TagLandscapeChn0WithThreePicInPicState, stateLandscapeChn0WithThreePicInPic);
            put(RealFourStateTag.TagLandscapeChn1WithThreePicInPicState, stateLandscapeChn1WithThreePicInPic);
            put(RealFourStateTag.TagLandscapeChn2WithThreePicInPicState, stateLandscapeChn2WithThreePicInPic);
            put(RealFourStateTag.TagLandscapeChn3WithThreePicInPicState, stateLandscapeChn3WithThreePicInPic);
            put(RealFourStateTag.TagLandscapeSingle0State, stateLandscapeSingle0);
            put(RealFourStateTag.TagLandscapeSingle1State, stateLandscapeSingle1);
            put(RealFourStateTag.TagLandscapeSingle2State, stateLandscapeSingle2);
            put(RealFourStateTag.TagLandscapeSingle3State, stateLandscapeSingle3);
        }
    };
    /**
     * mContext is read only by parseOriginPortraitTag to look up the stored display mode.
     * mVideoSplicing and mDeviceId identify the session for isContextNotSame, and mVsPos is stored
     * by apply but only read for logging here.
     */
    private Context mContext;
    private int mVideoSplicing;
    private int mVsPos;
    private int mDeviceId;

    /**
     * apply sets the listener and exitContext clears it. Every callback site checks it for null
     * first.
     */
    public OnStateChange onStateChange;

    /**
     * True from apply until exitContext; checkIsApply makes most event methods return early while
     * it is false. The other fields are plain, and the main-thread checks keep access on one
     * thread.
     */
    private AtomicBoolean mIsApply = new AtomicBoolean(false);
    /**
     * Selects which of the two current tags and which info object are live. setState overwrites it
     * with the target tag's orientation, so entering a landscape tag also makes the context
     * landscape.
     */
    private boolean mIsPortrait = true;
    private boolean mIsHD = false;

    /**
     * The two orientations are remembered independently. While landscape is live,
     * mCurPortraitStateTag holds the portrait layout to return to, and
     * switchGridAndVerticalFourState and the thumbnail setters may rewrite it without entering it.
     */
    private RealFourStateTag mCurPortraitStateTag;
    private RealFourStateTag mCurLandscapeStateTag;
    /**
     * Holds the tag that was live before the last successful setState, or TagUnknown right after
     * apply. setAgainCurState and resumeCurState replay it as the old tag.
     */
    private RealFourStateTag mPrevStateTag;

    /**
     * These are the per-orientation info objects handed to the listener. apply replaces both with
     * fresh objects, and the package-private setters below let other classes in this package swap
     * them.
     */
    private RealFourEyeContextInfo mPortraitInfo = new RealFourEyeContextInfo();
    private RealFourEyeContextInfo mLandscapeInfo = new RealFourEyeContextInfo();

    /**
     * The vertical-four layout uses its thumbnail variant only when both flags are true. apply
     * seeds mIsThumbWinVisible from the UIState, but mIsThumbWinEnable is not reset by apply.
     */
    private boolean mIsThumbWinEnable = false;
    private boolean mIsThumbWinVisible = false;

    /**
     * mIsPortraitPtzShow records whether the portrait PTZ panel is shown.
     * mIsSwitchSingleCamWhenShowPtz is true only when showing the panel moved a vertical-four
     * layout to a single channel, so that hiding the panel knows to pop back.
     */
    private boolean mIsPortraitPtzShow = false;
    private boolean mIsSwitchSingleCamWhenShowPtz = false;

    /**
     * These are the history stacks, newest on top. setState pushes the target orientation's
     * previous tag before replacing it, unless told not to, and the pop helpers walk the stacks to
     * find a layout to return to. ArrayDeque rejects null, so pushes rely on apply having set both
     * current tags; apply also clears both stacks.
     */
    private final ArrayDeque<RealFourStateTag> mPortraitTagStack = new ArrayDeque<>();
    private final ArrayDeque<RealFourStateTag> mLandscapeTagStack = new ArrayDeque<>();

    /**
     * Three-zoom mode lifts the SD-replay restriction. Wherever mIsSdReplay is tested here, it is
     * paired with !mIsThreeZoom.
     */
    private boolean mIsThreeZoom = false;

    /**
     * When false, parseOriginPortraitTag ignores the stored display mode and always yields the
     * portrait grid.
     */
    private final boolean mIsParseVertical;
    private final boolean mIsSdReplay;  // 是否处于 sd 卡播放状态

    /**
     * By default the stored portrait display mode is read, and the SD-card replay mode is off.
     */
    public RealFourEyePlayContext() {
        this(true, false);
    }

    public RealFourEyePlayContext(boolean isParseVertical, boolean isSdReplay) {
        mIsParseVertical = isParseVertical;
        mIsSdReplay = isSdReplay;
    }

    /**
     * Same as the full overload, with vsPos 0 and isThreeZoom false.
     */
    public boolean applyOrResume(android.content.Context context, int videoSplicing, int deviceId,
                                 UIState uiState, OnStateChange onStateChange) {
        return applyOrResume(context, videoSplicing, 0, deviceId, uiState, onStateChange);
    }

    /**
     * Same as the full overload, with isThreeZoom false.
     */
    public boolean applyOrResume(android.content.Context context, int videoSplicing, int vsPos, int deviceId,
                                 UIState uiState, OnStateChange onStateChange) {
        return applyOrResume(context, videoSplicing, vsPos, deviceId, false, uiState, onStateChange);
    }

    /**
     * If already applied for the same videoSplicing and deviceId, only the current state is
     * re-announced through resumeCurState. If applied for another splicing or device, the old
     * context is exited and a fresh one applied; if not applied yet, apply runs. Only splicing and
     * device id are compared, so a new vsPos or isThreeZoom for the same device is not taken over.
     * Returns false only when called off the main thread, because apply always returns true.
     */
    public boolean applyOrResume(android.content.Context context, int videoSplicing, int vsPos, int deviceId,
                                 boolean isThreeZoom, UIState uiState, OnStateChange onStateChange) {
        LogUtil.d(TAG, "applyOrResume videoSplicing[" + videoSplicing + "] vsPos[" + vsPos + "] ] deviceId[" + deviceId +
                "] isThreeZoom[" + isThreeZoom + "] " + LogUtil.getCallStackTraceInfo());
        if (!checkIsMainThread()) {      // 检查是否在主线程
            return false;
        }
        if (isApply()) {
            if (isContextNotSame(videoSplicing, deviceId)) {
                // 事件的设备 和 当前播放的设备不一致，返回旧状态，退出
                exitContext();

                // 退出后应用新的  ctx
                return apply(context, videoSplicing, vsPos, deviceId, isThreeZoom, uiState, onStateChange);
            }

            // 只是从后台切换到前台，不重新赋值，直接恢复之前的显示
            resumeCurState();
        } else {
            // 之前未应用，申请 ctx
            return apply(context, videoSplicing, vsPos, deviceId, isThreeZoom, uiState, onStateChange);
        }

        return true;
    }

    /**
     * 应用上下文
     *
     * @param deviceId       设备 id
     * @param videoSplicing  设备拼接数量
     * @param state          初始 ui 状态
     * @param onStateChange  显示状态变化监听
     * @return 应用是否成功
     */
    public boolean apply(android.content.Context context, int videoSplicing, int vsPos, int deviceId, boolean isThreeZoom,
                         UIState state, OnStateChange onStateChange) {
        // The session values are stored before the initial tags are chosen. parseOriginPortraitTag
        // reads mContext and mDeviceId, and getCurrentVerticalFourState reads mIsThumbWinVisible,
        // which the UIState sets just below.
        mContext = context;
        mVideoSplicing = videoSplicing;
        mVsPos = vsPos;
        mIsThreeZoom = isThreeZoom;
        mDeviceId = deviceId;
        RealFourStateTag targetEnterTag = RealFourStateTag.TagUnknown;
        // With a null UIState, the orientation, toolbar and PTZ flags keep their values from the
        // previous session, or their initial values: portrait, hidden, hidden.
        if (state != null) {
            mIsPortrait = state.isPortrait;
            mIsThumbWinVisible = state.isPortraitToolBarVisible;
            mIsPortraitPtzShow = state.isPortraitPtzVisible;
        }

        this.onStateChange = onStateChange;
        // SD replay without three-zoom starts on channel 0 single in both orientations. Otherwise
        // portrait follows the stored grid or vertical-four choice, and landscape starts on the
        // grid.
        mCurPortraitStateTag = mIsSdReplay && !mIsThreeZoom ? RealFourStateTag.TagPortraitSingle0State :
                parseOriginPortraitTag();
        mCurLandscapeStateTag = mIsSdReplay && !mIsThreeZoom ? RealFourStateTag.TagLandscapeSingle0State :
                RealFourStateTag.TagLandscapeGridState;

        targetEnterTag = mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
        LogUtil.i(TAG, "apply [" + mIsPortrait + "] -> [" + targetEnterTag + "] " + this + " " +
                LogUtil.getCallStackTraceInfo());

        FourEyePlayState targetState = stateMap.get(targetEnterTag);

        // mIsApply must be true before the PTZ call below, because showOrHidePortraitPtzWindow
        // returns early through checkIsApply. The stacks, mPrevStateTag and both info objects are
        // then reset, so the new session starts with no history before its first state is entered.
        mIsApply.set(true);

        // 清空栈
        mPortraitTagStack.clear();
        mLandscapeTagStack.clear();
        mPrevStateTag = RealFourStateTag.TagUnknown;
        mPortraitInfo = new RealFourEyeContextInfo();
        mLandscapeInfo = new RealFourEyeContextInfo();

        // enter is called directly rather than through setState, so nothing is pushed. When PTZ is
        // shown in portrait and the first tag is a vertical-four variant, the PTZ call switches to
        // channel 0 single through setState. That pushes the vertical-four tag and fires its own
        // callback, so the TagUnknown callback is skipped. For the grid the PTZ call returns
        // false, and the TagUnknown-to-initial callback below fires.
        if (targetState != null && targetState.enter(this)) {
            // 显示 PTZ 时切换到单画面已回调状态变化
            if (mIsPortrait && mIsPortraitPtzShow &&
                    showOrHidePortraitPtzWindow(true, 0)) {
                return true;
            }

            if (this.onStateChange != null) {
                onStateChange.onStateChange(RealFourStateTag.TagUnknown, targetEnterTag,
                        mIsPortrait ? mPortraitInfo : mLandscapeInfo);
            }

            return true;
        }

        // If enter fails there is no callback, yet the context still counts as applied and true is
        // returned.
        return true;
    }

    /**
     * Exits the live orientation's state only if the context is applied, and announces
     * curState-to-TagUnknown only if that exit succeeded. It then always drops the listener and
     * clears mIsApply, so a second call skips the exit. The current tags, stacks and info objects
     * are left as they are until the next apply resets them. Always returns true.
     */
    public boolean exitContext() {

        final RealFourStateTag curState = mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
        LogUtil.i(TAG, "exitContext curState:" + curState + " " + this + " " + LogUtil.getCallStackTraceInfo());

        FourEyePlayState playState = stateMap.get(curState);
        if (playState != null && mIsApply.get()) {
            if (playState.exit(this) && this.onStateChange != null) {
                onStateChange.onStateChange(curState, RealFourStateTag.TagUnknown,
                        mIsPortrait ? mPortraitInfo : mLandscapeInfo);
            }
        }
        onStateChange = null;
        mIsApply.set(false);
        return true;
    }

    @Override
    public String toString() {
        return "RealThreeEyePlayContext{" +
                "mDeviceId=" + mDeviceId +
                ", mVideoSplicing=" + mVideoSplicing +
                ", " + super.toString() +
                '}';
    }

    /***********************************************************************************************
     * 生命周期事件
     **********************************************************************************************/
    public void setAgainCurState() {
        // Re-announces the current tag to the listener, with mPrevStateTag as the old tag, without
        // running exit or enter. Nothing happens when not applied, when off the main thread, or
        // when no listener is set.
        LogUtil.i(TAG, "【UIEvent】setAgainCurState prevTag[" + mPrevStateTag + "]  curTag[" +
                getCurStateTag() + "]" + LogUtil.getCallStackTraceInfo());
        if (!checkIsApply()) return;
        if (!checkIsMainThread()) return;

        RealFourStateTag curState = getCurStateTag();
        FourEyePlayState playState = stateMap.get(curState);
        if (playState != null && onStateChange != null) {
            onStateChange.onStateChange(mPrevStateTag, curState, getContentInfo());
        }
    }

    /**
     * Re-announces the current state, except that a single-channel view is not kept. For a single
     * view it pops the current orientation's stack to the nearest non-single tag and switches
     * there. SD replay without three-zoom only re-announces. So does a portrait single while PTZ
     * is shown.
     */
    public void resumeCurState() {
        LogUtil.v(TAG, "【UIEvent】resumeCurState prevTag[" + mPrevStateTag + "]  curTag[" +
                getCurStateTag() + "] mIsPortraitPtzShow[" + mIsPortraitPtzShow + "] " + LogUtil.getCallStackTraceInfo());
        if (!checkIsApply()) return;
        if (!checkIsMainThread()) return;

        RealFourStateTag curState = getCurStateTag();
        FourEyePlayState playState = stateMap.get(curState);

        if (mIsSdReplay && !mIsThreeZoom) {  //  查看回放， 非三镜头
            if (null != playState && null != onStateChange) {
                onStateChange.onStateChange(mPrevStateTag, curState, getContentInfo());
            }

            return;
        }

        // PTZ 下不需要切换单画面
        if (mIsPortrait && mIsPortraitPtzShow &&
                (curState == RealFourStateTag.TagPortraitSingle0State ||
                        curState == RealFourStateTag.TagPortraitSingle1State ||
                        curState == RealFourStateTag.TagPortraitSingle2State ||
                        curState == RealFourStateTag.TagPortraitSingle3State)) {
            if (onStateChange != null) {
                onStateChange.onStateChange(mPrevStateTag, curState, getContentInfo());
            }

            return;
        }

        // Example: landscape is on Single3 and the stack, newest first, is [Single1, Chn2 PiP,
        // grid]. Single1 is popped and dropped, Chn2 PiP is found, and setState(Chn2 PiP) pushes
        // Single3. If the stack holds only single tags it is emptied, TagUnknown comes back and
        // the state is merely re-announced.
        RealFourStateTag[] doubleClickSingleTags = GetDoubleClickSingleTag();
        if (isTargetTagInTags(curState, doubleClickSingleTags)) {
            // 当前是单画面状态，切换单画面状态后不需要 resume 到单画面状态。
            // 弹出栈并找到非单画面的状态
            RealFourStateTag targetStateTag = popToFirstNotIn(curState.tagIsPortrait, doubleClickSingleTags);
            if (targetStateTag == RealFourStateTag.TagUnknown) {
                LogUtil.w(TAG, "【UIEvent】resumeCurState targetStateTag == TagUnknown");
                if (playState != null && onStateChange != null) {
                    onStateChange.onStateChange(mPrevStateTag, curState, getContentInfo());
                }

                return;
            } else {
                setState(targetStateTag);
            }
        } else if (playState != null && onStateChange != null) {
            onStateChange.onStateChange(mPrevStateTag, curState, getContentInfo());
        }
    }

    /***********************************************************************************************
     * 切换屏幕事件
     **********************************************************************************************/
    public boolean setPortrait(boolean isPortrait, boolean isHD, int chn) {
        LogUtil.v(TAG, "【UIEvent】setPortrait [" + mIsPortrait + "] -> [" + isPortrait + "] isHD[" + isHD +
                "] mainChn[" + chn + "] isThreeZoom[" + mIsThreeZoom + "]");
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;

        if (isPortrait == mIsPortrait) {
            return true;
        }

        // Replay without three-zoom always lands on a single view of chn. Any chn other than 1, 2
        // or 3 gives channel 0.
        if (mIsSdReplay && !mIsThreeZoom) {   //  查看回放， 非三镜头
            if (isPortrait) {
                if (chn == 1) {
                    return setState(RealFourStateTag.TagPortraitSingle1State);
                } else if (chn == 2) {
                    return setState(RealFourStateTag.TagPortraitSingle2State);
                } else if (chn == 3) {
                    return setState(RealFourStateTag.TagPortraitSingle3State);
                } else {
                    return setState(RealFourStateTag.TagPortraitSingle0State);
                }
            } else {
                if (chn == 1) {
                    return setState(RealFourStateTag.TagLandscapeSingle1State);
                } else if (chn == 2) {
                    return setState(RealFourStateTag.TagLandscapeSingle2State);
                } else if (chn == 3) {
                    return setState(RealFourStateTag.TagLandscapeSingle3State);
                } else {
                    return setState(RealFourStateTag.TagLandscapeSingle0State);
                }
            }
        }

        if (isPortrait) {  // 竖屏
            // In HD mode without three-zoom, portrait is forced to a single view. Landscape single
            // N becomes portrait single N, and a landscape grid or PiP becomes channel 0.
            if (isHD && !mIsThreeZoom) {      // 横屏是单画面则切换竖屏单画面
                if (mCurLandscapeStateTag == RealFourStateTag.TagLandscapeSingle1State) {
                    return setState(RealFourStateTag.TagPortraitSingle1State);
                } else if (mCurLandscapeStateTag == RealFourStateTag.TagLandscapeSingle2State) {
                    return setState(RealFourStateTag.TagPortraitSingle2State);
                } else if (mCurLandscapeStateTag == RealFourStateTag.TagLandscapeSingle3State) {
                    return setState(RealFourStateTag.TagPortraitSingle3State);
                } else {
                    return setState(RealFourStateTag.TagPortraitSingle0State);
                }
            } else {
                // 四镜头横屏不是多画面就是单画面，切换竖屏多画面不需要重新赋值
                final RealFourStateTag[] portraitSingleTags = new RealFourStateTag[]{
                        RealFourStateTag.TagPortraitSingle0State,
                        RealFourStateTag.TagPortraitSingle1State,
                        RealFourStateTag.TagPortraitSingle2State,
                        RealFourStateTag.TagPortraitSingle3State};
                // Example: portrait was on Single2 and the portrait stack is [Single1,
                // VerticalFour]. Single1 is dropped and VerticalFour is entered. With no
                // non-single tag in the stack, the remembered single is re-entered instead.
                if (isTargetTagInTags(mCurPortraitStateTag, portraitSingleTags)) {
                    // 弹出栈中保存的多画面状态，竖屏只可能是单画面或多画面。
                    RealFourStateTag targetTag = popToFirstNotIn(true, portraitSingleTags);
                    return setState(targetTag == RealFourStateTag.TagUnknown ? mCurPortraitStateTag : targetTag);
                } else {
                    // Exits the landscape state, pushes the remembered portrait tag onto the
                    // portrait stack and enters that same tag again.
                    return setState(mCurPortraitStateTag);
                }
            }
        } else {        // 横屏
            // HD mode mirrors portrait single N to landscape single N. Any other portrait layout
            // gives landscape channel 0 single.
            if (isHD && !mIsThreeZoom) {
                if (mCurPortraitStateTag == RealFourStateTag.TagPortraitSingle1State) {
                    return setState(RealFourStateTag.TagLandscapeSingle1State);
                } else if (mCurPortraitStateTag == RealFourStateTag.TagPortraitSingle2State) {
                    return setState(RealFourStateTag.TagLandscapeSingle2State);
                } else if (mCurPortraitStateTag == RealFourStateTag.TagPortraitSingle3State) {
                    return setState(RealFourStateTag.TagLandscapeSingle3State);
                } else {
                    return setState(RealFourStateTag.TagLandscapeSingle0State);
                }
            } else {
                final RealFourStateTag[] landscapePicInPicTags = new RealFourStateTag[]{
                        RealFourStateTag.TagLandscapeChn0WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn1WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn2WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn3WithThreePicInPicState};
                // The remembered landscape grid is re-entered as it is.
                if (mCurLandscapeStateTag == RealFourStateTag.TagLandscapeGridState) {
                    // 竖屏的单画面、多画面（非竖屏四镜头）切到横屏的多画面不需要重新赋值
                    return setState(mCurLandscapeStateTag);
                } else if (isTargetTagInTags(mCurLandscapeStateTag, landscapePicInPicTags)) {
                    // 横屏多画面清除画中画，竖屏是多画面赋值 画中画mainChn，否则还是刚切换到横屏时的 画中画主视角
                    boolean isPortraitGrid = mCurPortraitStateTag == RealFourStateTag.TagPortraitGridState ||
                            mCurPortraitStateTag == RealFourStateTag.TagPortraitVerticalFourState ||
                            mCurPortraitStateTag == RealFourStateTag.TagPortraitVerticalFourWithThumbState;
                    // Example: a portrait grid with chn 3 gives Chn3 PiP, while portrait Single2
                    // gives Chn2 PiP whatever chn is. A portrait grid with chn outside 1 to 3
                    // gives Chn0 PiP.
                    if (isPortraitGrid) {
                        if (chn == 1) {
                            return setState(RealFourStateTag.TagLandscapeChn1WithThreePicInPicState);
                        } else if (chn == 2) {
                            return setState(RealFourStateTag.TagLandscapeChn2WithThreePicInPicState);
                        } else if (chn == 3) {
                            return setState(RealFourStateTag.TagLandscapeChn3WithThreePicInPicState);
                        } else {
                            return setState(RealFourStateTag.TagLandscapeChn0WithThreePicInPicState);
                        }
                    } else if (mCurPortraitStateTag == RealFourStateTag.TagPortraitSingle1State) {
                        return setState(RealFourStateTag.TagLandscapeChn1WithThreePicInPicState);
                    } else if (mCurPortraitStateTag == RealFourStateTag.TagPortraitSingle2State) {
                        return setState(RealFourStateTag.TagLandscapeChn2WithThreePicInPicState);
                    } else if (mCurPortraitStateTag == RealFourStateTag.TagPortraitSingle3State) {
                        return setState(RealFourStateTag.TagLandscapeChn3WithThreePicInPicState);
                    } else {
                        return setState(RealFourStateTag.TagLandscapeChn0WithThreePicInPicState);
                    }
                } else {
                    // 横屏是单画面，弹出栈直到找到横屏多画面状态，找不到则保持当前状态
                    RealFourStateTag targetTag = popToFirstIn(false, RealFourStateTag.TagLandscapeGridState);
                    return setState(targetTag == RealFourStateTag.TagUnknown ? mCurLandscapeStateTag : targetTag);
                }
            }
        }
    }

    /**
     * In portrait the switch goes through setState. In landscape only mCurPortraitStateTag is
     * rewritten, with no exit, enter or callback; setPortrait's non-HD path enters it on the next
     * rotation to portrait. The vertical variant depends on the two thumbnail flags.
     */
    public void switchGridAndVerticalFourState(boolean isGrid) {
        LogUtil.v(TAG, "【UIEvent】switchGridAndVerticalFourState isGrid=" + isGrid + " mIsPortrait=" + mIsPortrait);
        if (!checkIsApply()) return;
        if (!checkIsMainThread()) return;

        if (isGrid) {
            RealFourStateTag targetState = RealFourStateTag.TagPortraitGridState;
            if (mIsPortrait) {
                setState(targetState);
            } else {
                mCurPortraitStateTag = targetState;
            }
        } else {
            RealFourStateTag targetState = getCurrentVerticalFourState();
            if (mIsPortrait) {
                setState(targetState);
            } else {
                mCurPortraitStateTag = targetState;
            }
        }
    }

    /***********************************************************************************************
     * 缩略图事件
     **********************************************************************************************/

    public boolean setIsThumbWinVisible(boolean isVisible) {
        // The flag is stored before the checks, so it affects later layout choices even when the
        // context is not applied or the call is off the main thread.
        LogUtil.v(TAG, "【UIEvent】setIsThumbWinVisible isVisible=" + isVisible + " mIsThumbWInVisible:" +
                mIsThumbWinVisible + " isPortrait:" + mIsPortrait + " curPortraitState:" + mCurPortraitStateTag);
        mIsThumbWinVisible = isVisible;
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;
        RealFourStateTag targetStateTag = getCurrentVerticalFourState();
        // Only a move between the two vertical-four variants happens here; grid and single views
        // are left alone. The switch passes isSaveToStack false, so toggling the thumbnail adds no
        // history entries. Example: enable is true, the view is on VerticalFour and visible
        // becomes true, so the target is WithThumb and the view switches. Returns true only after
        // a successful portrait switch, and false in landscape or when no change is needed.
        if (isPortraitVerticalFourState(mCurPortraitStateTag) && mCurPortraitStateTag != targetStateTag) {
            if (mIsPortrait) {
                return setState(targetStateTag, false);
            } else {
                mCurPortraitStateTag = targetStateTag;
                return false;
            }
        }
        return false;
    }

    /**
     * 四镜头 IPC 设置窗口是否允许显示
     *
     * @param isEnable true：允许显示
     */
    public boolean setThumbWinEnable(boolean isEnable) {
        LogUtil.v(TAG, "【UIEvent】setThumbWinEnable enable=" + isEnable + " mIsThumbWinEnable:" + mIsThumbWinEnable +
                " isPortrait:" + mIsPortrait + " curPortraitState:" + mCurPortraitStateTag);
        // The flag is stored before the checks. The variant logic is the same as in
        // setIsThumbWinVisible, because both flags feed getCurrentVerticalFourState.
        this.mIsThumbWinEnable = isEnable;
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;
        RealFourStateTag targetStateTag = getCurrentVerticalFourState();
        if (isPortraitVerticalFourState(mCurPortraitStateTag) && mCurPortraitStateTag != targetStateTag) {
            if (mIsPortrait) {
                return setState(targetStateTag, false);
            } else {
                mCurPortraitStateTag = targetStateTag;
                return false;
            }
        }
        return false;
    }

    /***********************************************************************************************
     * 竖屏右侧工具栏事件
     **********************************************************************************************/

    public boolean setPortraitToolBarShow(boolean isShow) {
        // Toolbar visibility is the same flag as thumbnail visibility.
        LogUtil.v(TAG, "【UIEvent】setPortraitToolBarShow show=" + isShow + " curPortraitState:" + mCurPortraitStateTag);
        return setIsThumbWinVisible(isShow);
    }

    /**
     * The PTZ flag is stored before the checks, so apply and resumeCurState see it later. Any
     * switch needs an applied context, portrait and the main thread.
     */
    public boolean showOrHidePortraitPtzWindow(boolean isShow, int curPos) {
        LogUtil.v(TAG, "【UIEvent】showOrHidePortraitPtzWindow show=" + isShow + " curPortraitState:" + mCurPortraitStateTag
                + " mIsSwitchSingleCamWhenShowPtz=" + mIsSwitchSingleCamWhenShowPtz);
        mIsPortraitPtzShow = isShow;
        if (!checkIsApply()) return false;
        if (!checkIsPortrait()) return false;
        if (!checkIsMainThread()) return false;

        if (isShow) {
            // Showing the panel only acts on a vertical-four variant. It jumps to the single view
            // of curPos (3, 2 or 1, anything else giving 0) and pushes the vertical tag. From a
            // grid or single view it changes nothing and returns false.
            if (isPortraitVerticalFourState(mCurPortraitStateTag)) {
                boolean isSuccess;
                if (curPos == 3) {
                    isSuccess = setState(RealFourStateTag.TagPortraitSingle3State);
                } else if (curPos == 2) {
                    isSuccess = setState(RealFourStateTag.TagPortraitSingle2State);
                } else if (curPos == 1) {
                    isSuccess = setState(RealFourStateTag.TagPortraitSingle1State);
                } else {
                    isSuccess = setState(RealFourStateTag.TagPortraitSingle0State);
                }
                mIsSwitchSingleCamWhenShowPtz = isSuccess;
                return isSuccess;
            }
        } else {
            // Hiding the panel only undoes a switch this method made. Example: PTZ moved
            // VerticalFour to Single0, then a left swipe moved it to Single1, so the stack is
            // [Single0, VerticalFour]. Single0 is popped and dropped, and VerticalFour is entered.
            // If the view is no longer a single, or the stack has no non-single tag, nothing
            // changes and false is returned.
            if (mIsSwitchSingleCamWhenShowPtz) {
                mIsSwitchSingleCamWhenShowPtz = false;
                final RealFourStateTag[] tags = new RealFourStateTag[]{
                        RealFourStateTag.TagPortraitSingle0State,
                        RealFourStateTag.TagPortraitSingle1State,
                        RealFourStateTag.TagPortraitSingle2State,
                        RealFourStateTag.TagPortraitSingle3State
                };

                if (isTargetTagInTags(mCurPortraitStateTag, tags)) {
                    RealFourStateTag targetTag = popToFirstNotIn(true, tags);
                    if (targetTag != RealFourStateTag.TagUnknown) {
                        return setState(targetTag);
                    }
                }
            }
        }
        return false;
    }

    /***********************************************************************************************
     * 双击事件
     **********************************************************************************************/

    /**
     * 双击事件
     *
     * @param chn 双击位置
     */
    public boolean landscapeDoubleClick(int chn) {
        // Toggles between the grid and the channel PiP. From the grid it goes to PiP of chn, with
        // chn outside 1 to 3 giving Chn0; from any PiP or landscape single it goes back to the
        // grid. Returns false when a check fails or in replay without three-zoom.
        LogUtil.v(TAG, "【UIEvent】landscapeDoubleClick channel:" + chn + " curState:" + mCurLandscapeStateTag);
        if (!checkIsApply()) return false;
        if (!checkIsLandscape()) return false;
        if (!checkIsMainThread()) return false;
        if (mIsSdReplay && !mIsThreeZoom) {    // sd 卡回放，暂时不支持
            return false;
        }

        switch (mCurLandscapeStateTag) {
            case TagLandscapeGridState:
                if (chn == 1) {
                    return setState(RealFourStateTag.TagLandscapeChn1WithThreePicInPicState);
                } else if (chn == 2) {
                    return setState(RealFourStateTag.TagLandscapeChn2WithThreePicInPicState);
                } else if (chn == 3) {
                    return setState(RealFourStateTag.TagLandscapeChn3WithThreePicInPicState);
                } else {
                    return setState(RealFourStateTag.TagLandscapeChn0WithThreePicInPicState);
                }
            case TagLandscapeChn0WithThreePicInPicState:
            case TagLandscapeChn1WithThreePicInPicState:
            case TagLandscapeChn2WithThreePicInPicState:
            case TagLandscapeChn3WithThreePicInPicState:
                return setState(RealFourStateTag.TagLandscapeGridState);
            case TagLandscapeSingle0State:
            case TagLandscapeSingle1State:
            case TagLandscapeSingle2State:
            case TagLandscapeSingle3State:
                return setState(RealFourStateTag.TagLandscapeGridState);
            default:
                return true;
        }
    }

    /***********************************************************************************************
     * 滑动事件（滑动切换通道）
     **********************************************************************************************/

    /**
     * 滑动事件
     *
     * @param isLeft  左滑
     * @param isRight 右滑
     */
    public boolean swipeEvent(boolean isLeft, boolean isRight) {
        // When both flags are true, the left swipe wins in either orientation.
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;

        if (mIsPortrait) {
            return portraitSwipe(isLeft, isRight);
        } else {
            return landscapeSwipe(isLeft, isRight);
        }
    }

    /**
     * A left swipe cycles the single channel 0→1→2→3→0, and a right swipe goes the other way. Grid
     * and vertical layouts do not react. Always returns false, even after a switch, so only the
     * listener reports the change.
     */
    private boolean portraitSwipe(boolean isLeft, boolean isRight) {
        LogUtil.v(TAG, "【UIEvent】portraitSwipe isLeft:" + isLeft + " isRight:" + isRight +
                " curState:" + mCurPortraitStateTag + ", vsPos:" + mVsPos);
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;
        if (!checkIsPortrait()) return false;

        if (isLeft) {
            switch (mCurPortraitStateTag) {
                case TagPortraitSingle0State:
                    setState(RealFourStateTag.TagPortraitSingle1State);
                    break;
                case TagPortraitSingle1State:
                    setState(RealFourStateTag.TagPortraitSingle2State);
                    break;
                case TagPortraitSingle2State:
                    setState(RealFourStateTag.TagPortraitSingle3State);
                    break;
                case TagPortraitSingle3State:
                    setState(RealFourStateTag.TagPortraitSingle0State);
                    break;
                default:
                    break;
            }
        } else if (isRight) {
            switch (mCurPortraitStateTag) {
                case TagPortraitSingle0State:
                    setState(RealFourStateTag.TagPortraitSingle3State);
                    break;
                case TagPortraitSingle1State:
                    setState(RealFourStateTag.TagPortraitSingle0State);
                    break;
                case TagPortraitSingle2State:
                    setState(RealFourStateTag.TagPortraitSingle1State);
                    break;
                case TagPortraitSingle3State:
                    setState(RealFourStateTag.TagPortraitSingle2State);
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * A swipe cycles within the PiP family or within the single family, keeping the view in that
     * family; the grid does not react. Each step pushes, so swiping through four channels adds
     * four history entries. Always returns false.
     */
    private boolean landscapeSwipe(boolean isLeft, boolean isRight) {
        LogUtil.v(TAG, "【UIEvent】landscapeSwipe isLeft:" + isLeft + " isRight:" + isRight +
                " curState:" + mCurLandscapeStateTag);
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;
        if (!checkIsLandscape()) return false;

        if (isLeft) {
            switch (mCurLandscapeStateTag) {
                case TagLandscapeChn0WithThreePicInPicState:
                    setState(RealFourStateTag.TagLandscapeChn1WithThreePicInPicState);
                    break;
                case TagLandscapeChn1WithThreePicInPicState:
                    setState(RealFourStateTag.TagLandscapeChn2WithThreePicInPicState);
                    break;
                case TagLandscapeChn2WithThreePicInPicState:
                    setState(RealFourStateTag.TagLandscapeChn3WithThreePicInPicState);
                    break;
                case TagLandscapeChn3WithThreePicInPicState:
                    setState(RealFourStateTag.TagLandscapeChn0WithThreePicInPicState);
                    break;
                case TagLandscapeSingle0State:
                    setState(RealFourStateTag.TagLandscapeSingle1State);
                    break;
                case TagLandscapeSingle1State:
                    setState(RealFourStateTag.TagLandscapeSingle2State);
                    break;
                case TagLandscapeSingle2State:
                    setState(RealFourStateTag.TagLandscapeSingle3State);
                    break;
                case TagLandscapeSingle3State:
                    setState(RealFourStateTag.TagLandscapeSingle0State);
                    break;
                default:
                    break;
            }
        } else if (isRight) {
            switch (mCurLandscapeStateTag) {
                case TagLandscapeChn0WithThreePicInPicState:
                    setState(RealFourStateTag.TagLandscapeChn3WithThreePicInPicState);
                    break;
                case TagLandscapeChn1WithThreePicInPicState:
                    setState(RealFourStateTag.TagLandscapeChn0WithThreePicInPicState);
                    break;
                case TagLandscapeChn2WithThreePicInPicState:
                    setState(RealFourStateTag.TagLandscapeChn1WithThreePicInPicState);
                    break;
                case TagLandscapeChn3WithThreePicInPicState:
                    setState(RealFourStateTag.TagLandscapeChn2WithThreePicInPicState);
                    break;
                case TagLandscapeSingle0State:
                    setState(RealFourStateTag.TagLandscapeSingle3State);
                    break;
                case TagLandscapeSingle1State:
                    setState(RealFourStateTag.TagLandscapeSingle0State);
                    break;
                case TagLandscapeSingle2State:
                    setState(RealFourStateTag.TagLandscapeSingle1State);
                    break;
                case TagLandscapeSingle3State:
                    setState(RealFourStateTag.TagLandscapeSingle2State);
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /*
     * 点击下方画中画切换
     */
    public boolean landscapePicInPicEnableSwitch(int chn) {
        // Cycles grid → PiP of chn → single of that same channel → grid. chn is read only from the
        // grid and must be 0 to 3, or false is returned with no change. Example: grid with chn 2
        // gives Chn2 PiP, the next call gives Single2, and the one after gives the grid.
        LogUtil.v(TAG, "【UIEvent】landscapePicInPicEnableSwitch curState:" + mCurLandscapeStateTag + " chn:" + chn);
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;
        if (!checkIsLandscape()) return false;
        if (mIsSdReplay && !mIsThreeZoom) {    // sd 卡回放，暂时不支持
            return false;
        }

        switch (mCurLandscapeStateTag) {
            case TagLandscapeGridState:
                RealFourStateTag[] picInPic = new RealFourStateTag[]{
                        RealFourStateTag.TagLandscapeChn0WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn1WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn2WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn3WithThreePicInPicState
                };
                if (chn >= 0 && chn < 4) {
                    return setState(picInPic[chn]);
                }
                return false;
            case TagLandscapeChn0WithThreePicInPicState:
                return setState(RealFourStateTag.TagLandscapeSingle0State);
            case TagLandscapeChn1WithThreePicInPicState:
                return setState(RealFourStateTag.TagLandscapeSingle1State);
            case TagLandscapeChn2WithThreePicInPicState:
                return setState(RealFourStateTag.TagLandscapeSingle2State);
            case TagLandscapeChn3WithThreePicInPicState:
                return setState(RealFourStateTag.TagLandscapeSingle3State);
            case TagLandscapeSingle0State:
            case TagLandscapeSingle1State:
            case TagLandscapeSingle2State:
            case TagLandscapeSingle3State:
                return setState(RealFourStateTag.TagLandscapeGridState);
            default:
                return false;
        }
    }

    /**
     * 横屏点击画中画，切换主画面
     *
     * @param chn 点击的画中画通道
     */
    public boolean landscapeClickPicInPic(int chn) {
        LogUtil.v(TAG, "【UIEvent】landscapeClickPicInPic clickPicChn:" + chn + " curState:" + mCurLandscapeStateTag);
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;
        if (!checkIsLandscape()) return false;
        if (mIsSdReplay && !mIsThreeZoom) {    // sd 卡回放，暂时不支持
            return false;
        }

        // getMainChnForState returns -1 for any tag that is not PiP.
        int mainChn = getMainChnForState(mCurLandscapeStateTag);
        if (mainChn < 0 || mainChn == chn) {
            // 1、当前不是画中画状态
            // 2、当前画中画点击的是主画面
            return false;
        }

        // Example: on Chn0 PiP, clicking 2 gives Chn2 PiP. A chn outside 0 to 3 maps to
        // TagUnknown, so false is returned.
        RealFourStateTag targetState = getPicStateWithMainChn(chn);
        if (targetState == RealFourStateTag.TagUnknown) {
            return false;
        }

        return setState(targetState);
    }

    /**
     * 横屏点击 上方画中画切换按钮
     *
     * @param chn 主画面通道
     */
    public boolean landscapeClickImageSwitchBtn(int chn) {
        LogUtil.v(TAG, "【UIEvent】landscapeClickImageSwitchBtn: cur state " + mCurLandscapeStateTag + " mainChn:" + chn);
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;
        if (!checkIsLandscape()) return false;

        return false;
    }

    /***********************************************************************************************
     * 播放状态切换（全屏、多画面）
     * 操作的是屏幕上的窗口。
     **********************************************************************************************/

    /**
     * 竖屏状态下， 设置窗口为全屏或多画面
     *
     * @param isFullEnable 是否全屏显示
     * @param index        全屏时显示窗口的索引
     */
    public void parsePortraitState(boolean isFullEnable, int index) {
        LogUtil.v(TAG, "【UIEvent】parsePortraitState isFullScreen:" + isFullEnable +
                " fullScreenIndex:" + index + " videoSplicing:" + mVideoSplicing);
        if (!checkIsApply()) return;
        if (!checkIsMainThread()) return;
        if (!checkIsPortrait()) return;

        if (mIsSdReplay && !mIsThreeZoom) {    // sd 卡回放，暂时不支持
            return;
        }

        // When full is requested, index 0 to 3 selects that single view and any other index does
        // nothing. Otherwise the stored grid or vertical-four choice is read again, or the grid
        // when mIsParseVertical is false, instead of popping the history.
        if (isFullEnable) {
            switch (index) {
                case 0:
                    setState(RealFourStateTag.TagPortraitSingle0State);
                    break;
                case 1:
                    setState(RealFourStateTag.TagPortraitSingle1State);
                    break;
                case 2:
                    setState(RealFourStateTag.TagPortraitSingle2State);
                    break;
                case 3:
                    setState(RealFourStateTag.TagPortraitSingle3State);
                    break;
                default:
                    break;
            }
        } else {
            setState(parseOriginPortraitTag());
        }
    }

    /**
     * 横屏点击某个通道切换为单画面
     *
     * @param chn 屏幕索引
     */
    public boolean landscapeSwitchSingleScreen(int chn) {
        // Any chn other than 1, 2 or 3 selects channel 0.
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;
        if (!checkIsLandscape()) return false;

        if (chn == 1) {
            return setState(RealFourStateTag.TagLandscapeSingle1State);
        } else if (chn == 2) {
            return setState(RealFourStateTag.TagLandscapeSingle2State);
        } else if (chn == 3) {
            return setState(RealFourStateTag.TagLandscapeSingle3State);
        } else {
            return setState(RealFourStateTag.TagLandscapeSingle0State);
        }
    }

    /**
     * 横屏单画面切换为多画面
     *
     * @param chn 主画面通道
     */
    public boolean landscapeSwitchMultiScreen(int chn) {
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;
        if (!checkIsLandscape()) return false;
        final RealFourStateTag[] landscapePicInPic = new RealFourStateTag[]{
                RealFourStateTag.TagLandscapeGridState,
                RealFourStateTag.TagLandscapeChn0WithThreePicInPicState,
                RealFourStateTag.TagLandscapeChn1WithThreePicInPicState,
                RealFourStateTag.TagLandscapeChn2WithThreePicInPicState,
                RealFourStateTag.TagLandscapeChn3WithThreePicInPicState
        };
        // The nearest grid or PiP in the landscape history decides between the grid and PiP, but a
        // PiP's channel comes from chn, not from the popped entry. Example: the stack is [Single2,
        // Chn1 PiP, grid] and chn is 3. Single2 is dropped, Chn1 PiP matches and Chn3 PiP is
        // entered, while grid stays in the stack. With no match the stack is emptied and the grid
        // is used.
        RealFourStateTag targetState;
        targetState = popToFirstIn(false, landscapePicInPic);
        if (targetState == RealFourStateTag.TagUnknown) {
            targetState = RealFourStateTag.TagLandscapeGridState;
        } else if (targetState != RealFourStateTag.TagLandscapeGridState) {
            // 横屏画中画，按主画面通道选择画中画状态
            if (chn == 1) {
                targetState = RealFourStateTag.TagLandscapeChn1WithThreePicInPicState;
            } else if (chn == 2) {
                targetState = RealFourStateTag.TagLandscapeChn2WithThreePicInPicState;
            } else if (chn == 3) {
                targetState = RealFourStateTag.TagLandscapeChn3WithThreePicInPicState;
            } else {
                targetState = RealFourStateTag.TagLandscapeChn0WithThreePicInPicState;
            }
        }

        return setState(targetState);
    }

    public boolean portraitSwitchScreen(int chn) {
        if (!checkIsApply()) return false;
        if (!checkIsMainThread()) return false;
        if (!checkIsPortrait()) return false;

        // chn outside 0 to 3 returns false with no change.
        switch (chn) {
            case 0:
                return setState(RealFourStateTag.TagPortraitSingle0State);
            case 1:
                return setState(RealFourStateTag.TagPortraitSingle1State);
            case 2:
                return setState(RealFourStateTag.TagPortraitSingle2State);
            case 3:
                return setState(RealFourStateTag.TagPortraitSingle3State);
            default:
                return false;
        }
    }

    /***********************************************************************************************
     * 状态判断
     **********************************************************************************************/
    public boolean isApply() {
        return mIsApply.get();
    }

    /**
     * Both getters follow mIsPortrait, so they report the live orientation only.
     */
    public RealFourStateTag getCurStateTag() {
        return mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
    }

    public RealFourEyeContextInfo getContentInfo() {
        return mIsPortrait ? mPortraitInfo : mLandscapeInfo;
    }

    /**
     * Only splicing and device id decide whether applyOrResume must rebuild the context.
     */
    public boolean isContextNotSame(int videoSplicing, int deviceId) {
        return this.getVideoSplicing() != videoSplicing
                || deviceId != this.getDeviceId();
    }

    public int getVideoSplicing() {
        return mVideoSplicing;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public static boolean isPicInPicState(RealFourStateTag stateTag) {
        return stateTag == RealFourStateTag.TagLandscapeChn0WithThreePicInPicState ||
                stateTag == RealFourStateTag.TagLandscapeChn1WithThreePicInPicState ||
                stateTag == RealFourStateTag.TagLandscapeChn2WithThreePicInPicState ||
                stateTag == RealFourStateTag.TagLandscapeChn3WithThreePicInPicState;
    }

    /**
     * @param stateTag 需要获取 mainChn 的 state tag
     * @return state 对应的 mainChn 不对应则返回 -1
     */
    public static int getMainChnForState(RealFourStateTag stateTag) {
        int mainChn;
        switch (stateTag) {
            case TagLandscapeChn0WithThreePicInPicState:
                mainChn = 0;
                break;
            case TagLandscapeChn1WithThreePicInPicState:
                mainChn = 1;
                break;
            case TagLandscapeChn2WithThreePicInPicState:
                mainChn = 2;
                break;
            case TagLandscapeChn3WithThreePicInPicState:
                mainChn = 3;
                break;
            default:
                mainChn = -1;
                break;
        }

        return mainChn;
    }

    /**
     * The inverse of getMainChnForState for channels 0 to 3. Any other value gives TagUnknown,
     * which setState rejects.
     */
    public static RealFourStateTag getPicStateWithMainChn(int mainChn) {
        switch (mainChn) {
            case 0:
                return RealFourStateTag.TagLandscapeChn0WithThreePicInPicState;
            case 1:
                return RealFourStateTag.TagLandscapeChn1WithThreePicInPicState;
            case 2:
                return RealFourStateTag.TagLandscapeChn2WithThreePicInPicState;
            case 3:
                return RealFourStateTag.TagLandscapeChn3WithThreePicInPicState;
            default:
                return RealFourStateTag.TagUnknown;
        }
    }

    public static boolean isPortraitVerticalFourState(RealFourStateTag stateTag) {
        return stateTag == RealFourStateTag.TagPortraitVerticalFourState ||
                stateTag == RealFourStateTag.TagPortraitVerticalFourWithThumbState;
    }

    /**
     * Covers both orientations and matches the set that GetDoubleClickSingleTag returns.
     */
    public static boolean isSingleTag(RealFourStateTag stateTag) {
        return stateTag == RealFourStateTag.TagPortraitSingle0State ||
                stateTag == RealFourStateTag.TagPortraitSingle1State ||
                stateTag == RealFourStateTag.TagPortraitSingle2State ||
                stateTag == RealFourStateTag.TagPortraitSingle3State ||
                stateTag == RealFourStateTag.TagLandscapeSingle0State ||
                stateTag == RealFourStateTag.TagLandscapeSingle1State ||
                stateTag == RealFourStateTag.TagLandscapeSingle2State ||
                stateTag == RealFourStateTag.TagLandscapeSingle3State;
    }

    /**
     * The width is the shorter screen side, and the height is a 16:9 player plus 40dp above and
     * below. playerWidth * 9 / 16 is int arithmetic, truncated before widening. Example: 1080
     * gives 607, and if 40dp is 120px the pair is (1080.0, 847.0).
     */
    public static Pair<Double, Double> getPortraitGridPlayerSize(Context context) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int playerWidth = Math.min(screenWidth, screenHeight);
        float playerMargin = DimenUtil.dp2pxFloat(context, 40);
        double playerHeight = playerWidth * 9 / 16;
        return Pair.create((double) playerWidth, 2 * playerMargin + playerHeight);
    }

    /**
     * Passes no layout and no icon, so textView must be non-null because its size is read.
     */
    public static Pair<Integer, Integer> getFourCamTextViewMargin(Context context, RealFourStateTag stateTag,
                                                                  RenderInfo renderInfo, TextView textView) {
        return getFourCamTextViewMargin(context, stateTag, renderInfo, null, null, textView);
    }

    /**
     * Computes where a channel label sits for a tag: a left and top margin in pixels, 8dp each
     * unless the tag's case sets other values. The GL view size comes from renderInfo, and the
     * label size comes from textLayout when given, otherwise from textView.
     */
    public static Pair<Integer, Integer> getFourCamTextViewMargin(Context context, RealFourStateTag stateTag,
                                           RenderInfo renderInfo, LinearLayout textLayout, TextView iconIv, TextView textView) {
        int leftMargin = DimenUtil.dp2pxInt(context, 8);
        int topMargin = leftMargin;
        int width = (int) renderInfo.glViewWidth;
        int height = (int) renderInfo.glViewHeight;
        int textWidth = textLayout != null ? textLayout.getWidth() : textView.getWidth();
        int textHeight = textLayout != null ? textLayout.getHeight() : textView.getHeight();
        // A width or height of 0 means the view has not been measured yet. The size is then
        // estimated from the text; when textLayout is given, iconIv must be non-null. The
        // estimated width is padding start, plus 19dp unless the icon is GONE, plus text width,
        // plus padding end. The estimated height is the vertical padding plus the larger of 15dp
        // and the text height.
        if (textWidth == 0 || textHeight == 0) {
            Pair<Integer, Integer> wh = TextViewUtils.getTextViewSize(textView);
            if (textLayout != null) {
                // 尚未测量时，按内边距、图标和文本大小估算布局宽高
                int paddingLeft = textLayout.getPaddingStart();
                int paddingRight = textLayout.getPaddingEnd();
                textWidth = paddingLeft + (iconIv.getVisibility() == View.GONE ? 0 : DimenUtil.dp2pxInt(context, 19)) +
                        wh.first + paddingRight;
                int paddingTop = textLayout.getPaddingTop();
                int paddingBottom = textLayout.getPaddingBottom();
                int icontX = DimenUtil.dp2pxInt(context, 15);
                textHeight = paddingTop + Math.max(icontX, wh.second) + paddingBottom;
            } else {
                textWidth = wh.first;
                textHeight = wh.second;
            }
        }

        // TagUnknown falls to default and keeps 8dp for both margins.
        switch (stateTag) {
            case TagPortraitGridState:
                leftMargin = DimenUtil.dp2pxInt(context, 8);
                if (textLayout != null) {
                    float playerMargin = DimenUtil.dp2pxFloat(context, 40);
                    // The top margin is negative here. Example: with 40dp as 120px and a label
                    // 60px tall, it is -60 - 30 = -90.
                    topMargin = (int) (-playerMargin / 2 - textHeight / 2f);
                } else {
                    topMargin = DimenUtil.dp2pxInt(context, 8);
                }
                break;
            case TagPortraitVerticalFourState:
            case TagPortraitVerticalFourWithThumbState:
                // Centres the label across the GL view width. Example: width 1080 and label 200
                // give 440.
                leftMargin = (width - textWidth) / 2;
                topMargin = DimenUtil.dp2pxInt(context, 8);
                break;
            case TagPortraitSingle0State:
            case TagPortraitSingle1State:
            case TagPortraitSingle2State:
            case TagPortraitSingle3State:
                {
                    leftMargin = DimenUtil.dp2pxInt(context, 8);
                    // Takes the height left over beyond a 16:9 area of the view width. Example:
                    // 1080x1500 gives 1500 - 607.5 = 892.5. Without a layout and with 8dp as 24px,
                    // the top is 446.25 + 24, truncated to 470. With a layout, 40dp as 120px and a
                    // 60px label, it is 446.25 - 90, truncated to 356.
                    float playerHeight = height - ((width / 16f) * 9);
                    if (textLayout != null) {
                        float playerMargin = DimenUtil.dp2pxFloat(context, 40);
                        topMargin = (int) (playerHeight / 2f - (playerMargin - textHeight / 2f));
                    } else {
                        topMargin = (int) (playerHeight / 2f + DimenUtil.dp2pxInt(context, 8));
                    }

                    break;
                }
            case TagLandscapeGridState:
                // Centres the label within the width of viewer 0 from renderInfo.
                leftMargin = (renderInfo.getViewerSize(0).first - textWidth) / 2;
                topMargin = DimenUtil.dp2pxInt(context, 8);
                break;

            case TagLandscapeChn0WithThreePicInPicState:
            case TagLandscapeChn1WithThreePicInPicState:
            case TagLandscapeChn2WithThreePicInPicState:
            case TagLandscapeChn3WithThreePicInPicState:
            case TagLandscapeSingle0State:
            case TagLandscapeSingle1State:
            case TagLandscapeSingle2State:
            case TagLandscapeSingle3State:
                // PiP and landscape single views put the label 8dp from the left and 48dp from the
                // top.
                leftMargin = DimenUtil.dp2pxInt(context, 8);
                topMargin = DimenUtil.dp2pxInt(context, 48);
                break;
            default:
                break;
        }

        return Pair.create(leftMargin, topMargin);
    }

    public static boolean getFourCamTextViewVisible(RealFourStateTag stateTag, int chn) {
        // A channel outside 0 to 3 is always hidden. Single and PiP tags show only their own
        // channel's label, and grid, vertical-four and unknown tags show all labels.
        if (chn < 0 || chn >= 4) {
            return false;
        }

        boolean isVisible;
        switch (stateTag) {
            case TagPortraitSingle0State:
            case TagLandscapeChn0WithThreePicInPicState:
            case TagLandscapeSingle0State:
                isVisible = chn == 0;
                break;
            case TagPortraitSingle1State:
            case TagLandscapeChn1WithThreePicInPicState:
            case TagLandscapeSingle1State:
                isVisible = chn == 1;
                break;
            case TagPortraitSingle2State:
            case TagLandscapeChn2WithThreePicInPicState:
            case TagLandscapeSingle2State:
                isVisible = chn == 2;
                break;
            case TagPortraitSingle3State:
            case TagLandscapeChn3WithThreePicInPicState:
            case TagLandscapeSingle3State:
                isVisible = chn == 3;
                break;
            default:
                isVisible = true;
                break;
        }

        return isVisible;
    }

    public static boolean isTargetTagInTags(RealFourStateTag stateTag, RealFourStateTag... comparedTags) {
        // A null or empty tag list counts as a match, so any tag passes.
        if (comparedTags == null || comparedTags.length == 0) {
            return true;
        }

        for (RealFourStateTag tag : comparedTags) {
            if (stateTag == tag) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a new array on each call with all eight single tags from both orientations.
     */
    private static RealFourStateTag[] GetDoubleClickSingleTag() {
        return new RealFourStateTag[]{
                RealFourStateTag.TagPortraitSingle0State,
                RealFourStateTag.TagPortraitSingle1State,
                RealFourStateTag.TagPortraitSingle2State,
                RealFourStateTag.TagPortraitSingle3State,
                RealFourStateTag.TagLandscapeSingle0State,
                RealFourStateTag.TagLandscapeSingle1State,
                RealFourStateTag.TagLandscapeSingle2State,
                RealFourStateTag.TagLandscapeSingle3State
        };
    }

    private RealFourStateTag parseOriginPortraitTag() {
        RealFourStateTag result = RealFourStateTag.TagPortraitGridState;
        // Defaults to the grid. The stored per-device display mode is read only when a context is
        // known and mIsParseVertical is set; a stored non-grid mode gives the vertical-four
        // variant the thumbnail flags select.
        if (mContext != null && mIsParseVertical) {
            boolean isVerticalGrid = SPUtil.isFourEyeDisplayModeGrid(mContext, mDeviceId);
            if (!isVerticalGrid) {
                result = getCurrentVerticalFourState();
            }
            LogUtil.v(TAG, "parseOriginPortraitTag videoSplicing:" + mVideoSplicing +
                    " isVerticalGrid:" + isVerticalGrid + " tag:" + result +
                    " mIsParseVertical:" + mIsParseVertical);
        }

        return result;
    }

    /**
     * Example: enable true and visible false give the plain vertical-four tag.
     */
    private RealFourStateTag getCurrentVerticalFourState() {
        // 只有开启竖屏缩略图开关后显示缩略图竖屏四镜头
        if (mIsThumbWinEnable && mIsThumbWinVisible) {
            return RealFourStateTag.TagPortraitVerticalFourWithThumbState;
        }
        return RealFourStateTag.TagPortraitVerticalFourState;
    }

    /**
     * Saves the replaced tag to the history, which is the usual path for user-driven switches.
     */
    private boolean setState(RealFourStateTag tag) {
        return setState(tag, true);
    }

    /**
     * Performs one transition: exit the old live state, update the target orientation's tag and
     * stack, enter the new state, then notify the listener. A no-op that returns true when the
     * target already equals the live tag. Callers are expected to have checked apply and the main
     * thread.
     */
    private boolean setState(RealFourStateTag tag, boolean isSaveToStack) {
        // old is read before mIsPortrait changes, so on a rotation it is the tag of the
        // orientation being left.
        RealFourStateTag old = mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
        if (old == tag) {       // 相同状态，直接返回
            return true;
        }

        FourEyePlayState oldState = stateMap.get(old);
        FourEyePlayState newState = stateMap.get(tag);

        // TagUnknown or any tag missing from stateMap is rejected here, before anything changes.
        if (newState == null) {
            LogUtil.e(TAG, "setState[" + tag + "] HashMap<RealThreeStateTag, PlayState> stateMap 不存在对应的 PlayState");
            return false;
        }

        // The orientation flag switches before the old state's exit runs. If exit or enter then
        // returns false, the flag keeps the new orientation.
        boolean curTagIsPortrait = mIsPortrait = tag.tagIsPortrait;
        LogUtil.i(TAG, "setState [" + old + "] -> [" + tag + "]");

        // When exit fails, the stacks and current tags are untouched and no callback is sent.
        if (oldState != null && !oldState.exit(this)) {
            LogUtil.e(TAG, "setState oldState " + oldState + " exit fail. maybe state not enter");
            return false;
        }

        FourEyePlayState prevState;
        // The pushed tag and prevState both come from the target orientation's remembered tag, not
        // from old. Example: moving from portrait grid to Chn2 PiP pushes the remembered landscape
        // tag, say Chn0 PiP, onto the landscape stack.
        if (curTagIsPortrait) {
            if (isSaveToStack) {
                mPortraitTagStack.push(mCurPortraitStateTag);
            }
            prevState = stateMap.get(mCurPortraitStateTag);
            mCurPortraitStateTag = tag;
        } else {
            if (isSaveToStack) {
                mLandscapeTagStack.push(mCurLandscapeStateTag);
            }
            prevState = stateMap.get(mCurLandscapeStateTag);
            mCurLandscapeStateTag = tag;
        }

        newState.setPrevState(prevState);

        // When enter fails, the new tag is already current and the push already made.
        // mPrevStateTag is not updated and no callback is sent.
        if (!newState.enter(this)) {
            LogUtil.e(TAG, "setState newState " + newState + " enter fail. maybe state not exit");
            return false;
        }

        mPrevStateTag = old;
        // The listener gets the info object of the orientation just entered.
        if (onStateChange != null) {
            onStateChange.onStateChange(old, tag, mIsPortrait ? mPortraitInfo : mLandscapeInfo);
        }

        return true;
    }

    /**
     * Pops entries until one is in tags and returns it. Every entry popped before it is dropped,
     * and with no match the whole stack is emptied and TagUnknown returned. A null or empty tag
     * list returns TagUnknown without popping.
     */
    private RealFourStateTag popToFirstIn(boolean isPortrait, RealFourStateTag... tags) {
        if (tags == null || tags.length == 0) {
            return RealFourStateTag.TagUnknown;
        }

        ArrayDeque<RealFourStateTag> tagStack = isPortrait ? mPortraitTagStack : mLandscapeTagStack;
        RealFourStateTag result = RealFourStateTag.TagUnknown;
        while (!tagStack.isEmpty()) {
            RealFourStateTag popState = tagStack.pop();
            LogUtil.v(TAG, "popToFirstNotIn popState:" + popState);
            for (RealFourStateTag tag : tags) {
                if (popState == tag) {
                    return popState;
                }
            }
        }

        return result;
    }

    /**
     * Pops entries until one is not in tags and returns it, dropping the matching ones before it.
     * With no such entry the stack ends empty and TagUnknown is returned. A null or empty tag list
     * pops just the top entry.
     */
    private RealFourStateTag popToFirstNotIn(boolean isPortrait, RealFourStateTag... tags) {
        if (tags == null || tags.length == 0) {
            return popState(isPortrait);
        }

        ArrayDeque<RealFourStateTag> tagStack = isPortrait ? mPortraitTagStack : mLandscapeTagStack;
        RealFourStateTag result = RealFourStateTag.TagUnknown;
        while (!tagStack.isEmpty()) {
            RealFourStateTag popState = tagStack.pop();
            LogUtil.v(TAG, "popToFirstNotIn popState:" + popState);
            boolean match = false;
            for (RealFourStateTag tag : tags) {
                if (popState == tag) {
                    match = true;
                    break;
                }
            }

            if (!match) {
                result = popState;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the top of the chosen stack, or TagUnknown when that stack is empty.
     */
    private RealFourStateTag popState(boolean isPortrait) {
        RealFourStateTag result = RealFourStateTag.TagUnknown;

        if (isPortrait) {
            if (!mPortraitTagStack.isEmpty()) {
                result = mPortraitTagStack.pop();
            }
        } else {
            if (!mLandscapeTagStack.isEmpty()) {
                result = mLandscapeTagStack.pop();
            }
        }

        if (result != RealFourStateTag.TagUnknown) {
            LogUtil.v(TAG, "popState:" + result);
        }

        return result;
    }

    /**
     * Package-private accessors, so that classes in this package can read or replace the info
     * objects the listener receives.
     */
    RealFourEyeContextInfo getPortraitInfo() {
        return mPortraitInfo;
    }

    void setPortraitInfo(RealFourEyeContextInfo info) {
        LogUtil.v(TAG, "setPortraitInfo " + info);
        mPortraitInfo = info;
    }

    RealFourEyeContextInfo getLandscapeInfo() {
        return mLandscapeInfo;
    }

    void setLandscapeInfo(RealFourEyeContextInfo landscapeInfo) {
        mLandscapeInfo = landscapeInfo;
    }


    /**
     * These checks only log and report; the callers decide to return early.
     */
    private boolean checkIsApply() {
        boolean isApply = mIsApply.get();
        if (!isApply) {
            LogUtil.e(TAG, "checkIsApply error not apply " + LogUtil.getCallStackTraceInfo());
        }
        return isApply;
    }

    private boolean checkIsMainThread() {
        // Compares Looper identities, so a thread without a Looper also fails the check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.e(TAG, "checkIsMainThread error not main thread " + LogUtil.getCallStackTraceInfo());
            return false;
        }

        return true;
    }

    private boolean checkIsPortrait() {
        if (!mIsPortrait) {
            LogUtil.e(TAG, "checkIsPortrait not Portrait now " + LogUtil.getCallStackTraceInfo());
        }
        return mIsPortrait;
    }

    private boolean checkIsLandscape() {
        if (mIsPortrait) {
            LogUtil.e(TAG, "checkIsLandscape not Landscape now " + LogUtil.getCallStackTraceInfo());
        }
        return !mIsPortrait;
    }

    /**
     * Each tag carries its orientation, and setState uses it to pick the stack, the current-tag
     * field and mIsPortrait.
     */
    public enum RealFourStateTag {
        /**
         * TagUnknown is flagged portrait but has no entry in stateMap. It serves as the none value
         * for apply's old tag, exitContext's new tag and failed stack searches.
         */
        TagUnknown(true),
        TagPortraitGridState(true),
        TagPortraitVerticalFourState(true),
        TagPortraitVerticalFourWithThumbState(true),
        TagPortraitSingle0State(true),
        TagPortraitSingle1State(true),
        TagPortraitSingle2State(true),
        TagPortraitSingle3State(true),

        TagLandscapeGridState(false),
        TagLandscapeChn0WithThreePicInPicState(false),
        TagLandscapeChn1WithThreePicInPicState(false),
        TagLandscapeChn2WithThreePicInPicState(false),
        TagLandscapeChn3WithThreePicInPicState(false),
        TagLandscapeSingle0State(false),
        TagLandscapeSingle1State(false),
        TagLandscapeSingle2State(false),
        TagLandscapeSingle3State(false);

        public final boolean tagIsPortrait;

        private RealFourStateTag(boolean isPortrait) {
            tagIsPortrait = isPortrait;
        }
    }


    /**
     * apply reads these fields directly to seed orientation, toolbar visibility and PTZ
     * visibility. The PTZ flag defaults to false unless the three-argument constructor is used.
     */
    public static class UIState {
        private boolean isPortraitToolBarVisible;
        private boolean isPortraitPtzVisible = false;
        private boolean isPortrait;

        public UIState(boolean isPortrait) {
            this.isPortrait = isPortrait;
        }

        public UIState(boolean isPortraitToolBarVisible, boolean isPortrait) {
            this.isPortraitToolBarVisible = isPortraitToolBarVisible;
            this.isPortrait = isPortrait;
        }

        public UIState(boolean isPortraitToolBarVisible, boolean isPortrait, boolean isPortraitPtzVisible) {
            this.isPortraitToolBarVisible = isPortraitToolBarVisible;
            this.isPortrait = isPortrait;
            this.isPortraitPtzVisible = isPortraitPtzVisible;
        }

        @Override
        public String toString() {
            return "UIState{" +
                    "isPortraitToolBarVisible=" + isPortraitToolBarVisible +
                    '}';
        }
    }

    /**
     * Fires after apply with TagUnknown as the old tag, after each successful setState, on
     * re-announcements, and after a successful exit with TagUnknown as the new tag. info is the
     * info object of the live orientation.
     */
    public interface OnStateChange {
        void onStateChange(RealFourStateTag oldTag, RealFourStateTag curTag, RealFourEyeContextInfo info);
    }
}
