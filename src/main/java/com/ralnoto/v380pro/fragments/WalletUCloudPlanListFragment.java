/*
 * Shows the user's cloud plans, taken from a reply cached in GlobalDefines when one exists and
 * otherwise fetched through OkHttpUtil. The OkHttp callback parses the reply on its own thread,
 * updates the cache and the shared plan list, then reports with sendMsg under what 10300.
 * handleMessage turns that into the list, the empty layout, the failure layout with a reload
 * button, or the activity's 401 handling. Cancelling the loading dialog cancels the HTTP call, and
 * a cancelled call posts nothing.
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
import com.ralnoto.v380pro.adapters.WalletUCloudPlanListAdapter;
import com.ralnoto.v380pro.databinding.CommonListFragmentBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudPlanInfoJsonParse;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>
 * 我的U云计划
 */
public class WalletUCloudPlanListFragment extends BaseFragment<CommonListFragmentBinding> {

    private static final String TAG = "WalletUCloudPlanListFragment";

    /**
     * Host activity, cast in onAttach; a host of any other type throws ClassCastException.
     */
    private WalletUserPlanActivity mActivity = null;
    private WalletUCloudPlanListAdapter mPlanListAdapter = null;
    /**
     * Plan rows shared with the adapter, filled in place from the cache or from a fresh reply;
     * null until first needed.
     */
    private List<UCloudPlanInfoJsonParse.DataBean> mPlanListData = null;

    public static WalletUCloudPlanListFragment newInstance() {
        return new WalletUCloudPlanListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (WalletUserPlanActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // The reload button on the failure layout is the only registered view, so every click here
        // refetches.
        return new int[]{R.id.tv_common_loading_failure_reload};
    }

    @Override
    protected void onClicked(View view) {
        startGetUserUCloudPlanList();
    }

    @Override
    public void initViews(View view) {
        // Offline goes straight to the failure layout, whose reload button can retry later.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            initData();
        } else {
            showLoadingFailureLayout();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // 10300 comes only from the request callback: arg1 10000 means the list is ready, and
        // 10001 means failure with the code in arg2.
        if (msg.what == 10300) {
            if (msg.arg1 == 10000) {
                initOrRefreshAdapter();
            } else if (msg.arg1 == 10001) {
                handleGetUCloudPlanDataFailure(msg.arg2);
            }
        }
    }

    /**
     * Code 401 passes token expiry to the activity and 21011 shows the empty layout. Every other
     * code, including -1 for transport, HTTP or parse failures, shows the failure layout with
     * reload.
     */
    private void handleGetUCloudPlanDataFailure(int failureCode) {
        switch (failureCode) {
            case 401:
                mActivity.handleToken401();
                break;
            case 21011:
                showEmptyLayout();
                break;
            default:
                showLoadingFailureLayout();
                break;
        }
    }

    /**
     * Reuses the reply cached in GlobalDefines when present, so reopening the screen does not
     * refetch. A cached reply whose data is null shows the empty layout.
     */
    private void initData() {
        if (GlobalDefines.sUCloudPlanInfoListJsonParse == null) {
            startGetUserUCloudPlanList();
        } else {
            if (GlobalDefines.sUCloudPlanInfoListJsonParse.getData() == null) {
                showEmptyLayout();
            } else {
                if (mPlanListData == null) {
                    mPlanListData = new ArrayList<>();
                } else {
                    mPlanListData.clear();
                }
                mPlanListData.addAll(GlobalDefines.sUCloudPlanInfoListJsonParse.getData());
                initOrRefreshAdapter();
            }
        }
    }

    /**
     * 开始获取U云计划
     */
    private void startGetUserUCloudPlanList() {
        mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetUserUCloudPlanList();
            }
        });
        // The callback runs on OkHttp's thread, so results reach the views only through sendMsg
        // and handleMessage.
        OkHttpUtil.getUserUCloudPlanList(0, GlobalDefines.getLanguageType(mActivity), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "getUserUCloudPlanList onFailure -> " + e.toString());
                // A cancel from the dialog also arrives here; cancelled calls post nothing, so no
                // failure layout appears.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String requestBodyString = null;
                    if (response.body() != null) {
                        requestBodyString = response.body().string();
                    }
                    LogUtil.i(TAG, "getUserUCloudPlanList -> " + requestBodyString);

                    if (requestBodyString != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        UCloudPlanInfoListJsonParse userUCloudPlan = null;
                        try {
                            userUCloudPlan = gson.fromJson(requestBodyString, UCloudPlanInfoListJsonParse.class);
                        } catch (JsonSyntaxException exception) {
                            exception.printStackTrace();
                        }

                        if (userUCloudPlan != null) {
                            int result = userUCloudPlan.getResult();
                            int errorCode = userUCloudPlan.getError_code();
                            // A result of 0 is success. The reply becomes the global cache and the
                            // list is filled before the message is sent, so handleMessage finds
                            // the new rows.
                            if (result == 0) {
                                GlobalDefines.sUCloudPlanInfoListJsonParse = userUCloudPlan;
                                if (mPlanListData == null) {
                                    mPlanListData = new ArrayList<>();
                                } else {
                                    mPlanListData.clear();
                                }
                                mPlanListData.addAll(GlobalDefines.sUCloudPlanInfoListJsonParse.getData());
                                sendMsg(10300, 10000, errorCode);
                            } else {
                                // Among failures only 21011 is cached, so a later initData reuses
                                // that reply instead of asking again.
                                sendFailureMsg(errorCode);
                                // 无计划时也缓存结果
                                if (errorCode == 21011) {
                                    GlobalDefines.sUCloudPlanInfoListJsonParse = userUCloudPlan;
                                }
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    // On an unsuccessful HTTP status the body is closed unread and reported as -1.
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int failureErrorCode) {
                sendMsg(10300, 10001, failureErrorCode);
            }
        });
    }

    /**
     * 停止获取U云计划
     */
    private void stopGetUserUCloudPlanList() {
        // Cancels through OkHttpUtil; the cancelled call's callback then posts nothing.
        OkHttpUtil.cancelGetUCloudPlanInfoList();
    }

    private void initOrRefreshAdapter() {
        // An empty list shows the empty layout. The adapter is made once, on the first data, and
        // wraps mPlanListData, so later fills only need notifyDataSetChanged.
        if (mPlanListData.size() > 0) {
            if (mPlanListAdapter == null) {
                mPlanListAdapter = new WalletUCloudPlanListAdapter(mActivity, mPlanListData);
                binding.rvCommonList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                binding.rvCommonList.setAdapter(mPlanListAdapter);
            } else {
                mPlanListAdapter.notifyDataSetChanged();
            }
            showPlanListLayout();
        } else {
            showEmptyLayout();
        }
    }

    /**
     * 显示加载失败布局
     */
    private void showLoadingFailureLayout() {
        binding.llCommonListLayout.setVisibility(View.GONE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.GONE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
        // Only this layout's tip text is set here; its reload button is bound through bindClickId.
        binding.commonLoadingFailureLayout.tvCommonLoadingFailureTips.setText(getResources().getString(R.string.str_ucloud_load_fail));
    }

    /**
     * 显示空布局
     */
    private void showEmptyLayout() {
        binding.llCommonListLayout.setVisibility(View.GONE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.VISIBLE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
        // The empty layout's tip text is set on every show, since the empty and failure layouts
        // are shared common views.
        binding.commonEmptyLayout.tvCommonEmptyTips.setText(getResources().getString(R.string.str_cloud_no_unused_data));
    }

    /**
     * 显示计划列表
     */
    private void showPlanListLayout() {
        // Shows the list and hides both the empty and failure layouts, so exactly one of the three
        // is visible after each result.
        binding.llCommonListLayout.setVisibility(View.VISIBLE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.GONE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
    }
}
