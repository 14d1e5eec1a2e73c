package com.ralnoto.v380pro.fragments;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AlbumPlayVideoActivity;
import com.ralnoto.v380pro.activities.AlbumViewImageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.AlbumImageInfo;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.entities.SDCardRecDownloadInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.SelectDownloadScreenDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fragment for SD-card replay that downloads recording segments from the device into the local
 * video folder and opens saved files in the album viewers.
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private int mDeviceID;

    private MediaPlayerActivity mActivity;

    private HSFileDownloader mRecFileDownloader;

    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;

    private ReplayTimeContext mReplayTimeContext;

    private List<SDCardRecFileInfo> mPeriodRecInfoList;

    private CommonBottomDialog mStopDownloadBottomDialog;
    private List<SDCardRecDownloadInfo> mRecDownloadList;

    /**
     * Index into mPeriodRecInfoList of the selected recording; a negative or out-of-range value
     * means nothing is selected and a toast is shown instead of downloading.
     */
    private int mRecListPosition;
    private int mDLFileListPosition;
    private boolean mIsNewDevice;
    private boolean mIsContainsMiniatureRec;
    private boolean mIsTimeRulerMode;
    private boolean mIsPortrait;
    /**
     * A value of zero or below means no concentrate frame count has been chosen yet, so a
     * miniature recording on a new device asks for one before downloading.
     */
    private int mConcentrateDownloadDefaultFrames;
    /**
     * When positive, this count is appended to the file name of a miniature recording, so
     * different frame choices produce separate files.
     */
    private int mConcentrateDownloadCurrentFrames;

    /**
     * Opens the saved files in the album, playing videos or viewing images in the same order as
     * filePathList. Paths that MediaStore does not know are dropped, and if none match, no
     * activity is started.
     */
    private void goToAlbum(boolean isVideo, List<String> fileNameList, List<String> filePathList) {
        if (isVideo) {
            int mDevId = mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
            // Video playback is handed over to the album player, so the live view and players are
            // released before the query. The image branch keeps them running.
            doInOnPause();
            mActivity.mIsGoToAlbumPlayVideo = true;
            removeGLFisheyeView();
            mActivity.releaseMultiPlayer();
            // One "_data = ?" clause per path, joined by OR, so the bind arguments line up
            // one-to-one with filePathList. For example, two paths give "_data = ? OR _data = ?".
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < filePathList.size(); i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }
                selection.append("_data = ?");
            }
            Cursor cursor = mActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            BaseColumns._ID,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DISPLAY_NAME
                    },
                    selection.toString(),
                    filePathList.toArray(new String[0]),
                    null);
            List<AlbumVideoInfo> videoInfoList = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int colID = cursor.getColumnIndex(BaseColumns._ID);
                    int colAdd = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int colDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int colPath = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int colDisplayName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int id;
                    long addTime, duration;
                    String path, displayName;
                    MediaMetadataRetriever mmr = null;
                    do {
                        id = cursor.getInt(colID);
                        addTime = cursor.getLong(colAdd);
                        duration = cursor.getLong(colDuration);
                        path = cursor.getString(colPath);
                        displayName = cursor.getString(colDisplayName);
                        // MediaStore may report no duration for a fresh file, so it is read from
                        // the file itself. One retriever is reused for all rows and released after
                        // the loop.
                        if (duration <= 0) {
                            if (mmr == null) {
                                mmr = new MediaMetadataRetriever();
                            }
                            // Reset first so that an unreadable file, or a null duration string
                            // that makes parseInt throw, leaves the duration at 0 rather than a
                            // negative value.
                            duration = 0L;
                            try {
                                mmr.setDataSource(path);
                                duration = Integer.parseInt(
                                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            } catch (Exception ignore) {
                            }
                        }
                        AlbumVideoInfo videoInfo = new AlbumVideoInfo();
                        videoInfo.setFromAudio(false);
                        videoInfo.setId(id);
                        videoInfo.setDate(addTime);
                        videoInfo.setFilePath(path);
                        videoInfo.setDisplayName(displayName);
                        videoInfo.setDeviceID(String.valueOf(mDevId));
                        videoInfo.setDuration(duration);
                        videoInfo.setThumbPath(path);
                        videoInfo.setSelect(false);
                        videoInfo.setShowCheckBox(false);
                        videoInfoList.add(videoInfo);
                    } while (cursor.moveToNext());
                    if (mmr != null) {
                        try {
                            mmr.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                cursor.close();
            }
            // The cursor has no sort order, so rows are matched back to filePathList to restore
            // the caller's order. Each path takes the first row with the same path, and a path
            // repeated in the list is added again.
            if (!videoInfoList.isEmpty()) {
                List<AlbumVideoInfo> curVideoInfoList = new ArrayList<>();
                for (int i = 0; i < filePathList.size(); i++) {
                    for (int j = 0; j < videoInfoList.size(); j++) {
                        if (Objects.equals(videoInfoList.get(j).getFilePath(), filePathList.get(i))) {
                            curVideoInfoList.add(videoInfoList.get(j));
                            break;
                        }
                    }
                }
                if (!curVideoInfoList.isEmpty()) {
                    // Playback starts at the first file, using that file's duration.
                    AlbumPlayVideoActivity.actionStart(mActivity, 0, curVideoInfoList.get(0).getDuration(),
                            curVideoInfoList);
                }
            }
        } else {
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < filePathList.size(); i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }
                selection.append("_data = ?");
            }
            Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            BaseColumns._ID,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.WIDTH,
                            MediaStore.Images.Media.HEIGHT,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME
                    },
                    selection.toString(),
                    filePathList.toArray(new String[0]),
                    null);
            List<AlbumImageInfo> imageInfoList = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int colID = cursor.getColumnIndex(BaseColumns._ID);
                    int colAdd = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                    int colWidth = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                    int colHeight = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                    int colPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int colDisplayName = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                    int id;
                    long addTime;
                    int width, height;
                    String path, displayName;
                    do {
                        id = cursor.getInt(colID);
                        addTime = cursor.getLong(colAdd);
                        width = cursor.getInt(colWidth);
                        height = cursor.getInt(colHeight);
                        path = cursor.getString(colPath);
                        displayName = cursor.getString(colDisplayName);
                        AlbumImageInfo imageInfo = new AlbumImageInfo();
                        imageInfo.setId(id);
                        imageInfo.setDate(addTime);
                        imageInfo.setWidth(width);
                        imageInfo.setHeight(height);
                        imageInfo.setDisplayName(displayName);
                        imageInfo.setThumbPath(path);
                        imageInfo.setFilePath(path);
                        imageInfo.setSelect(false);
                        imageInfo.setShowCheckBox(false);
                        imageInfoList.add(imageInfo);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            if (!imageInfoList.isEmpty()) {
                List<AlbumImageInfo> curImageInfoList = new ArrayList<>();
                for (int i = 0; i < filePathList.size(); i++) {
                    for (int j = 0; j < imageInfoList.size(); j++) {
                        if (Objects.equals(imageInfoList.get(j).getFilePath(), filePathList.get(i))) {
                            curImageInfoList.add(imageInfoList.get(j));
                            break;
                        }
                    }
                }
                if (!curImageInfoList.isEmpty()) {
                    AlbumViewImageActivity.actionStart(mActivity, 0, curImageInfoList);
                }
            }
        }
    }


    /**
     * Asks whether to stop the running download. Confirming stops the current item. For new
     * devices it also empties the queue and resets the progress display. Cancel leaves everything
     * running.
     */
    private void showDownloadingTips() {
        mStopDownloadBottomDialog = new CommonBottomDialog(mActivity)
                .setCanCancelOutsize(false)
                .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                .setContentText(mActivity.getResources().getString(R.string.str_rec_file_cancel))
                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm() {
                        stopDownLoadRec(mDLFileListPosition);
                        if (mIsNewDevice) {
                            mRecDownloadList.clear();
                            updateRecFileDownloadProgress(0, null);
                        }
                        mStopDownloadBottomDialog.dismiss();
                    }
                });
        mStopDownloadBottomDialog.show();
    }

    /**
     * Unlike the dialog path, this always clears the queue, whatever the device type.
     */
    private void cancelDownloadRecFile() {
        stopDownLoadRec(mDLFileListPosition);
        mRecDownloadList.clear();
        updateRecFileDownloadProgress(0, null);
    }

    /**
     * Entry point for the download button. It needs at least one recording and the save
     * permission. Only one download runs at a time, so a second request only offers to stop the
     * first.
     */
    private void downloadRecFile() {
        if (mPeriodRecInfoList.size() > 0 && mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showDownloadingTips();
            } else {
                int recListPosition = mRecListPosition;
                if (recListPosition >= 0 && recListPosition < mPeriodRecInfoList.size()) {
                    LogUtil.d("ReplaySDCardFragment", "downloadRecFile: recListPosition=" + recListPosition);
                    // A miniature recording (type 4) can overlap a normal recording (type 3). In
                    // time-ruler mode, the download switches to the normal segment that contains
                    // the ruler's current time, if there is one.
                    if (mIsNewDevice && mIsContainsMiniatureRec && mIsTimeRulerMode) {
                        SDCardRecFileInfo recInfo = mPeriodRecInfoList.get(recListPosition);
                        int recType = recInfo.getRecordVideoInfo().getRecSegment().getnType();
                        if (recType == 4) { // 微缩录像
                            long currentTimeMillis;
                            if (mIsPortrait) {
                                currentTimeMillis = binding.timeRulerViewVertical.getCurrentTimeMillis();
                            } else {
                                currentTimeMillis = binding.timeRulerViewHorizontal.getCurrentTimeMillis();
                            }
                            LogUtil.d("ReplaySDCardFragment", "downloadRecFile: currentTimeMillis=" + currentTimeMillis + ", "
                                    + recInfo.getStartTime() + ", "
                                    + recInfo.getEndTime());
                            if (currentTimeMillis >= recInfo.getStartTime() && currentTimeMillis <= recInfo.getEndTime()) {
                                // Walks backwards from the selected entry. It stops at the first
                                // earlier entry that starts at or after the miniature's end, and
                                // takes the first type-3 entry whose span contains the ruler time.
                                // If none is found, the miniature itself is downloaded.
                                for (int i = recListPosition - 1; i >= 0; i--) {
                                    SDCardRecFileInfo recFileInfo = mPeriodRecInfoList.get(i);
                                    if (recFileInfo.getStartTime() >= recInfo.getEndTime()) {
                                        break;
                                    }
                                    if (currentTimeMillis >= recFileInfo.getStartTime() && currentTimeMillis <= recFileInfo.getEndTime()) {
                                        if (recFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 3) { // 普通录像
                                            LogUtil.d("ReplaySDCardFragment", "downloadRecFile: new recListPosition=" + i + ", "
                                                    + recFileInfo.getStartTime() + ", "
                                                    + recFileInfo.getEndTime());
                                            recListPosition = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    int recordingDownloadStatus = mPeriodRecInfoList.get(recListPosition).getDownloadStatus();
                    // Only statuses 2, -1 and 1 start a download; any other status does nothing.
                    // Status 1 is also set when the files already exist, so asking again only
                    // repeats the existence check.
                    if (recordingDownloadStatus == 2 || recordingDownloadStatus == -1 || recordingDownloadStatus == 1) {
                        startDownloadRecFile(recListPosition, true);
                    }
                } else {
                    mActivity.showToast(getString(R.string.str_please_select_the_rec_to_download),
                            Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Builds the local target paths for the recording at position, skips the download when every
     * target already exists, and otherwise downloads. For multi-camera devices, the user first
     * picks which screens to download.
     */
    private void startDownloadRecFile(int position, boolean isNeedCheckConcentrateDownloadFrames) {
        LogUtil.d("ReplaySDCardFragment", "startDownloadRecFile " +
                "\nposition = " + position +
                "\nisNeedCheckConcentrateDownloadFrames = " + isNeedCheckConcentrateDownloadFrames +
                "\nmConcentrateDownloadCurrentFrames = " + mConcentrateDownloadCurrentFrames +
                "\nmConcentrateDownloadDefaultFrames = " + mConcentrateDownloadDefaultFrames); // NOSONAR
        // No SD storage path means nowhere to save, so the request ends with a toast.
        if (TextUtils.isEmpty(Functions.GetSDPath())) {
            mActivity.showToast(getString(R.string.str_notice_sdcard_not_exist),
                    Toast.LENGTH_SHORT);
            return;
        }
        String depFile = GlobalDefines.getVideoFilePath();
        File file = new File(depFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        SDCardRecFileInfo recFileInfo = mPeriodRecInfoList.get(position);
        if (recFileInfo == null) {
            LogUtil.e("ReplaySDCardFragment", "startDownloadRecFile recFileInfo is null");
            return;
        }
        // With no default frame count set, a miniature recording is handed to the concentrate
        // parameter setting and this call returns without downloading. A false flag skips this
        // check.
        if (mIsNewDevice && isNeedCheckConcentrateDownloadFrames) {
            if (mConcentrateDownloadDefaultFrames <= 0) {
                int recType = recFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                if (recType == 4) { // 微缩录像
                    concentrateDownloadParamSetting(true, position);
                    return;
                }
            }
        }

        List<String> strFilePath = new ArrayList<>();
        List<Integer> vsChnList = new ArrayList<>();
        // The login handle's splicing value decides isRealFourCam. When the device reports
        // abilities, its vsPos then replaces videoSplicing for the double-eye and triple-eye
        // checks, the channel mapping and the dialog, so this order matters.
        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
        boolean isRealFourCam = isRealFourCam(videoSplicing);
        boolean isDoubleEyeVideoSplicingNoSplicing = false;
        boolean isTripleEyeVideoSplicingNoSplicing = false;
        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
            videoSplicing = mDeviceInfo.getDevAbility().getVsPos();
            isDoubleEyeVideoSplicingNoSplicing =
                    Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(videoSplicing) &&
                            mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
            isTripleEyeVideoSplicingNoSplicing =
                    Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing) &&
                            mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
        }
        // strFilePath and vsChnList are parallel: entry i is the file for channel vsChnList[i].
        // Everything below, including the selection dialog, relies on that pairing.
        if (mIsNewDevice) {
            if (isRealFourCam || isDoubleEyeVideoSplicingNoSplicing) {
                // Out-of-range channels are skipped, so fewer than channelCount paths can result.
                int channelCount = isRealFourCam ? 4 : 2;
                for (int i = 0; i < channelCount; i++) {
                    int vsChn = HSDisplayUtils.getVsChn(videoSplicing, i);
                    if (vsChn >= 0 && vsChn < channelCount) { // skip out-of-range channel values
                        String utcTimeStr = mReplayTimeContext.formatUtc("yyyyMMddHHmmss",
                                segmentUtcTime(recFileInfo
                                        .getRecordVideoInfo()
                                        .getRecSegment()
                                        .getNvtStartTime()));
                        // File names follow
                        // <devID>_Rec<segmentID>_<utc>_<type>_chn<vsChn>[_<frames>].mp4. For
                        // example, device 123, segment 7, a type-4 recording, channel 1 and 30
                        // frames give "123_Rec7_<utc>_4_chn1_30.mp4".
                        utcTimeStr += "_" + recFileInfo.getRecordVideoInfo().getRecSegment().getnType() + "_chn" + vsChn;
                        if (recFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 4) {
                            if (mConcentrateDownloadCurrentFrames > 0) {
                                utcTimeStr += "_" + mConcentrateDownloadCurrentFrames;
                                LogUtil.d("ReplaySDCardFragment", "startDownloadRecFile 浓缩文件名：" + utcTimeStr);
                            }
                        }
                        String strFileName = mDeviceInfo.getnDevID() + "_Rec" +
                                recFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID() +
                                "_" + utcTimeStr +
                                ".mp4";
                        strFilePath.add(depFile + File.separator + strFileName);
                        vsChnList.add(vsChn);
                    }
                }
            } else {
                // The three channels are sorted by ascending screen position, so the paths come
                // out in on-screen order rather than channel order.
                if (isTripleEyeVideoSplicingNoSplicing) {
                    List<Pair<Integer, Integer>> screenPosList = new ArrayList<>();
                    screenPosList.add(new Pair<>(0, ScreenNicknameUtils.getScreenPos(videoSplicing, 0)));
                    screenPosList.add(new Pair<>(1, ScreenNicknameUtils.getScreenPos(videoSplicing, 1)));
                    screenPosList.add(new Pair<>(2, ScreenNicknameUtils.getScreenPos(videoSplicing, 2)));
                    screenPosList.sort((o1, o2) -> o1.second - o2.second);
                    for (int j = 0; j < 3; j++) {
                        int vsChn = screenPosList.get(j).first;
                        if (vsChn >= 0 && vsChn < 3) { // skip out-of-range channel values
                            String utcTimeStr = mReplayTimeContext.formatUtc("yyyyMMddHHmmss",
                                    segmentUtcTime(recFileInfo
                                            .getRecordVideoInfo()
                                            .getRecSegment()
                                            .getNvtStartTime()));
                            utcTimeStr += "_" + recFileInfo.getRecordVideoInfo().getRecSegment().getnType() + "_chn" + vsChn;
                            if (recFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 4) {
                                if (mConcentrateDownloadCurrentFrames > 0) {
                                    utcTimeStr += "_" + mConcentrateDownloadCurrentFrames;
                                    LogUtil.d("ReplaySDCardFragment", "startDownloadRecFile 浓缩文件名：" + utcTimeStr);
                                }
                            }
                            String strFileName = mDeviceInfo.getnDevID() + "_Rec" +
                                    recFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID() +
                                    "_" + utcTimeStr +
                                    ".mp4";
                            strFilePath.add(depFile + File.separator + strFileName);
                            vsChnList.add(vsChn);
                        }
                    }
                } else {
                    String utcTimeStr = mReplayTimeContext.formatUtc("yyyyMMddHHmmss",
                            segmentUtcTime(recFileInfo
                                    .getRecordVideoInfo()
                                    .getRecSegment()
                                    .getNvtStartTime()));
                    // Single-channel name, without the _chn part, and always paired with channel
                    // 0.
                    utcTimeStr += "_" + recFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                    if (recFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 4) {
                        if (mConcentrateDownloadCurrentFrames > 0) {
                            utcTimeStr += "_" + mConcentrateDownloadCurrentFrames;
                            LogUtil.d("ReplaySDCardFragment", "startDownloadRecFile 浓缩文件名：" + utcTimeStr);
                        }
                    }
                    String strFileName = mDeviceInfo.getnDevID() + "_Rec" +
                            recFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID() +
                            "_" + utcTimeStr +
                            ".mp4";
                    strFilePath.add(depFile + File.separator + strFileName);
                    vsChnList.add(0);
                }
            }
        } else {
            // Older devices keep the device's own file name minus its last four characters,
            // prefixed with the device ID and ending in .mp4. A name shorter than four characters
            // would make substring throw.
            String strFileName = recFileInfo.getRecordVideoInfo().getStrFileName();
            strFileName = mDeviceInfo.getnDevID() + "_" + strFileName.substring(0, strFileName.length() - 4) + ".mp4";
            strFilePath.add(depFile + File.separator + strFileName);
            vsChnList.add(0);
        }
        LogUtil.d("ReplaySDCardFragment", "downloadRecSegment strFilePath: " + strFilePath);
        List<Boolean> isFileExistList = new ArrayList<>();
        int existCount = 0;
        for (int i = 0; i < strFilePath.size(); i++) {
            File file2 = new File(strFilePath.get(i));
            boolean isExist = file2.exists();
            if (isExist) {
                // Files of 100 bytes or less count as broken. They are deleted and treated as
                // absent so they get downloaded again.
                if (file2.length() <= 100L) { //文件异常
                    file2.delete();
                    LogUtil.e("ReplaySDCardFragment", "downloadRecSegment file delete. path=" + strFilePath.get(i));
                    isFileExistList.add(false);
                } else {
                    existCount++;
                    isFileExistList.add(true);
                }
            } else {
                isFileExistList.add(false);
            }
        }
        // Only when every target file is already present is the download skipped and the entry
        // marked as downloaded (status 1). Partly present sets still go on.
        if (existCount == strFilePath.size()) {
            LogUtil.i("ReplaySDCardFragment", "startDownloadRecFile file exist");
            mActivity.showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
            if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0 &&
                    position >= 0 && position < mPeriodRecInfoList.size()) {
                mPeriodRecInfoList.get(position).setDownloadStatus(1);
                notifyAdapter();
            }
            return;
        }

        if (isRealFourCam || isTripleEyeVideoSplicingNoSplicing || isDoubleEyeVideoSplicingNoSplicing) {
            List<String> finalStrFilePath = strFilePath;
            List<Integer> finalVsChnList = vsChnList;
            // isFileExistList and vsChnList are passed with the same ordering as the paths, so the
            // dialog can show per-screen state.
            SelectDownloadScreenDialog selectDownloadScreenDialog = new SelectDownloadScreenDialog(
                    mActivity, mDeviceID, videoSplicing, isFileExistList, vsChnList,
                    new SelectDownloadScreenDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(List<Integer> selectedScreenNicknameList) {
                            LogUtil.d("ReplaySDCardFragment", "onConfirm() called with: selectedVsChnList = [" + selectedScreenNicknameList + "]"); // NOSONAR
                            List<String> strFilePathTemp = new ArrayList<>();
                            List<Integer> vsChnListTemp = new ArrayList<>();
                            for (int i = 0; i < selectedScreenNicknameList.size(); i++) {
                                // -1 means all screens: every path is taken and any other
                                // selections are ignored.
                                if (selectedScreenNicknameList.get(i) == -1) {
                                    strFilePathTemp.addAll(finalStrFilePath);
                                    vsChnListTemp.addAll(finalVsChnList);
                                    break;
                                }
                                // A selected value is matched against the channel numbers, not
                                // list positions. Values with no matching channel are skipped.
                                for (int j = 0; j < finalVsChnList.size(); j++) {
                                    if (Objects.equals(finalVsChnList.get(j), selectedScreenNicknameList.get(i))) {
                                        strFilePathTemp.add(finalStrFilePath.get(j));
                                        vsChnListTemp.add(finalVsChnList.get(j));
                                        break;
                                    }
                                }
                            }
                            List<File> fileList = new ArrayList<>();
                            for (String path : strFilePathTemp) {
                                fileList.add(new File(path));
                            }
                            doDownloadRecFile(recFileInfo, position, strFilePathTemp, vsChnListTemp, fileList);
                        }
                    });
            selectDownloadScreenDialog.show();
        } else {
            List<File> fileList = new ArrayList<>();
            for (String path : strFilePath) {
                fileList.add(new File(path));
            }
            doDownloadRecFile(recFileInfo, position, strFilePath, vsChnList, fileList);
        }
    }

}
