package com.ralnoto.v380pro.fragments;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.SelectDownloadScreenDialog;
import com.ralnoto.v380pro.ui.UCloudRecFileShareDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import com.ralnoto.v380pro.utils.httpDownload.IHttpDownloadCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private MediaPlayerActivity mActivity;

    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    private int mDeviceID;
    private int mRecListPosition;
    private int mVsPos;
    private DeviceInfo mDeviceInfo;
    private boolean mIsPortrait;
    private boolean mIsDevSpliceDoubleChannel;
    private boolean mIsTimeRulerMode;
    private int mMiniPlanStatus;
    private int mVideoSplicing;

    /**
     * 下载录像文件
     *
     * @param uCloudRecFileInfo 需要下载的云录像文件信息
     */
    private int startDownloadUCloudRec(UCloudRecFileInfo uCloudRecFileInfo) {
        // Return codes: -10 no network, -12 mini plan bound or channel dialog pending, -11 no
        // download host, -5 no storage path, -3 all files already present. Any other value is the
        // result of downloadUCloudRec.
        LogUtil.d("WIFI_TAG", "120");
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return -10;
        }
        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus)) {
            LogUtil.d("ReplayCloudFragment", "绑定了预录套餐， 不允许下载云录像");
            showToast(getString(R.string.free_service_not_support_download), Toast.LENGTH_SHORT);
            return -12;
        }
        String strHost = "";
        List<Integer> refreshUI = new ArrayList<>();
        // The host is only resolved for recordings without slice info. With slices, strHost stays
        // "" and is passed on as is.
        if (null == uCloudRecFileInfo.getSliceInfoList()) {
            if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
                strHost = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
            } else {
                String hostFromIndex = GlobalDefines.getTargetDownLoadHost(uCloudRecFileInfo.getDataBean().getBucket_index());
                if (TextUtils.isEmpty(hostFromIndex)) {
                    refreshDownloadRecStatus(-1, 0, uCloudRecFileInfo);
                    refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
                    refreshRecDownloadUpdateList(false, refreshUI);
                    refreshUI.clear();
                    notifyAdapterInEventGroup();
                    return -11;
                } else {
                    strHost = "http://" + hostFromIndex + "/download.php?param=";
                    if (TextUtils.isEmpty(strHost)) {
                        refreshDownloadRecStatus(-1, 0, uCloudRecFileInfo);
                        refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
                        refreshRecDownloadUpdateList(false, refreshUI);
                        refreshUI.clear();
                        notifyAdapterInEventGroup();
                        return -11;
                    }
                }
            }
        }
        String videoFilePath = GlobalDefines.getVideoFilePath();
        if (videoFilePath == null) {
            mActivity.showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return -5;
        }
        File path = new File(videoFilePath);
        if (!path.exists()) {
            // A failed mkdirs is only logged. The existence checks below then find nothing, and
            // the downloader gets the same path.
            if (!path.mkdirs()) {
                LogUtil.e("ReplayCloudFragment", "startDownloadUCloudRec: mkdirs fail, path=" + path);
            }
        }
        boolean isFourCams = isRealFourCam();
        // Device splicing suppresses the three- and two-camera split, so such a device falls
        // through to the single-file branch. The four-camera branch ignores this flag.
        boolean isThreeCams = isRealThreeCam() && !mIsDevSpliceDoubleChannel;
        boolean isDoubleCams = isRealDoubleCam() && !mIsDevSpliceDoubleChannel;
        List<String> allFileNames = new ArrayList<>();
        List<Integer> allVsChns = new ArrayList<>();
        UCloudRecFileJsonParse.DataBean dataBean = uCloudRecFileInfo.getDataBean();
        if (isFourCams || isDoubleCams) {
            int vsChn;
            int recChnNum = isFourCams ? 4 : 2;
            for (int i = 0; i < recChnNum; i++) {
                // 录像文件按VS通道命名，用HSDisplayUtils.getVsChn把显示位置转换成VS通道
                vsChn = HSDisplayUtils.getVsChn(mVsPos, i);
                // Channels outside 0..recChnNum-1 are skipped, so the lists can hold fewer than
                // recChnNum entries.
                if (vsChn >= 0 && vsChn < recChnNum) {
                    // Example: device id 123 and file name "a.mp4" with vsChn 1 give
                    // "123_a_chn1.mp4".
                    allFileNames.add((dataBean.getDevice_id() + "_" + dataBean.getFile_name()).replace(".mp4", "_chn" + vsChn + ".mp4"));
                    allVsChns.add(vsChn);
                }
            }
        } else if (isThreeCams) {
            Integer vsChn;
            // 按显示位置排序, 生成有序的文件名list
            List<Pair<Integer, Integer>> vsChnDisplayPosPairList = new ArrayList<>();
            vsChnDisplayPosPairList.add(new Pair<>(0, ScreenNicknameUtils.getScreenPos(mVsPos, 0)));
            vsChnDisplayPosPairList.add(new Pair<>(1, ScreenNicknameUtils.getScreenPos(mVsPos, 1)));
            vsChnDisplayPosPairList.add(new Pair<>(2, ScreenNicknameUtils.getScreenPos(mVsPos, 2)));
            // Sorts by ascending screen position, so names appear in display order. allFileNames
            // and allVsChns stay index-aligned throughout.
            vsChnDisplayPosPairList.sort((o1, o2) -> (o1.second - o2.second));
            for (int i = 0; i < 3; i++) {
                vsChn = vsChnDisplayPosPairList.get(i).first;
                if (vsChn >= 0 && vsChn < 3) {
                    allFileNames.add((dataBean.getDevice_id() + "_" + dataBean.getFile_name()).replace(".mp4", "_chn" + vsChn + ".mp4"));
                    allVsChns.add(vsChn);
                }
            }
        } else {
            String name = dataBean.getDevice_id() + "_" + dataBean.getFile_name();
            allFileNames.add(name);
            allVsChns.add(0);
        }
        // videoIsExists is index-aligned with allFileNames and allVsChns so the dialog can mark
        // channels already on disk.
        final List<Boolean> videoIsExists = new ArrayList<>();
        int videoExistNum = 0;
        for (int j = 0; j < allFileNames.size(); j++) {
            String path2 = allFileNames.get(j);
            File fileIsExist = new File(videoFilePath, path2);
            videoIsExists.add(fileIsExist.exists());
            if (fileIsExist.exists()) {
                videoExistNum++;
            }
        }
        // If every range check above failed, both lists are empty and 0 == 0, so this branch also
        // runs and reports the recording as already downloaded.
        if (videoExistNum == allFileNames.size()) {
            mActivity.showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
            refreshDownloadRecStatus(1, 100, uCloudRecFileInfo);
            refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
            refreshRecDownloadUpdateList(false, refreshUI);
            notifyAdapterInEventGroup();
            return -3;
        } else {
            // Copied into an effectively final local so the anonymous listener can capture it.
            final String finalDownloadHostStr = strHost;
            if (isFourCams || isDoubleCams || isThreeCams) {
                SelectDownloadScreenDialog dialog = new SelectDownloadScreenDialog(mActivity, mDeviceID, mVsPos, videoIsExists, allVsChns, new SelectDownloadScreenDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(List<Integer> selectedVsChnList) {
                        LogUtil.d("ReplayCloudFragment", "onConfirm() called with: selectedVsChnList = [" + selectedVsChnList + "]");
                        List<String> selectFileNames = new ArrayList<>();
                        List<Integer> selectVsChns = new ArrayList<>();
                        for (int i = 0; i < selectedVsChnList.size(); i++) {
                            // A -1 in the selection means "all channels": it copies every name and
                            // stops, so any other entries in the selection are ignored.
                            if (selectedVsChnList.get(i) == -1) {
                                selectFileNames.addAll(allFileNames);
                                selectVsChns.addAll(allVsChns);
                                break;
                            } else {
                                for (int j = 0; j < allVsChns.size(); j++) {
                                    // Objects.equals compares the boxed Integer values. With ==
                                    // the compare would be by reference and could miss channels
                                    // outside the Integer cache.
                                    if (Objects.equals(allVsChns.get(j), selectedVsChnList.get(i))) {
                                        selectFileNames.add(allFileNames.get(j));
                                        selectVsChns.add(allVsChns.get(j));
                                        break;
                                    }
                                }
                            }
                        }
                        int downloadResult = downloadUCloudRec(finalDownloadHostStr, uCloudRecFileInfo, videoFilePath, selectFileNames, selectVsChns);
                        dealWithDownloadRecFileResult(uCloudRecFileInfo, downloadResult);
                    }
                });
                dialog.show();
                // The dialog is only shown here, so -12 means "deferred", not "refused". The real
                // download result comes later from onConfirm and goes to
                // dealWithDownloadRecFileResult rather than back to this caller.
                return -12;
            }
            return downloadUCloudRec(finalDownloadHostStr, uCloudRecFileInfo, videoFilePath, allFileNames, allVsChns);
        }
    }

    private int downloadUCloudRec(String downloadHostStr, UCloudRecFileInfo uCloudRecFileInfo, String videoFilePath, List<String> allFileNames, List<Integer> allVsChns){
        List<Integer> refreshUI = new ArrayList<>();
        // Mode argument: mVideoSplicing wins whenever it is positive; otherwise it is 1 in double
        // mode, 9 in treble mode, else 0. For example, mVideoSplicing 0 in treble mode passes 9.
        int downloadResult = HttpDownloader.getInstance().downloadUCloudRecordFile2(mActivity, downloadHostStr, uCloudRecFileInfo, mVideoSplicing > 0 ? (mVideoSplicing) : (isDoubleMode() ? 1 : (isTrebleMode() ? 9 : 0)), mVsPos, !mIsDevSpliceDoubleChannel, videoFilePath, allFileNames, allVsChns, new IHttpDownloadCallback() {
            @Override
            public void onDownload(int state, int progress, String[] filePaths) {
                LogUtil.i("ReplayCloudFragment", "onDownload state = " + state + " progress = " + progress);
                switch (state) {
                    // Callback states: 1 finished, 0 progress, -4 cancelled, 401 token rejected;
                    // anything else is a failure.
                    case 1: {
                        refreshDownloadRecStatus(1, 100, uCloudRecFileInfo);
                        if (filePaths != null) {
                            // The MP4 metadata is added only for recordings without slice info.
                            // Files from sliced recordings go straight to the media store and the
                            // success dialog.
                            if (null == uCloudRecFileInfo.getSliceInfoList()) {
                                UCloudRecFileJsonParse.DataBean dataBean = uCloudRecFileInfo.getDataBean();
                                boolean isThreeZoom4 = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                                int supportChannel = 0;
                                if (isThreeZoom4 && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                                    //查看该机器第一个支持zoom功能的通道
                                    for (int i = 0; i < 3; i++) {
                                        if (mDeviceInfo.getDevAbility().isSupportZoomCtrl(i)) {
                                            supportChannel = i;
                                            break;
                                        }
                                    }
                                }
                                for (int i = 0; i < filePaths.length; ++i) {
                                    String filePath = filePaths[i];
                                    int videoSplicing, vsChn;
                                    // Without device splicing, every file gets videoSplicing 0 and
                                    // vsChn 0. With splicing, all files share mVideoSplicing and
                                    // mVsPos.
                                    if (!mIsDevSpliceDoubleChannel) {
                                        videoSplicing = 0;
                                        vsChn = 0;
                                    } else {
                                        videoSplicing = mVideoSplicing;
                                        vsChn = mVsPos;
                                    }
                                    // 写入失败时再写一次
                                    if (HSMediaLibrary.AddUserInfoToMP4File(filePath, dataBean.getCam_type(), dataBean.getPano_center_x(), dataBean.getPano_center_y(), dataBean.getPano_radius(), DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()), dataBean.getRec_type(), videoSplicing, vsChn, isThreeZoom4, supportChannel) != 0) {
                                        HSMediaLibrary.AddUserInfoToMP4File(filePath, dataBean.getCam_type(), dataBean.getPano_center_x(), dataBean.getPano_center_y(), dataBean.getPano_radius(), DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()), dataBean.getRec_type(), videoSplicing, vsChn, isThreeZoom4, supportChannel);
                                    }
                                }
                            }
                            GlobalDefines.updateMediaStore(mActivity, filePaths);
                            List<String> filePathList = new ArrayList<>();
                            Collections.addAll(filePathList, filePaths);
                            showDownloadRecSuccessfulDialog(filePathList, uCloudRecFileInfo.getDownloadTitle());
                        }
                    }
                    break;
                    case 0:
                        refreshDownloadRecStatus(0, progress, uCloudRecFileInfo);
                        break;
                    case -4:
                        LogUtil.d("ReplayCloudFragment", "取消下载回调");
                        refreshDownloadRecStatus(-4, 0, uCloudRecFileInfo);
                        updateRecFileDownloadProgress(2, uCloudRecFileInfo);
                        break;
                    case 401:
                        mActivity.handleToken401();
                        break;
                    default:
                        refreshDownloadRecStatus(-1, 0, uCloudRecFileInfo);
                        refreshDownloadBtn();
                        // The toast is posted to the UI thread, whichever thread delivers the
                        // callback.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(mActivity.getResources().getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
                            }
                        });
                        break;
                }
            }
        });
        LogUtil.i("ReplayCloudFragment", "downloadResult = " + downloadResult);
        // 0 marks the file as downloading at 0%, and 1 marks it with status 3. -5 and -4 only show
        // a toast and leave the list status unchanged.
        if (downloadResult == 0) {
            refreshDownloadRecStatus(0, 0, uCloudRecFileInfo);
            refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
            refreshRecDownloadUpdateList(false, refreshUI);
            notifyAdapterInEventGroup();
        } else if (downloadResult == 1) {
            refreshDownloadRecStatus(3, 0, uCloudRecFileInfo);
            refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
            refreshRecDownloadUpdateList(false, refreshUI);
            notifyAdapterInEventGroup();
        } else if (downloadResult == -3) {
            mActivity.showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
            refreshDownloadRecStatus(1, 100, uCloudRecFileInfo);
            refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
            refreshRecDownloadUpdateList(false, refreshUI);
            notifyAdapterInEventGroup();
        } else if (downloadResult == -5) {
            mActivity.showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
        } else if (downloadResult == -4) {
            mActivity.showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
        } else {
            refreshDownloadRecStatus(-1, 0, uCloudRecFileInfo);
            refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
            refreshRecDownloadUpdateList(false, refreshUI);
            notifyAdapterInEventGroup();
        }
        refreshUI.clear();
        return downloadResult;
    }

    private void dealWithDownloadRecFileResult(UCloudRecFileInfo uCloudRecFileInfo, int result) {
        LogUtil.d("ReplayCloudFragment", "downloadRecFile result = " + result);
        switch (result) {
            // 0 and 1 both mean the request was accepted, so progress polling starts for either.
            case 0:
            case 1:
                // 请求顺利，继续等待下载回调
                cancelUpdateBeforeDownloadRec();
                updateRecFileDownloadProgress(1, uCloudRecFileInfo);
                startUpdateDownloadProgress();
                if (mIsPortrait && mIsTimeRulerMode) {
                    showTimeRulerDownloadProgressLayout();
                }
                refreshDownloadBtn();
                break;
            // Only -11 triggers a retry path by re-fetching the host list for the bucket. Every
            // other code, including -12 from the dialog path, is ignored here.
            case -11:
                // 下载服务器地址为空，重新获取
                getTargetBucketIndexHostList(1, uCloudRecFileInfo.getDataBean(), uCloudRecFileInfo.getDataBean().getBucket_index(), 0, uCloudRecFileInfo.getPosition());
                break;
            default:
                break;
        }
    }

    /**
     * 刷新对应录像文件的下载状态
     *
     * @param downloadStatus      下载状态
     * @param downloadStatusValue downloadStatus 对应状态的属性值, 下载中时为下载进度
     * @param uCloudRecFileInfo   对应录像文件的对象
     */
    private void refreshDownloadRecStatus(int downloadStatus, int downloadStatusValue, UCloudRecFileInfo uCloudRecFileInfo) {
        int recID = uCloudRecFileInfo.getDataBean().getId();
        int recPosition = uCloudRecFileInfo.getPosition();
        LogUtil.d("ReplayCloudFragment", "refreshDownloadRecStatus status = " + downloadStatus + "\nprogress = " + downloadStatusValue + "\ndownloadRecID = " + recID + "\ndownloadRecPosition = " + recPosition);

        boolean isFind = false;
        // The stored position is tried first but checked against the id, because the list may have
        // been reloaded since the download started.
        if (recPosition >= 0 && recPosition < mPeriodRecInfoList.size()) {
            UCloudRecFileInfo info = mPeriodRecInfoList.get(recPosition);
            if (info != null && info.getDataBean().getId() == recID) {
                info.setDownloadStatus(downloadStatus);
                info.setDownloadProgress(downloadStatusValue);
                isFind = true;
            }
        }
        // Falls back to a linear search by id. If no entry matches, the status update is dropped.
        if (!isFind) {
            for (UCloudRecFileInfo info : mPeriodRecInfoList) {
                LogUtil.d("ReplayCloudFragment", "原position找不到对应的文件进行刷新 进行遍历查找 recID = " + info.getDataBean().getId());
                if (info.getDataBean().getId() == recID) {
                    info.setDownloadStatus(downloadStatus);
                    info.setDownloadProgress(downloadStatusValue);
                    break;
                }
            }
        }
    }

    /**
     * 分享云录像文件
     */
    private void shareRecFile() {
        // An out-of-range mRecListPosition does nothing, so no loading dialog appears.
        if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {
            UCloudRecFileInfo info = mPeriodRecInfoList.get(mRecListPosition);
            getUCloudRecFileShareLink(info, null);
        }
    }

    private void getUCloudRecFileShareLink(final UCloudRecFileInfo uCloudRecFileInfo, final UCloudRecFileShareDialog.OnOperation onOperation) {
        int cloudEffectColor = SPUtil.getLastCloudReplayMode(mActivity, mDeviceID);
        // Mode 0 uses the animated loading asset; any other mode uses the default loader.
        // Cancelling either one cancels the pending share-link request.
        if(cloudEffectColor == 0){
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetUcloudRecShareLink();
                }
            });
        }else{
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetUcloudRecShareLink();
                }
            });
        }
        final String deviceName;
        // A device missing from the local database is shared with an empty name.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(uCloudRecFileInfo.getDataBean().getDevice_id());
        if (deviceInfo != null) {
            deviceName = deviceInfo.getStrName();
        } else {
            deviceName = "";
        }
        LogUtil.i("ReplayCloudFragment", "getUCloudRecFileShareLink deviceName = " + deviceName);
        OkHttpUtil.getUcloudRecShareLink(mActivity, uCloudRecFileInfo.getDataBean().getDate(), uCloudRecFileInfo.getDataBean().getDevice_id(), uCloudRecFileInfo.getDataBean().getTime(), uCloudRecFileInfo.getDataBean().getRec_time_length(), uCloudRecFileInfo.getDataBean().getBucket_index(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ReplayCloudFragment", "getUCloudRecFileShareLink onFailure exception: " + e.toString());
                // A cancelled call reports nothing, because the user already dismissed the loading
                // dialog.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // The body is read once here and is consumed after this call.
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData)) {
                        if (!call.isCanceled()) {
                            LogUtil.d("ReplayCloudFragment", "getUCloudRecFileShareLink onResponse responseData: " + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                // getInt throws when "result" or "error_code" is missing. That
                                // lands in the catch below and is reported as -1.
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    // The dialog is shown through the fragment handler so it runs
                                    // on the handler's thread, not the OkHttp callback thread.
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissLoadingDialog();
                                            mActivity.showUCloudRecFileShareDialog(jsonObject.optString("link"), deviceName, uCloudRecFileInfo.getDataBean().getImage_link(),
                                                    jsonObject.optString("mini_program_link"), jsonObject.optInt("mini_program_switch"), onOperation);
                                        }
                                    });
                                } else {
                                    // The server error code is forwarded unchanged. Local failures
                                    // use -1.
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e("ReplayCloudFragment", "getUCloudRecFileShareLink onResponse exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errCode) {
                sendMsg(10316, 10001, errCode);
            }
        });
    }
}
