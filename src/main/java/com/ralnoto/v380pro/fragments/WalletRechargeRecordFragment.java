/*
 * Fetches the user's recharge records from the billing service and shows them newest first under
 * month headers, each header carrying that month's total amount. initViews wires the RecyclerView,
 * adapter and item decoration to two lists the fragment owns, then starts a request on a worker
 * thread. The worker builds a signed JSON POST and enqueues it with OkHttp. The callback posts
 * message 828 to the fragment handler, and handleMessage parses the reply and hands good data to
 * dataRank. An integer ID, bumped on every start and on cancel, makes replies from stale or
 * cancelled requests drop out before they reach the screen.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.WalletMainActivity;
import com.ralnoto.v380pro.adapters.WalletRechargeRecordAdapter;
import com.ralnoto.v380pro.databinding.FragmentCloudServiceRechargeRecordBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.CloudServiceRechargeRecordJsonParse;
import com.ralnoto.v380pro.ui.RecordItemDecoration;
import com.ralnoto.v380pro.utils.DecorationTitle;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 套餐充值记录
 */
public class WalletRechargeRecordFragment extends BaseFragment<FragmentCloudServiceRechargeRecordBinding> {

    /**
     * Host activity, cast in onAttach; it supplies the loading dialog, toasts and the 401 token
     * handling used below.
     */
    private WalletMainActivity mActivity;

    /**
     * Records sorted newest first. The adapter is built on this same list object, so dataRank
     * refills it in place rather than assigning a new list.
     */
    private List<CloudServiceRechargeRecordJsonParse.RechargeRecord> mRecordInfoList;
    private WalletRechargeRecordAdapter mRechargeRecordAdapter;
    /**
     * Holds one DecorationTitle per record, index-aligned with mRecordInfoList and shared with
     * mRecordItemDecoration. Entries with isFirst set open a month group and carry that month's
     * total as their price.
     */
    private ArrayList<DecorationTitle> mDateList;
    private RecordItemDecoration mRecordItemDecoration;

    //RecyclerView 时间标题的高度
    private int mDecorationHeight;

    /**
     * The token is read once, when the fragment is constructed; the signed string and the request
     * body both use this value.
     */
    private String mAccesstoken = GlobalDefines.sAccessToken;

    /**
     * 获取充值记录的线程ID
     */
    private volatile int mGetRechargeRecordThreadID = 0;

    public static WalletRechargeRecordFragment newInstance() {
        return new WalletRechargeRecordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a WalletMainActivity; any other context throws ClassCastException here.
        mActivity = (WalletMainActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // No view ids are registered for clicks, so this screen has no buttons of its own.
        return new int[0];
    }

    @Override
    protected void onClicked(View view) {
    }

    @Override
    public void initViews(View view) {
        // Order matters: the lists, adapter and decoration must exist before the fetch starts,
        // because the reply's handler fills and refreshes them.
        initRecyclerView();
        startGetRechargeRecord();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 828 is posted only by the request callbacks below. "-1" means the transport failed;
            // anything else is the raw response body. A body that Gson cannot parse dismisses the
            // dialog and shows the empty layout.
            case 828:
                mActivity.dismissLoadingDialog();
                String data = msg.getData().getString("msgData");
                if (data != null) {
                    if (data.equals("-1")) {
                        mActivity.showToast(getString(R.string.str_network_error), 0);
                        showNetworkErrorLayout();
                    } else {
                        Gson gson = new Gson();
                        CloudServiceRechargeRecordJsonParse cloudServicePackageOrderJsonParse = null;
                        try {
                            cloudServicePackageOrderJsonParse = gson.fromJson(data, CloudServiceRechargeRecordJsonParse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cloudServicePackageOrderJsonParse != null) {
                            if (cloudServicePackageOrderJsonParse.getError_code() == 0) {
                                dataRank(cloudServicePackageOrderJsonParse);
                            } else if (cloudServicePackageOrderJsonParse.getError_code() == 401) {
                                mActivity.handleToken401();
                            } else {
                                showEmptyLayout();
                            }
                        } else {
                            showEmptyLayout();
                        }
                    }
                } else {
                    showEmptyLayout();
                }
                break;
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        mDateList = new ArrayList<>();
        mRecordInfoList = new ArrayList<>();
        binding.rvRechargeRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        mRechargeRecordAdapter = new WalletRechargeRecordAdapter(mActivity, mRecordInfoList);
        binding.rvRechargeRecord.setAdapter(mRechargeRecordAdapter);
        // The title band is a ninth of the screen width; for example, 1080 px wide gives 120 px.
        mDecorationHeight = mActivity.getResources().getDisplayMetrics().widthPixels / 9;
        mRecordItemDecoration = new RecordItemDecoration(mActivity, mDateList, mDecorationHeight);
        binding.rvRechargeRecord.addItemDecoration(mRecordItemDecoration);
    }

    /**
     * 显示列表数据
     */
    private void showOrderDatas() {
        // The adapter shares mRecordInfoList, so one full refresh is enough after dataRank
        // rewrites it.
        mRechargeRecordAdapter.notifyDataSetChanged();
        binding.clRechargeRecordDetailLayout.setVisibility(View.VISIBLE);
        binding.clNoRechargeRecordLayout.setVisibility(View.GONE);
    }

    /**
     * 显示空布局
     */
    private void showEmptyLayout() {
        binding.clRechargeRecordDetailLayout.setVisibility(View.GONE);
        binding.clNoRechargeRecordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 将订单列表按照时间从大到小排序
     */
    public void dataRank(CloudServiceRechargeRecordJsonParse cloudServiceRechargeRecordJsonParse) {
        // Uses insertion sort. Each incoming record goes before the first kept record that is
        // strictly older, so the result runs newest first. Example with times 5, 9, 7: [5], then 9
        // > 5 gives [9, 5], then 7 > 5 at index 1 gives [9, 7, 5].
        if (cloudServiceRechargeRecordJsonParse.getData().size() > 0) {
            ArrayList<CloudServiceRechargeRecordJsonParse.RechargeRecord> recordInfos = new ArrayList<>();
            for (int i = 0; i < cloudServiceRechargeRecordJsonParse.getData().size(); i++) {
                int index = -1;
                // Equal times do not match the strict test, so a tie is placed after the records
                // already kept and server order is preserved.
                for (int j = 0; j < recordInfos.size(); j++) {
                    long recordTimeI = cloudServiceRechargeRecordJsonParse.getData().get(i).getTime();
                    long recordInfotime = recordInfos.get(j).getTime();
                    if (recordTimeI > recordInfotime) {
                        index = j;
                        break;
                    }
                }
                // No older record was found, so this one is the oldest so far and goes at the end.
                if (index == -1) {
                    recordInfos.add(cloudServiceRechargeRecordJsonParse.getData().get(i));
                } else {
                    recordInfos.add(index, cloudServiceRechargeRecordJsonParse.getData().get(i));
                }
            }
            // The list is cleared and copied into, not replaced, so the adapter keeps seeing the
            // same list.
            mRecordInfoList.clear();
            for (int i = 0; i < recordInfos.size(); i++) {
                mRecordInfoList.add(recordInfos.get(i));
            }
            int mark = 0;
            int count = 0;
            for (int i = 0; i < mRecordInfoList.size(); i++) {
                boolean isFirst = true;
                String time = mRecordInfoList.get(i).getDate();
                // Dates are cut at fixed positions, characters 0 to 4 as the year and 5 to 7 as
                // the month. Any date shorter than 7 characters throws
                // StringIndexOutOfBoundsException.
                String year = time.substring(0, 4);
                String month = time.substring(5, 7);
                // A record starts a month group when no earlier title has the same year and month.
                // Sorting newest first keeps each month's records next to each other.
                for (int j = 0; j < mDateList.size(); j++) {
                    String timeI = mDateList.get(j).getTimeText();
                    String yearI = timeI.substring(0, 4);
                    String monthI = timeI.substring(5, 7);
                    if (year.equals(yearI) && month.equals(monthI)) {
                        isFirst = false;
                        break;
                    }
                }
                DecorationTitle title = new DecorationTitle();
                title.setFirst(isFirst);
                title.setTimeText(time.substring(0, 7));
                title.setPrice(String.valueOf(mRecordInfoList.get(i).getAmount()));
                mDateList.add(title);
                // On a new group, the previous group head at mark gets the running total and
                // counting restarts here. Example amounts 10 and 5 in one month, then 3 in an
                // older month: at i=0 the head is given 0 and count becomes 10; i=1 makes it 15;
                // at i=2 head 0 gets "15", mark becomes 2 and count becomes 3.
                if (isFirst) {
                    mDateList.get(mark).setPrice(String.valueOf(count));
                    mark = i;
                    count = 0;
                }
                count += mRecordInfoList.get(i).getAmount();
            }
            // Closes the last group, which no later first-of-month record would do; in the example
            // above, head 2 gets "3".
            mDateList.get(mark).setPrice(String.valueOf(count));
            recordInfos.clear();
            showOrderDatas();
        } else {
            showEmptyLayout();
        }
    }

    /**
     * 开始获取充值记录
     */
    private void startGetRechargeRecord() {
        // Without network the error layout is shown and no request is made.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling only bumps the ID, so any reply still in flight is dropped; the
                    // HTTP call itself is not cancelled here.
                    stopGetRechargeRecord();
                }
            });
            GlobalDefines.isRechargeRecord = true;
            // Each start takes a new ID. The thread and its callbacks post only while their ID is
            // still current, so a superseded or cancelled request leaves the screen alone.
            mGetRechargeRecordThreadID++;
            new GetRechargeRecordThread(mGetRechargeRecordThreadID, WalletRechargeRecordFragment.this).start();
        } else {
            showNetworkErrorLayout();
        }
    }

    private void stopGetRechargeRecord() {
        mGetRechargeRecordThreadID++;
    }

    /**
     * Builds and enqueues the request off the main thread. As an inner class it reads the
     * fragment's current ID, token and handler directly. The weak reference lets it skip the work
     * when the fragment has already been collected.
     */
    private class GetRechargeRecordThread extends Thread {

        private WeakReference<WalletRechargeRecordFragment> mWeakReference;
        private int mThreadID;

        public GetRechargeRecordThread(int threadID, WalletRechargeRecordFragment mWalletRechargeRecordFragment) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(mWalletRechargeRecordFragment);
        }

        @Override
        public void run() {
            super.run();
            WalletRechargeRecordFragment mWalletRechargeRecordFragment = mWeakReference.get();
            // Skips the request when the fragment is gone or when a newer start or a cancel has
            // already changed the ID.
            if (mWalletRechargeRecordFragment != null && mThreadID == mGetRechargeRecordThreadID) {
                long currentTimeMillis = System.currentTimeMillis();
                String currentLanguage = GlobalDefines.getSystemLanguage(mAttachActivity);
                // The sign is an MD5 of the parameters in alphabetical key order. It uses the same
                // seconds timestamp that goes into the body, so both come from one
                // currentTimeMillis reading.
                String preSign = "accesstoken=" + mAccesstoken + "&language=" + currentLanguage + "&timestamp=" + (currentTimeMillis / 1000) + "&type=recharge<SIGN_SECRET>";
                String sign = GlobalDefines.md5(preSign);
                try {
                    JSONObject paramsObject = new JSONObject();
                    paramsObject.put("accesstoken", mAccesstoken);
                    paramsObject.put("language", currentLanguage);
                    paramsObject.put("timestamp", currentTimeMillis / 1000 + "");
                    paramsObject.put("type", "recharge");
                    paramsObject.put("sign", sign);
                    String tempKeyAESString = paramsObject.toString();
                    Request.Builder builder = new Request.Builder();
                    String requestURL = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "wallet/list";
                    builder = builder.url(requestURL);
                    // The body is the JSON text, posted to the wallet list endpoint with a UTF-8
                    // JSON content type.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tempKeyAESString);
                    Request request = builder.post(requestBody).build();
                    HttpUtils.getInstance().newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Checked again because the ID may have changed while the call was in
                            // flight.
                            if (mThreadID == mGetRechargeRecordThreadID) {
                                Message message = mBaseFragmentHandler.obtainMessage();
                                Bundle bundle = new Bundle();
                                message.what = 828;
                                bundle.putString("msgData", "-1");
                                message.setData(bundle);
                                mBaseFragmentHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body can be read only once. An empty body is posted like any
                            // other.
                            String result = response.body().string();
                            if (result != null) {
                                // A cancelled call or a stale ID posts nothing, so the loading
                                // state is left to whoever cancelled.
                                if (!call.isCanceled()) {
                                    if (mThreadID == mGetRechargeRecordThreadID) {
                                        Message message = mBaseFragmentHandler.obtainMessage();
                                        Bundle bundle = new Bundle();
                                        message.what = 828;
                                        bundle.putString("msgData", result);
                                        message.setData(bundle);
                                        mBaseFragmentHandler.sendMessage(message);
                                    }
                                }
                            }
                        }
                    });
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides both the list and the empty layout; only this path makes the network error layout
     * visible.
     */
    private void showNetworkErrorLayout() {
        binding.clRechargeRecordDetailLayout.setVisibility(View.GONE);
        binding.clNoRechargeRecordLayout.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
    }
}
