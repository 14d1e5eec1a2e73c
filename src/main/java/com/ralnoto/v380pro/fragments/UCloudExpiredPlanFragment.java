/*
 * Shows the user's cloud plans whose end time has already passed. initViews builds the list and
 * calls getPlanList, which requests every plan and hands the parsed result, or a failure code, to
 * sendMsg as a message with what 10300 that handleMessage reads. On success, arg1 is 10000. On
 * failure, arg1 is 10001 and arg2 holds the server error code or -1. handleMessage keeps only the
 * expired plans in mPlanList and then shows exactly one of the list, the empty layout or the
 * load-failure layout. The reload button runs the same request again.
 */
package com.ralnoto.v380pro.fragments;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.UCloudPlanListAdapter;
import com.ralnoto.v380pro.databinding.FragmentUserUcloudPlanExpiredBinding;
import com.ralnoto.v380pro.json.UCloudPlanInfoJsonParse;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 我的U云计划：已过期的计划列表；获取失败时可重新加载，没有过期计划时显示空布局
 */
public class UCloudExpiredPlanFragment extends BaseFragment<FragmentUserUcloudPlanExpiredBinding> {

    private static final String TAG = "UCloudExpiredPlanFragment";

    /**
     * The adapter is built over this list instance, so handleMessage clears and refills it in
     * place and then notifies the adapter.
     */
    private final List<UCloudPlanInfoJsonParse.DataBean> mPlanList = new ArrayList<>();
    private UCloudPlanListAdapter mAdapter;

    public static UCloudExpiredPlanFragment newInstance() {
        return new UCloudExpiredPlanFragment();
    }

    @Override
    protected int[] bindClickId() {
        // Only the reload button is bound, so onClicked does not check which view was clicked.
        return new int[]{R.id.btn_reload};
    }

    @Override
    protected void onClicked(View view) {
        getPlanList();
    }

    @Override
    public void initViews(View rootView) {
        mAdapter = new UCloudPlanListAdapter(mAttachActivity, mPlanList);
        binding.rvUcloudPlanExpired.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvUcloudPlanExpired.setAdapter(mAdapter);
        getPlanList();
    }

    private void getPlanList() {
        // OkHttp Callback methods run on a worker thread, so results are passed on through sendMsg
        // instead of touching views here.
        OkHttpUtil.getUserUCloudPlanList(0, GlobalDefines.getLanguageType(mAttachActivity), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "getUserUCloudPlanList onFailure: " + e);
                sendMsg(10300, 10001, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a local before parsing.
                String body = response.body() != null ? response.body().string() : null;
                UCloudPlanInfoListJsonParse jsonParse = null;
                if (response.isSuccessful() && body != null) {
                    try {
                        jsonParse = new Gson().fromJson(body, UCloudPlanInfoListJsonParse.class);
                    } catch (JsonSyntaxException e) {
                        LogUtil.e(TAG, "getUserUCloudPlanList parse error: " + e);
                    }
                }
                // Only a parsed result of 0 counts as success. A non-2xx response, a missing body
                // or unparsable JSON all become 10001 with arg2 -1, and a parsed non-zero result
                // passes its error_code instead.
                if (jsonParse != null && jsonParse.getResult() == 0) {
                    sendMsg(10300, 10000, 0, jsonParse);
                } else {
                    sendMsg(10300, 10001, jsonParse != null ? jsonParse.getError_code() : -1);
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        // The response can arrive after the view is destroyed, and then binding is null.
        if (msg.what != 10300 || binding == null) {
            return;
        }
        if (msg.arg1 != 10000) {
            // A 401 error code goes to the host's token handling and leaves the layouts as they
            // were.
            if (msg.arg2 == 401) {
                ((BaseActivity<?>) mAttachActivity).handleToken401();
                return;
            }
            binding.rvUcloudPlanExpired.setVisibility(View.GONE);
            binding.clUcloudPlanEmptyLayout.setVisibility(View.GONE);
            binding.layoutLoadFail.clRootLayout.setVisibility(View.VISIBLE);
            return;
        }
        UCloudPlanInfoListJsonParse jsonParse = (UCloudPlanInfoListJsonParse) msg.obj;
        mPlanList.clear();
        if (jsonParse.getData() != null) {
            // end_time is compared in seconds. For example, with now 1000, plans ending at 1000 or
            // 900 are kept here, while a plan ending at 1001 is not. The using-plan list uses the
            // complementary test end_time > now.
            long now = System.currentTimeMillis() / 1000;
            for (UCloudPlanInfoJsonParse.DataBean dataBean : jsonParse.getData()) {
                // end_time 为秒，已到期的计划为过期
                if (dataBean.getEnd_time() <= now) {
                    mPlanList.add(dataBean);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // After a successful load the failure layout is always hidden, and an empty result shows
        // the empty layout instead of the list.
        binding.layoutLoadFail.clRootLayout.setVisibility(View.GONE);
        binding.rvUcloudPlanExpired.setVisibility(mPlanList.isEmpty() ? View.GONE : View.VISIBLE);
        binding.clUcloudPlanEmptyLayout.setVisibility(mPlanList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
