/*
 * Shows the device topology diagram for one device id: it asks the server for the device relation
 * list, turns each JSON entry into a DeviceTopoInfo, links every entry to its parent by id, and
 * hands the list to the topology view. Loading starts in initViews and runs again from the reload
 * button. Network results are switched onto mBaseFragmentHandler before the error layout or the
 * diagram is shown, and onDestroy cancels the pending request. A cancelled call never switches to
 * the error layout.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingTopoImageBinding;
import com.ralnoto.v380pro.entities.DeviceTopoInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：拓扑图
 */

public class DeviceConfigSettingTopoImageFragment extends BaseFragment<FragmentConfigSettingTopoImageBinding> {
    public static String TAG = "TopoImageFragment";
    private DeviceConfigSettingActivity mActivity;
    private int deviceId = 0;
    /**
     * Parsed entries handed to the view; their child id lists are filled while linking.
     */
    private ArrayList<DeviceTopoInfo> mDeviceTopoInfoList = new ArrayList<>();
    /**
     * Holds the same objects as mDeviceTopoInfoList, so child ids added while walking one list are
     * seen through the other.
     */
    private ArrayList<DeviceTopoInfo> mDeviceTopoInfoListTemp = new ArrayList<>();

    public DeviceConfigSettingTopoImageFragment() {

    }

    // The id is also kept in the arguments, so a fragment the system recreates reads it back in onAttach.
    private DeviceConfigSettingTopoImageFragment(int device_id) {
        deviceId = device_id;
        Bundle args = new Bundle();
        args.putInt("KEY_DEVICE_ID", device_id);
        setArguments(args);
    }

    public static DeviceConfigSettingTopoImageFragment newInstance(int deviceId) {
        DeviceConfigSettingTopoImageFragment mFragment = new DeviceConfigSettingTopoImageFragment(deviceId);
        return mFragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a DeviceConfigSettingActivity, or this cast throws a
        // ClassCastException.
        mActivity = (DeviceConfigSettingActivity) activity;
        if (getArguments() != null) {
            // Without the argument the id stays 0 and the request is sent for device 0.
            deviceId = getArguments().getInt("KEY_DEVICE_ID");
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_reload};
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                mActivity.popFragment();
                break;
            case R.id.tv_reload:
                searchDeviceFromServer();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.topo_image));
        searchDeviceFromServer();
    }

    // 从服务获取设备拓扑图数据
    private void searchDeviceFromServer() {
        // Each call re-parses the full list, so pressing reload replaces the earlier data rather
        // than adding to it.
        OkHttpUtil.getGroupDeviceRelation(String.valueOf(deviceId), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG + "xdt_test_20200111", "onFailure");
                // A call cancelled by onDestroy fails too; the check keeps that case from showing
                // the error layout.
                if (!call.isCanceled()) {
                    showErrorLayout();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = null;
                    if (response.body() != null) {
                        // string() reads the body fully and closes it, so this branch needs no
                        // separate close.
                        responseBody = response.body().string();
                    }
                    if (responseBody != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // A nonzero RetCode skips the parse and falls through to
                            // showErrorLayout below.
                            if (jsonObject.optInt("RetCode") == 0) {
                                // Both lists are cleared and refilled inside this lock, so a
                                // reload replaces the previous result instead of adding to it.
                                synchronized (mDeviceTopoInfoList) {
                                mDeviceTopoInfoList.clear();
                                mDeviceTopoInfoListTemp.clear();
                                // If the key is missing, jsonArray is null and length() throws;
                                // the general catch below then leads to the error layout.
                                JSONArray jsonArray = jsonObject.optJSONArray("DeviceTopoInfo");
                                LogUtil.i("xdt_test_20200111", "jsonArray.length()" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject itemJsonObject = jsonArray.optJSONObject(i);
                                    DeviceTopoInfo deviceTopoInfo = new DeviceTopoInfo();
                                    deviceTopoInfo.setDevice_id(itemJsonObject.optInt("DeviceID"));
                                    deviceTopoInfo.setMac(itemJsonObject.optString("Mac"));
                                    deviceTopoInfo.setCam_type(itemJsonObject.optInt("CamType"));
                                    deviceTopoInfo.setParent_id(itemJsonObject.optInt("ParentDeviceID"));
                                    deviceTopoInfo.setParent_type(itemJsonObject.optInt("ParentType"));
                                    mDeviceTopoInfoList.add(deviceTopoInfo);
                                    mDeviceTopoInfoListTemp.add(deviceTopoInfo);
                                }

                                // For each entry, the first entry whose device id equals its
                                // parent id gets the child's id. For example, entries {id 1,
                                // parent 0} and {id 2, parent 1} give entry 1 the child list [2].
                                // Entry 1 gets no parent unless some entry has id 0.
                                for (int i = 0; i < mDeviceTopoInfoListTemp.size(); i++) {
                                    for (int j = 0; j < mDeviceTopoInfoList.size(); j++) {
                                        if (mDeviceTopoInfoListTemp.get(i).getParent_id() == mDeviceTopoInfoList.get(j).getDevice_id()) {
                                            mDeviceTopoInfoList.get(j).getChildIdList().add(mDeviceTopoInfoListTemp.get(i).getDevice_id());
                                            // With duplicate device ids, only the first match
                                            // receives the child.
                                            break;
                                        }
                                    }
                                }

                                binding.topoImage.initData(mDeviceTopoInfoList, deviceId);
                                showTopoImage();
                                // Returning here is the only path that skips the showErrorLayout
                                // call after the catch blocks.
                                return;
                                }
                            }
                        } catch (JSONException e) {
                            LogUtil.i("xdt_test_20200111", "异常了1" + e.toString());
                            e.printStackTrace();
                        } catch (Exception e) {
                            LogUtil.i("xdt_test_20200111", "异常了2" + e.toString());
                            e.printStackTrace();
                        }
                        showErrorLayout();
                    } else {
                        if (!call.isCanceled()) {
                            showErrorLayout();
                        }
                    }
                } else {
                    // An unsuccessful response is closed here because its body is never read.
                    response.close();
                    if (!call.isCanceled()) {
                        showErrorLayout();
                    }
                }
            }
        });
    }

    private void showTopoImage() {
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                // The posted task may run after the view is destroyed, when binding is null, so it
                // does nothing then.
                if (binding == null) {
                    return;
                }
                binding.llErrorLayout.setVisibility(View.GONE);
                binding.topoImage.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showErrorLayout() {
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                if (binding == null) {
                    return;
                }
                binding.llErrorLayout.setVisibility(View.VISIBLE);
                binding.topoImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling the request makes a late callback take the cancelled path rather than update
        // a destroyed fragment.
        OkHttpUtil.cancelGetDeviceRelation();
        super.onDestroy();
    }
}
