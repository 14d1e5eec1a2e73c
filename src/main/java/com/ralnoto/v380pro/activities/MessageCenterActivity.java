/*
 * Drives a screen that merges three independent server results into one list: account messages, an
 * app update notice and per-device firmware (OTA) updates. refreshData starts all three requests
 * at once, and each callback reports back through sendMsg with its own code (10134, 10163, 10174),
 * which handleMessage switches on to clear the matching in-flight flag. notifyData only dismisses
 * the loading dialog and chooses between the list and the empty layout once all three flags are
 * false. Taps on list rows lead either to other screens or to follow-up requests (share
 * accept/reject, payment link), whose results come back through the same handleMessage path.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.BatchCheckOtaResponse;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.OtaInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.MessageAdapter;
import com.ralnoto.v380pro.databinding.ActivityMessageCenterBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.DownloadInfo;
import com.ralnoto.v380pro.entities.JsonData;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.MessageJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.updata.DownloadIntentService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Message center screen; the three lists shown by mMessageAdapter are owned here and only refilled
 * on the handler, while network work runs in OkHttp callbacks or a background thread.
 */
public class MessageCenterActivity extends BaseActivity<ActivityMessageCenterBinding> {

    private static final String TAG = "MessageCenterActivity";
    /**
     * Backing list handed to the adapter by reference, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<MessageJsonParse.DataBean> mMessageListData = new ArrayList<>();
    /**
     * OTA rows for the adapter, also shared by reference and refilled in place from
     * batchCheckDeviceOTA.
     */
    private List<OtaInfo> mOtaListData = new ArrayList<>();
    private MessageAdapter mMessageAdapter = null;
    /**
     * The three in-flight flags act as a join: each is set when its request starts and cleared in
     * handleMessage, and notifyData does nothing while any is still true.
     */
    private boolean isRequestingMessage = false;
    private boolean isRequestingOta = false;
    private boolean isRequestingUpdate = false;
    /**
     * Set by the app update check; notifyData counts a pending app update as content, so the list
     * stays visible even when both other lists are empty.
     */
    private boolean sIsHaveAppUpdate = false;
    /**
     * Starts false so the first onResume after creation does not fetch a second time; onStop sets
     * it so that returning to the screen reloads.
     */
    private boolean mIsNeedRefreshMsg = false;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent savedInstanceStateIntent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.cloud_video_message_center));
        initRecycleView();
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume mIsNeedRefreshMsg = " + mIsNeedRefreshMsg);
        if (mIsNeedRefreshMsg) {
            mIsNeedRefreshMsg = false;
            refreshData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop");
        mIsNeedRefreshMsg = true;
        GlobalDefines.isOverflow = false;
    }

    /**
     * Either shows the empty layout straight away or starts all three requests; in mode 0 no
     * request is made and the flags stay false.
     */
    private void refreshData() {
        if (GlobalDefines.sAPPMode == 0) {
            binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
            binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
            binding.clMessageEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            // Cancelling the loading dialog cancels all three outstanding requests together.
            showLoadingDialog(false, "", () -> {
                OkHttpUtil.cancelGetMessage();
                OkHttpUtils.cancelBatchCheckDeviceOTA();
                OkHttpUtil.cancelCheckAppUpdate();
            });
            GlobalDefines.isOverflow = false;
            // The three calls may complete in any order; notifyData waits until all three flags
            // are false.
            getMessageList();
            checkAppUpdate();
            batchCheckDeviceOTA();
        }
    }

    /**
     * Join point for the three requests: it returns early while any flag is set, so only the last
     * request to finish updates the UI.
     */
    private void notifyData() {
        // For example, if the message list returns first, isRequestingMessage is already false but
        // isRequestingOta is still true, so the dialog stays up until case 10174 runs.
        if (isRequestingMessage || isRequestingOta || isRequestingUpdate) {
            return;
        }
        dismissLoadingDialog();

        if (binding.swipeToLoadMessageLayout.isRefreshing()) {
            binding.swipeToLoadMessageLayout.setRefreshing(false);
        }
        if (mMessageAdapter != null)
            mMessageAdapter.notifyDataSetChanged();
        // The empty layout is shown only when there are no messages, no OTA rows and no app
        // update; any one of them keeps the list visible.
        if (mMessageListData.isEmpty() && mOtaListData.isEmpty() && !sIsHaveAppUpdate) {
            showToast(getResources().getString(R.string.str_my_message_data_empty), Toast.LENGTH_SHORT);
            binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
            binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
            binding.clMessageEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerEmptySupportRecyclerView.setVisibility(View.VISIBLE);
            binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
            binding.clMessageEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_common_loading_failure_reload};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_common_loading_failure_reload) {
            refreshData();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        String sShareType = "";
        int sShareID;
        int sShareDeviceID;
        switch (msg.what) {
            // Message list result: the flag is cleared before notifyData so the join check can
            // pass.
            case 10134:
                isRequestingMessage = false;
                if ((msg.arg1 == 10000)) {
                    notifyData();
                } else {
                    handleGetMessageFailure(msg.arg2);
                }
                break;
            // Payment link result from getH5PayLink; the link arrives in msg.obj as a String.
            case 10115:
                dismissLoadingDialog();
                if ((msg.arg1 == 10000)) {
                    String sLink = (String) msg.obj;
                    // getH5PayLink only posts success with a non-empty link, so the else branch
                    // covers any other sender of this code.
                    if (!sLink.equals("")) {
                        if (GlobalConfiguration.sIsV380Pro) {
                            if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                                // A negative brain_last_days or brain_type 10 selects the page
                                // variant that includes the AI service; when the plan info is null
                                // the previous static value is kept.
                                if (GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_last_days() < 0 || GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_type() == 10) {
                                    H5PayActivity.isAIServiceIncludingPage = true;
                                } else {
                                    H5PayActivity.isAIServiceIncludingPage = false;
                                }
                            }
                            H5PayActivity.actionStart(this, sLink, 1);
                        } else {
                            // Outside this build the link opens in an external viewer; the two
                            // global flags are set before leaving the app.
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent sIntent = new Intent(Intent.ACTION_VIEW);
                            Uri sUri = Uri.parse(sLink);
                            sIntent.setData(sUri);
                            startActivity(sIntent);
                        }
                        // The screen closes after either route opens the payment page.
                        finish();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                } else if (msg.arg1 == 10001) {
                    // A 401 goes to the base class token handling; any other failure code shows a
                    // generic network error toast.
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }
                break;
            // Share accept/reject result; on success the home page is flagged to reload shared
            // device data.
            case 10135:
                dismissLoadingDialog();
                if ((msg.arg1 == 10000)) {
                    HomePageActivity.sIsFirstLoadShareMsgOrAddShareDevice = true;
                    Bundle sData = msg.getData();
                    if (sData != null) {
                        // Missing keys fall back to an empty type and zero ids, and an empty type
                        // takes the rejected branch.
                        sShareType = sData.getString("KEY_SHARE_TYPE", "");
                        sShareID = sData.getInt("KEY_SHARE_ID", 0);
                        sShareDeviceID = sData.getInt("KEY_SHARE_DEVICE_ID", 0);
                    } else {
                        sShareID = 0;
                        sShareDeviceID = 0;
                    }

                    // Only the exact type "add" counts as accepted; any other value shows the
                    // rejected toast.
                    if ("add".equals(sShareType)) {
                        showToast(getResources().getString(R.string.device_add_success), Toast.LENGTH_SHORT);
                    } else {
                        showToast(getResources().getString(R.string.share_rejected), Toast.LENGTH_SHORT);
                    }

                    // After an accepted share the user device list is reloaded first, and the
                    // add-device flow with mode 43 opens only if that reload succeeds; otherwise
                    // the messages are simply refreshed.
                    if ("add".equals(sShareType)) {
                        final int sFinalShareDeviceID = sShareDeviceID;
                        startUpdateUserDeviceList(true, new UpdateUserDeviceListCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                LogUtil.d(TAG, "startUpdateUserDeviceList onFinish() called with: success = [" + success + "]");
                                if (success) {
                                    AddDeviceActivity.actionStart(MessageCenterActivity.this, 43, sFinalShareDeviceID, "", "");
                                } else {
                                    refreshData();
                                }
                            }
                        });
                    } else {
                        refreshData();
                    }
                } else {
                    handleShareOperationFailure(msg.arg2);
                }
                break;
            // App update result: the adapter's update flag is refreshed from sIsHaveAppUpdate
            // before the join check, and it is set before this message is sent in checkAppUpdate.
            case 10163:
                isRequestingUpdate = false;
                mMessageAdapter.setHaveUpdate(sIsHaveAppUpdate);
                notifyData();
                break;
            // OTA result: only the flag is cleared here because mOtaListData was already refilled
            // before this code was sent.
            case 10174:
                isRequestingOta = false;
                notifyData();
                break;
            default:
                break;
        }
    }

    /**
     * Handles a failed message list request; only the default branch leaves the loading state
     * without passing through notifyData.
     */
    private void handleGetMessageFailure(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            // Error 28005 is treated like an empty result: it goes through the normal join in
            // notifyData instead of showing the failure layout.
            case 28005:
                notifyData();
                break;
            // Any other code, including the -1 used for network, parse and HTTP errors, hides both
            // the list and the empty layout and shows the reload layout.
            default:
                dismissLoadingDialog();
                binding.swipeToLoadMessageLayout.setRefreshing(false);
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
                binding.clMessageEmptyLayout.setVisibility(View.GONE);
                showToast(getResources().getString(R.string.str_my_message_load_message_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Handles a failed share operation; 28005 gets its own toast, and every other code other than
     * 401 gets the generic failure toast.
     */
    private void handleShareOperationFailure(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            case 28005:
                showToast(getResources().getString(R.string.str_my_message_handle_record_not_found), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getResources().getString(R.string.str_my_message_handle_failed), Toast.LENGTH_SHORT);
                break;
        }
    }


    /**
     * Opens this screen with no extras; nothing is read from the intent.
     */
    public static void actionStart(Context context) {
        Intent sIntent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(sIntent);
    }

    /**
     * Wires the adapter to the shared lists and routes each adapter callback to a handler in this
     * class.
     */
    private void initRecycleView() {
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Receives the current value of sIsHaveAppUpdate (false at creation); later values reach
        // the adapter through setHaveUpdate in handleMessage.
        mMessageAdapter = new MessageAdapter(MessageCenterActivity.this, mMessageListData, sIsHaveAppUpdate, mOtaListData, new MessageAdapter.OnClickCallBack() {
            @Override
            public void onOperationClick(int type, int deviceID) {
                LogUtil.i(TAG, "run: onOperationClick -> type = " + type + ", deviceID = " + deviceID);
                handleMessageClick(type, deviceID);
            }

            @Override
            public void onShareDeviceClick(final int shareID, String deviceID, String operationType) {
                LogUtil.i(TAG, "run: onShareDeviceClick -> shareID = " + shareID + ", deviceID: " + deviceID + ", operationType = " + operationType);
                handleShareDevice(shareID, deviceID, operationType);
            }

            @Override
            public void onUpdateClick() {
                LogUtil.i(TAG, "run: onUpdateClick  ");
                updateStart();
            }

            @Override
            public void onOtaClick(boolean isConfirm, OtaInfo otaInfo) {

                // Confirm sends the device to the home page for its update and closes this screen,
                // but only when the device is found in the database; otherwise nothing happens.
                if (isConfirm) {
                    DeviceInfo deviceFromDBByDevID = DeviceManager.getInstance().getDeviceFromDBByDevID(otaInfo.getDev_id());
                    if (deviceFromDBByDevID != null) {
                        Intent intent = new Intent(MessageCenterActivity.this, HomePageActivity.class);
                        intent.putExtra("KEY_OTA_DEVICE", deviceFromDBByDevID);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Dismissing records the ignored version for that device, and only if that
                    // succeeds is the home page told to rebuild its OTA list.
                    boolean b1 = DeviceManager.getInstance().ignoreOtaVersionForDevID(otaInfo.getDev_id(), otaInfo.getVersion());
                    if (b1) {
                        AppCompatActivity topActivity = ActivityManager.getActivityManager().findActivity(HomePageActivity.class.getName());
                        if (topActivity instanceof HomePageActivity) {
                            ((HomePageActivity) topActivity).isNeedRefreshOtaList = true;
                        }
                    }


                }
            }

            @Override
            public void onNewCloudStorageRenewClick(int deviceType) {
                GlobalDefines.sFromEnter = 4;
                LogUtil.d("CloudClicked", "onNewCloudStorageRenewClick sFromEnter = " + GlobalDefines.sFromEnter);
                goToNewCloudStoragePurchasePage(MessageCenterActivity.this, deviceType);
            }
        });


        binding.recyclerEmptySupportRecyclerView.setAdapter(mMessageAdapter);

        // Pull-to-refresh runs the same three-request refresh; notifyData stops the spinner when
        // all three finish.
        binding.swipeToLoadMessageLayout.setOnRefreshListener(() -> refreshData());
    }

    /**
     * Chooses how to install an app update from the values checkAppUpdate stored in the
     * "v380.updata" preferences.
     */
    private void updateStart() {
        SharedPreferences sSharedPreferences = getSharedPreferences("v380.updata", MODE_PRIVATE);
        int sUrl = sSharedPreferences.getInt("url_type", 0);
        // A missing url_type reads as 0, so, for example, url_type 0 or 10 downloads inside the
        // app and url_type 20 opens the stored url in a viewer.
        final boolean sUrlType = sUrl == 10 || sUrl == 0;
        if (GlobalConfiguration.sIsOversea) {
            //海外版跳转Google play
            Intent sIntent = new Intent(Intent.ACTION_VIEW);
            // With no stored link nothing is started, so the tap has no effect.
            String sGooglePlayLink = getSharedPreferences("v380.updata", MODE_PRIVATE).getString("url", "");
            if (!TextUtils.isEmpty(sGooglePlayLink)) {
                LogUtil.i(TAG, "showAppUpdateDialog onConfirmClick googlePlayLink: " + sGooglePlayLink);
                // Targets the Play Store app when it is installed; if it cannot handle the link
                // the package is cleared so any viewer can open it.
                if (Functions.isAppPackageInstall(activity(), "com.android.vending")) {
                    sIntent.setData(Uri.parse(sGooglePlayLink));
                    sIntent.setPackage("com.android.vending");
                    if (sIntent.resolveActivity(activity().getPackageManager()) == null) {
                        sIntent.setPackage(null);
                    }
                } else {
                    sIntent.setData(Uri.parse(sGooglePlayLink));
                }
                startActivity(sIntent);
            }
        } else {
            if (sUrlType) {
                startDownload();
            } else {
                Intent sIntent = new Intent(Intent.ACTION_VIEW);
                sIntent.setData(Uri.parse(sSharedPreferences.getString("url", "")));
                startActivity(sIntent);
            }
        }
    }

    /**
     * Runs again through the permission library once the download permission with this request
     * code is granted.
     */
    @AfterPermissionGranted(Constants.REQUEST_CODE_PERMISSION_DOWNLOAD_UPDATE_VERSION)
    private void startDownload() {
        startDownloadAppService(false, false);
    }

    /**
     * Fetches the message list in the device's language and reports through code 10134 in every
     * path except a cancelled call.
     */
    private void getMessageList() {
        LogUtil.d("WIFI_TAG", "52");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            String sLanguageCode = getResources().getString(R.string.common_language_code);
            // The flag is set only when a request is actually sent; the offline branch reports
            // failure at once, which clears it in handleMessage.
            isRequestingMessage = true;
            OkHttpUtil.getMessage(sLanguageCode, new Callback() {
                @Override
                public void onFailure(@NonNull Call sCall, @NonNull IOException e) {
                    LogUtil.e(TAG, "run: onFaulure -> exception: " + e.toString());
                    // Cancelled calls report nothing, since the dialog's cancel listener started
                    // the cancellation.
                    if (!sCall.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call sCall, @NonNull Response sResponse) throws IOException {
                    // The body can be read only once, so it is read into a string before the
                    // checks below use it.
                    if (sResponse.isSuccessful()) {
                        String sData = null;
                        if (sResponse.body() != null) {
                            sData = sResponse.body().string();
                        }
                        if (sData != null && !sCall.isCanceled()) {
                            LogUtil.i(TAG, "run: onResponse -> data: " + sData);
                            MessageJsonParse sMessageJsonParse = null;
                            try {
                                // Malformed JSON reports failure -1 and returns, so the list keeps
                                // its previous contents.
                                sMessageJsonParse = new Gson().fromJson(sData, MessageJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                LogUtil.e(TAG, "run: onResponse -> exception: " + e.toString());
                                e.printStackTrace();
                                sendFailureMsg(-1);
                                return;
                            }
                            if (sMessageJsonParse != null) {
                                final int sResult = sMessageJsonParse.getResult();
                                final int sErrorCode = sMessageJsonParse.getError_code();
                                // Both result and error_code must be zero; otherwise the server
                                // error code is passed on so handleGetMessageFailure can react to
                                // 401 or 28005.
                                if (sResult == 0 && sErrorCode == 0) {
                                    final List<MessageJsonParse.DataBean> sListData = sMessageJsonParse.getData();
                                    // The list is cleared and refilled inside the posted runnable,
                                    // so the adapter's backing list changes in the same step as
                                    // notifyDataSetChanged.
                                    mBaseActivityHandler.post(() -> {
                                        mMessageListData.clear();
                                        if (sListData != null) {
                                            sortMessage(sListData);
                                            sendMsg(10134, 10000, sErrorCode);
                                        } else {
                                            // A null data array still counts as success (arg1
                                            // 10000); the list stays empty and notifyData decides
                                            // whether to show the empty layout.
                                            sendMsg(10134, 10000, -2);
                                        }
                                        if (mMessageAdapter != null)
                                            mMessageAdapter.notifyDataSetChanged();
                                    });
                                } else {
                                    sendFailureMsg(sErrorCode);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!sCall.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        // Closes the unread body of an HTTP error response before reporting
                        // failure.
                        if (sResponse.body() != null) sResponse.body().close();
                        if (!sCall.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Every failure of this request, including local ones, uses arg1 10001 under code
                // 10134.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10134, 10001, errorCode);
                }
            });
        } else {
            // Without network this reports failure -1 at once, which handleGetMessageFailure turns
            // into the reload layout.
            sendMsg(10134, 10001, -1);
        }
    }

    /**
     * Sorts newest first by message id and then appends to mMessageListData grouped by type in a
     * fixed order: 30, 80, 90, 100, 110, 40, then 140 and 150; types not listed are dropped.
     */
    private void sortMessage(List<MessageJsonParse.DataBean> datas) {
        Collections.sort(datas, new Comparator<MessageJsonParse.DataBean>() {
            @Override
            public int compare(MessageJsonParse.DataBean o1, MessageJsonParse.DataBean o2) {
                // Descending order: for ids 5 and 9, compare(5, 9) returns 9 - 5 = 4, so 9 is
                // placed before 5.
                return o2.getMessage_id() - o1.getMessage_id();
            }
        });
        // Each pass keeps the id order inside its group, so the final list is grouped by type and
        // newest first within each group.
        if (datas.size() > 0) {
            for (MessageJsonParse.DataBean dataBean : datas) {
                if (dataBean.getType() == 30) {
                    mMessageListData.add(dataBean);
                }
            }

            for (MessageJsonParse.DataBean dataBean : datas) {
                if (dataBean.getType() == 80) {
                    // Type 80 messages with ver 2 are kept only when their device_id matches a
                    // device in the current device list; other versions are always kept.
                    if (dataBean.getVer() == 2) {
                        for (DeviceInfoWithAlarmMessage device : DeviceManager.getInstance().getDeviceList()) {
                            if (device.getnDevID() == dataBean.getDevice_id()) {
                                mMessageListData.add(dataBean);
                                break;
                            }
                        }
                    } else {
                        mMessageListData.add(dataBean);
                    }
                }
            }

            for (MessageJsonParse.DataBean dataBean : datas) {
                if (dataBean.getType() == 90) {
                    mMessageListData.add(dataBean);
                }
            }

            for (MessageJsonParse.DataBean dataBean : datas) {
                if (dataBean.getType() == 100) {
                    mMessageListData.add(dataBean);
                }
            }

            for (MessageJsonParse.DataBean dataBean : datas) {
                if (dataBean.getType() == 110) {
                    mMessageListData.add(dataBean);
                }
            }

            for (MessageJsonParse.DataBean dataBean : datas) {
                if (dataBean.getType() == 40) {
                    mMessageListData.add(dataBean);
                }
            }

            // Types 140 and 150 share one group and stay interleaved by id.
            for (MessageJsonParse.DataBean dataBean : datas) {
                if (dataBean.getType() == 140 || dataBean.getType() == 150) {
                    mMessageListData.add(dataBean);
                }
            }

        }
    }

    /**
     * Routes a tapped message by type; every type sets the entry source to 4 first, including
     * types with no action.
     */
    private void handleMessageClick(final int type, final int deviceID) {
        GlobalDefines.sFromEnter = 4;
        LogUtil.i("CloudClicked", "run: 点击设备列表消息中心消息 -> sFromEnter = " + GlobalDefines.sFromEnter);
        switch (type) {
            // Types 80, 90 and 110 leave this screen after opening the next one; type 90 stays
            // here if the device is not in the database.
            case 80:
                UCloudManagerActivity.actionStart(this);
                finish();
                break;
            case 90:
                DeviceInfo sDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
                if (sDeviceInfo != null) {
                    CloudStorageActivity.actionStart(this, sDeviceInfo, 0);
                    finish();
                }
                break;
            case 100:
                // Passing 0 rather than -1 keeps the payment request as a new purchase, not a
                // renewal.
                startGetH5PayLink(0);
                break;
            // Opens the home page on tab index 1 and forces the bind service dialog to show there.
            case 110:
                Intent intent = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                LogUtil.e("xdt_test_20220613_1", "sShowBindServiceDialog = true7");
                GlobalDefines.sShowBindServiceDialog = true;
                GlobalDefines.sForceShowBindServiceDialog = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Accepts or rejects a share; the add path first refuses a device already in the list so no
     * request is sent for it.
     */
    private void handleShareDevice(final int shareID, final String deviceID, String operationType) {
        // The duplicate check runs only for "add" with a valid id, and isValidDeviceID is checked
        // before parseInt.
        if ("add".equals(operationType) && DeviceManager.getInstance().isValidDeviceID(deviceID)) {
            int sDeviceID = Integer.parseInt(deviceID);
            if (DeviceManager.getInstance().isDeviceExistInList(sDeviceID)) {
                showToast(getString(R.string.str_my_message_handle_failed_exist, deviceID), Toast.LENGTH_SHORT);
                return;
            }
        }
        LogUtil.d("WIFI_TAG", "53");
        // Offline, only a toast is shown and no loading dialog is opened.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelHandleShareDevice();
                }
            });
            OkHttpUtil.handleShareDevice(operationType, shareID, new Callback() {
                @Override
                public void onFailure(@NonNull Call sCall, @NonNull IOException e) {
                    LogUtil.e(TAG, "run: onFailure -> exception: " + e.toString());
                    if (!sCall.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call sCall, @NonNull Response sResponse) throws IOException {
                    if (sResponse.isSuccessful()) {
                        String sResponseData = null;
                        if (sResponse.body() != null) {
                            sResponseData = sResponse.body().string();
                        }
                        if (sResponseData != null && !sCall.isCanceled()) {
                            LogUtil.i(TAG, "run: onResponse -> responseData: " + sResponseData);
                            try {
                                JSONObject jsonObject = new JSONObject(sResponseData);
                                int sResult = jsonObject.getInt("result");
                                int sErrorCode = jsonObject.getInt("error_code");
                                if (sResult == 0 && sErrorCode == 0) {
                                    // Flags globally that a share was handled from this screen
                                    // before the success result is posted.
                                    GlobalDefines.sIsDealWithShareDeviceFormMyMessage = true;
                                    Bundle sData = new Bundle();
                                    sData.putString("KEY_SHARE_TYPE", operationType);
                                    sData.putInt("KEY_SHARE_ID", shareID);
                                    // The share type, share id and numeric device id travel in a
                                    // Bundle, which handleMessage case 10135 reads by the same
                                    // keys.
                                    sData.putInt("KEY_SHARE_DEVICE_ID", Integer.parseInt(deviceID));
                                    sendMsgWithBundle(10135, 10000, sErrorCode, sData);
                                } else {
                                    sendFailureMsg(sErrorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "run: onResponse -> exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!sCall.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (sResponse.body() != null) sResponse.body().close();
                        if (!sCall.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }


                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10135, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds the payment page request and sends it through getH5PayLink; outside the network check
     * only a toast is shown.
     */
    public void startGetH5PayLink(int renewID) {
        LogUtil.d("WIFI_TAG", "54");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            final H5PayInfo sH5PayInfo = new H5PayInfo();
            sH5PayInfo.setRenew(false);
            sH5PayInfo.setFromApp(GlobalDefines.APP_TYPE);

            sH5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            sH5PayInfo.setType("disk-vip");
            sH5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            // Only renewID -1 marks the request as a renewal; any other value, including the 0
            // from handleMessageClick, leaves renew false and no renew id set.
            if (renewID == -1) {
                sH5PayInfo.setRenew(true);
                sH5PayInfo.setRenewID(renewID);
            }
            // In this build, Google Play Billing availability is checked first; the result may
            // arrive off the main thread, so it is posted back before the request is made.
            if (GlobalConfiguration.sIsOversea) {
                showLoadingDialog(false, "", null);
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(final boolean available, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "MessageCenterActivity onResultCallBack available = " + available + ", responseCode = " + responseCode);
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                // iapVer is 1 only when billing is available; otherwise, and in
                                // the other branch, it is 0.
                                sH5PayInfo.setIapVer(available ? 1 : 0);
                                getH5PayLink(sH5PayInfo);
                            }
                        });
                    }
                });
            } else {
                sH5PayInfo.setIapVer(0);
                getH5PayLink(sH5PayInfo);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Requests the payment link and posts code 10115 with the link on success or a failure code;
     * cancelling the dialog cancels this call.
     */
    private void getH5PayLink(final H5PayInfo h5PayInfo) {
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(@NonNull Call sCall, @NonNull IOException e) {
                if (!sCall.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call sCall, @NonNull Response sResponse) throws IOException {
                if (sResponse.isSuccessful()) {
                    String sResponseData = null;
                    if (sResponse.body() != null) {
                        sResponseData = sResponse.body().string();
                    }
                    LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + sResponseData);
                    // A cancelled call posts nothing here, so handleMessage does not dismiss the
                    // dialog for it.
                    if (!sCall.isCanceled() && sResponseData != null) {
                        try {
                            JSONObject sJsonObject = new JSONObject(sResponseData);
                            int sResult = sJsonObject.getInt("result");
                            int sErrorCode = sJsonObject.getInt("error_code");
                            if ((sResult == 0) && (sErrorCode == 0)) {
                                String sLink = sJsonObject.getString("link");
                                String googleLink = sJsonObject.getString("google_link");
                                // The google_link is stored before the main link is checked, so it
                                // is saved even when link is empty; getString throws if either key
                                // is missing, which reports failure -1.
                                SPUtil.setGooglePlayPaymentLink(MessageCenterActivity.this, googleLink);
                                // An empty link is reported as failure -1, which handleMessage
                                // shows as a network error toast.
                                if (!sLink.equals("")) {
                                    sendMsg(10115, 10000, sErrorCode, sLink);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                sendFailureMsg(sErrorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!sCall.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (sResponse.body() != null) sResponse.body().close();
                    if (!sCall.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10115, 10001, errorCode);
            }
        });
    }

    /**
     * Checks for a newer app version, saves the details to the "v380.updata" preferences read by
     * updateStart, and reports through code 10163 in every path except a cancelled call.
     */
    private void checkAppUpdate() {
        // Set before the network check because both branches finish with a 10163 message, which
        // clears the flag.
        isRequestingUpdate = true;
        LogUtil.d("WIFI_TAG", "24");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            final SharedPreferences sSharedPreferences = getSharedPreferences("v380.updata", MODE_PRIVATE);
            final SharedPreferences.Editor sEditor = sSharedPreferences.edit();
            OkHttpUtil.checkAppUpdate(this, new Callback() {
                @Override
                public void onFailure(@NonNull Call sCall, @NonNull IOException e) {
                    LogUtil.e(TAG, "checkAppUpdate onFailure exception: " + e.toString());
                    if (!sCall.isCanceled()) {
                        setNoUpdate();
                    }
                }

                @Override
                public void onResponse(@NonNull Call sCall, @NonNull Response sResponse) throws IOException {
                    if (sResponse.isSuccessful()) {
                        DownloadIntentService.uploadError(MessageCenterActivity.this);
                        String sResponseData = null;
                        if (sResponse.body() != null) {
                            sResponseData = sResponse.body().string();
                        }
                        if (sResponseData != null && !sCall.isCanceled()) {
                            LogUtil.i(TAG, "checkAppUpdate onResponse responseData: " + sResponseData);
                            JsonData sJsonData = getMessageFromJson(sResponseData);
                            if (sJsonData != null) {
                                int sResult = sJsonData.result;
                                if (sResult == 0) {
                                    DownloadInfo sDownloadInfo = sJsonData.data;
                                    HomePageActivity.sDownloadInfo = sDownloadInfo;
                                    String sName = sDownloadInfo.getName();
                                    String sUrl = sDownloadInfo.getUrl();
                                    String sVersion = sDownloadInfo.getVersion();
                                    // When the server version differs from the stored one, the
                                    // ignore flag is reset so the update notice can show again.
                                    String sCurVersion = sSharedPreferences.getString("new_version", "");
                                    if (!sCurVersion.equals(sVersion)) {
                                        sEditor.putBoolean("message_ignore", false);
                                    }
                                    sEditor.putString("ver_Name", sName);
                                    sEditor.putString("url", sUrl);
                                    sEditor.putString("new_version", sVersion);
                                    sEditor.putInt("size", sDownloadInfo.getSize());
                                    sEditor.putString("date", sDownloadInfo.getDate());
                                    sEditor.putString("key_description_cn", sDownloadInfo.getDescription_cn());
                                    sEditor.putString("key_description_en", sDownloadInfo.getDescription_en());
                                    sEditor.putInt("update_type", sDownloadInfo.getUpdateType());
                                    sEditor.putInt("url_type", sDownloadInfo.getUrlType());
                                    sEditor.putInt("tips_type", sDownloadInfo.getTipsType());
                                    //表明已有新版本
                                    sEditor.putBoolean("isNew", true);
                                    sEditor.putString("pack_hash", sDownloadInfo.getPackHash());
                                    sEditor.apply();

                                    // tips_type 0 or 10 means no notice: the details are still
                                    // saved but the list shows no update row; any other tips_type
                                    // shows the row and sets the global tip unless the user chose
                                    // to ignore it.
                                    if (sDownloadInfo.getTipsType() == 0 || sDownloadInfo.getTipsType() == 10) {
                                        sIsHaveAppUpdate = false;
                                        sendMsg(10163, 10000, 10001);
                                    } else {
                                        GlobalDefines.setUpdateTips(!sSharedPreferences.getBoolean("message_ignore", false));
                                        sIsHaveAppUpdate = true;
                                        sendMsg(10163, 10000, 10000);
                                    }
                                } else {
                                    setNoUpdate();
                                }
                            } else {
                                setNoUpdate();
                            }
                        } else {
                            if (!sCall.isCanceled()) {
                                setNoUpdate();
                            }
                        }
                    } else {
                        if (sResponse.body() != null) sResponse.body().close();
                        if (!sCall.isCanceled()) {
                            setNoUpdate();
                        }
                    }
                }

                // Clears the update row, records isNew false and reports failure so the join in
                // notifyData can finish.
                private void setNoUpdate() {
                    sIsHaveAppUpdate = false;
                    sEditor.putBoolean("isNew", false);
                    sEditor.apply();
                    sendMsg(10163, 10001, -1);
                }
            });
        } else {
            // Offline, only the failure message is sent; the stored isNew value is left as it was.
            sendMsg(10163, 10001, -1);
        }
    }

    /**
     * Returns null for null, empty or malformed input; a non-zero result gives a JsonData with
     * that result and null data, and only result 0 is fully mapped by Gson.
     */
    private JsonData getMessageFromJson(String jsonMessage) {
        JsonData jsonData = null;
        // The result field is read first so a failed response is never mapped onto the
        // DownloadInfo structure.
        if (jsonMessage != null && !"".equals(jsonMessage)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonMessage);
                int r = jsonObject.getInt("result");
                if (r == 0) {
                    jsonData = new Gson().fromJson(jsonMessage, JsonData.class);
                } else {
                    jsonData = new JsonData();
                    jsonData.result = r;
                    jsonData.data = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonData;
    }

    /**
     * Checks firmware updates for all eligible devices, refills mOtaListData on the handler and
     * reports through code 10174 in every path.
     */
    private void batchCheckDeviceOTA() {
        isRequestingOta = true;
        // Runs on a new thread because it loads all devices from the database before building the
        // request.
        new Thread(() -> {
            DeviceManager.getInstance().loadAllDevicesFromDB();
            List<Integer> devIds = new ArrayList<>();
            List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : deviceList) {
                // Only devices of the new platform type or later that are not in LAN pass mode are
                // checked.
                if (deviceInfoWithAlarmMessage.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !deviceInfoWithAlarmMessage.isLanPassMode()) {
                    devIds.add(deviceInfoWithAlarmMessage.getnDevID());
                }
            }
            // With no eligible device no request is made; the failure message still clears
            // isRequestingOta.
            if (devIds.isEmpty()) {
                sendMsg(10174, 10001, 10001);
                return;
            }
            // Unlike the other requests, neither callback checks for cancellation, so a cancelled
            // OTA call still reports and releases the join.
            OkHttpUtils.batchCheckDeviceOTA(devIds, OkHttpUtil.getLanguage(this), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "batchCheckDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    sendMsg(10174, 10001, 10001);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    LogUtil.d(TAG, "batchCheckDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                    try {
                        if (response.isSuccessful()) {
                            String strBody = null;
                            if (response.body() != null) {
                                strBody = response.body().string();
                            }
                            LogUtil.d(TAG, "batchCheckDeviceOTA-onResponse: strBody=[" + strBody + "]");
                            BatchCheckOtaResponse otaResponse = new Gson().fromJson(strBody, BatchCheckOtaResponse.class);
                            // Codes 200 and -1002 both count as success; with -1002 and no data
                            // the OTA list ends up empty.
                            if (otaResponse != null && (otaResponse.getCode() == 200 || otaResponse.getCode() == -1002)) {
                                final List<OtaInfo> sOtaListData = new ArrayList<>();
                                // The home page's OTA list is cleared and marked for refresh
                                // whenever a success code arrives, even when no updates are
                                // returned.
                                AppCompatActivity topActivity = ActivityManager.getActivityManager().findActivity(HomePageActivity.class.getName());
                                if (topActivity instanceof HomePageActivity) {
                                    ((HomePageActivity) topActivity).otaInfoList.clear();
                                    ((HomePageActivity) topActivity).isNeedRefreshOtaList = true;
                                }
                                if (otaResponse.getData() != null) {
                                    List<OtaInfo> update_list = otaResponse.getData().getUpdate_list();
                                    if (update_list != null && !update_list.isEmpty()) {
                                        for (OtaInfo otaInfo : update_list) {
                                            DeviceInfo deviceFromDBByDevID = DeviceManager.getInstance().getDeviceFromDBByDevID(otaInfo.getDev_id());
                                            // Devices shared with this user whose permission has
                                            // no setting right are left out of this screen's list
                                            // but are still added to the home page list below.
                                            if (deviceFromDBByDevID != null && deviceFromDBByDevID.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE && !new IoTDevPermission(deviceFromDBByDevID.getPermission()).isHasSetting()) {
                                                continue;
                                            }
                                            sOtaListData.add(otaInfo);
                                        }

                                        if (topActivity instanceof HomePageActivity) {
                                            ((HomePageActivity) topActivity).otaInfoList.addAll(update_list);
                                        }
                                    }
                                }
                                // The OTA list is replaced on the handler and the adapter notified
                                // before 10174 is sent, so case 10174 only has to clear the flag.
                                mBaseActivityHandler.post(() -> {
                                    mOtaListData.clear();
                                    mOtaListData.addAll(sOtaListData);
                                    if (mMessageAdapter != null)
                                        mMessageAdapter.notifyDataSetChanged();
                                    sendMsg(10174, 10000, 10000);
                                });
                                // Returning from inside try still runs the finally block, so the
                                // body is closed on every path.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "batchCheckDeviceOTA fromJson e=" + e);
                        sendMsg(10174, 10001, 10001);
                        return;
                    } finally {
                        // The body is already consumed by string() on the success path; this close
                        // covers error responses and exceptions.
                        if (response.body() != null) response.body().close();
                    }
                    // Reached for an unsuccessful HTTP status or an unaccepted code, so every path
                    // that does not post the list reports failure.
                    sendMsg(10174, 10001, 10001);
                }
            });
        }).start();
    }
}
