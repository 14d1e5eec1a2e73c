package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import com.ralnoto.v380pro.utils.httpDownload.IHttpDownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private int mRecListPosition;

    private ArrayList<UCloudRecFileInfo> mRecInfoList = null;
    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo = null;

    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;

    private String mStrDate;

    private String mKey;
    private String mHost;
    private String mDate;
    private boolean isSupportMiniature;
    private int mVideoSplicing;
    private int mCameraMode;  //0:无;1:双目;4:三目;

    /**
     * True only when the device supports miniatures and the miniature button is selected.
     */
    private boolean isPlayMiniature() {
        return isSupportMiniature && binding.btnSelectedMiniature.isSelected();
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent or its "msgData" bundle, every field keeps its default and nothing is
        // shown.
        if (intent == null) {
            return;
        }
        Bundle bundleExtra = intent.getBundleExtra("msgData");
        if (bundleExtra == null) {
            return;
        }

        mRecListPosition = bundleExtra.getInt("recordFilePostion", 0);
        mKey = bundleExtra.getString("key_decode_key");
        mHost = bundleExtra.getString("key_host");
        mDate = bundleExtra.getString("key_date");
        isSupportMiniature = bundleExtra.getBoolean("key_miniature_status");
        binding.btnSelectedMiniature.setSelected(isSupportMiniature);
        if (!isSupportMiniature) {
            binding.llMiniatureLayout.setVisibility(View.GONE);
        }
        mDeviceID = bundleExtra.getInt("device_id", 0);
        mDeviceID = bundleExtra.getInt("device_id", 0);
        // mCameraMode stays 0 when no device id is passed or the device is not in the database.
        if (mDeviceID != 0){
            mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
            if (mDeviceInfo != null) {
                if (GlobalDefines.isDoubleChannelDevice(mDeviceInfo.getDeviceModel())){
                    mCameraMode = 1;
                }else if (GlobalDefines.isTripleChannelDevice(mDeviceInfo.getDeviceModel())){
                    mCameraMode = 4;
                }else{
                    mCameraMode = 0;
                }
            }
        }

        // The list and groups are the shared static objects, not copies, so status changes made
        // here are seen wherever GlobalDefines' lists are read.
        mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
        mUCloudRecFileInfo = null;
        // A position at or past the list end leaves mUCloudRecFileInfo null and the date and title
        // unset.
        if (mRecInfoList != null && mRecListPosition < mRecInfoList.size()) {
            mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
        }
        mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;

        if (mUCloudRecFileInfo != null) {
            // Converts the record's date and time to a timestamp and back to "yyyy-MM-dd" for the
            // date label.
            mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()));
            binding.tvDate.setText(mStrDate);
            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(mUCloudRecFileInfo.getFile_name());
        }
    }

    private LinearLayoutManager mEventAggregateRvLayoutManager;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;

    private void initVideoListView() {
        mEventAggregateRvLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvPlaybackList2.setLayoutManager(mEventAggregateRvLayoutManager);

        mRecEventAggregateAdapter = new UCloudRecFileListAdapter(mRecInfoList, new UCloudRecFileListAdapter.OnRecFileItemClickListener() {
           @Override
           public void recFileClick(int position, UCloudRecFileInfo event) {
               mRecListPosition = position;
               startPlayUCloudRec(event.getDataBean(), 0);
           }
           @Override
           public void onDownloadClick(int position, UCloudRecFileInfo event) {
               if (checkPermissionForSaveScreenshotsAndVideos()){
                   downloadUCloudRec(position, event);
               }
           }
        },this);
        if (mDeviceInfo != null){
            mRecEventAggregateAdapter.setDeviceModel(mDeviceInfo.getDeviceModel());
            mRecEventAggregateAdapter.setPlatformType(mDeviceInfo.getPlatformType());
            // vsPos falls back to 0 when the device reports no ability object.
            int vsPos = 0;
            if (mDeviceInfo.getDevAbility() != null ){
                vsPos = mDeviceInfo.getDevAbility().getVsPos();
            }
            mRecEventAggregateAdapter.setVsPos(vsPos);
        }
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        binding.rvPlaybackList2.setAdapter(mRecEventAggregateAdapter);
        binding.ivFold.setImageResource(com.ralnoto.v380pro.R.drawable.ucloud_btn_unfold);

        binding.rvPlaybackList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Thumbnails are requested only once scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mEventAggregateRvLayoutManager != null) {
                        scrollToLoadRecThumbnail(mEventAggregateRvLayoutManager.findFirstVisibleItemPosition(), mEventAggregateRvLayoutManager.findLastVisibleItemPosition());
                    }
                }
            }
        });
    }

    /**
     * Returns -10 without network, -11 when no host is known for the file's bucket index, and
     * otherwise the downloader's own result code.
     */
    private int downloadUCloudRec(int position, UCloudRecFileInfo event) {
        LogUtil.d("WIFI_TAG", "82");

        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);

            return -10;
        }

        String strRequestUrl = null;
        // An assigned host replaces the per-bucket lookup, so -11 can only occur when none is
        // assigned.
        if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
            strRequestUrl = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
        } else {
            String strBucketIndexHost = GlobalDefines.getTargetDownLoadHost(event.getDataBean().getBucket_index());
            if (strBucketIndexHost != null) {
                strRequestUrl = "http://" + strBucketIndexHost + "/download.php?param=";
            }

            if (strRequestUrl == null) {
                mRecInfoList.get(position).setDownloadStatus(-1);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
                return -11;
            }
        }
        // The splice argument is mVideoSplicing when it is positive; otherwise it is 1 in double
        // mode and 0 if not. For example, 0 in double mode passes 1, and 3 passes 3.
        int downloadResult = HttpDownloader.getInstance().downloadUCloudRecordFile(strRequestUrl, event, mVideoSplicing <= 0 ? isDoubleMode() ? 1 : 0 : mVideoSplicing, 0, new IHttpDownloadCallback() {
            @Override
            public void onDownload(int result, int progress, String[] strSaveFilePathArray) {
                LogUtil.i("UCloudRecNormalPlayerActivity", "state = " + result + " progress = " + progress);
                switch (result) {
                    // Callback codes map to item statuses: -4 to 2, 1 to 1 with progress 100, 0 to
                    // 0 with the reported progress, 401 to a token refresh with no status change,
                    // and anything else to -1 with progress 0.
                    case -4:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(2);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;
                    case 1://下载成功
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(1);
                            mRecInfoList.get(position).setDownloadProgress(100);
                        }
                        // The path is rebuilt as the video folder plus device id, underscore and
                        // file name. The media store is updated for it before metadata is written
                        // into the file.
                        String[] strPathArray = {GlobalDefines.getVideoFilePath() + File.separator + (event.getDataBean().getDevice_id() + "_" + event.getDataBean().getFile_name())};
                        GlobalDefines.updateMediaStore(getApplicationContext(), strPathArray);
                        {
                            UCloudRecFileJsonParse.DataBean dataBeanRef = event.getDataBean();
                            int nCamType = dataBeanRef.getCam_type();
                            int nPanoCenterX = dataBeanRef.getPano_center_x();
                            int nPanoCenterY = dataBeanRef.getPano_center_y();
                            int nPanoRadius = dataBeanRef.getPano_radius();
                            long unixTime = DatetimeUtils.dateToTimestamp(dataBeanRef.getDate(), dataBeanRef.getTime());
                            int recType = dataBeanRef.getRec_type();
                            // Uses the same rule as the download request, so the MP4 metadata
                            // carries the splice value the request used.
                            int videoSplice = mVideoSplicing <= 0 ? isDoubleMode() ? 1 : 0 : mVideoSplicing;
                            HSMediaLibrary.AddUserInfoToMP4File(strPathArray[0], nCamType, nPanoCenterX, nPanoCenterY, nPanoRadius, unixTime, recType, videoSplice, 0, false, 0);
                        }
                        break;
                    case 0:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(0);
                            mRecInfoList.get(position).setDownloadProgress(progress);
                        }
                        break;
                    case 401:
                        handleToken401();
                        break;
                    default://下载失败
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(-1);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;
                }

                // Runs for every callback, including 401. Payload 0 asks for a partial rebind of
                // that row.
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        });

        LogUtil.i("UCloudRecNormalPlayerActivity", "downloadResult = " + downloadResult);
        // Immediate results: 0 marks the item as downloading and 1 sets status 3. -3, -4 and -5
        // only show a toast and leave the item as is; any other code marks it failed.
        if (downloadResult == 0) {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                mRecInfoList.get(position).setDownloadStatus(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        } else if (downloadResult == 1) {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                mRecInfoList.get(position).setDownloadStatus(3);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        } else {
            if (downloadResult == -3) {
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
            } else if (downloadResult == -5) {
                showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            } else if (downloadResult == -4) {
                showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
            } else {
                if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                    mRecInfoList.get(position).setDownloadStatus(-1);
                    mRecInfoList.get(position).setDownloadProgress(0);
                    mRecEventAggregateAdapter.notifyItemChanged(position, 0);
                }
            }
        }
        return downloadResult;
    }

    /**
     * Returns a two-character hour from an HHMMSS integer that has lost its leading zero: 123321
     * gives "12", 93015 gives "09", and any value of four digits or fewer, such as 4500
     * (00:45:00), gives "00".
     */
    private String getHourStr(int time) {
        // time 为 时(2位或1位)+分(2位)+秒(2位) 组成的整数，如 123321
        String strHour = "00";
        String strTime = String.valueOf(time);
        int length = strTime.length();
        if (length <= 4) strHour = "00";
        else if (length == 5) strHour = "0" + strTime.substring(0, 1);
        else strHour = strTime.substring(0, 2);

        return strHour;
    }

    /**
     * 列表停止滚动后，为可见位置所在的小时分组请求缩略图
     */
    private void scrollToLoadRecThumbnail(int first, int last) {
        setCurrentFistPosition(first);
        setCurrentLastPosition(last);
        // The same hour needs one group, adjacent hours need the two matching groups, and
        // otherwise every visible position is checked.
        if (first >= 0 && first < mRecInfoList.size()) {
            // 起始位置对应的小时
            String firstHour = getHourStr(mRecInfoList.get(first).getDataBean().getTime());
            String lastHour = getHourStr(mRecInfoList.get(last).getDataBean().getTime());
            if (firstHour.equals(lastHour)) {   // 相同小时的分组之间都是相邻的
                // Index i is used for both sUCloudRecGroupList and mUCloudGroupRecItemList, so the
                // two lists must stay in the same order. Group titles must begin with a two-digit
                // hour for the substring match.
                for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                    if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstHour)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                            // The flag is set before the request, so later idle scrolls over the
                            // same hour skip this group.
                            GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                            //获得bucket index，请求图片
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHour, i);
                        }
                        break;
                    }
                }
            } else {
                if (isAdjacent(first, last)) {  // 如果确实只相邻的两个小时，可以直接找到对应分组的item,在中间的item都可以不用去遍历了
                    for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                        if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstHour)) {
                            // 如果相应小时段的分组没有加载过图像
                            if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                //获得bucket index，请求图片
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHour, i);
                            }
                        } else if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(lastHour)) {
                            if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                //获得bucket index，请求图片
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), lastHour, i);
                            }
                        }
                    }
                } else {    // 如果非相邻两个小时，只有从头开始逐个遍历，判断每个位置是否有小时的标题
                    checkEveryPosition(first, last);
                }
            }
        }
    }

    /**
     * 对应分组内根据个数遍历：只有一个的时候：请求一次 > 1个且相同：请求一次 > 1个且不同：分别请求
     */
    private void sortGroupFileBucketIndexAndGetThumbnail(List<UCloudRecFileInfo> recFileInfoList, String hour, int groupPosition) {

        if (recFileInfoList == null)
            return;

        if (recFileInfoList.size() > 1) {
            List<Integer> bucketIndexList = new ArrayList<>();
            bucketIndexList.add(recFileInfoList.get(0).getDataBean().getBucket_index());

            int bucket_index = 0;
            // Collects distinct bucket indices in first-seen order. For files with buckets 3, 5,
            // 3, 7 the list becomes 3, 5, 7, and three thumbnail requests follow.
            for (int j = 1; j < recFileInfoList.size(); j++) {
                bucket_index = recFileInfoList.get(j).getDataBean().getBucket_index();
                boolean allAreDifferent = true;

                for (int k = 0; k < bucketIndexList.size(); ) {
                    if (bucket_index != bucketIndexList.get(k)) {
                        k++;
                        // allAreDifferent becomes true only after the last stored index has been
                        // passed without a match.
                        allAreDifferent = (k >= bucketIndexList.size() ? true : false);
                    } else {
                        allAreDifferent = false;
                        break;
                    }
                }

                if (allAreDifferent) {  //bucket index都不相同
                    bucketIndexList.add(bucket_index);
                }
            }

            if (bucketIndexList.size() > 1) {
                for (int k = 0; k < bucketIndexList.size(); k++) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组有多个bucket index：" + bucketIndexList.get(k));
                    String buckerIndexHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(k));
                    if (buckerIndexHost == null) {
                        //没找到，需要请求host list后再请求
                        getTargetBucketIndexHostList(2, null, 0, 0);
                        // After asking for the host list, this returns at the first bucket with no
                        // known host. Buckets later in the list get no request in this pass, while
                        // earlier ones already have one.
                        return;
                    }
                    getRecThumbnailList(mKey, hour, buckerIndexHost, groupPosition);
                }
            } else {
                LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个bucket index：" + bucketIndexList.get(0));
                String buckerIndexHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(0));
                if (buckerIndexHost == null) {
                    //没找到，需要请求host list后再请求
                    getTargetBucketIndexHostList(2, null, 0, 0);
                } else {
                    getRecThumbnailList(mKey, hour, buckerIndexHost, groupPosition);
                }
            }
        } else {
            LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个录像文件");
            String buckerIndexHost = GlobalDefines.getTargetDownLoadHost(recFileInfoList.get(0).getDataBean().getBucket_index());
            if (buckerIndexHost == null) {
                //没找到，需要请求host list后再请求
                getTargetBucketIndexHostList(2, null, 0, 0);
            } else {
                getRecThumbnailList(mKey, hour, buckerIndexHost, groupPosition);
            }
        }

    }

    /**
     * True only when the first visible item's hour is exactly one more than the last visible
     * item's hour, which fits a list sorted newest first. For example, a last hour of "09" becomes
     * "10" and matches a first hour of "10"; a last hour of 23 yields "24" and never matches.
     */
    private boolean isAdjacent(int first, int last) {  // 判断起始位置的小时是否比最后位置的小时大1
        String firstHour = getHourStr(mRecInfoList.get(first).getDataBean().getTime());

        int hour = Integer.valueOf(getHourStr(mRecInfoList.get(last).getDataBean().getTime()));
        // Re-pads to two digits so the result compares with getHourStr output, e.g. 9 becomes
        // "09".
        String lastHour = (++hour) < 10 ? "0" + hour : String.valueOf(hour);

        if (firstHour.equals(lastHour)) {
            return true;
        }
        return false;
    }

}
