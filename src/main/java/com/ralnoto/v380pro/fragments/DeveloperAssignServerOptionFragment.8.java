package com.ralnoto.v380pro.fragments;

import static com.ralnoto.sdk.GlobalConfiguration.*;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.databinding.FragmentDeveloperAssignServerOptionBinding;
import com.ralnoto.v380pro.utils.SPUtil;

/*
 * Developer options page for assigning servers: fills each switch and text field
 * from GlobalConfiguration and updates the configuration when they change.
 */
public class DeveloperAssignServerOptionFragment extends BaseFragment<FragmentDeveloperAssignServerOptionBinding> {
    private DeveloperOptionActivity mActivity;

    @Override
    protected void onClicked(View view) {

    }

    private void initS3Server() {
        // The initial state is set before the listener is attached, so opening the page neither
        // saves anything nor shows the toast.
        binding.cbAssignS3ServerSwitch.setChecked(sIsAssignS3Server);
        binding.etAssignS3Server.setHint("例：http://www.storage.example:80");
        // The text is filled before the watcher is attached, so loading the stored address does
        // not run afterTextChanged.
        binding.etAssignS3Server.setText(sAssignS3Server);
        binding.cbAssignS3ServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String trim = binding.etAssignS3Server.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    sAssignS3Server = trim;
                    sIsAssignS3Server = true;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    // Turning the switch on with an empty field is refused. setChecked(false)
                    // calls this listener again with isChecked false, which clears the flag and
                    // saves it before control returns here, so the lines below only repeat that.
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    sIsAssignS3Server = false;
                }
            } else {
                sIsAssignS3Server = false;
            }
            SPUtil.setAssignS3Server(mActivity, sIsAssignS3Server, sAssignS3Server);
        });
        binding.etAssignS3Server.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits only count while the switch is on. With the switch off, the stored address
                // stays at the last accepted value.
                if (!sIsAssignS3Server || s == null) {
                    return;
                }
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                     // The address is cleared before unchecking because setChecked(false)
                     // re-enters the switch listener, which saves the flag together with
                     // sAssignS3Server. This order saves false with an empty address.
                     sAssignS3Server = "";
                     binding.cbAssignS3ServerSwitch.setChecked(false);
                } else {
                    sAssignS3Server = trim;
                    // Every non-empty edit is saved at once, with the flag forced to true.
                    SPUtil.setAssignS3Server(mActivity, true, sAssignS3Server);
                }
            }
        });
    }

    private void initAPPLogUploadServer() {
        binding.cbAppLogUploadServerSwitch.setChecked(sIsAssignUploadLogServer);
        binding.etAppLogUploadServer.setHint("例：http://log.example:12357");
        binding.etAppLogUploadServer.setText(sAssignUploadLogServer);
        binding.cbAppLogUploadServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String trim = binding.etAppLogUploadServer.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    sAssignUploadLogServer = trim;
                    sIsAssignUploadLogServer = true;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    sIsAssignUploadLogServer = false;
                }
            } else {
                sIsAssignUploadLogServer = false;
            }
        });
        binding.etAppLogUploadServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // As with S3, edits are ignored while the switch is off. Clearing the field turns
                // the switch off through its listener.
                if (!sIsAssignUploadLogServer || s == null) {
                    return;
                }
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    sAssignUploadLogServer = "";
                    binding.cbAppLogUploadServerSwitch.setChecked(false);
                } else {
                    // Only the in-memory value changes here. The switch listener does not call
                    // SPUtil for this server either.
                    sAssignUploadLogServer = trim;
                }
            }
        });
    }

    public void initReplaceMqsl() {
        // The state is set before the listener is attached, so opening the page does not log out.
        binding.cbAssignReplaceMqslSwitch.setChecked(sIsReplaceMQSL);
        binding.cbAssignReplaceMqslSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both turning on and turning off read the two fields and log out, so every toggle
                // ends the session.
                sIsReplaceMQSL = isChecked;
                mReplacedMQSL = binding.etAssignReplacedMqsl.getText().toString();
                mReplaceMQSL = binding.etAssignReplaceMqsl.getText().toString();
                mActivity.logout();
            }
        });
        binding.etAssignReplaceMqsl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to either field switches the replacement off. CompoundButton only
                // notifies its listener when the state actually changes, so this logs out only if
                // the switch was on.
                binding.cbAssignReplaceMqslSwitch.setChecked(false);
            }
        });
        binding.etAssignReplacedMqsl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.cbAssignReplaceMqslSwitch.setChecked(false);
            }
        });
    }

    private void initAdLogUploadServer() {
        binding.cbAssignAdLogUploadServerSwitch.setChecked(sIsAssignAdLogUploadServer);
        binding.etAssignAdLogUploadServer.setHint("例：http://www.adlog.example:80");
        binding.etAssignAdLogUploadServer.setText(sAssignAdLogUploadServer);
        binding.cbAssignAdLogUploadServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String trim = binding.etAssignAdLogUploadServer.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    sAssignAdLogUploadServer = trim;
                    sIsAssignAdLogUploadServer = true;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    sIsAssignAdLogUploadServer = false;
                }
            } else {
                // With the switch off, the last address is kept in memory for the next time the
                // switch is turned on.
                sIsAssignAdLogUploadServer = false;
            }
        });
        binding.etAssignAdLogUploadServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!sIsAssignAdLogUploadServer || s == null) {
                    return;
                }
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    sAssignAdLogUploadServer = "";
                    binding.cbAssignAdLogUploadServerSwitch.setChecked(false);
                } else {
                    sAssignAdLogUploadServer = trim;
                }
            }
        });
    }

    private void initSpecifyIp() {
        binding.cbAssignSpecifySocketIp.setChecked(sIsOpenSpecifyIp);
        binding.etSpecifySocketIp.setHint("例：203.0.113.10");
        binding.etSpecifySocketIp.setText(mSpecifyIp);
        binding.cbAssignSpecifySocketIp.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String trim = binding.etSpecifySocketIp.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    mSpecifyIp = trim;
                    sIsOpenSpecifyIp = true;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    sIsOpenSpecifyIp = false;
                }
            } else {
                sIsOpenSpecifyIp = false;
            }
        });
        binding.etSpecifySocketIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field while the switch is on turns the IP override off instead of
                // keeping a blank IP.
                if (!sIsOpenSpecifyIp || s == null) {
                    return;
                }
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    mSpecifyIp = "";
                    binding.cbAssignSpecifySocketIp.setChecked(false);
                } else {
                    mSpecifyIp = trim;
                }
            }
        });
    }

    private void initCascadeTestSwitch() {
        // 默认互斥
        if (sIsDisDeliverIpToCreate && sIsConnectDeviceIp) {
            // If both options were on when the page opened, the connect-device-ip option gives
            // way.
            sIsConnectDeviceIp = false;
        }
        binding.cbDisDeliverIpToCreate.setChecked(sIsDisDeliverIpToCreate);
        binding.cbConnectDeviceIp.setChecked(sIsConnectDeviceIp);
        binding.cbDisDeliverIpToCreate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sIsDisDeliverIpToCreate = isChecked;
            // Only turning one box on clears the other. The other box's listener then runs with
            // false and just updates its own flag, so the two never bounce back and forth.
            if (isChecked && binding.cbConnectDeviceIp.isChecked()) {
                binding.cbConnectDeviceIp.setChecked(false);
            }
        });
        binding.cbConnectDeviceIp.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sIsConnectDeviceIp = isChecked;
            if (isChecked && binding.cbDisDeliverIpToCreate.isChecked()) {
                binding.cbDisDeliverIpToCreate.setChecked(false);
            }
        });
    }

    private void initMessageCenterServer() {
        binding.cbMessageCenterServerSwitch.setChecked(sIsAssignMessageCenterServer);
        binding.etMessageCenterServer.setHint("例：https://msg.example:8443");
        binding.etMessageCenterServer.setText(sAssignMessageCenterServer);
        binding.cbMessageCenterServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String trim = binding.etMessageCenterServer.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    sAssignMessageCenterServer = trim;
                    sIsAssignMessageCenterServer = true;
                    // This server is saved through SPUtil on every change of the switch or the
                    // text, including each rejection and each switch-off.
                    SPUtil.setMessageCenterServer(mActivity, true, trim);
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    sIsAssignMessageCenterServer = false;
                    // The off state is saved with an empty address, so the previous address is not
                    // kept in storage.
                    SPUtil.setMessageCenterServer(mActivity, false, "");
                }
            } else {
                sIsAssignMessageCenterServer = false;
                SPUtil.setMessageCenterServer(mActivity, false, "");
            }
        });
        binding.etMessageCenterServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!sIsAssignMessageCenterServer || s == null) {
                    return;
                }
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    sAssignMessageCenterServer = "";
                    binding.cbMessageCenterServerSwitch.setChecked(false);
                    // The unchecking above has already saved the off state through the listener.
                    // This call saves the same values again.
                    SPUtil.setMessageCenterServer(mActivity, false, "");
                } else {
                    sAssignMessageCenterServer = trim;
                    SPUtil.setMessageCenterServer(mActivity, true, trim);
                }
            }
        });
    }

    private void initGet4gLiveServer() {
        binding.cbGet4gLiveSwitch.setChecked(sIsAssignGet4gLiveServer);
        // Unlike the other fields, this one gets no hint. The URL is loaded before the watcher is
        // attached.
        binding.etGet4gLiveServer.setText(sAssignGet4gLiveServerUrl);
        binding.cbGet4gLiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String trim = binding.etGet4gLiveServer.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        // The nested call from setChecked(false) has already stored the off state
                        // with the current URL. Returning keeps the code below from running again
                        // as if isChecked were true.
                        return;
                    }
                    sAssignGet4gLiveServerUrl = trim;
                }
                sIsAssignGet4gLiveServer = isChecked;
                // Turning off keeps the last URL and saves it along with false.
                SPUtil.setAssignGet4gLiveServer(mActivity, isChecked, sAssignGet4gLiveServerUrl);
            }
        });
        binding.etGet4gLiveServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String trim = s.toString().trim();
                // The URL is updated even while the switch is off, so it is ready when the switch
                // is turned on.
                sAssignGet4gLiveServerUrl = trim;
                // Clearing the field while the switch is on turns the switch off, and the listener
                // saves false with the now empty URL. Every other edit saves the current flag with
                // the new text, even when that text is empty and the switch is off.
                if (TextUtils.isEmpty(trim) && sIsAssignGet4gLiveServer) {
                    binding.cbGet4gLiveSwitch.setChecked(false);
                } else {
                    SPUtil.setAssignGet4gLiveServer(mActivity, sIsAssignGet4gLiveServer, trim);
                }
            }
        });
    }


}
