/*
 * Fetches the app's release history from the server and lists it, or shows an empty view with a
 * retry link. initView shows a cancelable loading dialog, fills an UpdateHistoryInfo request
 * including a sign string, and sends it through OkHttpUtil. The OkHttp callback runs off the main
 * thread, so each UI change is posted with runOnUiThread to showVersionInfo or showErrorInfo.
 * versionInfos is the state shared between the callback and showVersionInfo, and the retry link
 * calls initView again to send a fresh request.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.VersionInfoAdapter;
import com.ralnoto.v380pro.databinding.ActivityVersionInfoBinding;
import com.ralnoto.v380pro.entities.UpdateHistoryInfo;
import com.ralnoto.v380pro.entities.VersionInfo;
import com.ralnoto.v380pro.entities.VersionJsonData;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfoActivity extends BaseActivity<ActivityVersionInfoBinding> {

    private static final String TAG = "VersionInfoActivity";

    /**
     * Starts empty and is replaced by the server's list on success, so the emptiness check in the
     * callback is valid even if no list arrived.
     */
    private List<VersionInfo> versionInfos = new ArrayList<>();

    /**
     * A null context returns without starting anything.
     */
    public static void actionStart(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VersionInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        initTitleBar();
        initView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar
        };
    }

    private void initTitleBar() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_common_about_version_info));
    }

    @Override
    protected void onClicked(View view) {
        onBackPressed();
    }


    private void initView() {
        // Cancelling the dialog cancels the pending request; onResponse then sees
        // call.isCanceled() and takes the error path.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelAppUpdateHistory();
            }
        });
        UpdateHistoryInfo mUpdateHistoryInfo = new UpdateHistoryInfo();
        // A developer-assigned app id is used only when beta mode, developer options and the
        // assign flag are all on; otherwise the built-in NEW_APP_ID is sent.
        if(GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsAssignCheckUpdateAppID){
            mUpdateHistoryInfo.setApp_id(GlobalConfiguration.sAssignCheckUpdateAppID);
        }else {
            mUpdateHistoryInfo.setApp_id(GlobalDefines.NEW_APP_ID);
        }
        // Converts milliseconds to whole seconds, e.g. 1700000000123 becomes 1700000000.
        mUpdateHistoryInfo.setTimestamp(System.currentTimeMillis() / 1000);
        mUpdateHistoryInfo.setLanguage(OkHttpUtil.getLanguage(this));
        mUpdateHistoryInfo.setType("android");
        // Platform code 20 is sent for overseas builds and 10 for all others.
        if(GlobalConfiguration.sIsOversea){
            mUpdateHistoryInfo.setPlatform(20);
        }else {
            mUpdateHistoryInfo.setPlatform(10);
        }
        // Asks for page 1 only, with a page size of 1000 entries.
        mUpdateHistoryInfo.setPage(1);
        mUpdateHistoryInfo.setPageSize(1000);

        // 签名格式： app_id=${app_id}&kernel_type=${kernel_type}&language=${language}&page=${page}&page_size=${page_size}&platform=${platform}&timestamp=${timestamp}${secret_key}
        String signStr="app_id="+mUpdateHistoryInfo.getApp_id()+"&kernel_type="+mUpdateHistoryInfo.getType()+"&language="+mUpdateHistoryInfo.getLanguage()+"&page="+mUpdateHistoryInfo.getPage()+"&page_size="+mUpdateHistoryInfo.getPageSize()+"&platform="+mUpdateHistoryInfo.getPlatform()+"&timestamp="+mUpdateHistoryInfo.getTimestamp()+"APP_UPDATE_SECRET_KEY";
        // Every value in the sign string is read back through the getters, so it matches the
        // fields set above; the type value goes under the kernel_type key, and the string is
        // passed to setSign as built.
        mUpdateHistoryInfo.setSign(signStr);
        OkHttpUtil.getAppUpdateHistory(mUpdateHistoryInfo, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "VersionInfo Get Fail ");
                setNoUpdate();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                LogUtil.i(TAG, "VersionInfo : " + response);
                // An HTTP success still needs a JSON result of 200 before the body is parsed into
                // the list.
                if (response.isSuccessful()) {
                    String responseData = null;

                    if (response.body() != null) {
                        // string() reads the whole body once; it cannot be read a second time.
                        responseData = response.body().string();
                    }
                    // A missing body, or a call cancelled from the loading dialog, goes to the
                    // error view.
                    if (responseData == null || call.isCanceled()) {
                        setNoUpdate();
                        return;
                    }

                    LogUtil.i(TAG, "VersionInfo onResponse responseData: " + responseData);

                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int result = jsonObject.optInt("result");
                        LogUtil.i(TAG, "VersionInfo onResponse result = " + result);

                        // Any other result, including a missing field for which optInt returns 0,
                        // shows the error view.
                        if (result == 200) {

                            Gson gson = new Gson();
                            VersionJsonData versionJsonData = gson.fromJson(responseData, VersionJsonData.class);

                            if (versionJsonData != null) {
                                // A null history_list leaves the previous list in place.
                                if (versionJsonData.history_list != null) {
                                    versionInfos = versionJsonData.history_list;
                                }

                                if (!isFinishing()) { //如果活动在销毁中，就不再继续显示内容
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // An empty history shows the error view with the retry
                                            // link rather than an empty list.
                                            if (!versionInfos.isEmpty()) {
                                                showVersionInfo();
                                            } else {
                                                setNoUpdate();
                                            }
                                        }
                                    });
                                }

                            }

                        } else {
                            setNoUpdate();
                        }

                    } catch (JSONException e) {
                        // Malformed JSON also falls back to the error view.
                        e.printStackTrace();
                        LogUtil.e(TAG, "checkAppUpdate onResponse exception: " + e.toString());
                        setNoUpdate();
                    }

                } else {
                    // Closes the unsuccessful response, whose body is never read.
                    response.close();
                    setNoUpdate();
                }
            }

            // Called on the OkHttp thread, so it posts showErrorInfo to the main thread.
            private void setNoUpdate() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorInfo();
                    }
                });
            }
        });
    }

    /**
     * Besides showing the empty view, sets the retry listener; each failure replaces it, and a
     * click reruns the whole request from initView.
     */
    private void showErrorInfo() {
        dismissLoadingDialog();
        showToast(getString(R.string.str_ucloud_refresh_failure), Toast.LENGTH_SHORT);
        binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
        binding.recyclerEmptySupportEmptyView.setVisibility(View.VISIBLE);
        binding.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });
    }

    /**
     * Builds a new adapter over the current versionInfos on each successful load.
     */
    private void showVersionInfo() {
        dismissLoadingDialog();
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerEmptySupportRecyclerView.setAdapter(new VersionInfoAdapter(versionInfos, getBaseContext()));
        binding.recyclerEmptySupportRecyclerView.setVisibility(View.VISIBLE);
        binding.recyclerEmptySupportEmptyView.setVisibility(View.GONE);
    }
}
