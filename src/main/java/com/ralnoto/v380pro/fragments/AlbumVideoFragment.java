/*
 * Lists the camera recordings saved under the app's DCIM video folder in a grid, and lets the user
 * play, select, share or delete them. A background thread queries the video store and then the
 * audio store, keeping only matching paths and parsing a device ID from each file name. It
 * publishes the sorted list through a volatile field and posts a message so the main-thread
 * handler copies it into the list the adapter displays. Edit mode, selection counts and the host
 * activity's select-all state are kept in step through item taps and selectAll. Deletion either
 * goes through the system consent request on Android R and later or deletes rows directly, and
 * each path ends by starting another load.
 */
package com.ralnoto.v380pro.fragments;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AlbumActivity;
import com.ralnoto.v380pro.activities.AlbumPlayVideoActivity;
import com.ralnoto.v380pro.adapters.AlbumVideoAdapter;
import com.ralnoto.v380pro.databinding.FragmentAlbumVideoBinding;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.defines.Constants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumVideoFragment extends BaseFragment<FragmentAlbumVideoBinding> {

    /**
     * Set from outside this class; onResume reads it once, clears it and reloads, so one set
     * triggers exactly one refresh.
     */
    public static boolean needRefresh = false;
    /**
     * Columns requested from the video store; the loader looks each one up by name with
     * getColumnIndex, so their order here does not matter.
     */
    private String[] STORE_VIDEOS = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.DISPLAY_NAME
        };
    /**
     * Columns requested from the audio store, which loadAudio reads to pick up .mp4 recordings
     * that the video store does not list.
     */
    private String[] STORE_AUDIOS = new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DISPLAY_NAME
        };
    /**
     * The one list instance the adapter holds; handleMessage refills it in place so the adapter
     * never needs a new reference.
     */
    private List<AlbumVideoInfo> mVideoInfoList = null;
    private static final String TAG = "AlbumVideoFragment";
    private AlbumVideoAdapter mAlbumVideoAdapter = null;
    private AlbumActivity mAlbumActivity = null;
    private boolean mIsEditMode = false;
    /**
     * Number of items currently marked selected; wheatherSellectAll compares it with the list size
     * to drive the activity's select-all and control bar.
     */
    private int mSelectCount = 0;
    /**
     * Generation counter raised by each startLoadVideoData; a LoadVideoDataThread runs only if its
     * ID still equals this value.
     */
    private int mLoadVideoDataThreadID = 0;
    private int mDeleteCount = 0;
    private boolean mHasDelete = false;
    private List<AlbumVideoInfo> mDeleteVideoInfoList = new ArrayList<>();
    /**
     * True while a worker thread is inside its load loop; startLoadVideoData then sets
     * mReloadPending instead of starting another thread.
     */
    private boolean mIsDataLoading = false;
    /**
     * Set by a reload request that arrives mid-load, so the running worker repeats its pass rather
     * than dropping the request.
     */
    private volatile boolean mReloadPending = false;
    /**
     * Scratch list built by loadVideos and extended by loadAudio on the worker thread before it is
     * published.
     */
    private List<AlbumVideoInfo> mLoadingVideoInfoList = null;
    /**
     * Finished list handed from the worker to the main thread; volatile so the handler sees the
     * reference written just before the message is sent.
     */
    private volatile List<AlbumVideoInfo> mLoadedVideoInfoList = null;
    /**
     * Extra bottom padding for the grid, kept here so it can be applied once the view binding
     * exists.
     */
    private int mGridBottomInset = 0;


    public static AlbumVideoFragment newInstance() {
        return new AlbumVideoFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AlbumActivity; any other host throws
        // ClassCastException on attach.
        mAlbumActivity = (AlbumActivity) context;
    }


    @Override
    protected int[] bindClickId() {
        // An empty array, so the base class binds no click targets and onClicked is never reached
        // from here.
        return new int[0];
    }



    @Override
    public void initViews(View view) {
        // The adapter is built over this same list before any load finishes, so the grid starts
        // empty and fills when the load message arrives.
        this.mVideoInfoList = new ArrayList<>();
        this.mAlbumVideoAdapter = new AlbumVideoAdapter(this.mAttachActivity, this.mVideoInfoList);
        this.binding.gvVideosLayout.setAdapter(this.mAlbumVideoAdapter);
        // Reapplies any inset set before the binding existed, since setGridBottomInset returns
        // early without a binding.
        applyGridBottomInset();

        startLoadVideoData();

        this.binding.gvVideosLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long i) {
                // The bounds check guards against a tap that lands after the list was refilled
                // with fewer items.
                if (mVideoInfoList != null && pos >= 0 && pos < mVideoInfoList.size()) {
                    if (mIsEditMode) {
                        if (mVideoInfoList.get(pos).isSelected()) {
                            mVideoInfoList.get(pos).setSelect(false);
                            // The count is kept in step with each item's flag so
                            // wheatherSellectAll can compare it with the list size.
                            mSelectCount--;
                        } else {
                            mVideoInfoList.get(pos).setSelect(true);
                            mSelectCount++;
                        }
                        mAlbumVideoAdapter.notifyDataSetChanged();
                        wheatherSellectAll();
                    } else {
                        // 播放视频，需要传入视频的列表和当前视频的位置
                        AlbumPlayVideoActivity.actionStart(mAlbumActivity, pos, mVideoInfoList.get(pos).getDuration(),
                            mVideoInfoList);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before loading so a second resume does not reload again unless the flag is set
        // anew.
        if (needRefresh) {
            needRefresh = false;
            startLoadVideoData();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == Constants.MSG_WHAT_LOAD_VIDEO_DATA) {
            // Read once into a local so a worker publishing a newer list mid-handler cannot mix
            // two lists; if nothing has been published yet the displayed list is left unchanged.
            List<AlbumVideoInfo> loadedList = this.mLoadedVideoInfoList;
            if (loadedList != null) {
                // Clearing and refilling in place keeps the adapter's reference valid; assigning a
                // new list would leave the adapter showing the old one.
                this.mVideoInfoList.clear();
                this.mVideoInfoList.addAll(loadedList);
            }
            if (this.mAlbumVideoAdapter == null) {
                this.mAlbumVideoAdapter = new AlbumVideoAdapter(this.mAttachActivity, this.mVideoInfoList);
            }
            this.mAlbumVideoAdapter.notifyDataSetChanged();
            // Also the path deleteVideo takes when nothing was removed, so the loading dialog it
            // opened is closed here either way.
            this.mAlbumActivity.dismissLoadingDialog();
            // The empty layout is shown whenever the final list has no items, including when both
            // store queries returned no rows.
            if (this.mVideoInfoList.isEmpty()) {
                this.binding.llEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.binding.llEmptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on LoadVideoDataThread, not the main thread. Builds a new list from the video store,
     * appends matching audio-store entries, then posts 10109 so the handler swaps it into the grid.
     */
    private void loadVideos() {
        // Queries the whole external video store; the filter below keeps only paths containing
        // DCIM plus the app's video folder.
        LogUtil.e(TAG, "run: loadVideos");
        Cursor cursor = MediaStore.Video.query(this.mAlbumActivity.getContentResolver(),
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, STORE_VIDEOS);

        if (cursor != null && cursor.moveToFirst()) {
            LogUtil.e(TAG, "run: loadVideos -> cursor.moveToFirst()");
            int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int thumbPathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int filePathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int displayNameIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
            int dateIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
            // A row is kept when this relative fragment appears anywhere in its DATA path, so
            // files in deeper subfolders match too.
            String myDirPath = Environment.DIRECTORY_DCIM + File.separator + GlobalDefines.STORAGE_COMPANY_DIR_VIDEO;
            mLoadingVideoInfoList = new ArrayList<>();
            // One retriever is reused for every row that needs a duration and released after the
            // loop.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            do {
                String filePath = cursor.getString(filePathIndex);
                LogUtil.e(TAG, "do filePath: " + filePath);
                if (filePath.contains(myDirPath)) {
                    long id = cursor.getLong(idIndex);
                    String displayName = cursor.getString(displayNameIndex);
                    LogUtil.e(TAG, "displayName: " + displayName);
                    // 从文件名中解析设备ID，解析失败则跳过该文件
                    String deviceID = null;
                    try {
                        if (displayName.contains("_Cus")) {
                            deviceID = displayName.substring(0, displayName.indexOf('_'));
                        } else if (displayName.contains("_Rec")) {
                            deviceID = displayName.substring(0, displayName.indexOf('_'));
                        } else if (displayName.contains("_record")) {
                            deviceID = displayName.substring(displayName.indexOf('_') + 1, displayName.lastIndexOf('_'));
                        } else if (displayName.contains("( )")) {
                            deviceID = displayName.substring(displayName.indexOf('(') + 1, displayName.indexOf(')'));
                        } else if (displayName.contains("_")) {
                            deviceID = displayName.substring(0, displayName.indexOf("_"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    long duration = cursor.getLong(durationIndex);
                    LogUtil.i(TAG, "getVideos-> short duration " + duration + " " + displayName);
                    // A store duration of zero or less is replaced by the file's own metadata; if
                    // the file cannot be read or has no duration key, parseInt fails and the
                    // duration stays 0.
                    if (duration <= 0) {
                        duration = 0;
                        try {//毫秒
                            mediaMetadataRetriever.setDataSource(filePath);
                            duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } catch (Exception ignore) {
                        }
                    }
                    AlbumVideoInfo albumVideoInfo = new AlbumVideoInfo();
                    albumVideoInfo.setFromAudio(false);
                    albumVideoInfo.setId(id);
                    albumVideoInfo.setDate(cursor.getLong(dateIndex));
                    albumVideoInfo.setFilePath(filePath);
                    albumVideoInfo.setDisplayName(displayName);
                    albumVideoInfo.setDeviceID(deviceID);
                    albumVideoInfo.setDuration(duration);
                    // The thumbnail path is read from the DATA column, the same value as filePath,
                    // so the adapter is given the video file itself.
                    albumVideoInfo.setThumbPath(cursor.getString(thumbPathIndex));
                    albumVideoInfo.setSelect(false);
                    albumVideoInfo.setShowCheckBox(false);
                    mLoadingVideoInfoList.add(albumVideoInfo);
                }
            } while (cursor.moveToNext());
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignore) {
            }
            // 按日期排序
            this.sortList(this.mLoadingVideoInfoList);
        } else {
            LogUtil.e(TAG, "run: loadVideos -> !cursor.moveToFirst()");
            // An empty list is still created so loadAudio and the handler always receive a
            // non-null list.
            mLoadingVideoInfoList = new ArrayList<>();
        }

        if (cursor != null) {
            cursor.close();
        }

        // Audio entries are appended to the same scratch list before it is published, so the grid
        // gets one merged list per pass.
        loadAudio();
        // Publishing only after both stores are read means the handler never sees a half-built
        // list.
        mLoadedVideoInfoList = mLoadingVideoInfoList;

        // Posts to the handler on the main thread, which copies the published list into the
        // adapter's list.
        sendMsg(Constants.MSG_WHAT_LOAD_VIDEO_DATA, 0, 0);
    }
    /**
     * Adds recordings that the media scanner indexed as audio: only names ending in .mp4 under the
     * same folder, marked as from the audio store so deletion targets that store.
     */
    private void loadAudio() {
        Cursor cursor = this.mAlbumActivity.getContentResolver()
            .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, STORE_AUDIOS, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            LogUtil.e(TAG, "loadAudio cursor.moveToFirst()");
            int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int filePathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int displayNameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
            int dateIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
            String myDirPath = Environment.DIRECTORY_DCIM + File.separator + GlobalDefines.STORAGE_COMPANY_DIR_VIDEO;
            // Guards the case where loadAudio runs without loadVideos having created the list
            // first.
            if (mLoadingVideoInfoList == null) {
                mLoadingVideoInfoList = new ArrayList<>();
            }
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            do {
                String filePath = cursor.getString(filePathIndex);
                LogUtil.e(TAG, "loadAudio do filePath: " + filePath);
                if (filePath.contains(myDirPath)) {
                    long id = cursor.getLong(idIndex);
                    String displayName = cursor.getString(displayNameIndex);
                    LogUtil.e(TAG, "loadAudio displayName: " + displayName);
                    // Only .mp4 names are taken from the audio store; other audio files in the
                    // folder are ignored.
                    if (displayName.endsWith(".mp4")) {
                        // 已在视频列表中的文件不重复添加
                        boolean canAdd = true;
                        // A linear scan by display name, so any file already listed from the video
                        // store, or an earlier audio row with the same name, is skipped; cost
                        // grows with list size times audio rows.
                        for (AlbumVideoInfo albumVideoInfo : mLoadingVideoInfoList
                        ) {
                            if (albumVideoInfo.getDisplayName().equals(displayName)) {
                                canAdd = false;
                                LogUtil.e(TAG, "loadAudio \u5df2\u5b58\u5728");
                                break;
                            }
                        }
                        if (!canAdd) {
                            continue;
                        }
                        // 从文件名中解析设备ID，解析失败则跳过该文件
                        String deviceID = null;
                        try {
                            if (displayName.contains("_Cus")) {
                                deviceID = displayName.substring(0, displayName.indexOf('_'));
                            } else if (displayName.contains("_Rec")) {
                                deviceID = displayName.substring(0, displayName.indexOf('_'));
                            } else if (displayName.contains("_record")) {
                                deviceID = displayName.substring(displayName.indexOf('_') + 1, displayName.lastIndexOf('_'));
                            } else if (displayName.contains("( )")) {
                                deviceID = displayName.substring(displayName.indexOf('(') + 1, displayName.indexOf(')'));
                            } else if (displayName.contains("_")) {
                                deviceID = displayName.substring(0, displayName.indexOf("_"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        long duration = cursor.getLong(durationIndex);
                        LogUtil.i(TAG, "loadAudio short duration " + duration + " " + displayName);
                        if (duration <= 0) {
                            duration = 0;
                            try {//毫秒
                                mediaMetadataRetriever.setDataSource(filePath);
                                duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            } catch (Exception ignore) {
                            }
                        }
                        AlbumVideoInfo albumVideoInfo = new AlbumVideoInfo();
                        albumVideoInfo.setFromAudio(true);
                        albumVideoInfo.setId(id);
                        albumVideoInfo.setDate(cursor.getLong(dateIndex));
                        albumVideoInfo.setFilePath(filePath);
                        albumVideoInfo.setDisplayName(displayName);
                        albumVideoInfo.setDeviceID(deviceID);
                        albumVideoInfo.setDuration(duration);
                        // Audio-store rows carry no separate thumbnail value, so the file path
                        // itself is stored as the thumbnail path.
                        albumVideoInfo.setThumbPath(filePath);
                        albumVideoInfo.setSelect(false);
                        albumVideoInfo.setShowCheckBox(false);
                        mLoadingVideoInfoList.add(albumVideoInfo);
                    }
                }
            } while (cursor.moveToNext());
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignore) {
            }
            // 按日期排序
            this.sortList(this.mLoadingVideoInfoList);
        } else {
            LogUtil.e(TAG, "run: loadVideos -> !cursor.moveToFirst()");
            // Keeps the list non-null even when the audio query returns no rows.
            if (mLoadingVideoInfoList == null) {
                mLoadingVideoInfoList = new ArrayList<>();
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Sorts newest first by date added: dates 300, 100 and 200 come out as 300, 200, 100. Equal
     * dates and null entries compare as 0, and Collections.sort is stable, so their earlier order
     * is kept.
     */
    private void sortList(List<AlbumVideoInfo> videoInfoList) {
        if (videoInfoList != null && videoInfoList.size() > 0) {
            Collections.sort(videoInfoList, new Comparator<AlbumVideoInfo>() {
                @Override
                public int compare(AlbumVideoInfo o1, AlbumVideoInfo o2) {
                    if (o1 != null && o2 != null) {
                        if (o1.getDate() > o2.getDate()) {
                            return -1;
                        }
                        if (o1.getDate() < o2.getDate()) {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Ignored until the adapter exists; otherwise it switches the adapter's mode, resets the
     * selection count to zero and redraws the grid.
     */
    public void setEditMode(boolean isEdit) {
        if (this.mAlbumVideoAdapter != null) {
            this.mIsEditMode = isEdit;
            this.mSelectCount = 0;
            this.mAlbumVideoAdapter.setEditMode(isEdit);
            this.mAlbumVideoAdapter.notifyDataSetChanged();
        }
    }

    public void setGridBottomInset(int bottomInset) {
        // Negative insets are clamped to 0, so the padding is never negative.
        this.mGridBottomInset = Math.max(0, bottomInset);
        applyGridBottomInset();
    }

    private void applyGridBottomInset() {
        if (this.binding == null) {
            return;
        }
        // Clipping is turned off only when there is an inset, so items can scroll into the bottom
        // padding; an inset of 0 restores normal clipping.
        this.binding.gvVideosLayout.setClipToPadding(this.mGridBottomInset == 0);
        // Left, top and right padding are kept as they are and only the bottom padding is
        // replaced.
        this.binding.gvVideosLayout.setPadding(
                this.binding.gvVideosLayout.getPaddingLeft(),
                this.binding.gvVideosLayout.getPaddingTop(),
                this.binding.gvVideosLayout.getPaddingRight(),
                this.mGridBottomInset);
    }

    /**
     * Collects every selected item and splits their content URIs by source store, since each store
     * needs its own delete request; nothing happens when no item is selected.
     */
    public void deleteVideo() {
        final List<AlbumVideoInfo> deleteFile = new ArrayList<>();
        final List<Uri> audioUriList = new ArrayList<>();
        final List<Uri> mediaUriList = new ArrayList<>();
        if (this.mVideoInfoList != null) {
            for (int i = 0; i < this.mVideoInfoList.size(); ++i) {
                AlbumVideoInfo info = this.mVideoInfoList.get(i);
                if (info != null && info.isSelected()) {
                    deleteFile.add(info);
                    if (info.isFromAudio()) {
                        // The URI is rebuilt from the stored row ID, so it addresses the same row
                        // the list was loaded from.
                        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, info.getId());
                        audioUriList.add(uri);
                    } else {
                        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, info.getId());
                        mediaUriList.add(uri);
                    }
                }
            }
        }
        if (deleteFile.size() > 0) {
            final CommonBottomTipDialog commonBottomTipDialog = new CommonBottomTipDialog(this.mAlbumActivity);
            commonBottomTipDialog
                    .setTitleText(this.getResources().getString(R.string.str_album_delete_image, deleteFile.size()));
            commonBottomTipDialog.setCancelResId(R.string.str_cancel);
            commonBottomTipDialog.setConfirmResId(R.string.str_confirm);
            commonBottomTipDialog.setListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        commonBottomTipDialog.dismiss();
                        mAlbumActivity.showLoadDialogWithCancelControl(false, false, "", null);
                        // These counters are reset before a new delete; onActivityResult
                        // increments mDeleteCount and sets mHasDelete for each consent result that
                        // comes back.
                        mDeleteCount = 0;
                        mHasDelete = false;
                        mDeleteVideoInfoList.clear();
                        // Stays true on Android R and later unless the audio request fails to
                        // launch, in which case the list is only redrawn instead of reloaded.
                        boolean hasDelete = true;
                        //Android R(30)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            try {
                                if (!audioUriList.isEmpty()) {
                                    IntentSender intentSender = MediaStore.createDeleteRequest(getActivity().getContentResolver(), audioUriList).getIntentSender();
                                    // The user's answer arrives later with request code 1010,
                                    // which onActivityResult handles by starting another load.
                                    getActivity().startIntentSenderForResult(intentSender, 1010, null, 0, 0, 0);
                                    LogUtil.i(TAG, ">= Android R delete audio delete = " + 0);
                                }
                            } catch (IntentSender.SendIntentException e) {
                                LogUtil.e(TAG, ">= Android R audio delete exception: " + e.toString());
                                hasDelete = false;
                            }
                            try {
                                if (!mediaUriList.isEmpty()) {
                                    IntentSender intentSender = MediaStore.createDeleteRequest(getActivity().getContentResolver(), mediaUriList).getIntentSender();
                                    getActivity().startIntentSenderForResult(intentSender, 1010, null, 0, 0, 0);
                                    LogUtil.i(TAG, ">= Android R video delete video delete = " + 0);
                                }
                            } catch (IntentSender.SendIntentException e) {
                                LogUtil.e(TAG, ">= Android R delete exception: " + e.toString());
                            }
                        } else {
                            // Before R, rows are deleted by matching the DATA path. hasDelete ends
                            // up true if any non-null entry's result is 1, meaning one row
                            // was removed.
                            hasDelete = false;
                            // Deletes one row at a time by its DATA path; a null entry is skipped
                            // and does not change hasDelete.
                            for (int i = 0; i < deleteFile.size(); i++) {
                                AlbumVideoInfo albumVideoInfo =  deleteFile.get(i);
                                if (albumVideoInfo != null) {
                                    final int delete;
                                    if (albumVideoInfo.isFromAudio()) {
                                        delete = mAlbumActivity.getContentResolver()
                                                .delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?",
                                                        new String[]{deleteFile.get(i).getFilePath()});
                                        LogUtil.i(TAG, "< Android R delete audio delete = " + delete);
                                    } else {
                                        delete = mAlbumActivity.getContentResolver()
                                                .delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?",
                                                        new String[]{deleteFile.get(i).getFilePath()});
                                        LogUtil.i(TAG, "< Android R delete video delete = " + delete);
                                    }
                                    hasDelete = hasDelete || delete == 1;
                                }
                            }
                        }
                        LogUtil.e(TAG, "hasDelete = "+hasDelete);
                        // A reload here runs before any consent answer on Android R and later;
                        // onActivityResult triggers a further reload once the user has answered.
                        if (hasDelete) {
                            startLoadVideoData();
                        } else {
                            // When nothing was removed, the message makes the handler re-show the
                            // current list and dismiss the loading dialog opened above.
                            sendMsg(Constants.MSG_WHAT_LOAD_VIDEO_DATA, 0, 0);
                        }
                    } else {
                        commonBottomTipDialog.dismiss();
                    }
                }
            });

            commonBottomTipDialog.show();
        }
    }

    /**
     * Collects the paths of selected items, asks for confirmation and hands them to
     * Functions.shareVideo; with no selection it only shows a toast.
     */
    public void shareVideo() {
        final List<String> shareFilePath = new ArrayList();
        if (this.mVideoInfoList != null) {
            for (int i = 0; i < this.mVideoInfoList.size(); ++i) {
                AlbumVideoInfo info = this.mVideoInfoList.get(i);
                if (info.isSelected()) {
                    shareFilePath.add(info.getFilePath());
                }
            }

            if (shareFilePath.size() > 0) {
                final CommonBottomTipDialog commonBottomTipDialog = new CommonBottomTipDialog(this.mAlbumActivity);
                commonBottomTipDialog
                        .setTitleText(this.getResources().getString(R.string.str_album_share_video,
                                shareFilePath.size()));
                commonBottomTipDialog.setCancelResId(R.string.str_cancel);
                commonBottomTipDialog.setConfirmResId(R.string.str_confirm);
                commonBottomTipDialog.setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Sharing gets the collected file paths, not content URIs.
                            Functions.shareVideo(shareFilePath, mAlbumActivity);
                        } else {
                            commonBottomTipDialog.dismiss();
                        }
                    }
                });
                commonBottomTipDialog.show();
            } else {
                this.mAlbumActivity.showToast(this.getString(R.string.str_album_delete_or_share_no_file_select), 0);
            }

        }
    }

    /**
     * Sets the count to the full list size or zero and makes every item's flag match, then
     * redraws; the adapter must already exist.
     */
    public void selectAll(boolean isSelectAll) {
        if (this.mVideoInfoList == null) {
            return;
        }
        if (isSelectAll) {
            this.mSelectCount = this.mVideoInfoList.size();
        } else {
            this.mSelectCount = 0;
        }
        for (int i = 0; this.mVideoInfoList != null && i < this.mVideoInfoList.size(); ++i) {
            AlbumVideoInfo info = this.mVideoInfoList.get(i);
            if (isSelectAll) {
                if (!info.isSelected()) {
                    info.setSelect(true);
                }
            } else if (info.isSelected()) {
                info.setSelect(false);
            }
        }

        this.mAlbumVideoAdapter.notifyDataSetChanged();
    }

    private void wheatherSellectAll() {
        // With 4 items and mSelectCount 4 the activity's select-all flag is set and the top bar
        // background swapped; any other count clears the flag. Each branch acts only when the flag
        // actually changes.
        if (this.mSelectCount == this.mVideoInfoList.size()) {
            if (!this.mAlbumActivity.isSelectAll) {
                this.mAlbumActivity.isSelectAll = true;
                this.mAlbumActivity.getTvTextRightCommonTopBar()
                    .setBackground(this.getResources().getDrawable(R.drawable.icon_none_nor_20));
            }
        } else if (this.mAlbumActivity.isSelectAll) {
            this.mAlbumActivity.isSelectAll = false;
            this.mAlbumActivity.getTvTextRightCommonTopBar()
                .setBackground(this.getResources().getDrawable(R.drawable.icon_all_nor_20));
        }

        // The activity's control layout is disabled whenever no item is selected and enabled
        // otherwise.
        if (this.mSelectCount == 0) {
            this.mAlbumActivity.controlLayoutDisable();
        } else {
            this.mAlbumActivity.controlLayoutEnable();
        }
    }

    /**
     * Worker thread that runs loadVideos off the main thread and repeats it while reload requests
     * keep arriving during a pass.
     */
    private class LoadVideoDataThread extends Thread {
        private int mThreadID = 0;
        /**
         * A null referent means the fragment is gone and the thread exits without loading.
         */
        private WeakReference<AlbumVideoFragment> mWeakReference;

        public LoadVideoDataThread(final int threadID, final AlbumVideoFragment videoFragment) {
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<>(videoFragment);
        }

        @Override
        public void run() {
            super.run();
            AlbumVideoFragment videoFragment = this.mWeakReference.get();
            LogUtil.d(AlbumVideoFragment.TAG,
                    "LoadVideoDataThread-run: " + this.mThreadID + ", " + AlbumVideoFragment.this.mLoadVideoDataThreadID
                            + ", " + AlbumVideoFragment.this.mIsDataLoading);
            // Runs only if it is the newest generation and no other worker is loading; a thread
            // started with ID 2 after the counter reached 3 does nothing.
            if (videoFragment != null && this.mThreadID == AlbumVideoFragment.this.mLoadVideoDataThreadID
                    && !AlbumVideoFragment.this.mIsDataLoading) {
                AlbumVideoFragment.this.mIsDataLoading = true;
                // If startLoadVideoData is called during a pass it sets mReloadPending, so the
                // loop runs loadVideos again; the flag is cleared at the top of each pass.
                do {
                    AlbumVideoFragment.this.mReloadPending = false;
                    AlbumVideoFragment.this.loadVideos();
                } while (AlbumVideoFragment.this.mReloadPending);
                AlbumVideoFragment.this.mIsDataLoading = false;
            }
        }
    }

    /**
     * Starts a new worker with a fresh ID when idle; during a load it only flags a repeat, so at
     * most one pass is queued however many calls arrive.
     */
    private void startLoadVideoData() {
        LogUtil.d(AlbumVideoFragment.TAG, "startLoadVideoData() called. dataLoading=" + this.mIsDataLoading);
        if (!this.mIsDataLoading) {
            ++this.mLoadVideoDataThreadID;
            LoadVideoDataThread loadVideoDataThread = new LoadVideoDataThread(this.mLoadVideoDataThreadID, this);
            loadVideoDataThread.start();
        } else {
            this.mReloadPending = true;
        }
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(AlbumVideoFragment.TAG,
                "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode
                        + "], data = [" + data + "]");
        // Handles the consent results of the delete requests started with code 1010; resultCode -1
        // is Activity.RESULT_OK.
        if (requestCode == 1010) {
            ++this.mDeleteCount;
            if (resultCode == -1) {
                this.mHasDelete = true;
            }
            // Reloads whether the user approved or declined, so the grid always reflects the store
            // after each answer.
            startLoadVideoData();
        }
    }
}
