package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CountDownDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    private boolean mIsMultiMode;
    private boolean mIsNeedReShowLowBattery;
    private int mSelectedPTZChannel = 0;
    public HSMultiPlayer mMultiPlayer;
    private DeviceInfo mDeviceInfo;
    LoginHandle mLoginHandle;
    int mSelectedWindowIndex;
    private boolean mIsYtOperating;
    private boolean mIsYtLeftPressed;
    private boolean mIsYtRightPressed;
    private boolean mIsYtUpPressed;
    private boolean mIsYtDownPressed;
    private String applyForTakeCardUrl;
    private CountDownDialog countDownDialog;

    /**
     * Blocks the selected window behind a countdown dialog. Any dialog still showing is replaced,
     * that window's playback stops and the black background covers it. In multi mode nothing
     * happens.
     */
    private void show4CountDownDialog(int time, String content, int deviceId, String iccId, int selectedWindowIndex, MultiDeviceInfo multiDeviceInfo) {

        LogUtil.i("xdt_test_20211014", "show4CountDownDialog.time = " + time + ",content = " + content + ",deviceId = " + deviceId + ",iccId = " + iccId);

        if (mIsMultiMode) {
            return;
        }

        // Only one countdown dialog is kept, so an older one still showing is closed before the
        // field is overwritten.
        if (countDownDialog != null && countDownDialog.isShowing()) {
            countDownDialog.dismiss();
        }
        (countDownDialog = new CountDownDialog(this, new CountDownDialog.OnClickListener() {
            @Override
            public void onClickClose(int time) {
                LogUtil.i("xdt_test_20210925", "onClickClose.time = " + time);
                // Either button clears the lock flag on the first card entry before doing anything
                // else.
                if (multiDeviceInfo != null) {
                    multiDeviceInfo.getDevice4GCardInfo().getFirstData().setLockCard(false);
                }

                // Here time is the dialog's own value, not the method argument. -1 closes the
                // activity and 0 uncovers the window. Any other value leaves both the dialog and
                // the window as they are.
                if (time == -1) {
                    finish();
                } else if (time == 0) {
                    binding.viewBlackBackground.setVisibility(View.GONE);
                    // Playback restarts only when an info object exists and its online state is
                    // not 100. A missing mDeviceInfo falls back to 0 for both save type and p2p
                    // index.
                    if (multiDeviceInfo != null && multiDeviceInfo.getDeviceInfo().getnOnLineStat() != 100) {
                        startPlay(selectedWindowIndex, mLoginHandle, mMultiPlayer.isHeightStream(selectedWindowIndex), mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                    }

                    countDownDialog.dismiss();
                }

            }

            @Override
            public void onClickApplyForTakeCard() {
                if (multiDeviceInfo != null) {
                    multiDeviceInfo.getDevice4GCardInfo().getFirstData().setLockCard(false);
                }

                H5PayActivity.actionStart(MultiPlayActivity.this, OkHttpUtil.getApplyForTakeCardUrl(MultiPlayActivity.this, deviceId, iccId, applyForTakeCardUrl), 5);
                binding.viewBlackBackground.setVisibility(View.GONE);
                countDownDialog.dismiss();

                // This time is the method argument captured when the dialog was built. A -1
                // countdown therefore also closes the activity after the take-card page opens.
                if (time == -1) {
                    finish();
                }
            }
        })).show(time, content, deviceId, iccId);

        // This runs after show(), and the window stays stopped until onClickClose reports 0.
        stopPlay(selectedWindowIndex);
        binding.viewBlackBackground.setVisibility(View.VISIBLE);

    }

    private CommonBottomDialog certificationDialog;
    /**
     * The real-name prompt appears only when the first card entry has realname 0. Null info, or a
     * null or empty data list, shows nothing.
     */
    private void showCertificationDialog(Context context, Device4GCardInfo device4GCardInfo) {
        if (device4GCardInfo != null && device4GCardInfo.getData() != null && device4GCardInfo.getData().size() > 0 && device4GCardInfo.getData().get(0).getRealname() == 0) {
            // The dialog is built on the first qualifying call and reused afterwards, listener
            // included.
            if (certificationDialog == null) {
                certificationDialog = new CommonBottomDialog(context)
                        .setConfirmText(R.string.how_to_certification)
                        .setCancelText(R.string.str_recharge_close)
                        .setContentText(R.string.certification_content)
                        .setTitleText(R.string.certification_title)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                H5PayActivity.actionStart(MultiPlayActivity.this, device4GCardInfo.getData().get(0).getRealname_url(), 0);
                                certificationDialog.dismiss();
                            }

                            @Override
                            public void onClickCancel() {
                                certificationDialog.dismiss();
                            }
                        });
            }
            // Records that the low-battery panel was visible when this dialog opened.
            if (binding.llLowBattery.getVisibility() == View.VISIBLE) {
                mIsNeedReShowLowBattery = true;
            }
            certificationDialog.show();
        }

    }

    private void initMobileTracking() {
        // Sends the tracking switch for the selected window and PTZ channel. The checkbox is kept
        // in step with what the player accepted.
        binding.cbMobileTracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.d("MultiPlayActivity", "initMobileTracking -> onCheckedChanged: " + isChecked);
                // Changes made while the panel is hidden or while the box is disabled only touch
                // the UI and send nothing. The revert below depends on the disabled check.
                if (binding.clMobileTracking.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (!buttonView.isEnabled()) {
                    return;
                }
                boolean result = false;
                // With no player, or a window that is not playing, result stays false and the box
                // flips back.
                if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                    result = mMultiPlayer.setMotionTrackParam(mSelectedWindowIndex, mSelectedPTZChannel, 1002, isChecked ? 1100 : 1101);
                }
                LogUtil.d("MultiPlayActivity", "onCheckedChanged: result = " + result);
                if (result) {
                    if (mLoginHandle != null) {
                        // Local tracking state is 1 for on and 2 for off.
                        mLoginHandle.setMotionTrackStats(isChecked ? 1 : 2);
                    }
                    changeMobileTrackingView(isChecked);
                } else {
                    // Revert the check state without re-triggering the command
                    binding.cbMobileTracking.setEnabled(false);
                    binding.cbMobileTracking.setChecked(!isChecked);
                    binding.cbMobileTracking.setEnabled(true);
                }
            }
        });
    }

    /**
     * One touch listener serves all 24 direction views, and the view that was pressed decides the
     * direction.
     */
    private void initYt() {
        View.OnTouchListener onYTTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("MultiPlayActivity", "initYt onTouch: " + event.getAction());
                // Only ACTION_DOWN starts a move. UP and CANCEL both end it, so a gesture
                // cancelled partway still releases.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        // When the window is not playing, the press is consumed with no command
                        // sent and no flags set.
                        if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                            return true;
                        }

                        // This is set before setYtAction, so it is true even when showFuncImpose
                        // blocks the direction flags.
                        mIsYtOperating = true;
                        // Button views also swap the matching background image. When that
                        // background is null the branch does not match and no direction is set.
                        if (v == binding.btnYtUpFull && binding.ivYtBackgroundFull != null) {
                            binding.ivYtBackgroundFull.setImageResource(R.drawable.preview_fullscreen_btn_yt_up_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());
                        } else if (v == binding.btnYtDownFull && binding.ivYtBackgroundFull != null) {
                            binding.ivYtBackgroundFull.setImageResource(R.drawable.preview_fullscreen_btn_yt_down_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        } else if (v == binding.btnYtLeftFull && binding.ivYtBackgroundFull != null) {
                            binding.ivYtBackgroundFull.setImageResource(R.drawable.preview_fullscreen_btn_yt_left_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.btnYtRightFull && binding.ivYtBackgroundFull != null) {
                            binding.ivYtBackgroundFull.setImageResource(R.drawable.preview_fullscreen_btn_yt_right_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        } else if (v == binding.btnYtUp && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_up_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());

                        } else if (v == binding.btnYtDown && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_down_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        } else if (v == binding.btnYtLeft && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_left_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.btnYtRight && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_right_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        } else if (v == binding.ivYtLeft || v == binding.ivYtLeftSmall || v == binding.ivYtLeftFull) {
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.ivYtRight || v == binding.ivYtRightSmall || v == binding.ivYtRightFull) {
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        } else if (v == binding.ivYtUp || v == binding.ivYtUpSmall || v == binding.ivYtUpFull) {
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());
                        } else if (v == binding.ivYtDown || v == binding.ivYtDownSmall || v == binding.ivYtDownFull) {
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        } else if (v == binding.btnYtUpSmall && binding.ivYtBackgroundSmall != null) {
                            binding.ivYtBackgroundSmall.setImageResource(R.drawable.preview_btn_yt_up_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());
                        } else if (v == binding.btnYtDownSmall && binding.ivYtBackgroundSmall != null) {
                            binding.ivYtBackgroundSmall.setImageResource(R.drawable.preview_btn_yt_down_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        } else if (v == binding.btnYtLeftSmall && binding.ivYtBackgroundSmall != null) {
                            binding.ivYtBackgroundSmall.setImageResource(R.drawable.preview_btn_yt_left_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.btnYtRightSmall && binding.ivYtBackgroundSmall != null) {
                            binding.ivYtBackgroundSmall.setImageResource(R.drawable.preview_btn_yt_right_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    doWhenYtTouchUp();
                }
                // Returning false lets the view's own touch handling run as well.
                return false;
            }

            private void setYtAction(int ytType) {
                // When showFuncImpose() returns true, no direction flag changes.
                if (showFuncImpose()) {
                    return;
                }
                // At most one flag is true afterwards, because a new direction clears the other
                // three.
                mIsYtUpPressed = ytType == GlobalDefines.PTZ_TYPE.UP.getValue();
                mIsYtDownPressed = ytType == GlobalDefines.PTZ_TYPE.DOWN.getValue();
                mIsYtLeftPressed = ytType == GlobalDefines.PTZ_TYPE.LEFT.getValue();
                mIsYtRightPressed = ytType == GlobalDefines.PTZ_TYPE.RIGHT.getValue();
            }
        };
        binding.btnYtUpFull.setOnTouchListener(onYTTouchListener);
        binding.btnYtDownFull.setOnTouchListener(onYTTouchListener);
        binding.btnYtLeftFull.setOnTouchListener(onYTTouchListener);
        binding.btnYtRightFull.setOnTouchListener(onYTTouchListener);
        binding.btnYtUp.setOnTouchListener(onYTTouchListener);
        binding.btnYtDown.setOnTouchListener(onYTTouchListener);
        binding.btnYtLeft.setOnTouchListener(onYTTouchListener);
        binding.btnYtRight.setOnTouchListener(onYTTouchListener);
        binding.ivYtUpFull.setOnTouchListener(onYTTouchListener);
        binding.ivYtDownFull.setOnTouchListener(onYTTouchListener);
        binding.ivYtLeftFull.setOnTouchListener(onYTTouchListener);
        binding.ivYtRightFull.setOnTouchListener(onYTTouchListener);
        binding.ivYtUp.setOnTouchListener(onYTTouchListener);
        binding.ivYtDown.setOnTouchListener(onYTTouchListener);
        binding.ivYtLeft.setOnTouchListener(onYTTouchListener);
        binding.ivYtRight.setOnTouchListener(onYTTouchListener);
        binding.btnYtUpSmall.setOnTouchListener(onYTTouchListener);
        binding.btnYtDownSmall.setOnTouchListener(onYTTouchListener);
        binding.btnYtLeftSmall.setOnTouchListener(onYTTouchListener);
        binding.btnYtRightSmall.setOnTouchListener(onYTTouchListener);
        binding.ivYtUpSmall.setOnTouchListener(onYTTouchListener);
        binding.ivYtDownSmall.setOnTouchListener(onYTTouchListener);
        binding.ivYtLeftSmall.setOnTouchListener(onYTTouchListener);
        binding.ivYtRightSmall.setOnTouchListener(onYTTouchListener);
    }

}
