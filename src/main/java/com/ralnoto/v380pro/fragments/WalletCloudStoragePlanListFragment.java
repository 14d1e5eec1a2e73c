/*
 * Loads the signed-in user's cloud storage plans over the network and shows one of three states in
 * a shared list layout: the plan list, an empty notice, or a load-failure notice with a reload
 * button. A request starts from initViews or from the reload click and opens a cancellable loading
 * dialog on the host activity. The OkHttp callback parses the reply on a worker thread and posts
 * message 10200 to the fragment's handler. handleMessage then runs on the main thread, closes the
 * dialog and picks the layout from the result and error code. Cancelling the dialog cancels the
 * call, and the callback checks for cancellation before it reports.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.WalletUserPlanActivity;
import com.ralnoto.v380pro.adapters.WalletCloudStoragePlanListAdapter;
import com.ralnoto.v380pro.databinding.CommonListFragmentBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.CloudStorageUserListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WalletCloudStoragePlanListFragment extends BaseFragment<CommonListFragmentBinding> {
    private static final String TAG = "WalletCloudStoragePlanListFragment";
    /**
     * Set in onAttach, and the cast there means only a WalletUserPlanActivity can host this
     * fragment; any other host throws ClassCastException on attach.
     */
    private WalletUserPlanActivity mActivity = null;
    /**
     * The default "cn" is replaced in initViews before any request is sent, because the language
     * is a request parameter.
     */
    private String mSystemLanguage = "cn";

    private WalletCloudStoragePlanListAdapter mPlanListAdapter = null;
    /**
     * Created on the first successful load, then cleared and refilled in place on later loads, so
     * the adapter built around it keeps reading the same list object.
     */
    private List<CloudStorageUserListJsonParse.DataBean> mPlanListData = null;


    public static WalletCloudStoragePlanListFragment newInstance() {
        return new WalletCloudStoragePlanListFragment();
    }

    @Override
    protected int[] bindClickId() {
        // Only the reload text of the failure layout is wired, so onClicked needs no view id
        // check.
        return new int[]{R.id.tv_common_loading_failure_reload};
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (WalletUserPlanActivity) context;
    }

    @Override
    protected void onClicked(View v) {
        // 云存储套餐重新加载
        startGetUserCloudStoragePlanList();
    }

    @Override
    public void initViews(View view) {
        initView();
        mSystemLanguage = GlobalDefines.getSystemLanguage(mActivity);
        // Without network access no request or loading dialog starts; the failure layout is shown
        // at once so the user still gets a reload button.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            startGetUserCloudStoragePlanList();
        } else {
            showLoadingFailureLayout();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // 10200 is the only message this fragment posts. arg1 is 10000 for success or 10001 for
        // failure, and arg2 holds the error code. On success obj holds the plans. The loading dialog
        // is closed for both outcomes.
        if (msg.what == 10200) {
            mActivity.dismissLoadingDialog();
            switch (msg.arg1) {
                case 10000:
                    if (mPlanListData == null) {
                        mPlanListData = new ArrayList<>();
                    } else {
                        mPlanListData.clear();
                    }
                    // msg.obj is the list the callback took from getData(); its items are copied
                    // into the shared list rather than replacing it.
                    mPlanListData.addAll((List<CloudStorageUserListJsonParse.DataBean>) msg.obj);
                    showPlanListLayout();
                    break;
                case 10001:
                    handleGetUserPlanListFailure(msg.arg2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取用户套餐列表失败
     *
     * @param code 错误码
     */
    private void handleGetUserPlanListFailure(int code) {
        // 23001 is treated as no data and shows the empty layout, and 401 goes to the activity's
        // token handling. Every other code, including the local -1 used for network, HTTP and
        // parse failures, shows the failure layout with reload.
        switch (code) {
            case 23001:
                showEmptyLayout();
                break;
            case 401:
                mActivity.handleToken401();
                break;
            default:
                showLoadingFailureLayout();
                break;
        }
    }

    private void initView() {
    }

    private void initOrRefreshAdapter() {
        // The adapter is built once around mPlanListData, so later loads only need a notify; this
        // works because the list is refilled in place, not swapped for a new one.
        if (mPlanListAdapter == null) {
            mPlanListAdapter = new WalletCloudStoragePlanListAdapter(mActivity, mPlanListData);
            binding.rvCommonList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            binding.rvCommonList.setAdapter(mPlanListAdapter);
        } else {
            mPlanListAdapter.notifyDataSetChanged();
        }
    }

    private void startGetUserCloudStoragePlanList() {
        // The cancel listener ties dismissing the dialog to cancelling the HTTP call, so backing
        // out of the dialog stops the request.
        mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetUserCloudStoragePlanList();
            }
        });
        // The callback runs on an OkHttp worker thread, so it touches no views and reports only
        // through sendMsg to the main-thread handler.
        OkHttpUtil.getUserCloudStoragePlanList(0, mSystemLanguage, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure caused by cancelling through the dialog is dropped, so no failure
                // layout appears after the user backs out.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, which is why only the
                    // unsuccessful branch below closes the response explicitly.
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "responseData: " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            CloudStorageUserListJsonParse userPlanListJsonParse = gson.fromJson(responseData, CloudStorageUserListJsonParse.class);
                            if (userPlanListJsonParse != null) {
                                int result = userPlanListJsonParse.getResult();
                                int errorCode = userPlanListJsonParse.getError_code();
                                // Success needs both result and error_code to be 0. Any other
                                // result still reports error_code, so a reply with result 1 and
                                // error_code 401 reaches handleToken401.
                                if (result == 0) {
                                    if (errorCode == 0) {
                                        // The plans go with the message, so the list the adapter
                                        // reads is only refilled on the main thread.
                                        sendMsg(10200, 10000, errorCode, userPlanListJsonParse.getData());
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                // A null parse result and malformed JSON both report the local
                                // code -1, which leads to the failure layout.
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    // The body of an unsuccessful response is never read, so the response is
                    // closed here to release the connection.
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Failure messages carry no obj; arg2 is the code that handleGetUserPlanListFailure
            // switches on.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10200, 10001, errorCode);
            }
        });
    }

    /**
     * 停止请求用户套餐列表
     */
    private void stopGetUserCloudStoragePlanList() {
        // Called only from the loading dialog's cancel listener.
        OkHttpUtil.cancelGetUserCloudPlanList();
    }

    /**
     * 显示加载失败布局
     */
    private void showLoadingFailureLayout() {
        // Each of the three show methods sets all three panels, so exactly one is visible after
        // any outcome.
        binding.llCommonListLayout.setVisibility(View.GONE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.GONE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
        binding.commonLoadingFailureLayout.tvCommonLoadingFailureTips.setText(getResources().getString(R.string.str_ucloud_load_fail));
    }

    /**
     * 显示空数据布局
     */
    private void showEmptyLayout() {
        binding.llCommonListLayout.setVisibility(View.GONE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.VISIBLE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
        binding.commonEmptyLayout.tvCommonEmptyTips.setText(getResources().getString(R.string.str_cloud_no_unused_data));
    }

    /**
     * 显示套餐列表布局
     */
    private void showPlanListLayout() {
        // The adapter is created or refreshed before the list panel becomes visible, so the list
        // appears already filled.
        initOrRefreshAdapter();
        binding.llCommonListLayout.setVisibility(View.VISIBLE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.GONE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
    }
}
