/*
 * Shows a device's access records (name, IP, time) in a list, either reused from the list the host
 * activity already holds or fetched from a server through OkHttp. initViews reads the activity's
 * list and platform type. An empty list triggers getAccessRecord, which parses the JSON reply on
 * the network thread, sorts it, then on the UI thread replaces the shared list's contents and
 * calls initAccessRecordView. That method filters the shared list by a show type and builds a new
 * adapter. On new-platform devices two tabs split records by whether the name equals "-1";
 * otherwise all records show together, and any failure reveals a fail panel whose reload button
 * fetches again.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.AccessRecordAdapter;
import com.ralnoto.v380pro.databinding.FragmentDeviceConfigSettingAccessRecordBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceConfigSettingAccessRecordFragment extends BaseFragment<FragmentDeviceConfigSettingAccessRecordBinding> {

    /**
     * Set in onAttach only when the host is a DeviceConfigSettingActivity; initViews and the
     * network callbacks read it without a null check, so the fragment needs that host.
     */
    private DeviceConfigSettingActivity mActivity;
    private final String TAG = DeviceConfigSettingAccessRecordFragment.class.getSimpleName();

    /**
     * Decided in initViews; it picks ME rather than ALL as the starting show type and toggles the
     * account tab row.
     */
    private boolean isNewPlatform = false;//当前设备是否是新平台

    /**
     * After initViews this is the same list object as the activity's, so the fetch's clear and
     * addAll also fill the activity's copy, and a later initViews that finds it non-empty shows it
     * without fetching.
     */
    private List<DeviceConfigSettingActivity.AccessRecordInfo> mAccessRecordInfoList = new ArrayList<>();
    /**
     * Either the shared list itself (ALL) or a fresh filtered copy (ME, OTHER); it is what each
     * new adapter receives.
     */
    private List<DeviceConfigSettingActivity.AccessRecordInfo> mShowAccessRecordInfoList = new ArrayList<>();

    public static DeviceConfigSettingAccessRecordFragment newInstance() {
        DeviceConfigSettingAccessRecordFragment fragment = new DeviceConfigSettingAccessRecordFragment();
        return fragment;
    }

    @Override
    protected int[] bindClickId() {
        // IDs routed to onClicked: back, reload and the two account tabs.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_reload, R.id.tv_my_account, R.id.tv_share_account};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.tv_reload) {
            getAccessRecord();
        } else if (id == R.id.tv_my_account) {
            // Tapping the tab that is already selected returns early, so the list is not filtered
            // again and the adapter not rebuilt.
            if (binding.tvMyAccount.isSelected()) {
                return;
            }
            binding.tvMyAccount.setSelected(true);
            binding.tvShareAccount.setSelected(false);
            initAccessRecordView(ACCESS_RECORD_SHOW_TYPE_ME);
        } else if (id == R.id.tv_share_account) {
            if (binding.tvShareAccount.isSelected()) {
                return;
            }
            binding.tvShareAccount.setSelected(true);
            binding.tvMyAccount.setSelected(false);
            initAccessRecordView(ACCESS_RECORD_SHOW_TYPE_OTHER);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof DeviceConfigSettingActivity) {
            mActivity = (DeviceConfigSettingActivity) context;
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_access_record);
        mAccessRecordInfoList = mActivity.mAccessRecordInfoList;
        // Any platform type at or above DEVICE_PLATFORM_TYPE_NEW counts as new, so it gets the tab
        // row and the ME starting filter.
        isNewPlatform = mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
        // A null or empty shared list means nothing is cached, so the records are fetched;
        // otherwise the cached list is shown at once.
        if (mAccessRecordInfoList == null || mAccessRecordInfoList.size() <= 0) {
            getAccessRecord();
        } else {
            initAccessRecordView(isNewPlatform ? ACCESS_RECORD_SHOW_TYPE_ME : ACCESS_RECORD_SHOW_TYPE_ALL);
        }
    }

    private void getAccessRecord() {
        LogUtil.d(TAG, "getAccessRecord");
        // Reload can reach this too; without the host activity there is no dialog or device ID to
        // use.
        if (mActivity == null) {
            return;
        }
        // Cancelling the loading dialog hides it and shows the fail panel; the request is not
        // cancelled here, so its callback can still run afterwards.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mActivity.dismissLoadingDialog();
                binding.llFail.setVisibility(View.VISIBLE);
            }
        });
        LogUtil.feedback().d(TAG, "开始获取访问记录");
        // The callbacks run on an OkHttp worker thread, so each view change below is posted with
        // runOnUiThread.
        OkHttpUtils.getAccessRecordList(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sLoginUserId, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.feedback().e(TAG, "getAccessRecord onFailure: e=" + e);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the view work when binding is null, as the reply can arrive after
                        // the fragment's view is gone.
                        if (binding == null) {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        binding.llFail.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                LogUtil.feedback().d(TAG, "getAccessRecord onResponse: response=" + response);
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so only the unsuccessful branch
                    // below needs an explicit close.
                    String body = response.body().string();
                    LogUtil.feedback().d(TAG, "getAccessRecord onResponse success: body=" + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getInt throws when either key is missing, which lands in the catch; the
                        // records are used only when result and error_code both equal 0.
                        int result = jsonObject.getInt("result");
                        int error_code = jsonObject.getInt("error_code");
                        if (result != 0 || error_code != 0) {
                            LogUtil.e(TAG, "getAccessRecord onResponse codeError: result=" + result + ", error_code=" + error_code);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding == null) {
                                        return;
                                    }
                                    binding.llFail.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            final List<DeviceConfigSettingActivity.AccessRecordInfo> recordInfoList = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObject = dataArray.getJSONObject(i);
                                // optString does not throw when "name" is absent, so such a record
                                // is still kept.
                                String name = dataObject.optString("name");
                                // getString and getLong throw when "ip" or "time" is missing. That
                                // sends the whole response to the catch block, and the shared list
                                // keeps what it held before.
                                String ip = dataObject.getString("ip");
                                long time = dataObject.getLong("time");
                                DeviceConfigSettingActivity.AccessRecordInfo info = new DeviceConfigSettingActivity.AccessRecordInfo(name, ip, time);
                                recordInfoList.add(info);
                            }
                            // 按时间倒序排列
                            Collections.sort(recordInfoList, new Comparator<DeviceConfigSettingActivity.AccessRecordInfo>() {
                                @Override
                                public int compare(DeviceConfigSettingActivity.AccessRecordInfo o1, DeviceConfigSettingActivity.AccessRecordInfo o2) {
                                    // Long.compare avoids the overflow a subtraction of two longs
                                    // could hit; passing o2 first puts larger times first, so
                                    // times 100, 300, 200 sort to 300, 200, 100.
                                    return Long.compare(o2.timeStamp, o1.timeStamp);
                                }
                            });
                            LogUtil.d(TAG, "getAccessRecord onResponse success: recordInfoList=" + recordInfoList);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The shared list takes the whole response in place of what it
                                    // held, on the UI thread, as the shown adapter may hold it.
                                    mAccessRecordInfoList.clear();
                                    mAccessRecordInfoList.addAll(recordInfoList);
                                    if (binding == null) {
                                        return;
                                    }
                                    // Only the new-platform layout has tabs, so the ME tab is
                                    // marked selected to match the ME filter shown next.
                                    if (isNewPlatform) {
                                        binding.tvMyAccount.setSelected(true);
                                    }
                                    initAccessRecordView(isNewPlatform ? ACCESS_RECORD_SHOW_TYPE_ME : ACCESS_RECORD_SHOW_TYPE_ALL);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any parse fault, such as a non-array "data" or a missing key, drops the
                        // whole reply and shows the fail panel.
                        LogUtil.e(TAG, "JSON Parse Error: " + e.getMessage());
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (binding == null) {
                                    return;
                                }
                                binding.llFail.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } else {
                    // The body is never read in this branch, so the response is closed here before
                    // the status code is logged.
                    response.close();
                    LogUtil.e(TAG, "getAccessRecord onResponse not success: response.code()=" + response.code());
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (binding == null) {
                                return;
                            }
                            binding.llFail.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // Posted after the result runnables above, so on the UI thread the list or fail
                // panel is shown before the dialog is dismissed.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Show types for initAccessRecordView: ALL shows every record, ME only those whose name equals
     * "-1", OTHER all the rest.
     */
    private static final int ACCESS_RECORD_SHOW_TYPE_ALL = 0;
    private static final int ACCESS_RECORD_SHOW_TYPE_ME = 1;
    private static final int ACCESS_RECORD_SHOW_TYPE_OTHER = 2;

    private void initAccessRecordView(int showType) {
        LogUtil.d(TAG, "initAccessRecordView: showType=" + showType);
        if (binding == null) {
            return;
        }
        // Each call hides the fail panel, so a successful reload after an error clears it.
        binding.llFail.setVisibility(View.GONE);
        binding.llAccountType.setVisibility(isNewPlatform ? View.VISIBLE : View.GONE);

        // ALL hands the shared list object itself to the adapter, while ME and OTHER build new
        // lists; for names "-1", "a", "-1", ALL shows three records, ME two and OTHER one.
        if (showType == ACCESS_RECORD_SHOW_TYPE_ALL) {
            mShowAccessRecordInfoList = mAccessRecordInfoList;
        } else if (showType == ACCESS_RECORD_SHOW_TYPE_ME) {
            mShowAccessRecordInfoList = new ArrayList<>();
            for (DeviceConfigSettingActivity.AccessRecordInfo o : mAccessRecordInfoList) {
                if (o.userName.equals("-1")) {
                    mShowAccessRecordInfoList.add(o);
                }
            }
        } else if (showType == ACCESS_RECORD_SHOW_TYPE_OTHER) {
            mShowAccessRecordInfoList = new ArrayList<>();
            for (DeviceConfigSettingActivity.AccessRecordInfo o : mAccessRecordInfoList) {
                if (!o.userName.equals("-1")) {
                    mShowAccessRecordInfoList.add(o);
                }
            }
        }

        // An empty filtered list shows the empty panel in place of the RecyclerView, and no
        // adapter is built.
        if (mShowAccessRecordInfoList.isEmpty()) {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.rvAccessRecord.setVisibility(View.GONE);
        } else {
            binding.llEmpty.setVisibility(View.GONE);
            binding.rvAccessRecord.setVisibility(View.VISIBLE);
            LogUtil.d(TAG, "initAccessRecordView: mShowAccessRecordInfoList.size()=" + mShowAccessRecordInfoList.size());
            // A new adapter and layout manager are set on every call, replacing the previous ones
            // rather than updating them.
            AccessRecordAdapter adapter = new AccessRecordAdapter(mActivity, mShowAccessRecordInfoList, isNewPlatform);
            binding.rvAccessRecord.setAdapter(adapter);
            binding.rvAccessRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        }
    }
}
