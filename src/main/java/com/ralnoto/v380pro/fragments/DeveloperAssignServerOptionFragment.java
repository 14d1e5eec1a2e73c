/*
 * Builds a developer screen on which each backend endpoint the app uses can be overridden by a
 * switch and one or more text fields, and keeps the static settings in GlobalConfiguration in step
 * with those widgets. initViews runs one init method per endpoint group. Each init method first
 * copies the current globals into its widgets, then attaches a checked-change listener that checks
 * the fields before turning an override on, plus text watchers that push later edits into the
 * globals. Some groups also store their state through SPUtil so it survives a restart; others
 * change only the in-memory globals.
 */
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
import static com.ralnoto.sdk.GlobalConfiguration.sAssignCloudStorageServerIp;
import static com.ralnoto.sdk.GlobalConfiguration.sAssignCloudStorageServerPort;
import static com.ralnoto.sdk.GlobalConfiguration.sAssignForwardServer;
import static com.ralnoto.sdk.GlobalConfiguration.sAssignIotForwardServer;
import static com.ralnoto.sdk.GlobalConfiguration.sIsAssignCloudStorageServer;
import static com.ralnoto.sdk.GlobalConfiguration.sIsAssignForwardServer;
import static com.ralnoto.sdk.GlobalConfiguration.sIsAssignIotForwardServer;
import com.ralnoto.sdk.objects.DispatchHttpResult;
import java.util.Collections;
import static com.ralnoto.sdk.GlobalConfiguration.*;
import android.net.Uri;
import com.ralnoto.v380pro.utils.previewReport.PreviewReportManager;

/**
 * All widgets used below come from the generated view binding reached through the inherited
 * binding field. Listeners write straight into static fields of GlobalConfiguration,
 * HttpUrlDefines and HttpUtils, so a change made here takes effect for the whole process as soon
 * as the callback returns. No local copy is kept. Every switch pairs a boolean flag with the value
 * that flag guards.
 */
public class DeveloperAssignServerOptionFragment extends BaseFragment<FragmentDeveloperAssignServerOptionBinding> {
    private static final String TAG = "DeveloperAssignServerOptionFragment";
    /**
     * Host activity, cast in onAttach. Listeners use it for toasts, for resource strings, as the
     * Context handed to every SPUtil write, and for logout in the MQSL group. Because of the cast,
     * this fragment can only be attached to a DeveloperOptionActivity.
     */
    private DeveloperOptionActivity mActivity;

    /**
     * No view ids are registered for click handling. Every widget here reacts through its own
     * checked-change or text listener, and onClicked further down has an empty body.
     */
    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    /**
     * The init calls share no widgets and no globals with one another, so their relative order has
     * no effect. Inside each one the order does matter: widget values are restored before any
     * listener is attached, so the restore does not echo back into the globals or into storage.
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
        // onAttach runs before the view is created in the fragment lifecycle, so mActivity is
        // already set by the time initViews attaches listeners that dereference it.
        mActivity = (DeveloperOptionActivity) context;
    }

    public static DeveloperAssignServerOptionFragment newInstance() {
        return new DeveloperAssignServerOptionFragment();

    }

    /**
     * Unlike most groups, the billing prefix is never written through SPUtil here, so it only
     * lasts for this process. Two separate static prefix holders, one in HttpUrlDefines and one in
     * HttpUtils, are always updated together so both request paths resolve to the same host.
     */
    private void initBillingServer() {
        // setChecked is called before a listener exists, so restoring the saved state fires
        // nothing. The same order is kept in every init method below.
        binding.cbAssignBillingServerSwitch.setChecked(GlobalConfiguration.sIsAssignHttpRequestPrefix);
        binding.etAssignBillingServer.setHint("例：https://www.server.example/");
        // setText runs before addTextChangedListener, so filling the field from the global does
        // not trigger the watcher's rewrite or uncheck logic.
        binding.etAssignBillingServer.setText(GlobalConfiguration.sAssignHttpRequestPrefix);
        binding.cbAssignBillingServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the switch on reads the field at that moment. Text typed while the
                // switch was off is picked up only here, because the watcher below ignores edits
                // while the flag is false.
                if (isChecked) {
                    String httpRequestPrefix = binding.etAssignBillingServer.getText().toString().trim();
                    if (TextUtils.isEmpty(httpRequestPrefix)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        // A setChecked call made from inside this listener only flips the visible
                        // state. CompoundButton suppresses the nested callback while it is already
                        // broadcasting, so the unchecked branch below does not run. That is why
                        // this branch clears the flag and restores the default prefixes itself.
                        // The same pattern appears in every group's failure branch.
                        compoundButton.setEnabled(false);
                        compoundButton.setChecked(false);
                        compoundButton.setEnabled(true);
                        GlobalConfiguration.sIsAssignHttpRequestPrefix = false;
                        // The default prefix depends on sIsCustomized: the customized constant
                        // when it is true, the HS constant otherwise. Each class has its own pair
                        // of constants, so both lines are needed to reset both holders.
                        HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = GlobalConfiguration.sIsCustomized ? HttpUrlDefines.BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED : HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX_HS;
                        HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = GlobalConfiguration.sIsCustomized ? HttpUtils.BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED : HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX_HS;
                    } else {
                        // The trimmed text is stored in the global so the field shows it again
                        // next time, and it is also written into both live prefix holders that
                        // requests read.
                        GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
                        GlobalConfiguration.sAssignHttpRequestPrefix = httpRequestPrefix;
                        HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = httpRequestPrefix;
                        HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = httpRequestPrefix;
                    }
                } else {
                    // Turning the switch off keeps sAssignHttpRequestPrefix, so the last value
                    // reappears in the field, but the live prefixes go back to the built-in
                    // defaults.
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
                // Edits only count while the override is on. Otherwise the watcher does nothing
                // and the text waits for the next time the switch is checked.
                if (GlobalConfiguration.sIsAssignHttpRequestPrefix && editable != null) {
                    String httpRequestPrefix = editable.toString().trim();
                    if (TextUtils.isEmpty(httpRequestPrefix)) {
                        // This call comes from a watcher, not from the checked listener, so the
                        // listener does fire with isChecked false. Its else branch then clears the
                        // flag and restores the default prefixes. Emptying the field therefore
                        // fully reverts the override.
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
     * The IoT key exchange override lives only in GlobalConfiguration: nothing here persists it.
     * On failure or switch-off only the flag is cleared, and the last server text is kept.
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
                // While the override is on, each non-empty edit replaces the server right away.
                // For example, typing a trailing slash updates the global on that keystroke.
                if (GlobalConfiguration.sIsAssignIotKeyExchangeServer && editable != null) {
                    String keyExchangeServer = editable.toString().trim();
                    if (TextUtils.isEmpty(keyExchangeServer)) {
                        // Firing the listener from here clears sIsAssignIotKeyExchangeServer
                        // through its else branch. sAssignIotKeyExchangeServer keeps the last
                        // non-empty value.
                        binding.cbAssignKeyExchangeServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignIotKeyExchangeServer = keyExchangeServer;
                    }
                }
            }
        });
    }

    /**
     * Two independent overrides share this method: the plain dispatch server and the IoT dispatch
     * server. Each has its own switch, flag, field and SPUtil setter. Both are persisted, and
     * turning either off stores false with an empty string, so the stored server is wiped even
     * though the in-memory global keeps the old text for display.
     */
    private void initDispatchServer() {
        binding.cbAssignDispatchServerSwitch.setChecked(GlobalConfiguration.sIsAssignDispatchServer);
        binding.etAssignDispatchServer.setHint("例：www.server.example");
        binding.etAssignDispatchServer.setText(GlobalConfiguration.sAssignDispatchServer);
        binding.cbAssignDispatchServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // The local is named keyExchangeServer but holds the dispatch field's text. It
                    // only lives within this branch.
                    String keyExchangeServer = binding.etAssignDispatchServer.getText().toString().trim();
                    if (TextUtils.isEmpty(keyExchangeServer)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        compoundButton.setEnabled(false);
                        compoundButton.setChecked(false);
                        compoundButton.setEnabled(true);
                        GlobalConfiguration.sIsAssignDispatchServer = false;
                        // The failure branch persists the cleared state itself, because the nested
                        // setChecked above does not re-run this listener.
                        SPUtil.setAssignDispatch(mActivity, false, "");
                    } else {
                        GlobalConfiguration.sIsAssignDispatchServer = true;
                        GlobalConfiguration.sAssignDispatchServer = keyExchangeServer;
                        // SPUtil receives the value just stored in the global, so memory and
                        // storage carry the same trimmed string.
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
                        // Uncheck from a watcher runs the listener's else branch, which stores
                        // false with an empty server through SPUtil.
                        binding.cbAssignDispatchServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignDispatchServer = dispatchServer;
                        // Every accepted keystroke rewrites storage, so the stored dispatch server
                        // follows the field character by character while the override is on.
                        SPUtil.setAssignDispatch(mActivity, true, GlobalConfiguration.sAssignDispatchServer);
                    }
                }
            }
        });
        // The IoT dispatch half repeats the dispatch pattern with its own globals and
        // SPUtil.setAssignIotDispatch. Its hint shows that a scheme and port are expected in the
        // text, unlike the plain dispatch host.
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
                        // As in the plain dispatch case, a failed enable persists false with an
                        // empty string because the listener is not re-entered.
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
                        // Emptying the IoT dispatch field fires the listener with false, which
                        // writes the disabled state to storage.
                        binding.cbAssignIotDispatchServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignIotDispatchServer = dispatchServer;
                        // Non-empty edits are persisted straight away along with the true flag.
                        SPUtil.setAssignIotDispatch(mActivity, true, GlobalConfiguration.sAssignIotDispatchServer);
                    }
                }
            }
        });
    }

    /**
     * Handles the plain forward server, a single host string stored through
     * SPUtil.setAssignForward, and the IoT forward server, which is a whole DispatchHttpResult
     * built from a domain, an IP and two ports. All IoT forward values are stored together through
     * SPUtil.setAssignIotForward.
     */
    private void initForwardServer() {
        // 转发服务器
        binding.cbAssignForwardServerSwitch.setChecked(GlobalConfiguration.sIsAssignForwardServer);
        binding.etAssignForwardServer.setHint("例：www.forward-server.example");
        // sAssignForwardServer is used through the static import. It is the same field as
        // GlobalConfiguration.sAssignForwardServer, so both spellings in this method refer to one
        // value.
        binding.etAssignForwardServer.setText(sAssignForwardServer);
        binding.cbAssignForwardServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String assignForwardServer = binding.etAssignForwardServer.getText().toString().trim();
                    if (TextUtils.isEmpty(assignForwardServer)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        // The enable/uncheck/enable sequence leaves the switch enabled and
                        // unchecked. Clearing the flag and storing the empty state are done here
                        // by hand, since the listener is not called again.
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
                // Here the flag is tested before the null check, so nothing happens while the
                // override is off, whatever the Editable holds.
                if (sIsAssignForwardServer) {
                    if (s == null) {
                        return;
                    }
                    String assignForwardServer = s.toString().trim();
                    if (TextUtils.isEmpty(assignForwardServer)) {
                        // Unchecking from the watcher triggers the listener's else branch, which
                        // clears the flag and persists false with an empty server.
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
        // The four IoT forward fields are filled from the first entry of the dispatch list. This
        // requires sAssignIotForwardServer to be non-null and to hold at least one entry when the
        // screen opens.
        binding.etAssignIotForwardServerDomain.setText(sAssignIotForwardServer.getDispatchList().get(0).getDomain());
        // 实例：127.0.0.1
        binding.etAssignIotForwardServerIp.setHint("例：127.0.0.1");
        binding.etAssignIotForwardServerIp.setText(sAssignIotForwardServer.getDispatchList().get(0).getIp());
        // Ports are ints, so String.valueOf shows an unset port as "0". The validation below
        // rejects that text.
        binding.etAssignIotForwardServerCallPort.setText(String.valueOf(sAssignIotForwardServer.getDispatchList().get(0).getCallPort()));
        binding.etAssignIotForwardServerTransPort.setText(String.valueOf(sAssignIotForwardServer.getDispatchList().get(0).getTransPort()));

        // This listener stores the IoT forward state after every branch, success, failure or
        // switch-off, reading back from the first dispatch entry. So storage always matches
        // whatever object the global holds at that moment.
        binding.cbAssignIotForwardServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String strDomain = binding.etAssignIotForwardServerDomain.getText().toString().trim();
                    String strIp = binding.etAssignIotForwardServerIp.getText().toString().trim();
                    String strCallPort = binding.etAssignIotForwardServerCallPort.getText().toString().trim();
                    String strTransPort = binding.etAssignIotForwardServerTransPort.getText().toString().trim();
                    // The rule: at least one of domain or IP must be present, and both ports must
                    // be non-empty and not "0". Example: domain empty, IP filled, call port
                    // "5000", trans port "0" fails on the trans port. Domain filled, IP empty,
                    // ports "5000" and "5001" passes.
                    if (("".equals(strDomain) && "".equals(strIp))
                            || "".equals(strCallPort) || "0".equals(strCallPort)
                            || "".equals(strTransPort) || "0".equals(strTransPort)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        sIsAssignIotForwardServer = false;
                    } else {
                        // A fresh result with a one-element list replaces the global object. The
                        // watchers below read the global on every call, so they edit this new
                        // entry in place. The 256 and "model" arguments are passed as they stand.
                        sAssignIotForwardServer = new DispatchHttpResult(256, Collections.singletonList(new DispatchHttpResult.
                                Dispatch("model", strDomain, strIp, Integer.parseInt(strCallPort), Integer.parseInt(strTransPort))));
                        sIsAssignIotForwardServer = true;
                    }
                } else {
                    // Switching off keeps the dispatch object as it is. Only the flag changes, so
                    // the stored domain, IP and ports remain and fill the fields again next time.
                    sIsAssignIotForwardServer = false;
                }
                // 将加注物联网分配转发服务器的信息保存到本地
                SPUtil.setAssignIotForward(mActivity, sIsAssignIotForwardServer,
                        sAssignIotForwardServer.getDispatchList().get(0).getDomain(), sAssignIotForwardServer.getDispatchList().get(0).getIp(),
                        sAssignIotForwardServer.getDispatchList().get(0).getCallPort(), sAssignIotForwardServer.getDispatchList().get(0).getTransPort());
            }
        });
        // The four IoT forward watchers do not check the switch. Every edit updates the matching
        // property of the first dispatch entry and persists it with the current flag, whether the
        // override is on or off.
        binding.etAssignIotForwardServerDomain.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An Editable is expected here. The null test just lets the watcher leave without
                // touching the shared entry.
                if (s == null) {
                    return;
                }
                String strDomain = s.toString().trim();
                // An empty domain is allowed as long as an IP remains. The switch is unchecked
                // only when both are empty, which matches the either-or rule the listener applies.
                if (TextUtils.isEmpty(strDomain)) {
                    sAssignIotForwardServer.getDispatchList().get(0).setDomain("");
                    String strIp = binding.etAssignIotForwardServerIp.getText().toString().trim();
                    if (TextUtils.isEmpty(strIp)) {
                        // This setChecked comes from a watcher, so the listener runs with false:
                        // it clears the flag and persists. The persist call below then writes the
                        // same state a second time.
                        binding.cbAssignIotForwardServerSwitch.setChecked(false);
                    }
                } else {
                    // The domain entry is changed in place inside the list, which works because
                    // only an element's property is set, not the list itself.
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
                // Mirror of the domain watcher: an empty IP only unchecks the switch if the domain
                // field is empty too.
                String strIp = s.toString().trim();
                if (TextUtils.isEmpty(strIp)) {
                    sAssignIotForwardServer.getDispatchList().get(0).setIp("");
                    String strDomain = binding.etAssignIotForwardServerDomain.getText().toString().trim();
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
                // isEmpty is tested first, so Integer.parseInt never sees an empty string.
                // Example: deleting "80" one character at a time stores 8, then sees "" and stores
                // 0 and unchecks. After retyping, the user has to turn the switch on again.
                if (TextUtils.isEmpty(strCallPort) || Integer.parseInt(strCallPort) == 0) {
                    sAssignIotForwardServer.getDispatchList().get(0).setCallPort(0);
                    // If the switch is already off, setChecked(false) changes nothing and no
                    // listener runs. The watcher's own persist below still records the 0 port.
                    binding.cbAssignIotForwardServerSwitch.setChecked(false);
                } else {
                    // The parsed value is stored as typed, for example "6000" becomes 6000. The
                    // port only reaches storage through the persist call that follows.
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
                // Same handling as the call port, applied to the transfer port of the first
                // dispatch entry.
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
     * Cloud storage override with an IP and a numeric port, kept only in GlobalConfiguration. No
     * SPUtil call appears in this method.
     */
    private void initCloudServer() {
        // 云存储服务器
        binding.cbAssignCloudServerSwitch.setChecked(sIsAssignCloudStorageServer);
        // 实例：127.0.0.1
        binding.etAssignCloudServerIp.setHint("例：127.0.0.1");
        binding.etAssignCloudServerIp.setText(sAssignCloudStorageServerIp);
        binding.etAssignCloudServerPort.setText(String.valueOf(sAssignCloudStorageServerPort));

        binding.cbAssignCloudServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String strIp = binding.etAssignCloudServerIp.getText().toString().trim();
                    String strPort = binding.etAssignCloudServerPort.getText().toString().trim();
                    // Only emptiness is checked when enabling. A port of "0" is accepted here and
                    // parsed to 0, unlike the IoT forward ports.
                    if (TextUtils.isEmpty(strIp) || TextUtils.isEmpty(strPort)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        sIsAssignCloudStorageServer = false;
                    } else {
                        sIsAssignCloudStorageServer = true;
                        sAssignCloudStorageServerIp = strIp;
                        // The port text is turned into an int with Integer.parseInt before being
                        // stored, so the global holds a number, not the typed string.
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
                // Both cloud watchers act only while the override is on, so edits made while it is
                // off are read at the next enable.
                if (sIsAssignCloudStorageServer) {
                    if (s == null) {
                        return;
                    }
                    String strIp = s.toString().trim();
                    if (TextUtils.isEmpty(strIp)) {
                        // The IP is cleared before the uncheck. The listener's else branch only
                        // resets the flag, so the global stays empty afterwards.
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
                        // An emptied port is stored as 0 and the override is turned off through
                        // the listener.
                        sAssignCloudStorageServerPort = 0;
                        binding.cbAssignCloudServerSwitch.setChecked(false);
                    } else {
                        sAssignCloudStorageServerPort = Integer.parseInt(strPort);
                    }
                }
            }
        });
    }

    /**
     * Cloud playback access server: the same IP-plus-port pattern as cloud storage, again kept
     * only in memory.
     */
    private void initUCloudPlaybackServer() {
        //云回放接入服务器设置
        binding.cbAssignUcloudPlaybackServerSwitch.setChecked(GlobalConfiguration.sIsAssignUCloudServer);
        binding.etAssignUcloudPlaybackServerIp.setHint("例：127.0.0.1");
        binding.etAssignUcloudPlaybackServerIp.setText(GlobalConfiguration.sAssignUCloudServerIp);
        binding.etAssignUcloudPlaybackServerPort.setText(String.valueOf(GlobalConfiguration.sAssignUCloudServerPort));
        binding.cbAssignUcloudPlaybackServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String assignUCloudServerIpValue = binding.etAssignUcloudPlaybackServerIp.getText().toString().trim();
                    String assignUCloudServerPortValue = binding.etAssignUcloudPlaybackServerPort.getText().toString().trim();
                    if (TextUtils.isEmpty(assignUCloudServerIpValue) || TextUtils.isEmpty(assignUCloudServerPortValue)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignUCloudServer = false;
                    } else {
                        GlobalConfiguration.sIsAssignUCloudServer = true;
                        GlobalConfiguration.sAssignUCloudServerIp = assignUCloudServerIpValue;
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
                // Combined guard: nothing happens while the override is off or when no Editable is
                // given, so the rest of the method runs only for live edits.
                if (!GlobalConfiguration.sIsAssignUCloudServer || s == null) {
                    return;
                }

                String assignUCloudServerIpValue = s.toString().trim();
                if (TextUtils.isEmpty(assignUCloudServerIpValue)) {
                    // Clearing the IP and then unchecking leaves sIsAssignUCloudServer false with
                    // an empty IP in memory.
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
                    // An empty port field stores 0 before the switch is turned off through its
                    // listener.
                    GlobalConfiguration.sAssignUCloudServerPort = 0;
                    binding.cbAssignUcloudPlaybackServerSwitch.setChecked(false);
                } else {
                    // A non-empty port replaces the stored one on each keystroke, for example "8"
                    // and then "80".
                    GlobalConfiguration.sAssignUCloudServerPort = Integer.parseInt(assignUCloudServerPortValue);
                }
            }
        });

    }

    /**
     * Cloud download host override, kept only in memory. It takes a single URL-style string.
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
                if (TextUtils.isEmpty(assignUCloudDownloadServerIpValue)) {
                    // Unlike the playback server, the download host global is not cleared when the
                    // field is emptied. The last non-empty host stays in memory and only the flag
                    // is reset, through the listener.
                    binding.cbAssignUcloudDownloadServerSwitch.setChecked(false);
                } else {
                    GlobalConfiguration.sAssignUCloudDownloadHost = assignUCloudDownloadServerIpValue;
                }
            }
        });

    }

    /**
     * The HS ad group has six fields. Only the server URL can turn the override off by being
     * emptied. The numeric and IP fields accept blanks and fall back to 0 or an empty string.
     * Every change while on is persisted as one combined record.
     */
    private void initHsAdServer() {
        // 划时广告接出组件设置
        binding.cbAssignHsAdServerSwitch.setChecked(GlobalConfiguration.sIsAssignAdServer);
        binding.etAssignHsAdServerHttp.setHint("例：http://www.server.example:80/path?param=");
        binding.etAssignHsAdServerHttp.setText(GlobalConfiguration.sAssignAdServerIp);
        // The three numeric ids and the system version id are ints, so String.valueOf shows unset
        // values as "0".
        binding.etAssignHsAdAppId.setText(String.valueOf(GlobalConfiguration.sAssignAdAppId));
        binding.etAssignHsAdVerId.setText(String.valueOf(GlobalConfiguration.sAssignAdVerId));
        binding.etAssignHsAdUserIp.setHint("例：8.8.8.8");
        binding.etAssignHsAdUserIp.setText(GlobalConfiguration.sAssignAdUserIp);
        binding.etAssignHsAppVerId.setText(String.valueOf(GlobalConfiguration.sAssignAppVerId));
        binding.etAssignHsAppSysVerId.setText(String.valueOf(GlobalConfiguration.sAssignAdSysVerId));
        binding.cbAssignHsAdServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String assignAdServerIp = binding.etAssignHsAdServerHttp.getText().toString().trim();
                    String assignAdAppId = binding.etAssignHsAdAppId.getText().toString().trim();
                    String assignAdVerId = binding.etAssignHsAdVerId.getText().toString().trim();
                    String assignAppVerId = binding.etAssignHsAppVerId.getText().toString().trim();
                    String assignAdUserIp = binding.etAssignHsAdUserIp.getText().toString().trim();
                    String assignAdSysVerId = binding.etAssignHsAppSysVerId.getText().toString().trim();
                    // Empty fields are allowed and fall back to defaults
                    GlobalConfiguration.sIsAssignAdServer = true;
                    // Each optional field maps to its value when present and to a blank default
                    // when empty. For example, an empty app id field stores 0, and an empty user
                    // IP stores an empty string.
                    if (!TextUtils.isEmpty(assignAdServerIp)) {
                        GlobalConfiguration.sAssignAdServerIp = assignAdServerIp;
                    } else {
                        GlobalConfiguration.sAssignAdServerIp = "";
                    }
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

                    // All six values plus the true flag are written in one SPUtil call, so the
                    // stored record stays self-consistent.
                    SPUtil.setAssignHsAdServer(mActivity, true, GlobalConfiguration.sAssignAdServerIp,
                            GlobalConfiguration.sAssignAdAppId, GlobalConfiguration.sAssignAdVerId,
                            GlobalConfiguration.sAssignAppVerId, GlobalConfiguration.sAssignAdUserIp, GlobalConfiguration.sAssignAdSysVerId);
                } else {
                    GlobalConfiguration.sIsAssignAdServer = false;
                    // Switching off stores zeros and empty strings, but the GlobalConfiguration
                    // fields keep their values, so the fields show them again next time.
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
                if (!GlobalConfiguration.sIsAssignAdServer || s == null) {
                    return;
                }

                String assignAdServerIpValue = s.toString().trim();
                // An emptied URL unchecks the switch, and that runs the listener's off branch,
                // which stores the blank record. Returning here keeps the record from being
                // overwritten with a true flag afterwards.
                if (TextUtils.isEmpty(assignAdServerIpValue)) {
                    binding.cbAssignHsAdServerSwitch.setChecked(false);
                    return;
                } else {
                    GlobalConfiguration.sAssignAdServerIp = assignAdServerIpValue;
                }
                // The whole record is written again on every accepted URL edit, using the current
                // values of all six fields.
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
                // A blank app id simply becomes 0 and the override stays on. Only the URL field
                // can turn it off.
                if (TextUtils.isEmpty(assignAdAppIpValue)) {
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
                    // Same fallback for the ad version id: blank becomes 0, and the record is
                    // persisted with the flag still true.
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
                    // A blank user IP is stored as an empty string and does not affect the switch.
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
                    // A blank app version id becomes 0 without turning the override off.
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
                // The local is named assignAppVerIdValue but feeds sAssignAdSysVerId, the system
                // version id behind the last field.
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

	/**
	 * Query-flow server override: a single URL, persisted through SPUtil, with an empty string
	 * stored whenever the override is off.
	 */
	private void initQueryFlowServer() {
		binding.cbAssignQueryFlowServerSwitch.setChecked(GlobalConfiguration.sIsAssignQueryFlowServer);
		binding.etAssignQueryFlowServer.setHint("例：http://www.vendor.example:80/path");
		binding.etAssignQueryFlowServer.setText(GlobalConfiguration.sAssignQueryFlowServer);
		binding.cbAssignQueryFlowServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignQueryFlowServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignQueryFlowServer = false;
						// The failure branch persists the disabled state directly, because the
						// nested uncheck does not call this listener again.
						SPUtil.setAssignQueryFlowServer(mActivity, false, "");
					} else {
						GlobalConfiguration.sIsAssignQueryFlowServer = true;
						GlobalConfiguration.sAssignQueryFlowServer = tempWebHost;
						SPUtil.setAssignQueryFlowServer(mActivity, true, GlobalConfiguration.sAssignQueryFlowServer);
					}
				} else {
					GlobalConfiguration.sIsAssignQueryFlowServer = false;
					SPUtil.setAssignQueryFlowServer(mActivity, false, "");
				}
			}
		});
		binding.etAssignQueryFlowServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Edits are ignored while the override is off. Nested null and empty checks
				// follow, instead of early returns.
				if (GlobalConfiguration.sIsAssignQueryFlowServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							// An empty field unchecks the switch, and the listener's off branch
							// stores false with an empty server.
							binding.cbAssignQueryFlowServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignQueryFlowServer = editedStr;
							// Each accepted edit is persisted along with the true flag.
							SPUtil.setAssignQueryFlowServer(mActivity, true, GlobalConfiguration.sAssignQueryFlowServer);
						}
					}
				}
			}
		});
	}

	/**
	 * The recharge-flow override uses the sIsAssign4GServer and sAssign4GServer globals and is
	 * persisted through setAssignRecharge4GFlowServer.
	 */
	private void initRechargeFlowServer() {
		binding.cbAssignRechargeFlowServerSwitch.setChecked(GlobalConfiguration.sIsAssign4GServer);
		binding.etAssignRechargeFlowServer.setHint("例：https://www.vendor.example/path?");
		binding.etAssignRechargeFlowServer.setText(GlobalConfiguration.sAssign4GServer);
		binding.cbAssignRechargeFlowServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignRechargeFlowServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssign4GServer = false;
						SPUtil.setAssignRecharge4GFlowServer(mActivity, false, "");
					} else {
						GlobalConfiguration.sIsAssign4GServer = true;
						GlobalConfiguration.sAssign4GServer = tempWebHost;
						SPUtil.setAssignRecharge4GFlowServer(mActivity, true, GlobalConfiguration.sAssign4GServer);
					}
				} else {
					GlobalConfiguration.sIsAssign4GServer = false;
					SPUtil.setAssignRecharge4GFlowServer(mActivity, false, "");
				}
			}
		});
		binding.etAssignRechargeFlowServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssign4GServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							binding.cbAssignRechargeFlowServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssign4GServer = editedStr;
							// Every accepted keystroke rewrites the stored recharge server with
							// the trimmed text.
							SPUtil.setAssignRecharge4GFlowServer(mActivity, true, GlobalConfiguration.sAssign4GServer);
						}
					}
				}
			}
		});
	}

	/**
	 * 4G type query override, kept only in memory. The switch and the field update the globals
	 * without any SPUtil call.
	 */
	private void initQuery4GTypeServer() {
		binding.cbAssignQuery4gTypeServerSwitch.setChecked(GlobalConfiguration.sIsAssignQuery4GTypeServer);
		binding.etAssignQuery4gTypeServer.setHint("例:http://www.vendor.example:80/path");
		binding.etAssignQuery4gTypeServer.setText(GlobalConfiguration.sAssignQuery4GTypeServer);
		binding.cbAssignQuery4gTypeServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignQuery4gTypeServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignQuery4GTypeServer = false;
					} else {
						GlobalConfiguration.sIsAssignQuery4GTypeServer = true;
						GlobalConfiguration.sAssignQuery4GTypeServer = tempWebHost;
					}
				} else {
					GlobalConfiguration.sIsAssignQuery4GTypeServer = false;
				}
			}
		});
		binding.etAssignQuery4gTypeServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssignQuery4GTypeServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							// Unchecking runs the listener's off branch, which resets only the
							// flag. The last non-empty server stays in the global.
							binding.cbAssignQuery4gTypeServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignQuery4GTypeServer = editedStr;
						}
					}
				}
			}
		});
	}

	/**
	 * Overseas 4G type query override, the same memory-only pattern as the domestic query above,
	 * with its own flag and server globals.
	 */
	private void initQueryOverseas4GTypeServer() {
		binding.cbAssignQueryOverseas4gTypeServerSwitch.setChecked(GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer);
		binding.etAssignQueryOverseas4gTypeServer.setHint("例:http://www.vendor.example:80/path");
		binding.etAssignQueryOverseas4gTypeServer.setText(GlobalConfiguration.sAssignQueryOverseas4GTypeServer);
		binding.cbAssignQueryOverseas4gTypeServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignQueryOverseas4gTypeServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer = false;
					} else {
						GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer = true;
						GlobalConfiguration.sAssignQueryOverseas4GTypeServer = tempWebHost;
					}
				} else {
					GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer = false;
				}
			}
		});
		binding.etAssignQueryOverseas4gTypeServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							binding.cbAssignQueryOverseas4gTypeServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignQueryOverseas4GTypeServer = editedStr;
						}
					}
				}
			}
		});
	}

	/**
	 * Unlock-card application override, also memory-only. The failure and off branches reset just
	 * the flag.
	 */
	private void initApplyForUnlockCardServer() {
		binding.cbAssignApplyForUnlockCardServerSwitch.setChecked(GlobalConfiguration.sIsAssignApplyForUnlockCardServer);
		binding.etAssignApplyForUnlockCardServer.setHint("例：https://www.vendor.example/path");
		binding.etAssignApplyForUnlockCardServer.setText(GlobalConfiguration.sAssignApplyForUnlockCardServer);
		binding.cbAssignApplyForUnlockCardServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignApplyForUnlockCardServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignApplyForUnlockCardServer = false;
					} else {
						GlobalConfiguration.sIsAssignApplyForUnlockCardServer = true;
						GlobalConfiguration.sAssignApplyForUnlockCardServer = tempWebHost;
					}
				} else {
					GlobalConfiguration.sIsAssignApplyForUnlockCardServer = false;
				}
			}
		});
		binding.etAssignApplyForUnlockCardServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssignApplyForUnlockCardServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							binding.cbAssignApplyForUnlockCardServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignApplyForUnlockCardServer = editedStr;
						}
					}
				}
			}
		});
	}

	/**
	 * Public, unlike most init methods, but it follows the same memory-only single-URL pattern for
	 * the overseas 4G monthly price server.
	 */
	public void initGetOversea4GMonthPriceServer() {
		binding.cbAssignGetOversea4gMonthPriceServerSwitch.setChecked(GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer);
		binding.etAssignGetOversea4gMonthPriceServer.setHint("例：https://www.vendor.example/path");
		binding.etAssignGetOversea4gMonthPriceServer.setText(GlobalConfiguration.sAssignGetOversea4gMonthPriceServer);
		binding.cbAssignGetOversea4gMonthPriceServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignGetOversea4gMonthPriceServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer = false;
					} else {
						GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer = true;
						GlobalConfiguration.sAssignGetOversea4gMonthPriceServer = tempWebHost;
					}
				} else {
					GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer = false;
				}
			}
		});
		binding.etAssignGetOversea4gMonthPriceServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							binding.cbAssignGetOversea4gMonthPriceServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignGetOversea4gMonthPriceServer = editedStr;
						}
					}
				}
			}
		});
	}

	/**
	 * Public, memory-only override for the 4G grid timeout server. It behaves like the other
	 * single-URL groups that do not persist.
	 */
	public void initGet4gGridTimeoutServer() {
		binding.cbAssignGet4gGridTimeoutServerSwitch.setChecked(GlobalConfiguration.sIsAssignGet4gGridTimeoutServer);
		binding.etAssignGet4gGridTimeoutServer.setHint("例：https://www.vendor.example/path");
		binding.etAssignGet4gGridTimeoutServer.setText(GlobalConfiguration.sAssignGet4gGridTimeoutServer);
		binding.cbAssignGet4gGridTimeoutServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					String tempWebHost = binding.etAssignGet4gGridTimeoutServer.getText().toString().trim();
					if (TextUtils.isEmpty(tempWebHost)) {
						mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
						buttonView.setEnabled(false);
						buttonView.setChecked(false);
						buttonView.setEnabled(true);
						GlobalConfiguration.sIsAssignGet4gGridTimeoutServer = false;
					} else {
						GlobalConfiguration.sIsAssignGet4gGridTimeoutServer = true;
						GlobalConfiguration.sAssignGet4gGridTimeoutServer = tempWebHost;
					}
				} else {
					GlobalConfiguration.sIsAssignGet4gGridTimeoutServer = false;
				}
			}
		});
		binding.etAssignGet4gGridTimeoutServer.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (GlobalConfiguration.sIsAssignGet4gGridTimeoutServer) {
					if (s != null) {
						String editedStr = s.toString().trim();
						if (TextUtils.isEmpty(editedStr)) {
							binding.cbAssignGet4gGridTimeoutServerSwitch.setChecked(false);
						} else {
							GlobalConfiguration.sAssignGet4gGridTimeoutServer = editedStr;
						}
					}
				}
			}
		});
	}

    /**
     * The alarm message override needs both a host and a port. Its listener persists after every
     * branch, so storage always reflects the flag this callback leaves behind.
     */
    private void initAlarmMsgServer() {

        binding.cbAssignAlarmMsgServerSwitch.setChecked(GlobalConfiguration.sIsAssignAlarmMessage);
        binding.etAssignAlarmMsgServer.setHint("例：www.camera-server.example");
        binding.etAssignAlarmMsgServer.setText(GlobalConfiguration.sAssignAlarmMessageIp);
        binding.etAssignAlarmMsgPort.setText(String.valueOf(GlobalConfiguration.sAssignAlarmMessagePort));
        binding.cbAssignAlarmMsgServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String serverIp = binding.etAssignAlarmMsgServer.getText().toString().trim();
                    String serverPort = binding.etAssignAlarmMsgPort.getText().toString().trim();

                    // Only emptiness is checked when enabling. A typed "0" port gets through here,
                    // while the port watcher below treats 0 as invalid.
                    if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignAlarmMessage = false;
                    } else {
                        GlobalConfiguration.sIsAssignAlarmMessage = true;
                        GlobalConfiguration.sAssignAlarmMessageIp = serverIp;
                        GlobalConfiguration.sAssignAlarmMessagePort = Integer.parseInt(serverPort);
                    }
                } else {
                    GlobalConfiguration.sIsAssignAlarmMessage = false;
                }
                // On the failure path the flag is false and the previous IP and port globals are
                // written unchanged. Storage ends up disabled without losing the old values.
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
                if (GlobalConfiguration.sIsAssignAlarmMessage) {
                    if (s != null) {
                        String serverIp = s.toString().trim();
                        if (TextUtils.isEmpty(serverIp)) {
                            // The IP is blanked before the uncheck, so the listener's persist call
                            // stores false with an empty IP.
                            GlobalConfiguration.sAssignAlarmMessageIp = "";
                            binding.cbAssignAlarmMsgServerSwitch.setChecked(false);
                        } else {
                            GlobalConfiguration.sAssignAlarmMessageIp = serverIp;

                            // The host is persisted only on non-empty edits. Empty edits reach
                            // storage through the listener instead.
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
                        // isEmpty is evaluated first, so parseInt only sees non-empty text.
                        // Example: "0" or an emptied field stores port 0 and turns the override
                        // off.
                        if ((TextUtils.isEmpty(serverPort)) || Integer.parseInt(serverPort) == 0) {
                            GlobalConfiguration.sAssignAlarmMessagePort = 0;
                            binding.cbAssignAlarmMsgServerSwitch.setChecked(false);
                        } else {
                            GlobalConfiguration.sAssignAlarmMessagePort = Integer.parseInt(serverPort);

                            // A valid port, for example "9000", is stored as 9000 and persisted
                            // along with the current IP and the true flag.
                            SPUtil.setAssignAlarmMessage(mActivity, GlobalConfiguration.sIsAssignAlarmMessage
                                    , GlobalConfiguration.sAssignAlarmMessageIp, GlobalConfiguration.sAssignAlarmMessagePort);
                        }
                    }
                }
            }
        });



        // The IoT alarm message override repeats the alarm message logic with its own IoT-specific
        // globals and SPUtil.setAssignIotAlarmMessage.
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
                // As in the non-IoT block, persistence runs after every branch and carries
                // whatever IP and port the globals hold.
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
                        // An empty or zero IoT alarm port resets the stored port to 0 and turns
                        // the switch off, which persists through the listener.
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
     * Covers two overrides: the alarm picture server, given as an IP plus a port, and the
     * delete-alarm-picture host, given as a single string. Each is persisted by its own SPUtil
     * setter after every switch change.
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
                // Runs after both the success and the failure branch, so a rejected enable still
                // writes false with the previous IP and port.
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
                            // An emptied picture server IP is blanked in memory. The listener that
                            // setChecked fires then persists the disabled state with that empty
                            // IP.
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
                        // The empty or zero port rule is the same as for the alarm message ports.
                        // For example, "0" turns the override off.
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



        // The delete-alarm-picture host is one URL-style string with no port field. Only emptiness
        // is validated.
        binding.cbAssignDeleteAlarmPicServerSwitch.setChecked(GlobalConfiguration.sIsAssignDeleteAlarmPicHost);
        binding.etAssignDeleteAlarmPicServerHost.setHint("例：http://www.camera-server.example");
        binding.etAssignDeleteAlarmPicServerHost.setText(GlobalConfiguration.sAssignDeleteAlarmPicHost);
        binding.cbAssignDeleteAlarmPicServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String serverHost = binding.etAssignDeleteAlarmPicServerHost.getText().toString().trim();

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
                // Called after every branch, so storage follows the flag this callback sets, along
                // with the current host string.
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
                if (GlobalConfiguration.sIsAssignDeleteAlarmPicHost) {
                    if (s != null) {
                        String serverIp = s.toString().trim();
                        if (TextUtils.isEmpty(serverIp)) {
                            // Blanking the host and unchecking leaves both memory and storage with
                            // an empty host and a false flag.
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

    /**
     * Two OTA overrides: device OTA progress query and IoT device OTA. Their watchers have no flag
     * check, so edits are stored even while the switch is off.
     */
    private void initOtaServer() {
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
                        button.setEnabled(false);
                        button.setChecked(false);
                        button.setEnabled(true);
                        sIsAssignDevOTAProgressQueryServer = false;
                    }
                } else {
                    sIsAssignDevOTAProgressQueryServer = false;
                }
                // Storage is updated after every switch change, success or failure, with the
                // current flag and server text.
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
                // The watcher only needs an Editable. It deliberately ignores the switch state, so
                // typing while off still updates and stores the server.
                if (null == s) {
                    return;
                }
                String assignDevOtaProgressQueryServerAddr = s.toString().trim();
                if (TextUtils.isEmpty(assignDevOtaProgressQueryServerAddr)) {
                    sAssignDevOTAProgressQueryServer = "";
                    // When the switch is already off, this setChecked(false) changes nothing and
                    // fires no listener. The persist call below still stores the blanked server.
                    binding.cbAssignDevOtaProgressQueryServerSwitch.setChecked(false);
                }else {
                    sAssignDevOTAProgressQueryServer = assignDevOtaProgressQueryServerAddr;
                }
                // Every edit reaches storage together with whatever value the flag has at that
                // moment.
                SPUtil.setAssignDevOtaProgressQuery(mActivity, sIsAssignDevOTAProgressQueryServer, sAssignDevOTAProgressQueryServer);
            }
        });

        // The IoT device OTA override follows the same ungated-watcher pattern, persisted through
        // setAssignIotDevOta.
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
                if (TextUtils.isEmpty(assignDevOtaServerAddr)) {
                    sAssignIotDevOTAServer = "";
                    // Emptying the field turns the switch off if it was on. The listener then
                    // stores the disabled state, and this watcher stores it once more.
                    binding.cbAssignIotDevOtaServerSwitch.setChecked(false);
                }else {
                    sAssignIotDevOTAServer = assignDevOtaServerAddr;
                }
                SPUtil.setAssignIotDevOta(mActivity, sIsAssignIotDevOTAServer, sAssignIotDevOTAServer);
            }
        });
    }

    /**
     * Account cancellation page override, kept only in memory. Its watcher is not gated by the
     * flag, so the global follows the field even while the switch is off.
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
                    // Blanking the global before unchecking keeps an empty value in memory after
                    // the override turns off.
                    sAssignCancelAccountServer = "";
                    binding.cbAssignCancelAccountServerSwitch.setChecked(false);
                }else {
                    sAssignCancelAccountServer = assignCancelAccountServerAddr;
                }
            }
        });
    }

    /**
     * The app rating override is persisted. The failure branch stores the disabled state and
     * returns instead of using an else branch.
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
                        SPUtil.setAssignAppRatingServer(mActivity, false, "");
                        // The early return skips the enable code below, so the flag stays false
                        // after the failure branch.
                        return;
                    }

                    sIsAssignAppRatingServer = true;
                    sAssignAppRatingServer = assignAppRatingServerAddr;
                    // Storage receives the trimmed server text with the true flag.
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
                // The flag is checked before null, so edits made while the override is off never
                // reach the global or storage.
                if (!sIsAssignAppRatingServer) {
                    return;
                }
                if (null == s) {
                    return;
                }
                String assignAppRatingServerAddr = s.toString().trim();
                if (TextUtils.isEmpty(assignAppRatingServerAddr)) {
                    // Uncheck from a watcher runs the listener's off branch, which stores false
                    // with an empty server. The return prevents a stale write afterwards.
                    binding.cbAssignAppRatingServerSwitch.setChecked(false);
                    return;
                }

                sAssignAppRatingServer = assignAppRatingServerAddr;
                SPUtil.setAssignAppRatingServer(mActivity, true, sAssignAppRatingServer);
            }
        });
    }

    /**
     * The get-control override needs a server URL and a numeric ad app id. A separate switch
     * controls whether requests to it carry a customized HTTP header, and that switch has no field
     * to validate.
     */
    private void initGetControlServer() {
        binding.cbAssignGetControlServerSwitch.setChecked(sIsAssignGetControlServer);
        binding.etAssignGetControlServer.setHint("例：http://www.server.example:80/path");
        binding.etAssignGetControlServer.setText(sAssignGetControlServer);
        binding.etAssignGetControlServerAdAppId.setText(String.valueOf(sAssignGetControlAdAppId));
        binding.cbAssignGetControlServerSwitch.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    String assignGetControlServerAddr = binding.etAssignGetControlServer.getText().toString().trim();
                    String assignGetControlAdAppId = binding.etAssignGetControlServerAdAppId.getText().toString().trim();
                    // Both fields must be non-empty to enable. The app id is then parsed to an
                    // int. A "0" id gets through here but is rejected by its watcher.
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
                // Persisted after every branch with the server, the ad app id and the flag this
                // callback leaves.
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
                if (!sIsAssignGetControlServer) {
                    return;
                }
                if (null == s) {
                    return;
                }
                String assignGetControlServerAddr = s.toString().trim();
                if (TextUtils.isEmpty(assignGetControlServerAddr)) {
                    // The server is blanked first, so the listener fired by the uncheck persists
                    // an empty server with the flag off.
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
                if (!sIsAssignGetControlServer) {
                    return;
                }
                if (null == s) {
                    return;
                }
                String assignGetControlAdAppId = s.toString().trim();
                // Both empty text and a value that parses to 0 turn the override off. For example,
                // clearing "12" to "1" keeps it on with id 1, and clearing further to "" stores 0
                // and unchecks.
                if (TextUtils.isEmpty(assignGetControlAdAppId) || (Integer.parseInt(assignGetControlAdAppId) == 0)) {
                    sAssignGetControlAdAppId = 0;
                    binding.cbAssignGetControlServerSwitch.setChecked(false);
                    return;
                }
                sAssignGetControlAdAppId = Integer.parseInt(assignGetControlAdAppId);
                // Each valid id edit is stored together with the current server and the true flag.
                SPUtil.setAssignGetControlServer(mActivity, sIsAssignGetControlServer, sAssignGetControlServer, sAssignGetControlAdAppId);
            }
        });

        // This switch has no validation and no paired field. Its state is copied to the global and
        // stored on every toggle.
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
     * Event report override: the listener persists after every branch, while the watcher persists
     * only non-empty edits.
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
                // Runs for success, failure and switch-off alike, so storage carries the flag this
                // callback settled on.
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
                if (!sIsAssignEventReportServer) {
                    return;
                }
                if (null == s) {
                    return;
                }
                String assignEventReportServerAddr = s.toString().trim();
                if (TextUtils.isEmpty(assignEventReportServerAddr)) {
                    // An emptied field blanks the global and turns the switch off. The listener's
                    // persist then stores false with that empty server.
                    sAssignEventReportServer = "";
                    binding.cbAssignEventReportServerSwitch.setChecked(false);
                }else {
                    sAssignEventReportServer = assignEventReportServerAddr;
                    // Only non-empty edits are stored here, always with a true flag, since this
                    // point is reached only while the override is on.
                    SPUtil.setAssignEventReportServer(mActivity, true, sAssignEventReportServer);
                }
            }
        });
    }

    /**
     * Preview report base URL override, with no hint. After every accepted change the preview
     * report upload is reconfigured through PreviewReportManager, so the new base URL or its
     * removal is applied without reopening the screen.
     */
    private void initPreviewReportServer() {
        binding.cbAssignPreviewReportServerSwitch.setChecked(GlobalConfiguration.sIsAssignPreviewReportBaseUrl);
        binding.etAssignPreviewReportServer.setText(GlobalConfiguration.sAssignPreviewReportBaseUrl);
        binding.cbAssignPreviewReportServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String preferredServer = binding.etAssignPreviewReportServer.getText().toString().trim();
                    if (TextUtils.isEmpty(preferredServer)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        // Returning leaves sIsAssignPreviewReportBaseUrl as it was, which is false
                        // when the user was turning the switch on. Nothing is persisted and the
                        // upload is not reconfigured.
                        return;
                    }
                    // The URL global changes only on a successful enable. Switching off keeps it,
                    // so it is stored below alongside the false flag.
                    GlobalConfiguration.sAssignPreviewReportBaseUrl = preferredServer;
                }
                GlobalConfiguration.sIsAssignPreviewReportBaseUrl = isChecked;
                SPUtil.setAssignPreviewReportServer(mActivity, isChecked, GlobalConfiguration.sAssignPreviewReportBaseUrl);
                // Runs on both enable and disable, so the upload setup is rebuilt whichever way
                // the switch moved, after the globals and storage are updated.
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
                if (s == null) {
                    return;
                }
                String preferredServer = s.toString().trim();
                // The URL global follows the field even while the override is off. This differs
                // from most groups, where off-state edits are ignored until the next enable.
                GlobalConfiguration.sAssignPreviewReportBaseUrl = preferredServer;
                // An empty URL only forces the switch off when the override is on. The listener
                // then persists and reconfigures, so this watcher returns without doing either.
                if (TextUtils.isEmpty(preferredServer) && GlobalConfiguration.sIsAssignPreviewReportBaseUrl) {
                    binding.cbAssignPreviewReportServerSwitch.setChecked(false);
                    return;
                }
                // Reached for any non-empty edit, or for an empty edit while off. Storage records
                // the current flag with the typed URL.
                SPUtil.setAssignPreviewReportServer(mActivity, GlobalConfiguration.sIsAssignPreviewReportBaseUrl, preferredServer);
                if (GlobalConfiguration.sIsAssignPreviewReportBaseUrl) {
                    // Reconfiguring only while on keeps edits made with the switch off from
                    // touching the live upload setup.
                    PreviewReportManager.getInstance().configureAppHttpUpload();
                }
            }
        });
    }

    /**
     * EMQ report override, made of a server URL and an API key. Unlike the other groups, enabling
     * checks the URL shape as well as emptiness, and one watcher shared by both fields funnels
     * every edit into saveEmqReportServer.
     */
    private void initEmqReportServer() {
        binding.cbAssignEmqReportServerSwitch.setChecked(GlobalConfiguration.sIsAssignEmqReportServer);
        binding.etAssignEmqReportServer.setText(GlobalConfiguration.sAssignEmqReportServer);
        binding.etAssignEmqReportApiKey.setText(GlobalConfiguration.sAssignEmqReportApiKey);
        binding.cbAssignEmqReportServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String server = binding.etAssignEmqReportServer.getText().toString().trim();
            String apiKey = binding.etAssignEmqReportApiKey.getText().toString().trim();
            // The text is parsed even when the switch is being turned off. In that case the result
            // goes unused, because the condition below requires isChecked.
            Uri uri = Uri.parse(server);
            // Enable rule: the API key is non-empty, the parsed URI has a host, and its scheme is
            // http or https in any case. For example, a bare host name with no scheme parses with
            // no host and is rejected, while an https URL with a host and a non-empty key passes.
            if (isChecked && (TextUtils.isEmpty(apiKey)
                    || TextUtils.isEmpty(uri.getHost())
                    || (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())))) {
                mActivity.showToast(getString(R.string.developer_assign_emq_report_input_tips), Toast.LENGTH_SHORT);
                // Called inside this listener, so CompoundButton does not call it again. The
                // return leaves the flag unchanged, which is false when the user was enabling.
                buttonView.setChecked(false);
                return;
            }
            // Reached for a switch-off and for a valid enable. saveEmqReportServer then reads both
            // fields and persists.
            GlobalConfiguration.sIsAssignEmqReportServer = isChecked;
            saveEmqReportServer();
        });
        // One watcher instance serves both fields, since either edit leads to the same full save.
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
        binding.etAssignEmqReportServer.addTextChangedListener(watcher);
        binding.etAssignEmqReportApiKey.addTextChangedListener(watcher);
    }

    /**
     * Unlike the enable check, this only requires both values to be non-empty. It does not
     * re-check the scheme or host while the override stays on.
     */
    private void saveEmqReportServer() {
        // Both globals are refreshed from the fields on every call, whether or not the override is
        // on, so memory always mirrors the text.
        GlobalConfiguration.sAssignEmqReportServer = binding.etAssignEmqReportServer.getText().toString().trim();
        GlobalConfiguration.sAssignEmqReportApiKey = binding.etAssignEmqReportApiKey.getText().toString().trim();
        if (GlobalConfiguration.sIsAssignEmqReportServer
                && (TextUtils.isEmpty(GlobalConfiguration.sAssignEmqReportServer)
                || TextUtils.isEmpty(GlobalConfiguration.sAssignEmqReportApiKey))) {
            // Unchecking runs the switch listener with false, which sets the flag false and calls
            // this method again. That second call skips this branch and persists the disabled
            // state, so this call can simply return.
            binding.cbAssignEmqReportServerSwitch.setChecked(false);
            return;
        }
        // Reached when the override is off, or when it is on with both values present. Storage
        // receives the flag together with both texts.
        SPUtil.setAssignEmqReportServer(mActivity, GlobalConfiguration.sIsAssignEmqReportServer,
                GlobalConfiguration.sAssignEmqReportServer, GlobalConfiguration.sAssignEmqReportApiKey);
    }

    /**
     * IoT device model info query override, persisted by the listener after every branch and by
     * the watcher on each non-empty edit.
     */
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
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsAssignIotDevModelServer = false;
                    }
                } else {
                    GlobalConfiguration.sIsAssignIotDevModelServer = false;
                }
                // Storage follows the flag this callback settles on, together with the current
                // server text.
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
                if (GlobalConfiguration.sIsAssignIotDevModelServer && s != null) {
                    String ps = s.toString().trim();
                    if (TextUtils.isEmpty(ps)) {
                        // Blanking the server and unchecking leaves storage with false and an
                        // empty server once the listener persists.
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

    /**
     * Instruction server override, the same persisted single-URL pattern written as a lambda
     * listener.
     */
    private void initInstructionServer() {
        binding.cbAssignInstructionServerSwitch.setChecked(GlobalConfiguration.sIsAssignInstructionServer);
        binding.etAssignInstructionServer.setHint("例：http://manual.vendor.example:8003");
        binding.etAssignInstructionServer.setText(GlobalConfiguration.sAssignInstructionServer);
        binding.cbAssignInstructionServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String iotDevProductKey = binding.etAssignInstructionServer.getText().toString().trim();
                if (!TextUtils.isEmpty(iotDevProductKey)) {
                    GlobalConfiguration.sIsAssignInstructionServer = true;
                    GlobalConfiguration.sAssignInstructionServer = iotDevProductKey;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    GlobalConfiguration.sIsAssignInstructionServer = false;
                }
            } else {
                GlobalConfiguration.sIsAssignInstructionServer = false;
            }
            // Persists the final flag and server after each branch, including the rejected enable.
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
                if (GlobalConfiguration.sIsAssignInstructionServer && s != null) {
                    String ps = s.toString().trim();
                    if (TextUtils.isEmpty(ps)) {
                        GlobalConfiguration.sAssignInstructionServer = "";
                        // An emptied field resets the server global before the uncheck, so the
                        // disabled state is stored with an empty value.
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
     * MQ IoT device online status query override, kept only in memory. Neither the listener nor
     * the watcher calls SPUtil.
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
                if (GlobalConfiguration.sIsAssignIotDevOnlineServer && s != null) {
                    String ps = s.toString().trim();
                    if (TextUtils.isEmpty(ps)) {
                        // Blanking and unchecking leaves the override off with an empty server,
                        // for this process only.
                        GlobalConfiguration.sAssignIotDevOnlineServer = "";
                        binding.cbAssignMqIotDevOnlineStatusQueryServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignIotDevOnlineServer = ps;
                    }
                }
            }
        });
    }

    /**
     * IM server override, persisted after every switch change and on every accepted edit.
     */
    private void initImServer() {
        binding.cbAssignImServerSwitch.setChecked(GlobalConfiguration.sIsAssignImServer);
        binding.etAssignImServer.setHint("例：https://im.vendor.example");
        binding.etAssignImServer.setText(GlobalConfiguration.sAssignImServer);
        binding.cbAssignImServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String iotDevProductKey = binding.etAssignImServer.getText().toString().trim();
                if (!TextUtils.isEmpty(iotDevProductKey)) {
                    GlobalConfiguration.sIsAssignImServer = true;
                    GlobalConfiguration.sAssignImServer = iotDevProductKey;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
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
                if (GlobalConfiguration.sIsAssignImServer && s != null) {
                    String ps = s.toString().trim();
                    // When the trimmed text is empty the global is blanked and the switch is
                    // turned off. The listener then stores the disabled state.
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

    /**
     * Authorization guide server override, the same persisted single-URL pattern as the IM server.
     */
    private void initAuthorizeGuideServer() {
        binding.cbAssignAuthorizeGuideServerSwitch.setChecked(GlobalConfiguration.sIsAssignAuthorizeGuideServer);
        binding.etAssignAuthorizeGuideServer.setHint("例：http://promo.partner.example:8181");
        binding.etAssignAuthorizeGuideServer.setText(GlobalConfiguration.sAssignAuthorizeGuideServer);

        binding.cbAssignAuthorizeGuideServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String iotDevProductKey = binding.etAssignAuthorizeGuideServer.getText().toString().trim();
                if (!TextUtils.isEmpty(iotDevProductKey)) {
                    GlobalConfiguration.sIsAssignAuthorizeGuideServer = true;
                    GlobalConfiguration.sAssignAuthorizeGuideServer = iotDevProductKey;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    GlobalConfiguration.sIsAssignAuthorizeGuideServer = false;
                }
            } else {
                GlobalConfiguration.sIsAssignAuthorizeGuideServer = false;
            }
            // Storage receives the flag and server after each branch, so a rejected enable stores
            // false.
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
                if (GlobalConfiguration.sIsAssignAuthorizeGuideServer && s != null) {
                    String ps = s.toString().trim();
                    if (TextUtils.isEmpty(ps)) {
                        GlobalConfiguration.sAssignAuthorizeGuideServer = "";
                        // The uncheck fires the lambda listener with false, which persists the
                        // disabled state with the server just blanked.
                        binding.cbAssignAuthorizeGuideServerSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignAuthorizeGuideServer = ps;
                        SPUtil.setAssignAuthorizeGuideServer(mActivity, true, GlobalConfiguration.sAssignAuthorizeGuideServer);
                    }
                }
            }
        });
    }

    /**
     * Empty because bindClickId registers no ids. Every interaction on this screen goes through
     * checked-change or text listeners.
     */
    @Override
    protected void onClicked(View view) {

    }

    /**
     * S3 storage server override, persisted by the lambda listener after every branch and by the
     * watcher on non-empty edits.
     */
    private void initS3Server() {
        binding.cbAssignS3ServerSwitch.setChecked(sIsAssignS3Server);
        binding.etAssignS3Server.setHint("例：http://www.storage.example:80");
        binding.etAssignS3Server.setText(sAssignS3Server);
        binding.cbAssignS3ServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String s3Server = binding.etAssignS3Server.getText().toString().trim();
                if (!TextUtils.isEmpty(s3Server)) {
                    sAssignS3Server = s3Server;
                    sIsAssignS3Server = true;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    sIsAssignS3Server = false;
                }
            } else {
                sIsAssignS3Server = false;
            }
            // Writes the final flag and the current sAssignS3Server after each branch. After a
            // rejected enable that is false plus the previous server.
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
                if (!sIsAssignS3Server || s == null) {
                    return;
                }
                String s3Server = s.toString().trim();
                if (TextUtils.isEmpty(s3Server)) {
                     // The global is blanked and the switch turned off, and the listener's persist
                     // stores that empty state.
                     sAssignS3Server = "";
                     binding.cbAssignS3ServerSwitch.setChecked(false);
                } else {
                    sAssignS3Server = s3Server;
                    SPUtil.setAssignS3Server(mActivity, true, sAssignS3Server);
                }
            }
        });
    }

    /**
     * App log upload server override, kept only in memory. Neither the listener nor the watcher
     * persists it.
     */
    private void initAPPLogUploadServer() {
        binding.cbAppLogUploadServerSwitch.setChecked(sIsAssignUploadLogServer);
        binding.etAppLogUploadServer.setHint("例：http://log.example:12357");
        binding.etAppLogUploadServer.setText(sAssignUploadLogServer);
        binding.cbAppLogUploadServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String uploadLogServer = binding.etAppLogUploadServer.getText().toString().trim();
                if (!TextUtils.isEmpty(uploadLogServer)) {
                    sAssignUploadLogServer = uploadLogServer;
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
                if (!sIsAssignUploadLogServer || s == null) {
                    return;
                }
                String uploadLogServer = s.toString().trim();
                if (TextUtils.isEmpty(uploadLogServer)) {
                    // Blanking and unchecking leaves sIsAssignUploadLogServer false with an empty
                    // server for this process.
                    sAssignUploadLogServer = "";
                    binding.cbAppLogUploadServerSwitch.setChecked(false);
                } else {
                    sAssignUploadLogServer = uploadLogServer;
                }
            }
        });
    }

    /**
     * MQSL replacement: the switch copies the two raw, untrimmed field texts into the replaced and
     * replacement globals and then logs the user out through the host activity. Editing either
     * field turns the switch off, which also runs the listener.
     */
    public void initReplaceMqsl() {
        binding.cbAssignReplaceMqslSwitch.setChecked(sIsReplaceMQSL);
        binding.cbAssignReplaceMqslSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle, on or off, goes through the same steps. The flag follows the
                // switch, both texts are captured, and logout runs in both directions.
                sIsReplaceMQSL = isChecked;
                // The text is read without trim, unlike the other groups, so leading or trailing
                // spaces are kept in the global.
                mReplacedMQSL = binding.etAssignReplacedMqsl.getText().toString();
                mReplaceMQSL = binding.etAssignReplaceMqsl.getText().toString();
                // Logout follows every change of this switch. Turning it on or off, including the
                // forced uncheck from the watchers, ends the current session.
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
                // Any edit, even one character, turns the switch off. If it was on, the listener
                // fires, saves the texts and logs out. If it was already off, nothing changes.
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
                // Same rule for the second field: editing either value requires the switch to be
                // turned on again before the new pair is used.
                binding.cbAssignReplaceMqslSwitch.setChecked(false);
            }
        });
    }

    /**
     * Ad log upload server override, kept only in memory, with the usual validate-on-enable and
     * gated watcher.
     */
    private void initAdLogUploadServer() {
        binding.cbAssignAdLogUploadServerSwitch.setChecked(sIsAssignAdLogUploadServer);
        binding.etAssignAdLogUploadServer.setHint("例：http://www.adlog.example:80");
        binding.etAssignAdLogUploadServer.setText(sAssignAdLogUploadServer);
        binding.cbAssignAdLogUploadServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String adLogUploadServer = binding.etAssignAdLogUploadServer.getText().toString().trim();
                if (!TextUtils.isEmpty(adLogUploadServer)) {
                    sAssignAdLogUploadServer = adLogUploadServer;
                    sIsAssignAdLogUploadServer = true;
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    sIsAssignAdLogUploadServer = false;
                }
            } else {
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
                String adLogUploadServer = s.toString().trim();
                if (TextUtils.isEmpty(adLogUploadServer)) {
                    // An emptied field blanks the global and turns the override off through the
                    // listener.
                    sAssignAdLogUploadServer = "";
                    binding.cbAssignAdLogUploadServerSwitch.setChecked(false);
                } else {
                    sAssignAdLogUploadServer = adLogUploadServer;
                }
            }
        });
    }

    /**
     * Fixed socket IP override. It stores into mSpecifyIp and sIsOpenSpecifyIp through the
     * wildcard static import of GlobalConfiguration and is kept only in memory.
     */
    private void initSpecifyIp() {
        binding.cbAssignSpecifySocketIp.setChecked(sIsOpenSpecifyIp);
        binding.etSpecifySocketIp.setHint("例：203.0.113.10");
        binding.etSpecifySocketIp.setText(mSpecifyIp);
        binding.cbAssignSpecifySocketIp.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String specifyIp = binding.etSpecifySocketIp.getText().toString().trim();
                if (!TextUtils.isEmpty(specifyIp)) {
                    // The IP text is stored as typed after trimming. No format check is made here.
                    mSpecifyIp = specifyIp;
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
                if (!sIsOpenSpecifyIp || s == null) {
                    return;
                }
                String specifyIp = s.toString().trim();
                if (TextUtils.isEmpty(specifyIp)) {
                    // Blanking mSpecifyIp and unchecking leaves the override off with an empty IP.
                    mSpecifyIp = "";
                    binding.cbAssignSpecifySocketIp.setChecked(false);
                } else {
                    mSpecifyIp = specifyIp;
                }
            }
        });
    }

    /**
     * Two switches that may never both be on. Checking one clears the other, and the other's own
     * listener then updates its flag.
     */
    private void initCascadeTestSwitch() {
        // 默认互斥
        if (sIsDisDeliverIpToCreate && sIsConnectDeviceIp) {
            // If both flags arrive true, sIsConnectDeviceIp is the one cleared, so
            // sIsDisDeliverIpToCreate wins before the switches are drawn.
            sIsConnectDeviceIp = false;
        }
        binding.cbDisDeliverIpToCreate.setChecked(sIsDisDeliverIpToCreate);
        binding.cbConnectDeviceIp.setChecked(sIsConnectDeviceIp);
        // No validation or persistence: the flag follows the switch directly in memory.
        binding.cbDisDeliverIpToCreate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sIsDisDeliverIpToCreate = isChecked;
            if (isChecked && binding.cbConnectDeviceIp.isChecked()) {
                // This setChecked targets a different button, whose listener is not broadcasting,
                // so it fires and sets sIsConnectDeviceIp to false.
                binding.cbConnectDeviceIp.setChecked(false);
            }
        });
        binding.cbConnectDeviceIp.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sIsConnectDeviceIp = isChecked;
            if (isChecked && binding.cbDisDeliverIpToCreate.isChecked()) {
                // Symmetric case: turning on the device IP option clears the other switch, and its
                // listener resets sIsDisDeliverIpToCreate.
                binding.cbDisDeliverIpToCreate.setChecked(false);
            }
        });
    }

    /**
     * Message center server override. It is persisted on every change, including by the watcher
     * when the field empties, not only through the listener.
     */
    private void initMessageCenterServer() {
        binding.cbMessageCenterServerSwitch.setChecked(sIsAssignMessageCenterServer);
        binding.etMessageCenterServer.setHint("例：https://msg.example:8443");
        binding.etMessageCenterServer.setText(sAssignMessageCenterServer);
        binding.cbMessageCenterServerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String messageCenterServer = binding.etMessageCenterServer.getText().toString().trim();
                if (!TextUtils.isEmpty(messageCenterServer)) {
                    sAssignMessageCenterServer = messageCenterServer;
                    sIsAssignMessageCenterServer = true;
                    // A successful enable stores the trimmed server with a true flag.
                    SPUtil.setMessageCenterServer(mActivity, true, messageCenterServer);
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    sIsAssignMessageCenterServer = false;
                    // A rejected enable stores the disabled state right here, since the nested
                    // uncheck does not call this lambda again.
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
                String messageCenterServer = s.toString().trim();
                if (TextUtils.isEmpty(messageCenterServer)) {
                    sAssignMessageCenterServer = "";
                    binding.cbMessageCenterServerSwitch.setChecked(false);
                    // Stored here even though the uncheck just above also runs the listener's off
                    // branch, which writes the same disabled state.
                    SPUtil.setMessageCenterServer(mActivity, false, "");
                } else {
                    sAssignMessageCenterServer = messageCenterServer;
                    // Every accepted edit rewrites storage with the new server and a true flag.
                    SPUtil.setMessageCenterServer(mActivity, true, messageCenterServer);
                }
            }
        });
    }

    /**
     * 4G live server override, built like the preview report group: the URL global follows the
     * field whatever the switch state, and the flag changes only after validation.
     */
    private void initGet4gLiveServer() {
        binding.cbGet4gLiveSwitch.setChecked(sIsAssignGet4gLiveServer);
        binding.etGet4gLiveServer.setText(sAssignGet4gLiveServerUrl);
        binding.cbGet4gLiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String liveServerUrl = binding.etGet4gLiveServer.getText().toString().trim();
                    if (TextUtils.isEmpty(liveServerUrl)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        // Returning leaves sIsAssignGet4gLiveServer untouched, so a rejected
                        // enable stores nothing and the flag stays off.
                        return;
                    }
                    sAssignGet4gLiveServerUrl = liveServerUrl;
                }
                // Reached for a switch-off and for a valid enable. The flag mirrors isChecked and
                // storage gets the current URL, which switching off keeps.
                sIsAssignGet4gLiveServer = isChecked;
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
                String liveServerUrl = s.toString().trim();
                // The global takes the typed URL on every edit, even while the override is off.
                sAssignGet4gLiveServerUrl = liveServerUrl;
                if (TextUtils.isEmpty(liveServerUrl) && sIsAssignGet4gLiveServer) {
                    // An empty URL forces the switch off only while the override is on. The
                    // listener then persists false, so the else branch is skipped.
                    binding.cbGet4gLiveSwitch.setChecked(false);
                } else {
                    // Stores the current flag with the typed URL. This also covers empty text
                    // while off, so an empty URL can be stored with a false flag.
                    SPUtil.setAssignGet4gLiveServer(mActivity, sIsAssignGet4gLiveServer, liveServerUrl);
                }
            }
        });
    }
}
