package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 描述：录像回放Fragment
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private int mAiStatus;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private int mLoginResult;
    private HSMediaPlayer mHSMediaPlayer;
    private int mDeviceID;
    private int mBindStatus;
    private List<SDCardRecFileInfo> mAllRecInfoList;
    private List<SDCardRecFileInfo> mLatestRecInfoList;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private int mFirstVisibleItem;
    private boolean mIsReplaying;
    private int mSearchRecDay;
    private int mSearchRecMonth;
    private int mSearchRecYear;
    private MediaPlayerActivity mActivity;
    private boolean mIsShowReplayGuide;
    private SharedPreferences.Editor mEditor;
    private boolean mIsOnlySupportSDCardReplay;
    private int mAction;
    private int mCameraMode;
    private volatile int mGetRecFileThreadID;
    private boolean mIsNewDevice;
    private boolean mIsPrivateMode;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelModeType;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelMainWindowChn;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private int mLivePlayID;
    private int mReplayPlayID;
    private int mDownloadPlayID;
    private int mRecDataRefreshType;

    public void removeGLFisheyeView() {
        LogUtil.d("ReplaySDCardFragment", "removeGLFisheyeView");
        if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
            if (binding.flPlayerContainer != null) {
                // The GL view is paused before it is detached from the container.
                mHSMediaPlayer.getGLFisheyeView().onPause();
                binding.flPlayerContainer.removeView(mHSMediaPlayer.getGLFisheyeView());
            }
        }
    }

    public void setOnlySupportSDCardReplay(boolean isOnlySupportSDCardReplay) {
        mIsOnlySupportSDCardReplay = isOnlySupportSDCardReplay;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public void setLoginHandle(LoginHandle loginHandle) {
        mLoginHandle = loginHandle;
    }

    public void setHSMediaPlayer(HSMediaPlayer mediaPlayer) {
        mHSMediaPlayer = mediaPlayer;
    }

    public void setDeviceID(int deviceID) {
        mDeviceID = deviceID;
    }

    public void setLoginResult(int loginResult) {
        mLoginResult = loginResult;
    }

    public void setBindStatus(int bindStatus) {
        mBindStatus = bindStatus;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public void setPrivateMode(boolean privateMode) {
        mIsPrivateMode = privateMode;
    }

    /**
     * mode: 1 live, 2 replay, 3 download; isPlusPlay increments the id before returning it
     */
    private int getPlayID(int mode, boolean isPlusPlay) {
        // Any mode other than 1, 2 or 3 returns 0 and leaves every counter unchanged.
        int playID = 0;
        if (mode == 1) {
            if (isPlusPlay) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (mode == 2) {
            if (isPlusPlay) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (mode == 3) {
            if (isPlusPlay) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }

    private void startGetCurrentSelectedDayRecFile(Date date, int startTime, int endTime) {
        LogUtil.i("ReplaySDCardFragment", "startGetCurrentSelectedDayRecFile");
        // The date is set first so the search below uses it. Replay is stopped and the list reset
        // before any new results arrive.
        setSearchRecFileDate(date, startTime, endTime);
        stopReplay();
        resetRecList();
        startGetRecDataNew(0);
    }

    private void gunBallDisplayModeSetting() {
        if (mCameraMode == 1) {
            mRealDoubleEyePlayContext.landscapeDisplayModeSwitch();
        }
    }

    private void imageSwitch() {
        if (mCameraMode == 1) {
            mRealDoubleEyePlayContext.landscapeClickImageSwitchBtn();
        } else if (isDoubleMode() && mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
            int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;

            // Outside the three-cam case this switch does nothing in double mode.
            if (isThreeCam(videoSplicing)) {
                if (mIsOpenPicInPic) {
                    if (mDoubleChannelModeType == 12) {
                        mDoubleChannelModeType = 13;
                    } else {
                        mDoubleChannelModeType = 12;
                    }
                } else {
                    if (mDoubleChannelModeType == 16) {
                        // Moving from 16 to 18 forces the main window back to channel 0.
                        if (mDoubleChannelMainWindowChn != 0) {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mDoubleChannelModeType = 18;
                    } else {
                        mDoubleChannelModeType = 16;
                    }
                }

                mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            }
        }
    }

    private void picInPicSetting() {
        if (mCameraMode == 1) {
            mRealDoubleEyePlayContext.landscapePicInPicEnableSwitch();
        } else {
            if (isDoubleMode() && mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                // The flag is flipped before the mapping below, so the mapping sees the new state.
                // When pic-in-pic turns on, 16 becomes 12 and anything else becomes 13. When it
                // turns off, 12 becomes 16 and anything else becomes 18.
                mIsOpenPicInPic = !mIsOpenPicInPic;
                int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;

                if (isThreeCam(videoSplicing)) {
                    if (mIsOpenPicInPic) {
                        if (mDoubleChannelModeType == 16) {
                            mDoubleChannelModeType = 12;
                        } else {
                            mDoubleChannelModeType = 13;
                        }
                    } else {
                        if (mDoubleChannelModeType == 12) {
                            mDoubleChannelModeType = 16;
                        } else {
                            mDoubleChannelModeType = 18;
                        }
                    }
                }
                // The sub view type is applied even when the device is not three-cam, in which
                // case it is left unchanged.
                mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            }
        }
    }

    private void picInPicPositionSetting() {
        // Acts only while replaying with pic-in-pic on. The new position is saved with apply,
        // which writes asynchronously. mEditor must already be set.
        if ((isDoubleMode() || isTrebleMode()) && mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null && mIsReplaying && mIsOpenPicInPic) {
            mDoubleChannelPicInPicPos = GlobalDefines.switchPicInPicLocation(mDoubleChannelPicInPicPos);
            mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
            mEditor.putInt("key_double_channel_pic_in_pic_pos_", mDoubleChannelPicInPicPos).apply();
        }
    }

    private void startGetRecData(int refreshRecFileType) {
        LogUtil.i("ReplaySDCardFragment", "startGetRecData type = " + refreshRecFileType);
        // Without a login handle there is no dialog and no search.
        if (mLoginHandle != null) {
            // The loading dialog is not shown while the replay guide is displayed. Cancelling the
            // dialog stops the search.
            if (!mIsShowReplayGuide) {
                // The dialog variant depends on the last card replay mode saved for this device.
                if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
                    mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetRecData();
                        }
                    });
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetRecData();
                        }
                    });
                }

            }

            mRecDataRefreshType = refreshRecFileType;
            // This static timestamp marks when the TF card search began.
            GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();

            if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                AutoTestManager.getInstance().onSDCardSearchStart();
            }

            startGetRecFileThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
        }
    }

    private void startGetRecFileThread(int year, int month, int day) {
        // Bumping the counter means a thread started earlier now holds an ID that no longer equals
        // mGetRecFileThreadID. The field is volatile because other threads read it.
        mGetRecFileThreadID += 1;

        // The latest list is emptied before the thread starts, so each search fills it from
        // scratch. getSearchRecFileData relies on this list already existing.
        if (mLatestRecInfoList == null) {
            mLatestRecInfoList = new ArrayList<>();
        } else {
            mLatestRecInfoList.clear();
        }

        new GetRecFileThread(mGetRecFileThreadID, this, year, month, day).start();
    }

    public void stopGetRecData() {
        cancelTimezoneSearch();
        // The ID is bumped before cancelling, so the empty message below carries the new ID, not
        // the cancelled search's ID.
        mGetRecFileThreadID += 1;
        RecordFileHelper.cancel();
        sendRecEmptyMsg();
    }

    public void sendRecEmptyMsg() {
        // Sent only if a list exists and is empty. If both lists are null, or both hold entries,
        // nothing is sent.
        if ((mAllRecInfoList != null && mAllRecInfoList.isEmpty()) || (mPeriodRecInfoList != null && mPeriodRecInfoList.isEmpty())) {
            sendMsg(10800, 10001, -1, Integer.valueOf(mGetRecFileThreadID));
        }
    }

    private void getSearchRecFileData(List<RecordVideoInfo> recordVideoInfoList) {
        // A null or empty result returns without creating or changing any list.
        if (recordVideoInfoList != null && recordVideoInfoList.size() > 0) {
            SDCardRecFileInfo sdCardRecFileInfo;

            LogUtil.d("ReplaySDCardFragment", "getSearchRecFileData fileList size = " + recordVideoInfoList.size() + ", mIsNewDevice = " + mIsNewDevice);

            if (mAllRecInfoList == null) {
                mAllRecInfoList = new ArrayList<>();
            }

            if (mPeriodRecInfoList == null) {
                mPeriodRecInfoList = new ArrayList<>();
            }

            if (mAiDetectionRecInfoList == null) {
                mAiDetectionRecInfoList = new ArrayList<>();
            }

            for (RecordVideoInfo recordVideoInfo : recordVideoInfoList) {
                sdCardRecFileInfo = new SDCardRecFileInfo();
                sdCardRecFileInfo.setPlayStatus(0);

                if (mIsNewDevice) {
                    RecSegment recSegment = recordVideoInfo.getRecSegment();
                    int recordFileType = recSegment.getnType();
                    long startTime = segmentWallTime(recSegment.getNvtStartTime());
                    long endTime = segmentWallTime(recSegment.getNvtEndTime());
                    // -1 marks a segment that has no real file start time.
                    long realFileStartTime = recSegment.getNvtRealFileStartTime() != null ? segmentWallTime(recSegment.getNvtRealFileStartTime()) : -1;

                    LogUtil.d("ReplaySDCardFragment", "recSegment.getNvtStartTime().formatToString2() : " + recSegment.getNvtStartTime().formatToString2() + "\nstartTime = " + startTime + "\nNVStartTime = " + recSegment.getNvtStartTime().getlTime() + "\nrecSegment.getNvtEndTime().formatToString2(): " + recSegment.getNvtEndTime().formatToString2() + "\nendTime = " + endTime + "\nNVEndTime = " + recSegment.getNvtEndTime().getlTime() + "\nrecType = " + recordFileType);

                    // Segments whose converted start or end time is not positive are skipped
                    // entirely.
                    if (startTime > 0 && endTime > 0) {
                        recSegment.getnSegmentID();
                        // Duration is in milliseconds, but the title takes seconds. For example,
                        // start 36,000,000 and end 36,090,000 give 90,000 ms, so the title is
                        // built from 90 s.
                        long duration = endTime - startTime;
                        String durationTitle = getRecFileDuration(duration / 1000);
                        String hStartTitle = DatetimeUtils.timestampToDate("HH", startTime);
                        // The end hour is the start time plus one hour, formatted as HH, so a
                        // segment starting at 23:40 gets the period "23:00-00:00".
                        String hEndTitle = DatetimeUtils.timestampToDate("HH", startTime + 60 * 60 * 1000);
                        String timeTitle = DatetimeUtils.timestampToDate("HH:mm", startTime);

                        sdCardRecFileInfo.setDuration(duration);
                        sdCardRecFileInfo.setRealFileStartTime(realFileStartTime);
                        sdCardRecFileInfo.setStartTime(startTime);
                        sdCardRecFileInfo.setEndTime(endTime);
                        sdCardRecFileInfo.setDurationTitle(durationTitle);
                        // The period is the start hour only, 0 to 23, even when the segment runs
                        // past the hour.
                        sdCardRecFileInfo.setPeriod(Integer.parseInt(hStartTitle));
                        sdCardRecFileInfo.setPeriodTitle(timezonePeriodTitle(hStartTitle + ":00-" + hEndTitle + ":00"));
                        sdCardRecFileInfo.setTimeTitle(timeTitle);
                        sdCardRecFileInfo.setDownloadTitle(getRecDownloadTitle(startTime, endTime));
                        sdCardRecFileInfo.setRecordVideoInfo(recordVideoInfo);

                        // AI tags are linked only when the service is supported and mAiStatus is
                        // 20.
                        if (GlobalConfiguration.sIsSupportAiAlertService && mAiStatus == 20) {
                            aiTagAssociation(sdCardRecFileInfo, recSegment);
                        }

                        mLatestRecInfoList.add(sdCardRecFileInfo);
                    }
                } else {
                    int uStartHour = recordVideoInfo.getuStartHour();
                    int uStartMin = recordVideoInfo.getuStartMin();
                    int uStartSec = recordVideoInfo.getuStartSec();
                    int uFileTimeLength = recordVideoInfo.getuFileTimeLen();
                    String hStartTitle = uStartHour < 10 ? "0" + uStartHour : ("" + uStartHour);
                    // Here the end hour is not wrapped, so a start hour of 9 gives "09:00-10:00"
                    // and 23 gives "23:00-24:00".
                    int hEnd = uStartHour + 1;
                    String hEndTitle = hEnd < 10 ? "0" + hEnd : ("" + hEnd);
                    String hStartString = uStartHour < 10 ? "0" + uStartHour : ("" + uStartHour);
                    String minStartString = uStartMin < 10 ? "0" + uStartMin : ("" + uStartMin);
                    String timeTitle = hStartString + ":" + minStartString;
                    String durationTitle = getRecFileDuration(uFileTimeLength);
                    recordVideoInfo.getnFileID();
                    // The long literal makes the multiplication 64-bit: 125 s becomes 125,000 ms.
                    long duration = uFileTimeLength * 1000L;

                    sdCardRecFileInfo.setDuration(duration);
                    sdCardRecFileInfo.setDurationTitle(durationTitle);
                    sdCardRecFileInfo.setPeriod(Integer.parseInt(hStartTitle));
                    sdCardRecFileInfo.setPeriodTitle(timezonePeriodTitle(hStartTitle + ":00-" + hEndTitle + ":00"));
                    sdCardRecFileInfo.setTimeTitle(timeTitle);
                    sdCardRecFileInfo.setRecordVideoInfo(recordVideoInfo);

                    if (GlobalConfiguration.sIsSupportAiAlertService && mAiStatus == 20) {
                        // Old records carry only a time of day, so the timestamp is built from the
                        // searched date plus the start hour, minute and second.
                        long timestamp = getOldDeviceRecTimestamp(mSearchRecYear, mSearchRecMonth, mSearchRecDay, uStartHour, uStartMin, uStartSec);
                        aiTagAssociationOldDevice(sdCardRecFileInfo, timestamp, timestamp + duration);
                    }

                    mLatestRecInfoList.add(sdCardRecFileInfo);
                }
            }

            // Sorted newest first, using the same ordering as sortList below.
            sortList(mLatestRecInfoList);
        }
    }

    private void copyOldRecInfo() {
        if (mLatestRecInfoList.size() > 0) {
            if (mAllRecInfoList.size() > 0) {
                // Copies download status and progress from matching old entries onto the fresh
                // results, so a refresh keeps download state. Requires mAllRecInfoList to be
                // non-null.
                for (SDCardRecFileInfo newRecFileinfo : mLatestRecInfoList) {
                    int newFileID = -1;
                    int newLocalRecType = -1;
                    long newRecTypeEndTime = -1;

                    if (mIsNewDevice) {
                        newFileID = newRecFileinfo.getRecordVideoInfo().getRecSegment().getnSegmentID();
                        newLocalRecType = newRecFileinfo.getRecordVideoInfo().getRecSegment().getnType();


                        newRecTypeEndTime = newRecFileinfo.getRecordVideoInfo().getRecSegment().getNvtEndTime() != null ? newRecFileinfo.getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime() : -1;
                    } else {
                        newFileID = newRecFileinfo.getRecordVideoInfo().getnFileID();
                    }

                    // Entries whose ID is -1 are never matched and keep their default download
                    // state.
                    if (newFileID != -1) {
                        if (mAllRecInfoList.size() > 0) {
                            for (SDCardRecFileInfo oldRecFileinfo : mAllRecInfoList) {
                                int oldFileID = -1;
                                int oldLocalRecType = -1;
                                long oldRecTypeEndTime = -1;

                                if (mIsNewDevice) {
                                    oldFileID = oldRecFileinfo.getRecordVideoInfo().getRecSegment().getnSegmentID();
                                    oldLocalRecType = oldRecFileinfo.getRecordVideoInfo().getRecSegment().getnType();
                                    oldRecTypeEndTime = oldRecFileinfo.getRecordVideoInfo().getRecSegment().getNvtEndTime() != null ? oldRecFileinfo.getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime() : -1;
                                } else {
                                    oldFileID = oldRecFileinfo.getRecordVideoInfo().getnFileID();
                                }

                                if (oldFileID != -1) {
                                    // For new devices a match needs the same segment ID, type and
                                    // raw end time. For old devices type and end time stay -1 on
                                    // both sides, so the file ID alone decides.
                                    if (oldFileID == newFileID && (oldLocalRecType == newLocalRecType && oldRecTypeEndTime == newRecTypeEndTime)) {
                                        int oldDownloadStatus = oldRecFileinfo.getDownloadStatus();
                                        int oldDownloadProgress = oldRecFileinfo.getDownloadProgress();

                                        LogUtil.d("ReplaySDCardFragment", "fileID = " + newFileID + "copy info: \noldDownloadStatus = " + oldDownloadStatus + "\noldDownloadProgress = " + oldDownloadProgress);

                                        newRecFileinfo.setDownloadStatus(oldDownloadStatus);
                                        newRecFileinfo.setDownloadProgress(oldDownloadProgress);
                                        // Removing from the list being iterated is only possible
                                        // because the loop breaks right after. Continuing would
                                        // throw ConcurrentModificationException. The removal also
                                        // keeps one old entry from feeding two new ones.
                                        mAllRecInfoList.remove(oldRecFileinfo);
                                        LogUtil.i("ReplaySDCardFragment", "remove size = " + mAllRecInfoList.size());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Old entries with no match in the new results are dropped, not kept.
                if (mAllRecInfoList.size() > 0) {
                    mAllRecInfoList.clear();
                }
            } else {
                LogUtil.d("ReplaySDCardFragment", "mAllRecInfoList is empty");
            }


            // After the merge, mAllRecInfoList holds exactly the latest results, newest first, and
            // the latest list is emptied for the next search.
            mAllRecInfoList.addAll(mLatestRecInfoList);
            sortList(mAllRecInfoList);
            mLatestRecInfoList.clear();
        } else {
            // An empty search result leaves the old list untouched and resets through initList
            // instead.
            initList();
        }
    }

    private String getRecDownloadTitle(long startTime, long endTime) {
        String startTimeTitle = DatetimeUtils.timestampToDate("HH:mm", startTime);
        String endTimeTitle = DatetimeUtils.timestampToDate("HH:mm", endTime);
        return startTimeTitle + "-" + endTimeTitle;
    }

    private void sortList(List<SDCardRecFileInfo> fileInfoList) {
        if (fileInfoList != null && fileInfoList.size() > 0) {
            // New devices sort by raw start time, descending. Old devices sort by file timestamp,
            // descending. A null element compares equal to anything.
            Collections.sort(fileInfoList, new Comparator<SDCardRecFileInfo>() {
                @Override
                public int compare(SDCardRecFileInfo o1, SDCardRecFileInfo o2) {
                    if (o1 != null && o2 != null) {
                        if (mIsNewDevice) {
                            // Returning 1 when o1 starts earlier puts later segments first.
                            if (o1.getRecordVideoInfo().getRecSegment().getNvtStartTime().getlTime() < o2.getRecordVideoInfo().getRecSegment().getNvtStartTime().getlTime()) {
                                return 1; // 交换
                            } else if (o1.getRecordVideoInfo().getRecSegment().getNvtStartTime().getlTime() == o2.getRecordVideoInfo().getRecSegment().getNvtStartTime().getlTime()) {
                                // same start time: segments of type 4 or 1 are placed after the others
                                if ((o1.getRecordVideoInfo().getRecSegment().getnType() == 4 && o2.getRecordVideoInfo().getRecSegment().getnType() == 4) || (o1.getRecordVideoInfo().getRecSegment().getnType() == 1 && o2.getRecordVideoInfo().getRecSegment().getnType() == 1)) {
                                    return 0;
                                } else if (o1.getRecordVideoInfo().getRecSegment().getnType() == 4 || o1.getRecordVideoInfo().getRecSegment().getnType() == 1) {
                                    return 1;
                                } else if (o2.getRecordVideoInfo().getRecSegment().getnType() == 4 || o2.getRecordVideoInfo().getRecSegment().getnType() == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }

                            return -1;
                        } else {
                            if (o1.getRecordVideoInfo().getFileTimestamp() > o2.getRecordVideoInfo().getFileTimestamp()) {
                                return -1;
                            } else if (o1.getRecordVideoInfo().getFileTimestamp() < o2.getRecordVideoInfo().getFileTimestamp()) {
                                return 1;
                            }
                        }
                    }

                    return 0;
                }
            });
        }
    }

    private void showOrHideBottomOperationBar(int firstVisibleItem) {
        LogUtil.d("ReplaySDCardFragment", "showOrHideBottomOperationBar mFirstVisibleItem = " + mFirstVisibleItem + "\nfirstVisibleItem = " + firstVisibleItem);

        // Only stores the index. Nothing else is done with it here.
        mFirstVisibleItem = firstVisibleItem;
    }



    private void getLatestRecFile(boolean isPlayNow) {
        LogUtil.d("ReplaySDCardFragment", "getLatestRecFile isPlayNow = " + isPlayNow);

        // mPeriodRecInfoList must be non-null here. Every entry is reset to status 0 first, so
        // only the chosen one is marked afterwards.
        if (!mPeriodRecInfoList.isEmpty()) {
            showWithRecFileLayout();

            for (SDCardRecFileInfo info : mPeriodRecInfoList) {
                info.setPlayStatus(0);
            }

            SDCardRecFileInfo recentSDCardRecFileInfo = mPeriodRecInfoList.get(0);

            if (recentSDCardRecFileInfo != null) {
                // Plays the first entry immediately unless playback is not requested or the 4G
                // restriction applies. Otherwise the entry is marked with status 2 and made
                // current without playing.
                if (isPlayNow && !isReplayRestrict4G()) {
                    LogUtil.d("ReplaySDCardFragment", "startReplay 04");
                    startReplay(0, recentSDCardRecFileInfo, mIsNewDevice ? recentSDCardRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime() : null);
                } else {
                    recentSDCardRecFileInfo.setPlayStatus(2);
                    setCurrentRePlayInfo(0, recentSDCardRecFileInfo);
                }
            }
        } else {
            LogUtil.e("ReplaySDCardFragment", "getLatestRecFile no rec file");
            showNoRecFileLayout(-2);
        }
        // The ruler and event views refresh whether or not files were found.
        refreshTimerRulerAndEventGroupView();
    }
}
