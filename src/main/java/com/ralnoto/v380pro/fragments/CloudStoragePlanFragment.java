/*
 * Fetches the signed-in user's cloud storage plans and shows either the bound ones or the rest,
 * depending on the isUse flag set by the host activity. startGetUserPlanList runs on OkHttp's
 * background thread, copies the parsed entries into mServiceList under its lock, and posts what
 * 10200 with arg1 10000 (success) or 10001 (failure, error code in arg2). handleMessage reads
 * those codes, always dismisses the activity's loading dialog, then either rebuilds the visible
 * list through notifyData or routes the error code. The show*View methods switch between three
 * states: list, empty-data layout and load-failure layout.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CloudStorageUserPlanActivity;
import com.ralnoto.v380pro.adapters.CloudServiceUserPackageListAdapter;
import com.ralnoto.v380pro.databinding.FragmentCloudUserPlanBinding;
import com.ralnoto.v380pro.json.CloudStorageUserListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CloudStoragePlanFragment extends BaseFragment<FragmentCloudUserPlanBinding> {
    private final String TAG = "UCloudExpiredPlanFragment";
    private final int STATUS_NOT_BIND = 10;
    private final int STATUS_NOT_ACTIVATE = 15;
    private final int STATUS_ALREADY_BIND = 20;
    private CloudStorageUserPlanActivity mActivity;
    private ArrayList<CloudStorageUserListJsonParse.DataBean> mDataBeanList = new ArrayList<>();
    private CloudServiceUserPackageListAdapter mAdapter;
    private ArrayList<CloudStorageUserListJsonParse.DataBean> mServiceList = new ArrayList<>();
    private boolean isUse = false;
    /**
     * Never returns null: a null field is replaced by a fresh empty list before it is returned.
     */
    public ArrayList<CloudStorageUserListJsonParse.DataBean> getServiceList() {
        if (mServiceList == null) {
            mServiceList = new ArrayList<>();
        }
        return mServiceList;
    }

    public void setUse(boolean isUse) {
        this.isUse = isUse;
    }

    public static CloudStoragePlanFragment newInstance() {
        return new CloudStoragePlanFragment();
    }

    /**
     * The host must be a CloudStorageUserPlanActivity, or the cast throws; every later step uses
     * mActivity for toasts, the loading dialog and the adapter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (CloudStorageUserPlanActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_reload};
    }

    /**
     * The only bound id is btn_reload, so any click re-runs the fetch once the fragment is
     * attached.
     */
    @Override
    protected void onClicked(View v) {
        if (mActivity != null) {
            startGetUserPlanList();
        }
    }

    @Override
    public void initViews(View rootView) {
        LogUtil.i(TAG, "initViews()");
        initRecycleView();
        startGetUserPlanList();
    }

    public void startGetUserPlanList() {
        // The request is sent with a first argument of 0 and the system language read from the
        // activity; the callback below turns every outcome into one posted message, apart from the
        // cancelled cases.
        OkHttpUtil.getUserCloudStoragePlanList(0, GlobalDefines.getSystemLanguage(mActivity), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call posts nothing, so the loading dialog stays up until another
                // message arrives.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A non-successful status or a null body posts a failure message, so handleMessage,
                // including the dialog dismissal, is still reached for that response.
                if (response.isSuccessful()) {
                    String resp = null;
                    if (response.body() != null) {
                        resp = response.body().string();
                    }
                    if (resp != null) {
                        // The body is read before the cancel check, so a call cancelled during the
                        // read is dropped without posting a message.
                        if (call.isCanceled()) {
                            return;
                        }
                        Gson gson = new Gson();
                        try {
                            CloudStorageUserListJsonParse jsonBean = gson.fromJson(resp, CloudStorageUserListJsonParse.class);
                            if (jsonBean != null) {
                                int resultCode = jsonBean.getResult();
                                int error_code = jsonBean.getError_code();
                                // A non-zero result forwards the server's own error_code, which is
                                // how a 401 reaches handleToken401. A zero result with a non-zero
                                // error_code collapses to -1 and shows the generic network error.
                                if (resultCode != 0) {
                                    sendFailureMsg(error_code);
                                } else {
                                    if (error_code == 0) {
                                        // The list is replaced under its own lock because
                                        // notifyData iterates it on the main thread while this
                                        // runs on the network thread.
                                        synchronized (mServiceList) {
                                            mServiceList.clear();
                                            mServiceList.addAll(jsonBean.getData());
                                        }
                                        sendMsg(10200, 10000, error_code);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        sendFailureMsg(-1);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errCode) {
                sendMsg(10200, 10001, errCode);
            }
        });
    }

    /**
     * Cancels the request through OkHttpUtil; both callbacks check isCanceled, so a cancelled
     * fetch leaves the views unchanged.
     */
    private void stopGetUserPlanList() {
        OkHttpUtil.cancelGetUserCloudPlanList();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed before the message is inspected, so unknown what or arg1 values
        // still close it.
        mActivity.dismissLoadingDialog();
        if (msg.what == 10200) {
            switch (msg.arg1) {
                case 10000:
                    notifyData();
                    break;
                case 10001:
                    handleGetUserPlanListFailure(msg.arg2);
                    break;
            }
        }
    }

    private void handleGetUserPlanListFailure(int errCode) {
        switch (errCode) {
            case -1:
                mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                showLoadFailView();
                break;
            // Token expiry is handed to the activity with no toast and no failure view.
            case 401: //token过期
                mActivity.handleToken401();
                break;
            // Error 23001 renders whatever mServiceList already holds: the entries from the last
            // successful fetch, or an empty list that leads to the no-data view.
            case 23001:
                notifyData();
                break;
            default:
                mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                showLoadFailView();
                break;
        }
    }

    /**
     * The adapter is bound to mDataBeanList, and notifyData refills that same list object in
     * place; that is why notifyDataSetChanged is enough.
     */
    private void initRecycleView() {
        showRecycleView();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mActivity, CustomLinearLayoutManager.VERTICAL, false);
        binding.rvUcloudPlanExpired.setLayoutManager(layoutManager);
        mAdapter = new CloudServiceUserPackageListAdapter(mActivity, mDataBeanList);
        binding.rvUcloudPlanExpired.setAdapter(mAdapter);
    }

    /**
     * Filters on bind status 20. With statuses [10, 20, 15] and isUse false, the first and third
     * entries are shown; with isUse true, only the second. Any status other than 20, including
     * unknown ones, counts as not in use.
     */
    public void notifyData() {
        if (mActivity == null) return;
        if (mServiceList != null) {
            if (mDataBeanList == null) {
                mDataBeanList = new ArrayList<>();
            }
            // The display list is cleared outside the lock; only the read of mServiceList is
            // synchronized.
            mDataBeanList.clear();
            synchronized (mServiceList) {
                for (int i = 0; i < mServiceList.size(); i++) {
                    if (isUse) {
                        if (mServiceList.get(i).getBind_status() == STATUS_ALREADY_BIND) {
                            mDataBeanList.add(mServiceList.get(i));
                        }
                    } else {
                        if (mServiceList.get(i).getBind_status() != STATUS_ALREADY_BIND) {
                            mDataBeanList.add(mServiceList.get(i));
                        }
                    }
                }
            }
            if (mAdapter == null) {
                mAdapter = new CloudServiceUserPackageListAdapter(mActivity, mDataBeanList);
            }
            mAdapter.notifyDataSetChanged();
            // An empty filtered result shows the no-data text matching the current mode instead of
            // an empty list.
            if (mDataBeanList.size() == 0) {
                showNoDataView();
            } else {
                showRecycleView();
            }
        } else {
            showNoDataView();
        }
    }

    /**
     * Each of the three view helpers leaves exactly one of the list, empty layout and failure
     * layout visible, and returns early if any binding view is null.
     */
    public void showLoadFailView() {
        if (binding.rvUcloudPlanExpired == null || binding.layoutLoadFail == null || binding.clUcloudPlanEmptyLayout == null) {
            return;
        }
        binding.rvUcloudPlanExpired.setVisibility(View.GONE);
        binding.clUcloudPlanEmptyLayout.setVisibility(View.GONE);
        binding.layoutLoadFail.clRootLayout.setVisibility(View.VISIBLE);
    }

    private void showRecycleView() {
        if (binding.rvUcloudPlanExpired == null || binding.layoutLoadFail == null || binding.clUcloudPlanEmptyLayout == null) {
            return;
        }
        binding.clUcloudPlanEmptyLayout.setVisibility(View.GONE);
        binding.layoutLoadFail.clRootLayout.setVisibility(View.GONE);
        binding.rvUcloudPlanExpired.setVisibility(View.VISIBLE);
    }

    private void showNoDataView() {
        if (binding.rvUcloudPlanExpired == null || binding.layoutLoadFail == null || binding.clUcloudPlanEmptyLayout == null) {
            return;
        }
        if (binding.tvNoData != null) {
            if (isUse) {
                binding.tvNoData.setText(this.getText(R.string.str_cloud_no_using_data));
            } else {
                binding.tvNoData.setText(this.getText(R.string.str_cloud_no_unused_data));
            }
        }
        binding.rvUcloudPlanExpired.setVisibility(View.GONE);
        binding.layoutLoadFail.clRootLayout.setVisibility(View.GONE);
        binding.clUcloudPlanEmptyLayout.setVisibility(View.VISIBLE);
    }
}
