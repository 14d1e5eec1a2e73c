package com.ralnoto.v380pro.fragments;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.cloudStorage.DownloadConfigCache;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.UCloudRecCatalogActivity;
import com.ralnoto.v380pro.adapters.CloudVideoImageListAdapter;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.NewCloudStorageDeviceMenuInfo;
import com.ralnoto.v380pro.entities.NewCloudStorageRecThumbnailInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.BuckListJsonParse;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.NewCloudStorageDeviceMenuDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {

    private NewCloudStoragePlanInfoJsonParse mNewCloudStoragePlanInfoData = null;
    private HomePageActivity mActivity;
    private List<NewCloudStorageDeviceMenuInfo> mDeviceMenuInfoList = null;
    private final ArrayList<NewCloudStorageRecThumbnailInfo> deviceInfoList = new ArrayList<>();
    private String host = "";
    private long mS3RecentRequestGeneration;
    private boolean mS3RecentPageHidden;

    /**
     * Snapshot taken when an S3 token request starts. It is checked again by isS3RequestCurrent on
     * the main thread, so a reply that arrives after the page or device changed drops no stale
     * result into the UI.
     */
    private static final class S3RequestContext {
        final long generation;
        final int deviceId;
        final int userId;
        final int appMode;
        final String userToken;
        final List<Integer> bucketIds;

        /**
         * User id, app mode and access token are read from GlobalDefines now, not when the reply
         * arrives. A later login change therefore cannot alter which token this request was sent
         * with.
         */
        S3RequestContext(long generation, int deviceId, List<Integer> bucketIds) {
            this.generation = generation;
            this.deviceId = deviceId;
            this.userId = GlobalDefines.sLoginUserId;
            this.appMode = GlobalDefines.sAPPMode;
            this.userToken = GlobalDefines.sAccessToken;
            // Copied so that later changes to the caller's list do not change the ids this request
            // stands for.
            this.bucketIds = new ArrayList<>(bucketIds);
        }
    }

    private NewCloudStoragePlanInfoJsonParse.Data mCurrentBoundDeviceData = null;
    private int mCurrentDeviceID = 0;
    private OperationType mOperationType = OperationType.ALL_VIDEO;
    private enum OperationType {
        ALL_VIDEO,
        GET_THUMBNAIL,
    }

    private boolean isShow = false;

    /**
     * Rebuilds the menu list from scratch on every call. Bound devices come first with service
     * status 1, then unbound ones with status 0 and their expiry. isShow stays true until the
     * dialog is dismissed.
     */
    private void showDeviceMenuDialog() {
        isShow = true;
        LogUtil.d("NewCloudStorageFragment", "showDeviceMenuDialog");

        if (mDeviceMenuInfoList == null) {
            mDeviceMenuInfoList = new ArrayList<>();
        }

        if (!mDeviceMenuInfoList.isEmpty()) {
            mDeviceMenuInfoList.clear();
        }

        // Stays 0 when no device is bound, so the dialog gets 0 as the current id.
        int currentDeviceID = 0;

        if (mCurrentBoundDeviceData != null) {
            currentDeviceID = mCurrentBoundDeviceData.getDeviceID();
        }

        LogUtil.d("NewCloudStorageFragment", "showDeviceMenuDialog currentDeviceID = " + currentDeviceID);

        if (mNewCloudStoragePlanInfoData != null) {
            if (mNewCloudStoragePlanInfoData.getData() != null && !mNewCloudStoragePlanInfoData.getData().isEmpty()) {
                for (NewCloudStoragePlanInfoJsonParse.Data data : mNewCloudStoragePlanInfoData.getData()) {
                    NewCloudStorageDeviceMenuInfo item = new NewCloudStorageDeviceMenuInfo();
                    final int deviceID = data.getDeviceID();
                    String nickName = data.getNickname();
                    item.setDeviceID(deviceID);
                    // An empty or null nickname falls back to the id as text. For example, id
                    // 12345 with no nickname is shown as "12345".
                    item.setDeviceName(TextUtils.isEmpty(nickName) ? String.valueOf(deviceID) : nickName);
                    item.setServiceInfo(data);
                    item.setServiceStatus(1);
                    mDeviceMenuInfoList.add(item);
                }
            }

            if (mNewCloudStoragePlanInfoData.getDataUnBind() != null && !mNewCloudStoragePlanInfoData.getDataUnBind().isEmpty()) {
                for (NewCloudStoragePlanInfoJsonParse.UnBindData data : mNewCloudStoragePlanInfoData.getDataUnBind()) {
                    NewCloudStorageDeviceMenuInfo item = new NewCloudStorageDeviceMenuInfo();
                    final int deviceID = data.getDeviceID();
                    String nickName = data.getNickname();
                    item.setDeviceID(deviceID);
                    item.setDeviceName(TextUtils.isEmpty(nickName) ? String.valueOf(deviceID) : nickName);
                    item.setExpire(data.getExpire());
                    item.setServiceStatus(0);
                    mDeviceMenuInfoList.add(item);
                }
            }
        }

        LogUtil.d("NewCloudStorageFragment", "showDeviceMenuDialog mDeviceMenuInfoList size = " + mDeviceMenuInfoList.size());

        NewCloudStorageDeviceMenuDialog menuDialog = new NewCloudStorageDeviceMenuDialog(mActivity, currentDeviceID, mDeviceMenuInfoList, new NewCloudStorageDeviceMenuDialog.OnMenuItemClickedListener() {
            @Override
            public void onItemClicked(NewCloudStorageDeviceMenuInfo info) {
                LogUtil.d("NewCloudStorageFragment", "NewCloudStorageDeviceMenuDialog onItemClicked");
                refreshViewAfterSwitchDevice(info);
            }
        });
        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        menuDialog.show();
    }

    /**
     * mOperationType is recorded before the request. The host list reply path sends the same
     * message either way, so this field is what later tells the two operations apart.
     */
    private void startGetUCloudRecHostList(OperationType operationType) {
        mOperationType = operationType;
        LogUtil.d("NewCloudStorageFragment", "startGetUCloudRecHostList mOperationType = " + mOperationType);

        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // Thumbnail fetches run without a loading dialog. Only the ALL_VIDEO path blocks the
            // screen.
            boolean isShowLoading = mOperationType != OperationType.GET_THUMBNAIL;

            LogUtil.i("NewCloudStorageFragment", "startGetUCloudRecHostList isShowLoading = " + isShowLoading);

            if (isShowLoading) {
                mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        cancelGetUCloudRecHostList();
                    }
                });
            }

            OkHttpUtil.getUCloudRecHostList(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("NewCloudStorageFragment", "getUCloudRecHostList onFailure exception: " + e.toString());
                    // A call cancelled from the loading dialog reports nothing, so cancelling
                    // never shows an error.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d("NewCloudStorageFragment", "getUCloudRecHostList onResponse");

                    if (!response.isSuccessful()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }

                    String responseData = response.body() != null ? response.body().string() : null;

                    // The body is read before the cancel check. A call cancelled while its body
                    // was being read still ends here without a message.
                    if (call.isCanceled() || TextUtils.isEmpty(responseData)) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }

                    LogUtil.i("NewCloudStorageFragment", "getUCloudRecHostList responseData : " + responseData);

                    try {
                        Gson gson = new Gson();
                        UCloudRecHostListJsonParse jsonResult = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);

                        if (jsonResult != null) {
                            int result = jsonResult.getResult();
                            int errorCode = jsonResult.getError_code();

                            // Both fields must be zero. With result 1 and error_code 0, the
                            // failure message carries error code 0.
                            if (result != 0 || errorCode != 0) {
                                sendFailureMsg(errorCode);
                                return;
                            }

                            if (jsonResult.getData() != null) {
                                GlobalDefines.addBucketHostData(jsonResult.getData());
                                // Kept for startGetRecordThumbnail, which sends it as the host of
                                // its request.
                                host = jsonResult.getData().getList();
                            } else {
                                sendFailureMsg(-1);
                                return;
                            }

                            // Success and failure share the first argument 10309 and differ in the
                            // second. The loading flag travels in the message object.
                            sendMsg(10309, 10000, errorCode, Boolean.valueOf(isShowLoading));
                        } else {
                            sendFailureMsg(-1);
                        }
                    } catch (JsonSyntaxException e) {
                        LogUtil.e("NewCloudStorageFragment", "getUCloudRecHostList catch exception: " + e.toString());
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    NewCloudStorageFragment.this.sendMsg(10309, 10001, errorCode, Boolean.valueOf(isShowLoading));
                }
            });
        } else {
            mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }
    }

    private void cancelGetUCloudRecHostList() {
        OkHttpUtil.cancelGetUCloudRecHostList();
    }

    /**
     * Does nothing when the view is gone, the page is hidden, did is no longer the current device,
     * or there are no buckets. In those cases no dialog is shown and no request is sent.
     */
    private void startGetUCloudS3Token(OperationType operationType, int did, String s3Url, List<BuckListJsonParse> buckListList) {
        LogUtil.d("NewCloudStorageFragment", "startGetUCloudS3Token() called with: operationType = [" + operationType + "], s3Url = [" + s3Url + "], buckListList = [" + buckListList + "]");

        if (binding == null) {
            return;
        }
        if (mS3RecentPageHidden || did != mCurrentDeviceID) {
            return;
        }
        if (buckListList == null || buckListList.isEmpty()) {
            return;
        }

        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            LogUtil.e("NewCloudStorageFragment", "startGetUCloudS3Token: network err.");
            mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }

        boolean isShowLoading = operationType != OperationType.GET_THUMBNAIL;

        LogUtil.i("NewCloudStorageFragment", "startGetUCloudS3Token: isShowLoading = " + isShowLoading);

        if (isShowLoading) {
            mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    cancelGetUCloudS3Token();
                }
            });
        }

        // Removes duplicate ids and keeps the order of first appearance. For example, ids [3, 5,
        // 3] become [3, 5].
        List<Integer> buckIdList = new ArrayList<>();
        for (BuckListJsonParse buckListJsonParse : buckListList) {
            if (!buckIdList.contains(buckListJsonParse.getId())) {
                buckIdList.add(buckListJsonParse.getId());
            }
        }
        LogUtil.d("NewCloudStorageFragment", "startGetUCloudS3Token: buckIdList=" + buckIdList);

        final S3RequestContext requestContext =
                new S3RequestContext(mS3RecentRequestGeneration, did, buckIdList);
        // Copied so the DeviceS3Info built on the OkHttp thread is not affected by later changes
        // to the caller's list.
        final List<BuckListJsonParse> buckList = new ArrayList<>(buckListList);

        OkHttpUtils.getS3Token(s3Url, requestContext.userToken, requestContext.bucketIds, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("NewCloudStorageFragment", "startGetUCloudS3Token-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                sendFailureMsg(call, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", "startGetUCloudS3Token-onResponse() called with: call = [" + call + "], response = [" + response + "]");

                // A cancelled call returns before its body is read or any message is posted.
                if (call.isCanceled()) {
                    return;
                }

                if (!response.isSuccessful()) {
                    sendFailureMsg(call, -1);
                    return;
                }

                String responseData = response.body() != null ? response.body().string() : null;
                LogUtil.d("NewCloudStorageFragment", "startGetUCloudS3Token-onResponse: responseData=" + responseData);

                if (responseData == null || responseData.isEmpty()) {
                    sendFailureMsg(call, -1);
                    return;
                }

                S3TokenJsonParse s3TokenJsonParse;
                try {
                    s3TokenJsonParse = new Gson().fromJson(responseData, S3TokenJsonParse.class);
                } catch (JsonSyntaxException ignore) {
                    s3TokenJsonParse = null;
                }

                if (s3TokenJsonParse == null) {
                    sendFailureMsg(call, -1);
                    return;
                }

                // Only code 7800 counts as success. Any other code is passed on unchanged to
                // handleGetS3TokenFailure.
                if (s3TokenJsonParse.getCode() != 7800) {
                    sendFailureMsg(call, s3TokenJsonParse.getCode());
                    return;
                }

                if (s3TokenJsonParse.getData() == null) {
                    sendFailureMsg(call, -1);
                    return;
                }

                // The download config is cached before the bucket list is checked. It is kept even
                // when an empty bucket list then ends in failure.
                DownloadConfigCache.getInstance().cacheConfig(s3TokenJsonParse.getData().getDownloadConfig());
                if (s3TokenJsonParse.getData().getBucketList() == null || s3TokenJsonParse.getData().getBucketList().isEmpty()) {
                    sendFailureMsg(call, -1);
                    return;
                }

                DeviceS3Info deviceS3Info = new DeviceS3Info();
                deviceS3Info.setDid(did);
                deviceS3Info.setS3Url(s3Url);
                deviceS3Info.setBuckList(buckList);
                deviceS3Info.setBucketConfigList(s3TokenJsonParse.getData().getBucketList());

                // Checked again because the call may have been cancelled while the body was being
                // parsed.
                if (call.isCanceled()) {
                    return;
                }

                // The device lookup may touch the database, so it runs here on the OkHttp thread
                // and not in the posted runnable. It is done only for thumbnails, and it may be
                // null.
                final DeviceInfo streamTimezoneDeviceInfo =
                        operationType == OperationType.GET_THUMBNAIL
                                ? findS3TimezoneDevice(requestContext.deviceId)
                                : null;

                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(() -> {
                        // Checked again on the main thread. The page, device or generation may
                        // have changed between the post and the run.
                        if (!isS3RequestCurrent(requestContext) || call.isCanceled()) {
                            return;
                        }
                        if (isShowLoading) {
                            mActivity.dismissLoadingDialog();
                        }
                        if (operationType == OperationType.GET_THUMBNAIL) {
                            getS3RecentRecList(deviceS3Info, streamTimezoneDeviceInfo,
                                    requestContext);
                        } else {
                            UCloudRecCatalogActivity.actionStart(mActivity,
                                    2,
                                    requestContext.deviceId,
                                    deviceS3Info);
                        }
                    });
                }
            }

            // Failures of cancelled or outdated requests are dropped. They neither dismiss the
            // dialog nor reach handleGetS3TokenFailure.
            private void sendFailureMsg(Call call, int errorCode) {
                if (call.isCanceled()) {
                    return;
                }

                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(() -> {
                        if (!isS3RequestCurrent(requestContext) || call.isCanceled()) {
                            return;
                        }
                        if (isShowLoading) {
                            mActivity.dismissLoadingDialog();
                        }

                        handleGetS3TokenFailure(errorCode);
                    });
                }
            }
        });
    }

    private void cancelGetUCloudS3Token() {
        OkHttpUtils.cancelGetS3Token();
    }

    /**
     * Failures here are only logged and never shown to the user. The list and view change only on
     * a reply whose result is 200, a different success value from the host list's 0.
     */
    private void startGetRecordThumbnail() {
        LogUtil.i("NewCloudStorageFragment", "startGetRecordThumbnail");
        OkHttpUtil.getUserUCloudImageInfo(GlobalDefines.sLoginUserId, host, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NewCloudStorageFragment", "startGetRecordThumbnail onFailure exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", "startGetRecordThumbnail onResponse");

                if (!response.isSuccessful()) {
                    return;
                }

                String responseData = response.body() != null ? response.body().string() : null;

                if (TextUtils.isEmpty(responseData)) {
                    return;
                }

                LogUtil.i("NewCloudStorageFragment", "startGetRecordThumbnail onResponse responseData: " + responseData);

                try {
                    JSONObject jObj = new JSONObject(responseData);
                    int result = jObj.optInt("result");
                    LogUtil.i("NewCloudStorageFragment", "result = " + result);

                    if (result != 200) {
                        return;
                    }
                    // The old list is cleared before the new one is built. If parsing throws
                    // later, the list stays partly filled and no refresh is posted.
                    deviceInfoList.clear();
                    JSONObject data = jObj.optJSONObject("data");

                    // A missing "data" object or a key that is not a number throws. The catch
                    // below handles both.
                    for (Iterator<String> iterator = data.keys(); iterator.hasNext(); ) {
                        String deviceID = iterator.next();
                        LogUtil.i("NewCloudStorageFragment", "startGetRecordThumbnail onResponse deviceId = " + deviceID);
                        NewCloudStorageRecThumbnailInfo item = new NewCloudStorageRecThumbnailInfo();
                        JSONObject deviceItemObj = data.getJSONObject(deviceID);

                        LogUtil.e("NewCloudStorageFragment", "startGetRecordThumbnail onResponse device info: " + deviceItemObj.toString());
                        item.setDeviceID(Integer.parseInt(deviceID));
                        item.setDays(deviceItemObj.optString("days"));
                        JSONArray dataArray = deviceItemObj.optJSONArray("items");

                        if (dataArray != null) {
                            for (int j = 0; j < dataArray.length(); j++) {
                                JSONObject elementObj = dataArray.optJSONObject(j);
                                CloudVideoImageListAdapter.ItemInfo recImageInfo = new CloudVideoImageListAdapter.ItemInfo();
                                recImageInfo.setId(elementObj.optInt("id"));
                                recImageInfo.setDeviceID(deviceID);
                                recImageInfo.setTime(elementObj.optInt("rec_time"));
                                recImageInfo.setImageUrl(elementObj.optString("image_url"));
                                item.getDataList().add(recImageInfo);
                            }
                            // Sorted by ItemInfo's natural order, once per device.
                            Collections.sort(item.getDataList());
                        }

                        deviceInfoList.add(item);
                    }

                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshThumbnailView();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("NewCloudStorageFragment", "startGetRecordThumbnail onResponse catch exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Looks in the in-memory device list first and falls back to the database. Any exception gives
     * null.
     */
    private DeviceInfo findS3TimezoneDevice(int deviceId) {
        try {
            DeviceInfo deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId);
            return deviceInfo != null ? deviceInfo : DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId);
        } catch (Exception e) {
            LogUtil.e("NewCloudStorageFragment", "读取云录像设备信息失败，使用已有时区缓存或手机时区：did=" + deviceId + ", e=" + e);
            return null;
        }
    }

}
