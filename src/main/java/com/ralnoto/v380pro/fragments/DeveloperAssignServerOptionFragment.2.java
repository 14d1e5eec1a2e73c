package com.ralnoto.v380pro.fragments;
import static com.ralnoto.sdk.GlobalConfiguration.sAssignCloudStorageServerIp;
import static com.ralnoto.sdk.GlobalConfiguration.sAssignCloudStorageServerPort;
import static com.ralnoto.sdk.GlobalConfiguration.sAssignForwardServer;
import static com.ralnoto.sdk.GlobalConfiguration.sAssignIotForwardServer;
import static com.ralnoto.sdk.GlobalConfiguration.sIsAssignCloudStorageServer;
import static com.ralnoto.sdk.GlobalConfiguration.sIsAssignForwardServer;
import static com.ralnoto.sdk.GlobalConfiguration.sIsAssignIotForwardServer;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DispatchHttpResult;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.databinding.FragmentDeveloperAssignServerOptionBinding;
import com.ralnoto.v380pro.utils.SPUtil;

import java.util.Collections;

/**
 * Developer screen for overriding the forward server, the IoT forward server and the cloud storage
 * server. It edits the static fields in GlobalConfiguration directly, so changes take effect for
 * the whole process.
 */
public class DeveloperAssignServerOptionFragment extends BaseFragment<FragmentDeveloperAssignServerOptionBinding> {

    /**
     * Used as the context for toasts and SPUtil writes, so it must be set before any listener here
     * fires.
     */
    private DeveloperOptionActivity mActivity;

    /**
     * Binds the plain forward server and IoT forward server controls to their GlobalConfiguration
     * fields. Every accepted change to either server is also written through SPUtil.
     */
    private void initForwardServer() {
        // 转发服务器
        binding.cbAssignForwardServerSwitch.setChecked(GlobalConfiguration.sIsAssignForwardServer);
        binding.etAssignForwardServer.setHint("例：www.forward-server.example");
        binding.etAssignForwardServer.setText(sAssignForwardServer);
        // Listeners are attached only after the saved state and text are shown, so filling in the
        // views triggers no save and no revert.
        binding.cbAssignForwardServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String assignForwardServer = binding.etAssignForwardServer.getText().toString().trim();
                    if (TextUtils.isEmpty(assignForwardServer)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        // Unchecking here runs this listener again with isChecked false, which
                        // clears the flag and saves an unassigned state. The lines below then do
                        // the same for this outer call.
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        sIsAssignForwardServer = false;
                        // 将未分配转发服务器保存到本地
                        SPUtil.setAssignForward(mActivity, false, "");
                    } else {
                        sIsAssignForwardServer = true;
                        sAssignForwardServer = assignForwardServer;
                        // 将分配转发服务器保存到本地
                        SPUtil.setAssignForward(mActivity, true, sAssignForwardServer);
                    }
                } else {
                    sIsAssignForwardServer = false;
                    // 将未分配转发服务器保存到本地
                    SPUtil.setAssignForward(mActivity, false, "");
                }
            }
        });

        binding.etAssignForwardServer.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while the switch is off are not saved. The field text is read again
                // when the switch is next turned on.
                if (sIsAssignForwardServer) {
                    if (s == null) {
                        return;
                    }
                    String assignForwardServer = s.toString().trim();
                    if (TextUtils.isEmpty(assignForwardServer)) {
                        // Unchecking runs the switch listener, which clears the flag and saves an
                        // unassigned state, so a blank server is never stored as assigned.
                        binding.cbAssignForwardServerSwitch.setChecked(false);
                    } else {
                        sAssignForwardServer = assignForwardServer;
                        // 将修改的分配转发服务器保存到本地
                        SPUtil.setAssignForward(mActivity, true, sAssignForwardServer);
                    }
                }
            }
        });

        // 物联网分配转发服务器
        binding.cbAssignIotForwardServerSwitch.setChecked(GlobalConfiguration.sIsAssignIotForwardServer);
        binding.etAssignIotForwardServerDomain.setHint("例：www.forward-server.example");
        // Every IoT field reads the first dispatch entry. A saved port of 0 shows as "0", which
        // the switch rejects until it is changed.
        binding.etAssignIotForwardServerDomain.setText(sAssignIotForwardServer.getDispatchList().get(0).getDomain());
        // 实例：127.0.0.1
        binding.etAssignIotForwardServerIp.setHint("例：127.0.0.1");
        binding.etAssignIotForwardServerIp.setText(sAssignIotForwardServer.getDispatchList().get(0).getIp());
        binding.etAssignIotForwardServerCallPort.setText(String.valueOf(sAssignIotForwardServer.getDispatchList().get(0).getCallPort()));
        binding.etAssignIotForwardServerTransPort.setText(String.valueOf(sAssignIotForwardServer.getDispatchList().get(0).getTransPort()));

        binding.cbAssignIotForwardServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String strDomain = binding.etAssignIotForwardServerDomain.getText().toString().trim();
                    String strIp = binding.etAssignIotForwardServerIp.getText().toString().trim();
                    String strCallPort = binding.etAssignIotForwardServerCallPort.getText().toString().trim();
                    String strTransPort = binding.etAssignIotForwardServerTransPort.getText().toString().trim();
                    // The switch is refused when the domain and IP are both empty, or when either
                    // port is empty or exactly "0".
                    if (("".equals(strDomain) && "".equals(strIp))
                            || "".equals(strCallPort) || "0".equals(strCallPort)
                            || "".equals(strTransPort) || "0".equals(strTransPort)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        // The unchecked switch re-enters this listener through the unchecked
                        // branch and saves once. Control then comes back here and the save at the
                        // end of the method runs again with the flag false.
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        sIsAssignIotForwardServer = false;
                    } else {
                        // This replaces the whole result with a one-entry list. The text watchers
                        // below edit that entry in place through get(0), so the list must always
                        // keep at least one entry.
                        sAssignIotForwardServer = new DispatchHttpResult(256, Collections.singletonList(new DispatchHttpResult.
                                Dispatch("model", strDomain, strIp, Integer.parseInt(strCallPort), Integer.parseInt(strTransPort))));
                        sIsAssignIotForwardServer = true;
                    }
                } else {
                    sIsAssignIotForwardServer = false;
                }
                // 将加注物联网分配转发服务器的信息保存到本地
                SPUtil.setAssignIotForward(mActivity, sIsAssignIotForwardServer,
                        sAssignIotForwardServer.getDispatchList().get(0).getDomain(), sAssignIotForwardServer.getDispatchList().get(0).getIp(),
                        sAssignIotForwardServer.getDispatchList().get(0).getCallPort(), sAssignIotForwardServer.getDispatchList().get(0).getTransPort());
            }
        });
        binding.etAssignIotForwardServerDomain.addTextChangedListener(new TextWatcher() {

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
                String strDomain = s.toString().trim();
                if (TextUtils.isEmpty(strDomain)) {
                    // A domain or an IP is enough on its own, so the switch is only dropped when
                    // both fields are empty. Unlike the plain forward server, this watcher saves
                    // even while the switch is off.
                    sAssignIotForwardServer.getDispatchList().get(0).setDomain("");
                    String strIp = binding.etAssignIotForwardServerIp.getText().toString().trim();
                    if (TextUtils.isEmpty(strIp)) {
                        binding.cbAssignIotForwardServerSwitch.setChecked(false);
                    }
                } else {
                    sAssignIotForwardServer.getDispatchList().get(0).setDomain(strDomain);
                }
                // 将加注物联网分配转发服务器的信息保存到本地
                SPUtil.setAssignIotForward(mActivity, sIsAssignIotForwardServer,
                        sAssignIotForwardServer.getDispatchList().get(0).getDomain(), sAssignIotForwardServer.getDispatchList().get(0).getIp(),
                        sAssignIotForwardServer.getDispatchList().get(0).getCallPort(), sAssignIotForwardServer.getDispatchList().get(0).getTransPort());
            }
        });
        binding.etAssignIotForwardServerIp.addTextChangedListener(new TextWatcher() {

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
                String strIp = s.toString().trim();
                if (TextUtils.isEmpty(strIp)) {
                    sAssignIotForwardServer.getDispatchList().get(0).setIp("");
                    String strDomain = binding.etAssignIotForwardServerDomain.getText().toString().trim();
                    // Mirrors the domain watcher: the switch only drops once both the IP and the
                    // domain are empty.
                    if (TextUtils.isEmpty(strDomain)) {
                        binding.cbAssignIotForwardServerSwitch.setChecked(false);
                    }
                } else {
                    sAssignIotForwardServer.getDispatchList().get(0).setIp(strIp);
                }
                // 将加注物联网分配转发服务器的信息保存到本地
                SPUtil.setAssignIotForward(mActivity, sIsAssignIotForwardServer, sAssignIotForwardServer.getDispatchList().get(0).getDomain(),
                        sAssignIotForwardServer.getDispatchList().get(0).getIp(), sAssignIotForwardServer.getDispatchList().get(0).getCallPort(),
                        sAssignIotForwardServer.getDispatchList().get(0).getTransPort());
            }
        });
        binding.etAssignIotForwardServerCallPort.addTextChangedListener(new TextWatcher() {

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
                String strCallPort = s.toString().trim();
                // An empty or zero port stores 0 and unchecks the switch. Unchecking runs the
                // switch listener's unchecked branch, which saves the flag as false before this
                // save runs.
                if (TextUtils.isEmpty(strCallPort) || Integer.parseInt(strCallPort) == 0) {
                    sAssignIotForwardServer.getDispatchList().get(0).setCallPort(0);
                    binding.cbAssignIotForwardServerSwitch.setChecked(false);
                } else {
                    sAssignIotForwardServer.getDispatchList().get(0).setCallPort(Integer.parseInt(strCallPort));
                }
                // 将加注物联网分配转发服务器的信息保存到本地
                SPUtil.setAssignIotForward(mActivity, sIsAssignIotForwardServer, sAssignIotForwardServer.getDispatchList().get(0).getDomain(),
                        sAssignIotForwardServer.getDispatchList().get(0).getIp(), sAssignIotForwardServer.getDispatchList().get(0).getCallPort(),
                        sAssignIotForwardServer.getDispatchList().get(0).getTransPort());
            }
        });
        binding.etAssignIotForwardServerTransPort.addTextChangedListener(new TextWatcher() {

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
                String strTransPort = s.toString().trim();
                // Same rule as the call port: an empty or zero value stores 0 and unchecks the
                // switch.
                if (TextUtils.isEmpty(strTransPort) || Integer.parseInt(strTransPort) == 0) {
                    sAssignIotForwardServer.getDispatchList().get(0).setTransPort(0);
                    binding.cbAssignIotForwardServerSwitch.setChecked(false);
                } else {
                    sAssignIotForwardServer.getDispatchList().get(0).setTransPort(Integer.parseInt(strTransPort));
                }
                // 将加注物联网分配转发服务器的信息保存到本地
                SPUtil.setAssignIotForward(mActivity, sIsAssignIotForwardServer, sAssignIotForwardServer.getDispatchList().get(0).getDomain(),
                        sAssignIotForwardServer.getDispatchList().get(0).getIp(), sAssignIotForwardServer.getDispatchList().get(0).getCallPort(),
                        sAssignIotForwardServer.getDispatchList().get(0).getTransPort());
            }
        });
    }

    /**
     * Binds the cloud storage switch, IP field and port field to their GlobalConfiguration fields.
     */
    private void initCloudServer() {
        // 云存储服务器
        binding.cbAssignCloudServerSwitch.setChecked(sIsAssignCloudStorageServer);
        // 实例：127.0.0.1
        binding.etAssignCloudServerIp.setHint("例：127.0.0.1");
        binding.etAssignCloudServerIp.setText(sAssignCloudStorageServerIp);
        binding.etAssignCloudServerPort.setText(String.valueOf(sAssignCloudStorageServerPort));

        // These cloud storage listeners only update the GlobalConfiguration statics. Nothing in
        // this method saves them through SPUtil.
        binding.cbAssignCloudServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String strIp = binding.etAssignCloudServerIp.getText().toString().trim();
                    String strPort = binding.etAssignCloudServerPort.getText().toString().trim();
                    // Only emptiness is checked here, so a cloud storage port of "0" is accepted.
                    if (TextUtils.isEmpty(strIp) || TextUtils.isEmpty(strPort)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        sIsAssignCloudStorageServer = false;
                    } else {
                        sIsAssignCloudStorageServer = true;
                        sAssignCloudStorageServerIp = strIp;
                        sAssignCloudStorageServerPort = Integer.parseInt(strPort);
                    }
                } else {
                    sIsAssignCloudStorageServer = false;
                }
            }
        });

        binding.etAssignCloudServerIp.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while the switch is off are ignored. Emptying the field clears the
                // stored IP and unchecks the switch.
                if (sIsAssignCloudStorageServer) {
                    if (s == null) {
                        return;
                    }
                    String strIp = s.toString().trim();
                    if (TextUtils.isEmpty(strIp)) {
                        sAssignCloudStorageServerIp = "";
                        binding.cbAssignCloudServerSwitch.setChecked(false);
                    } else {
                        sAssignCloudStorageServerIp = strIp;
                    }
                }
            }
        });

        binding.etAssignCloudServerPort.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (sIsAssignCloudStorageServer) {
                    if (s == null) {
                        return;
                    }
                    String strPort = s.toString().trim();
                    if (TextUtils.isEmpty(strPort)) {
                        // An emptied port stores 0 and unchecks the switch. A later switch-on
                        // reads the field text again, so the 0 is never used while the switch is
                        // on.
                        sAssignCloudStorageServerPort = 0;
                        binding.cbAssignCloudServerSwitch.setChecked(false);
                    } else {
                        sAssignCloudStorageServerPort = Integer.parseInt(strPort);
                    }
                }
            }
        });
    }

}
