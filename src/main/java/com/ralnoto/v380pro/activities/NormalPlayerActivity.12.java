package com.ralnoto.v380pro.activities;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the orientation flag outlives this activity instance and is shared with any other
     * instance.
     */
    private static boolean isPortrait = true;
    public static HSFileDownloader mRecFileDownloader = null;
    private int mDLFileListPosition;
    private GestureDetector mGestureDetector;
    private boolean mIsPlaying;
    private boolean mIsRecording;
    private HSMediaPlayer mPanoPlayer;
    private CountDownTimer mRecordCountDownTimer;
    private PopupWindow mLightParamPopupWindow;
    private PopupWindow mYzwKswPopupWindow;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private String mRecordFilePath;
    private DeviceInfo mDeviceInfo;
    private int mDeviceID;
    private int mItemPosition;
    private int mGetTokenThreadID = 0;
    private boolean mIsReplaying;

    private boolean mIsOnlyShowReplay; // 是否只显示录像回放页面（不含实时播放页）
    private boolean mIsRecordMode;
    private int mPlayType;
    private int mRecType;
    private RecordStopState mRecordStopState;

    private enum YtAction{
        LEFT,RIGHT,TOP,DOWN;
    }
    private enum RecordStopState{
        BACK,CHANGE_DEFINITION,SHOW_PLAYBACK,CHANGE_VOICE,OPEN_SPEAK
    }

    /**
     * Each back press does one thing: it closes the first open popup, then asks about recording,
     * then leaves landscape, then asks about downloads, and only then leaves. Play types other
     * than 0 and 1 fall through and do nothing.
     */
    private void back() {
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        } else if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
            mYzwVerticalSettingPopupWindow.dismiss();
        } else if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
            mYzwKswPopupWindow.dismiss();
        } else {
            if (mIsRecording) {
                // Set to BACK in both branches, so stopping a recording from here runs no
                // follow-up action afterwards.
                mRecordStopState = RecordStopState.BACK;
                alterRecordingDialog();
            } else {
                mRecordStopState = RecordStopState.BACK;
                if (mPlayType == 0) {
                    if (!isPortrait) {
                        toggleScreen();
                    } else {
                        // While a recording file downloads, confirming stops the download and the
                        // activity stays open.
                        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    stopDownLoadRec(mDLFileListPosition);
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                        } else {
                            showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    if (null != mPanoPlayer) {
                                        LogCollectManager.submitPreviewLogInfo(mPanoPlayer.getPreviewConditionsInfo());
                                    }
                                    // A new cover is only saved during live playback, and the home
                                    // page is restarted to refresh that single row only when the
                                    // save worked.
                                    final boolean isHaveReturnData = updateDeviceFace();
                                    if (isHaveReturnData) {
                                        Intent intent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                                        startActivity(intent);
                                    }
                                    finish();
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                        }
                    }
                } else if (mPlayType == 1) {
                    if (!isPortrait) {
                        toggleScreen();
                    } else {
                        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    stopDownLoadRec(mDLFileListPosition);
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                        } else {
                            // In replay-only mode the page leaves without a confirmation and tears
                            // the player down first.
                            if (mIsOnlyShowReplay) {
                                if (mIsPlaying) {
                                    stopPlay();
                                }
                                if (mIsRecordMode) {
                                    // mRecType 1 stops cloud playback and 0 stops the other
                                    // playback; any other value stops neither.
                                    if (mRecType == 1) {
                                        stopPlayCloudBack();
                                    } else if (mRecType == 0) {
                                        stopPlayBack();
                                    }
                                }
                                if (mPanoPlayer != null) {
                                    if (mPanoPlayer.getGLFisheyeView() != null) {
                                        // The GL view is cleared and removed from the container
                                        // before release(), and mPanoPlayer is nulled so later
                                        // calls see no player.
                                        mPanoPlayer.getGLFisheyeView().clearData(true);
                                        mPanoPlayer.getGLFisheyeView().clearSurface();
                                        if (binding.flContainer != null) {
                                            binding.flContainer.removeView(mPanoPlayer.getGLFisheyeView());
                                        }
                                    }
                                    mPanoPlayer.release();
                                    mPanoPlayer = null;
                                }
                                finish();
                            } else {
                                showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancelClick() {
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * 结束录像确认弹窗
     */
    private void alterRecordingDialog() {
        showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                try {
                    // The countdown is cancelled before stopRecord() so it cannot fire against a
                    // recording that has already stopped.
                    if (mRecordCountDownTimer != null) {
                        mRecordCountDownTimer.cancel();
                    }
                    mPanoPlayer.stopRecord();
                    if (mRecordFilePath != null) {
                        // Registers the finished file with the media store so it appears in the
                        // gallery.
                        GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{mRecordFilePath});
                    }
                    mIsRecording = false;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
                    showToast(getString(R.string.str_record_success), Toast.LENGTH_SHORT);
                    AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    // The null check covers a view that has no background.
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    binding.llRecording.setVisibility(View.GONE);
                    // Resumes the action that asked for the recording to stop. OPEN_SPEAK only
                    // resets the state and does not open speaking.
                    switch (mRecordStopState) {
                        case BACK:
                            break;
                        case CHANGE_DEFINITION:
                            definitionToggle();
                            break;
                        case CHANGE_VOICE:
                            voiceToggle();
                            break;
                        case OPEN_SPEAK:
                            mRecordStopState = RecordStopState.BACK;
                            break;
                        case SHOW_PLAYBACK:
                            showVerticalPlaybackView();
                            break;
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {
                // Cancel keeps the recording running and drops the pending follow-up action.
                mRecordStopState = RecordStopState.BACK;
            }
        });

    }


    /**
     * 更新首页列表设备封面图
     *
     * @return 是否更新成功
     */
    private boolean updateDeviceFace() {
        boolean isSuccess = false;
        // A screenshot is only taken while live video is playing; replay frames are never used as
        // the cover.
        if (mPanoPlayer != null && mIsPlaying && !mIsReplaying) {
            Bitmap bitmap = mPanoPlayer.screenShot();
            if (bitmap != null) {
                // Scaled to 320x240 before it is stored.
                Bitmap zoomBitmap = Functions.zoomBitmap(bitmap, 320, 240);
                isSuccess = DeviceManager.getInstance().updateDeviceFace(mDeviceID, zoomBitmap);
            }
        }
        return isSuccess;
    }



    /**
     * 检测设备云存储绑定状态
     */
    private void startCheckCloudBind() {
        LogUtil.d("WIFI_TAG","57");
        // Without network permission or a device there is no request and no loading dialog, only
        // the toast.
        if (GlobalDefines.canRequestDataFromNetwork(this) && mDeviceInfo != null) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelCheckDeviceBandStatus();
                }
            });
            // Runs on an OkHttp worker thread, so all UI work below goes through
            // mBaseActivityHandler.
            OkHttpUtil.checkDeviceBindingStatus(mDeviceInfo.getnDevID(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("NormalPlayerActivity", "checkDeviceBindingStatus onFailure exception: " + e.toString());
                    // Cancelling the loading dialog cancels this call; a cancelled call ends
                    // silently here instead of showing the network toast.
                    if (!call.isCanceled()) {
                        handleFailure();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (null != response.body()) {
                            // An OkHttp body can be read only once, so it is read into
                            // responseData here and used only through that copy.
                            responseData = response.body().string();
                        }
                        if (null != responseData && !call.isCanceled()) {
                            LogUtil.i("NormalPlayerActivity", "checkDeviceBindingStatus responsedata: " + responseData);
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responseData);
                            // The body is handed to the UI thread as the "msgData" string, and the
                            // handler picks the message by arg1.
                            Message message = mBaseActivityHandler.obtainMessage();
                            message.setData(bundle);
                            message.arg1 = 629;
                            mBaseActivityHandler.sendMessage(message);
                        } else {
                            if (!call.isCanceled()) {
                                handleFailure();
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            handleFailure();
                        }
                    }
                }

                // Shared failure path for a transport error, an unsuccessful status or an empty
                // body; it closes the loading dialog before showing the toast.
                private void handleFailure() {
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }
            });
        } else {
            showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
        }
    }

    private void stopGetToken(){
        // Bumping the counter means the id held by any token thread already started no longer
        // equals mGetTokenThreadID.
        mGetTokenThreadID+=1;
    }
    /**
     * 开启线程获取token
     */
    private void startGetToken() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetToken();
            }
        });
        // Each start takes a fresh id, so a later stopGetToken() call always leaves this thread's
        // id behind.
        mGetTokenThreadID = mGetTokenThreadID+1;
        new GetTokenThread(mGetTokenThreadID, NormalPlayerActivity.this, mDeviceInfo).start();
    }


    //触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false for the video view lets the gesture detector see the event without
        // consuming it.
        if (mPanoPlayer.getGLFisheyeView() != null && v == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
            return false;
        } else if (
                v == binding.ivVerticalPlaySpeak || v == binding.ivHorizontalPlaySpeak) {
           // The speak buttons and the center button return speakControl's result; the direction
           // buttons always return false.
           return speakControl(v,event);
        } else if (v == binding.btnVerticalYtCenter){
            return speakControl(v,event);
        } else if (v == binding.btnVerticalYtLeft){
            ytActionControl(YtAction.LEFT,event);
        }
        else if (v == binding.btnVerticalYtRight){
            ytActionControl(YtAction.RIGHT,event);
        }
        else if (v == binding.btnVerticalYtTop){
            ytActionControl(YtAction.TOP,event);
        }
        else if (v == binding.btnVerticalYtDown){
            ytActionControl(YtAction.DOWN,event);
        }else {
            return false;
        }
        return false;
    }

    private void handleUserCloudServiceErrorCode(int errorCode) {
        switch (errorCode) {
            // Although default is listed first, Java still routes 401 to its own case; every other
            // code shows the failure layout.
            default:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                // The tips row is hidden only together with a visible subscribe layout.
                if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
            case 401:
                LogUtil.e("NormalPlayerActivity", "run 401-00");
                handleToken401();
                break;
        }
    }

    private void handleGetHostListData(int errorCode) {
        // Called for every error code, before the layouts are switched; the 21013 branch then also
        // calls searchRecordFail().
        searchRecordSucceed();

        switch (errorCode) {
            default: {
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 21013: {
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                }
                binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
                // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the banner is
                // decoded at its own size and the ratio below is exact.
                Glide.with(this).asBitmap().load(R.drawable.banner_img_scro1).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Scales the height to the screen width while keeping the aspect ratio.
                        // For example, a 1080 px screen and a 750x300 image give 1080 * 300 / 750
                        // = 432. The multiplication comes before the division so integer math does
                        // not lose the ratio.
                        int toHeight = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) * height / width;
                        if (binding.ivBottomAd != null) {
                            ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                            int paddingHeight = DimenUtil.dp2pxInt(NormalPlayerActivity.this, 36.0F);
                            layoutParams.height = toHeight;
                            // The width is the screen width minus 36dp, while the height above is
                            // based on the full screen width.
                            layoutParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - paddingHeight;
                            binding.ivBottomAd.setImageBitmap(resource);
                        }
                    }
                });
                binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
                binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));
                binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
                binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordFail();
                break;
            }
            case 401:
                LogUtil.e("NormalPlayerActivity", "run 401-01");
                handleToken401();
                break;
        }
    }
}
