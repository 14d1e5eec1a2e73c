package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.text.TextUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMediaPlayerBinding;
import com.ralnoto.v380pro.fragments.LivePlayerFragment;
import com.ralnoto.v380pro.fragments.ReplayCloudFragment;
import com.ralnoto.v380pro.fragments.ReplaySDCardFragment;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.ui.ActivateAiAlertDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {
    public DeviceInfo mDeviceInfo;//设备信息
    private boolean isBatchOperation = false;

    public static long sConnectTimeOutValue = 45 * 1000L;
    private ActivateAiAlertDialog mAiAlarmServiceActivateDialog;
    private LivePlayerFragment mLivePlayerFragment;
    private ReplaySDCardFragment mReplaySDCardFragment;
    private ReplayCloudFragment mReplayCloudFragment;
    /****************************************激活云空间服务部分**************************************/
    private boolean mIsGetDiskID = false;
    private DeviceInfo mBindDeviceInfo;//临时存储去sdk查询所需的参数
    private int mDiskServiceID;//临时存储云服务id

    /**
     * Routes the binding status from the status query. mIsUnKnowStatus tells the two callers
     * apart: when it is true, the query is a re-check after an activation attempt. Each branch
     * that sees it set clears it first, so one re-check is handled only once.
     */
    private void handleDeviceBindingStatus(int deviceBindingStatus) {
        switch (deviceBindingStatus) {
            case 1000:
                // A re-check that still finds the device unbound means activation failed. Without
                // the flag, 1000 starts binding instead.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i("MediaPlayerActivity", "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    if (isBatchOperation) {
                        batchOperation(6);
                    } else {
                        showToast(getResources().getString(R.string.str_package_activation_failure), 0);
                    }
                } else {
                    //新平台设备直接预绑定
                    if (mBindDeviceInfo != null && mBindDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        LogUtil.i("MediaPlayerActivity", "run:步骤1通过 -> handleMessage  -> 新平台设备直接预绑定");
                        if (GlobalDefines.isSupportNewCloudStorage()) {
                            startNewBindDevice();
                        } else {
                            startBindDevice();
                        }
                    } else {
                        LogUtil.i("MediaPlayerActivity", "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID");
                        // 99999 is the argument for the ability query; the retry paths for opty 2
                        // and for error 1031 pass the same value.
                        startGetToken(99999);
                    }
                }
                break;
            // On a re-check, bound to the cloud disk means activation succeeded; on a first check
            // it only tells the user the device is already bound.
            case 1002:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i("MediaPlayerActivity", "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        handleActivatedSuccessful();
                    }
                } else {
                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        showToast(getResources().getString(R.string.str_device_binding_type_ucloud), 0);
                    }
                }
                break;
            // 1003 and 1001 give the same result whether or not this is a re-check; the flag is
            // only cleared.
            case 1003:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i("MediaPlayerActivity", "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    showToast(getResources().getString(R.string.str_device_binding_type_oss), 0);
                }
                break;
            case 1001:
                if (mIsUnKnowStatus) {//未知状态（设备绑定状态不为绑定云存服务或绑定ucloud）
                    mIsUnKnowStatus = false;
                }
                if (isBatchOperation) {
                    batchOperation(1);
                } else {
                    showToast(getResources().getString(R.string.device_had_bound_other), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 401 goes to token recovery; 37003 is reported as unsupported; every other code counts as a
     * network failure.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 401://请求token 401
                handleToken401();
                break;
            case 37003:
                if (isBatchOperation) {
                    batchOperation(4);
                } else {
                    showToast(getString(R.string.str_device_bind_service_fail_not_support), 0);
                }
                break;
            default:
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    showToast(getResources().getString(R.string.str_network_error), 0);
                }
                break;
        }
    }

    /**
     * Any code but 1001 clears both support flags, so the next handleGetTokenSuccessful takes its
     * "version not supported" branch.
     */
    private void handleOtherException(int errorCode) {
        switch (errorCode) {
            case 1001:
                return;
            default:
                if (CloudServiceHelper._nIsSupportInternationPay) {
                    CloudServiceHelper._nIsSupportInternationPay = false;
                }
                if (CloudServiceHelper._nIsSupportUCloud) {
                    CloudServiceHelper._nIsSupportUCloud = false;
                }
                break;
        }
    }

    private int mReGetCount;
    private boolean mIsLoginHandleError;
    private boolean mIsUnKnowStatus;

    /**
     * Retries at most three times while mReGetCount is below 3, and only for opty 2, 4 and 5. Any
     * other opty gives up at once and resets the counter. After the third retry the error code
     * picks the message.
     */
    private void handleLoginHandleError(int errorCode, int opty) {
        LogUtil.e("MediaPlayerActivity", "run: handleLoginHandleError -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2://云空间服务 -查询ABILITY
                    startGetToken(99999);
                    break;
                case 4://云空间服务 -查询diskid
                    // The disk id query passes the service id negated, which sets it apart from
                    // the positive ability-query argument.
                    startGetToken(-mDiskServiceID);
                    break;
                case 5://云空间服务 -查询设备绑定 服务ID
                    startBindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), 0);
                    break;
            }
        } else {
            switch (errorCode) {
                case 4100:
                    showToast(getString(R.string.str_notice_result_verifyfailed), 0);
                    break;
                case 4097:
                case 4098:
                case 4099:
                    showToast(getString(R.string.str_alert_connect_tips), 0);
                    break;
                case -260:
                case 4101:
                    showToast(getString(R.string.str_notice_result_user_no_exist), 0);
                    break;
                case 4103:
                    showToast(getString(R.string.str_notice_result_old_version), 0);
                    break;
                case -261:
                case 4102:
                    showToast(getString(R.string.str_notice_result_pwd_error), 0);
                    break;
                case -277:
                default:
                    showToast(getString(R.string.str_notice_result_neterror), 0);
                    break;
            }
        }
    }

    /**
     * Same retry rule as handleLoginHandleError, but each outcome ends in a batchOperation code
     * instead of a toast.
     */
    private void handleLoginHandleErrorBatch(int errorCode, int opty) {
        LogUtil.e("MediaPlayerActivity", "run: handleLoginHandleErrorBatch -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2://云空间服务 -查询ABILITY
                    startGetToken(99999);
                    break;
                case 4://云空间服务 -查询diskid
                    startGetToken(-mDiskServiceID);
                    break;
                case 5://云空间服务 -查询设备绑定 服务ID
                    startBindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    batchOperation(6);
                    break;
            }
        } else {
            switch (errorCode) {
                case -261:
                case 4102:
                    batchOperation(2);
                    break;
                case 4103:
                    batchOperation(4);
                    break;
                default:
                    batchOperation(6);
                    break;
            }
        }
    }

    /**
     * The two support flags are read once and then cleared after the next step starts, so every
     * token result must set them again.
     */
    private void handleGetTokenSuccessful() {
        if (CloudServiceHelper._nIsSupportUCloud) {
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            // mIsGetDiskID picks between the two token rounds: after the disk id round the device
            // is activated; otherwise pre-binding starts.
            if (mIsGetDiskID) {//获取diskid完成后 马上执行绑定
                LogUtil.i("MediaPlayerActivity", "步骤4通过 -> 步骤5激活");
                mIsGetDiskID = false;
                startBindDeviceActive();
            } else {
                LogUtil.i("MediaPlayerActivity", "步骤2通过 -> 步骤3预绑定操作");
                if (GlobalDefines.isSupportNewCloudStorage()) {
                    startNewBindDevice();
                } else {
                    startBindDevice();
                }
            }
            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            LogUtil.i("MediaPlayerActivity", "run: handleGetTokenSuccessful -> 版本不支持");
            if (isBatchOperation) {
                batchOperation(4);
            } else {
                showToast(getString(R.string.str_cloud_service_version_judgment), 0);
            }
        }
    }

    /**
     * Non-batch handling of result 2001. Only 1031 retries, up to three times, and repeats
     * whichever token round was running, as chosen by mIsGetDiskID.
     */
    private void handleGetTokenErrorCode2001(int errorCode) {
        switch (errorCode) {
            case 1011://用户名或密码错误
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), 0);
                break;
            case 1100:
                showToast(getString(R.string.device_had_bound_other), 0);
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1031:
                LogUtil.e("MediaPlayerActivity", "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    // The counter is reset on give-up so a later attempt starts with three fresh
                    // retries.
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), 0);
                }
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
        }
    }

    /**
     * Batch version of the 2001 handling. The batchOperation codes match the toasts of the
     * non-batch version: 2 for bad credentials, 1 for bound to another account, 3 for another user
     * binding, 6 for everything else.
     */
    private void handleGetTokenErrorCode2001Batch(int errorCode) {
        switch (errorCode) {
            case 1011://用户名或密码错误
            case 1012:
                batchOperation(2);
                break;
            case 1100:
                batchOperation(1);
                break;
            case 1031:
                LogUtil.e("MediaPlayerActivity", "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    batchOperation(6);
                }
                break;
            case 1103:
                batchOperation(3);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    /**
     * -11 and -12 retry like 1031, but they also set mIsLoginHandleError while retrying. An
     * unlisted code is shown as "bound to another account", not as a network error.
     */
    private void handleGetTokenErrorCode2002(int errorCode) {
        switch (errorCode) {
            case -12:
            case -11:
                LogUtil.i("MediaPlayerActivity", "errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), 0);
                }
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1100:
                showToast(getString(R.string.device_had_bound_other), 0);
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            default:
                showToast(getString(R.string.device_had_bound_other), 0);
                break;
        }
    }

    private void handleGetTokenErrorCode2002Batch(int errorCode) {
        switch (errorCode) {
            case -12:
            case -11:
                LogUtil.i("MediaPlayerActivity", "errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    mIsLoginHandleError = false;
                    batchOperation(6);
                }
                break;
            case 1100:
                batchOperation(1);
                break;
            case 1103:
                batchOperation(3);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    /**
     * A code of 0 here is reported as another user binding the device, not as success.
     */
    private void handleGetTokenDefault(int errorCode) {
        switch (errorCode) {
            case 2002:
                showToast(getString(R.string.str_device_bind_service_fail), 0);
                break;
            case -100://设备端不支持多云服务，绑定可能会失败
                showToast(getString(R.string.str_device_bind_service_fail_not_support), 0);
                break;
            case 0:
                showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            case 1011://用户名或密码错误
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), 0);
                break;
            default:
                showToast(getString(R.string.str_device_bind_service_fail), 0);
                break;
        }
    }

    private void handleGetTokenDefaultBatch(int errorCode) {
        switch (errorCode) {
            case -100://设备端不支持多云服务，绑定可能会失败
                batchOperation(4);
                break;
            case 0:
                batchOperation(3);
                break;
            case 1011://用户名或密码错误
            case 1012:
                batchOperation(2);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    /**
     * The flag must be set before the query so that handleDeviceBindingStatus reads the answer as
     * the result of an activation.
     */
    private void checkActivateStatus() {
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    private void handleActivateErrorCode(int errorCode) {
        switch (errorCode) {
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1104://没有保存云服务卡包信息
                showToast(getString(R.string.str_cloud_packege_info_not_exist), 0);
                break;
            case 1105://云服务地区不支持
                showToast(getString(R.string.str_ucloud_bind_area_not_support), 0);
                break;
            default:
                //绑定设备出现网络错误
                sendCheckActivateStatusMsg();
                break;
        }
    }

    private void handleActivateErrorCodeBatch(int errorCode) {
        switch (errorCode) {
            // In batch mode 1101 also re-queries the status, while the non-batch path only shows a
            // toast.
            case 1101:
                sendCheckActivateStatusMsg();
                break;
            case 1104://没有保存云服务卡包信息
                batchOperation(5);
                break;
            default:
                //绑定设备出现网络错误
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * The blocking dialog is shown only for a single device; batch runs post the delayed message
     * without it.
     */
    private void sendCheckActivateStatusMsg() {
        LogUtil.i("MediaPlayerActivity", "run: sendCheckActivateStatusMsg");
        if (!isBatchOperation) {
            showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        }
        // 10秒后再查询激活状态
        mBaseActivityHandler.sendEmptyMessageDelayed(4, 10000L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("MediaPlayerActivity", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Results are forwarded only to the live fragment and only while its tab is selected;
        // other tabs drop them.
        if (isLiveTabSelected()) {
            if (mLivePlayerFragment != null) {
                mLivePlayerFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The beta override is used as is. The stored preference is in seconds, e.g. 30 gives 30000
     * ms. A zero or negative value falls back to 45000 ms.
     */
    private void initConnectTimeOutValue() {
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedConnectTimeOutValue) {
            sConnectTimeOutValue = GlobalConfiguration.sCustomizedConnectTimeOutValue;
        } else {
            int connectTimeOut = SPUtil.getAppSharePreferences(this).getInt("KEY_CONNECT_TIME_OUT_VALUE", 45);
            sConnectTimeOutValue = (connectTimeOut > 0 ? connectTimeOut * 1000L : 45000L);
        }
        LogUtil.d("MediaPlayerActivity", "initConnectTimeOutValue sConnectTimeOutValue = " + sConnectTimeOutValue);
    }

    /**
     * 显示ai标签Toast提示
     * */
    public void showAiTagToast(int tagType) {
        // 0 is what getFilterTagType returns for an unknown tag, so unknown tags show nothing.
        // Values above 7 fall through the switch silently too.
        if (tagType == 0) return;
        LogUtil.d("MediaPlayerActivity", "showAiTagToast() tagType = " + tagType);
        switch (tagType) {
            case 1:
                showToast(R.string.str_ai_tag_tips_person, new int[]{0});
                break;
            case 2:
                showToast(R.string.str_ai_tag_tips_pet, new int[]{0});
                break;
            case 3:
                showToast(R.string.str_ai_tag_tips_vehicle, new int[]{0});
                break;
            case 4:
                showToast(R.string.str_ai_tag_tips_package, new int[]{0});
                break;
            case 5:
                showToast(R.string.str_ai_tag_tips_fire, new int[]{0});
                break;
            case 6:
                showToast(R.string.str_ai_tag_tips_smoke, new int[]{0});
                break;
            case 7:
                showToast(R.string.str_ai_tag_tips_license, new int[]{0});
                break;
        }
    }

    /**
     * 将ai检测类型转成int
     * */
    public int getFilterTagType(String tag) {
        int ret = 0;
        switch (tag) {
            case "person":
                ret = 1;
                break;
            case "pet":
                ret = 2;
                break;
            case "vehicle":
                ret = 3;
                break;
            case "package":
                ret = 4;
                break;
            case "fire":
                ret = 5;
                break;
            case "smoke":
                ret = 6;
                break;
            case "license":
                ret = 7;
                break;
        }
        return ret;
    }

    /**
     * 获取ai标签时间段的标题
     * */
    public String getAITagPeriodTitle(long timestamp) {
        // Groups tags by the hour of the timestamp, e.g. a time at 14:37 gives "14:00".
        String hh = DatetimeUtils.formatTimestampToDate("HH", timestamp);
        return hh + ":00";
    }

    /**
     * 获取ai标签时间段的索引
     * */
    public int getPeriodIndex(long timestamp) {
        // Returns the hour 0–23 as the period index, e.g. "09" parses to 9. -1 is returned when no
        // hour could be formatted.
        String hh = DatetimeUtils.formatTimestampToDate("HH", timestamp);
        if (TextUtils.isEmpty(hh)) {
            return -1;
        } else {
            return Integer.parseInt(hh);
        }
    }

    /**
     * 显示ai告警服务弹窗
     * */
    public void showAiAlarmServiceTipsDialog(int deviceID, int freeAltEventVD, int fromEnter, AiObject aiObject, boolean isEventRecordSDCard) {
        // A free-event device always gets the free offer first. Otherwise penny 20 with renew 10
        // or 20 picks the penny dialogs, and every other case falls back to the plain activation
        // dialog.
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlarmServiceTipsDialog() freeAiEventDevice = " + freeAltEventVD + ", deviceID = " + deviceID);
        if (freeAltEventVD == 1) {
            showReceiveFreeAiAlertDialog(deviceID);
        } else {
            if (aiObject != null && aiObject.getPenny() == 20) {
                if (aiObject.getRenew() == 10) {
                    showAiAlertServicePennyActiveDialog(deviceID, aiObject, 28, isEventRecordSDCard);
                    return;
                }
                if (aiObject.getRenew() == 20) {
                    showAiAlertServicePennyRenewDialog(deviceID, aiObject, 28, isEventRecordSDCard);
                    return;
                }
            }
            showAiAlarmServiceActivateDialog(fromEnter);
        }
    }

    /**
     * 显示ai告警服务激活窗口
     * */
    public void showAiAlarmServiceActivateDialog(int fromEnter) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlarmServiceActivateDialog() fromEnter = " + fromEnter);
        // Only one instance is created and reused; a second call while it is showing does nothing.
        if (mAiAlarmServiceActivateDialog != null && mAiAlarmServiceActivateDialog.isShowing()) return;
        if(mAiAlarmServiceActivateDialog == null){
            mAiAlarmServiceActivateDialog = new ActivateAiAlertDialog(this, new ActivateAiAlertDialog.OnBtnClickListener() {
                @Override
                public void onClickActivation(ActivateAiAlertDialog dialog) {
                    dialog.dismiss();
                    // Replay is marked as stopped by the user before leaving for payment.
                    // Whichever replay fragment matches the selected tab must exist here.
                    if (isReplayTabSelected()) {
                        if (isReplaySDCardTabSelected()) {
                            mReplaySDCardFragment.setIsClickStop(true);
                        } else {
                            mReplayCloudFragment.setIsClickStop(true);
                        }
                    }
                    // The entry point is stored globally before the payment link is requested.
                    GlobalDefines.sFromEnter = fromEnter;
                    startGetH5PayLinkAi(mDeviceInfo);
                }
            });
        }
        mAiAlarmServiceActivateDialog.show();
    }

    /**
     * ai告警服务激活弹窗是否在显示
     * */
    public boolean isAiAlarmServiceActivateDialogShowing() {
        return mAiAlarmServiceActivateDialog != null && mAiAlarmServiceActivateDialog.isShowing();
    }
}
