/*
 * Collects and checks the settings for an automated login test against one stored device, then
 * hands them to AutoTestManager to run. initViews restores the forwarding-server and P2P-backup
 * choices from GlobalConfiguration and fills in the default counts. A start click may first open a
 * warning dialog, and then calls startTest. startTest validates the fields in a fixed order and
 * stops at the first failure with a toast. Only when every check passes does it update the stored
 * credentials, write the server choice back to GlobalConfiguration and build an
 * AutoTestLowPowerWakeUpAndDormancyConfigInfo.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AutoTestHomeActivity;
import com.ralnoto.v380pro.databinding.FragmentAutoTestLowPowerWakeUpAndDormancyTestBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomNewDialog;
import com.ralnoto.v380pro.utils.autoTest.AutoTestLowPowerWakeUpAndDormancyConfigInfo;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;

public class AutoTestLowPowerWakeUpAndDormancyTestFragment extends BaseFragment<FragmentAutoTestLowPowerWakeUpAndDormancyTestBinding> {

    /**
     * Set in onAttach and used for resources and as the dialog's context, so it is valid only once
     * the fragment is attached.
     */
    private AutoTestHomeActivity mActivity;

    public static AutoTestLowPowerWakeUpAndDormancyTestFragment newInstance() {
        return new AutoTestLowPowerWakeUpAndDormancyTestFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AutoTestHomeActivity, otherwise this cast throws ClassCastException.
        mActivity = (AutoTestHomeActivity) context;
    }

    @Override
    public void initViews(View view) {
        // The label strings are parsed as HTML so any markup in them is rendered rather than shown
        // as text.
        binding.tvDeviceId.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_device_id)));
        binding.tvForwardingServer.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_forwarding_server)));
        binding.tvLoginTimes.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_login_times)));
        binding.tvLoginInterval.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_login_interval)));
        // Registered before the checkbox is restored below, so a restored checked state runs this
        // listener and reveals the server rows.
        binding.cbAssignTestServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.splitForwardingServer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                binding.clForwardingServer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Restored before its listener is attached, so the initial value is not written back to
        // the global.
        binding.cbAssignTestP2p.setChecked(com.ralnoto.sdk.GlobalConfiguration.sIsUseP2PBackup);
        binding.cbAssignTestP2p.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The global changes at once on toggle, even if no test is ever started.
                com.ralnoto.sdk.GlobalConfiguration.sIsUseP2PBackup = isChecked;
            }
        });

        // CompoundButton fires its listener only on a real state change, so the server rows keep
        // their layout visibility when the restored value is false.
        binding.cbAssignTestServer.setChecked(GlobalConfiguration.sIsAssignForwardServer);
        binding.etForwardingServer.setText(GlobalConfiguration.sAssignForwardServer);

        // Defaults are re-applied on every initViews; earlier entries in these two fields are not
        // kept.
        binding.etLoginTimes.setText(String.valueOf(1000));
        binding.etLoginInterval.setText(String.valueOf(90));
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_start_test,
        };
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.btn_start_test){
            // With P2P backup on, the user must confirm before the test starts; cancel only
            // dismisses the dialog and runs nothing.
            if(com.ralnoto.sdk.GlobalConfiguration.sIsUseP2PBackup){
                final CommonBottomNewDialog commonBottomNewDialog = new CommonBottomNewDialog(mActivity);
                commonBottomNewDialog.setTitle("警告");
                commonBottomNewDialog.setConfirmText("确定");
                commonBottomNewDialog.setCancelText("取消");
                commonBottomNewDialog.setHasTip(true);
                commonBottomNewDialog.setTip("建议测试时将p2p保底开关关闭,是否继续使用p2p保底");
                commonBottomNewDialog.show();
                commonBottomNewDialog.setListener(new CommonBottomNewDialog.Listener() {
                    @Override
                    public void onCancelClicked() {
                        commonBottomNewDialog.dismiss();
                    }

                    @Override
                    public void onConfirmClicked() {
                        commonBottomNewDialog.dismiss();
                        startTest();
                    }
                });
            }else {
                startTest();
            }
        }
    }

    /**
     * Reads all fields trimmed, then validates device ID, device existence, server, login times
     * and interval in that order. Any failure shows a toast and returns before anything is saved
     * or started.
     */
    private void startTest(){
        String key = binding.etDeviceId.getText().toString().trim();
        String username = binding.etUsername.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String forwardServer = binding.etForwardingServer.getText().toString().trim();
        String loginTimes = binding.etLoginTimes.getText().toString().trim();
        String interval = binding.etLoginInterval.getText().toString().trim();

        if (key.length() == 0){
            Toast.makeText(mAttachActivity, "请输入正确的设备ID", Toast.LENGTH_SHORT).show();
            return;
        }

        // Ten characters is the most that can fit in an int; longer input is rejected before
        // parsing.
        if(key.length() > 10){
            Toast.makeText(mAttachActivity, "请输入正确的设备ID", Toast.LENGTH_SHORT).show();
            return;
        }

        int did;
        try {
            // Values above Integer.MAX_VALUE, e.g. "9999999999", throw here and are reported as an
            // invalid ID.
            did = Integer.parseInt(key);
        } catch (NumberFormatException e) {
            Toast.makeText(mAttachActivity, "请输入正确的设备ID", Toast.LENGTH_SHORT).show();
            return;
        }
        if(did == 0){
            Toast.makeText(mAttachActivity, "请输入正确的设备ID", Toast.LENGTH_SHORT).show();
            return;
        }

        // Measures the parsed value, not the raw text, so leading zeros do not count: "00123456"
        // parses to 123456, whose 6 digits fail this check.
        if(String.valueOf(did).length() < 8){
            Toast.makeText(mAttachActivity, "请输入正确的设备ID", Toast.LENGTH_SHORT).show();
            return;
        }

        DeviceInfo mDeviceInfo = new DeviceInfo();
        mDeviceInfo.setnDevID(did);
        // Only the device table is consulted here; the ID must already be stored there.
        if (!DatabaseManager.IsInfoExist(mDeviceInfo)){
            Toast.makeText(mAttachActivity, "该设备不存在，请前往设备列表完成添加设备再配置测试项！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The server is required only while the checkbox is ticked; when it is unticked, an empty
        // value passes.
        if (binding.cbAssignTestServer.isChecked() && forwardServer.length() == 0){
            Toast.makeText(mAttachActivity, "请输入正确的转发服务器", Toast.LENGTH_SHORT).show();
            return;
        }

        if (loginTimes.length() == 0){
            Toast.makeText(mAttachActivity, "请输入正确的登录次数", Toast.LENGTH_SHORT).show();
            return;
        }

        int times;
        try {
            times = Integer.parseInt(loginTimes);
        } catch (NumberFormatException e) {
            Toast.makeText(mAttachActivity, "请输入正确的登录次数", Toast.LENGTH_SHORT).show();
            return;
        }
        if(times == 0){
            Toast.makeText(mAttachActivity, "请输入正确的登录次数", Toast.LENGTH_SHORT).show();
            return;
        }

        if (interval.length() == 0){
            Toast.makeText(mAttachActivity, "请输入正确的单次登录时间间隔", Toast.LENGTH_SHORT).show();
            return;
        }

        int time;
        try {
            time = Integer.parseInt(interval);
        } catch (NumberFormatException e) {
            Toast.makeText(mAttachActivity, "请输入正确的单次登录时间间隔", Toast.LENGTH_SHORT).show();
            return;
        }
        if(time == 0){
            Toast.makeText(mAttachActivity, "请输入正确的单次登录时间间隔", Toast.LENGTH_SHORT).show();
            return;
        }

        DeviceInfo deviceInfo;
        // Stored credentials are overwritten only when both fields are filled; if only one is
        // entered, the stored pair is kept.
        if(username.length() != 0 && password.length() != 0){
            deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(did);
            deviceInfo.setStrUsername(username);
            deviceInfo.setStrPassword(password);
            DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo);
        }

        // Written back so that the next initViews restores the same choice; the text is saved even
        // when the checkbox is off.
        GlobalConfiguration.sIsAssignForwardServer = binding.cbAssignTestServer.isChecked();
        GlobalConfiguration.sAssignForwardServer = forwardServer;

        AutoTestLowPowerWakeUpAndDormancyConfigInfo info = new AutoTestLowPowerWakeUpAndDormancyConfigInfo();
        info.did = did;
        info.username = username;
        info.password = password;
        info.isAssignServer = binding.cbAssignTestServer.isChecked();
        info.forwardServer = forwardServer;
        info.loginTimes = times;
        info.loginInterval = time;

        // The parsed values go to the manager by way of the config object; this fragment does
        // nothing more after the call.
        AutoTestManager.getInstance().startAutoTest(mAttachActivity, info);
    }
}
