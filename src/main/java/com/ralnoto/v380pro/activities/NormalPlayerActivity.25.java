package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player screen that also receives playback callbacks, touch events and seek bar changes; shared
 * playback state lives in the fields below.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private boolean mIsReplaying;

    private HidePlayImgTimeCount mCountDownTimer;

    private boolean mIsRecordMode = false;
    /**
     * Only the value 1 lets play/pause switch to a neighbouring segment, and only when
     * mIsContainsMiniatureRec is set.
     */
    private int mRecPlayMode = 0;

    private int mDeviceID;
    private DeviceInfo mDeviceInfo;

    private RecordFileInfo mRecordFileInfo;
    private LoginHandle mLoginHandle;

    private VersionInfoThread mVersionInfoThread;
    private int mVersionInfoThreadID;
    private checkDeviceVersionThread mCheckDeviceVersionThread;
    private int mCheckDeviceVersionThreadID;

    private long mRecStartTime = 0;
    private NVTime mTimeOffset;


    private VersionUpdateThread mVersionUpdateThread;
    private int mVersionUpdateThreadID;

    private RecSegment mRecSegment;
    /**
     * Index into mSegmentFileList of the segment now playing; play/pause moves it when it switches
     * to a neighbouring segment.
     */
    private int mRecordPlayPostion;
    //0-tf card record  1-UcloudRec
    private int mRecType = 0;

    private boolean mIsContainsMiniatureRec;
    private ArrayList<RecordVideoInfo> mSegmentFileList;

    private TIME_RULER_PLAY_MODE mTimeRulerPlayMode;

    private enum TIME_RULER_PLAY_MODE {
        PLAY_MODE_MINIATURE, PLAY_MODE_ALARM
    }

    /**
     * 播放或者暂停
     */
    private void PlayOrPauseVideoCtrl() {
        // Outside record mode nothing is started or stopped here; only the search thread stop and
        // the timer restart at the end run.
        if (mIsRecordMode) {
            LogUtil.i("NormalPlayerActivity", "Play or puase mIsRecordMode");
            if (mIsReplaying) {
                // Seek bars are disabled while stopping and enabled again before restarting, so
                // they cannot be dragged while nothing plays.
                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
                binding.seekbarHorizontalPlayerPlayback.setEnabled(false);
                LogUtil.i("NormalPlayerActivity", "Play or puase mIsReplaying");
                if (mRecType == 1) {
                    LogUtil.i("NormalPlayerActivity", "Play or puase mIsReplaying mRecType == CLOUD_MODE");
                    stopPlayCloudBack();
                } else {
                    stopPlayBack();
                }
            } else {
                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
                binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
                LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying");
                if (mRecType == 1) {
                    LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == CLOUD_MODE");
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                } else {
                    if (mRecSegment != null && mTimeOffset != null) {
                        LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        // Position inside the segment. With mRecStartTime 1000 and 250 here,
                        // playback resumes at 1250.
                        int timePlayedInSegment = getCurSeekBarPositionTime();

                        //Absolute time of the current seek bar position.
                        long timeInRecord = mRecStartTime + timePlayedInSegment;
                        LogUtil.i("NormalPlayerActivity", "restart segment " + timePlayedInSegment + " " + mRecStartTime);
                        NVTime offset = new NVTime(timeInRecord, true);
                        RecSegment nextSegmentNeedToBePlayed = null;
                        if (mIsContainsMiniatureRec && mRecPlayMode == 1) {
                            if (mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                                if (mRecSegment.getnType() != 4) {
                                    // Scans forward from the entry after the current one for the
                                    // first type-4 segment. The i >= 0 guard skips the loop when
                                    // the position is -2 or lower; -1 starts at index 0.
                                    for (int i = mRecordPlayPostion + 1; i < mSegmentFileList.size() && i >= 0; i++) {
                                        if (mSegmentFileList.get(i).getRecSegment().getnType() == 4) {
                                            // Switches only if that segment ends at or after the
                                            // current one. Example: current ends at 500 and the
                                            // found one at 480, so no switch and the current
                                            // segment resumes.
                                            if (mSegmentFileList.get(i).getRecSegment().getNvtEndTime().getlTime() >= mRecSegment.getNvtEndTime().getlTime()) {
                                                mRecordPlayPostion = i;
                                                nextSegmentNeedToBePlayed = mSegmentFileList.get(i).getRecSegment();
                                            }
                                            // Stops at the first type-4 entry even when its end
                                            // time is too early, so only the nearest one is ever
                                            // taken.
                                            break;
                                        }
                                    }
                                }
                            } else if (mRecSegment.getnType() == 4) {
                                // In the other ruler mode, on a type-4 segment, only the entry
                                // just before the current position is tried. It is taken only if
                                // it ends no later than the current segment.
                                int right = mRecordPlayPostion - 1;
                                if (right >= 0 && right < mSegmentFileList.size()) {
                                    RecSegment segment = mSegmentFileList.get(right).getRecSegment();
                                    if (segment.getNvtEndTime().getlTime() <= mRecSegment.getNvtEndTime().getlTime()) {
                                        mRecordPlayPostion = right;
                                        nextSegmentNeedToBePlayed = segment;
                                    }
                                }
                            }
                        }
                        // A switched-to segment starts through gotoTheNextSegment, and the offset
                        // computed above is not used.
                        if (nextSegmentNeedToBePlayed != null) {
                            gotoTheNextSegment(nextSegmentNeedToBePlayed, true);
                        } else {
                            startSegmentPlayBack(mRecSegment, offset);
                        }

                    } else if (mRecordFileInfo != null) {
                        LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        startPlayBack(mRecordFileInfo);
                    }
                }


            }
        }
        // Runs whether or not playback changed, so any running file search ends on every tap.
        stopRecFileSearcherThread();
        if (mCountDownTimer != null) {
            // Cancel before start makes the countdown begin again from full length instead of
            // leaving the earlier run going.
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    /**
     * 设置控件是否可用
     *
     * @param bEnable 控件是否可用
     */
    private void changeViewEnable(boolean bEnable) {
        binding.ivVerticalSensitivityControl.setEnabled(bEnable);
        binding.ivVerticalImageControl.setEnabled(bEnable);
        binding.ivVerticalLightControl.setEnabled(bEnable);
        binding.ivVerticalPlayVoice.setEnabled(bEnable);
        binding.flVerticalPlayDefinition.setEnabled(bEnable);
        binding.ivVerticalPlayUpsideDown.setEnabled(bEnable);
        binding.ivVerticalPlayViewHorizontal.setEnabled(bEnable);
        // While tvSpeaking is shown, the speak buttons and centre button keep their current state.
        if (binding.tvSpeaking.getVisibility() == View.GONE) {
            binding.ivVerticalPlaySpeak.setEnabled(bEnable);
            binding.ivHorizontalPlaySpeak.setEnabled(bEnable);
            binding.btnVerticalYtCenter.setEnabled(bEnable);
        }
        binding.btnVerticalYtLeft.setEnabled(bEnable);
        binding.btnVerticalYtRight.setEnabled(bEnable);
        binding.btnVerticalYtTop.setEnabled(bEnable);
        binding.btnVerticalYtDown.setEnabled(bEnable);
        binding.seekbarZoomHorizontal.setEnabled(bEnable);
        binding.llVerticalPlayScreenshot.setEnabled(bEnable);
        binding.llVerticalPlayRecord.setEnabled(bEnable);
        binding.llVerticalPlayViewPlayback.setEnabled(bEnable);
        binding.llVerticalPlayYzw.setEnabled(bEnable);
    }

    /**
     * 开启查询设备版本信息线程
     */
    public void startVersionInfoThread() {
        if (mDeviceInfo != null) {
            // The ID is bumped before the thread is built, so the new thread holds a value no
            // earlier thread has.
            mVersionInfoThreadID++;
            mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
            mVersionInfoThread.start();
        }
    }

    /**
     * 结束查询设备版本信息线程
     */
    public void stopVersionInfoThread() {
        // Bumped even when no thread exists, so after a stop the field matches no thread that was
        // started.
        mVersionInfoThreadID++;
        if (mVersionInfoThread != null) {
            mVersionInfoThread.interrupt();
        }
    }

    //Devices with login version >= 3 use the version check thread, older ones the version info thread
    private void checkDeviceVersionUpdate() {
        LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate, msg.What = 257");
        // Nothing is checked when there is no login handle yet.
        if (mLoginHandle != null) {
            if (mLoginHandle.getVersion() >= 3) {
                LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> version >= 3");
                startCheckDeviceVersionThread();
            } else {
                LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> version < 3");
                startVersionInfoThread();
            }
        }
    }

    /**
     * 开启检查设备版本线程
     */
    private void startCheckDeviceVersionThread() {
        if (mDeviceInfo != null) {
            mCheckDeviceVersionThreadID++;
            mCheckDeviceVersionThread = new checkDeviceVersionThread(mCheckDeviceVersionThreadID);
            mCheckDeviceVersionThread.start();
        }
    }

    /**
     * 结束检查设备版本线程
     */
    private void stopCheckDeviceVersionThread() {
        mCheckDeviceVersionThreadID++;
        if (mCheckDeviceVersionThread != null) {
            mCheckDeviceVersionThread.interrupt();
        }
    }

    /**
     * 开启更新线程
     */
    public void startVersionUpdateThread() {
        // Unlike the other start methods, this one does not require mDeviceInfo.
        mVersionUpdateThreadID++;
        mVersionUpdateThread = new VersionUpdateThread(mVersionUpdateThreadID);
        mVersionUpdateThread.start();
    }

    /**
     * 结束更新线程
     */
    public void stopVersionUpdateThread() {
        mVersionUpdateThreadID++;
        if (mVersionUpdateThread != null) {
            mVersionUpdateThread.interrupt();
        }
    }

    //Update the WIFI signal view UI
    public void updateWifiSignalInfoUI(int curState, int signalLeve, int wifiSignalDb) {
        if (binding.lyWifiSignalInfo != null && binding.ivWifiSignalLevel != null && binding.tvWifiSignalDb != null) {
            if (binding.lyWifiSignalInfo.getVisibility() != View.VISIBLE) {
                binding.lyWifiSignalInfo.setVisibility(View.VISIBLE);
            }
            // Icon numbers run opposite to the level: 0 shows wifi5 and 4 shows wifi1. Any other
            // level keeps the previous icon.
            switch (signalLeve) {
                case 0:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi5);
                    break;
                case 1:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi4);
                    break;
                case 2:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi3);
                    break;
                case 3:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi2);
                    break;
                case 4:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi1);
                    break;
                default:
                    break;
            }
            // The dB text is updated even when the level matched no case.
            binding.tvWifiSignalDb.setText(String.valueOf(wifiSignalDb));
        }
    }

    /**
     * 查询支付链接
     */
    private void startGetH5PayLink() {
        LogUtil.d("WIFI_TAG", "60");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the loading dialog cancels the request; the isCanceled checks
                    // below then suppress failure messages for it.
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setType("service");
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            String language = OkHttpUtil.getLanguage(this);
            h5PayInfo.setLanguage(language);
            String prefers = OkHttpUtil.getDarkModeStatusString(this);
            h5PayInfo.setPrefers(prefers);
            OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String strResponse = null;
                        if (response.body() != null) {
                            // The body can be read only once, so the string is kept for both
                            // logging and parsing.
                            strResponse = response.body().string();
                        }
                        LogUtil.i("NormalPlayerActivity", "run: startGetH5PayLink -> responseData: " + strResponse);
                        if (strResponse != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                // getInt and getString throw when a key is missing, which lands in
                                // the catch and reports -1.
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    String payLink = jsonObject.getString("link");
                                    String payLinkGP = jsonObject.getString("google_link");
                                    // The Google Play link is stored as soon as result and
                                    // error_code are 0, before the main link is checked, so it is
                                    // saved even when the main link is empty.
                                    SPUtil.setGooglePlayPaymentLink(NormalPlayerActivity.this, payLinkGP);
                                    if (!payLink.equals("")) {
                                        // Success and failure share message 10115. The second
                                        // argument tells them apart: 10000 with the link, 10001
                                        // with an error code.
                                        sendMsg(10115, 10000, errorCode, payLink);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    // Server errors pass on the server's error_code; local errors
                                    // (bad body, parse failure, empty link, HTTP failure) use -1.
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Every failure path in this callback reports through this helper, so all of them
                // send the same message shape.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 搜索不到录像
     */
    private void searchRecordFail() {
        // Record tools are dimmed to 0.4 alpha and disabled; each view is null-checked because
        // both the local and cloud sets are handled.
        if (binding.ivVerticalPlaybackVoice != null) {
            binding.ivVerticalPlaybackVoice.setAlpha(0.4f);
            binding.ivVerticalPlaybackVoice.setEnabled(false);
        }
        if (binding.ivUcloudRecAudioVertical != null) {
            binding.ivUcloudRecAudioVertical.setAlpha(0.4f);
            binding.ivUcloudRecAudioVertical.setEnabled(false);
        }
        if (binding.ivVerticalPlaybackScreenshot != null) {
            binding.ivVerticalPlaybackScreenshot.setAlpha(0.4f);
            binding.ivVerticalPlaybackScreenshot.setEnabled(false);
        }
        if (binding.ivUcloudRecShcreenshotVertical != null) {
            binding.ivUcloudRecShcreenshotVertical.setAlpha(0.4f);
            binding.ivUcloudRecShcreenshotVertical.setEnabled(false);
        }
        if (binding.ivVerticalPlaybackViewHorizontal != null) {
            binding.ivVerticalPlaybackViewHorizontal.setAlpha(0.4f);
            binding.ivVerticalPlaybackViewHorizontal.setEnabled(false);
        }
        if (binding.ivCloudRecPlayerVerticalPlayViewHorizontal != null) {
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setAlpha(0.4f);
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setEnabled(false);
        }
        if (binding.ivVerticalPlaybackDownload != null) {
            binding.ivVerticalPlaybackDownload.setAlpha(0.4f);
            binding.ivVerticalPlaybackDownload.setEnabled(false);
        }
        if (binding.ivUcloudRecDownloadVertical != null) {
            binding.ivUcloudRecDownloadVertical.setAlpha(0.4f);
            binding.ivUcloudRecDownloadVertical.setEnabled(false);
        }
    }

    /**
     * 搜索到录像
     */
    private void searchRecordSucceed() {
        // Restores exactly the views that searchRecordFail dims, at full alpha.
        if (binding.ivVerticalPlaybackVoice != null) {
            binding.ivVerticalPlaybackVoice.setAlpha(1.0f);
            binding.ivVerticalPlaybackVoice.setEnabled(true);
        }
        if (binding.ivUcloudRecAudioVertical != null) {
            binding.ivUcloudRecAudioVertical.setAlpha(1.0f);
            binding.ivUcloudRecAudioVertical.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackScreenshot != null) {
            binding.ivVerticalPlaybackScreenshot.setAlpha(1.0f);
            binding.ivVerticalPlaybackScreenshot.setEnabled(true);
        }
        if (binding.ivUcloudRecShcreenshotVertical != null) {
            binding.ivUcloudRecShcreenshotVertical.setAlpha(1.0f);
            binding.ivUcloudRecShcreenshotVertical.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackViewHorizontal != null) {
            binding.ivVerticalPlaybackViewHorizontal.setAlpha(1.0f);
            binding.ivVerticalPlaybackViewHorizontal.setEnabled(true);
        }
        if (binding.ivCloudRecPlayerVerticalPlayViewHorizontal != null) {
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setAlpha(1.0f);
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackDownload != null) {
            binding.ivVerticalPlaybackDownload.setAlpha(1.0f);
            binding.ivVerticalPlaybackDownload.setEnabled(true);
        }
        if (binding.ivUcloudRecDownloadVertical != null) {
            binding.ivUcloudRecDownloadVertical.setAlpha(1.0f);
            binding.ivUcloudRecDownloadVertical.setEnabled(true);
        }
    }

    private void getServiceInfoLink() {
        // The cancel listener is empty, so closing the dialog does not stop the request.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        OkHttpUtil.getServiceInfoLink(this, mDeviceID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String strResponse = response.body().string();
                LogUtil.i("xdt_test_20201209", "strResponse = " + strResponse);

                // Parsing and navigation are posted to the handler so the dialog and the activity
                // start run on the handler's thread.
                if (mBaseActivityHandler != null) {
                    if(strResponse!=null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();

                                try {
                                    JSONObject json = new JSONObject(strResponse);
                                    // Any other result or error code only dismisses the dialog.
                                    if (json.optInt("result") == 0 && json.optInt("error_code") == 0) {
                                        String link = json.optString("link");
                                        H5PayActivity.actionStart(NormalPlayerActivity.this, link, 0);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
