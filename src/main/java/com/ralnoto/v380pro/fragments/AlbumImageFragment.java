/*
 * Shows a grid of the images in the device's shared image store whose paths lie under a DCIM
 * subfolder, newest first, and lets the user open, select, delete or share them. initViews binds
 * an adapter to an empty list and calls startLoadImageData. That starts a background thread that
 * queries MediaStore, filters and sorts the rows, posts the list refill to the fragment handler,
 * then sends MSG_WHAT_LOAD_IMAGE_DATA so handleMessage refreshes the grid. Edit mode, switched by
 * the hosting AlbumActivity, turns taps into selection toggles counted in mSelectCount, which
 * drives the select-all icon and the bottom controls. Deletion on API 30 and above goes through a
 * system delete request answered with request code 1010; below that, rows are deleted through the
 * content resolver.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AlbumActivity;
import com.ralnoto.v380pro.activities.AlbumViewImageActivity;
import com.ralnoto.v380pro.adapters.AlbumImageAdapter;
import com.ralnoto.v380pro.databinding.FragmentAlbumImageBinding;
import com.ralnoto.v380pro.entities.AlbumImageInfo;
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

public class AlbumImageFragment extends BaseFragment<FragmentAlbumImageBinding> {

    private static final String TAG = "AlbumImageFragment";
    /**
     * Projection for the MediaStore query in loadImages; each column is looked up by name with
     * getColumnIndex, so their order here does not matter.
     */
    private String[] STORE_IMAGES = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
    };

    /**
     * The adapter is built on this same list object, so loads clear and refill it in place rather
     * than replacing it, and notifyDataSetChanged then shows the new contents.
     */
    private List<AlbumImageInfo> mImagefoList = null;
    private AlbumImageAdapter mAlbumImageAdapter;
    private AlbumActivity mAlbumActivity = null;
    private boolean mIsEditMode = false;
    /**
     * Number of items currently selected; raised and lowered by item taps, set in selectAll, reset
     * to 0 by setEditMode, and compared with the list size in wheatherSellectAll.
     */
    private int mSelectCount = 0;
    /**
     * Load generation counter: each startLoadImageData increments it and gives the new value to
     * its thread, which only loads if the value is still the newest.
     */
    private int mLoadImageDataThreadID = 0;
    /**
     * Reset when a deletion is confirmed and incremented in onActivityResult for request 1010;
     * mHasDelete is set there only on RESULT_OK.
     */
    private int mDeleteCount = 0;
    private boolean mHasDelete = false;
    /**
     * Static flag read in onResume: when true the grid reloads once and the flag is cleared.
     */
    public static boolean needRefresh = false;
    private List<AlbumImageInfo> mDeleteImageInfoList = new ArrayList<>();
    /**
     * True while a load thread is inside loadImages; startLoadImageData starts no new thread while
     * it is set, and the thread checks it again before loading.
     */
    private boolean mIsDataLoading = false;
    /**
     * Bottom grid padding in pixels, never negative; kept so applyGridBottomInset can apply it
     * again once the binding exists.
     */
    private int mGridBottomInset = 0;

    public static AlbumImageFragment newInstance() {
        return new AlbumImageFragment();
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View clickedView) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AlbumActivity or this cast throws; the fragment uses it for dialogs,
        // toasts, the content resolver and the top bar.
        mAlbumActivity = (AlbumActivity) context;
    }

    @Override
    public void initViews(View mainView) {
        // initData starts a load anyway, so a pending refresh request would only cause a second
        // load in onResume.
        needRefresh = false;
        initData();
        // Applies any inset that setGridBottomInset stored before the views existed.
        applyGridBottomInset();

        binding.gvPhotosLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 边界检查
                if (mImagefoList == null || position < 0 || position >= mImagefoList.size()) {
                    return;
                }

                // In edit mode a tap flips the item's selection and adjusts the count, then
                // wheatherSellectAll syncs the select-all icon and the controls; otherwise the
                // viewer opens at the tapped position with the whole list.
                if (mIsEditMode) {
                    if (mImagefoList.get(position).isSelected()) {
                        mImagefoList.get(position).setSelect(false);
                        mSelectCount--;
                    } else {
                        mImagefoList.get(position).setSelect(true);
                        mSelectCount++;
                    }
                    mAlbumImageAdapter.notifyDataSetChanged();
                    wheatherSellectAll();
                } else {
                    LogUtil.d(TAG, "actionStart AlbumViewImageActivity mImagefoList size" + mImagefoList.size());
                    AlbumViewImageActivity.actionStart(mAlbumActivity, position, mImagefoList);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            startLoadImageData();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        int msgWhat = msg.what;
        switch (msgWhat) {
            case Constants.MSG_WHAT_LOAD_IMAGE_DATA:
                // The adapter normally exists from initData and is only built here if it is null.
                // The empty layout is shown whenever the refilled list has no items.
                if (mAlbumImageAdapter == null) {
                    mAlbumImageAdapter = new AlbumImageAdapter(mAlbumActivity, mImagefoList);
                }
                mAlbumImageAdapter.notifyDataSetChanged();
                mAlbumActivity.dismissLoadingDialog();

                if (mImagefoList.isEmpty()) {
                    binding.llEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.llEmptyLayout.setVisibility(View.GONE);
                }

                break;
            default: break;
        }
    }

    /**
     * Starts with an empty list bound to the grid, so nothing shows until the first load's message
     * arrives.
     */
    private void initData() {
        mImagefoList = new ArrayList<>();
        mAlbumImageAdapter = new AlbumImageAdapter(mAlbumActivity, mImagefoList);
        binding.gvPhotosLayout.setAdapter(mAlbumImageAdapter);
        startLoadImageData();
    }

    /**
     * Runs on a LoadImageDataThread. It queries the whole external image collection and keeps only
     * rows whose path contains the DCIM company folder. A null or empty cursor still produces an
     * empty list that replaces the shown one, so the empty layout appears.
     */
    private void loadImages() {
        Cursor cursor = MediaStore.Images.Media.query(mAlbumActivity.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                STORE_IMAGES);

        // Filled on this load thread; the adapter's list takes it on the UI thread below.
        final List<AlbumImageInfo> imageInfoList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int thumbPathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int filePathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int displayNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int imageWidthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int imageHeightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);

            // Built as DCIM, a separator, then STORAGE_COMPANY_DIR_IMAGE; contains() matches it
            // anywhere in the absolute path, so files in its subfolders are kept too.
            String companyDirPath = Environment.DIRECTORY_DCIM + File.separator +
                    GlobalDefines.STORAGE_COMPANY_DIR_IMAGE;
            do {
                // 获取文件路径
                String filePath = cursor.getString(filePathColumn);
                if (filePath.contains(companyDirPath)) {
                    AlbumImageInfo imageInfo = new AlbumImageInfo();
                    imageInfo.setId(cursor.getLong(idColumn));
                    imageInfo.setDate(cursor.getLong(dateColumn));
                    imageInfo.setDisplayName(cursor.getString(displayNameColumn));
                    imageInfo.setThumbPath(cursor.getString(thumbPathColumn));
                    imageInfo.setFilePath(filePath);
                    imageInfo.setSelect(false);
                    imageInfo.setShowCheckBox(false);
                    imageInfo.setWidth(cursor.getInt(imageWidthColumn));
                    imageInfo.setHeight(cursor.getInt(imageHeightColumn));

                    LogUtil.d(TAG, "image info: " + imageInfo.toString());

                    imageInfoList.add(imageInfo);
                }
            } while (cursor.moveToNext());

            sortList(imageInfoList);
        }

        if (cursor != null) {
            cursor.close();
        }

        // Posted ahead of the message below, so the grid is told right after its list changes.
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mImagefoList == null) {
                    mImagefoList = new ArrayList<>();
                } else {
                    mImagefoList.clear();
                }
                mImagefoList.addAll(imageInfoList);
            }
        });

        // Sent even when the cursor was null or empty, so handleMessage always dismisses the
        // loading dialog after a load.
        sendMsg(Constants.MSG_WHAT_LOAD_IMAGE_DATA, 0, 0);

    }

    /**
     * Sorts in place by date added, newest first: dates 100, 300, 200 become 300, 200, 100. Equal
     * dates or null entries compare as 0, and Collections.sort is stable, so such items keep their
     * cursor order.
     */
    private void sortList(List<AlbumImageInfo> imageInfoList) {
        if (imageInfoList != null && imageInfoList.size() > 0) {
            Collections.sort(imageInfoList, new Comparator<AlbumImageInfo>() {
                @Override
                public int compare(AlbumImageInfo lhs, AlbumImageInfo rhs) {
                    if (lhs != null && rhs != null) {
                        if (lhs.getDate() > rhs.getDate()) {
                            return -1;
                        } else if (lhs.getDate() < rhs.getDate()) {
                            return 1;
                        }
                    }

                    return 0;
                }
            });
        }
    }

    /**
     * Has no effect before the adapter exists; otherwise it stores the mode, zeroes the selection
     * count and redraws the grid in that mode.
     */
    public void setEditMode(boolean isEditMode) {
        if (mAlbumImageAdapter != null) {
            mIsEditMode = isEditMode;
            mSelectCount = 0;
            mAlbumImageAdapter.setEditMode(mIsEditMode);
            mAlbumImageAdapter.notifyDataSetChanged();
        }
    }

    public void setGridBottomInset(int bottomInsetPx) {
        // Negative values are clamped to 0, e.g. -8 becomes 0.
        mGridBottomInset = Math.max(0, bottomInsetPx);
        applyGridBottomInset();
    }

    private void applyGridBottomInset() {
        if (binding == null) {
            return;
        }
        // With a nonzero inset, clipping to padding is turned off so items keep drawing into the
        // bottom padding while the grid scrolls; with 0 the grid clips as usual.
        binding.gvPhotosLayout.setClipToPadding(mGridBottomInset == 0);
        binding.gvPhotosLayout.setPadding(
                binding.gvPhotosLayout.getPaddingLeft(),
                binding.gvPhotosLayout.getPaddingTop(),
                binding.gvPhotosLayout.getPaddingRight(),
                mGridBottomInset);
    }

    /**
     * Collects the selected items into parallel lists of paths, ids and content URIs, then asks
     * for confirmation with the count in the title. When nothing is selected, only a toast is
     * shown.
     */
    public void deletePhotos() {
        final List<String> filePathList  = new ArrayList<>();

        final List<Long> selectedIdList = new ArrayList<>();

        final List<Uri> selectImageUriList = new ArrayList<>();

        final List<AlbumImageInfo> tempList = new ArrayList<>();

        if (mImagefoList != null) {
            for (int i = 0; i < mImagefoList.size(); i++) {
                AlbumImageInfo imageInfo = mImagefoList.get(i);
                if (imageInfo.isSelected()) {
                    tempList.add(imageInfo);
                }
            }
        }

        for (int i = 0; i < tempList.size(); i++) {
            AlbumImageInfo imageInfo = tempList.get(i);

            filePathList.add(imageInfo.getFilePath());
            selectedIdList.add(imageInfo.getId());

            // Appends the row id to the collection URI, e.g. id 42 gives the images collection URI
            // ending in /42, which is the form createDeleteRequest takes.
            Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageInfo.getId());
            selectImageUriList.add(imageUri);
        }

        if (filePathList.size() > 0) {
            final CommonBottomTipDialog commonBottomTipDialog = new CommonBottomTipDialog(mAlbumActivity);
            commonBottomTipDialog.setTitleText(getResources().getString(R.string.str_album_delete_image, filePathList.size()));
            commonBottomTipDialog.setCancelResId(R.string.str_cancel);
            commonBottomTipDialog.setConfirmResId(R.string.str_confirm);
            commonBottomTipDialog.setListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        commonBottomTipDialog.dismiss();
                        // This loading dialog is dismissed by handleMessage, reached either
                        // through a reload or the direct message below.
                        mAlbumActivity.showLoadDialogWithCancelControl(false, false, "", null);
                        mDeleteCount = 0;
                        mHasDelete = false;
                        mDeleteImageInfoList.clear();
                        boolean isDeleteSuccess = false;
                        // 安卓11及以上
                        if (Build.VERSION.SDK_INT >= 30) {
                            try {
                                // android11删除-弹出对话框提醒,删除应用外多媒体文件的方法，安卓11及以上使用
                                IntentSender intentSender = MediaStore.createDeleteRequest(getActivity().getContentResolver(), selectImageUriList).getIntentSender();
                                getActivity().startIntentSenderForResult(intentSender, 1010, null, 0, 0, 0);
                                // Here success only means the prompt was launched, not that any
                                // file was removed.
                                isDeleteSuccess = true;
                                startLoadImageData();
                            } catch (Exception e) {
                                LogUtil.e(TAG, ">= Android R delete exception: " + e.toString());
                            }
                        } else {
                            // Deletes rows whose DATA path equals each selected path; any single
                            // call removing exactly one row counts as success.
                            for (int i = 0; i < filePathList.size(); i++) {
                                // android11以下删除
                                int deleteCount = mAlbumActivity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Images.Media.DATA + "=?",
                                        new String[]{filePathList.get(i)});
                                if (deleteCount == 1) {
                                    isDeleteSuccess = true;
                                }
                            }
                        }

                        // A failed delete still sends the load message, so the loading dialog is
                        // dismissed and the current list redrawn.
                        if (isDeleteSuccess) {
                            startLoadImageData();
                        } else {
                            sendMsg(Constants.MSG_WHAT_LOAD_IMAGE_DATA, 0, 0);
                        }
                    } else {
                        commonBottomTipDialog.dismiss();
                    }
                }
            });
            commonBottomTipDialog.show();

        } else {
            mAlbumActivity.showToast(getString(R.string.str_album_delete_or_share_no_file_select), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Collects the selected paths and, after the user confirms, hands them with the activity to
     * Functions.sharePhoto; with nothing selected only a toast is shown.
     */
    public void sharePhoto() {
        final List<String> shareFilePath = new ArrayList<>();
        if (mImagefoList == null) {
            return;
        }
        for (int i = 0; i < mImagefoList.size(); i++) {
            AlbumImageInfo imageInfo = mImagefoList.get(i);
            if (imageInfo.isSelected()) {
                shareFilePath.add(imageInfo.getFilePath());
            }
        }

        if (shareFilePath.size() > 0) {
            final CommonBottomTipDialog commonBottomTipDialog = new CommonBottomTipDialog(mAlbumActivity);
            commonBottomTipDialog.setTitleText(getResources().getString(R.string.str_album_share_image, shareFilePath.size()));
            commonBottomTipDialog.setCancelResId(R.string.str_cancel);
            commonBottomTipDialog.setConfirmResId(R.string.str_confirm);
            commonBottomTipDialog.setListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Functions.sharePhoto(shareFilePath, mAlbumActivity, false);
                    } else {
                        commonBottomTipDialog.dismiss();
                    }
                }
            });
            commonBottomTipDialog.show();
        } else {
            mAlbumActivity.showToast(getString(R.string.str_album_delete_or_share_no_file_select), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sets the count straight to the list size or 0 instead of counting toggles, then flips only
     * items whose state differs before one redraw.
     */
    public void selectAll(boolean isSelected) {
        if (mImagefoList == null) {
            return;
        }
        mSelectCount = isSelected ? mImagefoList.size() : 0;
        for (int i = 0; i < mImagefoList.size(); i++) {
            AlbumImageInfo alarmImageInfo = mImagefoList.get(i);
            if (isSelected) {
                if (!alarmImageInfo.isSelected()) {
                    alarmImageInfo.setSelect(true);
                }
            } else {
                if (alarmImageInfo.isSelected()) {
                    alarmImageInfo.setSelect(false);
                }
            }
        }
        mAlbumImageAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the activity's isSelectAll flag and top-bar icon only when the state changes. With 5
     * items and 5 selected it turns select-all on; deselecting one leaves 4, not 5, and turns it
     * off. The bottom controls are enabled whenever at least one item is selected.
     */
    private void wheatherSellectAll() {
        if (mSelectCount == mImagefoList.size()) {
            if (!mAlbumActivity.isSelectAll) {
                mAlbumActivity.isSelectAll = true;
                mAlbumActivity.getTvTextRightCommonTopBar().setBackground(getResources().getDrawable(R.drawable.icon_none_nor_20));
            }
        } else {
            if (mAlbumActivity.isSelectAll) {
                mAlbumActivity.isSelectAll = false;
                mAlbumActivity.getTvTextRightCommonTopBar().setBackground(getResources().getDrawable(R.drawable.icon_all_nor_20));
            }
        }

        if (mSelectCount == 0) {
            mAlbumActivity.controlLayoutDisable();
        } else {
            mAlbumActivity.controlLayoutEnable();
        }
    }

    /**
     * A call made while a load is running starts nothing, and the generation is not bumped.
     */
    private void startLoadImageData() {
        LogUtil.d(TAG, "startLoadImageData() called. dataLoading=" + mIsDataLoading);
        if (!mIsDataLoading) {
            mLoadImageDataThreadID++;
            LoadImageDataThread ldt = new LoadImageDataThread(mLoadImageDataThreadID, this);
            ldt.start();
        }
    }

    /**
     * Calls loadImages only if the fragment is still referenced, its id is still the newest and no
     * load is running. If two calls come before the first thread runs, the threads get ids 1 and
     * 2; thread 1 sees 2 and returns, and thread 2 loads.
     */
    private class LoadImageDataThread extends Thread {
        private int mThreadID;
        private WeakReference<AlbumImageFragment> mWeakReference;

        public LoadImageDataThread(int threadID, AlbumImageFragment fragment) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            super.run();
            AlbumImageFragment fragment = mWeakReference.get();
            LogUtil.d(TAG, "LoadImageDataThread-run: " + mThreadID + ", " + mLoadImageDataThreadID + ", " + mIsDataLoading);
            if (fragment != null && mThreadID == mLoadImageDataThreadID && !mIsDataLoading) {
                // The flag brackets loadImages so that other threads and startLoadImageData skip
                // while this load runs.
                mIsDataLoading = true;
                loadImages();
                mIsDataLoading = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Handles the answer to the API 30 delete prompt: each answer is counted, RESULT_OK marks
        // a deletion, and the grid reloads either way, which also dismisses the loading dialog.
        if (requestCode == 1010) {
            mDeleteCount++;
            if (resultCode == Activity.RESULT_OK) {
                mHasDelete = true;
            }
            startLoadImageData();
        }
    }
}
