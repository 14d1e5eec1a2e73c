package com.ralnoto.v380pro.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.CloudRecFileBucketInfo;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private static final String TAG = "ReplayCloudFragment";
    private MediaPlayerActivity mActivity;
    private List<UCloudRecFileInfo> mAllRecInfoList;
    private int mRecListPosition;
    private List<CloudRecFileBucketInfo> mCloudRecFileBucketInfoList;
    private List<Integer> mCloudRecFileBucketIndexList;
    private boolean mIsTimeRulerMode;
    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    private boolean mIsEditMode;
    private boolean mIsPanoDevice;
    private DeviceInfo mDeviceInfo;
    private boolean mIsShowRecDownloadList;
    private boolean mIsUpdateDownloadProgress;
    private boolean mIsLockFileSelected;
    private int mUpdateDownloadProgressThreadID;
    private UpdateDownloadProgressThread mUpdateDownloadProgressThread;
    private int mMiniPlanStatus;
    private int mAiStatus;
    private int mAiFilterTag;

    /**
     * Builds a list of unique (time bucket, bucket index) pairs from mAllRecInfoList, in
     * first-seen order, then rebuilds the list of distinct bucket indexes from it. On a null or
     * empty file list it returns at once and leaves both lists as they were.
     */
    private void getAllRecFileBucketInfo() {
        if (mAllRecInfoList == null || mAllRecInfoList.size() <= 0) {
            return;
        }
        for (UCloudRecFileInfo fileInfo : mAllRecInfoList) {
            String recTimeBucket = getRecFileTimeBucket(fileInfo.getDataBean().getTime());
            int recBucketIndex = fileInfo.getDataBean().getBucket_index();
            LogUtil.i(TAG, "getAllRecFileBucketInfo recTimeBucket: " + recTimeBucket
                    + "\nrecBucketIndex = " + recBucketIndex
            );
            // The pair list is created once and only ever appended to, so pairs from earlier calls
            // stay. Example: files at (A,1), (A,1), (B,1), (A,2) add three pairs, and the index
            // list becomes [1, 2].
            if (mCloudRecFileBucketInfoList == null) {
                mCloudRecFileBucketInfoList = new ArrayList<>();
            }
            if (mCloudRecFileBucketInfoList.size() > 0) {
                boolean hasEquals = false;
                // 遍历集合，查找是否存在 recBucketTime 和 recBucketIndex 相同的 info
                for (CloudRecFileBucketInfo info : mCloudRecFileBucketInfoList) {
                    // Both the time bucket and the index must match for a pair to count as a
                    // duplicate. The same bucket with another index is a new entry.
                    if (recTimeBucket.equals(info.getTimeBucket()) && recBucketIndex == info.getBucketIndex()) {
                        hasEquals = true;
                        break;
                    }
                }
                if (!hasEquals) {
                    LogUtil.d(TAG, "getAllRecFileBucketInfo add recTimeBucket: " + recTimeBucket
                            + "\nrecBucketIndex = " + recBucketIndex
                    );
                    mCloudRecFileBucketInfoList.add(new CloudRecFileBucketInfo(recTimeBucket, recBucketIndex, false));
                }
            } else {
                LogUtil.d(TAG, "add recTimeBucket: " + recTimeBucket);
                mCloudRecFileBucketInfoList.add(new CloudRecFileBucketInfo(recTimeBucket, recBucketIndex, false));
            }
        }
        // Unlike the pair list, the index list is cleared every time, so it always matches the
        // full pair list, including pairs kept from earlier calls.
        if (mCloudRecFileBucketIndexList == null) {
            mCloudRecFileBucketIndexList = new ArrayList<>();
        } else {
            mCloudRecFileBucketIndexList.clear();
        }
        LogUtil.d(TAG, "");
        for (CloudRecFileBucketInfo mCloudRecFileBucketInfo : mCloudRecFileBucketInfoList) {
            LogUtil.d(TAG, "存在的time bucket： " + mCloudRecFileBucketInfo.getTimeBucket() + ", bucket index = " + mCloudRecFileBucketInfo.getBucketIndex());
            int recFileBucketIndex = mCloudRecFileBucketInfo.getBucketIndex();
            boolean isExist = false;
            for (Integer recFileBucketIndexInteger : mCloudRecFileBucketIndexList) {
                // The Integer is unboxed here, so indexes are compared by value, not by object
                // identity.
                if (recFileBucketIndexInteger == recFileBucketIndex) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mCloudRecFileBucketIndexList.add(recFileBucketIndex);
            }
        }
    }

    /*
     * 布局相关：显示有录像文件布局
     * */
    private void showWithRecFileLayout() {
        // Status, empty and background layouts are hidden first, so only the record layouts below
        // are left in view.
        hideLayoutBeforeShowWithRecFile();
        if (mIsTimeRulerMode) {
            // With a mini plan bound, time-ruler mode stops replay and shows the unlock overlay
            // and the mini ruler in place of the full ruler.
            if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus)) {
                stopReplay();

                binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips1);
                binding.clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
                binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
                // The event-group layout is hidden only when the mini ruler was not yet visible,
                // that is, on a switch into this mode.
                if (binding.llTimeRulerViewModeLayoutMini.getVisibility() != View.VISIBLE) {
                    binding.llTimeRulerViewModeLayoutMini.setVisibility(View.VISIBLE);
                    binding.clEventGroupModeLayout.setVisibility(View.GONE);
                }
            } else {
                binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
                if (binding.llTimeRulerViewModeLayout.getVisibility() != View.VISIBLE) {
                    binding.llTimeRulerViewModeLayout.setVisibility(View.VISIBLE);
                    binding.clEventGroupModeLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // In event-group mode the unlock overlay is shown only for a selected locked file
            // while a mini plan is bound. It is set after refreshUnlockOfficialPlanTipsLayout, so
            // it has the last word on the overlay.
            refreshUnlockOfficialPlanTipsLayout();
            if (binding.clEventGroupModeLayout.getVisibility() != View.VISIBLE) {
                binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
                binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
                binding.clEventGroupModeLayout.setVisibility(View.VISIBLE);
            }
            if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && mIsLockFileSelected) {
                binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips3);
                binding.clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
            }
        }
        updateCloudTimezoneNotice();
    }

    private void hideLayoutBeforeShowWithRecFile() {
        if (binding.clNoRecFilePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clNoRecFileBottomLayout.setVisibility(View.GONE);
        }


        if (binding.clNotYetOpenedPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNotYetOpenedPlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clCloudRecordBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clCloudRecordBottomLayout.setVisibility(View.GONE);
        }


        if (binding.clLeisurePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clLeisurePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clBitmapBgLayout.getVisibility() == View.VISIBLE) {
            binding.clBitmapBgLayout.setVisibility(View.GONE);
        }


        if (binding.clCheckStatusFailurePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clCheckStatusFailurePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clCheckStatusFailureBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clCheckStatusFailureBottomLayout.setVisibility(View.GONE);
        }

    }

    /*
     * 布局相关： 显示无录像文件布局
     * */
    private void showNoRecFileLayout(int errorCode) {
        LogUtil.d(TAG, "showNoRecFileLayout errorCode: " + errorCode);
        binding.clNoRecFilePlayerLayout.setVisibility(View.VISIBLE);
        binding.clNoRecFileBottomLayout.setVisibility(View.VISIBLE);
        // The AI-type empty layout is used only when mAiStatus is 20 and a filter tag is set.
        // Otherwise the all-type layout is shown.
        if (mAiStatus == 20 && mAiFilterTag != 0) {
            binding.llNoRecFileBottomAllTypeLayout.setVisibility(View.GONE);
            binding.llNoRecFileBottomAiTypeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.llNoRecFileBottomAllTypeLayout.setVisibility(View.VISIBLE);
            binding.llNoRecFileBottomAiTypeLayout.setVisibility(View.GONE);
        }
        hideLayoutBeforeShowNoRecFile();
        binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
        binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
        binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
        binding.clEventGroupModeLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        // Error -2 hides the refresh action and leaves edit mode if it is on. Every other code
        // keeps refresh visible so the search can be retried.
        if (errorCode == -2) {
            binding.tvNoRecFileTips.setText(getResources().getString(R.string.replay_no_rec_file_tips));
            binding.tvRefreshRecFile.setVisibility(View.GONE);
            binding.tvPlayerNoRecFileTips.setText(getResources().getString(R.string.replay_no_rec_file_tips));
            if (mIsEditMode) {
                editMode();
            }
        } else {
            binding.tvNoRecFileTips.setText(getResources().getString(R.string.replay_no_searched_rec_file_tips));
            binding.tvRefreshRecFile.setVisibility(View.VISIBLE);
            binding.tvPlayerNoRecFileTips.setText(getResources().getString(R.string.replay_no_searched_rec_file_tips));
        }

        // This runs after the mini-plan and time-ruler layouts were hidden above, so in time-ruler
        // mode with a mini plan bound, the unlock overlay and mini ruler are shown again.
        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && mIsTimeRulerMode) {
            binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips1);
            binding.clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
            binding.llTimeRulerViewModeLayoutMini.setVisibility(View.VISIBLE);
        }

        updateCloudTimezoneNotice();
    }

    private void hideLayoutBeforeShowNoRecFile() {
        if (binding.clNotYetOpenedPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNotYetOpenedPlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clCloudRecordBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clCloudRecordBottomLayout.setVisibility(View.GONE);
        }

        if (binding.clLeisurePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clLeisurePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clBitmapBgLayout.getVisibility() == View.VISIBLE) {
            binding.clBitmapBgLayout.setVisibility(View.GONE);
        }


        if (binding.clCheckStatusFailurePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clCheckStatusFailurePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clCheckStatusFailureBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clCheckStatusFailureBottomLayout.setVisibility(View.GONE);
        }
    }


    /*
     * 布局相关：显示播放窗口背景
     * */
    private void showBitmapBGLayout() {
        LogUtil.d(TAG, "showBitmapBGLayout");
        binding.clBitmapBgLayout.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clBitmapBg.getLayoutParams();
        // The panoramic check comes first, so a pano device gets 1:1 even if double or treble mode
        // is also set.
        if (mIsPanoDevice) {
            layoutParams.dimensionRatio = "h,1:1";
        } else if (isDoubleMode()) {
            layoutParams.dimensionRatio = "h,16:18";
        } else if (isTrebleMode()) {
            layoutParams.dimensionRatio = "h,32:27";
        } else {
            layoutParams.dimensionRatio = "h,16:9";
        }
        // A width and height of 0 let the constraints size the view. The "h," prefix makes the
        // height follow the width at the given ratio, so 16:9 on a 1080 px width gives 607 px.
        layoutParams.width = 0;
        layoutParams.height = 0;
        binding.clBitmapBg.setLayoutParams(layoutParams);

        // 查看是否存在设备头像，有则显示
        if (mDeviceInfo != null) {
            Bitmap deviceAvatarBitmap = mDeviceInfo.getFaceImage();
            if (deviceAvatarBitmap != null) {
                binding.ivBitmap.setImageDrawable(new BitmapDrawable(mActivity.getResources(), deviceAvatarBitmap));
            }
        }
    }

    /*
     * 布局相关：显示闲暇套餐布局
     * */
    private void showWithLeisureCloudServiceLayout() {
        // This shares the bottom layout with the not-yet-opened state and only swaps which bottom
        // background is visible.
        showBitmapBGLayout();

        binding.clLeisurePlayerLayout.setVisibility(View.VISIBLE);
        binding.clCloudRecordBottomLayout.setVisibility(View.VISIBLE);
        binding.llLeisureBottomBg.setVisibility(View.VISIBLE);
        binding.llNotYetOpenBottomBg.setVisibility(View.GONE);

        binding.clNotYetOpenedPlayerLayout.setVisibility(View.GONE);
        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);
        binding.clCheckStatusFailurePlayerLayout.setVisibility(View.GONE);
        binding.clCheckStatusFailureBottomLayout.setVisibility(View.GONE);

        binding.clNoRecFileBottomLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayoutEdit.setVisibility(View.GONE);
        updateCloudTimezoneNotice();
    }

    /*
     * 布局相关：显示未开通云服务布局
     * */
    private void showNotYetOpenCloudServiceLayout() {
        LogUtil.d(TAG, "showNotYetOpenCloudServiceLayout");
        // This uses the same layouts as the leisure state but with the other player layout and
        // bottom background.
        showBitmapBGLayout();

        binding.clNotYetOpenedPlayerLayout.setVisibility(View.VISIBLE);
        binding.clCloudRecordBottomLayout.setVisibility(View.VISIBLE);
        binding.llLeisureBottomBg.setVisibility(View.GONE);
        binding.llNotYetOpenBottomBg.setVisibility(View.VISIBLE);

        binding.clLeisurePlayerLayout.setVisibility(View.GONE);
        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);
        binding.clCheckStatusFailurePlayerLayout.setVisibility(View.GONE);
        binding.clCheckStatusFailureBottomLayout.setVisibility(View.GONE);

        binding.clNoRecFileBottomLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayoutEdit.setVisibility(View.GONE);
        updateCloudTimezoneNotice();
    }

    /*
     * 布局相关：显示检测状态失败布局
     * */
    private void showCheckStatusFailureLayout() {
        // The failure layouts replace the background, status and empty layouts and both operation
        // bars.
        binding.clCheckStatusFailurePlayerLayout.setVisibility(View.VISIBLE);
        binding.clCheckStatusFailureBottomLayout.setVisibility(View.VISIBLE);

        binding.clBitmapBgLayout.setVisibility(View.GONE);
        binding.clNotYetOpenedPlayerLayout.setVisibility(View.GONE);
        binding.clLeisurePlayerLayout.setVisibility(View.GONE);
        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);
        binding.clCloudRecordBottomLayout.setVisibility(View.GONE);
        binding.clNoRecFileBottomLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayoutEdit.setVisibility(View.GONE);
        updateCloudTimezoneNotice();
    }

    private void showTimeRulerDownloadProgressLayout() {
        // Nothing is shown while the download list is open. The visibility check keeps the
        // slide-in animation from replaying on a view already shown.
        if (!mIsShowRecDownloadList && binding.llDownloadProgressMainLayout.getVisibility() != View.VISIBLE) {
            binding.llDownloadProgressMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            binding.llDownloadProgressMainLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideTimeRulerRecDownloadProgressLayout() {
        // The slide-out runs only when the layout is actually visible.
        if (binding.llDownloadProgressMainLayout.getVisibility() == View.VISIBLE) {
            binding.llDownloadProgressMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.llDownloadProgressMainLayout.setVisibility(View.GONE);
        }
    }

    private void startUpdateDownloadProgress() {
        mIsUpdateDownloadProgress = true;
        // Each start, stop or cancel bumps the ID, so the ID handed to a running thread stops
        // matching the field once a newer call has been made.
        mUpdateDownloadProgressThreadID++;
        mUpdateDownloadProgressThread = new UpdateDownloadProgressThread(mUpdateDownloadProgressThreadID, this);
        mUpdateDownloadProgressThread.start();
    }


    private void stopUpdateDownloadProgress() {
        mIsUpdateDownloadProgress = false;
        mUpdateDownloadProgressThreadID++;
        if (mUpdateDownloadProgressThread != null) {
            mUpdateDownloadProgressThread.interrupt();
            mUpdateDownloadProgressThread = null;
        }
    }

    /**
     * Unlike stopUpdateDownloadProgress, this leaves mIsUpdateDownloadProgress unchanged. Only the
     * current thread is dropped and the ID bumped.
     */
    private void cancelUpdateBeforeDownloadRec() {
        mUpdateDownloadProgressThreadID++;
        if (mUpdateDownloadProgressThread != null) {
            mUpdateDownloadProgressThread.interrupt();
            mUpdateDownloadProgressThread = null;
        }
    }

    private void refreshDownloadBtn() {
        // mPeriodRecInfoList must be non-null here. An index out of range, including -1, leaves
        // the buttons unchanged.
        if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {
            UCloudRecFileInfo currentRecInfo = mPeriodRecInfoList.get(mRecListPosition);
            if (currentRecInfo != null) {
                int downloadStatus = currentRecInfo.getDownloadStatus();
                LogUtil.d(TAG, "refreshDownloadBtn recID = " + currentRecInfo.getDataBean().getId() + ", downloadStatus = " + downloadStatus);
                // Status 0, -2 or 3 shows the cancel buttons. Any other status shows the download
                // buttons, in both the portrait and horizontal pairs.
                if (downloadStatus == 0 || downloadStatus == -2 || downloadStatus == 3) {
                    binding.tvDownload.setVisibility(View.GONE);
                    binding.tvCancelDownload.setVisibility(View.VISIBLE);
                    binding.ivDownloadHorizontal.setVisibility(View.GONE);
                    binding.ivCancelDownloadHorizontal.setVisibility(View.VISIBLE);

                } else {
                    binding.tvDownload.setVisibility(View.VISIBLE);
                    binding.tvCancelDownload.setVisibility(View.GONE);
                    binding.ivDownloadHorizontal.setVisibility(View.VISIBLE);
                    binding.ivCancelDownloadHorizontal.setVisibility(View.GONE);
                }
            } else {
                LogUtil.e(TAG, "refreshDownloadBtn currentRecInfo is null!!");
            }
        }
    }
}
