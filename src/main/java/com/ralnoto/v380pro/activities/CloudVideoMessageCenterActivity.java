/*
 * Shows a list of cloud-service messages and acts on a tap according to the message type. An
 * expired cloud plan opens the plan manager. An expired AI plan fetches a payment page link. A
 * binding prompt closes this screen with a result code. The link request finishes on an OkHttp
 * callback, which posts its outcome as a handler message with what 10115; handleMessage then
 * closes the loading dialog and either opens the link or shows an error. Overseas builds first
 * check Google Play billing and send that outcome as the iapVer field.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudVideoMesageCenterBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.UCloudFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.BindUCloudServiceDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudVideoMessageCenterActivity extends BaseActivity<ActivityCloudVideoMesageCenterBinding> {
    /**
     * Used as the request code in actionStart and as the result code when a binding prompt is
     * tapped, so the starting activity sees the same number both ways.
     */
    public static int RESULT_CODE_BOUND = 1001;// 绑定返回码

    /**
     * Holds the same list instance as UCloudFragment.messageList; the adapter and the click
     * handler both read through it.
     */
    private ArrayList<MessageInfo> messageList;
    private MessageListAdapter messageListAdapter = null;
    private BindUCloudServiceDialog mBindUCloudServiceDialog;

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, CloudVideoMessageCenterActivity.class);
        activity.startActivityForResult(intent, RESULT_CODE_BOUND);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cloud_video_message_center);

        // Only the reference is assigned, so this screen shows the fragment's list instance
        // itself.
        messageList = UCloudFragment.messageList;

        binding.rvMessageList.setLayoutManager(new LinearLayoutManager(this));
        messageListAdapter = new MessageListAdapter(messageList, new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Ignores a position outside the current list; for example, position 3 on a list
                // of 3 items returns without acting.
                if (position < 0 || position >= messageList.size()) {
                    return;
                }

                // Sets the global entry source to 13 before the type switch, so it is set for
                // every message type, including the binding prompt that only closes this screen.
                GlobalDefines.sFromEnter = 13;
                LogUtil.i("CloudClicked", "run: 点击云服务消息中心消息 -> sFromEnter = " + GlobalDefines.sFromEnter);
                switch (messageList.get(position).getType()) {
                    case MessageInfo.MESSAGE_TYPE_EXPIRE:// uCloud过期信息
                        UCloudManagerActivity.actionStart(CloudVideoMessageCenterActivity.this);
                        break;
                    case MessageInfo.MESSAGE_TYPE_AI_EXPIRE:// AI过期信息
                        startGetH5PayLink();
                        break;
                    case MessageInfo.MESSAGE_TYPE_BOUND: {// 提示绑定uCloud服务
                        // Hands the result code back to the activity that started this one and
                        // closes; no binding is done on this screen.
                        setResult(RESULT_CODE_BOUND);
                        finish();
                    }
                    break;
                }
            }
        });

        binding.rvMessageList.setAdapter(messageListAdapter);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        this.onBackPressed();
    }

    // 获取AI 到期 统一支付页链接
    public void startGetH5PayLink() {
        LogUtil.d("WIFI_TAG", "22");
        // Sends the request only when GlobalDefines reports the network usable; otherwise it shows
        // an error toast and nothing else happens.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setType("disk-vip");//获取ai页面固定传disk-vip
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));//黑白灯色
            // Overseas builds must wait for the asynchronous billing check before building the
            // request. Non-overseas builds request at once with iapVer 0.
            if(GlobalConfiguration.sIsOversea) {
                // This first dialog has empty text and no cancel listener, so it cannot abort the
                // billing check; it is dismissed before getH5PayLink shows its own cancellable
                // dialog.
                showLoadingDialog(false, "", null);
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "CloudVideoMessageCenterActivity onResultCallBack available = " + available + ", responseCode = " + responseCode);
                        // The callback's result is posted through mBaseActivityHandler, so the
                        // dialog is dismissed and the request started from the handler's thread
                        // rather than the callback's.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                // Sends iapVer 1 when billing is available and 0 when it is not.
                                h5PayInfo.setIapVer(available ? 1 : 0);
                                getH5PayLink(h5PayInfo);
                            }
                        });
                    }
                });
            }else{
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void getH5PayLink(H5PayInfo h5PayInfo) {
        // These values travel as arg1 inside a message whose what is 10115. handleMessage declares
        // the same two numbers again, so both places must change together.
        final int MSG_GET_H5_PAY_LINK_SUCCESS = 10000;
        final int MSG_GET_H5_PAY_LINK_FAIL = 10001;
        LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 02");
        // Cancelling this dialog cancels the call in flight. The callbacks then check
        // call.isCanceled(), so a cancelled request posts no failure message.
        showLoadingDialog(false,
                getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancelGetH5PayLink();
                    }
                });
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp also reports a cancelled call through onFailure; skipping that case
                // avoids an error toast after the user cancels.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // string() reads the whole body and closes it, so the body can be read
                        // only once.
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);

                    if (!call.isCanceled() && responseData != null) {
                        try {
                            JSONObject jsonObjectChannelPlan = new JSONObject(responseData);
                            // Both result and error_code must be present; a missing key throws
                            // JSONException, which is reported as -1. For example,
                            // {"result":0,"error_code":401} goes to sendFailureMsg(401), which
                            // handleMessage turns into token handling.
                            int result = jsonObjectChannelPlan.getInt("result");
                            int errorCode = jsonObjectChannelPlan.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                String link = jsonObjectChannelPlan.getString("link");
                                // google_link is also required. It is saved to preferences before
                                // link is checked, so it is stored even when link is empty.
                                String google_link = jsonObjectChannelPlan.getString("google_link");
                                SPUtil.setGooglePlayPaymentLink(CloudVideoMessageCenterActivity.this, google_link);
                                if (!link.equals("")) {
                                    // handleMessage reads arg1 for the outcome, arg2 for the error
                                    // code (always 0 on this path) and obj for the link.
                                    sendMsg(10115, MSG_GET_H5_PAY_LINK_SUCCESS, errorCode, link);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    // A non-success HTTP status closes the body unread and reports -1. So only a
                    // JSON error_code of 401 leads to token handling, not an HTTP 401 status.
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Declared inside the callback so that it can use the local failure constant.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10115, MSG_GET_H5_PAY_LINK_FAIL, errorCode);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is dismissed for every outcome of the link request, whether it
        // succeeded or failed.
        if (msg.what == 10115) {
            LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 0");
            dismissLoadingDialog();
            final int MSG_GET_H5_PAY_LINK_SUCCESS = 10000;
            final int MSG_GET_H5_PAY_LINK_FAIL = 10001;
            switch (msg.arg1) {
                case MSG_GET_H5_PAY_LINK_FAIL:
                    // Only a server error_code of 401 reaches token handling; every other code,
                    // including the -1 used for transport and parse failures, shows the network
                    // error toast.
                    if (msg.arg2 == 401) { //获取token返回401
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                case MSG_GET_H5_PAY_LINK_SUCCESS:
                    String link = (String) msg.obj;
                    // Success is only sent with a non-empty link, so this branch repeats that
                    // check before the link is used.
                    if (!link.equals("")) {
                        // V380 Pro 走h5支付页
                        if(GlobalConfiguration.sIsV380Pro){
                            // When the parsed plan info is null, isAIServiceIncludingPage is left
                            // unchanged, so the static field keeps whatever value it last had.
                            if(GlobalDefines.sUCloudPlanInfoListJsonParse != null){
                                //获取包含ai的页面
                                if(GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_last_days() >= 0 && GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_type() != 10){
                                    H5PayActivity.isAIServiceIncludingPage = false;
                                } else {//未购买ai服务、ai过期 展示全插件
                                    H5PayActivity.isAIServiceIncludingPage = true;
                                }
                            }
                            H5PayActivity.actionStart(this, link, 1);
                        }else{
                            // 其他版本用外部应用打开链接
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            // Both global flags are set before the link is handed to another app,
                            // because the app goes to the background at this point.
                            GlobalDefines.refreshCloudServiceType = true;
                            // ACTION_VIEW with the parsed link lets the system choose an app to
                            // open it.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(link));
                            startActivity(intent);
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the list passed to it without copying it and binds one row per message: title,
     * content, a type-specific icon and an action label.
     */
    private class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ItemViewHolder> {
        private OnClickListener onClickListener;
        private ArrayList<MessageInfo> dataList;

        public MessageListAdapter(ArrayList<MessageInfo> dataList, OnClickListener onClickListener) {
            this.dataList = dataList;
            this.onClickListener = onClickListener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_conter, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.tvTitle.setText(dataList.get(position).getTitle());
            holder.tvContent.setText(dataList.get(position).getContent());
            Drawable drawable = null;
            // The type is read from the outer messageList while the text comes from dataList. Both
            // refer to the same list only because doInOnCreateMethod passes messageList to this
            // adapter.
            switch (messageList.get(position).getType()) {
                case MessageInfo.MESSAGE_TYPE_EXPIRE:// uCloud过期信息
                    drawable = getResources().getDrawable(R.drawable.cloud_news_icon_cloud);
                    holder.tvExpireRenew.setText(holder.tvExpireRenew.getContext().getString(R.string.cloud_video_expire_renew));
                    break;
                case MessageInfo.MESSAGE_TYPE_AI_EXPIRE:// AI到期信息
                    drawable = getResources().getDrawable(R.drawable.cloud_news_icon_ai);
                    holder.tvExpireRenew.setText(holder.tvExpireRenew.getContext().getString(R.string.cloud_video_expire_renew));
                    break;
                case MessageInfo.MESSAGE_TYPE_BOUND:// 提示绑定uCloud服务
                    drawable = getResources().getDrawable(R.drawable.cloud_news_icon_bind);
                    holder.tvExpireRenew.setText(holder.tvExpireRenew.getContext().getString(R.string.str_ucloud_bind_device_dialog_btn));
                    break;
            }

            // setCompoundDrawables draws nothing without bounds, so they are set from the
            // drawable's minimum size. For a type other than the three constants, no icon or label
            // is set.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvTitle.setCompoundDrawables(drawable, null, null, null);
            }

            // The listener captures the position given at bind time; the outer click handler
            // checks that position against the list size again before using it.
            holder.llAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty, with zero rows.
            return dataList == null ? 0 : dataList.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private TextView tvContent;
            private TextView tvExpireRenew;
            private LinearLayout llAllLayout;

            public ItemViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tv_title);
                tvContent = view.findViewById(R.id.tv_content);
                tvExpireRenew = view.findViewById(R.id.tv_expire_renew);
                llAllLayout = view.findViewById(R.id.ll_all_layout);
            }
        }
    }

    /**
     * Passes only the row position, so the activity looks the message up in its own list.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * The type chooses the icon, the label and the action on tap; any type other than the three
     * constants gets none of them. In the code here, data is read only by toString.
     */
    public static class MessageInfo {
        public static final int MESSAGE_TYPE_EXPIRE = 1;// uCloud过期信息
        public static final int MESSAGE_TYPE_AI_EXPIRE = 2;// AI到期信息
        public static final int MESSAGE_TYPE_BOUND = 3;// 提示绑定uCloud服务

        private String title;
        private String content;
        private int type;
        private Object data;

        /**
         * Arguments are in the order title, content, data, type; this differs from the order of
         * the fields.
         */
        public MessageInfo(String title, String content, Object data, int type) {
            this.title = title;
            this.content = content;
            this.data = data;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "MessageInfo{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", type=" + type +
                    ", data=" + data +
                    '}';
        }
    }
}
