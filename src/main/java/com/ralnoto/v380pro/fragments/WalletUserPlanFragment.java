/*
 * Loads the signed-in user's cloud storage plans from the billing server on a background thread
 * and shows them as a list, a no-plan layout, or a network-error view with swipe-to-refresh. A
 * load starts when the views are created, passes through a worker thread that builds a signed JSON
 * request and enqueues it with OkHttp, and ends when the callback posts a message with what 808
 * and a "msgData" string to the base fragment handler. handleMessage then dismisses the loading
 * dialog and initUserServiceList parses the reply and acts on its result code. The counter
 * mGetUserServiceListThreadID acts as a generation number: each start or stop increments it, and
 * any thread or callback holding an older value drops its result.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.WalletMainActivity;
import com.ralnoto.v380pro.adapters.WalletCloudStoragePlanListAdapter;
import com.ralnoto.v380pro.databinding.FragmentCloudServiceRechargeUserPackageBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.CloudStorageUserListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 我的云服务用户套餐页面
 */

public class WalletUserPlanFragment extends BaseFragment<FragmentCloudServiceRechargeUserPackageBinding> {

    private static final String TAG="WalletUserPlanFragment";
    /**
     * Set in onAttach by casting the context, so the host activity must be a WalletMainActivity or
     * attaching throws ClassCastException.
     */
    private WalletMainActivity mActivity;
    /**
     * Created on the first successful load and reused afterwards, because it keeps a reference to
     * mServiceList and only needs notifyDataSetChanged.
     */
    private WalletCloudStoragePlanListAdapter mAdapter=null;
    /**
     * The adapter shares this list, so new data replaces its contents in place with clear and
     * addAll rather than assigning a new list.
     */
    private ArrayList<CloudStorageUserListJsonParse.DataBean> mServiceList=new ArrayList<>();
    /**
     * Copied once when the fragment instance is built; every request from this instance sends this
     * copy.
     */
    private String mAccessToken= GlobalDefines.sAccessToken;
    /**
     * Generation number for requests; a worker or callback compares its own ID with this value
     * before posting anything.
     */
    private int mGetUserServiceListThreadID=0;

    public static WalletUserPlanFragment newInstance() {
        WalletUserPlanFragment fragment = new WalletUserPlanFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity=(WalletMainActivity) context;
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    public void initViews(View view) {
        // Runs each time the views are created, so a recreated view triggers a fresh load.
        initData();
    }

    private void initData(){
        getUserServiceList();
    }

    private void getUserServiceList(){
        // With a connection, a loading dialog is shown whose cancel action invalidates the pending
        // request; without one, the error views and a swipe-to-refresh listener are shown instead.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, getString(R.string.str_connecting_device), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetUserServiceListThread();
                }
            });
            startGetUserServiceListThread();
        } else {
            binding.wrlNetworkErrorRefresh.setVisibility(View.VISIBLE);
            binding.tvNetworkError.setVisibility(View.VISIBLE);
            binding.wrlNetworkErrorRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe starts a request directly, without the loading dialog;
                    // initUserServiceList stops the refresh spinner when a reply message arrives.
                    startGetUserServiceListThread();
                }
            });
            mActivity.showToast(getString(R.string.str_network_error), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Invalidates any request still in flight, so callbacks that finish after the view is gone
        // post nothing.
        stopGetUserServiceListThread();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed for every message, before what is checked.
        mActivity.dismissLoadingDialog();
        // 808 is the code both request callbacks put on their messages.
        if (msg.what==808) {
           initUserServiceList(msg);
        }
    }

    /**
     * Maps a reply to the UI. For example, "-1" from onFailure gives a network-error toast; a
     * reply with result 0 and a data array replaces the list; 10005 shows the no-plan layout; a
     * code not listed gives a generic failure toast.
     */
    private void initUserServiceList(Message msg) {
        // Stops a spinner started by a swipe, whatever the reply turns out to be.
        if (binding.wrlNetworkErrorRefresh!=null && binding.wrlNetworkErrorRefresh.isRefreshing()){
            binding.wrlNetworkErrorRefresh.setRefreshing(false);
        }
        String msgData = msg.getData().getString("msgData");
        // A message without the "msgData" key is ignored.
        if (msgData==null){
            return;
        }
        if (msgData.equals("-1")){
            mActivity.showToast(getString(R.string.str_network_error), 0);
            return;
        }
        LogUtil.i(TAG, "initUserServiceList data = " + msgData);
        Gson gson = new Gson();
        CloudStorageUserListJsonParse cloudStorageUserListJsonParse = null;
        try {
            cloudStorageUserListJsonParse = gson.fromJson(msgData, CloudStorageUserListJsonParse.class);
        } catch (JsonSyntaxException e) {
            LogUtil.i(TAG, "JsonSyntaxException = " + e.toString());
            mActivity.showToast(getString(R.string.str_network_error), 0);
        }
        // Null both after a syntax error, where a toast was already shown, and when the text
        // parses to JSON null.
        if (cloudStorageUserListJsonParse==null){
            return;
        }
        int result = cloudStorageUserListJsonParse.getResult();
        switch (result) {
            case -1: {
                mActivity.showToast(getString(R.string.str_network_error), 0);
                break;
            }
            case 0: {
                // Result 0 with no data array leaves the current list and views unchanged.
                if (cloudStorageUserListJsonParse.getData()!=null){
                    mServiceList.clear();
                    mServiceList.addAll(cloudStorageUserListJsonParse.getData());
                    showPackageListView();
                }
                break;
            }
            case 401: {
                mActivity.handleToken401();
                break;
            }
            case 500: {
                mActivity.showToast(getString(R.string.str_server_error), 0);
                break;
            }
            case 10005: {
                showNoPackageLayout();
                break;
            }
            default: {
                mActivity.showToast(getString(R.string.str_get_service_list_fail), 0);
                break;
            }
        }
    }

    private void showPackageListView(){
        binding.wrlNetworkErrorRefresh.setVisibility(View.GONE);
        binding.tvNetworkError.setVisibility(View.GONE);
        binding.lyUserServiceList.setVisibility(View.VISIBLE);
        // The layout manager and a divider decoration are set on every call, including calls that
        // only refresh the adapter.
        binding.rvUserServiceList.setLayoutManager(new CustomLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvUserServiceList.addItemDecoration(new DividerItemDecoration(mActivity,DividerItemDecoration.VERTICAL));
        if (mAdapter == null) {
            LogUtil.i(TAG, "run:adapter == null");
            mAdapter = new WalletCloudStoragePlanListAdapter(mActivity, mServiceList);
            binding.rvUserServiceList.setAdapter(mAdapter);
        } else {
            LogUtil.i(TAG, "run:adapter != null");
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showNoPackageLayout(){
        // Guards against the no-plan layout being absent from the bound layout.
        if (binding.lyWithoutPlan==null){
            return;
        }
        binding.lyWithoutPlan.setVisibility(View.VISIBLE);
    }

    private void startGetUserServiceListThread() {
        // Incrementing before the thread is built gives it the new value, so every older request
        // becomes stale. For example, after request 1 a cancel moves the counter to 2 and a swipe
        // starts request 3; only request 3 can post.
        mGetUserServiceListThreadID++;
        GetUserServiceListThread getUserServiceListThread = new GetUserServiceListThread(mAccessToken, 0, mGetUserServiceListThreadID,this);
        getUserServiceListThread.start();
    }

    // 使当前请求的结果失效
    private void stopGetUserServiceListThread() {
        mGetUserServiceListThreadID++;
    }

    /**
     * An inner class, so it reads the outer counter and handler directly; the weak reference is
     * used to reach the activity for the language.
     */
    private class GetUserServiceListThread extends Thread {

        private String mAccessToken;
        /**
         * The only caller passes 0.
         */
        private int mServiceID;
        private int mThreadID;
        private WeakReference<WalletUserPlanFragment> mWeakReference;

        public GetUserServiceListThread(String accessToken, int serviceID, int threadID,WalletUserPlanFragment fragment) {
            mAccessToken = accessToken;
            mServiceID = serviceID;
            mThreadID = threadID;
            mWeakReference=new WeakReference<>(fragment);
            LogUtil.i(TAG, "mServiceID:"+mServiceID+ "(run:GetUserServiceListThread)");
        }

        @Override
        public void run() {
            super.run();
            WalletUserPlanFragment fragment = mWeakReference.get();
            // If the fragment has been collected, no request is sent.
            if (fragment==null){
                return;
            }
            // Checked here before the network call and again in each callback, since the request
            // can be invalidated at any point.
            if (mThreadID != mGetUserServiceListThreadID) {
                return;
            }
            // One reading of the clock feeds both the signature and the body, so the two
            // timestamps match; 12345678 ms becomes 12345 seconds in both.
            long millis = System.currentTimeMillis();
            String systemLanguage = GlobalDefines.getSystemLanguage(fragment.mActivity);
            // The signature is the access token, language, service ID and timestamp joined as
            // key=value pairs with & in a fixed order, followed by a salt string and hashed with
            // md5; the body carries the same values next to it.
            String JSONTokenerStr = "accesstoken=" + mAccessToken + "&language="+ systemLanguage +"&serviceid="+mServiceID+"&timestamp=" + millis / 1000 + "YOUR_SIGN_SALT";
            JSONTokenerStr = GlobalDefines.md5(JSONTokenerStr);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", JSONTokenerStr);
                jsonObject.put("timestamp", "" + millis / 1000);
                jsonObject.put("accesstoken", mAccessToken);
                jsonObject.put("serviceid",mServiceID);
                jsonObject.put("language", systemLanguage);
                String content = jsonObject.toString();
                // POSTs the JSON body to the billing prefix plus "service/list".
                String url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "service/list";
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                Call call = HttpUtils.getInstance().newCall(request);
                // enqueue returns at once and the callbacks run on OkHttp's own threads, so this
                // worker thread ends right after.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (mThreadID != mGetUserServiceListThreadID) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 808;
                        // "-1" is the marker initUserServiceList treats as a network failure.
                        bundle.putString("msgData", "-1");
                        msg.setData(bundle);
                        mBaseFragmentHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A reply that is not successful sends no message, so the loading dialog
                        // is not dismissed from here. An empty body is posted like any other.
                        if (response.isSuccessful()) {
                            // string() reads the whole body and closes it.
                            String result = response.body().string();
                            // A canceled call posts nothing even if a body was read.
                            if (result != null && !call.isCanceled()) {
                                if (mThreadID != mGetUserServiceListThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 808;
                                bundle.putString("msgData", result);
                                msg.setData(bundle);
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        } else {
                            response.close();
                        }
                    }
                });
            } catch (Exception e) {
                // Errors while building or enqueueing the request are only printed, and no message
                // is posted in this case.
                e.printStackTrace();
            }
        }
    }
}
