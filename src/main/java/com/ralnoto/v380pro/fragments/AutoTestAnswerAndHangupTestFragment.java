/*
 * Collects the settings for a repeated video-call answer and hang-up test and starts the test. A
 * click on the start button goes down one of two paths. If the new-platform box is checked, the
 * code checks the device ID, the count, the intervals and the permissions. It then queries the
 * device's test status on a worker thread, and handleMessage either starts the test on the device
 * or first asks for confirmation. Otherwise only the call duration is checked before handleSuccess
 * passes everything to AutoTestManager. testNum, callTime, hangupTime and deviceInfo are set by
 * the click and read later by handleMessage.
 */
package com.ralnoto.v380pro.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AutoTestHomeActivity;
import com.ralnoto.v380pro.databinding.FragmentAutoTestAnswerAndHangupTestBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.autoTest.AutoTestAnswerAndHangupConfigInfo;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;

import pub.devrel.easypermissions.EasyPermissions;

public class AutoTestAnswerAndHangupTestFragment extends BaseFragment<FragmentAutoTestAnswerAndHangupTestBinding> {
    /**
     * Host activity, cast in onAttach; used for toasts, loading dialogs and bottom dialogs.
     */
    private AutoTestHomeActivity mActivity;
    /**
     * Accumulates the chosen action from the radio group and spinner listeners; handleSuccess
     * fills in the remaining fields before handing it to AutoTestManager.
     */
    private AutoTestAnswerAndHangupConfigInfo configInfo = new AutoTestAnswerAndHangupConfigInfo();
/**
 * Tags the result of the status query, so handleMessage can tell it apart from the start result
 * tagged by MSG_TEST_CONTROL.
 */
private final int MSG_TEST_STATUS = 10086;
private final int MSG_TEST_CONTROL = 10087;
    private DeviceInfo deviceInfo;
    /**
     * Parsed in onClicked on the new-platform path, then read by the worker threads that
     * handleMessage starts, and by handleSuccess.
     */
    private int testNum, callTime, hangupTime;
private int deviceID;
    public AutoTestAnswerAndHangupTestFragment() {
    }

    public static AutoTestAnswerAndHangupTestFragment newInstance() {
        return new AutoTestAnswerAndHangupTestFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AutoTestHomeActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = (AutoTestHomeActivity) context;
    }

    @Override
    public void initViews(View view) {
        // Html.fromHtml is used so markup inside these string resources is rendered rather than
        // shown as text.
        binding.tvVideoCallDuration.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_video_call_duration)));
        binding.tvForwardingServer.setText(Html.fromHtml(mActivity.getResources().getString(R.string.auto_test_forwarding_server)));
        binding.cbAssignTestServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.splitForwardingServer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                binding.clForwardingServer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Set after the listener is installed, so a stored true value also makes the
        // forwarding-server rows visible.
        binding.cbAssignTestServer.setChecked(GlobalConfiguration.sIsAssignForwardServer);
        binding.etForwardingServer.setText(GlobalConfiguration.sAssignForwardServer);
        // Single mode copies the spinner position into videoCallAction and shows the duration row
        // only for positions other than 0. Combination mode always uses action 2 and always shows
        // the duration row.
        binding.rgAction.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_single_execution) {
                binding.clSingleExecution.setVisibility(View.VISIBLE);
                binding.clCombinationExecution.setVisibility(View.GONE);
                configInfo.videoCallAction = binding.spSingleExecution.getSelectedItemPosition();

                binding.clVideoCallDuration.setVisibility(binding.spSingleExecution.getSelectedItemPosition() != 0 ? View.VISIBLE : View.GONE);
            } else if (i == R.id.rb_combination_execution) {
                binding.clSingleExecution.setVisibility(View.GONE);
                binding.clCombinationExecution.setVisibility(View.VISIBLE);
                binding.clVideoCallDuration.setVisibility(View.VISIBLE);

                configInfo.videoCallAction = 2;

            }
        });

        binding.spSingleExecution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, picking position 1 sets videoCallAction to 1 and shows the duration
                // field, while position 0 hides it.
                configInfo.videoCallAction = position;
                binding.clVideoCallDuration.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.cbIsNewPlatform.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.llNewPlatformSetting.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                binding.llOldDeviceSetting.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_start_test, R.id.rb_single_execution, R.id.rb_combination_execution};
    }

    /**
     * Filled in by onClicked and read by handleSuccess, which stores strForwardServer globally
     * even when the server box is unchecked.
     */
    private String strForwardServer, strVideoCallDuration;
    private int videoCallDuration;

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.btn_start_test) {
            strForwardServer = binding.etForwardingServer.getText().toString().trim();
            strVideoCallDuration = binding.etVideoCallDuration.getText().toString().trim();

            // A forwarding server is required only when the assign-server box is checked.
            if (binding.cbAssignTestServer.isChecked() && TextUtils.isEmpty(strForwardServer)) {
                Toast.makeText(mAttachActivity, "请输入正确的转发服务器", Toast.LENGTH_SHORT).show();
                return;
            }

// New-platform path: each check returns at the first failure with a toast, so the device query
// starts only when every field and permission is valid.
if(binding.cbIsNewPlatform.isChecked()){
    if(TextUtils.isEmpty(binding.etDeviceId.getText().toString())){
        mActivity.showToast("请输入正确的id",Toast.LENGTH_SHORT);
        return ;
    }
    try {
        deviceID = Integer.parseInt(binding.etDeviceId.getText().toString());
    } catch (NumberFormatException e) {
        mActivity.showToast("请输入正确的id",Toast.LENGTH_SHORT);
        return ;
    }
    // The ID must match a device already stored in the local database.
    deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
    if(deviceInfo==null){
        mActivity.showToast("该设备不在设备列表中",Toast.LENGTH_SHORT);
        return;
    }
    // Devices whose getPver() is below 5 are rejected, so a device reporting 4 stops here.
    if(deviceInfo.getPver()<5){
        mActivity.showToast("该设备不为新MQ设备",Toast.LENGTH_SHORT);
        return;
    }
    if(TextUtils.isEmpty(binding.etTestNum.getText().toString())){
        mActivity.showToast("请输入正确的次数",Toast.LENGTH_SHORT);
        return ;
    }
    try {
        testNum = Integer.parseInt(binding.etTestNum.getText().toString());
    } catch (NumberFormatException e) {
        mActivity.showToast("请输入正确的次数",Toast.LENGTH_SHORT);
        return ;
    }
    // Zero and negative counts are rejected, so 1 is the smallest accepted count.
    if(testNum<=0){
        mActivity.showToast("请输入正确的次数",Toast.LENGTH_SHORT);
        return ;
    }
    if(TextUtils.isEmpty(binding.etCallNum.getText().toString())){
        mActivity.showToast("请输入正确的拨打间隔时间",Toast.LENGTH_SHORT);
        return ;
    }
    try {
        callTime = Integer.parseInt(binding.etCallNum.getText().toString());
    } catch (NumberFormatException e) {
        mActivity.showToast("请输入正确的拨打间隔时间",Toast.LENGTH_SHORT);
        return ;
    }
    // The call interval must be at least 10: 9 is rejected and 10 is accepted. The same bound
    // applies to the hang-up interval below.
    if(callTime<10){
        mActivity.showToast("请输入10s以上的拨打间隔",Toast.LENGTH_SHORT);
        return ;
    }
    if(TextUtils.isEmpty(binding.etHangupNum.getText().toString())){
        mActivity.showToast("请输入正确的挂断间隔时间",Toast.LENGTH_SHORT);
        return ;
    }
    try {
        hangupTime = Integer.parseInt(binding.etHangupNum.getText().toString());
    } catch (NumberFormatException e) {
        mActivity.showToast("请输入正确的挂断间隔时间",Toast.LENGTH_SHORT);
        return ;
    }
    if(hangupTime<10){
        mActivity.showToast("请输入10s以上的挂断间隔",Toast.LENGTH_SHORT);
        return ;
    }
    if(binding.cbPush.isChecked()&& hangupTime == 0){
        mActivity.showToast("推送测试模式下必须设置挂断时间",Toast.LENGTH_SHORT);
        return ;
    }
    // From Android 13 (TIRAMISU) on, the media read permissions are checked; on older versions
    // WRITE_EXTERNAL_STORAGE is checked instead.
    String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    if (!EasyPermissions.hasPermissions(mActivity, permissions)) {
        mActivity.showToast("请先开启应用的存储权限", Toast.LENGTH_SHORT);
        return;
    }
    // Overlay permission is also required before anything is sent to the device.
    if (!Settings.canDrawOverlays(mActivity)) {
        mActivity.showToast("请先开启应用的悬浮窗权限", Toast.LENGTH_SHORT);
        return;
    }
    // The loading dialog stays up until handleMessage dismisses it in one of its branches.
    mActivity.showLoadDialogWithCancelControl(true,false,null,null);
new Thread(new Runnable() {
    @Override
    public void run() {
        // The status query runs off the main thread. Its result travels through sendMsg as arg1 of
        // MSG_TEST_STATUS, and handleMessage branches on it.
        int nRet = DeviceConfigSetting.searchVideoCallAutoTestStatus(deviceInfo);
        sendMsg(MSG_TEST_STATUS,nRet,nRet);
    }
}).start();

    // Ends the new-platform path here, so the call-duration checks below apply only when the
    // new-platform box is unchecked.
    return ;
}
            if (strVideoCallDuration.length() == 0) {
                Toast.makeText(mAttachActivity, "请输入正确的通话时长", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                videoCallDuration = Integer.parseInt(strVideoCallDuration);
            } catch (NumberFormatException e) {
                Toast.makeText(mAttachActivity, "请输入正确的通话时长", Toast.LENGTH_SHORT).show();
                return;
            }
            // Zero is rejected here, so the call duration must be a nonzero integer.
            if (videoCallDuration == 0) {
                Toast.makeText(mAttachActivity, "请输入正确的通话时长", Toast.LENGTH_SHORT).show();
                return;
            }


            // On this path, handleSuccess starts the test directly, with no device status query.
            handleSuccess();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d("AutoTestAnswerAndHangupTestFragment","msg = "+msg.toString());
        // In push mode the device's from-user ID is used; otherwise the logged-in user's ID is
        // used.
        int userID = binding.cbPush.isChecked()?deviceInfo.getFrom_user_id():GlobalDefines.sLoginUserId;
        switch (msg.what){
            case MSG_TEST_STATUS:{
                // A status of 0 starts the test at once. A status of 1 means the device is already
                // testing, and 2 means it still holds earlier results that a new run would
                // overwrite; both ask for confirmation first. Any other value shows an error
                // toast.
                if(msg.arg1 == 0){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Same arguments as the confirmed starts below. The result comes back
                            // as MSG_TEST_CONTROL.
                            int nRet = DeviceConfigSetting.startVideoCallAutoTest(deviceInfo,testNum,callTime,hangupTime,userID,1);
                            sendMsg(MSG_TEST_CONTROL,nRet,nRet);
                        }
                    }).start();

                }else if(msg.arg1 == 1){
                    //设备正在进行测试，询问是否开启新一轮测试
                    mActivity.dismissLoadingDialog();
                    CommonBottomDialog commonBottomDialog = new CommonBottomDialog(mActivity);

                    // Not cancelable, so the user must pick one of the two buttons.
                    commonBottomDialog.setCancelable(false);
                    commonBottomDialog.setContentText("该设备正在进行测试，是否开启新一轮测试？");
                    commonBottomDialog.setConfirmText("确定");
                    commonBottomDialog.setCancelText("取消");
                    commonBottomDialog.setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    commonBottomDialog.dismiss();
                                    mActivity.showLoadDialogWithCancelControl(true,false,null,null);
                                    int nRet = DeviceConfigSetting.startVideoCallAutoTest(deviceInfo,testNum,callTime,hangupTime,userID,1);
                                    sendMsg(MSG_TEST_CONTROL,nRet,nRet);
                                }
                            }).start();
                        }

                        @Override
                        public void onClickCancel() {
                            // Cancelling only closes the dialog; the loading dialog was already
                            // dismissed above, so nothing further happens.
                            commonBottomDialog.dismiss();

                        }
                    });
                    commonBottomDialog.show();
                }
                else if(msg.arg1 == 2){
                    mActivity.dismissLoadingDialog();
                    CommonBottomDialog commonBottomDialog = new CommonBottomDialog(mActivity);

                    commonBottomDialog.setCancelable(false);
                    // This dialog warns that starting a new round overwrites the results stored on
                    // the device.
                    commonBottomDialog.setContentText("设备中存有上一次的测试内容，是否已保存？（开启新一轮测试会覆盖该内容）");
                    commonBottomDialog.setConfirmText("开启新一轮测试");
                    commonBottomDialog.setCancelText("取消");
                    commonBottomDialog.setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    commonBottomDialog.dismiss();
                                    mActivity.showLoadDialogWithCancelControl(true,false,null,null);
                                    int nRet = DeviceConfigSetting.startVideoCallAutoTest(deviceInfo,testNum,callTime,hangupTime,binding.cbPush.isChecked()?deviceInfo.getFrom_user_id():userID,1);
                                    sendMsg(MSG_TEST_CONTROL,nRet,nRet);
                                }
                            }).start();
                        }

                        @Override
                        public void onClickCancel() {
                            commonBottomDialog.dismiss();

                        }
                    });
                    commonBottomDialog.show();
                }
                else{
                    // Every status other than 0, 1 and 2 ends here with a toast saying the account
                    // lacks test permission.
                    mActivity.dismissLoadingDialog();
                    mActivity.showToast("没有测试权限，请让服务器配置",Toast.LENGTH_SHORT);
                }
            }break;
            case MSG_TEST_CONTROL:{
                // Only 256 counts as a successful start. In push mode that just shows a toast;
                // otherwise handleSuccess also starts the run in AutoTestManager.
                if(msg.arg1 == 256){
                    if(binding.cbPush.isChecked()){
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast("发送成功",Toast.LENGTH_SHORT);
                    }else{
                        handleSuccess();
                        mActivity.dismissLoadingDialog();
                    }
                }
                else{
                    // Any other start result closes the loading dialog and reports failure.
                    mActivity.dismissLoadingDialog();
                    mActivity.showToast("启动失败",Toast.LENGTH_SHORT);
                }
            }break;

        }
    }
    /**
     * Saves the forwarding-server choice into GlobalConfiguration so initViews restores it next
     * time. It then copies every parsed value into configInfo, hands over the device, and only
     * after that starts the test.
     */
    private void handleSuccess(){

        GlobalConfiguration.sIsAssignForwardServer = binding.cbAssignTestServer.isChecked();

        GlobalConfiguration.sAssignForwardServer = strForwardServer;


        configInfo.isAssignServer = binding.cbAssignTestServer.isChecked();
        configInfo.forwardServer = strForwardServer;
        configInfo.videoCallDuration = videoCallDuration;
        configInfo.testNum = testNum;
        configInfo.isNewCallDevice = binding.cbIsNewPlatform.isChecked();
        configInfo.callTime = callTime;
        configInfo.hangupTime = hangupTime;
        AutoTestManager.getInstance().setDeviceInfo(deviceInfo);
        AutoTestManager.getInstance().startAutoTest(mAttachActivity, configInfo);
    }
}
