package com.ralnoto.v380pro.fragments;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;

/**
 * Records the SD card replay stream of the device shown by the hosting MediaPlayerActivity to
 * local video files, and drives the recording indicator views.
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private MediaPlayerActivity mActivity;

    private DeviceInfo mDeviceInfo;

    private HSMediaPlayer mHSMediaPlayer;

    private LoginHandle mLoginHandle;

    private RecordCountDownTimer mRecordCountDownTimer;
    private long mRecordDuration;

    private boolean mIsRecording;

    private boolean mIsPortrait;

    private boolean mIsDevSpliceDoubleChannel;

    private int mCameraMode;

    private int mDoubleChannelMainWindowChn;

    private List<String> mRecordingFilePathList;

    /**
     * Does nothing while already recording, when the player or device info is missing, or when the
     * save permission check fails. The toast on a missing video folder ends the attempt without
     * changing the recording state.
     */
    private void startRecord() {
        if (mHSMediaPlayer == null || mDeviceInfo == null) {
            LogUtil.e("ReplaySDCardFragment", "startRecord: params is null, " + mHSMediaPlayer + ", " + mDeviceInfo);
            return;
        }
        if (mIsRecording) {
            return;
        }
        if (!mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        // channels and outPutPathList are parallel: the file at index i records channel i. They
        // are declared outside the try so the catch can hand any built paths to
        // handleSaveFileFailed. They are still null if the failure comes before a branch fills
        // them.
        List<Integer> channels = null;
        List<String> outPutPathList = null;

        try {
            String videoFilePath = GlobalDefines.getVideoFilePath();
            if (videoFilePath == null) {
                mActivity.showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }
            File folder = new File(videoFilePath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            int vsPos = 0;
            int hdVsNum = 0;
            if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                vsPos = mDeviceInfo.getDevAbility().getVsPos();
                hdVsNum = mDeviceInfo.getDevAbility().getHDVsNum();
            }

            String recordFileName;
            String timeStamp = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());

            // Camera mode 1 without a spliced stream records two channels. When hdVsNum is 1, only
            // the channel shown in the main window is recorded.
            if (mCameraMode == 1 && !mIsDevSpliceDoubleChannel) {
                if (hdVsNum == 1) {
                    int mapChannel = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                    recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID(), mapChannel);
                    String saveVideoPath = videoFilePath + File.separator + recordFileName;

                    channels = new ArrayList<>(1);
                    channels.add(mapChannel);
                    outPutPathList = new ArrayList<>(1);
                    outPutPathList.add(saveVideoPath);
                } else {
                    // Window indices 0 and 1 are mapped through vsPos. Only mapped channels within
                    // 0..1 get a file, so the lists may end up with fewer than two entries.
                    for (int i = 0; i < 2; i++) {
                        int mapChannel = HSDisplayUtils.getVsChn(vsPos, i);
                        if (mapChannel >= 0 && mapChannel < 2) {
                            recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID(), mapChannel);
                            String saveVideoPath = videoFilePath + File.separator + recordFileName;

                            if (channels == null) {
                                channels = new ArrayList<>(2);
                            }
                            channels.add(mapChannel);
                            if (outPutPathList == null) {
                                outPutPathList = new ArrayList<>(2);
                            }
                            outPutPathList.add(saveVideoPath);
                        }
                    }
                }
            } else if (isTrebleMode()) {
                // A spliced stream is recorded as one channel 0 file, named without a channel
                // number.
                if (mIsDevSpliceDoubleChannel) {
                    recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID());
                    String saveVideoPath = videoFilePath + File.separator + recordFileName;

                    channels = new ArrayList<>(1);
                    channels.add(0);
                    outPutPathList = new ArrayList<>(1);
                    outPutPathList.add(saveVideoPath);
                } else if (hdVsNum == 1) {
                    int mapChannel = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                    recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID(), mapChannel);
                    String saveVideoPath = videoFilePath + File.separator + recordFileName;

                    channels = new ArrayList<>(1);
                    channels.add(mapChannel);
                    outPutPathList = new ArrayList<>(1);
                    outPutPathList.add(saveVideoPath);
                } else {
                    // Each pair holds a channel index (first) and the screen position that channel
                    // has for this vsPos (second).
                    List<Pair<Integer, Integer>> posList = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        posList.add(new Pair<>(i, ScreenNicknameUtils.getScreenPos(vsPos, i)));
                    }
                    // Sorting by screen position makes channels and output paths follow on-screen
                    // order. For example, screen positions 2, 0, 1 for channels 0, 1, 2 give the
                    // channel order 1, 2, 0.
                    posList.sort((left, right) -> (left.second - right.second));

                    for (int i = 0; i < 3; i++) {
                        Integer mapChannel = posList.get(i).first;
                        if (mapChannel >= 0 && mapChannel < 3) {
                            recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID(), mapChannel);
                            String saveVideoPath = videoFilePath + File.separator + recordFileName;

                            if (channels == null) {
                                channels = new ArrayList<>(3);
                            }
                            channels.add(mapChannel);
                            if (outPutPathList == null) {
                                outPutPathList = new ArrayList<>(3);
                            }
                            outPutPathList.add(saveVideoPath);
                        }
                    }
                }
            } else if (isFourMode()) {
                // This mode takes the splicing value from the login handle, not from vsPos, and
                // uses 0 when there is no handle.
                int vsChn = HSDisplayUtils.getVsChn(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0, mDoubleChannelMainWindowChn);
                recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID(), vsChn);
                String saveVideoPath = videoFilePath + File.separator + recordFileName;

                channels = new ArrayList<>(1);
                channels.add(vsChn);
                outPutPathList = new ArrayList<>(1);
                outPutPathList.add(saveVideoPath);
            } else {
                recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID());
                String saveVideoPath = videoFilePath + File.separator + recordFileName;

                channels = new ArrayList<>(1);
                channels.add(0);
                outPutPathList = new ArrayList<>(1);
                outPutPathList.add(saveVideoPath);
            }

            // This list is kept so stopRecord can register the same files with the media store and
            // pass them to the dialog. It is stored before startRecord2, so it is already set when
            // that call fails.
            mRecordingFilePathList = outPutPathList;

            mHSMediaPlayer.startRecord2(channels, outPutPathList, true);
            // The recording flag is set only after startRecord2 returns. A throw leaves it false,
            // so stopRecord ignores the failed attempt.
            mIsRecording = true;
            changeRecordingView(true);
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(outPutPathList);
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    // immediately 为 true 时，录制时长不足最短时长则只提示，不停止录制
    private void stopRecord(boolean immediately) {
        if (!mIsRecording) {
            return;
        }
        if (mHSMediaPlayer == null) {
            mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            mIsRecording = false;
            binding.tvRecording.setSelected(false);
            return;
        }
        // mRecordDuration is reset to 0 in changeRecordingView(true), so this 4000 ms floor means
        // 4 s from the latest start. Below it, an immediate stop only shows a toast and recording
        // keeps running.
        if (immediately && mRecordDuration < 4000L) {
            mActivity.showToast(getString(R.string.str_record_least_duration), Toast.LENGTH_SHORT);
            return;
        }

        try {
            // The media store update and the result dialog run only if stopRecord did not throw.
            mHSMediaPlayer.stopRecord(true);
            if (mRecordingFilePathList != null) {
                GlobalDefines.updateMediaStore(mActivity, mRecordingFilePathList.toArray(new String[0]));
            }
            mIsRecording = false;
            changeRecordingView(false);

            showScreenshotDialog(mRecordingFilePathList, "", true, null);
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    private void initRecordingView() {
        updateRecordingPagFile();
        PAGImageView.PAGImageViewListener listener = new PAGImageView.PAGImageViewListener() {
            @Override
            public void onAnimationStart(PAGImageView pagImageView) {
                LogUtil.d("ReplaySDCardFragment", "initRecordingView onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(PAGImageView pagImageView) {
                LogUtil.d("ReplaySDCardFragment", "initRecordingView onAnimationEnd: ");
                // The reload waits 200 ms and is skipped when the activity is finishing, so views
                // of a closing screen are not touched.
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        updateRecordingPagFile();
                    }
                }, 200);
            }

            @Override
            public void onAnimationCancel(PAGImageView pagImageView) {
                LogUtil.d("ReplaySDCardFragment", "initRecordingView onAnimationCancel: ");
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        updateRecordingPagFile();
                    }
                }, 200);
            }

            @Override
            public void onAnimationRepeat(PAGImageView pagImageView) {

            }

            @Override
            public void onAnimationUpdate(PAGImageView pagImageView) {

            }
        };
        binding.pagRecordingNor.addListener(listener);
        binding.pagRecordingFull.addListener(listener);

        // Each composition plays once per play() call. The listener then loads the composition for
        // the next state change.
        binding.pagRecordingNor.setRepeatCount(1);
        binding.pagRecordingFull.setRepeatCount(1);
    }

    // 更新录像 pag 资源
    private void updateRecordingPagFile() {
        if (mIsRecording) {
            if (BaseActivity.getDarkModeStatus(mActivity)) {
                binding.pagRecordingNor.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_running_nor_dark.pag"));
            } else {
                binding.pagRecordingNor.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_running_nor_light.pag"));
            }
            binding.pagRecordingFull.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_running_nor_full.pag"));
        } else {
            if (BaseActivity.getDarkModeStatus(mActivity)) {
                binding.pagRecordingNor.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_nor_running_dark.pag"));
            } else {
                binding.pagRecordingNor.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_nor_running_light.pag"));
            }
            binding.pagRecordingFull.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_nor_running_full.pag"));
        }
    }

    private void changeRecordingView(boolean isRecording) {
        LogUtil.d("ReplaySDCardFragment", "changeRecordingView: isRecording=" + isRecording);
        // The binding is null once the view is gone; the callers can still reach here then.
        if (binding == null) {
            return;
        }

        if (mIsPortrait) {
            binding.pagRecordingNor.play();
        } else {
            binding.pagRecordingFull.play();
        }

        if (isRecording) {
            binding.tvRecording.setSelected(true);

            binding.tvRecordDuration.setText("00:00");
            binding.tvRecordDuration.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
            binding.tvRecordDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.anim_preview_recording, 0, 0, 0);
            binding.tvRecordDuration.setVisibility(View.VISIBLE);
            // Index 0 of the relative drawables is the start drawable set just above. Stopping it
            // first makes the frame animation restart from its first frame.
            AnimationDrawable frameAnim = (AnimationDrawable) binding.tvRecordDuration.getCompoundDrawablesRelative()[0];
            if (frameAnim != null) {
                frameAnim.stop();
                frameAnim.start();
            }

            // The timer is created once with a 300000 ms (5 min) span and 1000 ms ticks. Later
            // starts cancel and reuse it, so two countdowns never run at once.
            if (mRecordCountDownTimer == null) {
                mRecordCountDownTimer = new RecordCountDownTimer(this, 300000L, 1000);
            } else {
                mRecordCountDownTimer.cancel();
            }
            mRecordDuration = 0;
            mRecordCountDownTimer.start();

            // Switching screens is disabled while recording and enabled again when it ends.
            setSwitchScreenEnable(false);
        } else {
            if (mRecordCountDownTimer != null) {
                mRecordCountDownTimer.cancel();
            }

            binding.tvRecording.setSelected(false);
            binding.tvRecordDuration.setText(R.string.preview_record_finish);
            binding.tvRecordDuration.setTextColor(getResources().getColor(R.color.color_invariant_FF27EB8C));
            binding.tvRecordDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            // 录制完成一段时间后，隐藏录制时长
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The mIsRecording check keeps a new recording started within 1500 ms from
                    // having its duration label hidden.
                    if (binding != null && !mIsRecording) {
                        binding.tvRecordDuration.setVisibility(View.GONE);
                    }
                }
            }, 1500);

            setSwitchScreenEnable(true);
        }

        // While recording, playback, speed, fall-back and voice controls are disabled, and the
        // play buttons and speed bar are dimmed to half alpha.
        binding.ivPlayCenter.setEnabled(!isRecording);
        binding.ivPlayCenter.setAlpha(isRecording ? 0.5f : 1f);
        binding.ivPlay.setEnabled(!isRecording);
        binding.ivPlay.setAlpha(isRecording ? 0.5f : 1f);
        binding.ivPlaySpeed.setEnabled(!isRecording);
        binding.tvSpeed1.setEnabled(!isRecording);
        binding.tvSpeed2.setEnabled(!isRecording);
        binding.tvSpeed4.setEnabled(!isRecording);
        binding.tvSpeed8.setEnabled(!isRecording);
        binding.tvSpeed16.setEnabled(!isRecording);
        binding.llSpeedCtrl.setAlpha(isRecording ? 0.5f : 1);
        binding.ivFallBack.setEnabled(!isRecording);
        binding.ivVoiceSetting.setEnabled(!isRecording);
    }

    private void showAlterRecordingDialog() {
        mActivity.showConfirmAndCancelDialog(
                false, true, true, null,
                getString(R.string.str_stop_record_content), true,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Stopping from the dialog uses the immediate path. Under the minimum
                        // duration it only shows a toast and recording continues.
                        stopRecord(true);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }
        );
    }
}
