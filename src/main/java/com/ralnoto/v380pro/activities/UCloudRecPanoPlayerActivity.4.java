package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import com.ralnoto.v380pro.utils.httpDownload.IHttpDownloadCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener
{
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private String mKey;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;

    private int downloadUCloudRec(int position, UCloudRecFileInfo uCloudRecFileInfo)
    {
        LogUtil.d("WIFI_TAG", "83");
        if (!GlobalDefines.canRequestDataFromNetwork(UCloudRecPanoPlayerActivity.this))
        {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return -10;
        }

        String downloadUrl;
        if(GlobalConfiguration.sIsAssignUCloudDownloadHost){
            downloadUrl = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
        }else {
            String ucloudHost = GlobalDefines.getTargetDownLoadHost(uCloudRecFileInfo.getDataBean().getBucket_index());
            if(ucloudHost == null){
                getTargetBucketIndexHostList(1, null,0, position);
                return -11;
            }else {
                downloadUrl =  "http://" + ucloudHost + "/download.php?param=";
                if (downloadUrl == null)
                {
                    mRecInfoList.get(position).setDownloadStatus(-1);
                    mRecInfoList.get(position).setDownloadProgress(0);
                    mRecEventAggregateAdapter.notifyItemChanged(position, 0);
                    return -11;
                }
            }
        }

        int downloadResult = HttpDownloader.getInstance().downloadUCloudRecordFile(downloadUrl, uCloudRecFileInfo, 0, 0, new IHttpDownloadCallback()
        {
            @Override
            public void onDownload(int state, int progress, String[] sStrings)
            {
                LogUtil.i("UCloudRecPanoPlayerActivity", "state = " + state + " progress = " + progress);
                switch (state)
                {
                    case 0:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
                        {
                            mRecInfoList.get(position).setDownloadStatus(0);
                            mRecInfoList.get(position).setDownloadProgress(progress);
                        }
                        break;

                    case 1:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
                        {
                            mRecInfoList.get(position).setDownloadStatus(1);
                            mRecInfoList.get(position).setDownloadProgress(100);
                        }
                        String videoFolderPath = GlobalDefines.getVideoFilePath();
                        String fileNamePath = videoFolderPath + File.separator
                                + uCloudRecFileInfo.getDataBean().getDevice_id() + "_" + uCloudRecFileInfo.getDataBean().getFile_name();
                        if (!isInsideFolder(new File(videoFolderPath), new File(fileNamePath)))
                        {
                            LogUtil.i("UCloudRecPanoPlayerActivity", "record file path outside video folder: " + fileNamePath);
                            break;
                        }
                        GlobalDefines.updateMediaStore(getApplicationContext(), new String[]{fileNamePath});
                        UCloudRecFileJsonParse.DataBean dataBean = uCloudRecFileInfo.getDataBean();
                        HSMediaLibrary.AddUserInfoToMP4File(fileNamePath, dataBean.getCam_type(), dataBean.getPano_center_x(), dataBean.getPano_center_y(), dataBean.getPano_radius(), DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()), dataBean.getRec_type(), 0, 0, false, 0);
                        break;

                    case -4:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
                        {
                            mRecInfoList.get(position).setDownloadStatus(2);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;

                    case 401:
                        handleToken401();
                        break;

                    default:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
                        {
                            mRecInfoList.get(position).setDownloadStatus(-1);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;
                }
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 1");
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        });
        LogUtil.i("UCloudRecPanoPlayerActivity", "downloadResult = " + downloadResult);
        if (downloadResult == 0)
        {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
            {
                mRecInfoList.get(position).setDownloadStatus(0);
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 2");
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        }
        else if (downloadResult == 1)
        {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
            {
                mRecInfoList.get(position).setDownloadStatus(3);
                mRecInfoList.get(position).setDownloadProgress(0);
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 3");
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        }
        else if (downloadResult == -3)
        {
            showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
        }

        else if (downloadResult == -5)
        {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
        }

        else if (downloadResult == -4)
        {
            showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
        }
        else
        {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
            {
                mRecInfoList.get(position).setDownloadStatus(-1);
                mRecInfoList.get(position).setDownloadProgress(0);
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 4");
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        }
        return downloadResult;
    }

    private static boolean isInsideFolder(File folder, File target) {
        try {
            String folderPath = folder.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private String getHourStr(int time) {
        String timeStr = String.valueOf(time);
        String hourStr;
        if (timeStr.length() <= 4) {
            hourStr = "00";
        } else if (timeStr.length() == 5) {
            hourStr = "0" + timeStr.substring(0, 1);
        } else {
            hourStr = timeStr.substring(0, 2);
        }
        return hourStr;
    }

    private void scrollToLoadRecThumbnail(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        setCurrentFistPosition(firstCompletelyVisibleItemPosition);
        setCurrentLastPosition(lastCompletelyVisibleItemPosition);
        String firstHourStr;
        String lastHourStr;
        LogUtil.i("UCloudRecPanoPlayerActivity", "run: firstPosition = " +
                firstCompletelyVisibleItemPosition +
                ", lastPosition = " +
                lastCompletelyVisibleItemPosition);
        if (firstCompletelyVisibleItemPosition >= 0 && firstCompletelyVisibleItemPosition < mRecInfoList.size()) {

            firstHourStr = getHourStr(mRecInfoList.get(firstCompletelyVisibleItemPosition).getDataBean().getTime());
            lastHourStr = getHourStr(mRecInfoList.get(lastCompletelyVisibleItemPosition).getDataBean().getTime());
            if (firstHourStr.equals(lastHourStr)) {
                // 可见区域的第一个和最后一个 position是同一小时内
                for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                    if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstHourStr)) {
                        if (GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                            // 请求过这一组的缩略图了，不再重复请求
                        } else {
                            GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHourStr, i);
                        }
                        break;
                    }
                }
            } else {
                if (isAdjacent(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition)) {
                    // firstCompletelyVisibleItemPosition和 lastCompletelyVisibleItemPosition的小时在相邻的小时区间内
                    for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                        if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstHourStr)) {
                            if (GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                // 请求过这一组的缩略图了，不再重复请求
                            } else {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHourStr, i);
                            }
                        } else if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(lastHourStr)) {
                            if (GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                // 请求过这一组的缩略图了，不再重复请求
                            } else {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), lastHourStr, i);
                            }
                        }
                    }
                } else {
                    // 可见区域的第一个和最后一个中间跨越3个小时，例如第一个是13:00，最后一个是15:00
                    checkEveryPosition(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
                }
            }
        }
    }

    private boolean isAdjacent(int firstPosition, int LastPosition) {
        boolean isAdjacent = false;
        String firstHourStr = getHourStr(mRecInfoList.get(firstPosition).getDataBean().getTime());
        String lastHourStr = getHourStr(mRecInfoList.get(LastPosition).getDataBean().getTime());
        int hour = Integer.valueOf(lastHourStr);
        String nextHourStr;
        if (++hour < 10) {
            nextHourStr = "0" + hour;
        } else {
            nextHourStr = String.valueOf(hour);
        }
        if (firstHourStr.equals(nextHourStr)) {
            isAdjacent = true;
        }
        return isAdjacent;
    }

    // 可见区域的第一个和最后一个中间跨越3个小时，例如第一个是13:00，最后一个是15:00
    private void checkEveryPosition(int firstPosition, int lastPosition) {
        String tempHourStr = getHourStr(mRecInfoList.get(firstPosition).getDataBean().getTime());
        for (int j = 0; j < GlobalDefines.sUCloudRecGroupList.size(); j++) {
            if (GlobalDefines.sUCloudRecGroupList.get(j).getGroupTitle().substring(0, 2).equals(tempHourStr)) {
                if (GlobalDefines.sUCloudRecGroupList.get(j).isAlreadyRequestImage()) {
                    break;
                } else {
                    GlobalDefines.sUCloudRecGroupList.get(j).setAlreadyRequestImage(true);
                    sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(j), tempHourStr, j);
                    break;
                }
            }
        }

        for (int i = firstPosition + 1; i <= lastPosition; i++) {
            String groupHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
            if (!tempHourStr.equals(groupHourStr)) {
                tempHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
                for (int j = 0; j < GlobalDefines.sUCloudRecGroupList.size(); j++) {
                    if (GlobalDefines.sUCloudRecGroupList.get(j).getGroupTitle().substring(0, 2).equals(tempHourStr)) {
                        if (GlobalDefines.sUCloudRecGroupList.get(j).isAlreadyRequestImage()) {
                            break;
                        } else {
                            GlobalDefines.sUCloudRecGroupList.get(j).setAlreadyRequestImage(true);
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(j), tempHourStr, j);
                            break;
                        }
                    }
                }
            }
        }
    }

    // 检查某一组的缩略图，是否属于同一个bucket_index，如果不是的话对数据进行分类
    private void sortGroupFileBucketIndexAndGetThumbnail(List<UCloudRecFileInfo> uCloudGroupRecItemList, String groupHourStr, int groupPosition) {
        if (uCloudGroupRecItemList == null) {
            return;
        }
        if (uCloudGroupRecItemList.size() > 1) {
            // 相同group内的不同的录像文件，可能在不同的bucket_index
            List<Integer> bucketIndexList = new ArrayList<>();
            bucketIndexList.add(uCloudGroupRecItemList.get(0).getDataBean().getBucket_index());

            for (int k = 1; k < uCloudGroupRecItemList.size(); k++) {
                // 检查所有的bucket_index，是否有新的bucket
                boolean hasDifBucketIndex = false;
                int curBucketIndex = uCloudGroupRecItemList.get(k).getDataBean().getBucket_index();
                for (int m = 0; m < bucketIndexList.size(); m++) {
                    if (curBucketIndex == bucketIndexList.get(m)) {
                        hasDifBucketIndex = false;
                        break;
                    } else if (m >= bucketIndexList.size() - 1) {
                        hasDifBucketIndex = true;
                    }
                }
                if (hasDifBucketIndex) {
                    // 将新的bucket_index加入到列表
                    bucketIndexList.add(curBucketIndex);
                }
            }

            if (bucketIndexList.size() > 1) {
                // 出现了2个以上的bucket_index
                for (int n = 0; n < bucketIndexList.size(); n++) {
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组有多个bucket index：" + bucketIndexList.get(n));
                    String ucloudHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(n));
                    if (ucloudHost == null) {
                        getTargetBucketIndexHostList(2, null,0, 0);
                        return;
                    } else {
                        getRecThumbnailList(mKey, groupHourStr, ucloudHost, groupPosition);
                    }
                }
            } else {
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个bucket index：" + bucketIndexList.get(0));
                String ucloudHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(0));
                if (ucloudHost == null) {
                    getTargetBucketIndexHostList(2, null,0, 0);
                } else {
                    getRecThumbnailList(mKey, groupHourStr, ucloudHost, groupPosition);
                }
            }
        } else {
            // 该group内只有一个录像文件
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个录像文件");
            String ucloudHost = GlobalDefines.getTargetDownLoadHost(uCloudGroupRecItemList.get(0).getDataBean().getBucket_index());
            if (ucloudHost == null) {
                getTargetBucketIndexHostList(2, null,0, 0);
            } else {
                getRecThumbnailList(mKey, groupHourStr, ucloudHost, groupPosition);
            }
        }
    }
}
