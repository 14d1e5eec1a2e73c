package com.ralnoto.v380pro.fragments;

import android.util.Pair;
import android.view.View;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Live preview screen. Recording can cover one channel or several at once, depending on the
 * multi-camera layout.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private HSMultiPlayer mMultiPlayer;
    private DeviceInfo mDeviceInfo;  // 设备信息
    private LoginHandle mLoginHandle;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;
    // 录像功能相关，变量
    private int mSelectedWindowIndex;
    private boolean mIsRecording;
    /**
     * Output paths of the current recording, one per recorded channel, in the same order as the
     * channel list given to startRecord2.
     */
    private List<String> mRecordingFilePathList;
    private long mRecordDuration;
    /**
     * Enabled state that the picture and view-mode controls return to after recording stops.
     */
    private boolean mIsAllViewEnable;
    /**
     * Window whose channel is recorded when only the main window is recorded.
     */
    private int mDoubleChannelMainWindowChn;
    // 云台控制布局
    private LayoutPreviewYtBinding mLayoutYtBinding;

    private void startRecord(boolean isInitiative) {
        // Nothing happens, not even a toast, when the permission check returns false.
        if (mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            List<Integer> recordChannelList = null;
            List<String> recordFilePathList = null;
            int videoSplicing = 0;
            boolean hasSplicing = false;
            int vsPos = 0;
            int hdVsNum = 0;
            try {
                String videosDirPath = GlobalDefines.getVideoFilePath();
                // A null video directory means there is no storage to record to, so recording is
                // abandoned before any state changes.
                if (videosDirPath == null) {
                    mActivity.showToast(getString(R.string.str_no_sdcard), 0);
                    return;
                }
                File videoFile = new File(videosDirPath);
                if (!videoFile.exists()) {
                    videoFile.mkdirs();
                }
                // 根据设备类型构建不同宫格的保存的文件名
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    // If device ability info is missing, hasSplicing stays false and vsPos and
                    // hdVsNum stay 0. The three- and two-camera branches are then skipped, and
                    // recording falls through to the single-window case.
                    hasSplicing = mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                    vsPos = mDeviceInfo.getDevAbility().getVsPos();
                    hdVsNum = mDeviceInfo.getDevAbility().getHDVsNum();
                }
                String nowStr = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                String fileName;
                // In four-camera mode, channels are mapped through the device's video splicing
                // value. Other modes map through vsPos.
                if (isRealFourCamPlayMode()) {
                    // 四宫格布局
                    if (mLoginHandle != null) {
                        videoSplicing = mLoginHandle.getVideoSplicing();
                    }
                    if (mMultiPlayer != null) {
                        // 码流为 1 时只录制主窗口通道，否则录制全部通道
                        if (mMultiPlayer.getStream(mSelectedWindowIndex) == 1) {
                            //设置不可双击放大
                            if (mMultiPlayer.getGLFisheyeView() != null) {
                                mMultiPlayer.getGLFisheyeView().setCanDoubleClick(false);
                            }
                            // 录制时禁用画面控制按钮
                            binding.ibtPictureCtrlFull.setEnabled(false);
                            //录制时全屏设置为不可点击
                            if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
                                mLayoutYtBinding.ivScreenEnlargement.setEnabled(false);
                                mLayoutYtBinding.ivScreenEnlargement.setAlpha(0.5f);
                            }
                            //录制时视角切换设置不可点击
                            if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                                if (mMoreFuncAdapter != null) {
                                    mMoreFuncAdapter.changeViewEnable(PreviewMoreFunctionAdapter.VIEW_TYPE.FOUR_EYE_DISPLAY_MODE, false, true);
                                }
                            }
                            // 只录制主窗口对应的通道
                            int channelIndex = HSDisplayUtils.getVsChn(videoSplicing, mDoubleChannelMainWindowChn);
                            // An index outside 0..3 leaves both lists null, and this is reported
                            // as a record failure below.
                            if (channelIndex >= 0 && channelIndex < 4) {
                                fileName = GlobalDefines.getRecordFileName(nowStr, mDeviceInfo.getnDevID(), channelIndex);
                                recordFilePathList = new ArrayList<>(1);
                                recordFilePathList.add(videosDirPath + File.separator + fileName);
                                recordChannelList = new ArrayList<>(1);
                                recordChannelList.add(channelIndex);
                            }
                        } else {
                            // Each of the four window positions is mapped to a channel, and
                            // indexes outside 0..3 are skipped. Both lists are created only on the
                            // first valid channel, so if none is valid they stay null and the
                            // failure path at the end runs.
                            for (int i = 0; i < 4; i++) {
                                int channelIndex = HSDisplayUtils.getVsChn(videoSplicing, i);
                                if (channelIndex >= 0 && channelIndex < 4) {
                                    fileName = GlobalDefines.getRecordFileName(nowStr, mDeviceInfo.getnDevID(), channelIndex);
                                    if (recordChannelList == null) {
                                        recordChannelList = new ArrayList<>(4);
                                    }
                                    recordChannelList.add(channelIndex);
                                    if (recordFilePathList == null) {
                                        recordFilePathList = new ArrayList<>(4);
                                    }
                                    recordFilePathList.add(videosDirPath + File.separator + fileName);
                                }
                            }
                        }
                    }
                } else if (isRealThreeCamPlayMode() && hasSplicing) {
                    // Main-window-only recording here also needs hdVsNum to be exactly 1.
                    // Otherwise all three channels are recorded.
                    if (hdVsNum == 1 && mMultiPlayer != null && mMultiPlayer.getStream(mSelectedWindowIndex) == 1) {
                        //设置不可双击放大
                        if (mMultiPlayer.getGLFisheyeView() != null) {
                            mMultiPlayer.getGLFisheyeView().setCanDoubleClick(false);
                        }
                        // 录制时禁用画面控制按钮
                        binding.ibtPictureCtrlFull.setEnabled(false);
                        //录制时全屏设置为不可点击
                        if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
                            mLayoutYtBinding.ivScreenEnlargement.setEnabled(false);
                            mLayoutYtBinding.ivScreenEnlargement.setAlpha(0.5f);
                        }
                        //录制时视角切换设置不可点击
                        if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                            if (mMoreFuncAdapter != null) {
                                mMoreFuncAdapter.changeViewEnable(PreviewMoreFunctionAdapter.VIEW_TYPE.THREE_EYE_DISPLAY_MODE, false, true);
                            }
                        }
                        // 只录制主窗口对应的通道
                        int channelIndex = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                        if (channelIndex >= 0 && channelIndex < 3) {
                            fileName = GlobalDefines.getRecordFileName(nowStr, mDeviceInfo.getnDevID(), channelIndex);
                            recordFilePathList = new ArrayList<>(1);
                            recordFilePathList.add(videosDirPath + File.separator + fileName);
                            recordChannelList = new ArrayList<>(1);
                            recordChannelList.add(channelIndex);
                        }
                    } else {
                        // 三宫格+1布局，通道按屏幕位置排序
                        List<Pair<Integer, Integer>> screenPosList = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            screenPosList.add(new Pair<>(i, ScreenNicknameUtils.getScreenPos(vsPos, i)));
                        }
                        // Orders the three channels by their screen position, lowest first, so the
                        // file list follows the on-screen order. For example, if the positions for
                        // channels 0, 1 and 2 are 2, 0 and 1, the channels are recorded in the
                        // order 1, 2, 0.
                        screenPosList.sort((left, right) -> left.second - right.second);
                        for (int i = 0; i < 3; i++) {
                            Integer channelIndex = screenPosList.get(i).first;
                            if (channelIndex >= 0 && channelIndex < 3) {
                                fileName = GlobalDefines.getRecordFileName(nowStr, mDeviceInfo.getnDevID(), channelIndex);
                                // Both lists are created together, so checking recordChannelList
                                // alone is enough for recordFilePathList too.
                                if (recordChannelList == null) {
                                    recordFilePathList = new ArrayList<>(3);
                                    recordChannelList = new ArrayList<>(3);
                                }
                                recordChannelList.add(channelIndex);
                                recordFilePathList.add(videosDirPath + File.separator + fileName);
                            }
                        }
                    }
                } else if (isDoubleCamPlayMode() && hasSplicing) {
                    if (hdVsNum == 1 && mMultiPlayer != null && mMultiPlayer.getStream(mSelectedWindowIndex) == 1) {
                        //设置不可双击放大
                        if (mMultiPlayer.getGLFisheyeView() != null) {
                            mMultiPlayer.getGLFisheyeView().setCanDoubleClick(false);
                        }
                        // 录制时禁用画面控制按钮
                        binding.ibtPictureCtrlFull.setEnabled(false);
                        //录制时全屏设置为不可点击
                        if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
                            mLayoutYtBinding.ivScreenEnlargement.setEnabled(false);
                            mLayoutYtBinding.ivScreenEnlargement.setAlpha(0.5f);
                        }
                        // 只录制主窗口对应的通道
                        int channelIndex = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                        if (channelIndex >= 0 && channelIndex < 2) {
                            fileName = GlobalDefines.getRecordFileName(nowStr, mDeviceInfo.getnDevID(), channelIndex);
                            recordFilePathList = new ArrayList<>(1);
                            recordFilePathList.add(videosDirPath + File.separator + fileName);
                            recordChannelList = new ArrayList<>(1);
                            recordChannelList.add(channelIndex);
                        }
                    } else {
                        // 双宫格布局
                        for (int i = 0; i < 2; i++) {
                            int channelIndex = HSDisplayUtils.getVsChn(vsPos, i);
                            if (channelIndex >= 0 && channelIndex < 2) {
                                fileName = GlobalDefines.getRecordFileName(nowStr, mDeviceInfo.getnDevID(), channelIndex);
                                if (recordChannelList == null) {
                                    recordFilePathList = new ArrayList<>(2);
                                    recordChannelList = new ArrayList<>(2);
                                }
                                recordChannelList.add(channelIndex);
                                recordFilePathList.add(videosDirPath + File.separator + fileName);
                            }
                        }
                    }
                } else {
                    // 单窗口播放
                    fileName = GlobalDefines.getRecordFileName(nowStr, mDeviceInfo.getnDevID());
                    recordFilePathList = new ArrayList<>(1);
                    recordFilePathList.add(videosDirPath + File.separator + fileName);
                    recordChannelList = new ArrayList<>(1);
                    recordChannelList.add(0);
                }

                // Every branch can end with no usable channel: no player in four-camera mode, or
                // every mapped index out of range. Recording then never starts and mIsRecording is
                // left unchanged.
                if (recordFilePathList == null || recordFilePathList.isEmpty()) {
                    mActivity.showToast(getString(R.string.str_record_failed), 0);
                    return;
                }
                // Kept so stopRecord can publish and show the same files that were started here.
                mRecordingFilePathList = recordFilePathList;
                mMultiPlayer.startRecord2(mSelectedWindowIndex, recordChannelList, recordFilePathList);
                // Set only after startRecord2 returns without throwing.
                mIsRecording = true;
                changeRecordingView(true, isInitiative);
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.showToast(getString(R.string.str_record_failed), 0);
                // The list may still be null here if the exception came before any path was built.
                handleSaveFileFailed(recordFilePathList);
                mIsRecording = false;
                changeRecordingView(false, isInitiative);
            }
        }
    }

    private void stopRecord(boolean isManualStop) {
        // Without a player there is nothing to stop, so only the recording state and view are
        // reset.
        if (mMultiPlayer == null) {
            mActivity.showToast(getString(R.string.str_record_failed), 0);
            mIsRecording = false;
            changeRecordingView(false, false);
            return;
        }
        // A manual stop is refused while mRecordDuration is under 4000, and recording keeps
        // running. Automatic stops (isManualStop false) skip this minimum.
        if (isManualStop && mRecordDuration < 4000) {
            mActivity.showToast(getString(R.string.str_record_least_duration), 0);
            return;
        }
        try {
            mMultiPlayer.stopRecord(mSelectedWindowIndex);
            if (mRecordingFilePathList != null && !mRecordingFilePathList.isEmpty()) {
                // All recorded paths are passed in one call. This is skipped when no path was
                // stored.
                GlobalDefines.updateMediaStore(mActivity, mRecordingFilePathList.toArray(new String[0]));
            }
            mIsRecording = false;
            changeRecordingView(false, false);
            showScreenshotDialog(mRecordingFilePathList, true, null);
            if (mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().setCanDoubleClick(true);
            }
            // Restored to mIsAllViewEnable rather than true, so a control that was disabled before
            // recording stays disabled.
            binding.ibtPictureCtrlFull.setEnabled(mIsAllViewEnable);
            if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
                mLayoutYtBinding.ivScreenEnlargement.setEnabled(true);
                mLayoutYtBinding.ivScreenEnlargement.setAlpha(1f);
            }
            if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                // 停止录制后要恢复全景显示/处理模式的按钮的可点击性
                if (mMoreFuncAdapter != null) {
                    // Both display-mode entries are restored whichever one was disabled at start.
                    // The two-camera branch disabled neither.
                    mMoreFuncAdapter.changeViewEnable(PreviewMoreFunctionAdapter.VIEW_TYPE.FOUR_EYE_DISPLAY_MODE, mIsAllViewEnable, true);
                    mMoreFuncAdapter.changeViewEnable(PreviewMoreFunctionAdapter.VIEW_TYPE.THREE_EYE_DISPLAY_MODE, mIsAllViewEnable, true);
                }
            }
        } catch (Exception e) {
            // On failure the recording flag and view are reset, but the media store update and
            // dialog are skipped.
            e.printStackTrace();
            mActivity.showToast(getString(R.string.str_record_failed), 0);
            mIsRecording = false;
            changeRecordingView(false, false);
        }
    }
}
