/*
 * Keeps a three-camera player's layout as a state machine over RealThreeStateTag values, each
 * mapped in stateMap to a PlayState whose enter and exit do the layout work. apply fixes the
 * starting portrait and landscape tags and enters the one for the current orientation. After that,
 * most UI events (rotation, swipes, double clicks, picture-in-picture taps, thumbnail and PTZ
 * window changes) pick a target tag and go through setState, which exits the old state, enters the
 * new one and tells the OnStateChange listener. Portrait and landscape each keep a stored current
 * tag and a history stack, so a rotation restores the other orientation's layout and popping the
 * stack leads back out of single-camera views. The event methods refuse to act before apply or off
 * the Android main thread, and exitContext ends the session; static helpers map tags to main
 * channels and pip tags and place and show camera name labels.
 */
package com.ralnoto.v380pro.utils.playerState.realThreeEye;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.RenderInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.TextViewUtils;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class RealThreeEyePlayContext {

    /**
     * The identity hash in the log tag tells apart the logs of several contexts alive at the same
     * time.
     */
    private final String TAG = "RealThreeEyePlayContext_" + Integer.toHexString(hashCode());

    private int mVideoSplicing;
    private int mVsPos;
    private int mDeviceId;
    private boolean mIsNoSplice;
    private int mMaxHDVsCount;

    /**
     * When mIsSdReplay, mIsNoSplice and mMaxHDVsCount == 1 all hold, the context runs in a fixed
     * single-camera mode: apply and setPortrait choose only single tags, and most layout events
     * are refused.
     */
    private final boolean mIsSdReplay;
    /**
     * When false, parseOriginPortraitTag skips the saved display preference and always starts
     * portrait on a pin tag.
     */
    private final boolean mIsParseVertical;

    /**
     * Set by apply before the starting tag is parsed; null until apply runs, in which case the
     * saved preference is not read.
     */
    private Context mContext;
    /**
     * Each state object is built once per context and reused for every transition, so whatever it
     * keeps lives as long as this context.
     */
    private final RealThreePlayStates.PortraitPinState statePin = new RealThreePlayStates.PortraitPinState();
    private final RealThreePlayStates.PortraitReversePinState stateReversePin = new RealThreePlayStates.PortraitReversePinState();//上下反转画中画
    private final RealThreePlayStates.PortraitVerticalThreeState stateVerticalThree = new RealThreePlayStates.PortraitVerticalThreeState();
    private final RealThreePlayStates.PortraitVerticalThreeWithThumbState stateVerticalThreeWithThumb = new RealThreePlayStates.PortraitVerticalThreeWithThumbState();
    private final RealThreePlayStates.PortraitSingle0State statePortraitSingle0 = new RealThreePlayStates.PortraitSingle0State();
    private final RealThreePlayStates.PortraitSingle1State statePortraitSingle1 = new RealThreePlayStates.PortraitSingle1State();
    private final RealThreePlayStates.PortraitSingle2State statePortraitSingle2 = new RealThreePlayStates.PortraitSingle2State();
    private final RealThreePlayStates.LandscapeTwoMergeWithPicInPicState stateLandscapeTwoMergeWithPicInPic = new RealThreePlayStates.LandscapeTwoMergeWithPicInPicState();
    private final RealThreePlayStates.LandscapeChn0WithTwoPicInPicState stateLandscapeChn0WithTwoPicInPic = new RealThreePlayStates.LandscapeChn0WithTwoPicInPicState();
    private final RealThreePlayStates.LandscapeChn1WithTwoPicInPicState stateLandscapeChn1WithTwoPicInPic = new RealThreePlayStates.LandscapeChn1WithTwoPicInPicState();
    private final RealThreePlayStates.LandscapeChn2WithTwoPicInPicState stateLandscapeChn2WithTwoPicInPic = new RealThreePlayStates.LandscapeChn2WithTwoPicInPicState();
    private final RealThreePlayStates.LandscapeTwoMergeState stateLandscapeTwoMerge = new RealThreePlayStates.LandscapeTwoMergeState();
    private final RealThreePlayStates.LandscapeOneState stateLandscapeOne = new RealThreePlayStates.LandscapeOneState();
    private final RealThreePlayStates.LandscapeSingle0State stateLandscapeSingle0 = new RealThreePlayStates.LandscapeSingle0State();
    private final RealThreePlayStates.LandscapeSingle1State stateLandscapeSingle1 = new RealThreePlayStates.LandscapeSingle1State();
    private final RealThreePlayStates.LandscapeSingle2State stateLandscapeSingle2 = new RealThreePlayStates.LandscapeSingle2State();
    /**
     * Tag left by the last successful setState; reported as fromState when resumeCurState or
     * setAgainCurState re-announce the current tag, and reset to TagUnknown by apply.
     */
    private RealThreeStateTag mPrevStateTag;


    /**
     * Listener told of every transition; apply replaces it and exitContext clears it after the
     * final notification.
     */
    public OnStateChange onStateChange;


    /**
     * Declared after the state fields, so the instance initializer of this anonymous HashMap
     * subclass sees them already built. TagUnknown has no entry: a lookup of it gives null, which
     * setState treats as a refused target and apply and exitContext treat as nothing to enter or
     * exit.
     */
    public final HashMap<RealThreeStateTag, PlayState> stateMap = new HashMap<RealThreeStateTag, PlayState>() {{
        put(RealThreeStateTag.TagPortraitPinState, statePin);
        put(RealThreeStateTag.TagPortraitReversePinState, stateReversePin);
        put(RealThreeStateTag.TagPortraitVerticalThreeState, stateVerticalThree);
        put(RealThreeStateTag.TagPortraitVerticalThreeWithThumbState, stateVerticalThreeWithThumb);
        put(RealThreeStateTag.TagPortraitSingle0State, statePortraitSingle0);
        put(RealThreeStateTag.TagPortraitSingle1State, statePortraitSingle1);
        put(RealThreeStateTag.TagPortraitSingle2State, statePortraitSingle2);
        put(RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState, stateLandscapeTwoMergeWithPicInPic);
        put(RealThreeStateTag.TagLandscapeTwoMergeState, stateLandscapeTwoMerge);
        put(RealThreeStateTag.TagLandscapeOneState, stateLandscapeOne);
        put(RealThreeStateTag.TagLandscapeSingle0State, stateLandscapeSingle0);
        put(RealThreeStateTag.TagLandscapeSingle1State, stateLandscapeSingle1);
        put(RealThreeStateTag.TagLandscapeSingle2State, stateLandscapeSingle2);
        put(RealThreeStateTag.TagLandscapeChn0WithTwoPicInPicState, stateLandscapeChn0WithTwoPicInPic);
        put(RealThreeStateTag.TagLandscapeChn1WithTwoPicInPicState, stateLandscapeChn1WithTwoPicInPic);
        put(RealThreeStateTag.TagLandscapeChn2WithTwoPicInPicState, stateLandscapeChn2WithTwoPicInPic);
    }};

    /**
     * Raised by apply and cleared by exitContext; most event methods log, do nothing and return
     * false while it is false.
     */
    private AtomicBoolean mIsApply = new AtomicBoolean(false);

    /**
     * Chooses which of the two stored tags, info objects and stacks are live. setState rewrites it
     * from the target tag's tagIsPortrait, which is how a rotation is carried out.
     */
    private boolean mIsPortrait = true;
    /**
     * apply only ever lowers it (for a vertical-three start) and switchPinAndVerticalThreeState
     * sets it; portraitSwipe reads it to decide whether the IoT camera order applies.
     */
    private boolean mIsPin = true;//竖屏三目是否是画中画

    /**
     * Read only by landscapeSwipe, where HD together with mIsNoSplice and a max HD count of 1
     * blocks the merged/one-channel toggle.
     */
    private boolean mIsHD;

    /**
     * Replaced with fresh objects on every apply; the package setters below can swap them, and the
     * listener always receives the one matching the active orientation.
     */
    private RealThreeEyeContextInfo mPortraitInfo = new RealThreeEyeContextInfo();
    private RealThreeEyeContextInfo mLandscapeInfo = new RealThreeEyeContextInfo();

    /**
     * 缩略图显示状态
     */
    private boolean mIsThumbWinEnable = false;
    private boolean mIsThumbWinVisible = false;//缩略图是显示、隐藏
    /**
     * Both tags are kept at once: the inactive orientation's tag remembers the layout to restore
     * on rotation, and some setters change it directly without entering any state.
     */
    private RealThreeStateTag mCurPortraitStateTag;
    private RealThreeStateTag mCurLandscapeStateTag;
    /**
     * Stored even when the call that sets it is refused; apply reads it to decide whether a
     * portrait start drops straight to a single camera.
     */
    private boolean mIsPortraitPtzShow = false;
    /**
     * True only when showing the PTZ window moved a vertical-three layout to a single camera, so
     * hiding the window knows whether to pop back.
     */
    private boolean mIsSwitchSingleCamWhenShowPtz = false;

    /**
     * 竖屏、横屏的状态栈
     */
    private final ArrayDeque<RealThreeStateTag> mPortraitTagStack = new ArrayDeque<>();
    /**
     * Each stack holds earlier tags of its orientation, newest on top; setState pushes the tag
     * being replaced unless told not to, and the pop helpers discard entries as they search.
     */
    private final ArrayDeque<RealThreeStateTag> mLandscapeTagStack = new ArrayDeque<>();

    /**
     * Default context: reads the saved vertical preference and is not in SD replay.
     */
    public RealThreeEyePlayContext() {
        this(true);
    }

    public RealThreeEyePlayContext(boolean isParseVertical) {
        this(isParseVertical, false);
    }

    /**
     * Both flags are fixed for the life of the context; apply cannot change them.
     */
    public RealThreeEyePlayContext(boolean isParseVertical, boolean isSdReplay) {
        this.mIsParseVertical = isParseVertical;
        this.mIsSdReplay = isSdReplay;
    }

    /**
     * Short form with vsPos 0, noSplice false and maxHDVsCount 0, so the fixed single-camera mode
     * is never chosen from here.
     */
    public boolean applyOrResume(Context context,
                                 int videoSplicing,
                                 int deviceId,
                                 UIState uiState,
                                 OnStateChange onStateChange) {
        return applyOrResume(context, videoSplicing, 0, deviceId, false, 0, uiState, onStateChange);
    }

    /**
     * Returns false off the main thread. A context already applied for the same videoSplicing,
     * deviceId and noSplice is only resumed, so new vsPos, maxHDVsCount, uiState and listener are
     * then ignored. A different device or layout exits the old session first, so its current
     * state's exit runs before the new apply.
     */
    public boolean applyOrResume(Context context,
                                 int videoSplicing,
                                 int vsPos,
                                 int deviceId,
                                 boolean noSplice,
                                 int maxHDVsCount,
                                 UIState uiState,
                                 OnStateChange onStateChange) {
        LogUtil.d(TAG, "applyOrResume videoSplicing[" + videoSplicing + "]" +
                " vsPos[" + vsPos + "]" +
                " deviceId[" + deviceId + "]" +
                " isNoSplice[" + noSplice + "]" +
                " maxHDVsCount[" + maxHDVsCount + "] " +
                LogUtil.getCallStackTraceInfo());
        if (checkIsMainThread()) {
            if (isApply()) {
                if (isContextNotSame(videoSplicing, deviceId, noSplice)) {
                    exitContext();
                    return apply(context, videoSplicing, vsPos, deviceId, noSplice,
                            maxHDVsCount, uiState, onStateChange);
                } else {
                    resumeCurState();
                    return true;
                }
            } else {
                return apply(context, videoSplicing, vsPos, deviceId, noSplice,
                        maxHDVsCount, uiState, onStateChange);
            }
        } else {
            return false;
        }
    }

    /**
     * Starts a session without checking the thread or an earlier session, so callers that need the
     * old state exited go through applyOrResume. It stores the parameters, picks the starting tag
     * for both orientations, clears both stacks and info objects, then enters the active
     * orientation's tag. It returns true even when enter fails or no state maps to the tag.
     */
    public boolean apply(Context context,
                         int videoSplicing,
                         int vsPos,
                         int deviceId,
                         boolean noSplice,
                         int maxHDVsCount,
                         UIState uiState, OnStateChange onStateChange) {
        boolean ok = false;
        mContext = context;
        mVideoSplicing = videoSplicing;
        mVsPos = vsPos;
        mDeviceId = deviceId;
        this.mIsNoSplice = noSplice;
        this.mMaxHDVsCount = maxHDVsCount;
        // A null uiState keeps the orientation, thumbnail visibility and PTZ flags left from any
        // earlier session of this instance.
        if (uiState != null) {
            mIsPortrait = uiState.isPortrait;
            this.mIsThumbWinVisible = uiState.isPortraitToolBarVisible;
            this.mIsPortraitPtzShow = uiState.isPortraitPtzVisible;
        }
        this.onStateChange = onStateChange;
        // In the fixed single-camera mode the starting camera comes from the viewer window of the
        // first channel: 1 picks camera 1, 2 picks camera 2, any other value camera 0, for both
        // orientations alike.
        if (this.mIsSdReplay && this.mIsNoSplice && this.mMaxHDVsCount == 1) {
            int viewerWnd = HSDisplayUtils.getViewerWnd(vsPos, ScreenNicknameUtils.getVsChn(vsPos, 0));
            if (viewerWnd == 1) {
                this.mCurPortraitStateTag = RealThreeStateTag.TagPortraitSingle1State;
                mCurLandscapeStateTag = RealThreeStateTag.TagLandscapeSingle1State;
            } else if (viewerWnd == 2) {
                this.mCurPortraitStateTag = RealThreeStateTag.TagPortraitSingle2State;
                mCurLandscapeStateTag = RealThreeStateTag.TagLandscapeSingle2State;

            } else {
                this.mCurPortraitStateTag = RealThreeStateTag.TagPortraitSingle0State;
                mCurLandscapeStateTag = RealThreeStateTag.TagLandscapeSingle0State;
            }
        } else {
            // mContext and mDeviceId must already be set here, because parseOriginPortraitTag
            // reads the saved display mode with them.
            this.mCurPortraitStateTag = parseOriginPortraitTag();
            mCurLandscapeStateTag = RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState;
        }

        // A vertical-three start means portrait is not in pin mode; apply never sets mIsPin back
        // to true.
        if (this.mCurPortraitStateTag == RealThreeStateTag.TagPortraitVerticalThreeState
                || this.mCurPortraitStateTag == RealThreeStateTag.TagPortraitVerticalThreeWithThumbState) {
            mIsPin = false;
        }


        RealThreeStateTag curStateTag = mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
        LogUtil.i(TAG, "apply [" + mIsPortrait + "]" + " -> [" + curStateTag + "] "
                + this + " " + LogUtil.getCallStackTraceInfo());
        // For a null lookup nothing is entered, yet the session still counts as applied.
        PlayState curState = stateMap.get(curStateTag);
        // The flag is raised before enter so that the showOrHidePortraitPtzWindow call below
        // passes its applied check.
        mIsApply.set(true);
        mPortraitTagStack.clear();
        mLandscapeTagStack.clear();
        mPrevStateTag = RealThreeStateTag.TagUnknown;
        // Fresh info objects exist before enter, so the entered state fills the same ones the
        // listener will receive.
        mLandscapeInfo = new RealThreeEyeContextInfo();
        mPortraitInfo = new RealThreeEyeContextInfo();
        boolean wantEnter = true;
        if (curState != null) {
            ok = curState.enter(this);
            if (ok) {
                // With the PTZ window open in portrait the context tries to switch to single
                // camera 0; when that setState succeeds it has already notified the listener, so
                // the start notification is skipped to avoid a second callback.
                if (mIsPortrait && mIsPortraitPtzShow) {
                    wantEnter = !showOrHidePortraitPtzWindow(true, 0);
                }
                if (wantEnter) {
                    if (this.onStateChange != null) {
                        // TagUnknown as fromState marks the first state of a session.
                        this.onStateChange.onStateChange(RealThreeStateTag.TagUnknown, curStateTag,
                                mIsPortrait ? mPortraitInfo : mLandscapeInfo);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Exits the current state only while applied, notifying the listener with TagUnknown as target
     * when exit succeeds. Whatever happens, the listener is dropped, the applied flag cleared and
     * true returned; the stored tags and stacks are left as they were.
     */
    public boolean exitContext() {
        RealThreeStateTag curStateTag = mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
        LogUtil.i(TAG, "exitContext curState:" + curStateTag + " " + this + " " + LogUtil.getCallStackTraceInfo());
        boolean ok = false;
        PlayState curState = stateMap.get(curStateTag);
        if (curState != null) {
            if (mIsApply.get()) {
                ok = curState.exit(this);
                if (ok) {
                    if (this.onStateChange != null) {
                        this.onStateChange.onStateChange(curStateTag, RealThreeStateTag.TagUnknown,
                                mIsPortrait ? mPortraitInfo : mLandscapeInfo);
                    }
                }
            }
        }
        onStateChange = null;
        mIsApply.set(false);
        return true;
    }

    /**
     * Re-announces the current tag with the last previous tag, without exiting or entering
     * anything; nothing happens before apply or off the main thread.
     */
    public void setAgainCurState() {
        LogUtil.i(TAG, "【UIEvent】setAgainCurState prevTag[" + mPrevStateTag
                + "]  curTag[" + getCurStateTag() + "]" + LogUtil.getCallStackTraceInfo());
        if (!checkIsApply() || !checkIsMainThread()) {
            return;
        }
        RealThreeStateTag curStateTag = getCurStateTag();
        PlayState curState = stateMap.get(curStateTag);
        if (curState != null) {
            if (this.onStateChange != null) {
                this.onStateChange.onStateChange(mPrevStateTag, curStateTag, getContentInfo());
            }
        }
    }

    /**
     * Re-announces the current layout, except that a single-camera view is left for the most
     * recent non-single tag in that orientation's stack.
     */
    public void resumeCurState() {
        LogUtil.v(TAG, "【UIEvent】resumeCurState prevTag[" + mPrevStateTag
                + "]  curTag[" + getCurStateTag() + "]"
                + " mIsPortraitPtzShow[" + mIsPortraitPtzShow + "] "
                + LogUtil.getCallStackTraceInfo());
        if (!checkIsApply() || !checkIsMainThread()) {
            return;
        }
        RealThreeStateTag curStateTag = getCurStateTag();
        PlayState curState = stateMap.get(curStateTag);
        // In the fixed single-camera mode singles are the only layouts, so the current one is
        // kept.
        if (this.mIsSdReplay && this.mIsNoSplice && this.mMaxHDVsCount == 1) {
            if (curState != null) {
                if (this.onStateChange != null) {
                    this.onStateChange.onStateChange(mPrevStateTag, curStateTag, getContentInfo());
                }
            }
            return;
        }

        // A portrait camera-0 single is kept rather than popped while the PTZ window is marked
        // shown.
        if (this.mIsPortrait && curStateTag == RealThreeStateTag.TagPortraitSingle0State && this.mIsPortraitPtzShow) {
            if (this.onStateChange != null) {
                this.onStateChange.onStateChange(mPrevStateTag, curStateTag, getContentInfo());
            }
            return;
        }

        // The list covers singles of both orientations, and curStateTag.tagIsPortrait picks which
        // stack is searched.
        RealThreeStateTag[] doubleClickStates = GetDoubleClickSingleTag();
        if (isTargetTagInTags(curStateTag, doubleClickStates)) {
            // Pops past singles to the first other tag. Example: in portrait Single2 with the
            // stack top-down Single1, Single0, VerticalThree, this gives VerticalThree and both
            // singles are gone from the stack.
            RealThreeStateTag targetStateTag = popToFirstNotIn(curStateTag.tagIsPortrait, doubleClickStates);
            // With only singles in the history the single view stays and is just re-announced.
            if (targetStateTag == RealThreeStateTag.TagUnknown) {
                LogUtil.w(TAG, "【UIEvent】resumeCurState targetStateTag == TagUnknown");
                if (curState != null) {
                    if (this.onStateChange != null) {
                        this.onStateChange.onStateChange(mPrevStateTag, curStateTag, getContentInfo());
                    }
                }
            } else {
                this.setState(targetStateTag);
            }
        } else {
            if (curState != null) {
                if (this.onStateChange != null) {
                    this.onStateChange.onStateChange(mPrevStateTag, curStateTag, getContentInfo());
                }
            }
        }

    }

    /**
     * Rotation without full-screen information, so the full-screen branches are skipped.
     */
    public boolean setPortrait(boolean isPortrait) {
        return setPortrait(isPortrait, false, 0);
    }

    /**
     * Rotates by entering a tag of the other orientation, chosen by the rules below. Returns true
     * at once when already in the requested orientation, false before apply or off the main
     * thread, otherwise the setState result.
     */
    public boolean setPortrait(boolean isPortrait, boolean isFullScreen, int fullScreenIndex) {
        LogUtil.v(TAG, "【UIEvent】setPortrait [" + mIsPortrait + "]" + " -> [" + isPortrait + "]");
        if (!checkIsApply() || !checkIsMainThread()) {
            return false;
        }

        if (isPortrait == mIsPortrait) {
            return true;
        }
        // In the fixed single-camera mode fullScreenIndex alone picks the camera: 1 and 2 map to
        // those singles, any other value to camera 0.
        if (mIsSdReplay && isNoSplice() && mMaxHDVsCount == 1) {
            if (isPortrait) {
                if (fullScreenIndex == 1) {
                    return setState(RealThreeStateTag.TagPortraitSingle1State);

                } else if (fullScreenIndex == 2) {
                    return setState(RealThreeStateTag.TagPortraitSingle2State);

                } else {
                    return setState(RealThreeStateTag.TagPortraitSingle0State);
                }
            } else {
                if (fullScreenIndex == 1) {
                    return setState(RealThreeStateTag.TagLandscapeSingle1State);
                } else if (fullScreenIndex == 2) {
                    return setState(RealThreeStateTag.TagLandscapeSingle2State);
                } else {
                    return setState(RealThreeStateTag.TagLandscapeSingle0State);
                }
            }
        }

        // With no splicing, one HD stream and full screen, the camera shown before the rotation
        // carries over: the stored tag of the orientation being left is read, and anything but a
        // camera-1 or camera-2 single becomes camera 0.
        if (isNoSplice() && this.mMaxHDVsCount == 1 && isFullScreen) {
            if (isPortrait) {
                if (RealThreeStateTag.TagLandscapeSingle1State == mCurLandscapeStateTag) {
                    return setState(RealThreeStateTag.TagPortraitSingle1State);
                } else if (mCurLandscapeStateTag == RealThreeStateTag.TagLandscapeSingle2State) {
                    return setState(RealThreeStateTag.TagPortraitSingle2State);

                } else {
                    return setState(RealThreeStateTag.TagPortraitSingle0State);
                }
            } else {
                if (mCurPortraitStateTag == RealThreeStateTag.TagPortraitSingle1State) {
                    return setState(RealThreeStateTag.TagLandscapeSingle1State);
                } else if (mCurPortraitStateTag == RealThreeStateTag.TagPortraitSingle2State) {
                    return setState(RealThreeStateTag.TagLandscapeSingle2State);
                } else {
                    return setState(RealThreeStateTag.TagLandscapeSingle0State);
                }
            }
        }

        if (isPortrait) {
            //不动态修改 状态栈 中 的值，只是退出栈顶的，如果不在排除之列，就进入该状态
            RealThreeStateTag[] needCheckStates = {
                    RealThreeStateTag.TagPortraitSingle0State,
                    RealThreeStateTag.TagPortraitSingle1State,
                    RealThreeStateTag.TagPortraitSingle2State,
            };
            // A stored portrait single is not restored: the stack is popped past singles, falling
            // back to that stored single when nothing else is left.
            if (isTargetTagInTags(mCurPortraitStateTag, needCheckStates)) {
                RealThreeStateTag stateTag = popToFirstNotIn(true, needCheckStates);
                return setState(stateTag == RealThreeStateTag.TagUnknown ? mCurPortraitStateTag : stateTag);
            } else {
                // setState pushes this same tag onto the portrait stack, because the push reads
                // the target orientation's stored tag.
                return setState(mCurPortraitStateTag);
            }
        } else {
            RealThreeStateTag[] needCheckStates = {
                    RealThreeStateTag.TagLandscapeChn0WithTwoPicInPicState,
                    RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState,
            };
            // Landscape keeps its stored tag only if it is merged-with-pip or channel-0 pip;
            // otherwise the landscape stack is popped down to the latest of those two. Example:
            // stored Single1 with the stack top-down Single2, Chn1 pip, TwoMerge pip gives
            // TwoMerge pip. If neither is found the stored tag is used.
            if (isTargetTagInTags(mCurLandscapeStateTag, needCheckStates)) {
                return this.setState(mCurLandscapeStateTag);
            } else {

                RealThreeStateTag stateTag = popToFirstIn(false, needCheckStates);
                return this.setState(stateTag == RealThreeStateTag.TagUnknown ? mCurLandscapeStateTag : stateTag);
            }
        }

    }

    /**
     * Only stored; it changes no state and is read later by landscapeSwipe.
     */
    public boolean setIsHD(boolean isHD) {
        this.mIsHD = isHD;
        return true;
    }

    //主动切换三目 竖屏 横屏  ，竖屏画中画 普通三目 逻辑
    public void switchPinAndVerticalThreeState(boolean isPin) {
        // Switches portrait between the pin layout (normal or reversed, per parsePortraitPinTag)
        // and the vertical-three layout (with or without thumbnails). In landscape the choice is
        // only stored as the portrait tag for the next rotation, without touching the portrait
        // stack.
        LogUtil.v(TAG, "【UIEvent】switchPinAndVerticalThreeState isPin=" + isPin + " mIsPortrait=" + mIsPortrait);
        if (!checkIsApply() || !checkIsMainThread()) {
            return;
        }
        this.mIsPin = isPin;
        if (isPin) {
            RealThreeStateTag pinStateTag = parsePortraitPinTag();
            if (mIsPortrait) {
                setState(pinStateTag);
            } else {
                this.mCurPortraitStateTag = pinStateTag;
            }
        } else {
            RealThreeStateTag portraitVerticalState = getCurrentVerticalThreeState();
            if (mIsPortrait) {
                setState(portraitVerticalState);
            } else {
                this.mCurPortraitStateTag = portraitVerticalState;
            }
        }
    }

    /**
     * The flag is stored before the checks, so it still shapes later choices when this call is
     * refused. A switch happens only while a vertical-three tag is current and its thumbnail
     * variant changed; it pushes nothing, so thumbnail toggles leave no history. Returns the
     * setState result when a portrait switch ran, otherwise false.
     */
    public boolean setIsThumbWinVisible(boolean isVisible) {
        LogUtil.v(TAG, "【UIEvent】setIsThumbWinVisible isVisible=" + isVisible
                + " mIsThumbWInVisible:" + mIsThumbWinVisible + " isPortrait:"
                + mIsPortrait + " curPortraitState:" + mCurPortraitStateTag);
        this.mIsThumbWinVisible = isVisible;
        if (!checkIsApply() || !checkIsMainThread()) {
            return false;
        }
        RealThreeStateTag portraitVerticalState = getCurrentVerticalThreeState();
        if (isPortraitVerticalThreeState(mCurPortraitStateTag)
                && mCurPortraitStateTag != portraitVerticalState) {
            if (mIsPortrait) {
                return setState(portraitVerticalState, false);
            } else {
                mCurPortraitStateTag = portraitVerticalState;
            }
        }
        return false;
    }

    /**
     * Same rule as setIsThumbWinVisible, for the enable flag. Example: enabled and visible gives
     * TagPortraitVerticalThreeWithThumbState; turning either off moves to
     * TagPortraitVerticalThreeState.
     */
    public boolean setThumbWinEnable(boolean isEnable) {
        LogUtil.v(TAG, "【UIEvent】setThumbWinEnable enable=" + isEnable
                + " mIsThumbWinEnable:" + mIsThumbWinEnable
                + " isPortrait:" + mIsPortrait + " curPortraitState:" + mCurPortraitStateTag);
        this.mIsThumbWinEnable = isEnable;
        if (!checkIsApply() || !checkIsMainThread()) {
            return false;
        }
        RealThreeStateTag portraitVerticalState = getCurrentVerticalThreeState();
        if (isPortraitVerticalThreeState(mCurPortraitStateTag)
                && mCurPortraitStateTag != portraitVerticalState) {
            if (mIsPortrait) {
                return setState(portraitVerticalState, false);
            } else {
                mCurPortraitStateTag = portraitVerticalState;
            }
        }
        return false;
    }

    /**
     * Toolbar visibility is handled as thumbnail visibility.
     */
    public boolean setPortraitToolBarShow(boolean isShow) {
        LogUtil.v(TAG, "【UIEvent】setPortraitToolBarShow show=" + isShow
                + " curPortraitState:" + mCurPortraitStateTag);
        return this.setIsThumbWinVisible(isShow);
    }

    /**
     * Stores the PTZ flag, then acts only in portrait. Showing from a vertical-three layout jumps
     * to the single that fullScreenIndex names (1 or 2, any other value 0) and remembers that it
     * did; pin layouts are left alone. Hiding undoes only such a jump, by popping the portrait
     * stack past singles. Returns the setState result when one runs, otherwise false.
     */
    public boolean showOrHidePortraitPtzWindow(boolean isShow, int fullScreenIndex) {
        LogUtil.v(TAG, "【UIEvent】showOrHidePortraitPtzWindow show=" + isShow
                + " curPortraitState:" + mCurPortraitStateTag
                + " mIsSwitchSingleCamWhenShowPtz=" + mIsSwitchSingleCamWhenShowPtz
        );
        this.mIsPortraitPtzShow = isShow;
        if (!checkIsApply() || !checkIsPortrait() || !checkIsMainThread()) {
            return false;
        }
        if (isShow) {
            if (isPortraitVerticalThreeState(mCurPortraitStateTag)) {
                boolean result = false;
                if (fullScreenIndex == 2) {
                    result = setState(RealThreeStateTag.TagPortraitSingle2State);
                } else if (fullScreenIndex == 1) {
                    result = setState(RealThreeStateTag.TagPortraitSingle1State);
                } else {
                    result = setState(RealThreeStateTag.TagPortraitSingle0State);
                }
                mIsSwitchSingleCamWhenShowPtz = result;
                return result;
            }
        } else {
            if (mIsSwitchSingleCamWhenShowPtz) {
                mIsSwitchSingleCamWhenShowPtz = false;

                RealThreeStateTag[] states = {
                        RealThreeStateTag.TagPortraitSingle0State,
                        RealThreeStateTag.TagPortraitSingle1State,
                        RealThreeStateTag.TagPortraitSingle2State,
                };

                if (isTargetTagInTags(this.mCurPortraitStateTag, states)) {
                    RealThreeStateTag stateTag = popToFirstNotIn(true, states);
                    // If only singles are in the history, the single view stays.
                    if (stateTag != RealThreeStateTag.TagUnknown) {
                        return setState(stateTag);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Double click in landscape: merged-with-pip goes to the pip whose main channel is
     * fullScreenIndex; plain merged goes to single 1 for index 1 and single 2 for any other index;
     * a channel-main pip returns to merged-with-pip; a single goes back through history. Returns
     * true when nothing changes and false only when refused or when setState fails.
     */
    public boolean landscapeDoubleClick(int fullScreenIndex) {
        LogUtil.v(TAG, "【UIEvent】landscapeDoubleClick channel:" + fullScreenIndex
                + " curState:" + mCurLandscapeStateTag);
        if (!checkIsApply() || !checkIsLandscape() || !checkIsMainThread()) {
            return false;
        }
        if (this.mIsSdReplay && this.mIsNoSplice && this.mMaxHDVsCount == 1) {
            return false;
        }
        switch (mCurLandscapeStateTag) {
            case TagLandscapeTwoMergeWithPicInPicState: {
                RealThreeStateTag stateTag = getPicStateWithMainChn(fullScreenIndex);
                // An index outside 0..2 maps to TagUnknown and nothing changes.
                if (stateTag != RealThreeStateTag.TagUnknown) {
                    return this.setState(stateTag);
                }
            }
            break;
            case TagLandscapeTwoMergeState:
                return setState(fullScreenIndex == 1 ? RealThreeStateTag.TagLandscapeSingle1State
                        : RealThreeStateTag.TagLandscapeSingle2State);
            case TagLandscapeChn0WithTwoPicInPicState:
            case TagLandscapeChn1WithTwoPicInPicState:
            case TagLandscapeChn2WithTwoPicInPicState:
                return setState(RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState);
            case TagLandscapeSingle0State:
            case TagLandscapeSingle1State:
            case TagLandscapeSingle2State: {
                RealThreeStateTag[] postState = {
                        RealThreeStateTag.TagLandscapeSingle0State,
                        RealThreeStateTag.TagLandscapeSingle1State,
                        RealThreeStateTag.TagLandscapeSingle2State,
                };
                // mIsPortrait is false here, so the landscape stack is searched.
                RealThreeStateTag stateTag =
                        popToFirstNotIn(mIsPortrait, postState);
                // Returning from a single to a channel-main pip is replaced by plain merged.
                // Example: in Single2 with the stack top-down Single0, Chn1 pip, the pop gives
                // Chn1 pip and TagLandscapeTwoMergeState is entered instead.
                if (isTargetTagInTags(stateTag,
                        RealThreeStateTag.TagLandscapeChn0WithTwoPicInPicState,
                        RealThreeStateTag.TagLandscapeChn1WithTwoPicInPicState,
                        RealThreeStateTag.TagLandscapeChn2WithTwoPicInPicState
                )) {
                    stateTag = RealThreeStateTag.TagLandscapeTwoMergeState;
                }
                if (stateTag != RealThreeStateTag.TagUnknown) {
                    return this.setState(stateTag);
                }
            }
            break;

        }
        return true;
    }

    /**
     * Sends the swipe to the active orientation's handler; with both flags false, landscape can
     * still toggle between merged and one-channel views.
     */
    public boolean swipeEvent(boolean isLeft, boolean isRight) {
        if (!checkIsApply() || !checkIsMainThread()) {
            return false;
        }
        if (this.mIsPortrait) {
            return this.portraitSwipe(isLeft, isRight);
        } else {
            return this.landscapeSwipe(isLeft, isRight);

        }
    }

    /**
     * Cycles through the three portrait singles; it acts only on single tags and returns false
     * even after a switch.
     */
    private boolean portraitSwipe(boolean leftSwipe, boolean rightSwipe) {
        LogUtil.v(TAG, "【UIEvent】portraitSwipe isLeft:" + leftSwipe + " isRight:" + rightSwipe +
                " curState:" + mCurPortraitStateTag + ", vsPos:" + mVsPos + ", isPin:" + mIsPin);
        if (!checkIsApply() || !checkIsMainThread() || !checkIsPortrait()) {
            return false;
        }
        // For IoT triple-eye positions outside pin mode, switchStates gives the order cameras
        // follow: left steps forward, right steps back, and the ends do not wrap. Example with the
        // default order 1, 2, 0: left from Single1 goes to Single2, left from Single2 to Single0,
        // left from Single0 does nothing.
        if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos) && !mIsPin) {
            RealThreeStateTag[] switchStates = {
                    RealThreeStateTag.TagPortraitSingle1State,
                    RealThreeStateTag.TagPortraitSingle2State,
                    RealThreeStateTag.TagPortraitSingle0State,
            };
            // Without splicing, the six positions listed share the order 0, 1, 2 and every other
            // position uses 1, 2, 0.
            if (mIsNoSplice) {
                if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T
                        || mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T
                        || mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T
                        || mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T
                        || mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T
                        || mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle0State,
                            RealThreeStateTag.TagPortraitSingle1State,
                            RealThreeStateTag.TagPortraitSingle2State,
                    };
                } else {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle1State,
                            RealThreeStateTag.TagPortraitSingle2State,
                            RealThreeStateTag.TagPortraitSingle0State,
                    };
                }
            } else {
                // With splicing, each listed position has its own order; a position not listed
                // keeps the default 1, 2, 0.
                if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle0State,
                            RealThreeStateTag.TagPortraitSingle1State,
                            RealThreeStateTag.TagPortraitSingle2State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle1State,
                            RealThreeStateTag.TagPortraitSingle0State,
                            RealThreeStateTag.TagPortraitSingle2State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle2State,
                            RealThreeStateTag.TagPortraitSingle0State,
                            RealThreeStateTag.TagPortraitSingle1State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle0State,
                            RealThreeStateTag.TagPortraitSingle2State,
                            RealThreeStateTag.TagPortraitSingle1State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle1State,
                            RealThreeStateTag.TagPortraitSingle2State,
                            RealThreeStateTag.TagPortraitSingle0State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle2State,
                            RealThreeStateTag.TagPortraitSingle1State,
                            RealThreeStateTag.TagPortraitSingle0State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle0State,
                            RealThreeStateTag.TagPortraitSingle1State,
                            RealThreeStateTag.TagPortraitSingle2State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle1State,
                            RealThreeStateTag.TagPortraitSingle0State,
                            RealThreeStateTag.TagPortraitSingle2State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle2State,
                            RealThreeStateTag.TagPortraitSingle0State,
                            RealThreeStateTag.TagPortraitSingle1State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle0State,
                            RealThreeStateTag.TagPortraitSingle2State,
                            RealThreeStateTag.TagPortraitSingle1State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
                    switchStates = new RealThreeStateTag[]{
                            RealThreeStateTag.TagPortraitSingle1State,
                            RealThreeStateTag.TagPortraitSingle2State,
                            RealThreeStateTag.TagPortraitSingle0State,
                    };
                } else if (mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
                    switchStates = new RealThreeStateTag[]{

                            RealThreeStateTag.TagPortraitSingle2State,
                            RealThreeStateTag.TagPortraitSingle1State,
                            RealThreeStateTag.TagPortraitSingle0State,
                    };
                }
            }
            if (leftSwipe) {
                if (mCurPortraitStateTag == switchStates[0]) {
                    setState(switchStates[1]);
                } else if (mCurPortraitStateTag == switchStates[1]) {
                    setState(switchStates[2]);
                }
            } else if (rightSwipe) {
                if (mCurPortraitStateTag == switchStates[2]) {
                    setState(switchStates[1]);
                } else if (mCurPortraitStateTag == switchStates[1]) {
                    setState(switchStates[0]);
                }
            }
        } else {
            // Other devices use the fixed order 1, 2, 0: left goes 1 to 2 to 0, right goes 0 to 2
            // to 1, without wrapping.
            if (leftSwipe) {
                switch (this.mCurPortraitStateTag) {
                    case TagPortraitSingle1State:
                        setState(RealThreeStateTag.TagPortraitSingle2State);
                        break;
                    case TagPortraitSingle2State:
                        setState(RealThreeStateTag.TagPortraitSingle0State);
                        break;
                }
            } else if (rightSwipe) {
                switch (this.mCurPortraitStateTag) {
                    case TagPortraitSingle2State:
                        setState(RealThreeStateTag.TagPortraitSingle1State);
                        break;
                    case TagPortraitSingle0State:
                        setState(RealThreeStateTag.TagPortraitSingle2State);
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Steps through landscape singles in the order 1, 2, 0 without wrapping, and otherwise toggles
     * between plain merged and one-channel views.
     */
    private boolean landscapeSwipe(boolean isLeft, boolean isRight) {
        LogUtil.v(TAG, "【UIEvent】landscapeSwipe isLeft:" + isLeft + " isRight:" + isRight + " curState:" + mCurLandscapeStateTag);
        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }
        if (isLeft) {
            switch (mCurLandscapeStateTag) {
                case TagLandscapeSingle1State:
                    return this.setState(RealThreeStateTag.TagLandscapeSingle2State);
                case TagLandscapeSingle2State:
                    return this.setState(RealThreeStateTag.TagLandscapeSingle0State);

            }
        } else if (isRight) {
            switch (mCurLandscapeStateTag) {
                case TagLandscapeSingle0State:
                    return this.setState(RealThreeStateTag.TagLandscapeSingle2State);
                case TagLandscapeSingle2State:
                    return this.setState(RealThreeStateTag.TagLandscapeSingle1State);

            }
        }
        // Reached by a single at an end of the order or by any non-single layout; with no
        // splicing, one HD stream and HD on, the merged/one toggle is blocked.
        if (this.mIsNoSplice && this.mMaxHDVsCount == 1 && this.mIsHD) {
            return false;
        }
        // Any swipe toggles these two whatever its direction; every other layout returns false.
        switch (mCurLandscapeStateTag) {
            case TagLandscapeTwoMergeState:
                return this.setState(RealThreeStateTag.TagLandscapeOneState);
            case TagLandscapeOneState:
                return this.setState(RealThreeStateTag.TagLandscapeTwoMergeState);
        }
        return false;
    }

    /**
     * Toggles pip on the landscape view: merged with and without pip swap, a channel-1 or
     * channel-2 main pip drops to that single, a channel-0 main pip drops to the one-channel view,
     * and a single or one-channel view gains pip around its main channel. Example: from Single2
     * the main channel is 2, giving TagLandscapeChn2WithTwoPicInPicState.
     */
    public boolean landscapePicInPicEnableSwitch() {
        LogUtil.v(TAG, "【UIEvent】landscapePicInPicEnableSwitch curState:" + mCurLandscapeStateTag);
        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }
        if (mIsSdReplay && isNoSplice() && mMaxHDVsCount == 1) {
            return false;
        }
        switch (mCurLandscapeStateTag) {
            case TagLandscapeTwoMergeWithPicInPicState:
                return setState(RealThreeStateTag.TagLandscapeTwoMergeState);
            case TagLandscapeTwoMergeState:
                return setState(RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState);
            case TagLandscapeChn0WithTwoPicInPicState:
                break;
            case TagLandscapeChn1WithTwoPicInPicState:
                return setState(RealThreeStateTag.TagLandscapeSingle1State);
            case TagLandscapeChn2WithTwoPicInPicState:
                return setState(RealThreeStateTag.TagLandscapeSingle2State);
            case TagLandscapeOneState:
            case TagLandscapeSingle0State:
            case TagLandscapeSingle1State:
            case TagLandscapeSingle2State: {
                // getMainChnForState gives 0 for the one-channel view, so it and Single0 both lead
                // to channel-0 pip.
                int mainChn = getMainChnForState(this.mCurLandscapeStateTag);
                RealThreeStateTag stateTag = getPicStateWithMainChn(mainChn);
                if (stateTag != RealThreeStateTag.TagUnknown) {
                    return setState(stateTag);
                }
            }
            break;
            default:
                return false;
        }
        // channel 0 pic-in-pic, or no pic-in-pic state for the main channel
        return setState(RealThreeStateTag.TagLandscapeOneState);
    }

    /**
     * A tap on a small window makes the tapped channel the main one. Merged layouts have no main
     * channel (-1) and are refused, as is tapping the channel already main. Example: in channel-0
     * pip, tapping 2 enters TagLandscapeChn2WithTwoPicInPicState; singles and the one-channel view
     * are also accepted.
     */
    public boolean landscapeClickPicInPic(int channel) {
        LogUtil.v(TAG, "【UIEvent】landscapeClickPicInPic clickPicChn:" + channel + " curState:" + mCurLandscapeStateTag);
        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }
        if (mIsSdReplay && isNoSplice() && mMaxHDVsCount == 1) {
            return false;
        }
        if (mCurLandscapeStateTag == RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState) {
            return false;
        }
        int mainChn = getMainChnForState(mCurLandscapeStateTag);
        if (mainChn < 0 || mainChn == channel) {
            return false;
        }
        RealThreeStateTag stateTag = getPicStateWithMainChn(channel);
        if (stateTag != RealThreeStateTag.TagUnknown) {
            return setState(stateTag);
        }
        return false;
    }

    /**
     * Image-switch button in landscape: merged-with-pip goes to a channel-main pip and any
     * channel-main pip returns to merged-with-pip; outside pip, one-channel and plain merged swap.
     * Returns false except when the merged-with-pip branch runs setState.
     */
    public boolean landscapeClickImageSwitchBtn(int channel) {
        LogUtil.v(TAG, "【UIEvent】landscapeClickImageSwitchBtn: cur state "
                + mCurLandscapeStateTag + " mainChn:" + channel);
        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }
        if (mIsSdReplay && isNoSplice() && mMaxHDVsCount == 1) {
            return false;
        }
        if (isPicInPicState(mCurLandscapeStateTag)) {
            switch (mCurLandscapeStateTag) {
                case TagLandscapeTwoMergeWithPicInPicState: {
                    RealThreeStateTag stateTag = RealThreeStateTag.TagUnknown;
                    // Only a three-ball device uses the channel argument, where a channel outside
                    // 0..2 gives TagUnknown and nothing changes; other devices always go to
                    // channel 0 as main.
                    if (Defines.isThreeBallDevice(mVideoSplicing)) {
                        stateTag = getPicStateWithMainChn(channel);
                    } else {
                        stateTag = RealThreeStateTag.TagLandscapeChn0WithTwoPicInPicState;
                    }
                    if (stateTag != RealThreeStateTag.TagUnknown) {
                        return setState(stateTag);
                    }
                }
                break;
                case TagLandscapeChn0WithTwoPicInPicState:
                case TagLandscapeChn1WithTwoPicInPicState:
                case TagLandscapeChn2WithTwoPicInPicState:
                    setState(RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState);
                    break;
            }
        } else {
            switch (mCurLandscapeStateTag) {
                case TagLandscapeOneState:
                    setState(RealThreeStateTag.TagLandscapeTwoMergeState);
                    break;
                case TagLandscapeTwoMergeState:
                    setState(RealThreeStateTag.TagLandscapeOneState);
                    break;
            }
        }
        return false;
    }

    /**
     * Sets the portrait layout from full-screen state: full screen with index 0..2 enters that
     * single and any other index does nothing, while leaving full screen enters the starting tag
     * parseOriginPortraitTag gives. Skipped in the fixed single-camera mode.
     */
    public void parsePortraitState(boolean isFullScreen, int fullScreenIndex) {
        LogUtil.v(TAG, "【UIEvent】parsePortraitState isFullScreen:" + isFullScreen
                + " fullScreenIndex:" + fullScreenIndex
                + " videoSplicing:" + mVideoSplicing
        );
        if (!checkIsApply() || !checkIsMainThread() || !checkIsPortrait()) {
            return;
        }
        if (mIsSdReplay && isNoSplice() && mMaxHDVsCount == 1) {
            return;
        }
        if (isFullScreen) {
            switch (fullScreenIndex) {
                case 0:
                    setState(RealThreeStateTag.TagPortraitSingle0State);
                    break;
                case 1:
                    setState(RealThreeStateTag.TagPortraitSingle1State);
                    break;
                case 2:
                    setState(RealThreeStateTag.TagPortraitSingle2State);
                    break;
            }
        } else {
            setState(parseOriginPortraitTag());
        }
    }

    /**
     * Channels 1 and 2 pick those singles; any other value, negative included, picks camera 0. It
     * also runs in the fixed single-camera mode.
     */
    public boolean portraitSwitchSingleScreen(int channel) {
        if (!checkIsApply() || !checkIsMainThread() || !checkIsPortrait()) {
            return false;
        }
        if (channel == 1) {
            return setState(RealThreeStateTag.TagPortraitSingle1State);
        } else if (channel == 2) {
            return setState(RealThreeStateTag.TagPortraitSingle2State);
        } else {
            return setState(RealThreeStateTag.TagPortraitSingle0State);
        }
    }

    /**
     * Landscape counterpart of portraitSwitchSingleScreen, with the same channel mapping.
     */
    public boolean landscapeSwitchSingleScreen(int channel) {
        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }
        if (channel == 1) {
            return setState(RealThreeStateTag.TagLandscapeSingle1State);
        } else if (channel == 2) {
            return setState(RealThreeStateTag.TagLandscapeSingle2State);
        } else {
            return setState(RealThreeStateTag.TagLandscapeSingle0State);
        }
    }

    /**
     * Leaves a single for a multi view: the landscape stack is popped to the latest pip layout.
     * Merged-with-pip is kept, a channel-main pip is replaced by the one for channel (1, 2, else
     * 0), and with no pip in history merged-with-pip is used. Example: stack top-down Single1,
     * Chn0 pip with channel 1 enters TagLandscapeChn1WithTwoPicInPicState.
     */
    public boolean landscapeSwitchMultiScreen(int channel) {
        if (!checkIsApply() || !checkIsMainThread() || !checkIsLandscape()) {
            return false;
        }
        RealThreeStateTag stateTag = popToFirstIn(false,
                RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState,
                RealThreeStateTag.TagLandscapeChn0WithTwoPicInPicState,
                RealThreeStateTag.TagLandscapeChn1WithTwoPicInPicState,
                RealThreeStateTag.TagLandscapeChn2WithTwoPicInPicState
        );
        if (stateTag == RealThreeStateTag.TagUnknown) {
            stateTag = RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState;
        } else if (stateTag != RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState) {
            if (channel == 1) {
                stateTag = RealThreeStateTag.TagLandscapeChn1WithTwoPicInPicState;
            } else if (channel == 2) {
                stateTag = RealThreeStateTag.TagLandscapeChn2WithTwoPicInPicState;
            } else {
                stateTag = RealThreeStateTag.TagLandscapeChn0WithTwoPicInPicState;
            }
        }
        return setState(stateTag);
    }

    public boolean isApply() {
        return mIsApply.get();
    }

    /**
     * Tag of the active orientation; the other orientation's tag stays stored but is not entered.
     */
    public RealThreeStateTag getCurStateTag() {
        return mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
    }

    public RealThreeEyeContextInfo getContentInfo() {
        return mIsPortrait ? mPortraitInfo : mLandscapeInfo;
    }

    /**
     * vsPos and maxHDVsCount are not compared, so a change in them alone does not restart the
     * session.
     */
    public boolean isContextNotSame(int videoSplicing, int deviceId, boolean isNoSplice) {
        return getVideoSplicing() != videoSplicing
                || deviceId != getDeviceId()
                || isNoSplice != isNoSplice();
    }

    public int getVideoSplicing() {
        return mVideoSplicing;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public boolean isNoSplice() {
        return mIsNoSplice;
    }

    public static boolean isPicInPicState(RealThreeStateTag stateTag) {
        return stateTag == RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState
                || stateTag == RealThreeStateTag.TagLandscapeChn0WithTwoPicInPicState
                || stateTag == RealThreeStateTag.TagLandscapeChn1WithTwoPicInPicState
                || stateTag == RealThreeStateTag.TagLandscapeChn2WithTwoPicInPicState;
    }

    /**
     * Channel filling the main area of a layout; merged, pin, vertical-three and unknown tags have
     * none and give -1. The one-channel view counts as channel 0.
     */
    public static int getMainChnForState(RealThreeStateTag stateTag) {
        switch (stateTag) {
            case TagPortraitSingle0State:
            case TagLandscapeChn0WithTwoPicInPicState:
            case TagLandscapeOneState:
            case TagLandscapeSingle0State: {
                return 0;
            }
            case TagPortraitSingle1State:
            case TagLandscapeChn1WithTwoPicInPicState:
            case TagLandscapeSingle1State: {
                return 1;
            }
            case TagPortraitSingle2State:
            case TagLandscapeChn2WithTwoPicInPicState:
            case TagLandscapeSingle2State: {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Inverse of getMainChnForState for landscape pip layouts; any value outside 0..2 gives
     * TagUnknown.
     */
    public static RealThreeStateTag getPicStateWithMainChn(int mainChn) {
        switch (mainChn) {
            case 0:
                return RealThreeStateTag.TagLandscapeChn0WithTwoPicInPicState;
            case 1:
                return RealThreeStateTag.TagLandscapeChn1WithTwoPicInPicState;
            case 2:
                return RealThreeStateTag.TagLandscapeChn2WithTwoPicInPicState;
        }
        return RealThreeStateTag.TagUnknown;
    }

    public static boolean isPortraitVerticalThreeState(RealThreeStateTag stateTag) {
        return stateTag == RealThreeStateTag.TagPortraitVerticalThreeState
                || stateTag == RealThreeStateTag.TagPortraitVerticalThreeWithThumbState;
    }

    /**
     * isSingleTag2 differs only by also counting the landscape one-channel view.
     */
    public static boolean isSingleTag(RealThreeStateTag stateTag) {
        return stateTag == RealThreeStateTag.TagPortraitSingle0State
                || stateTag == RealThreeStateTag.TagPortraitSingle1State
                || stateTag == RealThreeStateTag.TagPortraitSingle2State
                || stateTag == RealThreeStateTag.TagLandscapeSingle0State
                || stateTag == RealThreeStateTag.TagLandscapeSingle1State
                || stateTag == RealThreeStateTag.TagLandscapeSingle2State;
    }

    public static boolean isSingleTag2(RealThreeStateTag stateTag) {
        return stateTag == RealThreeStateTag.TagPortraitSingle0State
                || stateTag == RealThreeStateTag.TagPortraitSingle1State
                || stateTag == RealThreeStateTag.TagPortraitSingle2State
                || stateTag == RealThreeStateTag.TagLandscapeSingle0State
                || stateTag == RealThreeStateTag.TagLandscapeSingle1State
                || stateTag == RealThreeStateTag.TagLandscapeSingle2State
                || stateTag == RealThreeStateTag.TagLandscapeOneState;
    }

    /**
     * Pixel size of the portrait pin player: width is the shorter screen side (the divide and
     * multiply by 4 cancel); height adds a 40 dp toolbar, the 16:9 height of half the side less a
     * 1 dp gap, a 3 dp margin and a full-width 16:9 height. Example at 3 px per dp with a 1080 px
     * side: y = 120 + 1077 / 2 / 16 * 9 + 9 + 1080 / 16 * 9 + 0 = 1039.40625, x = 1080.
     */
    public static Pair<Double, Double> getPortraitPinPlayerSize(Context context) {
        //x, y
        double x = 0, y = 0;
        double minScreenSide = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        double itemInterval = DimenUtil.dp2pxInt(context, 1);
        double itemMarginBottom = DimenUtil.dp2pxInt(context, 3);
        double toolBarHeight = DimenUtil.dp2pxInt(context, 40);
        double smallPlayerMarginTop = DimenUtil.dp2pxInt(context, 0);
        x = minScreenSide / 4 * 4;
        y = toolBarHeight
                + (minScreenSide - itemInterval) / 2 / 16 * 9
                + itemMarginBottom
                + (minScreenSide) / 16 * 9
                + smallPlayerMarginTop;
        return Pair.create(x, y);
    }


    /**
     * Margins for a name label drawn from a text view alone, with no background layout.
     */
    public static Pair<Integer, Integer> getThreeCamTextViewMargin(Context context,
                                                                   RealThreeStateTag stateTag,
                                                                   RenderInfo renderInfo,
                                                                   TextView textView) {
        return getThreeCamTextViewMargin(context, stateTag, renderInfo, null, null, textView);
    }

    /**
     * Places a camera name label inside the GL view as left and top margins in pixels. Label width
     * comes from linearLayout when given, else from textView, and zero sizes, as before layout,
     * are replaced by estimates.
     */
    public static Pair<Integer, Integer> getThreeCamTextViewMargin(Context context,
                                                                   RealThreeStateTag stateTag,
                                                                   RenderInfo renderInfo,
                                                                   LinearLayout linearLayout,
                                                                   TextView statusTextView,
                                                                   TextView textView) {
        int marginLeft = 0, marginTop = 0;
        // Render sizes are truncated to whole pixels.
        int glViewWidth = (int) renderInfo.glViewWidth, glViewHeight = (int) renderInfo.glViewHeight;
        int statusTextViewWidth = 0, statusTextViewHeight = 0;
        int textViewWidth = 0, textViewHeight = 0;
        int linearLayoutBgWidth = 0, linearLayoutBgHeight = 0;
        if (linearLayout != null) {
            linearLayoutBgWidth = linearLayout.getWidth();
            linearLayoutBgHeight = linearLayout.getHeight();
            // Before layout the background size is rebuilt from its padding plus a 19 dp status
            // icon (0 when statusTextView is GONE) and the measured text; height takes the taller
            // of a 15 dp status and the text. statusTextView must be non-null on this path.
            if (linearLayoutBgWidth == 0 || linearLayoutBgHeight == 0) {
                Pair<Integer, Integer> textViewSize = TextViewUtils.getTextViewSize(textView);
                textViewWidth = textViewSize.first;
                textViewHeight = textViewSize.second;

                statusTextViewWidth = statusTextView.getVisibility() != View.GONE
                        ? DimenUtil.dp2pxInt(context, 19) : 0;

                statusTextViewHeight = DimenUtil.dp2pxInt(context, 15);
                int linearStartPadding = linearLayout.getPaddingStart();
                int linearTopPadding = linearLayout.getPaddingTop();
                int linearEndPadding = linearLayout.getPaddingEnd();
                int linearBottomPadding = linearLayout.getPaddingBottom();

                linearLayoutBgWidth = linearStartPadding
                        + statusTextViewWidth
                        + textViewWidth
                        + linearEndPadding;
                linearLayoutBgHeight = linearTopPadding
                        + Math.max(statusTextViewHeight, textViewHeight)
                        + linearBottomPadding;
            }
        } else {
            textViewWidth = textView.getWidth();
            textViewHeight = textView.getHeight();
            if (textViewWidth == 0 || textViewHeight == 0) {
                Pair<Integer, Integer> textViewSize = TextViewUtils.getTextViewSize(textView);
                textViewWidth = textViewSize.first;
                textViewHeight = textViewSize.second;
            }
        }
        // width of the label: the background layout if present, else the text view
        int contentWidth = linearLayout != null ? linearLayoutBgWidth : textViewWidth;

        switch (stateTag) {
            case TagPortraitVerticalThreeState:
            case TagPortraitVerticalThreeWithThumbState: {
                // Vertical-three labels are centred horizontally, 8 dp from the top. Example: a
                // 1080 px view and a 200 px label give marginLeft 440.
                marginLeft = (glViewWidth - contentWidth) / 2;
                marginTop = DimenUtil.dp2pxInt(context, 8);
            }
            break;
            case TagPortraitSingle0State:
            case TagPortraitSingle1State:
            case TagPortraitSingle2State: {
                marginLeft = DimenUtil.dp2pxInt(context, 8);
                // Portrait singles place the label 8 dp inside a centred 16:9 band. Example: a
                // 1080 x 1920 view at 3 px per dp gives (1920 - 607.5) / 2 + 24 = 680.25, so
                // marginTop is 680.
                marginTop = (int) ((glViewHeight - (float) glViewWidth / 16 * 9) / 2 + DimenUtil.dp2pxInt(context, 8));
            }
            break;
            case TagLandscapeTwoMergeState:
            case TagLandscapeTwoMergeWithPicInPicState: {
                marginLeft = DimenUtil.dp2pxInt(context, 8);
                // Merged layouts use a centred 32:9 band. Example: a 2340 x 1080 view at 3 px per
                // dp gives (1080 - 658.125) / 2 + 24 = 234.9375, so marginTop is 234.
                marginTop = (int) ((glViewHeight - (float) glViewWidth / 32 * 9) / 2 + DimenUtil.dp2pxInt(context, 8));
            }
            break;
            case TagLandscapeOneState:
            case TagLandscapeSingle0State:
            case TagLandscapeSingle1State:
            case TagLandscapeSingle2State:
            case TagLandscapeChn0WithTwoPicInPicState:
            case TagLandscapeChn1WithTwoPicInPicState:
            case TagLandscapeChn2WithTwoPicInPicState: {
                marginLeft = DimenUtil.dp2pxInt(context, 8);
                // Singles, the one-channel view and channel-main pips use fixed offsets; the label
                // width matters only for vertical-three centring.
                marginTop = DimenUtil.dp2pxInt(context, 48);
            }
            break;
            default: {
                marginLeft = DimenUtil.dp2pxInt(context, 8);
                marginTop = DimenUtil.dp2pxInt(context, 8);
            }
            break;
        }
        return Pair.create(marginLeft, marginTop);
    }

    /**
     * Whether a channel's name label shows: channels outside 0..2 never; merged layouts show
     * channels 1 and 2 only; channel-main pips and the one-channel view show only the main
     * channel; every other layout shows all three.
     */
    public static boolean getThreeCamTextViewVisible(RealThreeStateTag stateTag, int channel) {
        boolean ret = false;
        if (channel < 0 || channel >= 3) {
            return ret;
        }
        switch (stateTag) {
            case TagLandscapeTwoMergeWithPicInPicState:
            case TagLandscapeTwoMergeState: {
                ret = channel == 1 || channel == 2;
            }
            break;
            case TagLandscapeChn0WithTwoPicInPicState:
            case TagLandscapeChn1WithTwoPicInPicState:
            case TagLandscapeChn2WithTwoPicInPicState:
            case TagLandscapeOneState: {
                // 去掉名称
                ret = getMainChnForState(stateTag) == channel;
            }
            break;
            case TagLandscapeSingle0State:
            case TagLandscapeSingle1State:
            case TagLandscapeSingle2State:
            case TagPortraitSingle0State:
            case TagPortraitSingle1State:
            case TagPortraitSingle2State: {
                // 显示名称
                ret = true;
            }
            break;
            case TagUnknown:
            case TagPortraitPinState:
            case TagPortraitReversePinState:
            case TagPortraitVerticalThreeState:
            case TagPortraitVerticalThreeWithThumbState:
            default: {
                ret = true;
            }
            break;
        }
        return ret;
    }


    /**
     * Called after each successful enter or exit and on each re-announcement; fromState TagUnknown
     * marks a session start and toState TagUnknown its end. contentInfo is the info object of the
     * orientation active at that moment.
     */
    public interface OnStateChange {
        void onStateChange(RealThreeStateTag fromState, RealThreeStateTag toState,
                           RealThreeEyeContextInfo contentInfo);
    }

    /**
     * An empty or null list matches every tag, so callers that filter must pass at least one tag.
     */
    public static boolean isTargetTagInTags(RealThreeStateTag targetTag, RealThreeStateTag... stateTags) {
        if (stateTags == null || stateTags.length == 0) {
            return true;
        }
        for (RealThreeStateTag stateTag : stateTags) {
            if (targetTag == stateTag) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new array on each call, so a caller changing it affects no other caller.
     */
    private static RealThreeStateTag[] GetDoubleClickSingleTag() {
        return new RealThreeStateTag[]{
                RealThreeStateTag.TagLandscapeSingle0State,
                RealThreeStateTag.TagLandscapeSingle1State,
                RealThreeStateTag.TagLandscapeSingle2State,
                RealThreeStateTag.TagPortraitSingle0State,
                RealThreeStateTag.TagPortraitSingle1State,
                RealThreeStateTag.TagPortraitSingle2State,
        };
    }

    /**
     * Chooses between the normal and the reversed pin layout. For IoT triple-eye devices mVsPos is
     * tested when it is itself a triple-eye value, otherwise mVideoSplicing; the six positions
     * listed give the reversed layout and all others the normal one.
     */
    private RealThreeStateTag parsePortraitPinTag() {
        RealThreeStateTag portraitPinStateTag = RealThreeStateTag.TagPortraitPinState;
        switch (mVideoSplicing) {
            // these splicing types always use the reversed pin layout
            case 9:
            case 10:
            case 13:
            case 14: {
                portraitPinStateTag = RealThreeStateTag.TagPortraitReversePinState;
            }
            break;
            default: {
                if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVideoSplicing)
                        || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos)) {
                    int vp = mVsPos;
                    if (!Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vp)) {
                        vp = mVideoSplicing;
                    }
                    if (vp == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B
                            || vp == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B
                            || vp == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B
                            || vp == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B
                            || vp == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B
                            || vp == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                        portraitPinStateTag = RealThreeStateTag.TagPortraitReversePinState;
                    }
                }
            }
            break;
        }

        LogUtil.v(TAG, "parsePortraitPinTag videoSplicing:" + mVideoSplicing + " tag:" + portraitPinStateTag);
        return portraitPinStateTag;
    }

    /**
     * Starting portrait tag: the pin tag, unless vertical parsing is on, a context is set and the
     * saved preference for mDeviceId says the mode is not pin, in which case the current
     * vertical-three variant is used.
     */
    private RealThreeStateTag parseOriginPortraitTag() {
        RealThreeStateTag stateTag = parsePortraitPinTag();
        if (this.mContext != null && this.mIsParseVertical) {
            //获取竖屏 画中画资源  使用了 SP  中的 deviceId
            boolean isVerticalPin = SPUtil.isThreeEyeDisplayModePin(mContext, mDeviceId);
            if (!isVerticalPin) {
                stateTag = getCurrentVerticalThreeState();
            }
            LogUtil.v(TAG, "parsePortraitPinTag videoSplicing:" + mVideoSplicing
                    + " isVerticalPin:" + isVerticalPin + " tag:" + stateTag
                    + " mIsParseVertical:" + mIsParseVertical);
        }
        return stateTag;
    }

    /**
     * The thumbnail variant needs the thumbnail window both enabled and visible.
     */
    private RealThreeStateTag getCurrentVerticalThreeState() {
        RealThreeStateTag portraitVerticalState;
        if (this.mIsThumbWinEnable && this.mIsThumbWinVisible) {
            portraitVerticalState = RealThreeStateTag.TagPortraitVerticalThreeWithThumbState;
        } else {
            portraitVerticalState = RealThreeStateTag.TagPortraitVerticalThreeState;
        }
        return portraitVerticalState;
    }

    /**
     * Transition that records the replaced tag in the history stack.
     */
    private boolean setState(RealThreeStateTag toStateTag) {
        return setState(toStateTag, true);
    }

    /**
     * Core transition. A target equal to the active tag returns true with no callback; a target
     * without a PlayState, or an old state that refuses to exit, returns false. The orientation
     * flag is set from the target first, so a cross-orientation target performs the rotation and
     * the push and prev-state lookup act on the target orientation. The new tag is stored before
     * enter and stays set even if enter fails; only a successful enter updates mPrevStateTag and
     * notifies the listener.
     */
    private boolean setState(RealThreeStateTag toStateTag, boolean pushStack) {
        boolean ok = true;
        RealThreeStateTag fromStateTag = mIsPortrait ? mCurPortraitStateTag : mCurLandscapeStateTag;
        if (fromStateTag == toStateTag) {
            return true;
        }
        PlayState fromState = stateMap.get(fromStateTag);
        PlayState toState = stateMap.get(toStateTag);
        if (toState == null) {
            LogUtil.e(TAG, "setState[" + toStateTag + "] HashMap<RealThreeStateTag, PlayState> stateMap 不存在对应的 PlayState");
            return false;
        }
        mIsPortrait = toStateTag.tagIsPortrait;
        LogUtil.i(TAG, "setState [" + fromStateTag + "]" + " -> [" + toStateTag + "]");
        if (fromState != null) {
            ok = fromState.exit(this);
            if (!ok) {
                LogUtil.e(TAG, "setState oldState " + fromState + " exit fail. maybe state not enter");
                return false;
            }
        }
        PlayState prevState = null;
        // Example: in portrait Pin, setState(TagLandscapeOneState) exits Pin, pushes the stored
        // landscape tag onto the landscape stack and enters One.
        if (mIsPortrait) {
            if (pushStack) {
                mPortraitTagStack.push(mCurPortraitStateTag);
            }
            prevState = stateMap.get(mCurPortraitStateTag);
            mCurPortraitStateTag = toStateTag;
        } else {
            if (pushStack) {
                mLandscapeTagStack.push(mCurLandscapeStateTag);
            }
            prevState = stateMap.get(mCurLandscapeStateTag);
            mCurLandscapeStateTag = toStateTag;
        }
        // The new state gets the PlayState of the target orientation's stored tag, which after a
        // rotation is not the state just exited.
        toState.setPrevState(prevState);
        ok = toState.enter(this);
        if (ok) {
            mPrevStateTag = fromStateTag;
            if (this.onStateChange != null) {
                this.onStateChange.onStateChange(fromStateTag, toStateTag, mIsPortrait ? mPortraitInfo : mLandscapeInfo);
            }
        } else {
            LogUtil.e(TAG, "setState newState " + toState + " enter fail. maybe state not exit");
            ok = false;
        }
        return ok;
    }

    /**
     * Pops entries until one is in stateTags and returns it; every popped entry, the match
     * included, leaves the stack. Returns TagUnknown with the stack emptied when none match, or at
     * once for an empty list.
     */
    private RealThreeStateTag popToFirstIn(boolean isPortrait, RealThreeStateTag... stateTags) {
        if (stateTags == null || stateTags.length == 0) {
            return RealThreeStateTag.TagUnknown;
        }
        ArrayDeque<RealThreeStateTag> deque = isPortrait ? mPortraitTagStack : mLandscapeTagStack;
        RealThreeStateTag ret = RealThreeStateTag.TagUnknown;
        while (!deque.isEmpty()) {
            RealThreeStateTag tag = deque.pop();
            LogUtil.v(TAG, "popToFirstNotIn popState:" + tag);
            boolean inArr = false;
            for (RealThreeStateTag stateTag : stateTags) {
                if (tag == stateTag) {
                    inArr = true;
                    break;
                }
            }
            if (inArr) {
                ret = tag;
                break;
            }
        }
        return ret;
    }

    /**
     * Mirror of popToFirstIn that stops at the first entry not in stateTags; an empty list means
     * any entry, so just the top is popped through popState.
     */
    private RealThreeStateTag popToFirstNotIn(boolean isPortrait, RealThreeStateTag... stateTags) {
        if (stateTags == null || stateTags.length == 0) {
            return popState(isPortrait);
        }
        ArrayDeque<RealThreeStateTag> deque = isPortrait ? mPortraitTagStack : mLandscapeTagStack;
        RealThreeStateTag ret = RealThreeStateTag.TagUnknown;
        while (!deque.isEmpty()) {
            RealThreeStateTag tag = deque.pop();
            LogUtil.v(TAG, "popToFirstNotIn popState:" + tag);
            boolean inArr = false;
            for (RealThreeStateTag stateTag : stateTags) {
                if (tag == stateTag) {
                    inArr = true;
                    break;
                }
            }
            if (!inArr) {
                ret = tag;
                break;
            }
        }
        return ret;
    }

    /**
     * Removes and returns the top of one orientation's stack, or TagUnknown when it is empty.
     */
    private RealThreeStateTag popState(boolean isPortrait) {
        RealThreeStateTag stateTag = RealThreeStateTag.TagUnknown;
        if (isPortrait) {
            if (!mPortraitTagStack.isEmpty()) {
                stateTag = mPortraitTagStack.pop();
            }
        } else {
            if (!mLandscapeTagStack.isEmpty()) {
                stateTag = mLandscapeTagStack.pop();
            }
        }
        if (stateTag != RealThreeStateTag.TagUnknown) {
            LogUtil.v(TAG, "popState:" + stateTag);
        }
        return stateTag;
    }


    //================getter setter

    /**
     * 获取 内容 信息
     */
    RealThreeEyeContextInfo getPortraitInfo() {
        return mPortraitInfo;
    }

    /**
     * 更新 内容 信息
     */
    void setPortraitInfo(final RealThreeEyeContextInfo info) {
        LogUtil.v(TAG, "setPortraitInfo " + info);
        // Replaces the object later handed to the listener and returned by getContentInfo; the
        // next apply replaces it again.
        mPortraitInfo = info;
    }

    /**
     * 获取 内容 信息
     */
    RealThreeEyeContextInfo getLandscapeInfo() {
        return mLandscapeInfo;
    }

    /**
     * 更新 内容 信息
     */
    void setLandscapeInfo(final RealThreeEyeContextInfo info) {
        // Landscape counterpart of setPortraitInfo, without logging.
        mLandscapeInfo = info;
    }

    //=============check

    private boolean checkIsApply() {
        // Logs the caller stack on failure, so a refused event shows where it came from.
        boolean isApply = mIsApply.get();
        if (!isApply) {
            LogUtil.e(TAG, "checkIsApply error not apply " + LogUtil.getCallStackTraceInfo());
        }
        return isApply;
    }

    private boolean checkIsMainThread() {
        // A thread without a Looper also fails, since myLooper then returns null.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.e(TAG, "checkIsMainThread error not main thread " + LogUtil.getCallStackTraceInfo());
            return false;
        }
        return true;
    }

    private boolean checkIsPortrait() {
        // Only logs; the orientation is left unchanged and the caller just refuses the event.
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

    @Override
    public String toString() {
        // super.toString adds the class name and identity hash, the same hash that appears in TAG.
        return "RealThreeEyePlayContext{" +
                "mDeviceId=" + mDeviceId +
                ", mVideoSplicing=" + mVideoSplicing +
                ", " + super.toString() +
                '}';
    }

    /**
     * Snapshot of UI conditions handed to apply; fields the chosen constructor does not set stay
     * false.
     */
    public static class UIState {

        public UIState(boolean portrait) {
            this.isPortrait = portrait;
        }

        public UIState(boolean portraitToolBarVisible, boolean portrait) {
            this.isPortraitToolBarVisible = portraitToolBarVisible;
            this.isPortrait = portrait;
        }

        public UIState(boolean portraitToolBarVisible, boolean portrait, boolean portraitPtzWindowVisible) {
            this.isPortraitToolBarVisible = portraitToolBarVisible;
            this.isPortrait = portrait;
            this.isPortraitPtzVisible = portraitPtzWindowVisible;
        }

        /**
         * 缩略图工具栏 ToolBar 是否显示
         */
        private boolean isPortraitToolBarVisible = false;

        private boolean isPortrait = false;

        /**
         * 云台窗口是否显示
         */
        private boolean isPortraitPtzVisible = false;


        @Override
        public String toString() {
            return "UIState{" +
                    "isPortraitToolBarVisible=" + isPortraitToolBarVisible +
                    '}';
        }
    }

    /**
     * Layout identifiers; tagIsPortrait tells setState which orientation a tag belongs to, so
     * entering a tag of the other orientation rotates the context. TagUnknown is marked portrait
     * but has no PlayState and stands for no state.
     */
    public enum RealThreeStateTag {
        //none state
        TagUnknown(true),
        //multi state
        TagPortraitPinState(true),
        TagPortraitReversePinState(true),
        TagPortraitVerticalThreeState(true),
        TagPortraitVerticalThreeWithThumbState(true),
        //single state
        TagPortraitSingle0State(true),
        TagPortraitSingle1State(true),
        TagPortraitSingle2State(true),
        //landscape
        //multi state
        TagLandscapeTwoMergeWithPicInPicState(false),
        TagLandscapeTwoMergeState(false),
        TagLandscapeChn0WithTwoPicInPicState(false),
        TagLandscapeChn1WithTwoPicInPicState(false),
        TagLandscapeChn2WithTwoPicInPicState(false),
        //single state
        TagLandscapeOneState(false),
        TagLandscapeSingle0State(false),
        TagLandscapeSingle1State(false),
        TagLandscapeSingle2State(false);

        public final boolean tagIsPortrait;

        RealThreeStateTag(boolean tagIsPortrait) {
            this.tagIsPortrait = tagIsPortrait;
        }
    }


}
