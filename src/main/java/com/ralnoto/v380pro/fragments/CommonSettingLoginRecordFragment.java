/*
 * Fetches and shows a list of account messages from the billing server, with pull-to-refresh.
 * initViews wires the refresh listener, builds the list and calls loadMessages. loadMessages posts
 * a signed JSON request through OkHttp, and the callback hands the result to mBaseFragmentHandler,
 * so the views are only touched in handleMessage. On success the stored msg_ver is replaced, only
 * messages of type 50 are kept, and they are sorted by message id, newest first. onStop cancels
 * any pending request by its tag and stops the spinner.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.adapters.CommonSettingLoginRecordAdapter;
import com.ralnoto.v380pro.entities.network.MyMessageResponse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CommonSettingLoginRecordFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Used as Message.what for every load result, while arg1 carries one of the two codes below to
     * tell success from failure.
     */
    private static final int HANDLE_LOAD_MESSAGE = 0x001;

    private static final int HANDLE_LOAD_MESSAGE_SUCCESS = 0x002;

    private static final int HANDLE_LOAD_MESSAGE_FAILED = 0x003;

    /**
     * Tag set on the request so that onStop can cancel it through OkHttpUtil.cancel.
     */
    private static final String TAG_LOAD_MESSAGE = "TAG_LOAD_MESSAGE";

    private static final String TAG = "CommonSettingLoginRecor";

    @BindView(R.id.recycler_empty_support_recycler_view)
    RecyclerViewEmptySupport mRecyclerEmptySupportRecyclerView;

    @BindView(R.id.swipe_to_load_layout_login_record)
    SwipeToLoadLayoutRecyclerEmptyViewSupport mSwipeToLoadLayoutMyMessage;

    /**
     * The same list object is handed to the adapter in initList and is later refilled in place
     * with clear and addAll, never replaced.
     */
    private List<MyMessageResponse.Message> mMessageList = new ArrayList<>();

    private CommonSettingLoginRecordAdapter mAdapter;

    private CommonSettingActivity mActivity;

    /**
     * Copied once in initViews, so a refresh reuses this value even if the global token has
     * changed since then.
     */
    private String mAccessToken;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be attached to a CommonSettingActivity, otherwise this cast throws
        // ClassCastException; later code calls showToast and handleToken401 on it.
        mActivity = (CommonSettingActivity)context;
    }

    public static CommonSettingLoginRecordFragment newInstance() {
        CommonSettingLoginRecordFragment fragment = new CommonSettingLoginRecordFragment();
        return fragment;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_common_setting_login_record, container, false);
    }

    @Override
    public void initViews(View mainView) {
        mAccessToken = GlobalDefines.sAccessToken;
        mSwipeToLoadLayoutMyMessage.setOnRefreshListener(this);
        initList();
        // Passing false makes loadMessages show the spinner itself, since no pull gesture started
        // it.
        loadMessages(false);
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerEmptySupportRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommonSettingLoginRecordAdapter(mMessageList);
        mRecyclerEmptySupportRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerEmptySupportRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        loadMessages(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the spinner here because a canceled call never posts a result that would reach
        // handleMessage.
        mSwipeToLoadLayoutMyMessage.setRefreshing(false);
        // Cancelled calls are skipped in both callbacks by their isCanceled checks, so no message
        // is posted after the fragment stops.
        OkHttpUtil.cancel(TAG_LOAD_MESSAGE);
    }

    /**
     * Builds the signed request body, shows the spinner unless a pull gesture already did, and
     * enqueues the call; each outcome ends as one HANDLE_LOAD_MESSAGE message for handleMessage.
     */
    private void loadMessages(boolean isRefresh) {
        LogUtil.d(TAG, "loadMessages = ");
        JSONObject jsonObject = new JSONObject();
        try {
            // 获取当前系统时间戳
            long finalTimestamp = System.currentTimeMillis()/1000;
            // 获取数据的版本号
            int msgVer = SPUtil.getAppSharePreferences(mActivity).getInt(
                    "KEY_MY_MESSAGE_MSG_VER", 0);
            // 生成验证信息串
            String src = "accesstoken=" + mAccessToken + "&msg_ver=" + msgVer + "&timestamp=" + finalTimestamp
                    + "SIGN_SALT_PLACEHOLDER";
            jsonObject.put("accesstoken", mAccessToken);
            jsonObject.put("msg_ver", msgVer);
            jsonObject.put("timestamp", finalTimestamp);
            jsonObject.put("sign", GlobalDefines.md5(src));
        } catch (Exception e) {
            e.printStackTrace();
            // If building the JSON fails, nothing is sent and the spinner is never started.
            return;
        }
        // On a pull refresh the layout is already refreshing, so it is only switched on for the
        // first load.
        if(!isRefresh) {
            mSwipeToLoadLayoutMyMessage.setRefreshing(true);
        }
        // 请求内容含有accesstoken，不写入日志
        LogUtil.d(TAG, "loadMessages request built");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Request request = new Request.Builder().url(HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "message/list").post(body)
                .tag(TAG_LOAD_MESSAGE).build();
        OkHttpUtil.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "onFailure");
                // A call canceled in onStop also reaches onFailure; this check keeps it from
                // raising the failure toast.
                if(!call.isCanceled()){
                    failed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "onResponse -> code" + response.code());
                if(response.isSuccessful()){
                    // The body can be read only once, so the string is kept and passed on as
                    // msg.obj.
                    String strResponse = response.body().string();
                    LogUtil.d(TAG, "strResponse = " + strResponse);
                    // An empty body counts as a failure, the same as a network error.
                    if (strResponse != null && strResponse.length() > 0) {
                        if(!call.isCanceled()){
                            // 通过handler来解析得到的数据
                            Message msgg = mBaseFragmentHandler.obtainMessage();
                            msgg.what = HANDLE_LOAD_MESSAGE;
                            msgg.arg1 = HANDLE_LOAD_MESSAGE_SUCCESS;
                            msgg.obj = strResponse;
                            mBaseFragmentHandler.sendMessage(msgg);
                        }
                    } else {
                        if(!call.isCanceled()){
                            failed();
                        }
                    }
                }else {
                    // Only the error path closes the body by hand; on success string() has already
                    // read it fully.
                    response.body().close();
                    if(!call.isCanceled()) {
                        failed();
                    }
                }
            }

            private void failed(){
                // 通知handler加载失败
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = HANDLE_LOAD_MESSAGE;
                msg.arg1 = HANDLE_LOAD_MESSAGE_FAILED;
                mBaseFragmentHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_LOAD_MESSAGE:
                // Every result, success or failure, ends the spinner first.
                mSwipeToLoadLayoutMyMessage.setRefreshing(false);
                switch (msg.arg1) {
                    case HANDLE_LOAD_MESSAGE_SUCCESS:
                        String strResponse = (String) msg.obj;
                        Gson gson = new Gson();
                        // The result code sits inside the parsed body, so an HTTP 200 can still
                        // carry a 401 or another error code.
                        MyMessageResponse messageResponse = gson.fromJson(strResponse, MyMessageResponse.class);
                        LogUtil.d(TAG, messageResponse.toString());
                        switch (messageResponse.getResult()) {
                            case 0:
                                List<MyMessageResponse.Message> data = messageResponse.getData();
                                List<MyMessageResponse.Message> realMessageList = new ArrayList<>();
                                int msgVer = messageResponse.getMsg_ver();
                                SharedPreferences.Editor edit = SPUtil.getAppSharePreferences(mActivity).edit();
                                // The new version is saved before filtering, even when data is
                                // empty, so the next request sends it.
                                edit.putInt("KEY_MY_MESSAGE_MSG_VER", msgVer).apply();
                                // When data is null or empty the current list is left as it is and
                                // is not cleared.
                                if (data != null && data.size() > 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        MyMessageResponse.Message message = data.get(i);
                                        // Only entries whose type is 50 are kept; all others are
                                        // dropped before sorting.
                                        if (message.getType() == 50) {
                                            realMessageList.add(message);
                                        }
                                    }
                                    // 按消息ID降序排序
                                    sortList(realMessageList);
                                    mMessageList.clear();
                                    mMessageList.addAll(realMessageList);
                                    // The adapter's list is refilled in place, so one full notify
                                    // is enough to redraw it.
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            case 401:
                                // The activity handles an expired or invalid token; the list is
                                // not changed.
                                mActivity.handleToken401();
                                break;
                            default:
                                mActivity.showToast(getString(R.string.str_my_message_load_message_failed), Toast.LENGTH_SHORT);
                                break;
                        }
                        break;
                    case HANDLE_LOAD_MESSAGE_FAILED:
                    default:
                        mActivity.showToast(getString(R.string.str_my_message_load_message_failed), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void sortList(List<MyMessageResponse.Message> data){
        Collections.sort(data, new Comparator<MyMessageResponse.Message>() {
            @Override
            public int compare(MyMessageResponse.Message o1, MyMessageResponse.Message o2) {
                // Subtracting the first id from the second sorts by id in descending order; for
                // example ids 3, 7 and 5 come out as 7, 5 and 3.
                return o2.getMessage_id() - o1.getMessage_id();
            }
        });
    }
}
