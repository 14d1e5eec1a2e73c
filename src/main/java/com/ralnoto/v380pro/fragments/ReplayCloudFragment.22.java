package com.ralnoto.v380pro.fragments;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Toast;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.adapters.ReplayRecDownloadListAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.CloudRecFileBucketInfo;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts cloud recording playback and the batch download progress bar. Download counters are
 * computed under the instance lock and then read by the view-refresh method.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding>
{

    private MediaPlayerActivity mActivity;

    private List<Integer> mCloudRecFileBucketIndexList;

    private List<CloudRecFileBucketInfo> mCloudRecFileBucketInfoList;

    private String mCurrentFirstDownloadRecName;

    private List<UCloudRecFileInfo> mPeriodRecInfoList;

    private List<UCloudRecFileInfo> mRecDownloadList;

    private List<Integer> mRecDownloadUpdateList;

    private ReplayCloudAdapter mReplayCloudAdapter;

    private ReplayRecDownloadListAdapter mRecDownloadListAdapter;

    private int mDownloadTotalCount, mDownloadFinishCount;

    private int mMaxProgress, mCurrentProgress;

    private int mCurrentScrollState;

    private boolean mIsTimeRulerMode;
    private boolean mIsShowRecDownloadList;
    private boolean mIsNeedRefreshEventList;
    private boolean mIsNeedRefreshRecDataAfterDownload;

    // 是否为竖屏
    private boolean mIsPortrait;

    private synchronized void updateRecFileDownloadProgress(int actionType, UCloudRecFileInfo info)
    {
        LogUtil.d("ReplayCloudFragment", "updateRecFileDownloadProgress type = " + actionType);
        // Action type 1 adds info, type 2 removes the entry with the same ID, and any other value
        // only refreshes progress. Each pass rebuilds the set of IDs the adapter should redraw.
        int totalDownloadCount = mRecDownloadList.size();
        int currentDownloadProgress = 0, finishDownloadCount = 0;
        List<Integer> updateList = new ArrayList<>();
        if (totalDownloadCount > 0)
        {
            boolean isRewrite = false;
            int currentIndex = totalDownloadCount - 1;
            int updateID = -1;
            if (info != null)
            {
                updateID = info.getDataBean().getId();

            }
            // The walk runs from the end so that remove(i) only shifts entries that have already
            // been visited.
            for (int i = currentIndex; i >= 0; i--)
            {
                UCloudRecFileInfo listInfo = mRecDownloadList.get(i);
                int listID = listInfo.getDataBean().getId();
                // Every visited ID is recorded for redraw before the remove check, so a removed
                // item's row is redrawn as well.
                updateList.add(listID);
                if (actionType == 1 || actionType == 2)
                {
                    LogUtil.d("ReplayCloudFragment", "downloadRecID = " + listID + ", updateRecID = " + updateID);
                    if (listID == updateID)
                    {
                        // 下载列表中已存在该项
                        if (actionType == 1)
                        {
                            // If the item is already queued, only that is recorded here. The
                            // append after the loop is then skipped, which avoids a duplicate
                            // entry.
                            isRewrite = true;
                        }

                        // 需要删除下载项
                        if (actionType == 2)
                        {
                            LogUtil.d("ReplayCloudFragment", "查找到文件进行移除下载");
                            mRecDownloadList.remove(i);
                            continue;
                        }
                    }
                }
                // Each entry's stored position is tried first as a fast path. The IDs must still
                // match, because the period list may have been reloaded and shifted since.
                int updatePosition = listInfo.getPosition();
                if (updatePosition >= 0 && updatePosition < mPeriodRecInfoList.size())
                {
                    UCloudRecFileInfo periodInfo = mPeriodRecInfoList.get(updatePosition);
                    // 找到正确的文件更新
                    if (periodInfo != null && periodInfo.getDataBean().getId() == listID)
                    {
                        int status = periodInfo.getDownloadStatus();
                        int progress = periodInfo.getDownloadProgress();
                        listInfo.setDownloadStatus(status);
                        listInfo.setDownloadProgress(progress);
                        // Each item contributes 0 to 100. For example, three items at 100, 50 and
                        // 0 give 150 out of a maximum of 300. Status 1 counts as finished.
                        currentDownloadProgress += progress;
                        if (status == 1)
                        {
                            finishDownloadCount++;
                        }
                        continue;
                    }
                }
                // 原position对应不上时遍历查找同一录像
                for (UCloudRecFileInfo periodRecInfo : mPeriodRecInfoList)
                {
                    int id = periodRecInfo.getDataBean().getId();
                    LogUtil.d("ReplayCloudFragment", "updateRecFileDownloadProgress 原position找不到对应的文件进行刷新" + " 进行遍历查找 recID = " + id);
                    if (id == listID)
                    {
                        int status = periodRecInfo.getDownloadStatus();
                        int progress = periodRecInfo.getDownloadProgress();
                        listInfo.setDownloadStatus(status);
                        listInfo.setDownloadProgress(progress);
                        listInfo.setPosition(periodRecInfo.getPosition());
                        currentDownloadProgress += progress;
                        if (status == 1)
                        {
                            finishDownloadCount++;
                        }
                        break;
                    }
                }
            }

            // 下载列表中不存在该项时追加
            if (actionType == 1 && !isRewrite)
            {
                // The newly appended item is not part of this pass's progress sum. Its progress is
                // counted on the next update.
                mRecDownloadList.add(info);
                totalDownloadCount = mRecDownloadList.size();
                updateList.add(info.getDataBean().getId());
            }
            if (actionType == 2)
            {
                totalDownloadCount = mRecDownloadList.size();
            }

            LogUtil.d("ReplayCloudFragment", "updateRecFileDownloadProgress mIsShowRecDownloadList = " + mIsShowRecDownloadList + ", mRecDownloadList.size() = " + mRecDownloadList.size());
            // While the list panel is hidden, a single remaining item with status -1 is dropped.
            // The total becomes 0, and the view then takes the finished path.
            if (!mIsShowRecDownloadList && mRecDownloadList.size() == 1)
            {
                UCloudRecFileInfo downloadInfo = mRecDownloadList.get(0);
                if (downloadInfo != null)
                {
                    LogUtil.d("ReplayCloudFragment", "updateRecFileDownloadProgress status = " + downloadInfo.getDownloadStatus());
                    if (downloadInfo.getDownloadStatus() == -1)
                    {
                        mRecDownloadList.clear();
                        totalDownloadCount = mRecDownloadList.size();
                    }
                }
            }

            // Passing true replaces the redraw set, so only the IDs touched in this pass are
            // redrawn.
            refreshRecDownloadUpdateList(true, updateList);
        }
        else
        {
            if (actionType == 1)
            {
                // With an empty queue, only an add changes anything. A removal or a plain refresh
                // leaves the total at 0.
                mRecDownloadList.add(info);
                totalDownloadCount = mRecDownloadList.size();
                updateList.add(info.getDataBean().getId());
                refreshRecDownloadUpdateList(true, updateList);
            }
        }
        updateList.clear();
        // Every item counts as 100 progress units, so two items give a maximum of 200.
        int maxProgress = totalDownloadCount * 100;
        this.mDownloadTotalCount = totalDownloadCount;
        this.mDownloadFinishCount = finishDownloadCount;
        this.mMaxProgress = maxProgress;
        this.mCurrentProgress = currentDownloadProgress;
        if (totalDownloadCount > 0)
        {
            // The title is only replaced while items remain. When the queue is empty, the last
            // title stays.
            mCurrentFirstDownloadRecName = mRecDownloadList.get(0).getDownloadTitle();
        }
        if (actionType == 2)
        {
            // A removal posts an extra message before the regular progress message, and in that
            // order.
            mBaseFragmentHandler.sendEmptyMessage(10170);
        }
        mBaseFragmentHandler.sendEmptyMessage(10169);
    }

    /**
     * 记录下载过程中需要单独刷新的录像项
     * 新加载的直接追加，清空刷新直接完全重置
     *
     * @param isClear 是否清空更新
     * @param updateList 要刷新的录像ID列表
     */
    private synchronized void refreshRecDownloadUpdateList(boolean isClear, List<Integer> updateList)
    {
        // 列表为空时进行创建
        if (mRecDownloadUpdateList == null)
        {
            mRecDownloadUpdateList = new ArrayList<>();
        }

        // 要求重置的
        if (isClear)
        {
            // 原列表进行清空后重置
            if (mRecDownloadUpdateList.size() > 0)
            {
                mRecDownloadUpdateList.clear();
            }
            mRecDownloadUpdateList.addAll(updateList);
        }
        else
        {
            // 原列表有数据，进行遍历判断有无与更新列表重复，重复不录入，不重复则更新进列表
            if (mRecDownloadUpdateList.size() > 0)
            {
                // Each incoming ID is checked linearly against the current set, so the merge costs
                // size times size. Because of this check, repeated IDs in the existing set are
                // never added twice.
                for (Integer updateID : updateList)
                {
                    int id = updateID;
                    boolean isNotExist = true;
                    for (Integer listID : mRecDownloadUpdateList)
                    {
                        if (id == listID)
                        {
                            isNotExist = false;
                            break;
                        }
                    }
                    if (isNotExist)
                    {
                        mRecDownloadUpdateList.add(updateID);
                    }
                }
            }
            // 原列表没数据全部录入
            else
            {
                mRecDownloadUpdateList.addAll(updateList);
            }
        }
    }

    private void updateRecFileDownloadProgressView()
    {
        LogUtil.d("ReplayCloudFragment", "updateRecFileDownloadProgressView \nmTotalDownloadCount = " + mDownloadTotalCount + "\nmFinishDownloadCount = " + mDownloadFinishCount + "\nmMaxProgress = " + mMaxProgress + "\nmCurrentProgress = " + mCurrentProgress + "\nmIsShowRecDownloadList = " + mIsShowRecDownloadList);
        // 正在滑动事件列表时不刷新，并标记待停止滑动后再刷新
        if (!mIsTimeRulerMode)
        {
            if (mCurrentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                mIsNeedRefreshEventList = false;
                LogUtil.e("ReplayCloudFragment", "notifyAdapterInEventGroup");
                mReplayCloudAdapter.setNotifyEnable(true);
                mReplayCloudAdapter.setUpdateList(mRecDownloadUpdateList);
                // The status-only flag is raised just for this notification and lowered right
                // after it.
                mReplayCloudAdapter.setOnlyRefreshDownloadStatus(true);
                mReplayCloudAdapter.notifyDataSetChanged();
                mReplayCloudAdapter.setOnlyRefreshDownloadStatus(false);
            }
            else
            {
                mIsNeedRefreshEventList = true;
            }
        }
        // 更新下载有剩余
        if (mDownloadTotalCount != 0 && mDownloadFinishCount < mDownloadTotalCount)
        {
            // More than one item uses the combined layout with counts. A single item uses its own
            // layout with a percentage.
            if (mDownloadTotalCount > 1)
            {
                binding.tvDownloadTotalCount.setText(String.valueOf(mDownloadTotalCount));
                binding.tvFinishDownloadCount.setText(mActivity.getResources().getString(R.string.replay_rec_download_finish, mDownloadFinishCount));
                binding.seekbarDownloadProgressMulti.setMax(mMaxProgress);
                binding.seekbarDownloadProgressMulti.setProgress(mCurrentProgress);

                if (binding.clDownloadProgressLayout.getVisibility() != View.GONE)
                {
                    binding.clDownloadProgressLayout.setVisibility(View.GONE);
                }

                // The progress layouts are only made visible in portrait time-ruler mode. In any
                // other mode they are only hidden.
                if (mIsPortrait && mIsTimeRulerMode && binding.clDownloadProgressLayoutMulti.getVisibility() != View.VISIBLE)
                {
                    binding.clDownloadProgressLayoutMulti.setVisibility(View.VISIBLE);
                }

                if (mIsTimeRulerMode && mIsShowRecDownloadList && mRecDownloadListAdapter != null)
                {
                    mRecDownloadListAdapter.notifyDataSetChanged();
                }
            }
            else
            {
                if (mIsPortrait && mIsTimeRulerMode && binding.clDownloadProgressLayout.getVisibility() != View.VISIBLE)
                {
                    binding.clDownloadProgressLayout.setVisibility(View.VISIBLE);
                }

                if (binding.clDownloadProgressLayoutMulti.getVisibility() != View.GONE)
                {
                    binding.clDownloadProgressLayoutMulti.setVisibility(View.GONE);
                }
                binding.tvDownloadRecTime.setText(mCurrentFirstDownloadRecName);
                // With one item the summed progress is that item's own 0 to 100 value, so it can
                // be shown directly as a percent.
                String progress = mCurrentProgress + "%";
                binding.seekbarDownloadProgress.setProgress(mCurrentProgress);
                binding.tvDownloadPercent.setText(progress);

                if (mIsTimeRulerMode && mIsShowRecDownloadList && mRecDownloadListAdapter != null)
                {
                    mRecDownloadListAdapter.notifyDataSetChanged();
                }
            }
        }
        // 下载完成
        else
        {
            LogUtil.d("ReplayCloudFragment", "结束下载 mDownloadTotalCount = " + mDownloadTotalCount + "\nmDownloadFinishCount = " + mDownloadFinishCount + "\nmDownloadTotalCount = " + mDownloadTotalCount + "\nmIsNeedRefreshRecDataAfterDownload = " + mIsNeedRefreshRecDataAfterDownload);
            // 显示下载结束时的进度
            if (mDownloadTotalCount > 1)
            {
                // At the end, the total field shows the finished count.
                binding.tvDownloadTotalCount.setText(String.valueOf(mDownloadFinishCount));
                binding.tvFinishDownloadCount.setText(mActivity.getResources().getString(R.string.replay_rec_download_finish, mDownloadFinishCount));
                binding.seekbarDownloadProgressMulti.setMax(mMaxProgress);
                binding.seekbarDownloadProgressMulti.setProgress(mMaxProgress);
            }
            else if (mDownloadTotalCount > 0)
            {
                binding.seekbarDownloadProgress.setProgress(100);
                binding.tvDownloadPercent.setText("100%");
            }

            // The panel only slides out if it is visible, so a repeated finish does not animate
            // again.
            if (binding.llDownloadProgressMainLayout.getVisibility() == View.VISIBLE)
            {
                binding.llDownloadProgressMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                binding.llDownloadProgressMainLayout.setVisibility(View.GONE);
            }
            if (mRecDownloadListAdapter != null)
            {
                // The adapter is notified before the queue is cleared.
                mRecDownloadListAdapter.notifyDataSetChanged();
            }
            mRecDownloadList.clear();
            closeDownloadList();
            stopUpdateDownloadProgress();
            refreshDownloadBtn();
            if (mIsNeedRefreshRecDataAfterDownload)
            {
                startRefreshRecDataByTimer(2);
            }
        }
    }

    /**
     * 提示下载录像成功，并进行对话框显示缩略图
     *
     * @param originImagePathList 路径集合
     * @param title 标题
     */
    private void showDownloadRecSuccessfulDialog(List<String> originImagePathList, String title)
    {
        // The toast and the thumbnail dialog are shown 500 ms later on the fragment's handler.
        mBaseFragmentHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mActivity.showToast(mActivity.getResources().getString(R.string.replay_rec_download_successful_tips), Toast.LENGTH_SHORT);
                showScreenshotDialog(originImagePathList, title, true, null);
            }
        }, 500);
    }

    private void startGetRecFileBucketIndexHost()
    {
        // Hosts are resolved one bucket index at a time. The loop stops at the first index that
        // has no cached host and requests only that one.
        if (mCloudRecFileBucketIndexList != null)
        {
            int bucketIndex = 0;
            boolean isAllBucketIndexHostGot = true;
            for (int i : mCloudRecFileBucketIndexList)
            {
                bucketIndex = i;
                LogUtil.d("ReplayCloudFragment", "bucketIndex = " + bucketIndex);
                String host = GlobalDefines.getTargetDownLoadHost(bucketIndex);
                if (!TextUtils.isEmpty(host))
                {
                    LogUtil.d("ReplayCloudFragment", "startGetRecFileBucketIndexHost 已存在bucketIndex = " + bucketIndex + "对应的host: " + host);
                    continue;
                }
                isAllBucketIndexHostGot = false;
                break;
            }
            // An empty index list counts as all resolved, so the thumbnails start loading straight
            // away.
            if (isAllBucketIndexHostGot)
            {
                LogUtil.d("ReplayCloudFragment", "录像文件所有bucket index对应的host都有了");
                startLoadRecFileThumbnail();
            }
            else
            {
                // After the break, bucketIndex holds the first index that is missing a host.
                LogUtil.d("ReplayCloudFragment", "需要获取bucket index = " + bucketIndex + "对应的host");
                getTargetBucketIndexHostList(2, null, bucketIndex, 0, 0);
            }
        }
    }

    /**
     * 加载录像缩略图地址，需要已拿到bucket index对应的host
     */
    private void startLoadRecFileThumbnail()
    {
        if (mCloudRecFileBucketInfoList != null)
        {
            String timeBucket;
            int bucketIndex;
            for (CloudRecFileBucketInfo info : mCloudRecFileBucketInfoList)
            {
                // Buckets whose thumbnail address was already fetched are skipped. A bucket
                // without a host keeps its flag false, so the next call tries it again.
                if (!info.isGetThumbnailUrl())
                {
                    timeBucket = info.getTimeBucket();
                    bucketIndex = info.getBucketIndex();
                    LogUtil.d("ReplayCloudFragment", "startLoadRecFileThumbnail timeBucket: " + timeBucket + ", bucketIndex = " + bucketIndex);
                    String host = GlobalDefines.getTargetDownLoadHost(bucketIndex);
                    if (!TextUtils.isEmpty(host))
                    {
                        getRecThumbnailList(timeBucket, bucketIndex, host);
                    }
                    else
                    {
                        LogUtil.e("ReplayCloudFragment", "not find bucket index host");
                    }
                }
                else
                {
                    LogUtil.e("ReplayCloudFragment", "startLoadRecFileThumbnail got");
                }
            }
        }
    }

    /**
     * 修改时间段记录中对应的数据
     *
     * @param timeBucket 时间段
     * @param bucketIndex bucket index值
     * @param isClear 是否重置下相关记录
     */
    private synchronized void modifyTimeBucketList(String timeBucket, int bucketIndex, boolean isClear)
    {
        LogUtil.i("ReplayCloudFragment", "modifyTimeBucketList timeBucket: " + timeBucket + ", bucketIndex = " + bucketIndex + ", isReset = " + isClear);
        // A reset empties the records, or creates the list if it is null. Without a reset, only
        // the first record matching both the time bucket and the index is marked as fetched.
        // Nothing is ever added here.
        if (isClear)
        {
            if (mCloudRecFileBucketInfoList == null)
            {
                mCloudRecFileBucketInfoList = new ArrayList<>();
            }
            else
            {
                mCloudRecFileBucketInfoList.clear();
            }
        }
        else
        {
            if (mCloudRecFileBucketInfoList != null && mCloudRecFileBucketInfoList.size() > 0)
            {
                for (CloudRecFileBucketInfo info : mCloudRecFileBucketInfoList)
                {
                    if (info.getTimeBucket().equals(timeBucket) && info.getBucketIndex() == bucketIndex)
                    {
                        info.setGetThumbnailUrl(true);
                        break;
                    }
                }
            }
        }
    }


}
