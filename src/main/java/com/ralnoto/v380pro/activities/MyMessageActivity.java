/*
 * Shows the signed-in user's server messages in a pull-to-refresh list and lets the user act on
 * device-share requests and push-notification prompts. loadMessage fetches messages over HTTP, and
 * on the UI thread sortMessage rebuilds the list that the adapter was given in initList. A result
 * code is then posted to handleMessage, which closes the loading dialog, stops the refresh spinner
 * and shows toasts. handleAddOrRefuse sends an accept or reject for a share through the same
 * message path. On success it either refreshes the user's device list or reloads the messages.
 * onStop cancels requests in flight and sets a flag, so the next onResume loads the messages
 * again.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jpush.android.api.JPushInterface;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.MyMessageAdapter;
import com.ralnoto.v380pro.databinding.ActivityMyMessageBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.network.MyMessageResponse;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.MessageJsonParse;
import com.ralnoto.v380pro.push.PushUtil;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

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

/**
 * 我的-消息页面
 */
public class MyMessageActivity extends BaseActivity<ActivityMyMessageBinding> implements OnRefreshListener {
    private static final String TAG = "MyMessageActivity";

    /**
     * Request tags that onStop passes to OkHttpUtil.cancel, so the share and message requests are
     * dropped when the screen stops.
     */
    private static final String TAG_SHARE_ADD_OR_REFUSE = "TAG_SHARE_ADD_OR_REFUSE";
    private static final String TAG_LOAD_MESSAGE = "TAG_LOAD_MESSAGE";

    private static final int HANDLE_ADD_OR_REFUSE = 4 ;
    private static final int HANDLE_ADD_OR_REFUSE_SUCCESS = 5 ;
    private static final int HANDLE_ADD_OR_REFUSE_FAILED = 6 ;
    private MyMessageAdapter mAdapter;

    /**
     * Set to true in every saved instance state, so a recreated activity can tell it is being
     * rebuilt after being killed.
     */
    private static final String KEY_IS_DESTROY = "KEY_IS_DESTROY";


    /**
     * The one list that the adapter was given, so entries are only replaced by clearing and
     * refilling it, never by assigning a new list. Entries of type -100 are the local push-repair
     * prompt row, not server messages.
     */
    private List<MessageJsonParse.DataBean> mMessageListData = new ArrayList<>();

    /**
     * Set in onStop and consumed in onResume, so a message load runs again after the screen
     * returns from the background. It stays false on first launch, so the load in onCreate is not
     * repeated.
     */
    private boolean mIsNeedRefreshMsg = false;

    /**
     * Read by oneKeyStartPushSetting to choose between the success toast with removal of the
     * prompt row and the failure toast.
     */
    boolean isSetSuccessful = true;

    /**
     * Taken from the global token when the activity is created.
     */
    private String mAccessToken;
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent assistIntent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        // savedInstanceState is non-null only when the system recreates the activity. If the saved
        // flag is set, global user data is reloaded before the token is read on the next step,
        // because that data may have been lost with the process.
        if (savedInstanceState != null) {
            boolean isDestroy = savedInstanceState.getBoolean(KEY_IS_DESTROY, false);
            LogUtil.d(TAG, "doInOnCreateMethod isDestroy = " + isDestroy);
            if (isDestroy) {
                GlobalDefines.refreshUserData(MyMessageActivity.this);
            }
        }
        mAccessToken = GlobalDefines.sAccessToken;
        LogUtil.d(TAG,"mAccessToken set = "+ (mAccessToken != null));

        // The views and adapter must exist before loadMessage, because its callbacks fill the
        // adapter's list and call notifyDataSetChanged.
        initViews();
        loadMessage();
    }

    /**
     * Only the top bar's back button is registered, so onClicked treats every click it receives as
     * a back press.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        onBackPressed();
    }

    private void initViews() {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_me_messages);
        binding.swipeToLoadLayoutMyMessage.setOnRefreshListener(this);
        initList();
    }

    /**
     * Stopping cancels both tagged requests and the dialog-bound requests as a group. Because
     * cancelled calls skip their failure messages, leaving the screen shows no error toast, and
     * the refresh flag makes onResume load the list again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop");
        dismissLoadingDialog();
        OkHttpUtil.cancel(TAG_SHARE_ADD_OR_REFUSE);
        binding.swipeToLoadLayoutMyMessage.setRefreshing(false);
        OkHttpUtil.cancel(TAG_LOAD_MESSAGE);
        mIsNeedRefreshMsg = true;
    }

    /**
     * The adapter reports three kinds of clicks from the prompt rows. They map to toggling the
     * notification prompt, enabling push in one step, and opening the settings page scrolled to
     * the push section.
     */
    private void initList() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyMessageAdapter(mMessageListData, this, new MyMessageAdapter.OnItemClickedListener() {
            @Override
            public void OnNotificationSwitchClicked() {
                LogUtil.d(TAG,"OnNotificationSwitchClicked");
                setMsgPrompts();
            }

            @Override
            public void OnOneKeyStartClicked() {
                LogUtil.d(TAG,"OnOneKeyStartClicked");
                oneKeyStartPushSetting();
            }

            @Override
            public void OnGoToSettingPageClicked() {
                LogUtil.d(TAG,"OnGoToSettingPageClicked");
                // Both globals are read when the user comes back. onResume uses sIsGoToPushSetting
                // to re-check whether the prompt row can be removed.
                GlobalDefines.sIsScrollToPushSetting = true;
                GlobalDefines.sIsGoToPushSetting = true;
                startActivity(new Intent(MyMessageActivity.this, CommonSettingActivity.class ));
            }
        });
        binding.recyclerEmptySupportRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Fetches messages in the app's language code and reports the outcome as a what-10134 message.
     * arg1 is 10000 for success or 10001 for failure, and arg2 carries the error code, or -2 when
     * there is nothing to show. With no network, only a toast is shown and no dialog or request
     * starts.
     */
    private void loadMessage() {
        LogUtil.i(TAG, "run: loadMessage");
        LogUtil.d("WIFI_TAG", "56");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {

            // Cancelling the loading dialog cancels the request. Its callbacks then see isCanceled
            // and post nothing.
            showLoadingDialog(false, getResources().getString(R.string.str_loading),
                    new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            OkHttpUtil.cancelGetMessage();
                        }
                    });

            OkHttpUtil.getMessage(getResources().getString(R.string.common_language_code),
                    new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            LogUtil.e(TAG, "run: onFaulure -> exception: " + e.toString());
                            // A cancel from the dialog or from onStop also arrives here as a
                            // failure, so it is filtered out to avoid a spurious failure toast.
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String responseData = null;
                                if (response.body() != null) {
                                    // The body stream can be read only once, so its text is kept
                                    // in responseData for parsing and logging.
                                    responseData = response.body().string();
                                }
                                if (responseData != null && !call.isCanceled()) {
                                    LogUtil.i(TAG, "run: onResponse -> data: " + responseData);
                                    MessageJsonParse mjp = null;

                                    try {
                                        mjp = new Gson().fromJson(responseData, MessageJsonParse.class);
                                    } catch (JsonSyntaxException e) {
                                        LogUtil.e(TAG, "run: onResponse -> exception: " + e.toString());
                                        e.printStackTrace();
                                        sendFailureMsg(-1);
                                    }

                                    // A JSON syntax error leaves mjp null, so the parse failure
                                    // also leads to the failure branch below.
                                    if (mjp != null) {
                                        int result = mjp.getResult();
                                        int errorCode = mjp.getError_code();
                                        // The adapter holds this list, so it is changed and the
                                        // adapter told on the UI thread, never mid-layout or scroll.
                                        final MessageJsonParse parsed = mjp;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (result == 0 && errorCode == 0) {
                                                    mMessageListData.clear();
                                                    if (parsed.getData() != null) {
                                                        int msg_ver = parsed.getMsg_ver();
                                                        // The server's message version from each successful
                                                        // load is stored in app preferences under
                                                        // KEY_MY_MESSAGE_MSG_VER.
                                                        SPUtil.getAppSharePreferences(MyMessageActivity.this).edit()
                                                                .putInt("KEY_MY_MESSAGE_MSG_VER", msg_ver)
                                                                .apply();
                                                        sortMessage(parsed.getData());
                                                        // The size counts the prompt row that sortMessage
                                                        // may add. With zero server messages but the prompt
                                                        // enabled, the size is 1, so success is reported
                                                        // with arg2 0 and no empty toast.
                                                        if (mMessageListData.size() > 0) {
                                                            sendMsg(10134, 10000, errorCode);
                                                        } else {
                                                            sendMsg(10134, 10000, -2);

                                                        }
                                                    } else {
                                                        sendMsg(10134, 10000, -2);
                                                    }
                                                } else {
                                                    LogUtil.d(TAG, "result = " + result + "  errorCode = " + errorCode);
                                                    // Result 10019 with error 28005 means there are no
                                                    // messages, so the list is cleared of the ones shown
                                                    // before. The placeholder is then added to the empty
                                                    // list, once per refresh. Reporting success with arg2
                                                    // 28005 rather than -2 redraws the list without the
                                                    // empty toast.
                                                    if (result == 10019 && errorCode == 28005) {
                                                        mMessageListData.clear();
                                                        LogUtil.d(TAG, "没有找到对应信息(没有消息需要显示)，继续判断是否需要添加 推送修复信息");
                                                        if (PushManager.sIsShowPushMsgTips) {
                                                            LogUtil.d(TAG, "需要显示推送修复信息");
                                                            MessageJsonParse.DataBean dataBean = new MessageJsonParse.DataBean();
                                                            dataBean.setType(-100);
                                                            if (mMessageListData.isEmpty()) {
                                                                mMessageListData.add(dataBean);
                                                            }
                                                            sendMsg(10134, 10000, errorCode);
                                                        } else {
                                                            LogUtil.d(TAG, "不需要显示推送修复信息");
                                                            sendFailureMsg(errorCode);
                                                        }
                                                    } else {
                                                        sendFailureMsg(errorCode);
                                                    }
                                                }
                                                if (mAdapter != null) {
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    if (!call.isCanceled()) {
                                        sendFailureMsg(-1);
                                    }
                                }
                            } else {
                                response.close();
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }
                        }

                        // Every failure from the message request goes through here, with the
                        // server error code or -1 for transport, HTTP or parse errors, for
                        // handleGetMessageFailure to map to a toast.
                        private void sendFailureMsg(int errorCode) {
                            sendMsg(10134, 10001, errorCode);
                        }
                    });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only the types "add" and "del" send a request, and any other type does nothing. An "add" for
     * a valid device ID that is already in the user's device list is refused locally with a toast.
     * The outcome is posted as what 10135, with the type, share ID and numeric device ID passed in
     * a bundle on success.
     */
    public void handleAddOrRefuse(String type, int shareId, String deviceId) {
        LogUtil.d(TAG, "type = " + type + " shareId = " + shareId);
        if ("del".equals(type) || "add".equals(type)) {
            if ("add".equals(type) &&
                    DeviceManager.getInstance().isValidDeviceID(deviceId) &&
                    DeviceManager.getInstance().isDeviceExistInList(Integer.parseInt(deviceId))) {
                showToast(getString(R.string.str_my_message_handle_failed_exist, deviceId), Toast.LENGTH_SHORT);
            } else {
                showLoadingDialog(false, getResources().getString(R.string.str_loading),
                        new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                OkHttpUtil.cancelHandleShareDevice();
                            }
                        });
                // On a response, result and error_code must both be 0 for success. A missing key
                // or a malformed body throws JSONException and is reported as -1.
                OkHttpUtil.handleShareDevice(type, shareId, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.e(TAG, "run: handleShareDevice -> onFailure -> exception: " + e.toString());
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                responseData = response.body().string();
                            }
                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.i(TAG, "run: handleShareDevice -> onResponse -> responseData: " + responseData);
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    int result = jsonObject.getInt("result");
                                    int errorCode = jsonObject.getInt("error_code");
                                    if (result == 0 && errorCode == 0) {
                                        // This global records that a share was handled from this
                                        // screen, for code elsewhere that reads it.
                                        GlobalDefines.sIsDealWithShareDeviceFormMyMessage = true;
                                        Bundle bd = new Bundle();
                                        bd.putString("KEY_SHARE_TYPE", type);
                                        bd.putInt("KEY_SHARE_ID", shareId);
                                        // Integer.parseInt throws NumberFormatException here if
                                        // deviceId is not numeric.
                                        bd.putInt("KEY_SHARE_DEVICE_ID", Integer.parseInt(deviceId));
                                        sendMsgWithBundle(10135, 10000, errorCode, bd);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, "run: handleShareDevice -> onResponse -> exception: " + e.toString());
                                    sendFailureMsg(-1);
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }
                        } else {
                            response.close();
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    }

                    private void sendFailureMsg(int errorCode) {
                        sendMsg(10135, 10001, errorCode);
                    }
                });
            }
        }
    }

    /**
     * A pull-to-refresh runs the same load as a first open, including the loading dialog.
     */
    @Override
    public void onRefresh() {
        loadMessage();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Runs on the UI thread for both request outcomes. Each case closes the loading dialog first,
     * and the message case also stops the swipe spinner, so neither stays up after a result.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 10134:  // get message result
                LogUtil.i(TAG, "run: MSG_WHAT_GET_MESSAGE");
                dismissLoadingDialog();
                binding.swipeToLoadLayoutMyMessage.setRefreshing(false);
                if (msg.arg1 == 10000) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // -2 is the code that loadMessage sends for a successful load with nothing to
                    // show.
                    if (msg.arg2 == -2) {
                        showToast(getResources().getString(R.string.str_my_message_data_empty), Toast.LENGTH_SHORT);
                    }

                } else {
                    handleGetMessageFailure(msg.arg2);
                }
                break;

            case 10135:  // share add / refuse result
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    // The flag on the home page is set after either an accept or a reject, for
                    // that page to pick up.
                    HomePageActivity.sIsFirstLoadShareMsgOrAddShareDevice = true;
                    int shareDeviceId = 0;
                    String shareType = "";
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        shareType = bundle.getString("KEY_SHARE_TYPE", "");
                        int shareId = bundle.getInt("KEY_SHARE_ID", 0);
                        shareDeviceId = bundle.getInt("KEY_SHARE_DEVICE_ID", 0);
                    }
                    if ("add".equals(shareType)) {
                        showToast(getString(R.string.device_add_success), Toast.LENGTH_SHORT);
                    } else {
                        showToast(getString(R.string.share_rejected), Toast.LENGTH_SHORT);
                    }

                    if ("add".equals(shareType)) {
                        int finalShareDeviceId = shareDeviceId;
                        // After accepting a share, the device list is refreshed before moving on.
                        // On success the add-device screen opens with mode 43 for the shared
                        // device ID, and on failure the messages are reloaded.
                        startUpdateUserDeviceList(true, new UpdateUserDeviceListCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                LogUtil.d(TAG, "startUpdateUserDeviceList onFinish() called with: success = [" + success + "]");
                                if (success) {
                                    AddDeviceActivity.actionStart(MyMessageActivity.this, 43, finalShareDeviceId, "", "");
                                } else {
                                    loadMessage();
                                }
                            }
                        });
                    } else {
                        // A rejected share is removed on the server, so reloading drops it from
                        // the list.
                        loadMessage();
                    }
                } else {
                    handleShareOperationFailure(msg.arg2);
                }
                break;
        }
    }

    /**
     * 401 hands off to the shared token handler. 28005 is the no-messages code, which reaches this
     * point only when no prompt row was shown. Any other code gets the generic load-failure toast.
     */
    private void handleGetMessageFailure(int errorCode) {
        switch (errorCode) {

            case 401:
                handleToken401();
                break;

            case 28005:
                showToast(getResources().getString(R.string.str_my_message_data_empty), Toast.LENGTH_SHORT);
                break;

            default:
                showToast(getResources().getString(R.string.str_my_message_load_message_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Shares the 401 handling with message loading, but here 28005 means the share record was not
     * found.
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
    private void sortList(List<MyMessageResponse.Message> list){
        Collections.sort(list,new Comparator<MyMessageResponse.Message>(){
            @Override
            public int compare(MyMessageResponse.Message message, MyMessageResponse.Message t1) {
                return t1.getMessage_id()-message.getMessage_id();
            }
        });

    }

    /**
     * Sorts the server list in place by descending message_id, so the ids 3, 7, 5 become 7, 5, 3.
     * It then rebuilds mMessageListData from that order, with the prompt row first when the tips
     * flag is set.
     */
    private void sortMessage(List<MessageJsonParse.DataBean> list) {
        Collections.sort(list, new Comparator<MessageJsonParse.DataBean>() {
            @Override
            public int compare(MessageJsonParse.DataBean dataBean, MessageJsonParse.DataBean t1) {
                return t1.getMessage_id() - dataBean.getMessage_id();
            }
        });
        // The list is cleared instead of replaced whenever it exists, so the adapter keeps its
        // reference to the same object.
        if (mMessageListData == null) {
            mMessageListData = new ArrayList<>();
        } else {
            mMessageListData.clear();
        }
        LogUtil.d(TAG, "sortMessage: sIsShowPushMsgTips = " + PushManager.sIsShowPushMsgTips);
        if (PushManager.sIsShowPushMsgTips) {
            MessageJsonParse.DataBean dataBean = new MessageJsonParse.DataBean();
            dataBean.setType(-100);
            mMessageListData.add(dataBean);
        }

        for (MessageJsonParse.DataBean dataBean : list) {
            if (dataBean != null) {

                int type = dataBean.getType();
                LogUtil.i(TAG, "run: sortMessage -> type = " + type);
                LogUtil.i(TAG, "run: sortMessage -> getFrom_username = " + dataBean.getFrom_username());
                LogUtil.i(TAG, "run: sortMessage -> getName = " + dataBean.getName());
                LogUtil.i(TAG, "run: sortMessage -> getMessage = " + dataBean.getMessage());
                LogUtil.i(TAG, "run: sortMessage -> getDevice_id = " + dataBean.getDevice_id());
                LogUtil.i(TAG, "run: sortMessage -> getVer = " + dataBean.getVer());

                // Only these listed types are shown, and any other type except 80 is dropped
                // without notice.
                if (type == 10 || type == 20 || type == 30 || type == 40 || type == 50 || type == 60 || type == 70 || type == 120 || type == 130) {
                    mMessageListData.add(dataBean);
                }
                // Type-80 messages with ver 2 are kept only when their device_id matches a device
                // in the user's current device list. Type-80 messages with other ver values are
                // always kept.
                if (type == 80) {
                    if (dataBean.getVer() == 2) {
                        List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
                        for (int i = 0; i < deviceList.size(); i++) {
                            DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = deviceList.get(i);
                            if (deviceInfoWithAlarmMessage.getnDevID() == dataBean.getDevice_id()) {
                                mMessageListData.add(dataBean);
                                break;
                            }
                        }
                    } else {
                        mMessageListData.add(dataBean);
                    }
                }
            }
        }
    }
    /**
     * Flips the stored notification-prompt switch and redraws the rows that depend on it. The "no
     * more prompts" toast appears only when the switch goes from on to off.
     */
    private void setMsgPrompts() {
        boolean isPushSwitchNotificationON = SPUtil.isPushSwitchNotificationON(this);
        LogUtil.d(TAG, "OnNotificationSwitchClicked setMsgPrompts isPushSwitchNotificationON = " + isPushSwitchNotificationON);
        if (isPushSwitchNotificationON) {
            showToast(getResources().getString(R.string.msg_no_more_prompts), Toast.LENGTH_SHORT);
        }
        SPUtil.setPushSwitchNotificationON(this, !isPushSwitchNotificationON);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Turns on alarm push if it is off, and turns on reward push if integral is supported and it
     * is not already on. The prompt row is cleared only after the success branch runs.
     */
    private void oneKeyStartPushSetting() {
        isSetSuccessful = true;
        if (!PushManager.isRecvMsg) {
            setPushOn();
        }
        // setJPushTag runs only when the reward switch changes from off to on, so repeated taps do
        // not reset the tag.
        if (isSupportIntegral() && !SPUtil.getRewardPushON(this)) {
            SPUtil.setRewardPushON(MyMessageActivity.this, true);
            PushManager.getInstance().setJPushTag(MyMessageActivity.this);
        }
        if (isSetSuccessful) {
            // Clearing the global tips flag keeps sortMessage and the empty-list path from adding
            // the prompt row again on later loads.
            PushManager.sIsShowPushMsgTips = false;
            showToast(getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
            if (mMessageListData != null) {
                for (MessageJsonParse.DataBean dataBean : mMessageListData) {
                    if (dataBean != null && dataBean.getType() == -100) {
                        // The loop breaks right after removing, because continuing a for-each over
                        // an ArrayList after remove throws ConcurrentModificationException.
                        mMessageListData.remove(dataBean);
                        break;
                    }
                }
            }
        } else {
            showToast(getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Marks alarm messages as received, saves the push settings, rebuilds the notification style
     * from the stored sound and vibrate flags, and re-initialises push. The order matters, because
     * initPush and the builder read the flag set on the first line.
     */
    private void setPushOn() {
        PushManager.isRecvMsg = true;

        LogUtil.d("Push_init_c", TAG + " setPushOn isRecvMsg = " + PushManager.isRecvMsg
                + ", sNeedInitJPush = " + GlobalDefines.sNeedInitJPush);
        // sNeedInitJPush is cleared before init, so the JPush SDK is started at most once per
        // process from this path. Smart push is disabled before that init.
        if (PushManager.isRecvMsg && GlobalDefines.sNeedInitJPush) {
            LogUtil.d("Push_init_c", TAG + " init");
            GlobalDefines.sNeedInitJPush = false;
            JPushInterface.setSmartPushEnable(getApplicationContext(), false);
            JPushInterface.init(getApplicationContext());
        }
        // The settings are saved after isRecvMsg is set to true, so the stored state includes push
        // being on.
        PushManager.getInstance().saveAlarmPushSettings(getApplication());
        PushUtil.setJPushNotificationBuilder(getApplicationContext(), PushManager.isSound, PushManager.isVibrate);
        PushManager.getInstance().initPush(getApplicationContext(), PushManager.isRecvMsg);

        if (PushManager.isRecvMsg) {
            GlobalDefines.sUpdateImmediately = true;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume " +
                "sIsGoToPushSetting = " + GlobalDefines.sIsGoToPushSetting + "\n" +
                "mIsNeedRefreshMsg = " + mIsNeedRefreshMsg);

        // Runs once after a return from the settings page opened from a prompt row, because the
        // flag is cleared first.
        if (GlobalDefines.sIsGoToPushSetting) {
            GlobalDefines.sIsGoToPushSetting = false;
            // Only the first prompt row is checked. It is removed only if system notifications are
            // enabled and push is on, so the row stays while either is still off. The loop breaks
            // after any removal to avoid ConcurrentModificationException.
            if (mMessageListData != null && !mMessageListData.isEmpty()) {
                for (MessageJsonParse.DataBean dataBean : mMessageListData) {
                    if (dataBean.getType() == -100) {
                        if (GlobalDefines.isNotificationEnable(this) && PushManager.isRecvMsg) {
                            PushManager.sIsShowPushMsgTips = false;
                            mMessageListData.remove(dataBean);
                        }
                        break;
                    }
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Reloads after onStop cancelled any load in flight, which may have left the list old or
        // half-updated.
        if (mIsNeedRefreshMsg) {
            mIsNeedRefreshMsg = false;
            loadMessage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause");
    }

    /**
     * The flag is written before super saves the state, so it lands in the bundle that
     * doInOnCreateMethod reads on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState");
        outState.putBoolean(KEY_IS_DESTROY, true);
        super.onSaveInstanceState(outState);
    }
}
