/*
 * Adds a 4G device by showing a QR code on the phone for the device to scan, and then waits for
 * the server to confirm the binding. The flow moves from the guide page to the QR page. If no
 * country code has been chosen yet, the country dialog runs first and then getBindToken. The token
 * request replies to handleMessage with what 35, and a success caches the token and draws the QR
 * code at full brightness. When the user says they heard the device's prompt, queryBindStatus
 * starts the activity's polling thread, and its reply (what 34) leads to the nickname, pre-record
 * or secure-link screen, or to the bind-fail screen. The cached token and the country code are
 * kept across returns to the guide page, and the country code is reset when the fragment is
 * destroyed while the activity flag is set.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.QRContentUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDevice4gDevScanBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.AddDeviceDevScanQrNotHearSuccessDialog;
import com.ralnoto.v380pro.ui.AddDeviceDevScanQrTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.QRCodeUtils;
import com.ralnoto.v380pro.utils.ToastUtils;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;

/**
 * 添加4g设备的 扫码添加
 */
public class AddDevice4gDevScanFragment extends BaseFragment<FragmentAddDevice4gDevScanBinding> {
    private static final String TAG = "AddDevice4gDevScanFragment";

    /**
     * Host activity, set in onAttach; it runs the token request and the bind polling, owns the
     * dialogs and holds the country code.
     */
    private AddDeviceActivity mActivity;

    //生成二维码用的扫码TOKEN
    private String mBindToken = null;

    //配置4g设备码表二维码前要显示的 保持常开手机 定位 提示
    private AddDeviceDevScanQrTipsDialog mDevScanQrCodeTipsDialog = null;

    //听不到提示音的弹窗
    private AddDeviceDevScanQrNotHearSuccessDialog mNotHearSuccessVoiceDialog = null;

    private int mDeviceId;

    public static AddDevice4gDevScanFragment newInstance() {
        return new AddDevice4gDevScanFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        // While this flag stays true, onDestroy resets the chosen country code to -1, so the next
        // time the flow is entered showQrPage asks for the country again.
        mActivity.needClearCountryCodeAfterFragmentDestroy = true;

        showGuidePage();
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.feedback().i(TAG, "AddDevice4gDevScanFragment onBackPressed");
        // Back is handled in layers. An enlarged QR code is shrunk first. Otherwise the QR page
        // returns to the guide page with brightness restored. Otherwise the fragment leaves by
        // popping the back stack, or by finishing the activity when the stack is empty. It always
        // returns true.
        if (binding.clQrCodeMax.getVisibility() == View.VISIBLE) {
            scaleQr(false);
        } else if (binding.svQrPage.getVisibility() == View.VISIBLE) {
            // Undoes the brightness of 255 that showQrCode sets.
            mActivity.setAppScreenBrightness(mActivity.getScreenBrightness());
            showGuidePage();
        } else {
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mActivity.needClearCountryCodeAfterFragmentDestroy) {
            // -1 is the "not chosen" value that showQrPage tests before fetching a token.
            mActivity.mIntCountryCode = -1;
        }
    }

    @Override
    protected int[] bindClickId() {
        return  new int[]{
                R.id.btn_left_common_top_bar,
                R.id.tv_guide_next,
                R.id.iv_qr_code,
                R.id.iv_qr_code_max,
                R.id.tv_qr_not_hear_success_voice,
                R.id.tv_qr_hear_success_voice
        };
    }

    @Override
    protected void onClicked(View v) {
        LogUtil.feedback().d(TAG, "onClicked() called with: view = [" + v + "]");
        int viewId = v.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            mActivity.onBackPressed();
        } else if (viewId == R.id.tv_guide_next) {
            showQrPage();
        } else if (viewId == R.id.iv_qr_code) {
            scaleQr(true);
        } else if (viewId == R.id.iv_qr_code_max) {
            scaleQr(false);
        } else if (viewId == R.id.tv_qr_not_hear_success_voice) {
            showNotHearSuccessVoiceDialog();
        } else if (viewId == R.id.tv_qr_hear_success_voice) {
            // The entry fields of the 4G report info are recorded before polling starts, so the
            // success or failure path reports them together with its result.
            EventReportManager.getInstance().getDevice4GReportInfo().denter = 5;
            EventReportManager.getInstance().getDevice4GReportInfo().dver = 2;
            queryBindStatus();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.feedback().i(TAG, "AddDevice4gDevScanFragment handleMessage msg.what = " + msg.what);
        // what 35 carries the token result from startGetBindToken; what 34 carries a bind result,
        // either from the polling thread or the failure message that queryBindStatus posts itself.
        if (msg.what == 35) {
            dealWithGetBindTokenResult(msg);
        } else if (msg.what == 34) {
            dealWithQueryBindResult(msg);
        }
    }

    private void showGuidePage() {
        LogUtil.feedback().i(TAG, "AddDevice4gDevScanFragment showGuidePage");
        binding.svQrPage.setVisibility(View.GONE);
        binding.llGuidePage.setVisibility(View.VISIBLE);
    }

    private void showQrPage() {
        LogUtil.feedback().i(TAG, "AddDevice4gDevScanFragment showQrPage mActivity.mIntCountryCode = " + mActivity.mIntCountryCode);
        binding.llGuidePage.setVisibility(View.GONE);
        binding.svQrPage.setVisibility(View.VISIBLE);

        //如果没选择过国家 就选择一次
        if (mActivity.mIntCountryCode == -1) {
            // The token is fetched only after the user picks a country, through this callback.
            mActivity.showCountrySelectDialog(new Runnable() {
                @Override
                public void run() {
                    getBindToken();
                }
            });
        } else {
            if (GlobalConfiguration.sIsBetaMode) {
                // In beta mode the current country code is shown as a toast before the token is
                // fetched.
                ToastUtils.showToast(mActivity, "国家码" + mActivity.mIntCountryCode, Toast.LENGTH_SHORT);
            }
            getBindToken();
        }
    }

    //获取服务器的扫码token
    private void getBindToken() {
        LogUtil.feedback().i(TAG, "AddDevice4gDevScanFragment getBindToken");
        // The token is requested only while nothing is cached; later visits to the QR page reuse
        // it and just redraw the code. Cancelling the loading dialog stops the request.
        if (TextUtils.isEmpty(mBindToken)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    mActivity.stopGetBindToken();
                }
            });

            LogUtil.feedback().d(TAG, "getBindToken mBindToken is empty startGetBindToken called");
            mActivity.startGetBindToken(mBaseFragmentHandler);
        } else {
            showQrCode();
        }
    }

    private void dealWithGetBindTokenResult(Message msg) {
        mActivity.dismissLoadingDialog();
        // arg2 12 counts as success, with the token in obj. Any other value leaves mBindToken
        // empty, so the next tap on "next" requests it again.
        if (msg.arg2 == 12) {
            mBindToken = (String) msg.obj;
            showQrCode();
        } else {
            mActivity.showToast(R.string.str_network_error);
        }
    }

    private void showQrCode() {
        LogUtil.feedback().i(TAG, "AddDevice4gDevScanFragment showQrCode");
        // Brightness is raised to 255 while the code is shown; onBackPressed and queryBindStatus
        // put it back to the screen's own level.
        mActivity.setAppScreenBrightness(255);

        // The QR content is built from the token alone, with 0 and empty strings for the other
        // fields.
        String strQRCode = QRContentUtils.generateConfigNetQRContent(0, "", "",
                mBindToken);
        Bitmap bitmap = QRCodeUtils.generateQrCodeBitmap(mActivity, strQRCode, null, false);
        // The small and the enlarged image views share one bitmap; if generation returns null,
        // both keep whatever they showed before.
        if (bitmap != null) {
            binding.ivQrCode.setImageBitmap(bitmap);
            binding.ivQrCodeMax.setImageBitmap(bitmap);
        }

        showDevScanQrCodeTipsDialog();
    }

    private void showDevScanQrCodeTipsDialog() {
        LogUtil.feedback().i(TAG, "AddDevice4gDevScanFragment showDevScanQrCodeTipsDialog");
        //显示弹窗
        if (mDevScanQrCodeTipsDialog == null) {
            // The dialog is created lazily on the first call and reused on later calls.
            mDevScanQrCodeTipsDialog = new AddDeviceDevScanQrTipsDialog(mActivity);
        }
        mDevScanQrCodeTipsDialog.show();
    }

    private void scaleQr(boolean max) {
        LogUtil.d(TAG, "scaleQr() called with: enlarge = [" + max + "]");
        //设置二维码是否放大
        if (max) {
            // The keep-screen-on flag is set only while the enlarged code is visible and is
            // cleared when it shrinks.
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止手机休眠和不亮屏
            //放大
            binding.clQrCodeMax.setVisibility(View.VISIBLE);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            binding.clQrCodeMax.setVisibility(View.GONE);
        }
    }

    private void showNotHearSuccessVoiceDialog() {
        LogUtil.feedback().i(TAG, "AddDevice4gDevScanFragment showNotHearSuccessVoiceDialog");
        if (mNotHearSuccessVoiceDialog == null) {
            mNotHearSuccessVoiceDialog = new AddDeviceDevScanQrNotHearSuccessDialog(mActivity);
        }
        mNotHearSuccessVoiceDialog.show();
    }

    private void queryBindStatus() {
        LogUtil.feedback().i(TAG, "AddDevice4gDevScanFragment queryBindStatus");
        mActivity.setAppScreenBrightness(mActivity.getScreenBrightness());
        // With no token, a failure message (arg1 11, arg2 11) is posted through the same handler,
        // so dealWithQueryBindResult takes the failure path and reports dberr 404.
        if (TextUtils.isEmpty(mBindToken)) {
            Message msg = mBaseFragmentHandler.obtainMessage();
            msg.what = 34;
            msg.arg1 = 11;
            msg.arg2 = 11;
            msg.obj = null;
            mBaseFragmentHandler.sendMessage(msg);
        } else {
            mActivity.showLoadDialog(false, false, BaseActivity.getDarkModeStatus(mActivity), getString(R.string.device_binding),
                    true, new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mActivity.stopBindStatusQueryThread();
                        }
                    });
            // Polling uses the token, mDeviceId, 90000L and this fragment's handler; cancelling
            // the loading dialog stops the thread.
            mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 90000L,
                    mBaseFragmentHandler);
        }
    }

    private void dealWithQueryBindResult(Message msg) {
        LogUtil.feedback().i(TAG, "dealWithQueryBindResult() called with: msg = [" + msg + "]");
        if (mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
        // arg1 10 is success and 11 is failure; any other value only dismisses the loading dialog.
        switch (msg.arg1) {
            case 10:
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();
                    mActivity.showToastNew(R.string.bind_success, new int[]{R.drawable.icon_success_nor_20});
                }

                DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                if (deviceInfo == null) {
                    // A success without a DeviceInfo ends after the toast, with no navigation.
                    return;
                }
                // A device is added only when it is on the new platform type or above and sAPPMode
                // is 1; otherwise only the success toast is shown.
                if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (GlobalDefines.sAPPMode != 1) {
                        return;
                    }
                    // The bound device is added to the device manager, the LAN entry with the same
                    // id is removed, and the report fields are marked as success.
                    DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(deviceInfo);
                    DeviceManager.getInstance().deleteLanDevice(deviceInfo.getnDevID());
                    EventReportManager.getInstance().getDevice4GReportInfo().did = deviceInfo.getnDevID();
                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                    EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 0;
                    //如果绑定成功 即以扫码添加的方式成功添加了一个设备，则这一次添加就成功了 dbres 置为0
                    EventReportManager.getInstance().getDevice4GReportInfo().dbres = 0;
                    EventReportManager.getInstance().getDevice4GReportInfo().dberr = -1;
                    // With pver 5 or above and the skip flag set, the nickname screen opens
                    // directly, or the pre-record screen when preRecordService is above 0.
                    // Otherwise the secure-link screen opens. Both routes get the same argument
                    // keys.
                    if (deviceInfo.getPver() >= 5 && GlobalConfiguration.sIsSkipSecureLinkFragment) {
                        Bundle args = new Bundle();
                        args.putBoolean("KEY_REFRESH_LIST", true);
                        args.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                        args.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", deviceInfo.getPver());
                        args.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                        args.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                        args.putBoolean("KEY_NEW_ADD_DEVICE", true);
                        args.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);

                        Fragment fragment = NewDeviceSetNicknameFragment.newInstance();
                        LogUtil.feedback().d(TAG, "goToSetNickname() called mActivity.preRecordService = " + mActivity.preRecordService);
                        if (mActivity.preRecordService > 0) {
                            fragment = new ReceiveUcloudPreRecordFragment();
                        }
                        fragment.setArguments(args);

                        mActivity.addFragmentToBackStack(fragment);
                    } else {
                        Bundle args = new Bundle();
                        args.putBoolean("KEY_REFRESH_LIST", true);
                        args.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                        args.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", deviceInfo.getPver());
                        args.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                        args.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                        args.putBoolean("KEY_NEW_ADD_DEVICE", true);
                        args.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);

                        AddDeviceSecureLinkFragment fragment = AddDeviceSecureLinkFragment.newInstance();
                        fragment.setArguments(args);

                        mActivity.addFragmentToBackStack(fragment);
                    }
                }

                break;

            case 11:
                // A failure message resource of 0 falls back to the generic bind_fail string.
                int bindFailMsgRes = 0;
                if (mActivity != null) {
                    bindFailMsgRes = mActivity.getBindStatusQueryFailureMessageRes();
                }
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();

                    EventReportManager.getInstance().getDevice4GReportInfo().dbres = 1;
                    // Mapping of arg2 to dberr: 11 becomes 404; -1, -2 and -3 become 405; any
                    // other value such as 7 is kept as 7.
                    if (msg.arg2 == 11) {
                        EventReportManager.getInstance().getDevice4GReportInfo().dberr = 404;
                    } else {
                        EventReportManager.getInstance().getDevice4GReportInfo().dberr = msg.arg2 == -1 ||
                                msg.arg2 == -2 || msg.arg2 == -3 ? 405 : msg.arg2;
                    }
                    LogUtil.d(TAG, "18 report4GDeviceAddition Device4GReportInfo = " + EventReportManager.getInstance().getDevice4GReportInfo());
                    // The report is sent here on failure; the success path only fills in its
                    // fields.
                    EventReportManager.getInstance().report4GDeviceAddition(mActivity);

                    mActivity.showToastNew(bindFailMsgRes == 0 ? R.string.bind_fail : bindFailMsgRes, new int[]{R.drawable.icon_delete_lose_nor_20});

                    // Pushes the bind-fail screen, which swallows the back key, so the user must
                    // choose rebind or back-home there.
                    mActivity.addFragmentToBackStack(AddDevice4gBindFailFragment.newInstance());
                }
                break;
        }
    }
}
