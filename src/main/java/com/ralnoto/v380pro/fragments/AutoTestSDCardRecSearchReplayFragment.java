/*
 * Collects the settings for an SD card recording search and replay auto test, checks them, and
 * starts the test. initViews fills the labels and default values, and restores the forwarding
 * server choice from GlobalConfiguration. When the start button is clicked, onClicked reads every
 * field and checks them in a fixed order. It stops with a toast at the first bad value. If all
 * values pass, it may update the stored device credentials, saves the server choice back to
 * GlobalConfiguration, and passes a config object to AutoTestManager.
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
import com.ralnoto.v380pro.databinding.FragmentAutoTestSdCardRecSearchReplayBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.autoTest.AutoTestSearchReplayConfigInfo;

public class AutoTestSDCardRecSearchReplayFragment extends BaseFragment<FragmentAutoTestSdCardRecSearchReplayBinding> {

    /**
     * Set in onAttach and used by initViews to read resources, so the views must be built after
     * the fragment is attached.
     */
    private AutoTestHomeActivity mActivity;

    public AutoTestSDCardRecSearchReplayFragment() {
    }

    public static AutoTestSDCardRecSearchReplayFragment newInstance() {
        return new AutoTestSDCardRecSearchReplayFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not an AutoTestHomeActivity.
        mActivity = (AutoTestHomeActivity) context;
    }

    @Override
    public void initViews(View view) {
        // The label strings go through Html.fromHtml, so any markup in the string resources shows
        // as styled text.
        binding.tvDeviceId.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_device_id)));
        binding.tvForwardingServer.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_forwarding_server)));
        binding.tvLoginTimes.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_login_times)));
        binding.tvWakeUpDuration.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_wake_up_duration)));
        binding.tvLoginInterval.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_login_interval)));

        // 点击指定测试服务器，切换转发服务器地址输入框和分割线显示
        binding.cbAssignTestServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.splitForwardingServer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                binding.clForwardingServer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // Restores the choice and address that onClicked last saved into GlobalConfiguration.
        binding.cbAssignTestServer.setChecked(GlobalConfiguration.sIsAssignForwardServer);
        binding.etForwardingServer.setText(GlobalConfiguration.sAssignForwardServer);
        // Default test values are 1000 login times, a wake-up duration of 5 and an interval of 90.
        binding.etLoginTimes.setText(String.valueOf(1000));
    	binding.etWakeUpDuration.setText(String.valueOf(5));
        binding.etLoginInterval.setText(String.valueOf(90));
    }

    @Override
    protected int[] bindClickId() {
        // Only the start button is routed to onClicked.
        return new int[]{R.id.btn_start_test};
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.btn_start_test) {
			String deviceIdStr = binding.etDeviceId.getText().toString().trim();
            String username = binding.etUsername.getText().toString().trim();
            String password = binding.etPassword.getText().toString().trim();
			String forwardServerAddress = binding.etForwardingServer.getText().toString().trim();
			String testTimesStr = binding.etLoginTimes.getText().toString().trim();
			String wakeUpDurationStr = binding.etWakeUpDuration.getText().toString().trim();
			String testIntervalStr = binding.etLoginInterval.getText().toString().trim();

            // Blank IDs and IDs longer than ten characters are rejected before parsing is tried.
            if (0 == deviceIdStr.length() || deviceIdStr.length() > 10) {
                Toast.makeText(mAttachActivity, "请输入正确的设备ID", Toast.LENGTH_SHORT).show();
                return;
            }
			int did;
			try {
				// Throws NumberFormatException for non-numeric text and for values outside the int
				// range, such as "9999999999".
				did = Integer.parseInt(deviceIdStr);
			} catch (NumberFormatException e) {
                Toast.makeText(mAttachActivity, "请输入正确的设备ID", Toast.LENGTH_SHORT).show();
				return;
			}
			if (did == 0) {
                Toast.makeText(mAttachActivity, "请输入正确的设备ID", Toast.LENGTH_SHORT).show();
				return;
			}

			// The length is measured on the parsed number, so leading zeros do not count. For
			// example, "00123456" parses to 123456, which has six digits and is rejected, while
			// "12345678" passes.
			if (String.valueOf(did).length() < 8) {
                Toast.makeText(mAttachActivity, "请输入正确的设备ID", Toast.LENGTH_SHORT).show();
				return;
			}

            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setnDevID(did);

            // The device must already exist in the saved device database or in the LAN device
            // list.
            if (!DatabaseManager.IsInfoExist(deviceInfo) && !DatabaseManager.isLanDeviceExist(did)) {
                Toast.makeText(mAttachActivity, "该设备不存在，请前往设备列表完成添加设备再配置测试项！", Toast.LENGTH_SHORT).show();
                return;
            }

            // A server address is required only when the checkbox is checked. Otherwise an empty
            // address passes and is still saved below.
            if (binding.cbAssignTestServer.isChecked()) {
                if (forwardServerAddress.length() == 0) {
                    Toast.makeText(mAttachActivity, "请输入正确的转发服务器", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

			if (testTimesStr.length() == 0) {
                Toast.makeText(mAttachActivity, "请输入正确的测试次数", Toast.LENGTH_SHORT).show();
				return;
			}
			int loginTimes;
			try {
				loginTimes = Integer.parseInt(testTimesStr);
			} catch (NumberFormatException e) {
                Toast.makeText(mAttachActivity, "请输入正确的测试次数", Toast.LENGTH_SHORT).show();
				return;
			}
			// A count of zero is rejected even when it parses successfully.
			if (loginTimes == 0) {
                Toast.makeText(mAttachActivity, "请输入正确的测试次数", Toast.LENGTH_SHORT).show();
				return;
			}

			if (wakeUpDurationStr.length() == 0) {
                Toast.makeText(mAttachActivity, "请输入正确的唤醒时长", Toast.LENGTH_SHORT).show();
				return;
			}
			int wakeUpDuration;
			try {
				wakeUpDuration = Integer.parseInt(wakeUpDurationStr);
			} catch (NumberFormatException e) {
                Toast.makeText(mAttachActivity, "请输入正确的唤醒时长", Toast.LENGTH_SHORT).show();
				return;
			}
			if (wakeUpDuration == 0) {
                Toast.makeText(mAttachActivity, "请输入正确的唤醒时长", Toast.LENGTH_SHORT).show();
				return;
			}

			if (testIntervalStr.length() == 0) {
                Toast.makeText(mAttachActivity, "请输入正确的单次测试时间间隔", Toast.LENGTH_SHORT).show();
				return;
			}
			int testInterval;
			try {
				testInterval = Integer.parseInt(testIntervalStr);
			} catch (NumberFormatException e) {
                Toast.makeText(mAttachActivity, "请输入正确的单次测试时间间隔", Toast.LENGTH_SHORT).show();
				return;
			}
			if (testInterval == 0) {
                Toast.makeText(mAttachActivity, "请输入正确的单次测试时间间隔", Toast.LENGTH_SHORT).show();
				return;
			}

			// Runs only when both the username and the password are non-empty. It then overwrites
			// the credentials stored for this device ID.
			if (!(0 == username.length() || 0 == password.length())) {
                DeviceInfo deviceInfoForAutoTest = DeviceManager.getInstance().getDeviceFromDBByDevID(did);
                deviceInfoForAutoTest.setStrUsername(username);
                deviceInfoForAutoTest.setStrPassword(password);
                DeviceManager.getInstance().modifyDeviceFromManually(deviceInfoForAutoTest);
			}

			// Saving these values globally lets the next initViews restore the same checkbox state
			// and address.
			GlobalConfiguration.sIsAssignForwardServer = binding.cbAssignTestServer.isChecked();
			GlobalConfiguration.sAssignForwardServer = forwardServerAddress;

            // 重新封装auto test config info，开始测试
			AutoTestSearchReplayConfigInfo autoTestSearchReplayConfigInfo = new AutoTestSearchReplayConfigInfo();
			autoTestSearchReplayConfigInfo.did = did;
            autoTestSearchReplayConfigInfo.username = username;
            autoTestSearchReplayConfigInfo.password = password;
            autoTestSearchReplayConfigInfo.isAssignServer = binding.cbAssignTestServer.isChecked();
            autoTestSearchReplayConfigInfo.forwardServer = forwardServerAddress;
            autoTestSearchReplayConfigInfo.testTimes = loginTimes;
			autoTestSearchReplayConfigInfo.wakeUpDuration = wakeUpDuration;
            autoTestSearchReplayConfigInfo.testInterval = testInterval;

            // Runs only after every check above has passed.
            AutoTestManager.getInstance().startAutoTest(mAttachActivity, autoTestSearchReplayConfigInfo);
        }
    }
}
