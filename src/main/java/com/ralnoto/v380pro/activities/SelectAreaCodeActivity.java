/*
 * Lets the user pick a phone area code from a list downloaded over the network, and returns the
 * pick to the calling activity. Setup reads the caller's current code, wires the cancel buttons
 * and pull-to-refresh, and builds one adapter for the full list and one for search hits before
 * starting the download. The parsed response is built into a fresh list and swapped into
 * mPhoneRegionInfoList on mBaseActivityHandler. Typing in the search box filters that same list
 * into mSearchList. Tapping a row in either list returns RESULT_CODE_SELECT_AREA_CODE with the
 * code and sort and finishes, and both cancel buttons finish with RESULT_CANCELED.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PhoneRegionAdapter;
import com.ralnoto.v380pro.databinding.ActivitySelectAreaCodeBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.PhoneRegionJsonParse;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SelectAreaCodeActivity extends BaseActivity<ActivitySelectAreaCodeBinding> {
    private final String TAG = SelectAreaCodeActivity.class.getSimpleName();
    /**
     * Callers match this request code in onActivityResult. A successful pick comes back with
     * RESULT_CODE_SELECT_AREA_CODE, not RESULT_OK, so a check for RESULT_OK never sees it.
     */
    static final int REQUEST_CODE_SELECT_AREA_CODE = 101;
    static final int RESULT_CODE_SELECT_AREA_CODE = 102;
    /**
     * CURRENT_CODE goes in with the launch intent. AREA_CODE (a String) and AREA_MSG_SORT (an int)
     * come back in the result intent.
     */
    static final String CURRENT_CODE = "CURRENT_CODE";
    static final String AREA_CODE = "AREA_CODE";
    static final String AREA_MSG_SORT = "AREA_MSG_SORT";

    /**
     * Null when the activity is started through the one-argument actionStart; it is only handed on
     * to both adapters.
     */
    private String mCurrentCode;

    private PhoneRegionAdapter mPhoneRegionAdapter = null;
    /**
     * The full downloaded list and the source that searchRegion filters. The same instance stays
     * bound to mPhoneRegionAdapter and is cleared and refilled on the handler rather than
     * replaced.
     */
    private ArrayList<PhoneRegionJsonParse.DataBean> mPhoneRegionInfoList = new ArrayList<>();
    private PhoneRegionAdapter mSearchAdapter = null;
    /**
     * Holds search hits only, rebuilt from mPhoneRegionInfoList on each text change.
     */
    private ArrayList<PhoneRegionJsonParse.DataBean> mSearchList = new ArrayList<>();

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, SelectAreaCodeActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_AREA_CODE);
    }
    public static void actionStart(Activity activity, String currentCode) {
        Intent intent = new Intent(activity, SelectAreaCodeActivity.class);
        intent.putExtra(CURRENT_CODE, currentCode);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_AREA_CODE);
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        if (intent != null) {
            mCurrentCode = intent.getStringExtra(CURRENT_CODE);
            LogUtil.i(TAG, "mCurrentCode: " + mCurrentCode);
        }

        // initSearch and initRecyclerView must create the adapters before getPhoneRegionData runs,
        // because its callbacks call notifyDataSetChanged on them.
        initView();
        initSearch();
        initRecyclerView();
        getPhoneRegionData();
    }

    private void initView() {
        binding.btnLeftTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        binding.btnPhoneRegionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        // This refresh layout is the error view that showNoData reveals, so pulling it retries the
        // download.
        binding.srlNetworkError.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPhoneRegionData();
            }
        });
    }

    private void initSearch() {
        mSearchAdapter = new PhoneRegionAdapter(this, mCurrentCode, mSearchList, (code, sort) -> {
            Intent intent = new Intent();
            intent.putExtra(AREA_CODE, code);
            intent.putExtra(AREA_MSG_SORT, sort);
            setResult(RESULT_CODE_SELECT_AREA_CODE, intent);
            finish();
        });
        binding.rvSearch.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSearch.setAdapter(mSearchAdapter);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces counts as empty and brings
                // back the full list.
                searchRegion(s.toString().trim());
            }
        });
    }

    /**
     * Empty text hides the search list and shows the full one. Otherwise each region is formatted
     * with its code and name through str_phone_region_item and kept when isContainRegion finds the
     * query in it. Before the download finishes the full list is empty, so every search gives no
     * hits. The adapter is notified in both branches.
     */
    private void searchRegion(String str) {
        if (str == null || str.isEmpty()) {
            binding.clRegion.setVisibility(View.VISIBLE);
            binding.rvSearch.setVisibility(View.GONE);
        }
        else {
            binding.clRegion.setVisibility(View.GONE);
            binding.rvSearch.setVisibility(View.VISIBLE);
            mSearchList.clear();
            for (int i = 0; i < mPhoneRegionInfoList.size(); i++) {
                PhoneRegionJsonParse.DataBean dataBean = mPhoneRegionInfoList.get(i);
                String region = getString(R.string.str_phone_region_item, dataBean.getCode(), dataBean.getName());
                if (isContainRegion(region, str)) {
                    mSearchList.add(dataBean);
                }
            }
        }
        mSearchAdapter.notifyDataSetChanged();
    }
    /**
     * Returns true when every character of det appears in ori in the same order, not necessarily
     * side by side, with exact case. For ori "ABCD" and det "AC": A matches (temp 1), B is
     * skipped, C matches (temp 2 reaches the length), so the result is true. For det "CA" the scan
     * passes C at index 2 and finds no A after it, so the result is false. det must not be empty,
     * since charAt(0) would throw; searchRegion only passes non-empty text.
     */
    private boolean isContainRegion (String ori, String det) {
        boolean isContain = false;
        int temp = 0;
        for (int i = 0; i < ori.length(); i++) {
            if (ori.charAt(i) == det.charAt(temp)) {
                temp++;
                if (temp >= det.length()) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    private void initRecyclerView() {
        // Handles a pick the same way as the search adapter: the row's code and sort go back to
        // the caller and the activity closes.
        mPhoneRegionAdapter = new PhoneRegionAdapter(
                this, mCurrentCode, mPhoneRegionInfoList,
                new PhoneRegionAdapter.PhoneRegionListener() {
                    @Override
                    public void onPhoneRegionSelected(String code, int sort) {
                        Intent intent = new Intent();
                        intent.putExtra(AREA_CODE, code);
                        intent.putExtra(AREA_MSG_SORT, sort);
                        setResult(RESULT_CODE_SELECT_AREA_CODE, intent);
                        finish();
                    }
                });
        binding.rvPhoneRegionList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPhoneRegionList.setAdapter(mPhoneRegionAdapter);
    }

    private void getPhoneRegionData() {
        // Cancelling the loading dialog also cancels the pending request.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetCountryCode();
            }
        });
        // Drops any request still in flight, for example when a pull-to-refresh starts before the
        // previous download ended, so two responses do not both fill the list.
        OkHttpUtil.cancelGetCountryCode();
        OkHttpUtil.getCountryCode(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // On a network failure the dialog and refresh spinner are cleared on the handler
                // and the retry view is shown.
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        binding.srlNetworkError.setRefreshing(false);
                        showNoData();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A missing body gives null, which Gson parses to a null result, so the reply ends
                // in the no-data path below.
                String jsonData = response.body() != null ? response.body().string() : null;
                Gson gson = new Gson();
                try {
                    PhoneRegionJsonParse dataBeans = gson.fromJson(jsonData, PhoneRegionJsonParse.class);
                    // Only a parsed reply with result 0 and error_code 0 counts as success. Any
                    // other reply, and malformed JSON caught below, falls through to the no-data
                    // path.
                    if (dataBeans != null && dataBeans.getResult() == 0 && dataBeans.getError_code() == 0) {
                        if (mPhoneRegionInfoList == null)
                            mPhoneRegionInfoList = new ArrayList<>();
                        // Entries are copied into a local list here and moved into
                        // mPhoneRegionInfoList only inside the posted runnable, so the list the
                        // adapter reads is changed on the handler alone.
                        ArrayList<PhoneRegionJsonParse.DataBean> regionList = new ArrayList<>();
                        int size = dataBeans.getData().size();
                        for (int i = 0; i < size; i++) {
                            PhoneRegionJsonParse.DataBean data = new PhoneRegionJsonParse.DataBean();
                            data.setName(dataBeans.getData().get(i).getName());
                            data.setCode(dataBeans.getData().get(i).getCode());
                            data.setSort(dataBeans.getData().get(i).getSort());
                            regionList.add(data);
                        }
                        if (mPhoneRegionAdapter == null) {
                            initRecyclerView();
                        }
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                binding.srlNetworkError.setRefreshing(false);
                                mPhoneRegionInfoList.clear();
                                mPhoneRegionInfoList.addAll(regionList);
                                mPhoneRegionAdapter.notifyDataSetChanged();
                                // A successful reply with zero entries still shows the retry view.
                                if (size == 0) {
                                    showNoData();
                                } else {
                                    showHaveData();
                                }
                            }
                        });
                        // Skips the no-data post below.
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        binding.srlNetworkError.setRefreshing(false);
                        showNoData();
                    }
                });
            }
        });
    }

    /**
     * Shows the pull-to-refresh error view in place of the full list; showHaveData does the
     * reverse.
     */
    private void showNoData() {
        binding.srlNetworkError.setVisibility(View.VISIBLE);
        binding.rvPhoneRegionList.setVisibility(View.GONE);
    }

    private void showHaveData() {
        binding.rvPhoneRegionList.setVisibility(View.VISIBLE);
        binding.srlNetworkError.setVisibility(View.GONE);
    }
}
