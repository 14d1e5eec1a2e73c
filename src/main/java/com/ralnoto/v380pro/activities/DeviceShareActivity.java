/*
 * Lets the signed-in user share one device with other accounts, list the accounts it is shared
 * with, and remove a share. Device ID and credentials come in through the launch intent (or saved
 * state) and are packed, with the access token and a timestamp, into signed JSON bodies for three
 * POST endpoints. Each request runs on an OkHttp background thread; its callback turns the outcome
 * into a Message on mBaseActivityHandler, and handleMessage dispatches it to a per-request handler
 * on the UI thread. A successful invite or delete triggers loadShareList again, which refills the
 * list shared with the adapter and updates the count text.
 */
package com.ralnoto.v380pro.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.DeviceShareListAdapter;
import com.ralnoto.v380pro.entities.network.DeviceShareListResponse;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies mBaseActivityHandler, the loading and confirm dialogs,
 * showToast and handleToken401 used throughout; the overridden handleMessage receives the messages
 * the network callbacks post to that handler.
 */
public class DeviceShareActivity extends BaseActivity
{
    private static final String TAG = "DeviceShareActivity";

    /**
     * Each request method tags its call with one of these so OkHttpUtil.cancel can find it. Every
     * loading dialog's cancel listener cancels all three, so aborting one dialog also aborts any
     * other request still in flight.
     */
    private static final String TAG_INVITE = "TAG_INVITE";
    private static final String TAG_LIST = "TAG_LIST";
    private static final String TAG_AUTHORIZED = "TAG_AUTHORIZED";

    // 请求签名的盐值
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    /**
     * Messages use two levels. what names the request kind (1 list, 4 invite, 7 delete/update) and
     * arg1 holds its outcome. handleMessage switches on what first, then compares arg1 with the
     * matching SUCCESS or FAILED value.
     */
    private static final int HANDLE_LOAD_SHARE_LIST = 1;
    private static final int HANDLE_LOAD_SHARE_LIST_SUCCESS = 2;
    private static final int HANDLE_LOAD_SHARE_LIST_FAILED = 3;
    private static final int HANDLE_LOAD_INVITE = 4;
    private static final int HANDLE_LOAD_INVITE_SUCCESS = 5;
    private static final int HANDLE_LOAD_INVITE_FAILED = 6;
    private static final int HANDLE_LOAD_AUTHORIZED = 7;
    private static final int HANDLE_LOAD_AUTHORIZED_SUCCESS = 8;
    private static final int HANDLE_LOAD_AUTHORIZED_FAILED = 9;

    /**
     * Views are bound by ButterKnife from the layout set in setContentView, and are null until
     * that binding has run.
     */
    @BindView(R.id.rl_common_top_bar)
    RelativeLayout mRlCommonTopBar;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.btn_right_common_top_bar)
    Button mBtnRightCommonTopBar;
    @BindView(R.id.tv_device_share_desc)
    TextView mTvDeviceShareDesc;
    @BindView(R.id.ll_device_share_invite_layout)
    LinearLayout mLlDeviceShareInviteLayout;
    @BindView(R.id.et_device_share_invite_account)
    EditText mEtDeviceShareInviteAccount;
    @BindView(R.id.btn_device_share_invite)
    Button mBtnDeviceShareInvite;
    @BindView(R.id.tv_device_share_list_count)
    TextView mTvDeviceShareListCount;
    @BindView(R.id.recycler_device_share_list)
    RecyclerView mRecyclerDeviceShareList;

    /**
     * The four device fields come from the same keys in three places: actionStart writes them,
     * doInOnCreateMethod reads them, and onSaveInstanceState writes them back. Renaming a key in
     * one place without the others leaves the field at its default (0 or null).
     */
    private int mDeviceID;
    private String mAccessToken;
    private String mDeviceUsername;
    private String mDevicePassword;
    private String mDeviceNickName;
    /**
     * The adapter is given this exact list object, and the code only changes its contents with
     * clear and addAll and never reassigns it. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<DeviceShareListResponse.ShareBean> mShareBeanList = new ArrayList<>();
    private DeviceShareListAdapter mAdapter;

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent)
    {
        // Saved state wins over the intent so a recreated activity keeps its device. If neither
        // source has extras, mDeviceID stays 0 and the strings stay null, and requests are still
        // sent with those values.
        if (savedInstanceState != null)
        {
            mDeviceID = savedInstanceState.getInt("KEY_LOGIN_DEVICE_ID");
            mDeviceUsername = savedInstanceState.getString("username");
            mDevicePassword = savedInstanceState.getString("password");
            mDeviceNickName = savedInstanceState.getString("nickname");
        }
        else
        {
            if (intent != null && intent.getExtras() != null)
            {
                Bundle bundle = intent.getExtras();
                mDeviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
                mDeviceUsername = bundle.getString("username");
                mDevicePassword = bundle.getString("password");
                mDeviceNickName = bundle.getString("nickname");
            }
        }

        // The token is copied once at creation, so later changes to GlobalDefines.sAccessToken are
        // not seen by requests from this screen.
        mAccessToken = GlobalDefines.sAccessToken;

        LogUtil.d(TAG, "doInOnCreateMethod -> mDeviceID = " + mDeviceID);

        // initViews must run before loadShareList so that mAdapter and the count text exist when a
        // list response is handled.
        initViews();

        loadShareList();
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_device_share);
    }

    /**
     * 设备分享Activity的入口函数
     *
     * @param context  上下文
     * @param deviceId 设备ID
     * @param username 设备登录的用户名
     * @param password 设备登录的密码
     * @param nickName 设备昵称
     */
    public static void actionStart(Context context, int deviceId, String username, String password, String nickName)
    {
        // The keys here must match the ones doInOnCreateMethod and onSaveInstanceState use.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_LOGIN_DEVICE_ID", deviceId);
        bundle.putString("username", username);
        bundle.putString("password", password);
        bundle.putString("nickname", nickName);
        Intent intent = new Intent(context, DeviceShareActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The device fields are saved so the saved-state branch in doInOnCreateMethod can restore
        // them after recreation.
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_LOGIN_DEVICE_ID", mDeviceID);
        outState.putString("username", mDeviceUsername);
        outState.putString("password", mDevicePassword);
        outState.putString("nickname", mDeviceNickName);
    }

    @SuppressLint("StringFormatInvalid")
    private void initViews()
    {
        mTvTextCommonTopBar.setText(R.string.str_device_share_title);

        // The list is still empty here, so the count first shows 0. It is formatted again after
        // every list load that changes the contents.
        mTvDeviceShareListCount.setText(getString(R.string.str_device_share_invite_list, mShareBeanList.size()));

        initList();
    }

    private void initList()
    {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerDeviceShareList.setLayoutManager(manager);
        mRecyclerDeviceShareList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter receives this activity as well as the list.
        mAdapter = new DeviceShareListAdapter(mShareBeanList, this);
        mRecyclerDeviceShareList.setAdapter(mAdapter);
    }

    /**
     * The input is checked in order: network, then empty account, then same-as-self. The body is
     * built and signed before the loading dialog opens, so a JSON failure returns without leaving
     * a dialog on screen.
     */
    private void invite()
    {
        if (!GlobalDefines.canRequestDataFromNetwork(this))
        {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }

        String strInputAccount = mEtDeviceShareInviteAccount.getText().toString();
        // Only a zero-length string is rejected, so an account made of spaces passes this check.
        if (strInputAccount.length() == 0)
        {
            showToast(getString(R.string.str_device_share_input_account_empty), Toast.LENGTH_SHORT);
            return;
        }

        // 转为小写字母后与当前登录账号比较
        StringBuffer stringBuffer = new StringBuffer();
        // Upper-case letters are lowered and every other char is copied unchanged, so "Bob_1"
        // becomes "bob_1". The copy is compared exactly with GlobalDefines.sUsername, so if that
        // holds "bob", then "BOB" is refused as the user's own account.
        for (int i = 0; i < strInputAccount.length(); i++)
        {
            char ch = strInputAccount.charAt(i);
            if (Character.isUpperCase(ch))
            {
                ch = Character.toLowerCase(ch);
                stringBuffer.append(ch);
            }
            else
            {
                stringBuffer.append(ch);
            }
        }

        if (stringBuffer.toString().equals(GlobalDefines.sUsername))
        {
            showToast(getString(R.string.str_device_share_input_account_error_same_accout), Toast.LENGTH_SHORT);
            return;
        }

        // jsonStr packs the device username and password with an empty nickname (authorizedShare
        // sends the real nickname). The request's to_username is the input as typed, not the
        // lowered copy used for the self-check.
        JSONObject jsonParams = new JSONObject();
        JSONObject jsonStr = new JSONObject();
        try
        {
            String strDeviceID = String.valueOf(mDeviceID);
            // The timestamp is in whole seconds by integer division, so 5999 ms becomes 5. The
            // same value goes into the signature and the body.
            long nTimestamp = System.currentTimeMillis() / 1000;
            // 拼接jsonObject
            jsonStr.put("username", mDeviceUsername);
            jsonStr.put("password", mDevicePassword);
            jsonStr.put("nickname", "");
            // Base64.DEFAULT wraps long output and ends it with a newline. Because the same strStr
            // string goes into both the signature and the body, the two still agree.
            String strStr = Base64.encodeToString(jsonStr.toString().getBytes(), Base64.DEFAULT);
            // The signature string lists the fields in alphabetical key order as key=value pairs
            // joined by "&", then appends SIGN_SALT with no separator, and sends the MD5 of the
            // result. With device 42,
            // "accesstoken=T&device_id=42&str=S&timestamp=1&to_username=bob" is hashed with the
            // salt appended. Any change to a key, its order or its value must match the body
            // fields below.
            String strSign = "accesstoken=" + mAccessToken + "&device_id=" + strDeviceID + "&str=" + strStr + "&timestamp="
                    + nTimestamp + "&to_username=" + strInputAccount + SIGN_SALT;
            // Key order in the body does not matter to JSON, but each value here must be exactly
            // the one placed in strSign, or the signature will not match.
            jsonParams.put("accesstoken", mAccessToken);
            jsonParams.put("device_id", strDeviceID);
            jsonParams.put("timestamp", nTimestamp);
            jsonParams.put("to_username", strInputAccount);
            jsonParams.put("str", strStr);
            jsonParams.put("sign", GlobalDefines.md5(strSign));
        }
        catch (Exception e)
        {
            // Any JSONException from put lands here. Nothing has been shown yet, so returning
            // leaves the screen unchanged.
            e.printStackTrace();
            return;
        }

        // Cancelling the dialog cancels by tag, and the callbacks below skip posting for a
        // cancelled call, so no failure toast follows.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
        {
            @Override
            public void onCancel()
            {
                OkHttpUtil.cancel(TAG_INVITE);
                OkHttpUtil.cancel(TAG_LIST);
                OkHttpUtil.cancel(TAG_AUTHORIZED);
            }
        });

        // 发起网络请求
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonParams.toString());
        // All three requests post JSON to HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX, differing only in path
        // and tag.
        okhttp3.Request request = new okhttp3.Request.Builder().url(HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "share/device").post(body).tag(TAG_INVITE)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, which is why results are passed
        // to the UI thread as Messages instead of touching views here.
        OkHttpUtil.getInstance().newCall(request).enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(okhttp3.Call call, IOException e)
            {
                LogUtil.e(TAG, "onFailure");
                // A cancelled call also reaches onFailure, and this check keeps it from showing
                // the invite-failed toast.
                if (!call.isCanceled())
                {
                    failed();
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException
            {
                LogUtil.d(TAG, "onResponse -> code" + response.code());
                if (response.isSuccessful())
                {
                    // 打印服务器返回的结果
                    String strResponse = response.body().string();
                    LogUtil.d(TAG, "strResponse = " + strResponse);
                    // A successful status with an empty body is treated as a failure.
                    if (strResponse != null && strResponse.length() > 0)
                    {
                        if (!call.isCanceled())
                        {
                            // 向UI线程发送HTTP请求成功的消息
                            Message message = mBaseActivityHandler.obtainMessage();
                            message.what = HANDLE_LOAD_INVITE;
                            message.arg1 = HANDLE_LOAD_INVITE_SUCCESS;
                            message.obj = strResponse;
                            mBaseActivityHandler.sendMessage(message);
                        }
                    }
                    else
                    {
                        if (!call.isCanceled())
                        {
                            failed();
                        }
                    }
                }
                else
                {
                    // The unread body is closed so the connection is released, because string()
                    // was never called on this path.
                    response.body().close();
                    if (!call.isCanceled())
                    {
                        failed();
                    }
                }
            }

            // Failure messages carry no obj, and handleMessage reads only arg1 for them.
            private void failed()
            {
                // 向UI线程发送网络请求失败的消息
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_LOAD_INVITE;
                message.arg1 = HANDLE_LOAD_INVITE_FAILED;
                mBaseActivityHandler.sendMessage(message);
            }
        });
    }

    /**
     * 请求已经分享列表
     */
    private void loadShareList()
    {
        if (!GlobalDefines.canRequestDataFromNetwork(this))
        {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }

        // The list request is signed over accesstoken, device_id and timestamp in alphabetical key
        // order, with SIGN_SALT appended. Unlike invite and delete, it sends no packed
        // credentials.
        JSONObject jsonParams = new JSONObject();
        try
        {
            String strDeviceID = String.valueOf(mDeviceID);
            long nTimestamp = System.currentTimeMillis() / 1000;
            // Any key added to jsonParams must also be added here in the same alphabetical
            // position.
            String strSign = "accesstoken=" + mAccessToken + "&device_id=" + strDeviceID + "&timestamp=" + nTimestamp + SIGN_SALT;
            jsonParams.put("accesstoken", mAccessToken);
            jsonParams.put("device_id", strDeviceID);
            jsonParams.put("timestamp", nTimestamp);
            jsonParams.put("sign", GlobalDefines.md5(strSign));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        // This runs at creation and again after each successful invite or delete, opening a new
        // loading dialog each time.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
        {
            @Override
            public void onCancel()
            {
                OkHttpUtil.cancel(TAG_INVITE);
                OkHttpUtil.cancel(TAG_LIST);
                OkHttpUtil.cancel(TAG_AUTHORIZED);
            }
        });

        // 发起网络请求
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonParams.toString());
        // Only the path and the TAG_LIST tag differ from the invite request. The failure path
        // below posts HANDLE_LOAD_SHARE_LIST_FAILED in place of the invite codes.
        okhttp3.Request request = new okhttp3.Request.Builder().url(HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "share/device-list").post(body).tag(TAG_LIST)
                .build();
        OkHttpUtil.getInstance().newCall(request).enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(okhttp3.Call call, IOException e)
            {
                LogUtil.e(TAG, "onFailure");
                if (!call.isCanceled())
                {
                    failed();
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException
            {
                LogUtil.d(TAG, "onResponse -> code" + response.code());
                if (response.isSuccessful())
                {
                    // 打印服务器返回的结果
                    String strResponse = response.body().string();
                    LogUtil.d(TAG, "strResponse = " + strResponse);
                    if (strResponse != null && strResponse.length() > 0)
                    {
                        // The raw body goes to the UI thread and is parsed there by
                        // handleLoadShareListSuccess with Gson.
                        if (!call.isCanceled())
                        {
                            // 向UI线程发送HTTP请求成功的消息
                            Message message = mBaseActivityHandler.obtainMessage();
                            message.what = HANDLE_LOAD_SHARE_LIST;
                            message.arg1 = HANDLE_LOAD_SHARE_LIST_SUCCESS;
                            message.obj = strResponse;
                            mBaseActivityHandler.sendMessage(message);
                        }
                    }
                    else
                    {
                        if (!call.isCanceled())
                        {
                            failed();
                        }
                    }
                }
                else
                {
                    response.body().close();
                    if (!call.isCanceled())
                    {
                        failed();
                    }
                }
            }

            private void failed()
            {
                // 向UI线程发送网络请求失败的消息
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_LOAD_SHARE_LIST;
                message.arg1 = HANDLE_LOAD_SHARE_LIST_FAILED;
                mBaseActivityHandler.sendMessage(message);
            }
        });
    }

    /**
     * Positions outside 0..size-1 are ignored. The bean is read now and captured as final, so the
     * share chosen at the tap is the one deleted even if the list is refilled before the user
     * confirms.
     */
    public void deleteShare(int position)
    {
        LogUtil.d(TAG, "deleteShare POS = " + position);
        if (position < 0 || position >= mShareBeanList.size())
        {
            return;
        }
        final DeviceShareListResponse.ShareBean shareBean = mShareBeanList.get(position);

        boolean showNegativeBtn = true;
        boolean showPositiveBtn = true;
        boolean cancelable = true;
        // The confirm text is formatted with the share's to_username. Only the confirm button
        // sends a request; cancel does nothing.
        showConfirmAndCancelDialog(false, showNegativeBtn, showPositiveBtn, null, getString(R.string.str_device_share_delete_shared_person, shareBean.getTo_username())
                , cancelable, new ConfirmAndCancelDialog.OnDialogButtonClickListener()
        {
            @Override
            public void onConfirmClick()
            {
                // 通知服务器删除分享
                authorizedShare("del", shareBean);
            }

            @Override
            public void onCancelClick()
            {

            }
        });
    }

    /**
     * Only "del" and "update" are accepted, and any other type returns quietly. This activity only
     * passes "del", and the toasts in handleAuthorizedSuccess use delete wording for either type.
     */
    private void authorizedShare(String type, DeviceShareListResponse.ShareBean shareBean)
    {
        if (!GlobalDefines.canRequestDataFromNetwork(this))
        {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }
        // The network check runs first, so with no network even an invalid type shows the
        // no-network toast.
        if (!"del".equals(type) && !"update".equals(type))
        {
            // 如果type既不是del也不是update，则返回
            return;
        }
        if (shareBean == null)
        {
            return;
        }

        // Same signing scheme as invite, but over share_id and type in place of to_username. The
        // packed blob here includes the stored nickname.
        JSONObject jsonParams = new JSONObject();
        JSONObject jsonStr = new JSONObject();
        try
        {
            String strDeviceID = String.valueOf(mDeviceID);
            long nTimestamp = System.currentTimeMillis() / 1000;
            // 拼接jsonObject
            jsonStr.put("username", mDeviceUsername);
            jsonStr.put("password", mDevicePassword);
            jsonStr.put("nickname", mDeviceNickName);
            String strStr = Base64.encodeToString(jsonStr.toString().getBytes(), Base64.DEFAULT);
            // Keys stay alphabetical: accesstoken, device_id, share_id, str, timestamp, type, then
            // the salt. A new key must be slotted into the same order and also added to
            // jsonParams.
            String strSign = "accesstoken=" + mAccessToken + "&device_id=" + strDeviceID + "&share_id=" + shareBean.getShare_id() + "&str=" + strStr
                    + "&timestamp=" + nTimestamp + "&type=" + type + SIGN_SALT;
            jsonParams.put("accesstoken", mAccessToken);
            jsonParams.put("device_id", strDeviceID);
            // share_id is taken from the bean at the time the request is built, the same value
            // used in strSign.
            jsonParams.put("share_id", shareBean.getShare_id());
            jsonParams.put("str", strStr);
            jsonParams.put("timestamp", nTimestamp);
            jsonParams.put("type", type);
            jsonParams.put("sign", GlobalDefines.md5(strSign));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        // Same cancel-all listener as the other requests.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
        {
            @Override
            public void onCancel()
            {
                OkHttpUtil.cancel(TAG_INVITE);
                OkHttpUtil.cancel(TAG_LIST);
                OkHttpUtil.cancel(TAG_AUTHORIZED);
            }
        });

        // 发起网络请求
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonParams.toString());
        okhttp3.Request request = new okhttp3.Request.Builder().url(HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "share/authorized").post(body).tag(TAG_AUTHORIZED)
                .build();
        // The callback mirrors the other two, posting HANDLE_LOAD_AUTHORIZED with a success or
        // failure arg1.
        OkHttpUtil.getInstance().newCall(request).enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(okhttp3.Call call, IOException e)
            {
                LogUtil.e(TAG, "authorizedShare onFailure");
                if (!call.isCanceled())
                {
                    failed();
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException
            {
                LogUtil.d(TAG, "authorizedShare onResponse -> code" + response.code());
                if (response.isSuccessful())
                {
                    // 打印服务器返回的结果
                    String strResponse = response.body().string();
                    LogUtil.d(TAG, "authorizedShare strResponse = " + strResponse);
                    if (strResponse != null && strResponse.length() > 0)
                    {
                        if (!call.isCanceled())
                        {
                            // 向UI线程发送HTTP请求成功的消息
                            Message message = mBaseActivityHandler.obtainMessage();
                            message.what = HANDLE_LOAD_AUTHORIZED;
                            message.arg1 = HANDLE_LOAD_AUTHORIZED_SUCCESS;
                            message.obj = strResponse;
                            mBaseActivityHandler.sendMessage(message);
                        }
                    }
                    else
                    {
                        if (!call.isCanceled())
                        {
                            failed();
                        }
                    }
                }
                else
                {
                    response.body().close();
                    if (!call.isCanceled())
                    {
                        failed();
                    }
                }
            }

            private void failed()
            {
                // 向UI线程发送网络请求失败的消息
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_LOAD_AUTHORIZED;
                message.arg1 = HANDLE_LOAD_AUTHORIZED_FAILED;
                mBaseActivityHandler.sendMessage(message);
            }
        });
    }

    /**
     * ButterKnife routes clicks from these two IDs here. The invite button starts the whole invite
     * flow.
     */
    @OnClick({ R.id.btn_left_common_top_bar, R.id.btn_device_share_invite })
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.btn_device_share_invite:
                invite();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the UI thread. Each failure branch dismisses the loading dialog and shows a toast
     * inline, while each success handler dismisses the dialog itself before parsing.
     */
    @Override
    protected void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case HANDLE_LOAD_SHARE_LIST:
                if (msg.arg1 == HANDLE_LOAD_SHARE_LIST_SUCCESS)
                {
                    handleLoadShareListSuccess(msg);
                }
                else if (msg.arg1 == HANDLE_LOAD_SHARE_LIST_FAILED)
                {
                    dismissLoadingDialog();
                    showToast(getString(R.string.str_device_share_invite_list_get_failed), Toast.LENGTH_SHORT);
                }
                break;
            case HANDLE_LOAD_INVITE:
                if (msg.arg1 == HANDLE_LOAD_INVITE_SUCCESS)
                {
                    handleInviteSuccess(msg);
                }
                else if (msg.arg1 == HANDLE_LOAD_INVITE_FAILED)
                {
                    dismissLoadingDialog();
                    showToast(getString(R.string.str_device_share_invite_failed), Toast.LENGTH_SHORT);
                    // The ShareDebug tags invite_1 to invite_4 mark which invite failure path was
                    // taken, which tells identical failure toasts apart in the log.
                    LogUtil.i("ShareDebug", "invite_1");
                }
                break;
            case HANDLE_LOAD_AUTHORIZED:
                if (msg.arg1 == HANDLE_LOAD_AUTHORIZED_SUCCESS)
                {
                    handleAuthorizedSuccess(msg);
                }
                else if (msg.arg1 == HANDLE_LOAD_AUTHORIZED_FAILED)
                {
                    dismissLoadingDialog();
                    showToast(getString(R.string.str_device_share_authorized_del_failed), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The body is parsed with org.json. getInt throws when "result" or "error_code" is missing or
     * not a number, and that lands in the catch and shows the delete-failed toast.
     */
    private void handleAuthorizedSuccess(Message msg)
    {
        dismissLoadingDialog();

        String strResponse = (String) msg.obj;
        try
        {
            JSONObject jsonObject = new JSONObject(strResponse);
            int resultCode = jsonObject.getInt("result");
            int errorCode = jsonObject.getInt("error_code");
            // Only result 0 refreshes the list, through loadShareList, which opens a fresh loading
            // dialog. 401 goes to handleToken401, and every other value shows the failure toast.
            switch (resultCode)
            {
                case 0:
                    showToast(getString(R.string.str_device_share_authorized_del_success), Toast.LENGTH_SHORT);
                    // 删除成功后，刷新分享列表
                    loadShareList();
                    break;
                case 401:
                    handleToken401();
                    break;
                default:
                    showToast(getString(R.string.str_device_share_authorized_del_failed), Toast.LENGTH_SHORT);
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showToast(getString(R.string.str_device_share_authorized_del_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Gson maps the body onto DeviceShareListResponse, and a parse exception leaves the variable
     * null, which leads to the failure toast.
     */
    private void handleLoadShareListSuccess(Message msg)
    {
        dismissLoadingDialog();

        String strResponse = (String) msg.obj;
        // strResponse is never empty here, because the callback only posts non-empty bodies. A
        // body that is not JSON, or that yields no object, shows the failure toast.
        DeviceShareListResponse deviceShareListResponse = null;
        try
        {
            deviceShareListResponse = new Gson().fromJson(strResponse, DeviceShareListResponse.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (deviceShareListResponse == null)
        {
            showToast(getString(R.string.str_device_share_invite_list_get_failed), Toast.LENGTH_SHORT);
            return;
        }
        LogUtil.d(TAG, deviceShareListResponse.toString());
        // The switch runs on result alone, and error_code is read only inside the 10019 case.
        int resultCode = deviceShareListResponse.getResult();
        switch (resultCode)
        {
            case 0:
                // 请求分享列表成功
                List<DeviceShareListResponse.ShareBean> dataList = deviceShareListResponse.getData();
                // A successful response with null or empty data leaves the current list and count
                // unchanged. So deleting the last share updates the screen only through the 10019
                // branch below.
                if (dataList != null && dataList.size() > 0)
                {
                    mShareBeanList.clear();
                    mShareBeanList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();

                    mTvDeviceShareListCount.setText(getString(R.string.str_device_share_invite_list, mShareBeanList.size()));
                }
                break;
            case 401:
                handleToken401();
                break;
            // Under result 10019 only error 28003 changes the screen, emptying the list and
            // resetting the count to 0. Any other error code under 10019 shows nothing.
            case 10019:
                int errorCode = deviceShareListResponse.getError_code();
                if (errorCode == 28003)
                {
                    // Both checks pass once initList has run, because the list is created with the
                    // field and never reassigned.
                    if (mAdapter != null && mShareBeanList != null)
                    {
                        mShareBeanList.clear();
                        mAdapter.notifyDataSetChanged();

                        mTvDeviceShareListCount.setText(getString(R.string.str_device_share_invite_list, mShareBeanList.size()));
                    }
                }
                break;
            default:
                showToast(getString(R.string.str_device_share_invite_list_get_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Same parsing rules as handleAuthorizedSuccess: a missing "result" or "error_code" throws and
     * ends in the catch with the invite-failed toast.
     */
    private void handleInviteSuccess(Message msg)
    {
        dismissLoadingDialog();

        String strResponse = (String) msg.obj;
        try
        {
            JSONObject jsonObject = new JSONObject(strResponse);
            int resultCode = jsonObject.getInt("result");
            int errorCode = jsonObject.getInt("error_code");
            // Result 0 shows success and reloads the list. 10019 picks a toast from error_code,
            // 401 goes to handleToken401, and anything else shows the generic failure toast.
            switch (resultCode)
            {
                case 0:
                    // 分享成功
                    showToast(getString(R.string.str_device_share_invite_success), Toast.LENGTH_SHORT);
                    // 显示分享列表
                    loadShareList();
                    break;
                // Error codes other than the three handled here fall through to the generic
                // invite-failed toast.
                case 10019:
                    if (errorCode == 28001)
                    {
                        // 分享失败：用户不存在
                        showToast(getString(R.string.str_device_share_invite_error_user_not_found), Toast.LENGTH_SHORT);
                    }
                    else if (errorCode == 28002)
                    {
                        // 已接受分享
                        showToast(getString(R.string.str_device_share_invite_error_already_accepted), Toast.LENGTH_SHORT);
                    }
                    else if (errorCode == 28006)
                    {
                        // 重复分享
						showToast(getString(R.string.str_device_share_invite_error_repeat_share), Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        showToast(getString(R.string.str_device_share_invite_failed), Toast.LENGTH_SHORT);
                        LogUtil.i("ShareDebug", "invite_2");
                    }
                    break;
                // The token handling is left to the BaseActivity helper, so no invite toast is
                // shown here.
                case 401:
                    handleToken401();
                    break;
                default:
                    showToast(getString(R.string.str_device_share_invite_failed), Toast.LENGTH_SHORT);
                    LogUtil.i("ShareDebug", "invite_3_resultCode=" + resultCode);
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showToast(getString(R.string.str_device_share_invite_failed), Toast.LENGTH_SHORT);
            LogUtil.i("ShareDebug", "invite_4");
        }
    }

    /**
     * Only delegates to super. The top-bar back button reaches this through onViewClicked.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
