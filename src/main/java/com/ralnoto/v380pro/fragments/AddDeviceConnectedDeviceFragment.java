/*
 * Adds a device that is already on the network by its ID, either typed in or filled from a scanned
 * QR code. initViews marks the activity's configuration type as WIFI_CONNECTED, reads an optional
 * device model from the arguments, and enables Next only once the field holds at least eight
 * characters. The scan path checks camera permission, opens CaptureActivity for a result and
 * writes the returned ID into the field. Next then calls addDeviceManually, which registers the ID
 * with user "admin" and an empty password and routes on the SDK result. The host must be an
 * AddDeviceActivity, because onAttach casts the context.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceConnectedDeviceBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.defines.Constants;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class AddDeviceConnectedDeviceFragment extends BaseFragment<FragmentAddDeviceConnectedDeviceBinding> {

    private static final String TAG = "AddDeviceConnectedDeviceFragment";
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the scanner's reply.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 1;//二维码扫码返回

    private AddDeviceActivity mActivity;

    /**
     * Device model read from the arguments, or null when none was given. After a successful add it
     * is forwarded to the nickname screen.
     */
    private String qrModel;

    public static AddDeviceConnectedDeviceFragment newInstance(String qrModel) {
        AddDeviceConnectedDeviceFragment fragment = new AddDeviceConnectedDeviceFragment();
        Bundle args = new Bundle();
        // A null model is left out of the bundle, so getString in initViews returns null. The
        // bundle itself is always set, so getArguments is non-null there.
        if (qrModel != null) {
            args.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_next, R.id.iv_scan_qrcode};
    }

    @Override
    protected void onClicked(View v) {
        LogUtil.feedback().d(TAG, "onClicked() called with: view = [" + v + "]");
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.iv_scan_qrcode) {
            checkPermissionCamera();
        } else if (id == R.id.btn_next) {
            addDeviceManually();
        }
    }

    @Override
    public void initViews(View view) {
        mActivity.setmConfigType(AddDeviceActivity.ConfigType.WIFI_CONNECTED);
        Bundle args = getArguments();
        if (args != null) {
            qrModel = args.getString("KEY_NEW_DEVICE_MODEL");
        }
        LogUtil.feedback().i(TAG, "AddDeviceConnectedDeviceFragment initViews qrModel: " + qrModel);
        initTopbar();
        binding.etDeviceId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At least eight characters enables Next: "1234567" keeps it disabled and
                // "12345678" enables it. addDeviceManually has no length check of its own and
                // relies on this gate.
                if (s != null && !s.equals("") && s.length() >= 8) {
                    binding.btnNext.setEnabled(true);
                } else {
                    binding.btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtuDeviceID = new EditTextUtil(binding.etDeviceId, binding.ivCleanDeviceId, null);
    }

    private EditTextUtil mEtuDeviceID;

    /**
     * 设置标题栏内容
     */
    private void initTopbar() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.device_id_add));
        // Step indicators show step one as current and step two as not yet reached.
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.feedback().d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // Handles the scanner's result. OK with an ID fills the field and cancel does nothing. Any
        // other code, a missing intent, a missing ID or a new-platform QR code shows the
        // unknown-QR toast.
        if (requestCode == REQUEST_CODE_FOR_QRCODE) {
            LogUtil.d(TAG, "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null) {
                        String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                        DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                        if (strDeviceID != null) {
                            LogUtil.d(TAG, "onActivityResult strDeviceID = " + strDeviceID + ", deviceQR=" + deviceQR);
                            // QR codes of new-platform products are refused even when they carry
                            // an ID, and the field is left unchanged.
                            if (deviceQR != null && deviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_NEW_PLATFORM) {
                                mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                                return;
                            }

                            // Setting the text fires the watcher, so a scanned ID of eight or more
                            // characters enables Next. The cursor is then moved to the end of the
                            // text.
                            binding.etDeviceId.setText(strDeviceID);
                            binding.etDeviceId.setSelection(binding.etDeviceId.getText().length());
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    break;
                default:
                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * 扫码：检测权限
     */
    @AfterPermissionGranted(Constants.REQUEST_CODE_PERMISSION_SCAN_QRCODE)
    private void checkPermissionCamera() {
        // EasyPermissions calls this method again once the permission with
        // Constants.REQUEST_CODE_PERMISSION_SCAN_QRCODE is granted, so the scan starts without a
        // second tap. When the check fails, nothing is launched here.
        if (checkPermissionForScanDeviceQRCode(mActivity)) {
            // The "RECEIVER_FINISH" broadcast goes out before the scanner opens. Starting through
            // the fragment's own startActivityForResult sends the result back to this fragment's
            // onActivityResult.
            mActivity.sendBroadcast(new Intent("RECEIVER_FINISH"));
            // 开启一个带有返回值的Activity
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 1);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        }
    }

    private void addDeviceManually() {
        String deviceId = binding.etDeviceId.getText().toString().trim();
        // The ID is only trimmed here; the SDK result decides the outcome: 0 success, 1 invalid
        // ID, 2 invalid user name, 3 already present, any other value a generic failure toast.
        int nResult = DeviceManager.getInstance().addDeviceFromManually(deviceId, "admin", "");
        LogUtil.feedback().d(TAG, "run: 手动添加设备 -> deviceID: " + deviceId + " ,deviceUserName: " + "admin" + " ,result = " + nResult);

        switch (nResult) {
            case 0:
                // Integer.parseInt needs decimal digits within int range or it throws
                // NumberFormatException. A null record is only logged, and the flow still
                // continues to the nickname screen.
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(Integer.parseInt(deviceId));
                if (deviceInfo != null) {
                    LogUtil.feedback().d(TAG, "run: 手动添加成功,获取添加后的设备数据 -> deviceID: "
                            + deviceInfo.getnDevID()
                            + " ,deviceUserName = " + deviceInfo.getStrUsername()
                            + " ,groupId = " + deviceInfo.getnGroupId());
                } else {
                    LogUtil.feedback().e(TAG, "run: " + "手动添加设备成功后，从数据看获取设备信息失败");
                }
                // Same keys as in AddDevice4gDeviceFragment, plus the device model, which is added
                // only when one was passed in.
                Bundle args = new Bundle();
                args.putBoolean("KEY_REFRESH_LIST", true);
                args.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", Integer.parseInt(deviceId));
                args.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                args.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                args.putBoolean("KEY_NEW_ADD_DEVICE", true);
                if (qrModel != null) {
                    args.putString("KEY_NEW_DEVICE_MODEL", qrModel);
                }
                NewDeviceSetNicknameFragment setNicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                setNicknameFragment.setArguments(args);
                mActivity.addFragmentToBackStack(setNicknameFragment);
                break;
            case 1:
                mActivity.showToast(getResources().getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case 2:
                mActivity.showToast(getResources().getString(R.string.str_device_username_invalid), Toast.LENGTH_SHORT);
                break;
            case 3:
                // For an existing device, the user goes to the home page with a refresh flag and
                // the ID, and the whole add-device activity is finished.
                mActivity.showToast(getResources().getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);//是否刷新列表
                intent.putExtra("KEY_DEVICE_ID", Integer.parseInt(deviceId));
                mActivity.startActivity(intent);
                mActivity.finish();
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }


}
