package com.ralnoto.v380pro.fragments;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.databinding.FragmentDeveloperAssignServerOptionBinding;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.previewReport.PreviewReportManager;

/**
 * Developer screen where each backend can be pointed at a custom server. Each server has a switch
 * and an address field kept in step with GlobalConfiguration. Most of them are also stored through
 * SPUtil.
 */
public class DeveloperAssignServerOptionFragment extends BaseFragment<FragmentDeveloperAssignServerOptionBinding> {
    private DeveloperOptionActivity mActivity;

    private void initPreviewReportServer() {
        // The stored state is loaded before the listeners are attached, so filling the views at
        // start-up does not trigger a save or a reconfigure.
        binding.cbAssignPreviewReportServerSwitch.setChecked(GlobalConfiguration.sIsAssignPreviewReportBaseUrl);
        binding.etAssignPreviewReportServer.setText(GlobalConfiguration.sAssignPreviewReportBaseUrl);
        binding.cbAssignPreviewReportServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String preferredServer = binding.etAssignPreviewReportServer.getText().toString().trim();
                    if (TextUtils.isEmpty(preferredServer)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        // setChecked(false) calls this listener again at once with isChecked
                        // false. That inner call clears the flag, persists it and reconfigures the
                        // upload. Only then does this return.
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        return;
                    }
                    // The typed address is copied only when switching on. Switching off persists
                    // whatever address was last held, so it is still there when the switch is
                    // turned back on.
                    GlobalConfiguration.sAssignPreviewReportBaseUrl = preferredServer;
                }
                GlobalConfiguration.sIsAssignPreviewReportBaseUrl = isChecked;
                SPUtil.setAssignPreviewReportServer(mActivity, isChecked, GlobalConfiguration.sAssignPreviewReportBaseUrl);
                PreviewReportManager.getInstance().configureAppHttpUpload();
            }
        });
        binding.etAssignPreviewReportServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the global address in step with the field even while the switch is off, so
                // the address is saved either way.
                if (s == null) {
                    return;
                }
                String preferredServer = s.toString().trim();
                GlobalConfiguration.sAssignPreviewReportBaseUrl = preferredServer;
                // Clearing the field while assigned turns the switch off. The address was already
                // set to "" above, so the switch listener persists the flag as false with an empty
                // address.
                if (TextUtils.isEmpty(preferredServer) && GlobalConfiguration.sIsAssignPreviewReportBaseUrl) {
                    binding.cbAssignPreviewReportServerSwitch.setChecked(false);
                    return;
                }
                SPUtil.setAssignPreviewReportServer(mActivity, GlobalConfiguration.sIsAssignPreviewReportBaseUrl, preferredServer);
                // Upload only needs reconfiguring when the custom address is actually in use.
                if (GlobalConfiguration.sIsAssignPreviewReportBaseUrl) {
                    PreviewReportManager.getInstance().configureAppHttpUpload();
                }
            }
        });
    }

    /**
     * EMQ needs both an address and an API key. Host and scheme are checked only when the switch
     * is turned on. After that, edits only test the fields for emptiness.
     */
    private void initEmqReportServer() {
        binding.cbAssignEmqReportServerSwitch.setChecked(GlobalConfiguration.sIsAssignEmqReportServer);
        binding.etAssignEmqReportServer.setText(GlobalConfiguration.sAssignEmqReportServer);
        binding.etAssignEmqReportApiKey.setText(GlobalConfiguration.sAssignEmqReportApiKey);
        binding.cbAssignEmqReportServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String server = binding.etAssignEmqReportServer.getText().toString().trim();
            String apiKey = binding.etAssignEmqReportApiKey.getText().toString().trim();
            Uri uri = Uri.parse(server);
            // Turning the switch off skips validation, so it can always be turned off.
            if (isChecked && (TextUtils.isEmpty(apiKey)
                    || TextUtils.isEmpty(uri.getHost())
                    || (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())))) {
                mActivity.showToast(getString(R.string.developer_assign_emq_report_input_tips), Toast.LENGTH_SHORT);
                // This calls the listener again with isChecked false, which clears the flag and
                // saves.
                buttonView.setChecked(false);
                return;
            }
            GlobalConfiguration.sIsAssignEmqReportServer = isChecked;
            // Reads both fields again instead of reusing server and apiKey, so it and the text
            // watcher store the same thing.
            saveEmqReportServer();
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveEmqReportServer();
            }
        };
        // One watcher is shared by both fields. Any edit to either field stores both values
        // together.
        binding.etAssignEmqReportServer.addTextChangedListener(watcher);
        binding.etAssignEmqReportApiKey.addTextChangedListener(watcher);
    }

    /**
     * Copies both fields into GlobalConfiguration and persists them. If the switch is on and
     * either field is empty, it turns the switch off instead. The switch listener then persists
     * with the flag false.
     */
    private void saveEmqReportServer() {
        GlobalConfiguration.sAssignEmqReportServer = binding.etAssignEmqReportServer.getText().toString().trim();
        GlobalConfiguration.sAssignEmqReportApiKey = binding.etAssignEmqReportApiKey.getText().toString().trim();
        if (GlobalConfiguration.sIsAssignEmqReportServer
                && (TextUtils.isEmpty(GlobalConfiguration.sAssignEmqReportServer)
                || TextUtils.isEmpty(GlobalConfiguration.sAssignEmqReportApiKey))) {
            binding.cbAssignEmqReportServerSwitch.setChecked(false);
            return;
        }
        SPUtil.setAssignEmqReportServer(mActivity, GlobalConfiguration.sIsAssignEmqReportServer,
                GlobalConfiguration.sAssignEmqReportServer, GlobalConfiguration.sAssignEmqReportApiKey);
    }

    private void initIoTDevModelInfoQueryServer() {
        binding.cbAssignIotDevInfoQueryServerSwitch.setChecked(GlobalConfiguration.sIsAssignIotDevModelServer);
        binding.etAssignIotDevInfoQueryServer.setHint("例：http://www.vendor.example");
        binding.etAssignIotDevInfoQueryServer.setText(GlobalConfiguration.sAssignIotDevModelServer);
        binding.cbAssignIotDevInfoQueryServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String iotDevProductKey = binding.etAssignIotDevInfoQueryServer.getText().toString().trim();
                    if (!TextUtils.isEmpty(iotDevProductKey)) {
                        GlobalConfiguration.sIsAssignIotDevModelServer = true;
                        GlobalConfiguration.sAssignIotDevModelServer = iotDevProductKey;
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        // The nested setChecked(false) callback takes the else branch and persists
                        // false. Execution then comes back here, clears the flag again, and
                        // persists a second time below.
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignIotDevModelServer = false;
                    }
                } else {
                    GlobalConfiguration.sIsAssignIotDevModelServer = false;
                }
                SPUtil.setAssignIotDevInfoQueryServer(mActivity, GlobalConfiguration.sIsAssignIotDevModelServer,
                        GlobalConfiguration.sAssignIotDevModelServer);
            }
        });
        binding.etAssignIotDevInfoQueryServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are tracked only while the switch is on. While it is off, the field is
                // read only when the switch is turned on.
                if (GlobalConfiguration.sIsAssignIotDevModelServer && s != null) {
                    String ps = s.toString().trim();
                    if (TextUtils.isEmpty(ps)) {
                        // The address is cleared before the switch is unchecked, so the listener
                        // persists an empty address.
                        GlobalConfiguration.sAssignIotDevModelServer = "";
                        binding.cbAssignIotDevInfoQueryServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignIotDevModelServer = ps;
                        SPUtil.setAssignIotDevInfoQueryServer(mActivity, true, GlobalConfiguration.sAssignIotDevModelServer);
                    }
                }
            }
        });
    }

    private void initInstructionServer() {
        binding.cbAssignInstructionServerSwitch.setChecked(GlobalConfiguration.sIsAssignInstructionServer);
        binding.etAssignInstructionServer.setHint("例：http://manual.vendor.example:8003");
        binding.etAssignInstructionServer.setText(GlobalConfiguration.sAssignInstructionServer);
        binding.cbAssignInstructionServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same rule as the other servers: switching on needs a non-empty address, and the
            // trimmed text becomes the stored value.
            if (isChecked) {
                String iotDevProductKey = binding.etAssignInstructionServer.getText().toString().trim();
                if (!TextUtils.isEmpty(iotDevProductKey)) {
                    GlobalConfiguration.sIsAssignInstructionServer = true;
                    GlobalConfiguration.sAssignInstructionServer = iotDevProductKey;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    // The nested unchecked callback persists false before this branch clears the
                    // flag and persists again.
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    GlobalConfiguration.sIsAssignInstructionServer = false;
                }
            } else {
                GlobalConfiguration.sIsAssignInstructionServer = false;
            }
            SPUtil.setAssignInstructionServer(mActivity, GlobalConfiguration.sIsAssignInstructionServer,
                    GlobalConfiguration.sAssignInstructionServer);
        });
        binding.etAssignInstructionServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only active while assigned. Emptying the field turns the switch off, and any
                // other text is stored immediately.
                if (GlobalConfiguration.sIsAssignInstructionServer && s != null) {
                    String ps = s.toString().trim();
                    if (TextUtils.isEmpty(ps)) {
                        GlobalConfiguration.sAssignInstructionServer = "";
                        binding.cbAssignInstructionServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignInstructionServer = ps;
                        SPUtil.setAssignInstructionServer(mActivity, true, GlobalConfiguration.sAssignInstructionServer);
                    }
                }
            }
        });
    }

    /**
     * Unlike the other servers, this switch and address are written only to GlobalConfiguration.
     * Nothing here stores them through SPUtil.
     */
    private void initMQIoTDevOnlineStatusQueryServer() {
        binding.cbAssignMqIotDevOnlineStatusQueryServerSwitch.setChecked(GlobalConfiguration.sIsAssignIotDevOnlineServer);
        binding.etAssignMqIotDevOnlineStatusQueryServer.setHint("例：http://www.vendor.example");
        binding.etAssignMqIotDevOnlineStatusQueryServer.setText(GlobalConfiguration.sAssignIotDevOnlineServer);
        binding.cbAssignMqIotDevOnlineStatusQueryServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String iotDevProductKey = binding.etAssignMqIotDevOnlineStatusQueryServer.getText().toString().trim();
                    if (!TextUtils.isEmpty(iotDevProductKey)) {
                        GlobalConfiguration.sIsAssignIotDevOnlineServer = true;
                        GlobalConfiguration.sAssignIotDevOnlineServer = iotDevProductKey;
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        // The nested unchecked callback sets the flag false. This branch sets it
                        // false again after that call returns.
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignIotDevOnlineServer = false;
                    }
                } else {
                    GlobalConfiguration.sIsAssignIotDevOnlineServer = false;
                }
            }
        });
        binding.etAssignMqIotDevOnlineStatusQueryServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits update the in-memory address only while the switch is on. Emptying the
                // field turns the switch off.
                if (GlobalConfiguration.sIsAssignIotDevOnlineServer && s != null) {
                    String ps = s.toString().trim();
                    if (TextUtils.isEmpty(ps)) {
                        GlobalConfiguration.sAssignIotDevOnlineServer = "";
                        binding.cbAssignMqIotDevOnlineStatusQueryServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignIotDevOnlineServer = ps;
                    }
                }
            }
        });
    }

    private void initImServer() {
        binding.cbAssignImServerSwitch.setChecked(GlobalConfiguration.sIsAssignImServer);
        binding.etAssignImServer.setHint("例：https://im.vendor.example");
        binding.etAssignImServer.setText(GlobalConfiguration.sAssignImServer);
        binding.cbAssignImServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Switching on needs a non-empty trimmed address. Switching off keeps the last address
            // and clears only the flag.
            if (isChecked) {
                String iotDevProductKey = binding.etAssignImServer.getText().toString().trim();
                if (!TextUtils.isEmpty(iotDevProductKey)) {
                    GlobalConfiguration.sIsAssignImServer = true;
                    GlobalConfiguration.sAssignImServer = iotDevProductKey;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    // setChecked(false) runs this listener again with isChecked false, which
                    // persists the flag as false first.
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    GlobalConfiguration.sIsAssignImServer = false;
                }
            } else {
                GlobalConfiguration.sIsAssignImServer = false;
            }
            SPUtil.setAssignImServer(mActivity, GlobalConfiguration.sIsAssignImServer,
                    GlobalConfiguration.sAssignImServer);
        });
        binding.etAssignImServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits count only while assigned. An empty field unchecks the switch, and the
                // listener then persists an empty address with the flag false.
                if (GlobalConfiguration.sIsAssignImServer && s != null) {
                    String ps = s.toString().trim();
                    if (TextUtils.isEmpty(ps)) {
                        GlobalConfiguration.sAssignImServer = "";
                        binding.cbAssignImServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignImServer = ps;
                        SPUtil.setAssignImServer(mActivity, true, GlobalConfiguration.sAssignImServer);
                    }
                }
            }
        });
    }

    private void initAuthorizeGuideServer() {
        binding.cbAssignAuthorizeGuideServerSwitch.setChecked(GlobalConfiguration.sIsAssignAuthorizeGuideServer);
        binding.etAssignAuthorizeGuideServer.setHint("例：http://promo.partner.example:8181");
        binding.etAssignAuthorizeGuideServer.setText(GlobalConfiguration.sAssignAuthorizeGuideServer);

        binding.cbAssignAuthorizeGuideServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same on/off rule as the other servers: an empty address can't be switched on, and
            // the flag is always persisted with the current address.
            if (isChecked) {
                String iotDevProductKey = binding.etAssignAuthorizeGuideServer.getText().toString().trim();
                if (!TextUtils.isEmpty(iotDevProductKey)) {
                    GlobalConfiguration.sIsAssignAuthorizeGuideServer = true;
                    GlobalConfiguration.sAssignAuthorizeGuideServer = iotDevProductKey;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    // The nested unchecked callback persists false before this branch persists
                    // again.
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    GlobalConfiguration.sIsAssignAuthorizeGuideServer = false;
                }
            } else {
                GlobalConfiguration.sIsAssignAuthorizeGuideServer = false;
            }
            SPUtil.setAssignAuthorizeGuideServer(mActivity, GlobalConfiguration.sIsAssignAuthorizeGuideServer,
                    GlobalConfiguration.sAssignAuthorizeGuideServer);
        });

        binding.etAssignAuthorizeGuideServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is stored only while the switch is on. Emptying the field clears the
                // address and turns the switch off.
                if (GlobalConfiguration.sIsAssignAuthorizeGuideServer && s != null) {
                    String ps = s.toString().trim();
                    if (TextUtils.isEmpty(ps)) {
                        GlobalConfiguration.sAssignAuthorizeGuideServer = "";
                        binding.cbAssignAuthorizeGuideServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignAuthorizeGuideServer = ps;
                        SPUtil.setAssignAuthorizeGuideServer(mActivity, true, GlobalConfiguration.sAssignAuthorizeGuideServer);
                    }
                }
            }
        });
    }
}
