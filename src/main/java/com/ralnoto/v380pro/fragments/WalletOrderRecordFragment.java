/*
 * Loads the user's wallet spending order records and shows them in a RecyclerView. The server is
 * asked by a signed JSON POST to wallet/list. initViews picks a default order-type index, builds
 * the list and starts a fetch, and onResume fetches again. A short worker thread enqueues the
 * OkHttp call, and the callbacks post message 827 to the fragment's handler. handleMessage parses
 * the reply with Gson, sorts it newest first, filters it by payment type, builds month headers and
 * switches between the record, empty and network-error layouts. A click on the bound view fetches
 * a contract link instead and posts message 10120; a volatile generation counter drops results
 * from fetches that are no longer current.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.UserAgreementActivity;
import com.ralnoto.v380pro.activities.WalletMainActivity;
import com.ralnoto.v380pro.adapters.WalletOrderRecordAdapter;
import com.ralnoto.v380pro.databinding.FragmentCloudServiceRechargeOrderCoredBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.OrderTypeSelectionDialog;
import com.ralnoto.v380pro.json.CloudServiceOrderRecordJsonParse;
import com.ralnoto.v380pro.ui.RecordItemDecoration;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DecorationTitle;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletOrderRecordFragment extends BaseFragment<FragmentCloudServiceRechargeOrderCoredBinding> {

    private static final String TAG = "WalletOrderRecordFragment";
    /**
     * Set in onAttach by casting the host context, so the fragment only works inside a
     * WalletMainActivity; any other host throws ClassCastException there.
     */
    private WalletMainActivity            mActivity;
    /**
     * Rows the adapter shows: the sorted server data after the pay-type filter. It is cleared and
     * refilled in place and never reassigned, so the object handed to the adapter in
     * initRecycleView stays the one that is updated.
     */
    private ArrayList<CloudServiceOrderRecordJsonParse.WalletData> mCloudOrderInfoList;
    /**
     * Generation counter: each fetch start or stop increments it, and a thread or callback
     * carrying an older value returns without posting. It is volatile because it is read on the
     * worker and OkHttp threads.
     */
    private volatile     int              mGetOrderRecordThreadID = 0;
    private WalletOrderRecordAdapter walletOrderRecordAdapter;
    private RecordItemDecoration recordItemDecoration;
    /**
     * Header height in pixels passed to RecordItemDecoration, one ninth of the screen width.
     */
    private int decorationHigh;
    /**
     * One DecorationTitle per visible row, kept index-aligned with mCloudOrderInfoList and rebuilt
     * in place like it.
     */
    private ArrayList<DecorationTitle> timeList;

    private CloudServiceOrderRecordJsonParse mJsonParse                =
            null;            //Json解析所用对象jsonParse
    /**
     * Read once when the fragment instance is created, so a later change to
     * GlobalDefines.sAccessToken is not used by this fragment's requests.
     */
    private String mAccesstoken = GlobalDefines.sAccessToken;

    public static WalletOrderRecordFragment newInstance() {
        WalletOrderRecordFragment walletOrderRecordFragment = new WalletOrderRecordFragment();
        return walletOrderRecordFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as WalletMainActivity for its loading dialog, toasts, top bar and 401
        // handling.
        mActivity = (WalletMainActivity) context;
    }

    @Override
    protected void onClicked(View v) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        // With a usable network, shows a loading dialog whose cancel aborts the link request, then
        // asks for the H5 contract link; otherwise it only shows a network-error toast.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            // The result comes back on an OkHttp thread, so it is sent to the handler as message
            // 10120: arg1 10000 with the link as obj on success, or 10001 with an error code,
            // which handleMessage checks for 401.
            OkHttpUtil.getH5Link(mActivity, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A call cancelled from the loading dialog posts nothing, so cancelling stays
                    // silent.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int error_code = jsonObject.getInt("error_code");
                                // Success needs both result and error_code to be 0; any other pair
                                // sends the server's error_code, which lets a 401 reach the token
                                // handler.
                                if (result == 0 && error_code == 0) {
                                    String contractLink = jsonObject.getString("contract_link");
                                    sendMsg(10120, 10000, error_code, contractLink);
                                } else {
                                    sendFailureMsg(error_code);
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
                        // The unsuccessful response is closed here because its body is never read;
                        // it reports -1, which handleMessage shows as a network error.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10120, 10001, errorCode);
                }
            });
        } else {
            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void initViews(View view) {

        // Index 4 for areas other than "cn" and 0 for "cn"; sortOrderType treats both as "all
        // orders", so the first list is unfiltered either way.
        if (!GlobalDefines.sArea.equals("cn")){
            GlobalDefines.sOrderTypeIndex=4;
        }else {
            GlobalDefines.sOrderTypeIndex=0;
        }
        initRecycleView();
        startGetOrderRecord();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initViews, and does so without a
        // loading dialog.
        refreshOrderData();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message closes the loading dialog, whichever request produced it.
        mActivity.dismissLoadingDialog();
        if (msg.what == 827) {
            mActivity.dismissLoadingDialog();
            String strJson = msg.getData().getString("msgData");
            if (strJson != null) {
                // "-1" is the marker posted by the fetch's onFailure, not server JSON; it shows
                // the network-error layout and skips parsing.
                if (strJson.equals("-1")) {
                    mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    showNetworkErrorLayout();
                    return;
                }
                Gson gson = new Gson();
                // On malformed JSON the stack trace is printed and the empty layout is shown.
                try {
                    mJsonParse = gson.fromJson(strJson, CloudServiceOrderRecordJsonParse.class);
                    if (mJsonParse != null) {
                        int error_code = mJsonParse.getError_code();
                        switch (error_code) {
                            case 0:
                                // Only a non-empty data list goes on to sorting; an empty or
                                // missing list shows the empty layout.
                                if (mJsonParse.getData() != null && mJsonParse.getData().size() > 0) {
                                    //数据排序
                                    dataRank(GlobalDefines.sOrderTypeIndex);
                                    showData();
                                } else {
                                    showEmptyLayout();
                                }
                                break;
                            case 401:
                                // A 401 error code is handed to the activity's token handler, and
                                // the layouts are left as they are.
                                mActivity.handleToken401();
                                break;
                            default:
                                showEmptyLayout();
                                break;
                        }
                    } else {
                        showEmptyLayout();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showEmptyLayout();
                }
            }
        }else if (msg.what==10120){

            // 10000 carries the contract link in msg.obj and opens it in UserAgreementActivity; on
            // a failure, arg2 tells an expired token (401) from any other error.
            if (msg.arg1 == 10000) {
                String contractLink = (String) msg.obj;
                UserAgreementActivity.actionStart(mActivity, contractLink,
                        getResources().getString(R.string.close_subscribe_tips));
            } else {
                if (msg.arg2 != 401) {
                    mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                } else {
                    mActivity.handleToken401();
                }
            }
        }
    }
    /**
     * Hides the empty and record layouts so that only the network-error layout shows.
     */
    private void showNetworkErrorLayout() {
        binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
        binding.clOrderRecordDetailLayout.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
    }

    private void initRecycleView() {
        mCloudOrderInfoList = new ArrayList<CloudServiceOrderRecordJsonParse.WalletData>();
        timeList = new ArrayList<DecorationTitle>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAttachActivity);
        binding.rvOrderRecordDetail.setLayoutManager(linearLayoutManager);
        walletOrderRecordAdapter = new WalletOrderRecordAdapter(mAttachActivity, mCloudOrderInfoList);
        binding.rvOrderRecordDetail.setAdapter(walletOrderRecordAdapter);
        int widthPixels = mActivity.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel-wide screen gives 1080 / 9 = 120-pixel headers.
        decorationHigh = widthPixels / 9;
        // The decoration receives the same timeList object that dataRank later clears and refills.
        recordItemDecoration = new RecordItemDecoration(mAttachActivity, timeList, decorationHigh);
        binding.rvOrderRecordDetail.addItemDecoration(recordItemDecoration);

    }
    //按支付时间排序
    public void dataRank(int orderTypeIndex) {
        ArrayList<CloudServiceOrderRecordJsonParse.WalletData> list = new ArrayList<>();
        for (int i=0;i<mJsonParse.getData().size();i++){
            int index = -1;
            // Insertion sort: each order goes before the first kept entry with a smaller time,
            // else at the end. Example: times 5, 9, 7 give [5], then [9,5], then 7 lands at index
            // 1 for [9,7,5]. Equal times keep their arrival order.
            for (int j=0;j<list.size();j++){
                if (mJsonParse.getData().get(i).getTime()>list.get(j).getTime()){
                    index = j;
                    break;
                }
            }
            if (index==-1){
                list.add(mJsonParse.getData().get(i));
            }else {
                list.add(index,mJsonParse.getData().get(i));
            }
        }
        // The sorted list replaces the parsed data, so later filters by pay type read it in sorted
        // order.
        mJsonParse.setData(list);
        sortOrderType(orderTypeIndex);
        // Runs only over the rows that passed the filter, so headers follow what is shown rather
        // than all orders.
        for (int k = 0; k < mCloudOrderInfoList.size(); k++) {
            String timeText = mCloudOrderInfoList.get(k).getTimeText();
            // Assumes timeText starts with a four-digit year, a separator, then a two-digit month;
            // a shorter string makes substring throw.
            String year = timeText.substring(0, 4);
            String month = timeText.substring(5, 7);
            Boolean isFirst = true;
            // A row is marked first when no earlier row has the same year and month. Example:
            // months A, A, B give first = true, false, true.
            for (int l = 0; l < timeList.size(); l++) {
                String year2 = timeList.get(l).getTimeText().substring(0, 4);
                String month2 = timeList.get(l).getTimeText().substring(5, 7);
                if (year.equals(year2) && month.equals(month2)) {
                    isFirst = false;
                    break;
                }

            }
            DecorationTitle decorationTitle = new DecorationTitle();
            decorationTitle.setFirst(isFirst);
            // Only the year-month prefix is kept as the header text; the full time text stays on
            // the order itself.
            decorationTitle.setTimeText(timeText.substring(0, 7));
            timeList.add(decorationTitle);
        }

    }

    /**
     * Clears both lists, then refills the rows by order type: 0 and 4 keep every order, and 1, 2,
     * 3, 5 and 6 keep orders whose pay_type contains wxpay, alipay, balance, stripe or paypal. Any
     * other index leaves the list empty, which notifyDataSetChanged shows as the empty layout.
     */
    private void sortOrderType(int orderTypeIndex) {
        mCloudOrderInfoList.clear();
        // timeList is cleared here and rebuilt by the caller, dataRank.
        timeList.clear();
        switch (orderTypeIndex){
            case 0:
            case 4:
                for (int j = 0; j < mJsonParse.getData().size(); j++) {
                    mCloudOrderInfoList.add(mJsonParse.getData().get(j));
                }
                break;
            case 1:
                for (int j = 0; j < mJsonParse.getData().size(); j++) {
                    if (mJsonParse.getData().get(j).getPay_type().contains("wxpay")) {
                        mCloudOrderInfoList.add(mJsonParse.getData().get(j));
                    }
                }
                break;
            case 2:
                for (int j = 0; j < mJsonParse.getData().size(); j++) {
                    if (mJsonParse.getData().get(j).getPay_type().contains("alipay")) {
                        mCloudOrderInfoList.add(mJsonParse.getData().get(j));
                    }
                }
                break;
            case 3:
                for (int j = 0; j < mJsonParse.getData().size(); j++) {
                    if (mJsonParse.getData().get(j).getPay_type().contains("balance")) {
                        mCloudOrderInfoList.add(mJsonParse.getData().get(j));
                    }
                }
                break;
            case 5:
                for (int j = 0; j < mJsonParse.getData().size(); j++) {
                    if (mJsonParse.getData().get(j).getPay_type().contains("stripe")) {
                        mCloudOrderInfoList.add(mJsonParse.getData().get(j));
                    }
                }
                break;
            case 6:
                for (int j = 0; j < mJsonParse.getData().size(); j++) {
                    if (mJsonParse.getData().get(j).getPay_type().contains("paypal")) {
                        mCloudOrderInfoList.add(mJsonParse.getData().get(j));
                    }
                }
                break;
        }
    }

    private void showData() {
        // If the filter left no rows, this shows the empty layout, yet the lines below still make
        // the record layout visible again.
        notifyDataSetChanged();

        mActivity.getRightCommonTopBar().setVisibility(View.VISIBLE);
        // Sets a fresh listener on each successful load. A picked type re-runs dataRank with that
        // index on the already sorted data and refreshes the view.
        mActivity.getRightCommonTopBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showOrderTypeSelectionDialog(new OrderTypeSelectionDialog.PayTypeSelectionListner() {
                    @Override
                    public void onOrderTyepClick(int position) {
                        dataRank(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        });
        binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
        binding.clOrderRecordDetailLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Refreshes the adapter and shows the record layout when rows exist; with no rows it shows the
     * empty layout instead.
     */
    private void notifyDataSetChanged() {
        if (mCloudOrderInfoList == null || mCloudOrderInfoList.size() == 0) {
            showEmptyLayout();
        } else {
            if (walletOrderRecordAdapter != null) {
                walletOrderRecordAdapter.notifyDataSetChanged();
                binding.clOrderRecordDetailLayout.setVisibility(View.VISIBLE);
                binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showEmptyLayout() {
        binding.clOrderRecordDetailLayout.setVisibility(View.GONE);
        binding.clEmptyOrderRecordLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Same fetch as startGetOrderRecord but without a loading dialog or network-error layout;
     * bumping the counter first drops any older fetch still in flight.
     */
    private void refreshOrderData() {
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            GlobalDefines.isRechargeRecord = false;
            mGetOrderRecordThreadID++;
            (new GetOrderRecordThread(mGetOrderRecordThreadID, this)).start();
        }
    }


    private void startGetOrderRecord() {
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetOrderRecord();
                }
            });
            // Incrementing before starting the thread makes this thread's ID the only current one.
            GlobalDefines.isRechargeRecord = false;
            mGetOrderRecordThreadID++;
            (new GetOrderRecordThread(mGetOrderRecordThreadID, this)).start();
        } else {
            showNetworkErrorLayout();

        }
    }

    private void stopGetOrderRecord() {
        // Does not cancel the HTTP call; it only moves the counter so the thread and its callbacks
        // see an old ID and post nothing.
        mGetOrderRecordThreadID++;
    }

    //获取订单记录线程
    private class GetOrderRecordThread extends Thread {

        //线程ID
        private int                             mThreadID;
        //弱引用界面对象
        private WeakReference<WalletOrderRecordFragment> mWeakReference;

        //线程构造函数
        //入口参数：threadID：线程ID；fragment：界面对象
        public GetOrderRecordThread(int threadID, WalletOrderRecordFragment fragment) {
            mThreadID = threadID;
            // The fragment is held weakly so a pending thread does not keep a discarded fragment
            // alive; run stops if it has been collected.
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            super.run();
            WalletOrderRecordFragment subscribeRecordsActivity = mWeakReference.get();
            if (subscribeRecordsActivity == null) {
                return;
            }
            // Stops before building the request when a newer fetch has started or the fetch was
            // stopped after this thread was created.
            if (mThreadID != mGetOrderRecordThreadID) {
                return;
            }
            long time = System.currentTimeMillis();
            String language = GlobalDefines.getSystemLanguage(mAttachActivity);
            //md5签名字符串
            String sign = GlobalDefines.md5("accesstoken=" + mAccesstoken
                    + "&language=" + language
                    + "&timestamp=" + time / 1000
                    + "&type=cost" + "SIGN_KEY_PLACEHOLDER");
            try {
                JSONObject docObject = new JSONObject();
                docObject.put("accesstoken", mAccesstoken);
                docObject.put("language", language);
                docObject.put("timestamp", time / 1000 + "");
                docObject.put("type", "cost");
                docObject.put("sign", sign);

                String content = docObject.toString();
                final String mUrlStr = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "wallet/list";
                final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody mRequestBody
                        = RequestBody.create(JSON, content);
                Request request = new Request.Builder()
                        .url(mUrlStr)
                        .post(mRequestBody)
                        .build();
                // enqueue runs the request on OkHttp's own threads, so this thread ends here;
                // results go through mBaseFragmentHandler instead of touching views from the
                // callback thread.
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure from a fetch that is still current posts "-1", which
                        // handleMessage shows as a network error; older fetches post nothing.
                        if (mThreadID != mGetOrderRecordThreadID) {
                            return;
                        }
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("msgData", "-1");
                        msg.setData(bundle);
                        msg.what = 827;
                        mBaseFragmentHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String mRequestResponse = response.body().string();
                        LogUtil.i("orderTesto", "response: " + mRequestResponse);
                        // An empty body is posted like any other.
                        if (mRequestResponse != null) {
                            // A cancelled call or one from an older fetch is dropped, so only the
                            // newest reply reaches handleMessage.
                            if (call.isCanceled()) {
                                return;
                            }
                            if (mThreadID != mGetOrderRecordThreadID) {
                                return;
                            }
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", mRequestResponse);
                            msg.what = 827;
                            msg.setData(bundle);
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        // Only this view is wired to onClicked, which starts the contract-link request.
        return new int[]{
                R.id.cl_wechat_subscribe_detail
        };
    }
}
