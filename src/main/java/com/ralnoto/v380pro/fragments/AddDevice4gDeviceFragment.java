/*
 * Lets the user type or confirm a 4G camera ID and registers it through DeviceManager with the
 * user name "admin" and an empty password. A text watcher keeps the confirm button and delete icon
 * in step with the field, and records whether the text starts with "0". On confirm,
 * inputCorrectness reads that flag before add4gDevice runs. add4gDevice maps the SDK result to the
 * next step: the nickname fragment on success, the home page when the device already exists, or a
 * toast. The host must be an AddDeviceActivity, since onAttach casts the context to it.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDevice4gDeviceBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;

public class AddDevice4gDeviceFragment extends BaseFragment<FragmentAddDevice4gDeviceBinding> {

    public static final String TAG = "AddDevice4gDeviceFragment";
    /**
     * Set by the text watcher from the first character of the field, and only while the text is
     * non-empty. An empty field is caught by the empty check in inputCorrectness instead.
     */
    private boolean firstIsZero = false;
    private AddDeviceActivity mActivity;
    /**
     * ID placed in the input field when the view is built. It is empty when the no-arg constructor
     * is used, which is also the constructor the framework calls when it recreates the fragment.
     */
    private String device;

    public AddDevice4gDeviceFragment(String device) {
        this.device = device;
    }

    public AddDevice4gDeviceFragment() {
        this.device = "";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.tv_manually_input_confirm,
                R.id.iv_manually_input_delete,
        };
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.getSupportFragmentManager().popBackStack();
        } else if (id == R.id.tv_manually_input_confirm) {
            String deviceId = binding.etManuallyInputId.getText().toString().trim();
            if (inputCorrectness(deviceId)) {
                add4gDevice(deviceId);
            }
        } else if (id == R.id.iv_manually_input_delete) {
            binding.etManuallyInputId.setText("");
        }
    }

    @Override
    public void initViews(View view) {
        // This title is replaced right after by showManuallyInputLayout, which sets the
        // manual-input title.
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_Add_device));
        // initView must run before showManuallyInputLayout, so that the watcher it installs sees
        // the prefilled ID. A non-empty device then enables the confirm button and shows the
        // delete icon straight away.
        initView();
        showManuallyInputLayout(device);
    }

    public static AddDevice4gDeviceFragment newInstance(String device) {
        return new AddDevice4gDeviceFragment(device);
    }

    private void showManuallyInputLayout(String device) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.manually_input);
        binding.flSetDeviceName.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.VISIBLE);
        binding.tvInputDeviceTypeTips.setText(getString(R.string.input_4g_camera_id));
        binding.etManuallyInputId.setText(device);
    }

    private void initView() {
        // Starts disabled; the watcher enables it as soon as the field holds at least one
        // character.
        binding.tvManuallyInputConfirm.setEnabled(false);
        binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
        binding.etManuallyInputId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    binding.tvManuallyInputConfirm.setEnabled(true);
                    binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_blue_radius_20dp);
                } else {
                    binding.tvManuallyInputConfirm.setEnabled(false);
                    binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
                }
                // Non-empty text shows the delete icon and sets firstIsZero: "0123..." sets it
                // true and "123..." sets it false.
                if (s != null && !s.equals("") && s.length() != 0) {
                    binding.ivManuallyInputDelete.setVisibility(View.VISIBLE);
                    if (String.valueOf(s.charAt(0)).equals("0")) {
                        firstIsZero = true;
                    } else {
                        firstIsZero = false;
                    }
                } else {
                    binding.ivManuallyInputDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 校验输入的设备ID是否合法
     */
    private boolean inputCorrectness(String deviceId) {
        // Example: "01234567" fails on the leading zero, "1234567" fails with seven characters,
        // and "12345678" passes. The toast is the only feedback, and returning false keeps
        // add4gDevice from running.
        if (firstIsZero || deviceId.equals("") || deviceId.length() < 8) {
            mActivity.showToast(getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void add4gDevice(String deviceId) {
        // The int result returned by this call chooses the branch below: 0 success, 1 invalid ID,
        // 2 invalid user name, 3 already present, anything else a generic failure toast.
        int nResult = DeviceManager.getInstance().addDeviceFromManually(deviceId, "admin", "");
        LogUtil.i(TAG, "run: 手动添加设备 -> deviceID: " + deviceId + " ,result = " + nResult);

        switch (nResult) {
            case 0:
                // Integer.parseInt needs the ID to be decimal digits within int range, otherwise
                // it throws NumberFormatException. A null lookup result is only logged and does
                // not stop the navigation below.
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(Integer.parseInt(deviceId));
                if (deviceInfo != null) {
                    LogUtil.i(TAG, "run: 手动添加成功,获取添加后的设备数据 -> deviceID: "
                            + deviceInfo.getnDevID()
                            + " ,deviceUserName = " + deviceInfo.getStrUsername()
                            + " ,groupId = " + deviceInfo.getnGroupId());
                } else {
                    LogUtil.i(TAG, "run: " + "手动添加设备成功后，从数据看获取设备信息失败");
                }
                // These arguments tell the nickname screen which device was just added, with the
                // same user name and empty password passed to addDeviceFromManually.
                Bundle args = new Bundle();
                args.putBoolean("KEY_REFRESH_LIST", true);
                args.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", Integer.parseInt(deviceId));
                args.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                args.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                args.putBoolean("KEY_NEW_ADD_DEVICE", true);
                NewDeviceSetNicknameFragment setNicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                setNicknameFragment.setArguments(args);
                mActivity.addFragmentToBackStack(setNicknameFragment);
                break;
            case 1:
                mActivity.showToast(getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case 2:
                mActivity.showToast(getString(R.string.str_device_username_invalid), Toast.LENGTH_SHORT);
                break;
            case 3:
                mActivity.showToast(getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                // For an existing device, the home page is opened with a refresh flag and the ID,
                // and the whole add-device activity is finished rather than only this fragment.
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);//是否刷新列表
                intent.putExtra("KEY_DEVICE_ID", Integer.parseInt(deviceId));
                startActivity(intent);
                mActivity.finish();
                break;
            default:
                mActivity.showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }
}
