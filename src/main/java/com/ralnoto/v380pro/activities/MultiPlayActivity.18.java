package com.ralnoto.v380pro.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.GridLayoutManager;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.SeekBarThumbViewVertical;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Multi-window player screen. Zoom, intercom, preset and display-mode controls act only on the
 * window at mSelectedWindowIndex, through mLoginHandle and mDeviceInfo.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    /**
     * 是否竖屏
     */
    private boolean mIsPortrait;

    /**
     * 当前播放窗口的索引值
     */
    int mSelectedWindowIndex;
    /**
     * 当前播放窗口绑定的设备信息
     */
    private DeviceInfo mDeviceInfo;
    /**
     * 当前播放窗口的今次连接的登录句柄
     */
    LoginHandle mLoginHandle;
    public HSMultiPlayer mMultiPlayer;
    /**
     * 是否正在对讲
     */
    private boolean mIsIntercom;
    /**
     * While true, intercom presses are ignored.
     */
    private boolean mIsRecording;

    /**
     * 是否正在进行电话对讲
     */
    private boolean mIsVideoCall;

    /**
     * 设置变焦
     */
    private boolean mSettingZoom;
    /**
     * The zoom direction flags are raised on press and all cleared together on release or cancel.
     */
    private boolean mEnlarge;
    private boolean mNarrow;

    /**
     * These flags follow the same press and release rules as the plain zoom flags.
     */
    private boolean mSettingZoomMultiple;
    private boolean mMultipleEnlarge;
    private boolean mMultipleNarrow;

    /**
     * This channel is used for the preset query only when video splicing is 5.
     */
    private int mSelectedPTZChannel;

    /**
     * 预置位列表数据适配器
     */
    private PresetAdapter mPresetAdapter;

    /**
     * Holds one entry per preset slot, which the adapter displays directly.
     */
    private List<PresetAdapterInfo> mPresetAdapterInfoList;

    /**
     * Landscape hide timers. The 2-second one is used after a zoom drag.
     */
    private HideViewCountDownTimer mHideViewCountDownTimer;
    private HideViewCountDownTimer mHideViewCountDownTimer2Second;

    /**
     * Portrait counterparts of the landscape hide timers.
     */
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer2Second;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;

    /**
     * Generation counter for PTZ control threads. Only the most recently started ID ever matches
     * it.
     */
    private int mPTZControlThreadID;

    /**
     * 初始化变焦控件
     */
    private void initZoomMultiple() {
        ((ActivityMultiPlayBinding) this.binding).sbPortraitVideoZoomScale.setMaxProgress(90);
        ((ActivityMultiPlayBinding) this.binding).sbLandscapeVideoZoomScale.setMaxProgress(90);
        View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("MultiPlayActivity", "initZoomMultiple onTouch: " + motionEvent.getAction());
                // 0 is ACTION_DOWN. 1 and 3 below are ACTION_UP and ACTION_CANCEL.
                if (motionEvent.getAction() == 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("initZoomMultiple onTouch: down");
                    sb.append(" loginHandle=");
                    sb.append(MultiPlayActivity.this.mLoginHandle != null ? MultiPlayActivity.this.mLoginHandle.toString() : null);
                    sb.append(", index=");
                    sb.append(MultiPlayActivity.this.mSelectedWindowIndex);
                    sb.append(", player=");
                    sb.append(MultiPlayActivity.this.mMultiPlayer != null ? Boolean.valueOf(MultiPlayActivity.this.mMultiPlayer.isPlaying(MultiPlayActivity.this.mSelectedWindowIndex)) : null);
                    LogUtil.d("MultiPlayActivity", sb.toString());
                    // Returning true here leaves every zoom flag unset. A press on a device with
                    // no zoom support, or on a window that is not playing, does nothing.
                    if (!GlobalDefines.isSupportZoom(MultiPlayActivity.this.mLoginHandle) && !GlobalDefines.isSupportZoomMultiple(MultiPlayActivity.this.mLoginHandle)) {
                        return true;
                    }
                    if (MultiPlayActivity.this.mMultiPlayer == null || !MultiPlayActivity.this.mMultiPlayer.isPlaying(MultiPlayActivity.this.mSelectedWindowIndex)) {
                        return true;
                    }
                    // A single listener serves the portrait and full-screen copies of each button.
                    // The view identity decides which direction flag is raised.
                    if (view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomAdd || view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomAddFull) {
                        MultiPlayActivity.this.mSettingZoom = true;
                        MultiPlayActivity.this.mEnlarge = true;
                    } else if (view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomReduce || view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomReduceFull) {
                        MultiPlayActivity.this.mSettingZoom = true;
                        MultiPlayActivity.this.mNarrow = true;
                    } else if (view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomMultipleAdd || view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomMultipleAddFull) {
                        MultiPlayActivity.this.mSettingZoomMultiple = true;
                        MultiPlayActivity.this.mMultipleEnlarge = true;
                    } else if (view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomMultipleReduce || view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomMultipleReduceFull) {
                        MultiPlayActivity.this.mSettingZoomMultiple = true;
                        MultiPlayActivity.this.mMultipleNarrow = true;
                    }
                    view.setSelected(true);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    LogUtil.d("MultiPlayActivity", "initZoomMultiple onTouch: up");
                    // Release clears all six flags whichever button was pressed, so lifting any
                    // button stops both kinds of zoom.
                    MultiPlayActivity.this.mSettingZoomMultiple = false;
                    MultiPlayActivity.this.mMultipleEnlarge = false;
                    MultiPlayActivity.this.mMultipleNarrow = false;
                    MultiPlayActivity.this.mSettingZoom = false;
                    MultiPlayActivity.this.mEnlarge = false;
                    MultiPlayActivity.this.mNarrow = false;
                    view.setSelected(false);
                    // Cancel followed by start restarts the landscape hide countdown from its full
                    // length after each release.
                    if (!MultiPlayActivity.this.mIsPortrait && MultiPlayActivity.this.mHideViewCountDownTimer != null) {
                        MultiPlayActivity.this.mHideViewCountDownTimer.cancel();
                        MultiPlayActivity.this.mHideViewCountDownTimer.start();
                    }
                }
                // Returning false lets the button's own touch handling run, which keeps its
                // pressed state and further events flowing.
                return false;
            }
        };
        ((ActivityMultiPlayBinding) this.binding).ibtZoomAdd.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomAddFull.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomReduce.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomReduceFull.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomMultipleAdd.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomMultipleAddFull.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomMultipleReduce.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomMultipleReduceFull.setOnTouchListener(zoomTouchListener);
        SeekBarThumbViewVertical.OnSeekBarChangeListener zoomSeekBarChangeListener = new SeekBarThumbViewVertical.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarThumbViewVertical seekBarThumbViewVertical, int i, boolean z) {
                LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change progress " + i + " " + z);
                // Only user drags change the zoom. The setProgress calls made from the listeners
                // themselves pass through here without re-applying it.
                if (z) {
                    // Maps progress 0..max onto a display zoom of 1.0 down to 0.1, and the label
                    // onto 1.0X up to 10.0X. With max 90: i=0 gives 1.0 and "1.0", i=45 gives 0.55
                    // and "5.5", i=90 gives 0.1 and "10.0".
                    float maxProgress = 1.0f - ((((float) i) * 0.9f) / ((float) seekBarThumbViewVertical.getMaxProgress()));
                    HSOpenGLESDisplayLibrary.SetZoom(maxProgress);
                    seekBarThumbViewVertical.setProgress(seekBarThumbViewVertical.getProgress(), String.format(Locale.getDefault(), "%.1f", Float.valueOf((1.1f - maxProgress) * 10.0f)));
                    ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).tvVideoZoomScale.setText(seekBarThumbViewVertical.getThumbText() + " X");
                    LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change scale " + maxProgress + " " + HSOpenGLESDisplayLibrary.GetZoom() + " " + (1.0f - (maxProgress - 0.1f)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBarThumbViewVertical seekBarThumbViewVertical) {
                seekBarThumbViewVertical.setHideText(true);
                ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).tvVideoZoomScale.setVisibility(View.VISIBLE);
                // The pending 3000002 message and every hide timer are stopped, so controls stay
                // on screen while the thumb is dragged.
                MultiPlayActivity.this.mBaseActivityHandler.removeMessages(3000002);
                if (!MultiPlayActivity.this.mIsPortrait) {
                    if (MultiPlayActivity.this.mHideViewCountDownTimer != null) {
                        MultiPlayActivity.this.mHideViewCountDownTimer.cancel();
                    }
                    if (MultiPlayActivity.this.mHideViewCountDownTimer2Second != null) {
                        MultiPlayActivity.this.mHideViewCountDownTimer2Second.cancel();
                        return;
                    }
                    return;
                }
                if (MultiPlayActivity.this.mHidePortraitViewCountDownTimer != null) {
                    MultiPlayActivity.this.mHidePortraitViewCountDownTimer.cancel();
                }
                if (MultiPlayActivity.this.mHidePortraitViewCountDownTimer2Second != null) {
                    MultiPlayActivity.this.mHidePortraitViewCountDownTimer2Second.cancel();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBarThumbViewVertical seekBarThumbViewVertical) {
                seekBarThumbViewVertical.setHideText(false);
                seekBarThumbViewVertical.setProgress(seekBarThumbViewVertical.getProgress());
                // The 3000002 message is re-posted 2000 ms after the drag ends, and the matching
                // 2-second timer for the current orientation is restarted.
                MultiPlayActivity.this.mBaseActivityHandler.sendEmptyMessageDelayed(3000002, 2000);
                if (!MultiPlayActivity.this.mIsPortrait) {
                    // The 2-second timers are created on first use and reused after that. An
                    // existing one is cancelled before it restarts.
                    if (MultiPlayActivity.this.mHideViewCountDownTimer2Second == null) {
                        MultiPlayActivity activity = MultiPlayActivity.this;
                        activity.mHideViewCountDownTimer2Second = new HideViewCountDownTimer(activity, 2000, 1000);
                    } else {
                        MultiPlayActivity.this.mHideViewCountDownTimer2Second.cancel();
                    }
                    MultiPlayActivity.this.mHideViewCountDownTimer2Second.start();
                } else {
                    if (MultiPlayActivity.this.mHidePortraitViewCountDownTimer2Second == null) {
                        MultiPlayActivity activity2 = MultiPlayActivity.this;
                        activity2.mHidePortraitViewCountDownTimer2Second = new HidePortraitViewCountDownTimer(activity2, 2000, 1000);
                    } else {
                        MultiPlayActivity.this.mHidePortraitViewCountDownTimer2Second.cancel();
                    }
                    MultiPlayActivity.this.mHidePortraitViewCountDownTimer2Second.start();
                }
            }
        };
        ((ActivityMultiPlayBinding) this.binding).sbPortraitVideoZoomScale.setOnSeekBarChangeListener(zoomSeekBarChangeListener);
        ((ActivityMultiPlayBinding) this.binding).sbLandscapeVideoZoomScale.setOnSeekBarChangeListener(zoomSeekBarChangeListener);
        View.OnTouchListener zoomInTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.e("MultiPlayActivity", "video zoom scale seek bar change progress in onTouch action = " + motionEvent.getAction());
                // Only press and release are handled. Returning true keeps the whole gesture with
                // this view.
                switch (motionEvent.getAction()) {
                    case 0:
                        MultiPlayActivity.this.mBaseActivityHandler.removeMessages(3000002);
                        MultiPlayActivity.this.startZoomScale(true);
                        break;
                    case 1:
                        // The buttons post 3000002 after 3000 ms, unlike the 2000 ms used after a
                        // seek bar drag.
                        MultiPlayActivity.this.mBaseActivityHandler.sendEmptyMessageDelayed(3000002, 3000);
                        MultiPlayActivity.this.stopZoomScale();
                        break;
                }
                return true;
            }
        };
        View.OnTouchListener zoomOutTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.e("MultiPlayActivity", "video zoom scale seek bar change progress out onTouch action = " + motionEvent.getAction());
                switch (motionEvent.getAction()) {
                    case 0:
                        MultiPlayActivity.this.mBaseActivityHandler.removeMessages(3000002);
                        MultiPlayActivity.this.startZoomScale(false);
                        break;
                    case 1:
                        MultiPlayActivity.this.mBaseActivityHandler.sendEmptyMessageDelayed(3000002, 3000);
                        MultiPlayActivity.this.stopZoomScale();
                        break;
                }
                return true;
            }
        };
        ((ActivityMultiPlayBinding) this.binding).ivPortraitVideoZoomIn.setOnTouchListener(zoomInTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ivPortraitVideoZoomOut.setOnTouchListener(zoomOutTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ivLandscapeVideoZoomIn.setOnTouchListener(zoomInTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ivLandscapeVideoZoomOut.setOnTouchListener(zoomOutTouchListener);
    }

    /**
     * 开启 PTZ 控制线程
     */
    private void startPTZControlThread() {
        // Each start hands the new thread a fresh ID taken from the counter. Stopping only
        // advances the counter, so after either call no earlier thread's ID equals
        // mPTZControlThreadID.
        int i = mPTZControlThreadID + 1;
        mPTZControlThreadID = i;
        new PTZControlThread(i, this).start();
    }

    /**
     * 停止 PTZ 控制线程
     */
    private void stopPTZControlThread() {
        // Nothing else is signalled here. Bumping the counter is the whole stop.
        mPTZControlThreadID++;
    }

    /**================================ 对讲功能 ================================**/

    /**
     * 初始化视频对讲
     */
    private void initSpeakControl() {
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("MultiPlayActivity", "initSpeakControl -> onTouch: " + motionEvent.getAction());
                //检测到用户触摸屏幕,并把它当做对讲事件
                switch (motionEvent.getAction()) {
                    case 0:
                        // A press during a video call is swallowed, so push-to-talk cannot start
                        // then.
                        if (MultiPlayActivity.this.mIsVideoCall) {
                            return true;
                        }
                        if (MultiPlayActivity.this.mMultiPlayer != null && MultiPlayActivity.this.mMultiPlayer.isPlaying(MultiPlayActivity.this.mSelectedWindowIndex)) {
                            // The account permission check applies only to new-platform devices
                            // with known DeviceInfo. Older platforms skip straight to the
                            // capability check.
                            if (MultiPlayActivity.this.mLoginHandle != null && MultiPlayActivity.this.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && MultiPlayActivity.this.mDeviceInfo != null && !new IoTDevPermission(MultiPlayActivity.this.mDeviceInfo.getPermission()).isHasIntercomMonitoring()) {
                                MultiPlayActivity multiPlayActivity = MultiPlayActivity.this;
                                multiPlayActivity.showToast(multiPlayActivity.getResources().getString(R.string.the_account_no_permissions), 0);
                                return true;
                            } else if (!GlobalDefines.isSupportSpeak(MultiPlayActivity.this.mLoginHandle)) {
                                MultiPlayActivity multiPlayActivity2 = MultiPlayActivity.this;
                                multiPlayActivity2.showToast(multiPlayActivity2.getResources().getString(R.string.str_speak_not_support), 0);
                                return true;
                            } else if (MultiPlayActivity.this.mIsRecording) {
                                return true;
                            } else {
                                if (!MultiPlayActivity.this.checkPermissionForIntercom()) {
                                    return true;
                                }
                                // The flag is raised before startSpeak is tried. The view changes
                                // and the screen switch stops only when startSpeak reports
                                // success.
                                MultiPlayActivity.this.mIsIntercom = true;
                                boolean startSpeak = MultiPlayActivity.this.mMultiPlayer.startSpeak(MultiPlayActivity.this.mSelectedWindowIndex);
                                LogUtil.d("MultiPlayActivity", "onTouch: startSpeak = " + startSpeak);
                                if (!startSpeak) {
                                    return true;
                                }
                                MultiPlayActivity.this.changeIntercomView(true);
                                MultiPlayActivity.this.stopScreenSwitch();
                                return true;
                            }
                        } else {
                            return true;
                        }
                    // Both release and cancel end the intercom, so a gesture that slides off the
                    // button still stops talking.
                    case 1:
                    case 3:
                        MultiPlayActivity.this.doWhenSpeakTouchUp();
                        break;
                }
                return true;
            }
        };
        ((ActivityMultiPlayBinding) this.binding).ibtIntercom.setOnTouchListener(touchListener);
        ((ActivityMultiPlayBinding) this.binding).btnIntercomSmall.setOnTouchListener(touchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtIntercomFull.setOnTouchListener(touchListener);
    }

    /**
     * 设置对讲按键的触摸事件
     * @param z 是想要设置的对讲点击事件
     */
    private void changeSpeakClickListener(boolean z) {
        ((ActivityMultiPlayBinding) this.binding).ibtIntercom.setOnClickListener(null);
        ((ActivityMultiPlayBinding) this.binding).btnIntercomSmall.setOnClickListener(null);
        ((ActivityMultiPlayBinding) this.binding).ibtIntercomFull.setOnClickListener(null);
        ((ActivityMultiPlayBinding) this.binding).ibtIntercom.setOnTouchListener(null);
        ((ActivityMultiPlayBinding) this.binding).btnIntercomSmall.setOnTouchListener(null);
        ((ActivityMultiPlayBinding) this.binding).ibtIntercomFull.setOnTouchListener(null);
        // All click and touch listeners are cleared first, so the three intercom buttons work in
        // exactly one mode. True means tap-to-toggle through clickIntercom. False means
        // hold-to-talk through initSpeakControl.
        if (z) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MultiPlayActivity.this.clickIntercom();
                }
            };
            ((ActivityMultiPlayBinding) this.binding).ibtIntercom.setOnClickListener(onClickListener);
            ((ActivityMultiPlayBinding) this.binding).btnIntercomSmall.setOnClickListener(onClickListener);
            ((ActivityMultiPlayBinding) this.binding).ibtIntercomFull.setOnClickListener(onClickListener);
            return;
        }
        initSpeakControl();
    }

    /**================================ 预置位功能 ================================**/

    /**
     * 初始化预置点 RecyclerView
     */
    private void initPresetRecyclerView() {
        mPresetAdapterInfoList = new ArrayList<>();
        mPresetAdapter = new PresetAdapter(mPresetAdapterInfoList);
        mPresetAdapter.setListener(new PresetAdapter.OnViewClickListener() {
            @Override
            public void onSelectChange(int i, boolean z) {
            }

            @Override
            public void onClick(int i, int i2, PTZXPoint pTZXPoint) {
                LogUtil.d("MultiPlayActivity", "initPresetRecyclerView -> onClick: " + i + " " + i2 + " " + pTZXPoint);
                // Action 1 saves the current position into preset i2. Action 2 moves to preset i2.
                // Any other action is ignored.
                if (i == 1) {
                    MultiPlayActivity.this.setYzwLocation(i2);
                } else if (i == 2) {
                    MultiPlayActivity.this.invokeYzwLocation(i2);
                }
            }
        });
        ((ActivityMultiPlayBinding) this.binding).rvPreset.setLayoutManager(new GridLayoutManager(this, 3));
        ((ActivityMultiPlayBinding) this.binding).rvPreset.setAdapter(this.mPresetAdapter);
    }

    /**
     * 获取预置点信息
     * @param z 是不是在全屏
     * @return 是否信息获取成功了
     */
    private boolean getPresetInfo(boolean z) {
        LogUtil.d("MultiPlayActivity", "getPresetInfo: " + z);
        // The list is refilled with one empty placeholder per preset slot, so each returned point
        // can be stored by its own ID. A point ID must lie in 0..getnPTZXCount()-1.
        this.mPresetAdapterInfoList.clear();
        for (int i = 0; i < this.mLoginHandle.getnPTZXCount(); i++) {
            this.mPresetAdapterInfoList.add(new PresetAdapterInfo(i, null));
        }
        int i2 = 0;
        // Only a video splicing value of 5 queries the selected PTZ channel. Every other device
        // queries channel 0.
        if (this.mLoginHandle != null && this.mLoginHandle.getVideoSplicing() == 5) {
            i2 = this.mSelectedPTZChannel;
        }
        PTZXPoint[] yzwInfo = null;
        // A failed query is treated like an empty result. The method returns false and leaves only
        // the placeholders.
        try {
            yzwInfo = DeviceManager.getInstance().getYzwInfo(this.mDeviceInfo.getnDevID(), i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (yzwInfo != null) {
            for (PTZXPoint pTZXPoint : yzwInfo) {
                this.mPresetAdapterInfoList.set(pTZXPoint.getnPTZXID(), new PresetAdapterInfo(pTZXPoint.getnPTZXID(), pTZXPoint));
            }
            Collections.sort(this.mPresetAdapterInfoList);
            this.mPresetAdapter.setScreenMode(z);
            return true;
        }
        // The screen mode is applied even when no preset info came back, so the adapter still
        // matches the current layout.
        this.mPresetAdapter.setScreenMode(z);
        return false;
    }

    /**================================ 显示模式切换 ================================**/

    /**
     * 显示模式切换状态的监听
     */
    private void initDisplayMode() {
        ((ActivityMultiPlayBinding) this.binding).rgDisplayMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                LogUtil.d("MultiPlayActivity", "onCheckedChanged: " + checkedId + " " + ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).rgDisplayMode.getVisibility());
                // Changes are ignored while this group is GONE, so a checked state set while it is
                // hidden never reaches the player.
                if (((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).rgDisplayMode.getVisibility() != View.GONE) {
                    int displayMode = 0;
                    // mode_01 and any unmatched ID both give display mode 0. This table must stay
                    // identical to the full-screen one below.
                    if (checkedId != R.id.rbt_display_mode_01) {
                        if (checkedId == R.id.rbt_display_mode_02) {
                            displayMode = 3;
                        } else if (checkedId == R.id.rbt_display_mode_03) {
                            displayMode = 7;
                        } else if (checkedId == R.id.rbt_display_mode_04) {
                            displayMode = 11;
                        } else if (checkedId == R.id.rbt_display_mode_05) {
                            displayMode = 6;
                        } else if (checkedId == R.id.rbt_display_mode_06) {
                            displayMode = 4;
                        }
                    }
                    // The mode goes to the selected window's player first and is then recorded on
                    // the login handle for that connection.
                    MultiPlayActivity.this.mMultiPlayer.setMode(MultiPlayActivity.this.mSelectedWindowIndex, displayMode);
                    MultiPlayActivity.this.mLoginHandle.setDisplayMode(displayMode);
                }
            }
        });
        ((ActivityMultiPlayBinding) this.binding).rgDisplayModeFull.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                LogUtil.d("MultiPlayActivity", "onCheckedChanged: " + checkedId + " " + ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).rgDisplayModeFull.getVisibility());
                // The full-screen group follows the same GONE rule and the same mode table as the
                // portrait group.
                if (((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).rgDisplayModeFull.getVisibility() != View.GONE) {
                    int displayMode = 0;
                    if (checkedId != R.id.rbt_display_mode_01_full) {
                        if (checkedId == R.id.rbt_display_mode_02_full) {
                            displayMode = 3;
                        } else if (checkedId == R.id.rbt_display_mode_03_full) {
                            displayMode = 7;
                        } else if (checkedId == R.id.rbt_display_mode_04_full) {
                            displayMode = 11;
                        } else if (checkedId == R.id.rbt_display_mode_05_full) {
                            displayMode = 6;
                        } else if (checkedId == R.id.rbt_display_mode_06_full) {
                            displayMode = 4;
                        }
                    }
                    MultiPlayActivity.this.mMultiPlayer.setMode(MultiPlayActivity.this.mSelectedWindowIndex, displayMode);
                    MultiPlayActivity.this.mLoginHandle.setDisplayMode(displayMode);
                }
            }
        });
    }
}
