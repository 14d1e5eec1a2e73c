/*
 * Shows the user's wallet order records and lets them open a subscription contract page.
 * startGetOrderRecord fetches the records and parses them into mJsonParse. It then reports the
 * outcome with message code 10129, which handleMessage switches on. On success, dataRank sorts the
 * records newest first and filters them by pay type into mCloudOrderInfoList. It also builds
 * timeList, one month header entry per shown record, which the item decoration reads. A click on
 * the subscription detail row fetches a contract link, reported with code 10120. A loading dialog
 * covers each request, and cancelling it cancels the call.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.OrderManagementActivity;
import com.ralnoto.v380pro.activities.UserAgreementActivity;
import com.ralnoto.v380pro.activities.WalletRefundActivity;
import com.ralnoto.v380pro.adapters.WalletOrderRecordAdapter;
import com.ralnoto.v380pro.databinding.FragmentOrderBinding;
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
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment<FragmentOrderBinding> {
    private static final String TAG = "OrderFragment";
    /**
     * Backing list for the adapter. sortOrderType clears and refills it in place rather than
     * replacing it, so the instance given to the adapter in initRecycleView stays the one shown.
     */
    private ArrayList<CloudServiceOrderRecordJsonParse.WalletData> mCloudOrderInfoList = new ArrayList<>();

    private OrderManagementActivity mActivity;
    private WalletOrderRecordAdapter walletOrderRecordAdapter;
    private RecordItemDecoration recordItemDecoration;
    /**
     * Runs in step with mCloudOrderInfoList: entry i holds the year-month of record i, and a flag
     * for whether it is the first record of that month.
     */
    private ArrayList<DecorationTitle> timeList;
    private int decorationHigh;

    //标志是否需要刷新数据
    public static boolean sNeedRefresh = false;

    /**
     * Last parsed reply. It stays null until a request succeeds in parsing. dataRank replaces its
     * data with the sorted copy, so later filter changes start from sorted data.
     */
    private CloudServiceOrderRecordJsonParse mJsonParse = null;
    public int mStartType; // 1：ai订单，其他：普通订单

    public OrderFragment() {
    }

    /**
     * The start type is also kept in the arguments, so a fragment the system recreates through the
     * no-arg constructor reads it back in onAttach.
     */
    private OrderFragment(int startType) {
        this.mStartType = startType;
        Bundle args = new Bundle();
        args.putInt("KEY_START_TYPE", startType);
        setArguments(args);
    }

    public static OrderFragment newInstance(int startType) {
        return new OrderFragment(startType);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.cl_wechat_subscribe_detail
        };
    }

    @Override
    protected void onClicked(View v) {
        // Taps that come too soon after a previous one are dropped by
        // CanClickUtil.isCanClick(500).
        if (!CanClickUtil.isCanClick(500)) return;

        LogUtil.d("WIFI_TAG","118");
        // With no usable network, only a toast is shown and no request or loading dialog is
        // started.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5Link();
                }
            });
            OkHttpUtil.getH5Link(mActivity, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // A call cancelled from the loading dialog sends no message, so the dialog's
                    // own cancel is the only outcome.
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
                                int errorCode = jsonObject.getInt("error_code");
                                // Both result and error_code must be 0. The contract link then
                                // travels in msg.obj with arg1 10000, and any other error code
                                // goes out as arg2.
                                if (result == 0 && errorCode == 0) {
                                    String contractLink = jsonObject.getString("contract_link");
                                    sendMsg(10120, 10000, errorCode, contractLink);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        // The body is not read on an HTTP error status, so the response is closed
                        // here. The success branch consumes the body through string() instead.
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
    public void onAttach(@NonNull Context context){
        super.onAttach(context);
        // The fragment only works inside OrderManagementActivity; any other host makes this cast
        // throw ClassCastException.
        mActivity=(OrderManagementActivity) context;
        if (getArguments() != null) {
            mStartType = getArguments().getInt("KEY_START_TYPE");
        }
    }

    @Override
    public void initViews(View view) {
        // The "cn" area starts on index 0 and every other area on index 4. sortOrderType treats
        // both as showing all records, and the indices differ only in which pay-type set the
        // selection dialog offers.
        if (GlobalDefines.sArea.equals("cn")) {
            GlobalDefines.sOrderTypeIndex = 0;
        } else {
            GlobalDefines.sOrderTypeIndex = 4;
        }

        // The recycler view and its lists must exist before the fetch, because the success path
        // fills the adapter's list and notifies it.
        initRecycleView();
        startGetOrderRecord();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static, so setting it anywhere makes the next resume of any OrderFragment
        // reload once; it is reset before the reload starts.
        if(sNeedRefresh){
            sNeedRefresh = false;
            startGetOrderRecord();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every handled message ends a request, so the loading dialog is dismissed before the code
        // is inspected.
        mActivity.dismissLoadingDialog();
        switch (msg.what){
            case 10120:
                if (msg.arg1 == 10000) {
                    String response = (String) msg.obj;
                    UserAgreementActivity.actionStart(mActivity, response,
                            getResources().getString(R.string.close_subscribe_tips));
                } else {
                    // A 401 error code is handed to the activity's token handling. Every other
                    // failure only shows a network error toast.
                    if (msg.arg2 == 401) {
                        mActivity.handleToken401();
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }
                break;

            case 10129:
                if (msg.arg1 == 10000){

                    // A reload uses the stored GlobalDefines.sOrderTypeIndex, not the last choice
                    // from clickRightBtn, because that choice is never saved.
                    dataRank(GlobalDefines.sOrderTypeIndex);

                    showData();
                } else {
                    int error = msg.arg2;
                    switch (error){
                        // -2 is produced locally for a successful reply that holds no records. -1
                        // is used for transport, HTTP and parse failures, and those fall through
                        // to the network error layout.
                        case -2:
                            showEmptyLayout();
                            break;
                        case 401:
                            mActivity.handleToken401();
                            break;

                        default:
                            showNetworkErrorLayout();
                            break;
                    }
                }
                break;
            default:
                break;

        }
    }

    private void showNetworkErrorLayout(){
        binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
        binding.clOrderRecordDetailLayout.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
    }

    private void initRecycleView(){

        mCloudOrderInfoList = new ArrayList<>();
        timeList = new ArrayList<>();

        // Uses mAttachActivity for the layout manager and adapter, but mActivity for resources and
        // for starting WalletRefundActivity on an item tap.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAttachActivity);
        binding.rvOrderRecordDetail.setLayoutManager(linearLayoutManager);

        //初始化适配器
        walletOrderRecordAdapter = new WalletOrderRecordAdapter(mAttachActivity, mCloudOrderInfoList,
                walletData -> WalletRefundActivity.actionStart(OrderFragment.this.mActivity, walletData));
        binding.rvOrderRecordDetail.setAdapter(walletOrderRecordAdapter);

        //设置itemDecoration
        decorationHigh = mActivity.getResources().getDisplayMetrics().widthPixels / 9;
        // Each month header is a ninth of the screen width tall; for example, a 1080 px wide
        // screen gives 120 px.
        recordItemDecoration = new RecordItemDecoration(
                mAttachActivity,
                timeList,
                decorationHigh
        );
        binding.rvOrderRecordDetail.addItemDecoration(recordItemDecoration);

    }

    /**
     * Sorts mJsonParse's data, then sortOrderType refills the shown list for the given pay-type
     * index. Headers are then appended to timeList for every shown record. When mJsonParse or its
     * data is null, the sort and filter are skipped, and headers are built from whatever
     * mCloudOrderInfoList already holds.
     */
    public void dataRank(int type){
        if (mJsonParse != null && mJsonParse.getData() != null) {
            ArrayList<CloudServiceOrderRecordJsonParse.WalletData> tempList = new ArrayList<>();

            //先对日志的列表进行排序，最新的一条到达时间的放在最前面
            for (int i = 0; i < mJsonParse.getData().size(); i++) {

                //最新的放在最前面
                int sortIndex = -1;
                // Insertion sort, newest first: each record goes before the first kept record with
                // a smaller time, or at the end. For example, times 5, 9, 7 give [5], then [9, 5],
                // then [9, 7, 5]. Records with equal times keep their arrival order.
                for (int j = 0; j < tempList.size(); j++){
                    if (mJsonParse.getData().get(i).getTime() > tempList.get(j).getTime()){
                        sortIndex = j;
                        break;
                    }
                }

                if ( sortIndex == -1) {
                    tempList.add(mJsonParse.getData().get(i));
                } else {
                    tempList.add(sortIndex, mJsonParse.getData().get(i));
                }
            }

            // The sorted copy replaces the parsed list, so sortOrderType reads already ordered
            // data.
            mJsonParse.setData(tempList);

            sortOrderType(type);
        }

        // A record's header is marked first only if no earlier entry in timeList has the same year
        // and month. Because the list is newest first, only the newest record of each month gets a
        // visible header. For example, 2022-05-20, 2022-05-03 and 2022-04-30 give first, not
        // first, first.
        for (int i = 0; i < mCloudOrderInfoList.size(); i++){
            String orderTimeText = mCloudOrderInfoList.get(i).getTimeText();
            // getTimeText must begin with "yyyy-MM" (at least 7 characters); shorter text makes
            // these substring calls throw StringIndexOutOfBoundsException.
            String year = orderTimeText.substring(0, 4);
            String month = orderTimeText.substring(5,7);//=时间 格式2022-05是5到6

            boolean isFirst = true;
            for (int j = 0; j < timeList.size(); j++){
                String timeListYear = timeList.get(j).getTimeText().substring(0,4);
                String timeListMonth = timeList.get(j).getTimeText().substring(5,7);
                if (year.equals(timeListYear) && month.equals(timeListMonth)){
                    isFirst = false;
                    break;
                }
            }

            // One entry is added per record, first or not, so timeList positions line up with the
            // adapter's positions.
            DecorationTitle decorationTitle = new DecorationTitle();
            decorationTitle.setFirst(isFirst);
            decorationTitle.setTimeText(orderTimeText.substring(0, 7));
            timeList.add(decorationTitle);
        }
    }

    private void sortOrderType(int type){
        // Clearing timeList here ensures dataRank's header loop starts fresh after a successful
        // sort.
        mCloudOrderInfoList.clear();
        timeList.clear();
        switch (type){
            case 0:
            // Indices 0 and 4 copy every record unfiltered. Indices 1, 2, 3, 5 and 6 keep records
            // whose pay_type contains the matching substring. Any other index leaves the list
            // empty, which shows the empty layout.
            case 4:
                for (int i = 0; i < mJsonParse.getData().size(); i++){
                    mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                }
                break;

            case 1:
                for (int i = 0; i < mJsonParse.getData().size(); i++){
                   // contains matches a substring, so any pay_type that includes "wxpay" anywhere
                   // is kept.
                   if ( mJsonParse.getData().get(i).getPay_type().contains("wxpay")){
                       mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                   }
                }
                break;

            case 2:
                for (int i = 0; i < mJsonParse.getData().size(); i++){
                    if ( mJsonParse.getData().get(i).getPay_type().contains("alipay")){
                        mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                    }
                }
                break;

            case 3:
                for (int i = 0; i < mJsonParse.getData().size(); i++){
                    if ( mJsonParse.getData().get(i).getPay_type().contains("balance")){
                        mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                    }
                }
                break;

            case 5:
                for (int i = 0; i < mJsonParse.getData().size(); i++){
                    if ( mJsonParse.getData().get(i).getPay_type().contains("stripe")){
                        mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                    }
                }
                break;

            case 6:
                for (int i = 0; i < mJsonParse.getData().size(); i++){
                    if ( mJsonParse.getData().get(i).getPay_type().contains("paypal")){
                        mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                    }
                }
                break;
        }
    }

    /**
     * 点击右边按钮
     */
    public void clickRightBtn(){
        // The chosen pay-type index is applied to the data already loaded, without a new request.
        mActivity.showOrderTypeSelectionDialog(new OrderTypeSelectionDialog.PayTypeSelectionListner() {
            @Override
            public void onOrderTyepClick(int index) {
                // The list is re-filtered and re-sorted from mJsonParse and notified; an empty
                // result switches to the empty layout.
                dataRank(index);
                notifyDataSetChanged();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Back from this fragment closes the whole OrderManagementActivity.
        if (mActivity != null){
            mActivity.finish();
        }
        return super.onBackPressed();
    }

    private void showData(){
        notifyDataSetChanged();
        binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
        binding.clOrderRecordDetailLayout.setVisibility(View.VISIBLE);
    }

    private void notifyDataSetChanged(){
        // An empty list shows the empty layout instead of the records. When the adapter is still
        // null, the layouts are left unchanged.
        if(mCloudOrderInfoList == null || mCloudOrderInfoList.size() == 0){
            showEmptyLayout();
        } else {
            if(walletOrderRecordAdapter != null){
                walletOrderRecordAdapter.notifyDataSetChanged();
                binding.clOrderRecordDetailLayout.setVisibility(View.VISIBLE);
                binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showEmptyLayout(){
        binding.clOrderRecordDetailLayout.setVisibility(View.GONE);
        binding.clEmptyOrderRecordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the records into mJsonParse and reports the outcome with code 10129. arg1 is 10000 on
     * success and 10001 on failure, with the error code in arg2.
     */
    private void startGetOrderRecord() {
        LogUtil.d("WIFI_TAG","119");
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetOrderRecord();
                }
            });
            // Marks the request as an order record load rather than a recharge record load, for
            // code that reads this global flag.
            GlobalDefines.isRechargeRecord = false;

            // Start type 1 requests the "cost-ai" record set and any other value requests "cost".
            String dir = mStartType == 1 ? "cost-ai" : "cost";

            OkHttpUtil.startGetOrderRecord(dir,getResources().getString(R.string.common_language_code), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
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
                        // A cancelled call sends no message, even when the body has been read.
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "run: startGetOrderRecord -> response -> rsponseData: " + responseData);
                            Gson gson = new Gson();
                            try {
                                // The parsed reply is stored before its result is checked, so a
                                // failed reply still replaces the previous mJsonParse.
                                mJsonParse = gson.fromJson(responseData, CloudServiceOrderRecordJsonParse.class);
                                if (mJsonParse != null) {
                                    int result = mJsonParse.getResult();
                                    int error_code = mJsonParse.getError_code();
                                    // Success needs both result and error_code to be 0. A
                                    // successful but empty reply, or one with no data list, is
                                    // reported as -2 and shows the empty layout.
                                    if (result == 0 && error_code == 0) {
                                        int dataSize = mJsonParse.getData() != null ? mJsonParse.getData().size() : 0;
                                        if (dataSize > 0) {
                                            sendMsg(10129, 10000, error_code);
                                        } else {
                                            sendFailureMsg(-2);
                                        }
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                } else {
                                    // Gson returns null for an empty body, which is treated like a
                                    // reply with no records.
                                    sendFailureMsg(-2);
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "JsonSyntaxException exception: " + e.toString());
                                // Malformed JSON is reported as -1, the same as a network failure,
                                // and shows the network error layout.
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        // Closes the unread body of an HTTP error response before reporting
                        // failure.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10129, 10001, errorCode);
                }
            });
        } else {
            // Without a network, the error layout is shown directly, with no loading dialog and no
            // message.
            showNetworkErrorLayout();
        }
    }
}
