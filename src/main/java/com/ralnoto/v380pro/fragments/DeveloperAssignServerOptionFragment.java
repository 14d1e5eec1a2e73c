package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.databinding.FragmentDeveloperAssignServerOptionBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.utils.SPUtil;

/**
 * Developer screen for pointing each backend at a hand-entered server. Every switch keeps a
 * GlobalConfiguration flag, and every text field keeps the matching address, so requests made
 * after a change use the new value.
 */
public class DeveloperAssignServerOptionFragment extends BaseFragment<FragmentDeveloperAssignServerOptionBinding> {

    private static final String TAG = "DeveloperAssignServerOptionFragment";
    private DeveloperOptionActivity mActivity;

    /**
     * No click ids are registered here, because each switch and text field gets its own listener
     * in its init method.
     */
    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    /**
     * Each init call restores one switch and field from GlobalConfiguration, then attaches
     * listeners. The calls do not depend on each other's order.
     */
    @Override
    public void initViews(View view) {
        initBillingServer();
        initKeyExchangeServer();
        initDispatchServer();
        initForwardServer();
        initCloudServer();
        initUCloudPlaybackServer();
        initUCloudDownloadServer();
        initHsAdServer();
        initQueryFlowServer();
        initRechargeFlowServer();
        initQuery4GTypeServer();
        initQueryOverseas4GTypeServer();
        initApplyForUnlockCardServer();
        initGetOversea4GMonthPriceServer();
        initGet4gGridTimeoutServer();
        initAlarmMsgServer();
        initAlarmPicServer();
        initOtaServer();
        initCancelAccountServer();
        initAppRatingServer();
        initGetControlServer();
        initEventReportServer();
        initPreviewReportServer();
        initEmqReportServer();
        initIoTDevModelInfoQueryServer();
        initInstructionServer();
        initMQIoTDevOnlineStatusQueryServer();
        initImServer();
        initAuthorizeGuideServer();
        initS3Server();
        initReplaceMqsl();
        initAPPLogUploadServer();
        initAdLogUploadServer();
        initSpecifyIp();
        initMessageCenterServer();
        initCascadeTestSwitch();
        initGet4gLiveServer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is a DeveloperOptionActivity, and throws ClassCastException
        // otherwise. mActivity is used for toasts, resources and SPUtil.
        mActivity = (DeveloperOptionActivity) context;
    }

    public static DeveloperAssignServerOptionFragment newInstance() {
        return new DeveloperAssignServerOptionFragment();

    }

    private void initBillingServer() {
        // The state is restored before the listener is attached, so restoring it does not run the
        // switch logic or change any prefix.
        binding.cbAssignBillingServerSwitch.setChecked(GlobalConfiguration.sIsAssignHttpRequestPrefix);
        binding.etAssignBillingServer.setHint("例：https://www.server.example/");
        // The text is set before the watcher is added, so filling the field here does not rewrite
        // the prefixes.
        binding.etAssignBillingServer.setText(GlobalConfiguration.sAssignHttpRequestPrefix);
        binding.cbAssignBillingServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the switch on with a blank or whitespace-only field is refused. The
                // value is trimmed, so "  " counts as empty.
                if (isChecked) {
                    String httpRequestPrefix = binding.etAssignBillingServer.getText().toString().trim();
                    if (TextUtils.isEmpty(httpRequestPrefix)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        compoundButton.setEnabled(false);
                        // This re-enters this listener with isChecked false, which already resets
                        // the flag and prefixes. The lines after it repeat that reset.
                        compoundButton.setChecked(false);
                        compoundButton.setEnabled(true);
                        GlobalConfiguration.sIsAssignHttpRequestPrefix = false;
                        // The billing prefix lives in both HttpUrlDefines and HttpUtils, and every
                        // path here writes both. When off, each falls back to its customized
                        // prefix if sIsCustomized is set, else to its HS prefix.
                        HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = GlobalConfiguration.sIsCustomized ? HttpUrlDefines.BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED : HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX_HS;
                        HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = GlobalConfiguration.sIsCustomized ? HttpUtils.BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED : HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX_HS;
                    } else {
                        GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
                        GlobalConfiguration.sAssignHttpRequestPrefix = httpRequestPrefix;
                        HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = httpRequestPrefix;
                        HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = httpRequestPrefix;
                    }
                } else {
                    GlobalConfiguration.sIsAssignHttpRequestPrefix = false;
                    HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = GlobalConfiguration.sIsCustomized ? HttpUrlDefines.BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED : HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX_HS;
                    HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = GlobalConfiguration.sIsCustomized ? HttpUtils.BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED : HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX_HS;
                }
            }
        });
        binding.etAssignBillingServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Edits are applied only while the switch is on. Typing with the switch off
                // changes nothing until the switch is turned on, which then reads the field.
                if (GlobalConfiguration.sIsAssignHttpRequestPrefix && editable != null) {
                    String httpRequestPrefix = editable.toString().trim();
                    if (TextUtils.isEmpty(httpRequestPrefix)) {
                        // Clearing the field turns the switch off. Its listener then restores the
                        // default prefixes, so an empty prefix is never stored.
                        binding.cbAssignBillingServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignHttpRequestPrefix = httpRequestPrefix;
                        HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = httpRequestPrefix;
                        HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = httpRequestPrefix;
                    }
                }
            }
        });
    }

    /**
     * Same pattern as the billing server, but only GlobalConfiguration is written. This switch is
     * not saved through SPUtil here.
     */
    private void initKeyExchangeServer() {
        binding.cbAssignKeyExchangeServerSwitch.setChecked(GlobalConfiguration.sIsAssignIotKeyExchangeServer);
        binding.etAssignKeyExchangeServer.setHint("例：http://www.server.example");
        binding.etAssignKeyExchangeServer.setText(GlobalConfiguration.sAssignIotKeyExchangeServer);
        binding.cbAssignKeyExchangeServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    String keyExchangeServer = binding.etAssignKeyExchangeServer.getText().toString().trim();
                    if (TextUtils.isEmpty(keyExchangeServer)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        compoundButton.setEnabled(false);
                        compoundButton.setChecked(false);
                        compoundButton.setEnabled(true);
                        GlobalConfiguration.sIsAssignIotKeyExchangeServer = false;
                    } else {
                        GlobalConfiguration.sIsAssignIotKeyExchangeServer = true;
                        GlobalConfiguration.sAssignIotKeyExchangeServer = keyExchangeServer;
                    }
                } else {
                    GlobalConfiguration.sIsAssignIotKeyExchangeServer = false;
                }
            }
        });
        binding.etAssignKeyExchangeServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (GlobalConfiguration.sIsAssignIotKeyExchangeServer && editable != null) {
                    String keyExchangeServer = editable.toString().trim();
                    if (TextUtils.isEmpty(keyExchangeServer)) {
                        // Clearing the field switches the override off through the switch
                        // listener. The last non-empty address stays in
                        // sAssignIotKeyExchangeServer.
                        binding.cbAssignKeyExchangeServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignIotKeyExchangeServer = keyExchangeServer;
                    }
                }
            }
        });
    }

    /**
     * Sets up two overrides, the dispatch server and the IoT dispatch server. Unlike the servers
     * above, each change is also saved through SPUtil.
     */
    private void initDispatchServer() {
        binding.cbAssignDispatchServerSwitch.setChecked(GlobalConfiguration.sIsAssignDispatchServer);
        binding.etAssignDispatchServer.setHint("例：www.server.example");
        binding.etAssignDispatchServer.setText(GlobalConfiguration.sAssignDispatchServer);
        binding.cbAssignDispatchServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    String keyExchangeServer = binding.etAssignDispatchServer.getText().toString().trim();
                    if (TextUtils.isEmpty(keyExchangeServer)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        compoundButton.setEnabled(false);
                        compoundButton.setChecked(false);
                        compoundButton.setEnabled(true);
                        GlobalConfiguration.sIsAssignDispatchServer = false;
                        // Turning the override off saves false with an empty address.
                        // sAssignDispatchServer keeps its last value in memory, so the field shows
                        // it again later.
                        SPUtil.setAssignDispatch(mActivity, false, "");
                    } else {
                        GlobalConfiguration.sIsAssignDispatchServer = true;
                        GlobalConfiguration.sAssignDispatchServer = keyExchangeServer;
                        SPUtil.setAssignDispatch(mActivity, true, GlobalConfiguration.sAssignDispatchServer);
                    }
                } else {
                    GlobalConfiguration.sIsAssignDispatchServer = false;
                    SPUtil.setAssignDispatch(mActivity, false, "");
                }
            }
        });
        binding.etAssignDispatchServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (GlobalConfiguration.sIsAssignDispatchServer && editable != null) {
                    String dispatchServer = editable.toString().trim();
                    if (TextUtils.isEmpty(dispatchServer)) {
                        binding.cbAssignDispatchServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignDispatchServer = dispatchServer;
                        // Each keystroke saves the current trimmed text while the switch is on,
                        // including partly typed addresses.
                        SPUtil.setAssignDispatch(mActivity, true, GlobalConfiguration.sAssignDispatchServer);
                    }
                }
            }
        });
        // The IoT dispatch override follows the dispatch pattern, with its own flag, address and
        // SPUtil setter. The hint shows a scheme and port, unlike the bare host shown for
        // dispatch.
        binding.cbAssignIotDispatchServerSwitch.setChecked(GlobalConfiguration.sIsAssignIotDispatchServer);
        binding.etAssignIotDispatchServer.setHint("例：http://www.server.example:80");
        binding.etAssignIotDispatchServer.setText(GlobalConfiguration.sAssignIotDispatchServer);
        binding.cbAssignIotDispatchServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    String iotDispatchServer = binding.etAssignIotDispatchServer.getText().toString().trim();
                    if (TextUtils.isEmpty(iotDispatchServer)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        compoundButton.setEnabled(false);
                        compoundButton.setChecked(false);
                        compoundButton.setEnabled(true);
                        GlobalConfiguration.sIsAssignIotDispatchServer = false;
                        SPUtil.setAssignIotDispatch(mActivity, false, "");
                    } else {
                        GlobalConfiguration.sIsAssignIotDispatchServer = true;
                        GlobalConfiguration.sAssignIotDispatchServer = iotDispatchServer;
                        SPUtil.setAssignIotDispatch(mActivity, true, GlobalConfiguration.sAssignIotDispatchServer);
                    }
                } else {
                    GlobalConfiguration.sIsAssignIotDispatchServer = false;
                    SPUtil.setAssignIotDispatch(mActivity, false, "");
                }
            }
        });
        binding.etAssignIotDispatchServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (GlobalConfiguration.sIsAssignIotDispatchServer && editable != null) {
                    String dispatchServer = editable.toString().trim();
                    if (TextUtils.isEmpty(dispatchServer)) {
                        binding.cbAssignIotDispatchServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignIotDispatchServer = dispatchServer;
                        // Saved on every change, as with the dispatch server. Clearing the field
                        // instead goes through the switch listener, which saves false and an empty
                        // address.
                        SPUtil.setAssignIotDispatch(mActivity, true, GlobalConfiguration.sAssignIotDispatchServer);
                    }
                }
            }
        });
    }

}
