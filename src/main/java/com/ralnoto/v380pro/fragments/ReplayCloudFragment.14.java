package com.ralnoto.v380pro.fragments;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AlbumPlayVideoActivity;
import com.ralnoto.v380pro.activities.AlbumViewImageActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.AlbumImageInfo;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;

/**
 * Cloud replay screen. It tracks the recording state and timer, the listed cloud record files and
 * their downloads, and opens saved files in the album.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private MediaPlayerActivity mActivity;
    private boolean mIsPortrait;
    private boolean mIsRecording;
    private long mRecordDuration;
    private RecordCountDownTimer mRecordCountDownTimer;
    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    private CommonBottomDialog mStopDownloadBottomDialog;
    private DeviceInfo mDeviceInfo;

    private void initRecordingView() {
        updateRecordingPagFile();
        PAGImageView.PAGImageViewListener pagImageViewListener = new PAGImageView.PAGImageViewListener() {
            @Override
            public void onAnimationStart(PAGImageView pagImageView) {
                LogUtil.d("ReplayCloudFragment", "initRecordingView onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(PAGImageView pagImageView) {
                LogUtil.d("ReplayCloudFragment", "initRecordingView onAnimationEnd: ");
                // Reloads the composition after the single play ends, so the next play() shows the
                // asset that matches the current mIsRecording. The 200 ms delay runs on the
                // fragment handler, and the finishing check stops work on a closing activity.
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
                LogUtil.d("ReplayCloudFragment", "initRecordingView onAnimationCancel: ");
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
        // The same listener serves both the portrait and full-screen recording views.
        binding.pagRecordingNor.addListener(pagImageViewListener);
        binding.pagRecordingFull.addListener(pagImageViewListener);
        // Each view plays once per play() call, which is what makes onAnimationEnd fire and the
        // composition get reloaded.
        binding.pagRecordingNor.setRepeatCount(1);
        binding.pagRecordingFull.setRepeatCount(1);
    }

    /**
     * Picks the composition from mIsRecording and dark mode. The full-screen view uses the same
     * asset in both modes.
     */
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

    /**
     * Switches the recording UI between its recording and idle states. It returns early once the
     * binding is gone.
     */
    private void changeRecordingView(boolean isRecording) {
        LogUtil.d("ReplayCloudFragment", "changeRecordingView: isRecording=" + isRecording);
        if (binding == null) {
            return;
        }
        // Only the view for the current orientation is played.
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
            // Index 0 is the start drawable set just above. Stopping before starting makes the
            // animation restart from its first frame.
            AnimationDrawable animDrawable = (AnimationDrawable) binding.tvRecordDuration.getCompoundDrawablesRelative()[0];
            if (animDrawable != null) {
                animDrawable.stop();
                animDrawable.start();
            }
            // The timer is reused. Cancelling it first keeps only one countdown running, and the
            // duration is reset before it restarts.
            if (mRecordCountDownTimer == null) {
                // Recording is limited to five minutes, ticking once per second
                mRecordCountDownTimer = new RecordCountDownTimer(this, 300000L, 1000L);
            } else {
                mRecordCountDownTimer.cancel();
            }
            mRecordDuration = 0;
            mRecordCountDownTimer.start();
            binding.screenNameView.setEnabled(false);
        } else {
            if (mRecordCountDownTimer != null) {
                mRecordCountDownTimer.cancel();
            }
            binding.tvRecording.setSelected(false);
            binding.tvRecordDuration.setText(R.string.preview_record_finish);
            binding.tvRecordDuration.setTextColor(getResources().getColor(R.color.color_invariant_FF27EB8C));
            binding.tvRecordDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            // The finish text is hidden after 1.5 s unless recording has started again in the
            // meantime. The binding check covers a view destroyed during the delay.
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding == null) {
                        return;
                    }
                    if (!mIsRecording) {
                        binding.tvRecordDuration.setVisibility(View.GONE);
                    }
                }
            }, 1500);
            binding.screenNameView.setEnabled(true);
        }
        // Play, speed, fall-back and voice controls are disabled while recording and dimmed to
        // half alpha where alpha is set.
        binding.ivPlayCenter.setEnabled(!isRecording);
        binding.ivPlayCenter.setAlpha(isRecording ? 0.5f : 1f);
        binding.ivPlay.setEnabled(!isRecording);
        binding.ivPlay.setAlpha(isRecording ? 0.5f : 1f);
        binding.ivPlaySpeed.setEnabled(!isRecording);
        binding.tvSpeed05.setEnabled(!isRecording);
        binding.tvSpeed1.setEnabled(!isRecording);
        binding.tvSpeed2.setEnabled(!isRecording);
        binding.tvSpeed4.setEnabled(!isRecording);
        binding.llSpeedCtrl.setAlpha(isRecording ? 0.5f : 1f);
        binding.ivFallBack.setEnabled(!isRecording);
        binding.ivVoiceSetting.setEnabled(!isRecording);
    }

    /**
     * Only confirm acts, by calling stopRecord(true). Cancel and dismiss leave recording running.
     */
    private void showAlterRecordingDialog() {
        mActivity.showConfirmAndCancelDialog(false, true, true,
                null, getString(R.string.str_stop_record_content),
                true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopRecord(true);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    private void goToAlbum(boolean isVideo, List<String> thumbPaths, List<String> filePaths) {
        if (isVideo) {
            int devId = 0;
            if (mDeviceInfo != null) {
                devId = mDeviceInfo.getnDevID();
            }
            // Playback is paused and the player released before the query runs, so this happens
            // even when no matching video is found and the album is never opened.
            doInOnPause();
            mActivity.mIsGoToAlbumPlayVideo = true;
            removeGLFisheyeView();
            mActivity.releaseMultiPlayer();
            // Builds one "DATA = ?" term per path, joined by OR, with the paths bound as
            // arguments. For example, two paths give "_data = ? OR _data = ?" with two arguments.
            // If filePaths is empty, the matching loop below finds nothing and no activity is
            // started.
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < filePaths.size(); i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }
                selection.append(MediaStore.Video.Media.DATA).append(" = ?");
            }
            Cursor cursor = mActivity.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME},
                    selection.toString(), filePaths.toArray(new String[]{}), null);
            List<AlbumVideoInfo> albumVideoInfos = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int dateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    MediaMetadataRetriever mmr = null;
                    do {
                        int id = cursor.getInt(idColumn);
                        long date = cursor.getLong(dateColumn);
                        long duration = cursor.getLong(durationColumn);
                        String data = cursor.getString(dataColumn);
                        String displayName = cursor.getString(nameColumn);
                        // A duration of zero or less from MediaStore is read from the file itself.
                        // One retriever is created lazily, shared by all rows and released after
                        // the loop. If reading fails or the metadata is missing, parseInt throws
                        // and the duration stays 0.
                        if (duration <= 0) {
                            if (mmr == null) {
                                mmr = new MediaMetadataRetriever();
                            }
                            try {
                                mmr.setDataSource(data);
                                String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                duration = Integer.parseInt(durationStr);
                            } catch (Exception e) {
                                duration = 0;
                            }
                        }
                        AlbumVideoInfo item = new AlbumVideoInfo();
                        item.setFromAudio(false);
                        item.setId(id);
                        item.setDate(date);
                        item.setFilePath(data);
                        item.setDisplayName(displayName);
                        item.setDeviceID(String.valueOf(devId));
                        item.setDuration(duration);
                        // The video file path also serves as its thumbnail path.
                        item.setThumbPath(data);
                        item.setSelect(false);
                        item.setShowCheckBox(false);
                        albumVideoInfos.add(item);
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
            // Rows come back in no set order because no sort order is passed, so they are
            // re-sorted here to follow filePaths. A path with no MediaStore row is skipped, and a
            // path listed twice adds its item twice.
            if (!albumVideoInfos.isEmpty()) {
                List<AlbumVideoInfo> albumVideoInfoList = new ArrayList<>();
                for (int j = 0; j < filePaths.size(); j++) {
                    for (int i = 0; i < albumVideoInfos.size(); i++) {
                        if (Objects.equals(albumVideoInfos.get(i).getFilePath(), filePaths.get(j))) {
                            albumVideoInfoList.add(albumVideoInfos.get(i));
                            break;
                        }
                    }
                }
                if (!albumVideoInfoList.isEmpty()) {
                    // Playback opens at index 0 with that item's duration.
                    AlbumPlayVideoActivity.actionStart(mActivity, 0, albumVideoInfoList.get(0).getDuration(), albumVideoInfoList);
                }
            }
        } else {
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < filePaths.size(); i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }
                selection.append(MediaStore.Images.Media.DATA).append(" = ?");
            }
            Cursor cursor = mActivity.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                    selection.toString(), filePaths.toArray(new String[]{}), null);
            List<AlbumImageInfo> albumImageInfos = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                    int widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                    int heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                    do {
                        int id = cursor.getInt(idColumn);
                        long date = cursor.getLong(dateColumn);
                        int width = cursor.getInt(widthColumn);
                        int height = cursor.getInt(heightColumn);
                        String data = cursor.getString(dataColumn);
                        String displayName = cursor.getString(nameColumn);
                        AlbumImageInfo item = new AlbumImageInfo();
                        item.setId(id);
                        item.setDate(date);
                        item.setWidth(width);
                        item.setHeight(height);
                        item.setDisplayName(displayName);
                        item.setThumbPath(data);
                        item.setFilePath(data);
                        item.setSelect(false);
                        item.setShowCheckBox(false);
                        albumImageInfos.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            if (!albumImageInfos.isEmpty()) {
                List<AlbumImageInfo> albumImageInfoList = new ArrayList<>();
                for (int j = 0; j < filePaths.size(); j++) {
                    for (int i = 0; i < albumImageInfos.size(); i++) {
                        if (Objects.equals(albumImageInfos.get(i).getFilePath(), filePaths.get(j))) {
                            albumImageInfoList.add(albumImageInfos.get(i));
                            break;
                        }
                    }
                }
                if (!albumImageInfoList.isEmpty()) {
                    AlbumViewImageActivity.actionStart(mActivity, 0, albumImageInfoList);
                }
            }
        }
    }

    /**
     * Deletes any files from a failed save. A failure on one file is logged and the loop moves on
     * to the rest.
     */
    private void handleSaveFileFailed(List<String> filePaths) {
        if (filePaths != null) {
            for (int i = 0; i < filePaths.size(); i++) {
                try {
                    File file = new File(filePaths.get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showDownloadingTips() {
        // The dialog cannot be dismissed by touching outside it. Confirm cancels every download in
        // HttpDownloader, not just one file.
        mStopDownloadBottomDialog = new CommonBottomDialog(mActivity)
                .setCanCancelOutsize(false)
                .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                .setContentText(mActivity.getResources().getString(R.string.str_rec_file_cancel))
                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        HttpDownloader.getInstance().cancelAll();
                        mStopDownloadBottomDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
        mStopDownloadBottomDialog.show();
    }

    private void cancelDownloadRecFile(UCloudRecFileInfo ucloudRecFileInfo) {
        LogUtil.d("ReplayCloudFragment", "cancelDownloadRecFile");
        if (ucloudRecFileInfo == null) {
            return;
        }
        int fileID = ucloudRecFileInfo.getDataBean().getId();
        int status = ucloudRecFileInfo.getDownloadStatus();
        LogUtil.d("ReplayCloudFragment", "cancelDownloadRecFile fileID = " + fileID + ", downloadStatus = " + status);
        HttpDownloader.getInstance().cancel(fileID);
        // The list entry is reset only when the status is -1. Only the first entry with the same
        // id is changed. mPeriodRecInfoList must be non-null on this path. The cancel request
        // above is sent whatever the status is.
        if (status == -1) {
            for (UCloudRecFileInfo recentDisplayPeriodRecInfo : mPeriodRecInfoList) {
                if (fileID == recentDisplayPeriodRecInfo.getDataBean().getId()) {
                    recentDisplayPeriodRecInfo.setDownloadStatus(-4);
                    recentDisplayPeriodRecInfo.setDownloadProgress(0);
                    break;
                }
            }
            updateRecFileDownloadProgress(2, ucloudRecFileInfo);
        }
    }

    /**
     * Nothing is started without save permission or a file. The start result is always passed on
     * to dealWithDownloadRecFileResult.
     */
    private void downloadRecFile(UCloudRecFileInfo ucloudRecFileInfo) {
        if (!mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }
        if (ucloudRecFileInfo == null) {
            return;
        }
        int result = startDownloadUCloudRec(ucloudRecFileInfo);
        dealWithDownloadRecFileResult(ucloudRecFileInfo, result);
    }
}
