package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.widget.Toast;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Drives the cloud-storage binding steps for a device and turns each server or login result into
 * either a toast (single device) or a batchOperation result code (batch mode). Every handler comes
 * in both forms, and a change to one mapping usually belongs in its pair too.
 */
public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {

    private HomePageActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private int mDiskServiceID;
    /**
     * When true, results go to batchOperation instead of toasts. Codes as paired with the
     * single-mode toasts: 0 bound or activated, 1 bound elsewhere, 2 bad credentials, 3 another
     * user is binding, 4 not supported, 6 any other failure.
     */
    private boolean isBatchOperation = false;
    /**
     * Set while a token or activation retry is in flight after a login or -11/-12 error, and
     * cleared when the retries give up or the step is not retryable.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * Shared retry counter for token and login retries. Below 3 a retry is started, so at most
     * three retries happen before the error is reported. A token success resets it to 0.
     */
    private int mReGetCount;
    /**
     * True while the token request is for the activation step. The token is then fetched with the
     * negated mDiskServiceID instead of 99999, and success leads to startBindDeviceActive rather
     * than startBindDevice.
     */
    private boolean mIsGetDiskID;
    /**
     * Set when a binding-status query should confirm an activation result. Each of codes 1000 to
     * 1003 clears it so the next query takes the normal path. Any other code leaves it set.
     */
    private boolean mIsUnKnowStatus;

    /**
     * Codes 1000 to 1003 are handled. Any other status code does nothing, not even logging beyond
     * the first line.
     */
    private void handleDeviceBindingStatus(int statusCode) {
        LogUtil.d("NewCloudStorageFragment", "handleDeviceBindingStatus statusCode = " + statusCode);
        switch (statusCode) {
            case 1000: {
                // A status of 1000 while confirming an activation means the activation did not
                // take effect. It is reported as a failure and the normal pre-bind flow is not
                // started.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.e("NewCloudStorageFragment", "步骤6 查询设备绑定状态 handleDeviceBindingStatus 绑定失败");
                    if (isBatchOperation) {
                        batchOperation(6);
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                    }
                    break;
                }

                // A null mDeviceInfo takes the old-platform path.
                if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    LogUtil.i("NewCloudStorageFragment", "步骤1通过 handleDeviceBindingStatus 新平台设备直接预绑定");
                    startBindDevice();
                } else {
                    LogUtil.i("NewCloudStorageFragment", "步骤1通过 handleDeviceBindingStatus 旧平台进行下一步getAbility，传假的ServiceID");
                    // 99999 is a placeholder service ID for old-platform devices
                    startGetToken(99999);
                }
                break;
            }
            case 1001: {
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                if (isBatchOperation) {
                    batchOperation(1);
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1002: {
                // 1002 while confirming is the activation success. Outside confirmation the same
                // code only reports that the device is already on this cloud type, and batch mode
                // still counts it as result 0.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i("NewCloudStorageFragment", "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");

                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        handleActivatedSuccessful();
                    }
                    break;
                }
                if (isBatchOperation) {
                    batchOperation(0);
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1003: {
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i("NewCloudStorageFragment", "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                }
                break;
            }
        }
    }

    private void handleErrorCode(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleErrorCode errorCode = " + errorCode);
        switch (errorCode) {
            case 37003: {
                if (isBatchOperation) {
                    batchOperation(4);
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                }
                break;
            }
            // 401 goes to the activity's token handling in both modes. No batchOperation result is
            // sent for it.
            case 401: {
                mActivity.handleToken401();
                break;
            }
            default: {
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    binding.svCurrentDeviceLayout.setVisibility(View.GONE);
                    networkFailLayout();
                }
                break;
            }
        }
    }

    private void handleOtherException(int arg1) {
        LogUtil.d("NewCloudStorageFragment", "handleOtherException arg1 = " + arg1);
        switch (arg1) {
            // 1001 keeps the static support flags. Any other code clears both, so a following
            // token success reports the version as unsupported.
            case 1001:
                break;
            default: {
                if (CloudServiceHelper._nIsSupportInternationPay) {
                    CloudServiceHelper._nIsSupportInternationPay = false;
                }
                if (CloudServiceHelper._nIsSupportUCloud) {
                    CloudServiceHelper._nIsSupportUCloud = false;
                }
                break;
            }
        }
    }

    /**
     * opty picks the step to repeat: 2 is the pre-bind token (99999), 4 is the activation token
     * (negated disk ID), 5 is activation itself. Any other opty is not retried and resets the
     * counter.
     */
    private void handleLoginHandleError(int errorCode, int opty) {
        LogUtil.e("NewCloudStorageFragment", "run: handleLoginHandleError -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        // Once three retries are used up, errorCode only chooses which message to show.
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2:
                    startGetToken(99999);
                    break;
                case 4:
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:
                    startBindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            switch (errorCode) {
                case -260: {
                    mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                }
                case -277: {
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                }
                case -261:
                case 4102: {
                    mActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                }
                case 4101: {
                    mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                }
                case 4103: {
                    mActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                }
                case 4100: {
                    mActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                }
                case 4097:
                case 4098:
                case 4099: {
                    mActivity.showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                }
                default: {
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                }
            }
        }
    }

    private void handleLoginHandleErrorBatch(int errorCode, int opty) {
        LogUtil.e("NewCloudStorageFragment", "run: handleLoginHandleErrorBatch -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        // Batch counterpart of handleLoginHandleError. When retries are used up, only credential
        // errors (-261, 4102) and 4103 get their own result codes. Everything else is 6.
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2:
                    startGetToken(99999);
                    break;
                case 4:
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:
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
                case 4102: {
                    batchOperation(2);
                    break;
                }
                case 4103: {
                    batchOperation(4);
                    break;
                }
                default:
                    batchOperation(6);
                    break;
            }
        }
    }

    private void handleGetTokenSuccessful() {
        // The flags are cleared only after the next step has been started. A later success
        // callback without freshly set flags therefore falls into the unsupported branch.
        if (CloudServiceHelper._nIsSupportUCloud) {
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            if (mIsGetDiskID) {
                LogUtil.i("NewCloudStorageFragment", "步骤4通过 -> 步骤5激活");
                // Cleared before activation starts, so a token fetched after this point is for the
                // pre-bind step again.
                mIsGetDiskID = false;
                startBindDeviceActive();
            } else {
                LogUtil.i("NewCloudStorageFragment", "步骤2通过 -> 步骤3预绑定操作");
                startBindDevice();
            }

            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            LogUtil.e("NewCloudStorageFragment", "handleGetTokenSuccessful 版本不支持!!!");
            if (isBatchOperation) {
                batchOperation(4);
            } else {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
            }
        }
    }

    private void handleGetTokenErrorCode2001(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2001 errorCode = " + errorCode);
        switch (errorCode) {
            case 1011:
            case 1012: {
                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            }
            case 1103: {
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            }
            case 1100: {
                mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            }
            case 1101: {
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            }
            case 1031: {
                LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2001 1031 mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                // 1031 repeats the same token step that failed, chosen by mIsGetDiskID. It shares
                // the mReGetCount limit of 3 with the login retries.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    mReGetCount = 0;
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            }
            default: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    private void handleGetTokenErrorCode2001Batch(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2001Batch errorCode = " + errorCode);
        switch (errorCode) {
            case 1011:
            case 1012: {
                batchOperation(2);
                break;
            }
            case 1103: {
                batchOperation(3);
                break;
            }
            case 1100: {
                batchOperation(1);
                break;
            }
            case 1031: {
                LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2001Batch 1031 mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    // Unlike the single-mode handler, this path does not reset mReGetCount before
                    // reporting the failure.
                    batchOperation(6);
                }
                break;
            }
            default: {
                batchOperation(6);
                break;
            }
        }
    }

    private void handleGetTokenErrorCode2002(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2002 errorCode = " + errorCode);
        switch (errorCode) {
            // -11 and -12 are retried like login errors and also set mIsLoginHandleError while the
            // retry runs.
            case -12:
            case -11: {
                LogUtil.i("NewCloudStorageFragment", "handleGetTokenErrorCode2002 errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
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
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1103: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            }
            case 1101: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            }
            case 1100: {
                mActivity.showToast(mActivity.getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            }
            // Unlisted codes get the same message as 1100.
            default: {
                mActivity.showToast(mActivity.getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    private void handleGetTokenErrorCode2002Batch(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2002Batch errorCode = " + errorCode);
        switch (errorCode) {
            case -12:
            case -11: {
                LogUtil.i("NewCloudStorageFragment", "handleGetTokenErrorCode2002Batch errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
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
            }
            case 1103: {
                batchOperation(3);
                break;
            }
            case 1100: {
                batchOperation(1);
                break;
            }
            default: {
                batchOperation(6);
                break;
            }
        }
    }

    private void handleGetTokenDefault(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenDefault errorCode = " + errorCode);
        switch (errorCode) {
            // errorCode 0 is shown as another user binding the device, not as success.
            case 0: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            }
            case -100: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            }
            case 1011:
            case 1012: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            }
            // 2002 has no case of its own here and is shown with the generic bind failure text.
            case 2002:
            default: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    /**
     * Batch counterpart of handleGetTokenDefault. Codes 0, -100 and 1011/1012 map to results 3, 4
     * and 2. Everything else, including 2002, is 6.
     */
    private void handleGetTokenDefaultBatch(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenDefaultBatch errorCode = " + errorCode);
        switch (errorCode) {
            case 0: {
                batchOperation(3);
                break;
            }
            case -100: {
                batchOperation(4);
                break;
            }
            case 1011:
            case 1012: {
                batchOperation(2);
                break;
            }
            default: {
                batchOperation(6);
                break;
            }
        }
    }
}
