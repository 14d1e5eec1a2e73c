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
 * Developer screen with four groups, each a switch plus fields, that override one server address
 * each. The live values sit in static GlobalConfiguration fields, and every accepted change is
 * written through SPUtil so it survives a restart.
 */
public class DeveloperAssignServerOptionFragment extends BaseFragment<FragmentDeveloperAssignServerOptionBinding> {

    /**
     * Used for toasts, string lookup and as the SPUtil context, so it must be non-null before any
     * listener below can fire.
     */
    private DeveloperOptionActivity mActivity;

    /**
     * Wires the alarm message and IoT alarm message groups. Each group reads its current state and
     * fills the fields before attaching listeners, so the initial setChecked and setText calls do
     * not trigger the listeners or rewrite stored values.
     */
    private void initAlarmMsgServer() {

        binding.cbAssignAlarmMsgServerSwitch.setChecked(GlobalConfiguration.sIsAssignAlarmMessage);
        binding.etAssignAlarmMsgServer.setHint("例：www.camera-server.example");
        binding.etAssignAlarmMsgServer.setText(GlobalConfiguration.sAssignAlarmMessageIp);
        binding.etAssignAlarmMsgPort.setText(String.valueOf(GlobalConfiguration.sAssignAlarmMessagePort));
        // Switching on copies the field contents into the globals. Switching off only clears the
        // flag, so the last IP and port stay stored and are shown again next time.
        binding.cbAssignAlarmMsgServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String serverIp = binding.etAssignAlarmMsgServer.getText().toString().trim();
                    String serverPort = binding.etAssignAlarmMsgPort.getText().toString().trim();

                    // Only emptiness is checked here. A port of "0" is therefore accepted when
                    // switching on, while the port watcher below treats 0 as a reason to switch
                    // off.
                    if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        // This call re-enters the listener with isChecked false, which clears the
                        // flag and persists it before returning. The lines after it then produce
                        // the same state again.
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignAlarmMessage = false;
                    } else {
                        GlobalConfiguration.sIsAssignAlarmMessage = true;
                        GlobalConfiguration.sAssignAlarmMessageIp = serverIp;
                        // Reached only when both trimmed fields are non-empty. Integer.parseInt
                        // throws NumberFormatException unless the trimmed port text is a decimal
                        // integer within int range.
                        GlobalConfiguration.sAssignAlarmMessagePort = Integer.parseInt(serverPort);
                    }
                } else {
                    GlobalConfiguration.sIsAssignAlarmMessage = false;
                }
                // Runs after either branch, so after a toggle the stored flag always matches the
                // global. It is stored together with whatever IP and port the globals hold at that
                // moment.
                SPUtil.setAssignAlarmMessage(mActivity, GlobalConfiguration.sIsAssignAlarmMessage
                        , GlobalConfiguration.sAssignAlarmMessageIp, GlobalConfiguration.sAssignAlarmMessagePort);
            }
        });
        binding.etAssignAlarmMsgServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while the override is off change only the field. The switch listener
                // reads the text when the switch is turned on.
                if (GlobalConfiguration.sIsAssignAlarmMessage) {
                    if (s != null) {
                        String serverIp = s.toString().trim();
                        if (TextUtils.isEmpty(serverIp)) {
                            GlobalConfiguration.sAssignAlarmMessageIp = "";
                            // Clearing the field turns the override off: setChecked(false) fires
                            // the switch listener, which stores the flag as off along with the now
                            // empty IP.
                            binding.cbAssignAlarmMsgServerSwitch.setChecked(false);
                        } else {
                            GlobalConfiguration.sAssignAlarmMessageIp = serverIp;

                            SPUtil.setAssignAlarmMessage(mActivity, GlobalConfiguration.sIsAssignAlarmMessage
                                    , GlobalConfiguration.sAssignAlarmMessageIp, GlobalConfiguration.sAssignAlarmMessagePort);
                        }
                    }
                }
            }
        });
        binding.etAssignAlarmMsgPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsAssignAlarmMessage) {
                    if (s != null) {
                        String serverPort = s.toString().trim();
                        // An empty port, or one that parses to 0, turns the override off the same
                        // way as an empty IP. Any other number is stored at once, without toggling
                        // the switch.
                        if ((TextUtils.isEmpty(serverPort)) || Integer.parseInt(serverPort) == 0) {
                            GlobalConfiguration.sAssignAlarmMessagePort = 0;
                            binding.cbAssignAlarmMsgServerSwitch.setChecked(false);
                        } else {
                            GlobalConfiguration.sAssignAlarmMessagePort = Integer.parseInt(serverPort);

                            SPUtil.setAssignAlarmMessage(mActivity, GlobalConfiguration.sIsAssignAlarmMessage
                                    , GlobalConfiguration.sAssignAlarmMessageIp, GlobalConfiguration.sAssignAlarmMessagePort);
                        }
                    }
                }
            }
        });



        // The IoT alarm message group follows the same rules as the alarm message group above and
        // persists through setAssignIotAlarmMessage.
        binding.cbAssignIotAlarmMsgServerSwitch.setChecked(GlobalConfiguration.sIsAssignIoTAlarmMessage);
        binding.etAssignIotAlarmMsgServer.setHint("例：www.camera-server.example");
        binding.etAssignIotAlarmMsgServer.setText(GlobalConfiguration.sAssignIoTAlarmMessageIp);
        binding.etAssignIotAlarmMsgPort.setText(String.valueOf(GlobalConfiguration.sAssignIoTAlarmMessagePort));
        binding.cbAssignIotAlarmMsgServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String serverIp = binding.etAssignIotAlarmMsgServer.getText().toString().trim();
                    String serverPort = binding.etAssignIotAlarmMsgPort.getText().toString().trim();

                    if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignIoTAlarmMessage = false;
                    } else {
                        GlobalConfiguration.sIsAssignIoTAlarmMessage = true;
                        GlobalConfiguration.sAssignIoTAlarmMessageIp = serverIp;
                        GlobalConfiguration.sAssignIoTAlarmMessagePort = Integer.parseInt(serverPort);
                    }
                } else {
                    GlobalConfiguration.sIsAssignIoTAlarmMessage = false;
                }
                SPUtil.setAssignIotAlarmMessage(mActivity, GlobalConfiguration.sIsAssignIoTAlarmMessage
                        , GlobalConfiguration.sAssignIoTAlarmMessageIp, GlobalConfiguration.sAssignIoTAlarmMessagePort);
            }
        });
        binding.etAssignIotAlarmMsgServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsAssignIoTAlarmMessage) {
                    if (s != null) {
                        String serverIp = s.toString().trim();
                        if (TextUtils.isEmpty(serverIp)) {
                            GlobalConfiguration.sAssignIoTAlarmMessageIp = "";
                            binding.cbAssignIotAlarmMsgServerSwitch.setChecked(false);
                        } else {
                            GlobalConfiguration.sAssignIoTAlarmMessageIp = serverIp;

                            SPUtil.setAssignIotAlarmMessage(mActivity, GlobalConfiguration.sIsAssignIoTAlarmMessage
                                    , GlobalConfiguration.sAssignIoTAlarmMessageIp, GlobalConfiguration.sAssignIoTAlarmMessagePort);
                        }
                    }
                }
            }
        });
        binding.etAssignIotAlarmMsgPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsAssignIoTAlarmMessage) {
                    if (s != null) {
                        String serverPort = s.toString().trim();
                        if ((TextUtils.isEmpty(serverPort)) || Integer.parseInt(serverPort) == 0) {
                            GlobalConfiguration.sAssignIoTAlarmMessagePort = 0;
                            binding.cbAssignIotAlarmMsgServerSwitch.setChecked(false);
                        } else {
                            GlobalConfiguration.sAssignIoTAlarmMessagePort = Integer.parseInt(serverPort);

                            SPUtil.setAssignIotAlarmMessage(mActivity, GlobalConfiguration.sIsAssignIoTAlarmMessage
                                    , GlobalConfiguration.sAssignIoTAlarmMessageIp, GlobalConfiguration.sAssignIoTAlarmMessagePort);
                        }
                    }
                }
            }
        });
    }

    /**
     * Wires the alarm picture fetch group, which has an IP and a port, and the alarm picture
     * delete group, which has a single host. Both follow the same fill-then-listen order as the
     * alarm message groups.
     */
    private void initAlarmPicServer() {

        binding.cbAssignAlarmPicServerSwitch.setChecked(GlobalConfiguration.sIsAssignGetAlarmPicHost);
        binding.etAssignAlarmPicServerIp.setHint("例：www.camera-server.example");
        binding.etAssignAlarmPicServerIp.setText(GlobalConfiguration.sAssignGetAlarmPicIp);
        binding.etAssignAlarmPicServerPort.setText(String.valueOf(GlobalConfiguration.sAssignGetAlarmPicPort));
        binding.cbAssignAlarmPicServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String serverIp = binding.etAssignAlarmPicServerIp.getText().toString().trim();
                    String serverPort = binding.etAssignAlarmPicServerPort.getText().toString().trim();

                    if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignGetAlarmPicHost = false;
                    } else {
                        GlobalConfiguration.sIsAssignGetAlarmPicHost = true;
                        GlobalConfiguration.sAssignGetAlarmPicIp = serverIp;
                        GlobalConfiguration.sAssignGetAlarmPicPort = Integer.parseInt(serverPort);
                    }
                } else {
                    GlobalConfiguration.sIsAssignGetAlarmPicHost = false;
                }
                SPUtil.setAssignAlarmPic(mActivity, GlobalConfiguration.sIsAssignGetAlarmPicHost
                        , GlobalConfiguration.sAssignGetAlarmPicIp, GlobalConfiguration.sAssignGetAlarmPicPort);
            }
        });
        binding.etAssignAlarmPicServerIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsAssignGetAlarmPicHost) {
                    if (s != null) {
                        String serverIp = s.toString().trim();
                        if (TextUtils.isEmpty(serverIp)) {
                            GlobalConfiguration.sAssignGetAlarmPicIp = "";
                            binding.cbAssignAlarmPicServerSwitch.setChecked(false);
                        } else {
                            GlobalConfiguration.sAssignGetAlarmPicIp = serverIp;

                            SPUtil.setAssignAlarmPic(mActivity, GlobalConfiguration.sIsAssignGetAlarmPicHost
                                    , GlobalConfiguration.sAssignGetAlarmPicIp, GlobalConfiguration.sAssignGetAlarmPicPort);
                        }
                    }
                }
            }
        });
        binding.etAssignAlarmPicServerPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsAssignGetAlarmPicHost) {
                    if (s != null) {
                        String serverPort = s.toString().trim();
                        if ((TextUtils.isEmpty(serverPort)) || Integer.parseInt(serverPort) == 0) {
                            GlobalConfiguration.sAssignGetAlarmPicPort = 0;
                            binding.cbAssignAlarmPicServerSwitch.setChecked(false);
                        } else {
                            GlobalConfiguration.sAssignGetAlarmPicPort = Integer.parseInt(serverPort);

                            SPUtil.setAssignAlarmPic(mActivity, GlobalConfiguration.sIsAssignGetAlarmPicHost
                                    , GlobalConfiguration.sAssignGetAlarmPicIp, GlobalConfiguration.sAssignGetAlarmPicPort);
                        }
                    }
                }
            }
        });



        // The delete group has no port field. Its hint shows a value that includes the scheme,
        // unlike the other groups' hints.
        binding.cbAssignDeleteAlarmPicServerSwitch.setChecked(GlobalConfiguration.sIsAssignDeleteAlarmPicHost);
        binding.etAssignDeleteAlarmPicServerHost.setHint("例：http://www.camera-server.example");
        binding.etAssignDeleteAlarmPicServerHost.setText(GlobalConfiguration.sAssignDeleteAlarmPicHost);
        binding.cbAssignDeleteAlarmPicServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String serverHost = binding.etAssignDeleteAlarmPicServerHost.getText().toString().trim();

                    // Only the host field is checked. The uncheck call below re-enters the
                    // listener just as in the other groups.
                    if (TextUtils.isEmpty(serverHost)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignDeleteAlarmPicHost = false;
                    } else {
                        GlobalConfiguration.sIsAssignDeleteAlarmPicHost = true;
                        GlobalConfiguration.sAssignDeleteAlarmPicHost = serverHost;
                    }
                } else {
                    GlobalConfiguration.sIsAssignDeleteAlarmPicHost = false;
                }
                SPUtil.setAssignDeleteAlarmPic(mActivity, GlobalConfiguration.sIsAssignDeleteAlarmPicHost
                        , GlobalConfiguration.sAssignDeleteAlarmPicHost);
            }
        });
        binding.etAssignDeleteAlarmPicServerHost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same clearing rule as the IP fields: empty text turns the switch off and stores
                // an empty host.
                if (GlobalConfiguration.sIsAssignDeleteAlarmPicHost) {
                    if (s != null) {
                        String serverIp = s.toString().trim();
                        if (TextUtils.isEmpty(serverIp)) {
                            GlobalConfiguration.sAssignDeleteAlarmPicHost = "";
                            binding.cbAssignDeleteAlarmPicServerSwitch.setChecked(false);
                        } else {
                            GlobalConfiguration.sAssignDeleteAlarmPicHost = serverIp;

                            SPUtil.setAssignDeleteAlarmPic(mActivity, GlobalConfiguration.sIsAssignDeleteAlarmPicHost
                                    , GlobalConfiguration.sAssignDeleteAlarmPicHost);
                        }
                    }
                }
            }
        });
    }


}
