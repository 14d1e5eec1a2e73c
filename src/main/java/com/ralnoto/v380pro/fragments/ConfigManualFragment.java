/*
 * Lets the user add a device by typing or scanning its ID, on a screen with two panels. initViews
 * loads an animated guide image and shows the first panel. Next-step switches to the second panel,
 * which resets the form; back from it returns to the first panel. OK passes the trimmed ID,
 * username and password to DeviceManager and turns its result code into a toast, plus a jump to
 * the home screen on success or when the device already exists. The QR icon first secures camera
 * permission through EasyPermissions, then opens a scanner whose result fills the ID field.
 */
package com.ralnoto.v380pro.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.DeviceAddActivity;
import com.ralnoto.v380pro.activities.DeviceAddConfigActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ConfigManualFragment extends BaseFragment {
    private static final String TAG = "ConfigManualFragment";
    /**
     * Only passed to EasyPermissions and its AfterPermissionGranted callback. That is a channel
     * separate from onActivityResult, so sharing the value 1 with the scan request code does not
     * mix the two.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    /**
     * Request code for the scanner; onActivityResult accepts a result only when it matches this.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 1;
    /**
     * The two panel containers. The show methods keep one visible and the other gone, and
     * onBackPress decides what to do from that visibility.
     */
    @BindView(R.id.constraint_config_manual_layout1)
    ConstraintLayout mClConfigLayout1;
    @BindView(R.id.rl_config_manual_layout2)
    RelativeLayout mRlConfigLayout2;
    @BindView(R.id.iv_config_manual_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.iv_config_manual_image)
    ImageView mIvDesc;
    @BindView(R.id.btn_config_manual_next_step)
    Button mBtnNextStep;
    @BindView(R.id.et_config_config_manual_device_id)
    EditText mEtDeviceId;
    @BindView(R.id.et_config_config_manual_device_username)
    EditText mEtDeviceUserName;
    @BindView(R.id.et_config_config_manual_device_pwd)
    EditText mEtDevicePwd;
    @BindView(R.id.et_config_config_manual_device_pwd_visibility)
    ImageView mIvPwdVisibility;
    @BindView(R.id.btn_config_config_manual_ok)
    Button mBtnConfigOk;

    private DeviceAddConfigActivity mDeviceAddConfigActivity;

    public static ConfigManualFragment newInstance() {
        return new ConfigManualFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be a DeviceAddConfigActivity, otherwise this cast throws
        // ClassCastException. addDeviceManually relies on the same host type for its toasts.
        mDeviceAddConfigActivity = (DeviceAddConfigActivity) mAttachActivity;
    }

    /**
     * 获取布局View
     *
     * @param inflater  LayoutInflater对象
     * @param container 布局父容器
     * @return 布局View
     */
    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false, so the caller, not the inflater, adds the view to the container.
        return inflater.inflate(R.layout.fragment_config_manual, container, false);
    }

    /**
     * 初始化视图
     *
     * @param view 布局View
     */
    @Override
    public void initViews(View view) {
        //初始化密码的可视状态
        if (mEtDevicePwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
            // The icon follows the masking the field already has from the layout, so it is correct
            // before any tap.
            mIvPwdVisibility.setImageResource(R.drawable.ic_pwd_invisible);
        } else {
            mIvPwdVisibility.setImageResource(R.drawable.ic_pwd_visible);
        }
        // Glide bound to this fragment stops the load with the fragment's lifecycle. Disk caching
        // is off, so the GIF is read from the resource again each time.
        Glide.with(this).asGif()
                .load(R.drawable.gif_sdtj)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(mIvDesc);

        // The screen always starts on the first panel, including when the view is recreated.
        showManualConfigLayout1();
    }

    /**
     * Four views share this handler; the switch picks the action by view id and ignores any other
     * id.
     */
    @OnClick(value = {R.id.btn_config_config_manual_ok, R.id.btn_config_manual_next_step, R.id.et_config_config_manual_device_pwd_visibility, R.id.iv_config_manual_qrcode})
    public void onClickEvent(@NonNull View view) {
        switch (view.getId()) {
            case R.id.btn_config_config_manual_ok:
                addDeviceManually();
                break;
            // After the toggle, the cursor is set to the trimmed text length. That is never more
            // than the real length, so it stays in range. For example, with "ab  " the cursor
            // lands at 2, before the trailing spaces.
            case R.id.et_config_config_manual_device_pwd_visibility:
                //切换密码的显示状态
                if (mEtDevicePwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    // HideReturnsTransformationMethod shows the characters as typed, so this
                    // branch reveals the password.
                    mEtDevicePwd.setTransformationMethod(new HideReturnsTransformationMethod());
                    mIvPwdVisibility.setImageResource(R.drawable.ic_pwd_visible);
                } else {
                    mEtDevicePwd.setTransformationMethod(new PasswordTransformationMethod());
                    mIvPwdVisibility.setImageResource(R.drawable.ic_pwd_invisible);
                }
                //调整EditText横向滚动的位置
                mEtDevicePwd.setSelection(mEtDevicePwd.getText().toString().trim().length());
                break;
            case R.id.btn_config_manual_next_step:
                showManualConfigLayout2();
                break;
            // The scanner opens only once camera permission is held; see checkPermissionCamera.
            case R.id.iv_config_manual_qrcode:
                //检查相机权限
                checkPermissionCamera();
                break;
            default:
                break;
        }
    }

    /**
     * Surrounding spaces are trimmed from all three fields before DeviceManager sees them. Its int
     * result picks the outcome: 0 means added, 1 and 2 show the ID and username error strings, 3
     * means the device already exists, and any other value shows a generic failure toast.
     */
    private void addDeviceManually() {
        String strDeviceID = mEtDeviceId.getText().toString().trim();
        String strDeviceUserName = mEtDeviceUserName.getText().toString().trim();
        String strDevicePwd = mEtDevicePwd.getText().toString().trim();
        switch (DeviceManager.getInstance().addDeviceFromManually(strDeviceID, strDeviceUserName, strDevicePwd)) {
            case 0:
                ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_config_manual_add_device_success), Toast.LENGTH_SHORT);
                // The home screen gets a refresh flag, the new device's ID and credentials, and a
                // new-device flag.
                Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST",true);
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID",strDeviceID);
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME",strDeviceUserName);
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD",strDevicePwd);
                intent.putExtra("KEY_NEW_ADD_DEVICE",true);
                // Starting home and then finishing this activity means back does not return to the
                // filled-in form.
                mAttachActivity.startActivity(intent);
                mAttachActivity.finish();
                break;
            case 1:
                ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case 2:
                ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_device_username_invalid), Toast.LENGTH_SHORT);
                break;
            // An existing device is not treated as a failure: after the toast the user is still
            // sent home, but with only the refresh flag.
            case 3:
                ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                Intent intent1 = new Intent(mAttachActivity, HomePageActivity.class);
                intent1.putExtra("KEY_REFRESH_LIST",true);
                mAttachActivity.startActivity(intent1);
                mAttachActivity.finish();
                break;
            default:
                ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void showManualConfigLayout1() {
        mClConfigLayout1.setVisibility(View.VISIBLE);
        mRlConfigLayout2.setVisibility(View.GONE);
    }

    /**
     * Every entry to the form clears the ID and password and resets the username to admin, so
     * values typed before a back press are lost.
     */
    private void showManualConfigLayout2() {
        mClConfigLayout1.setVisibility(View.GONE);
        mRlConfigLayout2.setVisibility(View.VISIBLE);

        mEtDeviceId.setText("");
        mEtDeviceUserName.setText("admin");
        mEtDevicePwd.setText("");
    }

    /**
     * Back from the form returns to the first panel without leaving. Back from the first panel
     * reopens DeviceAddActivity with false and closes this activity. If neither panel is visible,
     * nothing happens.
     */
    public void onBackPress() {
        if (mRlConfigLayout2.getVisibility() == View.VISIBLE) {
            showManualConfigLayout1();
        } else if (mClConfigLayout1.getVisibility() == View.VISIBLE) {
            DeviceAddActivity.actionStart(mAttachActivity, false);
            mAttachActivity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, so a cancelled scan or a result without data leaves the
        // ID field unchanged.
        if (requestCode == REQUEST_CODE_FOR_QRCODE && resultCode == Activity.RESULT_OK && data != null) {
            String strDeviceID = data.getStringExtra("KEY_QR_CODE");
            // A result without the KEY_QR_CODE extra is ignored rather than clearing the field.
            if (strDeviceID != null) {
                LogUtil.d(TAG, "onActivityResult strDeviceID = " + strDeviceID);
                mEtDeviceId.setText(strDeviceID);
                // Moves the cursor to the end so further typing continues after the scanned ID.
                mEtDeviceId.setSelection(mEtDeviceId.getText().length());
            }
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mAttachActivity, perms)) {
            // Started from the fragment itself, so the scan result arrives in this fragment's
            // onActivityResult.
            startActivityForResult(new Intent(mAttachActivity, CaptureActivity.class), REQUEST_CODE_FOR_QRCODE);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_camera_rationale), REQUEST_CODE_PERMISSION_CAMERA, perms);
        }
    }

    /**
     * 如果有权限被永久拒绝，显示解释说明并提供打开应用程序设置界面的对话框
     *
     * @param requestCode 权限请求的标志码
     * @param perms       权限字符列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List perms) {
        // The parent's handling runs first. The settings dialog appears only for a permanent
        // denial; after an ordinary denial, tapping the QR icon asks again.
        super.onPermissionsDenied(requestCode, perms);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString());
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.str_permission_camera_rationale_permanently_denied))
                    .setTitle(getString(R.string.str_necessary_permission))
                    .build()
                    .show();
        }

    }
}
