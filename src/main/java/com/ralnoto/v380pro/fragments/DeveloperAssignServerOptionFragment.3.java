package com.ralnoto.v380pro.fragments;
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

/**
 * Developer screen for overriding three servers: cloud playback access, cloud download, and the ad
 * component. Each switch decides whether the values typed beside it take effect. All state lives
 * in static GlobalConfiguration fields, so a change here applies process-wide at once.
 */
public class DeveloperAssignServerOptionFragment extends BaseFragment<FragmentDeveloperAssignServerOptionBinding> {
    private DeveloperOptionActivity mActivity;

    /**
     * Playback server override. This method updates GlobalConfiguration only and makes no SPUtil
     * call, unlike the ad-server section.
     */
    private void initUCloudPlaybackServer() {
        //云回放接入服务器设置
        binding.cbAssignUcloudPlaybackServerSwitch.setChecked(GlobalConfiguration.sIsAssignUCloudServer);
        binding.etAssignUcloudPlaybackServerIp.setHint("例：127.0.0.1");
        binding.etAssignUcloudPlaybackServerIp.setText(GlobalConfiguration.sAssignUCloudServerIp);
        // An unset port of 0 shows as "0", so the port field is only empty once the user clears
        // it.
        binding.etAssignUcloudPlaybackServerPort.setText(String.valueOf(GlobalConfiguration.sAssignUCloudServerPort));
        // Listeners are attached after the switch and fields are filled from GlobalConfiguration,
        // so restoring the current state does not fire them, show a toast or rewrite the values.
        binding.cbAssignUcloudPlaybackServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The watchers below ignore edits while the switch is off, so the field text
                    // is read here at the moment the switch is turned on.
                    String assignUCloudServerIpValue = binding.etAssignUcloudPlaybackServerIp.getText().toString().trim();
                    String assignUCloudServerPortValue = binding.etAssignUcloudPlaybackServerPort.getText().toString().trim();
                    if (TextUtils.isEmpty(assignUCloudServerIpValue) || TextUtils.isEmpty(assignUCloudServerPortValue)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        // Unchecking re-enters this listener with isChecked false, which clears
                        // the flag as well. The assignment below sets it either way.
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignUCloudServer = false;
                    } else {
                        GlobalConfiguration.sIsAssignUCloudServer = true;
                        GlobalConfiguration.sAssignUCloudServerIp = assignUCloudServerIpValue;
                        // The port text must parse as an int; for example "8080" stores 8080.
                        GlobalConfiguration.sAssignUCloudServerPort = Integer.parseInt(assignUCloudServerPortValue);
                    }
                } else {
                    GlobalConfiguration.sIsAssignUCloudServer = false;
                }
            }
        });

        binding.etAssignUcloudPlaybackServerIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits only reach GlobalConfiguration while the override is on. While it is off,
                // the switch listener picks up the text when it is next turned on.
                if (!GlobalConfiguration.sIsAssignUCloudServer || s == null) {
                    return;
                }

                String assignUCloudServerIpValue = s.toString().trim();
                if (TextUtils.isEmpty(assignUCloudServerIpValue)) {
                    // An empty IP is stored as "" and turns the switch off, which clears
                    // sIsAssignUCloudServer through the switch listener.
                    GlobalConfiguration.sAssignUCloudServerIp = "";
                    binding.cbAssignUcloudPlaybackServerSwitch.setChecked(false);
                } else {
                    GlobalConfiguration.sAssignUCloudServerIp = assignUCloudServerIpValue;
                }
            }
        });

        binding.etAssignUcloudPlaybackServerPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!GlobalConfiguration.sIsAssignUCloudServer || s == null) {
                    return;
                }

                String assignUCloudServerPortValue = s.toString().trim();
                if (TextUtils.isEmpty(assignUCloudServerPortValue)) {
                    // An empty port is stored as 0 and turns the switch off, as for the IP field.
                    GlobalConfiguration.sAssignUCloudServerPort = 0;
                    binding.cbAssignUcloudPlaybackServerSwitch.setChecked(false);
                } else {
                    // Parsed on every edit, so each partial number is stored: typing "80" stores 8
                    // and then 80.
                    GlobalConfiguration.sAssignUCloudServerPort = Integer.parseInt(assignUCloudServerPortValue);
                }
            }
        });

    }

    /**
     * Download host override. As in the playback section, only GlobalConfiguration is updated
     * here.
     */
    private void initUCloudDownloadServer() {
        //下载服务器设置
        binding.cbAssignUcloudDownloadServerSwitch.setChecked(GlobalConfiguration.sIsAssignUCloudDownloadHost);
        binding.etAssignUcloudDownloadServerIp.setHint("例：http://www.server.example:80/path");
        binding.etAssignUcloudDownloadServerIp.setText(GlobalConfiguration.sAssignUCloudDownloadHost);
        binding.cbAssignUcloudDownloadServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only a non-empty host is required. The text is stored as typed, without any
                    // format check.
                    String assignUCloudDownloadServerIp = binding.etAssignUcloudDownloadServerIp.getText().toString().trim();
                    if (TextUtils.isEmpty(assignUCloudDownloadServerIp)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignUCloudDownloadHost = false;
                    } else {
                        GlobalConfiguration.sIsAssignUCloudDownloadHost = true;
                        GlobalConfiguration.sAssignUCloudDownloadHost = assignUCloudDownloadServerIp;
                    }

                } else {
                    GlobalConfiguration.sIsAssignUCloudDownloadHost = false;
                }
            }

        });

        binding.etAssignUcloudDownloadServerIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!GlobalConfiguration.sIsAssignUCloudDownloadHost || s == null) {
                    return;
                }
                String assignUCloudDownloadServerIpValue = s.toString().trim();
                // Clearing the host only turns the switch off. sAssignUCloudDownloadHost keeps its
                // last non-empty value, and the flag is cleared by the switch listener.
                if (TextUtils.isEmpty(assignUCloudDownloadServerIpValue)) {
                    binding.cbAssignUcloudDownloadServerSwitch.setChecked(false);
                } else {
                    GlobalConfiguration.sAssignUCloudDownloadHost = assignUCloudDownloadServerIpValue;
                }
            }
        });

    }

    /**
     * Ad component override. Unlike the other two sections, every change is also written through
     * SPUtil as well as to GlobalConfiguration.
     */
    private void initHsAdServer() {
        // 划时广告接出组件设置
        binding.cbAssignHsAdServerSwitch.setChecked(GlobalConfiguration.sIsAssignAdServer);
        binding.etAssignHsAdServerHttp.setHint("例：http://www.server.example:80/path?param=");
        binding.etAssignHsAdServerHttp.setText(GlobalConfiguration.sAssignAdServerIp);
        // Unset numeric IDs of 0 show as "0" in their fields.
        binding.etAssignHsAdAppId.setText(String.valueOf(GlobalConfiguration.sAssignAdAppId));
        binding.etAssignHsAdVerId.setText(String.valueOf(GlobalConfiguration.sAssignAdVerId));
        binding.etAssignHsAdUserIp.setHint("例：8.8.8.8");
        binding.etAssignHsAdUserIp.setText(GlobalConfiguration.sAssignAdUserIp);
        binding.etAssignHsAppVerId.setText(String.valueOf(GlobalConfiguration.sAssignAppVerId));
        binding.etAssignHsAppSysVerId.setText(String.valueOf(GlobalConfiguration.sAssignAdSysVerId));
        binding.cbAssignHsAdServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each field is read at the moment of switching on, since the watchers skip edits
                // while the switch is off.
                if (isChecked) {
                    String assignAdServerIp = binding.etAssignHsAdServerHttp.getText().toString().trim();
                    String assignAdAppId = binding.etAssignHsAdAppId.getText().toString().trim();
                    String assignAdVerId = binding.etAssignHsAdVerId.getText().toString().trim();
                    String assignAppVerId = binding.etAssignHsAppVerId.getText().toString().trim();
                    String assignAdUserIp = binding.etAssignHsAdUserIp.getText().toString().trim();
                    String assignAdSysVerId = binding.etAssignHsAppSysVerId.getText().toString().trim();
                    // Empty fields are allowed and fall back to defaults
                    GlobalConfiguration.sIsAssignAdServer = true;
                    if (!TextUtils.isEmpty(assignAdServerIp)) {
                        GlobalConfiguration.sAssignAdServerIp = assignAdServerIp;
                    } else {
                        GlobalConfiguration.sAssignAdServerIp = "";
                    }
                    // A non-empty numeric field must parse as an int; for example "12" stores 12,
                    // while an empty field stores 0.
                    if (!TextUtils.isEmpty(assignAdAppId)) {
                        GlobalConfiguration.sAssignAdAppId = Integer.parseInt(assignAdAppId);
                    } else {
                        GlobalConfiguration.sAssignAdAppId = 0;
                    }
                    if (!TextUtils.isEmpty(assignAdVerId)) {
                        GlobalConfiguration.sAssignAdVerId = Integer.parseInt(assignAdVerId);
                    } else {
                        GlobalConfiguration.sAssignAdVerId = 0;
                    }
                    if (!TextUtils.isEmpty(assignAppVerId)) {
                        GlobalConfiguration.sAssignAppVerId = Integer.parseInt(assignAppVerId);
                    } else {
                        GlobalConfiguration.sAssignAppVerId = 0;
                    }
                    if (!TextUtils.isEmpty(assignAdUserIp)) {
                        GlobalConfiguration.sAssignAdUserIp = assignAdUserIp;
                    } else {
                        GlobalConfiguration.sAssignAdUserIp = "";
                    }

                    if (!TextUtils.isEmpty(assignAdSysVerId)) {
                        GlobalConfiguration.sAssignAdSysVerId = Integer.parseInt(assignAdSysVerId);
                    } else {
                        GlobalConfiguration.sAssignAdSysVerId = 0;
                    }

                    // Saves exactly the values just assigned, so the stored settings match
                    // GlobalConfiguration.
                    SPUtil.setAssignHsAdServer(mActivity, true, GlobalConfiguration.sAssignAdServerIp,
                            GlobalConfiguration.sAssignAdAppId, GlobalConfiguration.sAssignAdVerId,
                            GlobalConfiguration.sAssignAppVerId, GlobalConfiguration.sAssignAdUserIp, GlobalConfiguration.sAssignAdSysVerId);
                } else {
                    // Only the flag is cleared in memory, and the other ad fields in
                    // GlobalConfiguration keep their values. The saved copy is reset to "" and
                    // zeros. The next switch-on re-reads every field anyway.
                    GlobalConfiguration.sIsAssignAdServer = false;
                    SPUtil.setAssignHsAdServer(mActivity, false, "", 0, 0, 0, "", 0);
                }
            }

        });

        binding.etAssignHsAdServerHttp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // As in the other sections, edits are ignored while the override is off.
                if (!GlobalConfiguration.sIsAssignAdServer || s == null) {
                    return;
                }

                String assignAdServerIpValue = s.toString().trim();
                // Only the URL field turns the switch off when emptied. The other ad fields fall
                // back to "" or 0 and leave the switch on.
                if (TextUtils.isEmpty(assignAdServerIpValue)) {
                    binding.cbAssignHsAdServerSwitch.setChecked(false);
                } else {
                    GlobalConfiguration.sAssignAdServerIp = assignAdServerIpValue;
                }
                SPUtil.setAssignHsAdServer(mActivity, true, GlobalConfiguration.sAssignAdServerIp,
                        GlobalConfiguration.sAssignAdAppId, GlobalConfiguration.sAssignAdVerId,
                        GlobalConfiguration.sAssignAppVerId, GlobalConfiguration.sAssignAdUserIp, GlobalConfiguration.sAssignAdSysVerId);
            }
        });

        binding.etAssignHsAdAppId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!GlobalConfiguration.sIsAssignAdServer || s == null) {
                    return;
                }
                String assignAdAppIpValue = s.toString().trim();
                if (TextUtils.isEmpty(assignAdAppIpValue)) {
                    // Empty means 0, the same default the switch listener uses, and each edit is
                    // saved straight away.
                    GlobalConfiguration.sAssignAdAppId = 0;
                } else {
                    GlobalConfiguration.sAssignAdAppId = Integer.parseInt(assignAdAppIpValue);
                }
                SPUtil.setAssignHsAdServer(mActivity, true, GlobalConfiguration.sAssignAdServerIp,
                        GlobalConfiguration.sAssignAdAppId, GlobalConfiguration.sAssignAdVerId,
                        GlobalConfiguration.sAssignAppVerId, GlobalConfiguration.sAssignAdUserIp, GlobalConfiguration.sAssignAdSysVerId);
            }
        });

        binding.etAssignHsAdVerId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!GlobalConfiguration.sIsAssignAdServer || s == null) {
                    return;
                }
                String assignAdVerIdValue = s.toString().trim();
                if (TextUtils.isEmpty(assignAdVerIdValue)) {
                    GlobalConfiguration.sAssignAdVerId = 0;
                } else {
                    GlobalConfiguration.sAssignAdVerId = Integer.parseInt(assignAdVerIdValue);
                }
                SPUtil.setAssignHsAdServer(mActivity, true, GlobalConfiguration.sAssignAdServerIp,
                        GlobalConfiguration.sAssignAdAppId, GlobalConfiguration.sAssignAdVerId,
                        GlobalConfiguration.sAssignAppVerId, GlobalConfiguration.sAssignAdUserIp, GlobalConfiguration.sAssignAdSysVerId);
            }
        });

        binding.etAssignHsAdUserIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!GlobalConfiguration.sIsAssignAdServer || s == null) {
                    return;
                }
                String assignAdUserIpValue = s.toString().trim();
                if (TextUtils.isEmpty(assignAdUserIpValue)) {
                    GlobalConfiguration.sAssignAdUserIp = "";
                } else {
                    GlobalConfiguration.sAssignAdUserIp = assignAdUserIpValue;
                }
                SPUtil.setAssignHsAdServer(mActivity, true, GlobalConfiguration.sAssignAdServerIp,
                        GlobalConfiguration.sAssignAdAppId, GlobalConfiguration.sAssignAdVerId,
                        GlobalConfiguration.sAssignAppVerId, GlobalConfiguration.sAssignAdUserIp, GlobalConfiguration.sAssignAdSysVerId);
            }
        });

        binding.etAssignHsAppVerId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!GlobalConfiguration.sIsAssignAdServer || s == null) {
                    return;
                }
                String assignAppVerIdValue = s.toString().trim();
                if (TextUtils.isEmpty(assignAppVerIdValue)) {
                    GlobalConfiguration.sAssignAppVerId = 0;
                } else {
                    GlobalConfiguration.sAssignAppVerId = Integer.parseInt(assignAppVerIdValue);
                }
                SPUtil.setAssignHsAdServer(mActivity, true, GlobalConfiguration.sAssignAdServerIp,
                        GlobalConfiguration.sAssignAdAppId, GlobalConfiguration.sAssignAdVerId,
                        GlobalConfiguration.sAssignAppVerId, GlobalConfiguration.sAssignAdUserIp, GlobalConfiguration.sAssignAdSysVerId);
            }
        });

        binding.etAssignHsAppSysVerId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!GlobalConfiguration.sIsAssignAdServer || s == null) {
                    return;
                }
                String assignAppVerIdValue = s.toString().trim();
                if (TextUtils.isEmpty(assignAppVerIdValue)) {
                    GlobalConfiguration.sAssignAdSysVerId = 0;
                } else {
                    GlobalConfiguration.sAssignAdSysVerId = Integer.parseInt(assignAppVerIdValue);
                }
                SPUtil.setAssignHsAdServer(mActivity, true, GlobalConfiguration.sAssignAdServerIp,
                        GlobalConfiguration.sAssignAdAppId, GlobalConfiguration.sAssignAdVerId,
                        GlobalConfiguration.sAssignAppVerId, GlobalConfiguration.sAssignAdUserIp,GlobalConfiguration.sAssignAdSysVerId);
            }
        });

    }
}
