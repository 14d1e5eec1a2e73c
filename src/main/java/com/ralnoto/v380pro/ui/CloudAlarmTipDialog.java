/*
 * Shows a full-width tip dialog with two choices. One opens the device settings page for the given
 * device and the other just closes the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

public class CloudAlarmTipDialog extends Dialog {

    /**
     * All setup runs in the constructor. The context must be a BaseActivity, or tapping the
     * settings button fails on the cast.
     */
    public CloudAlarmTipDialog(@NonNull Context context, DeviceInfo deviceInfo, int cloudMainActFlag) {
        super(context, R.style.DialogTheme);
        init(context, deviceInfo, cloudMainActFlag);
    }

    private void init(Context context, DeviceInfo deviceInfo, int cloudMainActFlag) {
        setContentView(R.layout.dialog_cloud_alarm_tip);

        // 去设置
        findViewById(R.id.btn_goto_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).startGoToDeviceSettingPage(deviceInfo, cloudMainActFlag, (BaseActivity) context);
                // The dialog closes only after the settings page has been requested from the
                // activity.
                dismiss();
            }
        });

        // 暂不设置
        findViewById(R.id.btn_not_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置弹窗宽满屏
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The width comes from the default display and is used whatever the Android version,
        // making the dialog span the screen.
        int width = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y = 0;
        lp.width = width;
        getWindow().setAttributes(lp);
    }
}
