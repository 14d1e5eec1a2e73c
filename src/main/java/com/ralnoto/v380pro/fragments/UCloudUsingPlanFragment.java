/*
 * Shows the user's cloud plans whose end time is still in the future. initViews sets up the list
 * and requests every plan. Only a successful parse with result 0 posts a message with what 10300,
 * and handleMessage fills mPlanList with the unexpired plans. Failures are only logged, with no
 * error or empty layout and no reload.
 */
package com.ralnoto.v380pro.fragments;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.adapters.UCloudPlanListAdapter;
import com.ralnoto.v380pro.databinding.FragmentUcloudUserPlanUsingBinding;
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
 * 我的U云计划：使用中（未到期）的计划列表
 */
public class UCloudUsingPlanFragment extends BaseFragment<FragmentUcloudUserPlanUsingBinding> {

    private static final String TAG = "UCloudUsingPlanFragment";

    /**
     * The adapter is built over this list, which is cleared and refilled in place before the
     * adapter is notified.
     */
    private final List<UCloudPlanInfoJsonParse.DataBean> mPlanList = new ArrayList<>();
    private UCloudPlanListAdapter mAdapter;

    public static UCloudUsingPlanFragment newInstance() {
        return new UCloudUsingPlanFragment();
    }

    @Override
    protected int[] bindClickId() {
        // No views are bound for clicks, and onClicked is empty.
        return null;
    }

    @Override
    protected void onClicked(View view) {
    }

    @Override
    public void initViews(View rootView) {
        mAdapter = new UCloudPlanListAdapter(mAttachActivity, mPlanList);
        binding.rvUserPackageUsing.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvUserPackageUsing.setAdapter(mAdapter);
        getPlanList();
    }

    private void getPlanList() {
        OkHttpUtil.getUserUCloudPlanList(0, GlobalDefines.getLanguageType(mAttachActivity), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged, and the list keeps whatever it showed before.
                LogUtil.e(TAG, "getUserUCloudPlanList onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                // A non-2xx response or a missing body is dropped without a message.
                if (!response.isSuccessful() || body == null) {
                    return;
                }
                try {
                    UCloudPlanInfoListJsonParse jsonParse = new Gson().fromJson(body, UCloudPlanInfoListJsonParse.class);
                    // Any non-zero result is ignored, like the failures above.
                    if (jsonParse != null && jsonParse.getResult() == 0) {
                        sendMsg(10300, 10000, 0, jsonParse);
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.e(TAG, "getUserUCloudPlanList parse error: " + e);
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        // The view may be gone by the time the response is handled.
        if (msg.what != 10300 || binding == null) {
            return;
        }
        UCloudPlanInfoListJsonParse jsonParse = (UCloudPlanInfoListJsonParse) msg.obj;
        mPlanList.clear();
        if (jsonParse.getData() != null) {
            // Seconds are compared with end_time. For example, with now 1000, a plan ending at
            // 1001 is listed here, while one ending at 1000 belongs to the expired list.
            long now = System.currentTimeMillis() / 1000;
            for (UCloudPlanInfoJsonParse.DataBean dataBean : jsonParse.getData()) {
                // end_time 为秒，未到期的计划为使用中
                if (dataBean.getEnd_time() > now) {
                    mPlanList.add(dataBean);
                }
            }
        }
        // There is no empty layout here, so no plans means an empty list view.
        mAdapter.notifyDataSetChanged();
    }
}
