/*
 * Hosts the settings page of a device identified by the EnterParams passed in its arguments, and
 * handles unbinding that device. Unbinding runs as a chain: the button opens a password dialog,
 * and a password of acceptable length starts OkHttpUtil.unBindTimeDevice behind a loading dialog.
 * The HTTP callback turns the reply into a MSG_UNBIND_DEVICE message. handleMessage then either
 * finishes the activity after setting refresh flags, or maps the server error code to a response,
 * treating 21011 as success.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.SmartMiniatureManagerActivity;
import com.ralnoto.v380pro.databinding.FragmentMiniatureDeviceSettingsBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.UCloudUnbindDeviceEditInputDialog;
import com.ralnoto.v380pro.json.BaseJsonParse;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 时光设备设置：录像方式、拍摄设置，以及解绑时光套餐设备
 */
public class MiniatureDeviceSettingFragment extends BaseFragment<FragmentMiniatureDeviceSettingsBinding> {
    private static final String TAG = "MiniatureDeviceSettingFragment";
    private static final String KEY_ENTER_PARAMS = "key_enter_params";
    /**
     * arg1 of this message is 10000 for success or 10001 for failure, both set in this class. arg2
     * carries the server error code, or -1.
     */
    private static final int MSG_UNBIND_DEVICE = 10308;

    private SmartMiniatureManagerActivity mManagerActivity;
    private EnterParams mEnterParams;

    public static MiniatureDeviceSettingFragment newInstance(EnterParams params) {
        MiniatureDeviceSettingFragment fragment = new MiniatureDeviceSettingFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ENTER_PARAMS, params);
        // EnterParams travels as a Parcelable argument so it is restored with the fragment.
        // initViews reads it back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mManagerActivity = (SmartMiniatureManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_unbind_device};
    }

    @Override
    protected void onClicked(View view) {
        // Ignores the click when CanClickUtil.isCanClick(500) returns false.
        if (!CanClickUtil.isCanClick(500)) return;
        if (view.getId() == R.id.btn_unbind_device) {
            showUnbindDeviceDialog();
        }
    }

    @Override
    public void initViews(View view) {
        mManagerActivity.setTitle(R.string.str_settings);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEnterParams = bundle.getParcelable(KEY_ENTER_PARAMS);
        }
        // Missing arguments hide the whole page.
        if (mEnterParams == null) {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == MSG_UNBIND_DEVICE) {
            mManagerActivity.dismissLoadingDialog();
            // 10000 is the success code sent by startUnbindDevice. Anything else goes to
            // unBindDeviceFailure with the server error code from arg2.
            if (msg.arg1 == 10000) {
                unBindDeviceSuccess();
            } else {
                unBindDeviceFailure(msg.arg2);
            }
        }
    }

    private void showUnbindDeviceDialog() {
        UCloudUnbindDeviceEditInputDialog editInputDialog = UCloudUnbindDeviceEditInputDialog.newInstance(
                getResources().getString(R.string.str_deactivate),
                getResources().getString(R.string.str_ucloud_unbind_device_prompt, GlobalDefines.sUsername),
                getString(R.string.str_ucloud_unbind_device_hint), true, false);
        FragmentManager fragmentManager = getFragmentManager();
        // The dialog is shown only when a fragment manager exists and the activity is not
        // finishing. The listener is attached either way.
        if (fragmentManager != null && getActivity() != null && !getActivity().isFinishing()) {
            editInputDialog.show(fragmentManager, "DeviceSettingEditInputDialog");
        }
        editInputDialog.setEditDialogListener(new UCloudUnbindDeviceEditInputDialog.EditDialogListener() {
            @Override
            public void confirm(String editInfo, boolean isChecked) {
                // 密码需为 6~40 位
                if (editInfo == null || editInfo.length() < 6 || editInfo.length() > 40) {
                    mManagerActivity.showToast(getResources().getString(R.string.str_delete_device_hint), 0);
                    return;
                }
                startUnbindDevice(editInfo);
            }
        });
    }

    private void startUnbindDevice(String strPassword) {
        // Cancelling the loading dialog cancels the request. Both callbacks then check isCanceled
        // and post nothing.
        mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelUnBindTimeDevice();
            }
        });
        // The callbacks only post messages, and all UI work waits for handleMessage.
        OkHttpUtil.unBindTimeDevice(mEnterParams.did, strPassword, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e(TAG, "unBindTimeDevice onFailure: " + e);
                if (!call.isCanceled()) {
                    // A network failure is reported as 10001 with error code -1, which
                    // unBindDeviceFailure shows as the generic failure.
                    sendMsg(MSG_UNBIND_DEVICE, 10001, -1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read only for a successful HTTP status. Otherwise responseData stays
                // null and the outcome is failure with code -1. The response is closed before any
                // early return.
                String responseData = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                response.close();
                LogUtil.i(TAG, "unBindTimeDevice response -> " + responseData);
                if (call.isCanceled()) {
                    return;
                }
                int errCode = -1;
                boolean success = false;
                if (responseData != null) {
                    try {
                        BaseJsonParse resultBean = new Gson().fromJson(responseData, BaseJsonParse.class);
                        if (resultBean != null) {
                            errCode = resultBean.getError_code();
                            // Both result and error_code must be 0. For example, result 0 with
                            // error_code 21011 is sent as 10001 and later handled as success by
                            // unBindDeviceFailure.
                            success = resultBean.getResult() == 0 && errCode == 0;
                        }
                    } catch (JsonSyntaxException e) {
                        LogUtil.e(TAG, "unBindTimeDevice parse: " + e);
                    }
                }
                sendMsg(MSG_UNBIND_DEVICE, success ? 10000 : 10001, errCode);
            }
        });
    }

    private void unBindDeviceSuccess() {
        // Sets the global refresh flags for the miniature home page and cloud data, then closes
        // the whole manager activity.
        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        mManagerActivity.showToast(R.string.str_unbind_successfully);
        mManagerActivity.finish();
    }

    private void unBindDeviceFailure(int errorCode) {
        // A code of -1 from network, HTTP or parse failures falls to the default branch.
        switch (errorCode) {
            // 21011：设备已解绑
            case 21011:
                unBindDeviceSuccess();
                break;
            case 21007:
                mManagerActivity.showToast(getString(R.string.str_config_ap_wifi_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 401:
                // 401 is handed to the activity's handleToken401, with no toast here.
                mManagerActivity.handleToken401();
                break;
            default:
                mManagerActivity.showToast(getString(R.string.str_ucloud_unbind_failure), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Device id and 4G flag handed to this page through its arguments.
     */
    public static class EnterParams implements Parcelable {
        public int did;
        public boolean is4g;

        public EnterParams() {
        }

        protected EnterParams(Parcel in) {
            // Reads in the same order writeToParcel writes: did as an int, then is4g as a byte
            // where any nonzero value is true.
            did = in.readInt();
            is4g = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(did);
            dest.writeByte((byte) (is4g ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EnterParams> CREATOR = new Creator<EnterParams>() {
            @Override
            public EnterParams createFromParcel(Parcel in) {
                return new EnterParams(in);
            }

            @Override
            public EnterParams[] newArray(int size) {
                return new EnterParams[size];
            }
        };
    }
}
