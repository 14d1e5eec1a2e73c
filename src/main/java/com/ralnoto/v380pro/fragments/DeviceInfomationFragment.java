/*
 * Shows the device's nickname, username, access password and id, taken from the DeviceInfo held by
 * the hosting DeviceSettingActivity. Tapping the username, nickname or password row opens an edit
 * dialog. On confirm, the new value is written into that shared DeviceInfo and saved through
 * DeviceManager. If the save returns 0, the device is marked with sync code 2, the home page is
 * restarted with refresh extras describing the device, and the host activity finishes. The top-bar
 * back button asks the host to show setting fragment 0. View fields are filled by the matching
 * view binding before initViews runs.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.DeviceSettingEditInputDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

public class DeviceInfomationFragment extends BaseFragment {
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;
    @BindView(R.id.txt_common_set)
    TextView mTxtCommonSet;
    @BindView(R.id.txt_device_info_devid)
    TextView mTxtDeviceID;
    @BindView(R.id.txt_device_info_nickname)
    TextView mTxtNickname;
    @BindView(R.id.txt_device_info_visit_password)
    TextView mTxtPassword;
    @BindView(R.id.txt_device_info_device_username)
    TextView mTxtUsername;
    @BindView(R.id.rl_device_info_nickname)
    RelativeLayout mRlNickname;
    @BindView(R.id.rl_device_info_visit_password)
    RelativeLayout mRlPassword;
    @BindView(R.id.rl_device_info_device_username)
    RelativeLayout mRlUsername;

    /**
     * Most recently opened edit dialog; it is replaced on every row tap.
     */
    DeviceSettingEditInputDialog mDialog;
    /**
     * Stays null unless the fragment is attached to a DeviceSettingActivity; initViews reads
     * through it without a check, so this screen expects that host.
     */
    DeviceSettingActivity mActivity = null;

    public static DeviceInfomationFragment newInstance() {
        DeviceInfomationFragment fragmentDeviceInfo = new DeviceInfomationFragment();
        return fragmentDeviceInfo;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_device_information, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mAttachActivity comes from the base fragment; it is cast only when the host really is a
        // DeviceSettingActivity.
        if(mAttachActivity instanceof DeviceSettingActivity){
            mActivity = (DeviceSettingActivity) mAttachActivity;
        }
    }

    @Override
    public void initViews(View view) {
        mTxtCommonTopBar.setText(getResources().getString(R.string.str_device_details));
        // All four texts come from the host's shared DeviceInfo; the numeric id is joined with ""
        // to turn it into text, so id 1024 shows as "1024".
        mTxtNickname.setText(mActivity.mDeviceInfo.getStrName());
        mTxtUsername.setText(mActivity.mDeviceInfo.getStrUsername());
        mTxtPassword.setText(mActivity.mDeviceInfo.getStrPassword());
        mTxtDeviceID.setText(mActivity.mDeviceInfo.getnDevID() + "");
    }

    public void onBackPress() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({
            R.id.btn_left_common_top_bar,
            R.id.rl_device_info_device_username,
            R.id.rl_device_info_nickname,
            R.id.rl_device_info_visit_password
    })
    public void onClickEvent(View v){
        // The three editable rows share one flow and differ only in the dialog arguments and in
        // which DeviceInfo setter the confirm callback calls.
        switch (v.getId()){
            case R.id.rl_device_info_device_username:
                mDialog = DeviceSettingEditInputDialog.newInstance(getString(R.string.str_modify_device_usernme), 0, getString(R.string.str_modify_device_usernme), false, true);
                // The listener is attached right after show; confirm can only fire on a later user
                // action, so no input is lost.
                mDialog.show(getFragmentManager(), DeviceSettingEditInputDialog.class.getSimpleName());
                mDialog.setSettingEditDialogLisenter(new DeviceSettingEditInputDialog.SettingEditDialogLisenter() {
                    @Override
                    public void confirm(String text, boolean isChecked) {
                        // Reads mDeviceInfo straight from the cast host rather than through
                        // mActivity; if the host holds no DeviceInfo, confirm does nothing.
                        if(((DeviceSettingActivity) mAttachActivity).mDeviceInfo == null){
                            return;
                        }
                        DeviceInfo deviceInfo = ((DeviceSettingActivity) mAttachActivity).mDeviceInfo;
                        // Mutates the host's shared DeviceInfo before saving, so the host's object
                        // keeps the new username even if the save below returns non-zero.
                        deviceInfo.setStrUsername(text);
                        // Only a return of 0 leads to the refresh; any other result leaves this
                        // screen open and shows nothing.
                        int ret = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo);
                        if(ret == 0){
                            // Marks the device with sync code 2 before the home page reloads it.
                            DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                            // The home page receives the refresh flags plus the device's id (as
                            // text), username, password and nickname, so it can refresh that
                            // single entry; finishing the host then removes the settings screen.
                            Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                            intent.putExtra("KEY_REFRESH_LIST", true);
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID() + "");
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", deviceInfo.getStrName());
                            intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                            mAttachActivity.startActivity(intent);
                            mAttachActivity.finish();
                        }
                    }
                });
                break;
            case R.id.rl_device_info_nickname:
                // Unlike the other two rows, the nickname dialog gets 1 and an empty string in
                // place of 0 and a string resource.
                mDialog = DeviceSettingEditInputDialog.newInstance(getString(R.string.str_modify_device_nickname), 1, "", false, true);
                mDialog.show(getFragmentManager(), DeviceSettingEditInputDialog.class.getSimpleName());
                mDialog.setSettingEditDialogLisenter(new DeviceSettingEditInputDialog.SettingEditDialogLisenter() {
                    @Override
                    public void confirm(String text, boolean isChecked) {
                        if(((DeviceSettingActivity) mAttachActivity).mDeviceInfo == null){
                            return;
                        }
                        DeviceInfo deviceInfo = ((DeviceSettingActivity) mAttachActivity).mDeviceInfo;
                        // As in the username case, the shared DeviceInfo is changed first and then
                        // saved; the refresh extras carry the new nickname.
                        deviceInfo.setStrName(text);
                        int ret = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo);
                        if(ret == 0){
                            DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                            Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                            intent.putExtra("KEY_REFRESH_LIST", true);
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID() + "");
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", deviceInfo.getStrName());
                            intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                            mAttachActivity.startActivity(intent);
                            mAttachActivity.finish();
                        }
                    }
                });

                break;
            case R.id.rl_device_info_visit_password:
                // The password dialog takes true and false for the last two arguments, the reverse
                // of the username and nickname dialogs.
                mDialog = DeviceSettingEditInputDialog.newInstance(getString(R.string.str_modify_visit_password), 0, getString(R.string.str_modify_visit_password), true, false);
                mDialog.show(getFragmentManager(), DeviceSettingEditInputDialog.class.getSimpleName());
                mDialog.setSettingEditDialogLisenter(new DeviceSettingEditInputDialog.SettingEditDialogLisenter() {
                    @Override
                    public void confirm(String text, boolean isChecked) {
                        if(((DeviceSettingActivity) mAttachActivity).mDeviceInfo == null){
                            return;
                        }
                        DeviceInfo deviceInfo = ((DeviceSettingActivity) mAttachActivity).mDeviceInfo;
                        // The new password is written into the shared DeviceInfo, and on success
                        // it is also sent to the home page as an extra.
                        deviceInfo.setStrPassword(text);
                        int ret = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo);
                        if(ret == 0){
                            DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                            Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                            intent.putExtra("KEY_REFRESH_LIST", true);
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID() + "");
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", deviceInfo.getStrName());
                            intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                            mAttachActivity.startActivity(intent);
                            mAttachActivity.finish();
                        }
                    }
                });
                break;
            case R.id.btn_left_common_top_bar:
                // Only a DeviceSettingActivity host can switch fragments, so the back tap does
                // nothing under any other host.
                if(mActivity != null) {
                    mActivity.showSettingFragment(0);
                }
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg)
    {
        // Messages are left entirely to the base fragment.
        super.handleMessage(msg);
    }
}
