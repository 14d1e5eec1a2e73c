package com.ralnoto.v380pro.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.ui.CustomPinCodeView;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Add-device-by-AP screen. Every show method sets the visibility of every panel it touches,
 * because the previous layout may have left any of them visible.
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private AddDeviceActivity mActivity;
    /**
     * Layout code of the screen currently shown. Each show method sets its own value: 3
     * connecting, 4 failed, 5 manual device ID, 9 pin code, 10 WPS waiting, 11 WPS timeout. 1 is
     * the value before any of these runs.
     */
    private int mCurrentLayoutType = 1;

    private void showWifiConfigLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showWifiConfigingLayout() called");
        //配网中界面
        mCurrentLayoutType = 3;
        // Only the connecting layout passes true here. Every other layout passes false.
        updateSwitchButton(true);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        //步骤4可用，但不是选中状态
        binding.tvStep4.setEnabled(true);
        // Step 4 is enabled but not selected, which marks it as in progress rather than done.
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking);
        //切换到连接网络，将view连接的地方的线全部变为选中状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        //选择AP的公共title设置为不可用
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        //选中的AP和wifi列表不可用
        binding.llApAndWifiList.setVisibility(View.GONE);
        //选中wifi的标题部分不可用
        binding.llSelectWifi.setVisibility(View.GONE);
        //Pin Code
        binding.svPinCodeLayout.setVisibility(View.GONE);
        //wps Layout
        binding.clWpsLayout.setVisibility(View.GONE);

        //wifi配置界面可用
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        //手动设置配置界面不可用
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        //AP添加连接设备界面不可用
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);
        //显示配网连接中界面
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        //配网失败的界面不可用
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        //设置底部提示文字
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.str_config_connect_timeout_desc);
        //新老平台布局只显示其一
        binding.configLayout.llOldPlatform.setVisibility(View.VISIBLE);
        // Exactly one of llOldPlatform and svNewPlatform is visible. The connecting layout uses
        // the old one. The pin code and WPS layouts use the new one.
        binding.configLayout.svNewPlatform.setVisibility(View.GONE);
    }

    private void showPinCodeLayout(final int did) {
        LogUtil.d("AddDeviceApFragment", "showPinCodeLayout() called with: did = [" + did + "]");
        //Pin Code 界面
        mCurrentLayoutType = 9;
        updateSwitchButton(false);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        //步骤4显示绑定中，可用但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        // Step 4 reads "binding" here, not "networking" as in the connecting layout.
        binding.tvStep4.setText(R.string.add_device_networking_binding);
        //初始化panel状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.VISIBLE);//需要显示Pin Code 界面
        //wps
        binding.clWpsLayout.setVisibility(View.GONE);

        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);
        // The parent llCommonAddDeviceConfig is GONE here, so this child's state is not seen until
        // the parent is shown again.
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.pls_confirm_device_clew_tone);
        //新老平台布局只显示其一
        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);

        //设置input enable
        binding.customPinCodeView.clearInput();
        binding.customPinCodeView.setInputEnable(true);
        // The listener is registered again on every call to this layout.
        binding.customPinCodeView.setOnInputChangeListener(new CustomPinCodeView.OnInputChangeListener() {
            @Override
            public void onInputChanged(String input) {
            }

            @Override
            public void onInputFinish(String pinCode) {
                sendPinCode(null);
            }
        });
    }

    private void showWPSLayout(boolean showPressKeyGuide) {
        LogUtil.feedback().d("AddDeviceApFragment", "showWPSLayout() called with: showPressKeyGuide = [" + showPressKeyGuide + "]");
        //WPS 等待用户按键界面
        mCurrentLayoutType = 10;
        updateSwitchButton(false);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        //步骤4显示绑定中，可用但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking_binding);
        //初始化panel状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.VISIBLE);

        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

        //显示提示文字和对应的gif图
        if (showPressKeyGuide) {
            binding.tvWpsTopTitle.setText(R.string.please_bind_device);
            binding.tvWpsTopTips.setText(R.string.wps_pls_bind_device_tips);
            //设置图片比例
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            //按gif图的比例设置, 避免图片变形
            if (layoutParams != null) {
                // In ConstraintLayout, "h," means the height is computed from the width at
                // 327:163. At 327dp wide the height is 163dp; at 654dp it is 326dp. This keeps the
                // gif from stretching.
                layoutParams.dimensionRatio = "h,327:163";
                // The params are set back so the view lays out again with the new ratio.
                binding.ivWpsTips.setLayoutParams(layoutParams);
            }
            // Glide ties the request to mActivity's lifecycle. asGif makes the image animate
            // instead of showing a single frame.
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_reset5).into(binding.ivWpsTips);
            binding.clWpsTipsIv.setVisibility(View.VISIBLE);
        } else {
            binding.tvWpsTopTitle.setText(R.string.wps_device_binding_title);
            binding.tvWpsTopTips.setText(R.string.wps_device_binding_tips);
            //固定图片比例
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            //按gif图的比例设置, 避免图片变形
            if (layoutParams != null) {
                // This gif has a different shape, so the ratio is 326:273. At 326dp wide the image
                // is 273dp tall.
                layoutParams.dimensionRatio = "h,326:273";
                binding.ivWpsTips.setLayoutParams(layoutParams);
            }
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_fastpin).into(binding.ivWpsTips);
            binding.clWpsTipsIv.setVisibility(View.VISIBLE);
        }
        // The timeout-only views are hidden here. showWPSTimeoutLayout shows them again.
        binding.tvWpsTimeoutDescTitle.setVisibility(View.GONE);
        binding.tvWpsTimeoutDescContent.setVisibility(View.GONE);
        binding.ivWpsTimeout.setVisibility(View.GONE);
        binding.llWpsBottom.setVisibility(View.GONE);

        // The config parent is hidden in this layout, so these settings only matter once it is
        // shown again.
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.pls_confirm_device_clew_tone);
        //新老平台布局只显示其一
        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);
    }

    private void showWPSTimeoutLayout() {
        // Shows the timeout layout with the default title.
        showWPSTimeoutLayout(0);
    }

    private void showWPSTimeoutLayout(int titleResId) {
        LogUtil.d("AddDeviceApFragment", "showWPSTimeoutLayout() called");
        //WPS 超时界面
        mCurrentLayoutType = 11;
        updateSwitchButton(false);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        //步骤4显示绑定中，可用但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking_binding);
        //初始化panel状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.VISIBLE);

        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

        //设置头部提示内容
        binding.tvWpsTopTitle.setText(titleResId == 0 ? R.string.wps_wait_timeout_title : titleResId);
        binding.tvWpsTopTips.setText(R.string.wps_wait_timeout_tips);
        // The gif area is hidden, and the timeout description, image and bottom bar take its
        // place.
        binding.clWpsTipsIv.setVisibility(View.GONE);
        binding.tvWpsTimeoutDescTitle.setVisibility(View.VISIBLE);
        binding.tvWpsTimeoutDescContent.setVisibility(View.VISIBLE);
        binding.ivWpsTimeout.setVisibility(View.VISIBLE);
        binding.llWpsBottom.setVisibility(View.VISIBLE);

        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.pls_confirm_device_clew_tone);
        //新老平台布局只显示其一
        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);

        //隐藏中断配网的提示
        dismissBreakConfigTips();
    }

    private void showWifiConfigFailLayout() {
        // Shows the failure layout with the default message.
        showWifiConfigFailLayout(0);
    }

    private void showWifiConfigFailLayout(int messageResId) {
        LogUtil.d("AddDeviceApFragment", "showWifiConfigFailLayout() called");
        //配网失败界面
        mCurrentLayoutType = 4;
        updateSwitchButton(false);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // This layout does not set the clickable state of steps 2 and 3, the step 4 text, or
        // clAndroid10ApConnectLayout. They keep whatever the previous layout set.
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        //步骤4可用，但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        //切换到连接网络，将view连接的地方的线全部变为选中状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        //选择AP的公共title设置为不可用
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        //选中的AP和wifi列表不可用
        binding.llApAndWifiList.setVisibility(View.GONE);
        //选中wifi的标题部分不可用
        binding.llSelectWifi.setVisibility(View.GONE);
        //Pin Code
        binding.svPinCodeLayout.setVisibility(View.GONE);
        //wps Layout 不可用
        binding.clWpsLayout.setVisibility(View.GONE);

        //wifi配置界面可用
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        //手动设置配置界面不可用
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        //隐藏配网连接中界面
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        //配网失败的界面可用
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.VISIBLE);

        //设置失败的具体问题描述
        binding.configLayout.tvFailureTitle.setText(messageResId == 0 ? R.string.str_config_connect_timeout : messageResId);

        //隐藏中断配网的提示
        dismissBreakConfigTips();
    }

    private void showManualEnterDeviceIdLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showManualEnterDeviceIdLayout() called");
        //手动输入设备ID界面
        mCurrentLayoutType = 5;
        updateSwitchButton(false);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // As in the failure layout, the clickable state of steps 2 and 3, the step 4 text and
        // clAndroid10ApConnectLayout keep the values the previous layout set.
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        //步骤4可用，但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        //切换到连接网络，将view连接的地方的线全部变为选中状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        //选择AP的公共title设置为不可用
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        //选中的AP和wifi列表不可用
        binding.llApAndWifiList.setVisibility(View.GONE);
        //选中wifi的标题部分不可用
        binding.llSelectWifi.setVisibility(View.GONE);
        //Pin Code
        binding.svPinCodeLayout.setVisibility(View.GONE);
        //wps Layout 不可用
        binding.clWpsLayout.setVisibility(View.GONE);

        //wifi配置界面不可用
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        //手动设置配置界面可用
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.VISIBLE);
    }
}
