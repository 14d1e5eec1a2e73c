package com.ralnoto.v380pro.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.NewCloudStorageDeviceSettingActivity;
import com.ralnoto.v380pro.activities.UCloudExchangeActivity2;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.NewCloudStoreFeedbackButton;
import com.ralnoto.v380pro.ui.SkipBrowserTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {

    private enum GetPayLinkActionType {
        CURRENT_PAGE,
        NEW_PAGE
    }

    private enum OperationType {
        ALL_VIDEO,
        GET_THUMBNAIL,
    }

    private HomePageActivity mActivity;

    private NewCloudStoragePlanInfoJsonParse mNewCloudStoragePlanInfoData = null;
    private NewCloudStoragePlanInfoJsonParse.Data mCurrentBoundDeviceData = null;
    private DeviceInfo mDeviceInfo;
    private int mDiskServiceID;
    private int mCurrentDeviceID = 0;

    private String mExchangeData = "";

    private int mGetTokenThreadID = 0;
    private int mBindDeviceThreadID;

    private boolean mIsLoginHandleError = false;

    String getTokenStep;

    private LoginAndGetDeviceRecordConfigThread mLoginAndGetDeviceRecordConfigThread;
    private int mLoginAndGetDeviceRecordConfigThreadID;

    /**
     * 扫码兑换结果：跳转兑换页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("NewCloudStorageFragment,xdt_test_20220402,onActivityResult.requestCode = " + requestCode + ",resultCode = " + resultCode);
        // 124 is the request code for the scan result. Missing int extras default to 0, and
        // nothing happens when no data is returned.
        if (requestCode == 124) {
            LogUtil.d("NewCloudStorageFragment", "onActivityResult exchange code");
            if (data != null) {
                String scannerResult = data.getStringExtra("KEY_QR_CODE");
                String scannerType = data.getStringExtra("KEY_QR_CODE_TYPE");
                int deviceId = data.getIntExtra("KEY_EXCHANGE_DEVICE_ID", 0);
                int scannerCodeType = data.getIntExtra("KEY_SCANNER_TYPE", 0);
                LogUtil.d("NewCloudStorageFragment", "onActivityResult exchange code: " + scannerResult + ", deviceId = " + deviceId + ", scannerType = " + scannerCodeType);
                UCloudExchangeActivity2.actionStart(mActivity, scannerResult, scannerType, deviceId, scannerCodeType);
            }

        }
    }

    public void webBackToMain() {
        // Back steps through the web history first and exits the app only when there is no history
        // or no web view.
        if (binding.wvNewCloudStorage != null) {
            if (binding.wvNewCloudStorage.canGoBack()) {
                binding.wvNewCloudStorage.goBack();
            } else {
                mActivity.exitApp(true);
            }
        } else {
            mActivity.exitApp(true);
        }
    }


    private String getExchangeData() {
        return mExchangeData;
    }

    private void setExchangeData(String exchangeData) {
        mExchangeData = exchangeData;
    }

    private static final class S3RequestContext {
        final long generation;
        final int deviceId;
        final int userId;
        final int appMode;
        final String userToken;
        final List<Integer> bucketIds;

        /**
         * Snapshots the login user, app mode and token at construction, so later changes to those
         * globals do not affect this request. The bucket list is copied for the same reason.
         */
        S3RequestContext(long generation, int deviceId, List<Integer> bucketIds) {
            this.generation = generation;
            this.deviceId = deviceId;
            this.userId = GlobalDefines.sLoginUserId;
            this.appMode = GlobalDefines.sAPPMode;
            this.userToken = GlobalDefines.sAccessToken;
            this.bucketIds = new ArrayList<>(bucketIds);
        }
    }

    private void refreshFeedbackButton() {
        binding.feedbackButton.setOnClickListener(new NewCloudStoreFeedbackButton.OnClickListener() {
            @Override
            public void onClickFeedback() {
                String did = mCurrentBoundDeviceData == null ? null :
                        String.valueOf(mCurrentBoundDeviceData.getDeviceID());
                mActivity.onImClick(2, did, null);
            }

            @Override
            public void onClickQuestion() {
                final Context context = getContext();
                // Nothing happens without a context or a non-empty FAQ link.
                if (context == null || TextUtils.isEmpty(GlobalDefines.sFQALink)) {
                    return;
                }
                new SkipBrowserTipsDialog(context, new SkipBrowserTipsDialog.OnDialogButtonClickedListener() {
                    @Override
                    public void onConfirmClicked() {
                        // Set before leaving the app for the browser.
                        GlobalDefines.sIgnoreSwitchBackground = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(GlobalDefines.sFQALink));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onCancelClicked() {

                    }
                }).show();
            }
        });
        boolean imSwitch = false;
        String did = mCurrentBoundDeviceData == null ? null :
                String.valueOf(mCurrentBoundDeviceData.getDeviceID());
        // With no bound device there is no ID to query, so the IM switch stays off.
        if (did != null) {
            imSwitch = ImManager.getInstance(mActivity).getImSwitch(2, did);
        }
        LogUtil.i("NewCloudStorageFragment", "refreshFeedbackButton: did=" + did + ",imSwitch=" + imSwitch);
        binding.feedbackButton.setFeedbackShow(imSwitch);

        // The button is shown only when the error layout is not visible and the plan list has at
        // least one entry.
        final boolean showButton = binding.clNewUcloudError.getVisibility() != View.VISIBLE
                && mNewCloudStoragePlanInfoData != null
                && mNewCloudStoragePlanInfoData.getData() != null
                && !mNewCloudStoragePlanInfoData.getData().isEmpty();
        binding.feedbackButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    private void startPropertyMarquee(TextView textView, int duration) {
        LogUtil.d("NewCloudStorageFragment", "startPropertyMarquee call with textView = [" + textView + "], duration = [" + duration + "]");
        if (textView == null) {
            return;
        }
        // Single line with no ellipsis, so the full text is measured and scrolled instead of being
        // cut off.
        textView.setSingleLine(true);
        textView.setEllipsize(null);
        //获取文本的实际长度宽度
        textView.post(() -> {
            // Runs after layout through post(), so getWidth() reflects the laid-out width.
            String text1 = textView.getText().toString();
            float textWidth1 = textView.getPaint().measureText(text1);
            // Only text wider than the view is animated; shorter text stays still and no animator
            // is stored in the tag.
            if (textWidth1 > textView.getWidth()) {
                //动画移动文本的宽度距离
                ValueAnimator animator = ValueAnimator.ofFloat(textWidth1, -textWidth1);
                animator.setDuration(duration);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (Float) animation.getAnimatedValue();
                        //修改文本位置
                        textView.setPadding((int) currentValue, 0, 0, 0);
                    }
                });
                // Starting at half way puts the padding at 0, so the text begins at its normal
                // position. In the 300 px example that is 0, and it then scrolls left.
                animator.setCurrentFraction(0.5f);
                //开始动画
                animator.start();
                //记录动画对象
                textView.setTag(animator);

            }
        });
    }

    private void stopPropertyMarquee(TextView textView) {
        LogUtil.d("NewCloudStorageFragment", "stopPropertyMarquee call with textView = [" + textView + "]");
        if (textView == null) {
            return;
        }
        // The tag must hold either null or the ValueAnimator stored by startPropertyMarquee;
        // anything else fails this cast.
        ValueAnimator tag = (ValueAnimator) textView.getTag();
        if (tag == null) {
            return;
        }
        tag.cancel();
    }

    private void gotoDeviceSettingPage() {
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mCurrentDeviceID);
        LogUtil.i("NewCloudStorageFragment", "gotoDeviceSettingPage deviceInfo=" + deviceInfo);
        // A new-platform device with no ability data is handled like a long-power AOV device. It
        // is logged in first, and the loading dialog's cancel stops that thread.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && (deviceInfo.getDevAbility() == null || deviceInfo.getDevAbility().isLongPowerAOVRecDevice())) {
            //长续航设备, 需先登入设备获取录像配置
            mActivity.showLoadingDialog(false, "", this::stopLoginAndGetDeviceRecordConfigThread);
            startLoginAndGetDeviceRecordConfigThread(deviceInfo);
        } else {
            // This branch needs mCurrentBoundDeviceData to be set and passes a fresh, unlogged
            // LoginHandle.
            NewCloudStorageDeviceSettingActivity.actionStart(mActivity, new LoginHandle(), deviceInfo,
                    mCurrentBoundDeviceData.getDeviceID(), mCurrentBoundDeviceData.getEventType(),
                    mCurrentBoundDeviceData.getBindInfo());
        }
    }

    private class GetTokenThread extends Thread {
        private int mThreadID;
        private int mDiskServiceID;
        private WeakReference<NewCloudStorageFragment> mWeakReference;

        public GetTokenThread(int threadID, int diskServiceID, NewCloudStorageFragment fragment) {
            mThreadID = threadID;
            mDiskServiceID = diskServiceID;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            NewCloudStorageFragment newCloudStorageFragment = mWeakReference.get();
            // A superseded or collected run exits here before logging in. Only a thread whose ID
            // still equals mGetTokenThreadID may go on and post results.
            if (newCloudStorageFragment == null || mThreadID != mGetTokenThreadID) {
                LogUtil.e("NewCloudStorageFragment", getTokenStep + "GetTokenThread fragment == null || mThreadID != mGetTokenThreadID");
                return;
            }
            if (mDeviceInfo != null) {
                LogUtil.i("NewCloudStorageFragment", getTokenStep + "GetTokenThread \n" +
                        "deviceID: " + mDeviceInfo.getnDevID() + "\n" +
                        "userName: " + mDeviceInfo.getStrUsername() + "\n" +
                        "password: ******");
            }
            LoginHandle loginHandle;
            // One-shot flag: after a failed login handle, the next login asks for a fresh handle,
            // then the flag is cleared so later runs go back to loginForSetting.
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
            }
            // A result of 256 is the only value this path treats as a successful login; anything
            // else, or no handle, falls to the failure branch.
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                int getTokenResult = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword()
                        , GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle
                        , HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                LogUtil.i("NewCloudStorageFragment", getTokenStep + "GetTokenThread result = " + getTokenResult);
                // Any token result other than 256 is reported as failure message 77.
                if (getTokenResult != 256) {
                    //获取token失败
                    sendMsg(77, -1, -1);
                }
            } else {
                LogUtil.e("NewCloudStorageFragment", getTokenStep + "login device failure!!!");
                // The error code sent with 10101 is 2 for disk service ID 99999 and 4 otherwise;
                // the bind thread uses 5.
                int errorCode = 4;
                if (mDiskServiceID == 99999) {
                    errorCode = 2;
                }
                //登入设备失败
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(errorCode, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    // arg1 carries the login result, or -1 when no handle came back at all.
                    sendMsg(10101, -1, errorCode);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(errorCode, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, loginHandle.getnResult(), errorCode);
                }
            }
        }
    }

    //步骤5：绑定激活服务
    private class BindDeviceThread extends Thread {
        private int mThreadID;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;
        private WeakReference<NewCloudStorageFragment> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, NewCloudStorageFragment fragment) {
            mThreadID = threadID;
            mDeviceID = deviceID;
            mDiskServiceID = diskServiceID;
            mUserID = userID;
            mAccessToken = accessToken;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            // Same one-shot fresh-handle rule as in GetTokenThread; both threads read and clear
            // the shared flag.
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
            }
            NewCloudStorageFragment newCloudStorageFragment = mWeakReference.get();
            // The ID check comes after the login, so a superseded bind thread still logs in to the
            // device but exits before activating the service or posting any message.
            if (newCloudStorageFragment == null || mThreadID != mBindDeviceThreadID) {
                LogUtil.e("NewCloudStorageFragment", "步骤5 BindDeviceThread fragment == null || mThreadID != mBindDeviceThreadID");
                return;
            }
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                //绑定设备 过程中
                int bindResult = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken
                        , mUserID, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle);
                LogUtil.i("NewCloudStorageFragment", "步骤5 BindDeviceThread 绑定激活 result = " + bindResult);
                // Message 78 carries the activation result in both arguments.
                if (bindResult != 256) {
                    //绑定激活失败
                    sendMsg(78, bindResult, bindResult);
                }
            } else {
                //登入设备失败
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, -1, 5);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, loginHandle.getnResult(), 5);
                }
            }
        }
    }

    private void startLoginAndGetDeviceRecordConfigThread(DeviceInfo deviceInfo) {
        // The ID is bumped before the thread is built, so each new thread is created with its own
        // ID.
        mLoginAndGetDeviceRecordConfigThreadID++;
        mLoginAndGetDeviceRecordConfigThread = new LoginAndGetDeviceRecordConfigThread(mLoginAndGetDeviceRecordConfigThreadID, deviceInfo);
        mLoginAndGetDeviceRecordConfigThread.start();
    }

    private void stopLoginAndGetDeviceRecordConfigThread() {
        if (mLoginAndGetDeviceRecordConfigThread != null) {
            // Bumping the ID means the ID the running thread was started with no longer matches
            // the current one. The thread itself is not interrupted.
            mLoginAndGetDeviceRecordConfigThreadID++;
            mLoginAndGetDeviceRecordConfigThread = null;
        }
    }
}
