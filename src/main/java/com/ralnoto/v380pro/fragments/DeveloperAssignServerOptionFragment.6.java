package com.ralnoto.v380pro.fragments;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.databinding.FragmentDeveloperAssignServerOptionBinding;
import com.ralnoto.v380pro.utils.SPUtil;

import static com.ralnoto.sdk.GlobalConfiguration.*;

/**
 * Developer screen that points several backend features at a manually entered server. Each section
 * pairs an enable switch with an address field and writes the shared GlobalConfiguration statics
 * directly, so other code reading them sees a change at once.
 */
public class DeveloperAssignServerOptionFragment extends BaseFragment<FragmentDeveloperAssignServerOptionBinding> {


    /**
     * Context for toasts, string resources and SPUtil writes.
     */
    private DeveloperOptionActivity mActivity;


    /**
     * OTA progress query and IoT OTA server sections. The switch may only turn on when the trimmed
     * address is non-empty.
     */
    private void initOtaServer() {
        // The stored state is restored before any listener is attached, so filling the views here
        // triggers no save.
        binding.cbAssignDevOtaProgressQueryServerSwitch.setChecked(sIsAssignDevOTAProgressQueryServer);
        binding.etAssignDevOtaProgressQueryServer.setHint("例：http://www.server.example");
        binding.etAssignDevOtaProgressQueryServer.setText(sAssignDevOTAProgressQueryServer);
        binding.cbAssignDevOtaProgressQueryServerSwitch.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    String assignDevOtaProgressQueryServerAddr = binding.etAssignDevOtaProgressQueryServer.getText().toString().trim();
                    if (!TextUtils.isEmpty(assignDevOtaProgressQueryServerAddr)) {
                        sIsAssignDevOTAProgressQueryServer = true;
                        sAssignDevOTAProgressQueryServer = assignDevOtaProgressQueryServerAddr;
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        // setChecked(false) re-enters this listener with isChecked false. That
                        // nested call clears the flag and saves, then this outer call saves the
                        // same state again.
                        button.setEnabled(false);
                        button.setChecked(false);
                        button.setEnabled(true);
                        sIsAssignDevOTAProgressQueryServer = false;
                    }
                } else {
                    sIsAssignDevOTAProgressQueryServer = false;
                }
                // Runs on every toggle, including a rejected one, so the stored flag always
                // matches the switch.
                SPUtil.setAssignDevOtaProgressQuery(mActivity, sIsAssignDevOTAProgressQueryServer, sAssignDevOTAProgressQueryServer);
            }
        });
        binding.etAssignDevOtaProgressQueryServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Guard only. Anything else goes through trim, and blank input counts as empty.
                if (null == s) {
                    return;
                }
                String assignDevOtaProgressQueryServerAddr = s.toString().trim();
                // Clearing the field turns the switch off. That fires the switch listener, which
                // saves the flag as off.
                if (TextUtils.isEmpty(assignDevOtaProgressQueryServerAddr)) {
                    sAssignDevOTAProgressQueryServer = "";
                    binding.cbAssignDevOtaProgressQueryServerSwitch.setChecked(false);
                }else {
                    sAssignDevOTAProgressQueryServer = assignDevOtaProgressQueryServerAddr;
                }
                // The address is saved even while the switch is off. It is kept and reused the
                // next time the switch is enabled.
                SPUtil.setAssignDevOtaProgressQuery(mActivity, sIsAssignDevOTAProgressQueryServer, sAssignDevOTAProgressQueryServer);
            }
        });

        // Same rules as the section above, applied to the IoT OTA server.
        binding.cbAssignIotDevOtaServerSwitch.setChecked(sIsAssignIotDevOTAServer);
        binding.etAssignIotDevOtaServer.setHint("例：https://www.server.example");
        binding.etAssignIotDevOtaServer.setText(sAssignIotDevOTAServer);
        binding.cbAssignIotDevOtaServerSwitch.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    String assignDevOtaServerAddr = binding.etAssignIotDevOtaServer.getText().toString().trim();
                    if (!TextUtils.isEmpty(assignDevOtaServerAddr)) {
                        sIsAssignIotDevOTAServer = true;
                        sAssignIotDevOTAServer = assignDevOtaServerAddr;
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        button.setEnabled(false);
                        button.setChecked(false);
                        button.setEnabled(true);
                        sIsAssignIotDevOTAServer = false;
                    }
                } else {
                    sIsAssignIotDevOTAServer = false;
                }
                SPUtil.setAssignIotDevOta(mActivity, sIsAssignIotDevOTAServer, sAssignIotDevOTAServer);
            }
        });
        binding.etAssignIotDevOtaServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == s) {
                    return;
                }
                String assignDevOtaServerAddr = s.toString().trim();
                // Blank input clears the address and unchecks the switch, whose listener then
                // saves the flag as off.
                if (TextUtils.isEmpty(assignDevOtaServerAddr)) {
                    sAssignIotDevOTAServer = "";
                    binding.cbAssignIotDevOtaServerSwitch.setChecked(false);
                }else {
                    sAssignIotDevOTAServer = assignDevOtaServerAddr;
                }
                // Saved regardless of the switch state, so a typed address survives with the
                // feature disabled.
                SPUtil.setAssignIotDevOta(mActivity, sIsAssignIotDevOTAServer, sAssignIotDevOTAServer);
            }
        });
    }

    /**
     * Cancel-account server section. Unlike the others, it writes nothing through SPUtil. The
     * values live only in the static fields for the life of the process.
     */
    private void initCancelAccountServer() {
        binding.cbAssignCancelAccountServerSwitch.setChecked(sIsAssignCancelAccountServer);
        binding.etAssignCancelAccountServer.setHint("例：http://cdn.server.example/unsubscribe/#/?param=");
        binding.etAssignCancelAccountServer.setText(sAssignCancelAccountServer);
        binding.cbAssignCancelAccountServerSwitch.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    String assignCancelAccountServerAddr = binding.etAssignCancelAccountServer.getText().toString().trim();
                    if (!TextUtils.isEmpty(assignCancelAccountServerAddr)) {
                        sIsAssignCancelAccountServer = true;
                        sAssignCancelAccountServer = assignCancelAccountServerAddr;
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        button.setEnabled(false);
                        button.setChecked(false);
                        button.setEnabled(true);
                        sIsAssignCancelAccountServer = false;
                    }
                } else {
                    sIsAssignCancelAccountServer = false;
                }
            }
        });
        binding.etAssignCancelAccountServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == s) {
                    return;
                }
                String assignCancelAccountServerAddr = s.toString().trim();
                if (TextUtils.isEmpty(assignCancelAccountServerAddr)) {
                    sAssignCancelAccountServer = "";
                    // Unchecking fires the switch listener above, which only clears the flag.
                    binding.cbAssignCancelAccountServerSwitch.setChecked(false);
                }else {
                    sAssignCancelAccountServer = assignCancelAccountServerAddr;
                }
            }
        });
    }


    /**
     * App rating server section. Disabling saves an empty address, but the static address keeps
     * its last value.
     */
    private void initAppRatingServer() {
        binding.cbAssignAppRatingServerSwitch.setChecked(sIsAssignAppRatingServer);
        binding.etAssignAppRatingServer.setHint("例：http://www.server.example:80/path");
        binding.etAssignAppRatingServer.setText(sAssignAppRatingServer);
        binding.cbAssignAppRatingServerSwitch.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    String assignAppRatingServerAddr = binding.etAssignAppRatingServer.getText().toString().trim();
                    if (TextUtils.isEmpty(assignAppRatingServerAddr)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        button.setEnabled(false);
                        button.setChecked(false);
                        button.setEnabled(true);
                        sIsAssignAppRatingServer = false;
                        // Return early so the enabled branch below is not reached. The nested
                        // isChecked-false call has already saved the same off state.
                        SPUtil.setAssignAppRatingServer(mActivity, false, "");
                        return;
                    }

                    sIsAssignAppRatingServer = true;
                    sAssignAppRatingServer = assignAppRatingServerAddr;
                    SPUtil.setAssignAppRatingServer(mActivity, true, sAssignAppRatingServer);
                } else {
                    sIsAssignAppRatingServer = false;
                    SPUtil.setAssignAppRatingServer(mActivity, false, "");
                }
            }
        });
        binding.etAssignAppRatingServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are ignored while the switch is off. The address is picked up from the
                // field only when the switch is turned on.
                if (!sIsAssignAppRatingServer) {
                    return;
                }
                if (null == s) {
                    return;
                }
                String assignAppRatingServerAddr = s.toString().trim();
                if (TextUtils.isEmpty(assignAppRatingServerAddr)) {
                    // Unchecking triggers the listener's off branch, which saves false with an
                    // empty address. The static address is not cleared here.
                    binding.cbAssignAppRatingServerSwitch.setChecked(false);
                    return;
                }

                sAssignAppRatingServer = assignAppRatingServerAddr;
                SPUtil.setAssignAppRatingServer(mActivity, true, sAssignAppRatingServer);
            }
        });
    }

    /**
     * Get-control server section. It needs both an address and an ad app id, plus an independent
     * custom HTTP header switch.
     */
    private void initGetControlServer() {
        binding.cbAssignGetControlServerSwitch.setChecked(sIsAssignGetControlServer);
        binding.etAssignGetControlServer.setHint("例：http://www.server.example:80/path");
        binding.etAssignGetControlServer.setText(sAssignGetControlServer);
        // The id is shown in decimal, so an unset id appears as "0" rather than as an empty field.
        binding.etAssignGetControlServerAdAppId.setText(String.valueOf(sAssignGetControlAdAppId));
        binding.cbAssignGetControlServerSwitch.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    String assignGetControlServerAddr = binding.etAssignGetControlServer.getText().toString().trim();
                    String assignGetControlAdAppId = binding.etAssignGetControlServerAdAppId.getText().toString().trim();
                    // Enabling requires both fields. If either is blank, the switch is reverted
                    // and the stored server and id stay as they were.
                    if (TextUtils.isEmpty(assignGetControlServerAddr) || TextUtils.isEmpty(assignGetControlAdAppId)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        button.setEnabled(false);
                        button.setChecked(false);
                        button.setEnabled(true);
                        sIsAssignGetControlServer = false;
                    } else {
                        sIsAssignGetControlServer = true;
                        sAssignGetControlServer = assignGetControlServerAddr;
                        sAssignGetControlAdAppId = Integer.parseInt(assignGetControlAdAppId);
                    }
                } else {
                    sIsAssignGetControlServer = false;
                }
                // Saves the flag, address and id together on every toggle, including a rejected
                // one.
                SPUtil.setAssignGetControlServer(mActivity, sIsAssignGetControlServer, sAssignGetControlServer, sAssignGetControlAdAppId);
            }
        });
        binding.etAssignGetControlServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the switch is off, edits are not saved. The values are read from both
                // fields when it is next enabled.
                if (!sIsAssignGetControlServer) {
                    return;
                }
                if (null == s) {
                    return;
                }
                String assignGetControlServerAddr = s.toString().trim();
                // A blank address clears it and turns the switch off. The switch listener then
                // saves the off state with the cleared address.
                if (TextUtils.isEmpty(assignGetControlServerAddr)) {
                    sAssignGetControlServer = "";
                    binding.cbAssignGetControlServerSwitch.setChecked(false);
                    return;
                }
                sAssignGetControlServer = assignGetControlServerAddr;
                SPUtil.setAssignGetControlServer(mActivity, sIsAssignGetControlServer, sAssignGetControlServer, sAssignGetControlAdAppId);
            }
        });
        binding.etAssignGetControlServerAdAppId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the address field: id edits count only while the switch is on.
                if (!sIsAssignGetControlServer) {
                    return;
                }
                if (null == s) {
                    return;
                }
                String assignGetControlAdAppId = s.toString().trim();
                // Zero is treated like an empty id. For example, "0" or "00" parses to 0, which
                // resets the id and turns the switch off.
                if (TextUtils.isEmpty(assignGetControlAdAppId) || (Integer.parseInt(assignGetControlAdAppId) == 0)) {
                    sAssignGetControlAdAppId = 0;
                    binding.cbAssignGetControlServerSwitch.setChecked(false);
                    return;
                }
                sAssignGetControlAdAppId = Integer.parseInt(assignGetControlAdAppId);
                SPUtil.setAssignGetControlServer(mActivity, sIsAssignGetControlServer, sAssignGetControlServer, sAssignGetControlAdAppId);
            }
        });

        // This header option is saved on its own and does not depend on the get-control switch
        // being on.
        binding.cbGetControlServerWithCustomizedHttpHeaderSwitch.setChecked(sIsGetControlServerWithCustomizedHttpHeader);
        binding.cbGetControlServerWithCustomizedHttpHeaderSwitch.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                sIsGetControlServerWithCustomizedHttpHeader = isChecked;
                SPUtil.setIsGetControlServerWithCustomizedHttpHeader(mActivity, sIsGetControlServerWithCustomizedHttpHeader);
            }
        });
    }

    /**
     * Event report server section. It follows the same switch and address rules as the OTA
     * sections.
     */
    private void initEventReportServer() {
        binding.cbAssignEventReportServerSwitch.setChecked(sIsAssignEventReportServer);
        binding.etAssignEventReportServer.setHint("例：https://report.server.example");
        binding.etAssignEventReportServer.setText(sAssignEventReportServer);
        binding.cbAssignEventReportServerSwitch.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    String assignEventReportServerAddr = binding.etAssignEventReportServer.getText().toString().trim();
                    if (!TextUtils.isEmpty(assignEventReportServerAddr)) {
                        sIsAssignEventReportServer = true;
                        sAssignEventReportServer = assignEventReportServerAddr;
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        button.setEnabled(false);
                        button.setChecked(false);
                        button.setEnabled(true);
                        sIsAssignEventReportServer = false;
                    }
                } else {
                    sIsAssignEventReportServer = false;
                }
                // Saved on every toggle, so the stored flag follows the switch even after a
                // rejected enable.
                SPUtil.setAssignEventReportServer(mActivity, sIsAssignEventReportServer, sAssignEventReportServer);
            }
        });
        binding.etAssignEventReportServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the switch is off, typing is not saved. The field is read again when the
                // switch is turned on.
                if (!sIsAssignEventReportServer) {
                    return;
                }
                if (null == s) {
                    return;
                }
                String assignEventReportServerAddr = s.toString().trim();
                // A blank address clears it and unchecks the switch. The listener then saves the
                // off state with the empty address.
                if (TextUtils.isEmpty(assignEventReportServerAddr)) {
                    sAssignEventReportServer = "";
                    binding.cbAssignEventReportServerSwitch.setChecked(false);
                }else {
                    sAssignEventReportServer = assignEventReportServerAddr;
                    // Only a non-empty address reaches this save, and only while the switch is on,
                    // so it always stores true.
                    SPUtil.setAssignEventReportServer(mActivity, true, sAssignEventReportServer);
                }
            }
        });
    }
}
