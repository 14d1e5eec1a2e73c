/*
 * Shows a bottom-anchored dialog where the user picks one of two device protocol types. Confirming
 * writes the choice into shared static configuration: the SDK protocol, HTTP and billing prefixes,
 * the bind server, AP/BLE name prefixes, and the QR prefixes and product IDs. It then logs out
 * through the host activity. Nothing is saved or applied until confirm is tapped.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.defines.HttpUrlDefines;

public class ChangeDeviceProtocolDialog extends DialogFragment {

    private RadioButton rbICamSafe;
    private RadioButton rbSafeV;
    private TextView tvConfirm;
    private GlobalConfiguration.DeviceProtocolType mSelectedProtocol = null;
    private BaseActivity mBaseActivity;

    /**
     * The no-argument constructor lets the fragment system recreate the dialog; onAttach then
     * supplies mBaseActivity.
     */
    public ChangeDeviceProtocolDialog() {
    }

    public ChangeDeviceProtocolDialog(BaseActivity baseActivity) {
        this.mBaseActivity = baseActivity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Overwrites any activity passed to the constructor whenever the attaching context is a
        // BaseActivity.
        if (context instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Removes the window title before the layout is inflated.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_change_device_protocol, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = null;
        if (getDialog() != null) {
            window = getDialog().getWindow();
        }
        if (window != null) {
            // The transparent window background leaves only the inflated layout visible. Full
            // width with wrap-content height at the bottom gives a sheet-like placement.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    private void initViews(View view) {
        tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        rbICamSafe = view.findViewById(R.id.rb_icamsafe);
        rbSafeV = view.findViewById(R.id.rb_safeV);

        // The selection starts as the current global type. For any type other than V380, confirm
        // is enabled at once and tapping it reapplies that same type.
        mSelectedProtocol = GlobalConfiguration.sAssignDeviceProtocolType;
        // 根据当前协议类型设置按钮状态
        tvConfirm.setEnabled(GlobalConfiguration.sAssignDeviceProtocolType != GlobalConfiguration.DeviceProtocolType.V380);

        rbICamSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMutualExclusion((RadioButton) v);
                mSelectedProtocol = GlobalConfiguration.DeviceProtocolType.ICS;
            }
        });

        rbSafeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMutualExclusion((RadioButton) v);
                mSelectedProtocol = GlobalConfiguration.DeviceProtocolType.SFV;
            }
        });

        tvConfirm.setOnClickListener(confirmClickListener -> {
            // With no selection, tapping confirm does nothing and the dialog stays open.
            if (mSelectedProtocol != null) {
                // The global type is stored before the branch, so a type other than ICS or SFV is
                // saved and the dialog dismissed without any other changes or logout.
                GlobalConfiguration.sAssignDeviceProtocolType = mSelectedProtocol;
                if (mSelectedProtocol == GlobalConfiguration.DeviceProtocolType.ICS) {
                    // The SDK is switched first, then every static prefix and identifier is
                    // overwritten with the values for the chosen type.
                    SDKHelper.changeDevProtocol(GlobalConfiguration.sAssignDeviceProtocolType);
                    GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
                    GlobalConfiguration.sAssignHttpRequestPrefix = "https://protocol-a.example/";
                    HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = "https://protocol-a.example/";
                    HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = "https://protocol-a.example/";
                    GlobalConfiguration.sIsAssignIotOnlineBindServer = true;
                    GlobalConfiguration.sAssignIotOnlineBindServer = "http://bind-a.example:7080";

                    GlobalDefines.DEVICE_AP_START_OLD_PLATFORM = "ERRORMV_";
                    GlobalDefines.DEVICE_AP_START_NEW_PLATFORM = "ICS_";
                    GlobalDefines.DEVICE_AP_START_REPEATER = "ERRORHSBS_";
                    GlobalDefines.DEVICE_BLE_START_NAME_OLD_PLATFORM = "ERRORHSBC";
                    GlobalDefines.DEVICE_BLE_START_NAME_NEW_PLATFORM = "ICS";

                    DeviceQR.DEVICE_QR_START_OLD_PLATFORM = "ERRORV380^";
                    DeviceQR.DEVICE_QR_START_NEW_PLATFORM = "ICS^";
                    DeviceQR.DEVICE_QR_START_REPEATER = "ERRORHSBS^";
                    DeviceQR.DEVICE_QR_START_SHARE = "ERRORHSS^";
                    DeviceQR.PRODUCT_LINE_ID = 6;
                    DeviceQR.PRODUCT_LINE_ID_REPEATER = 999;
                    DeviceQR.PRODUCT_TYPE_OLD_PLATFORM = 999;
                    DeviceQR.PRODUCT_TYPE_NEW_PLATFORM = 8;

                    // Logout runs only after all static values have been rewritten.
                    mBaseActivity.logout();
                } else if (mSelectedProtocol == GlobalConfiguration.DeviceProtocolType.SFV) {
                    SDKHelper.changeDevProtocol(GlobalConfiguration.sAssignDeviceProtocolType);
                    GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
                    GlobalConfiguration.sAssignHttpRequestPrefix = "https://protocol-b.example/";
                    HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = "https://protocol-b.example/";
                    HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = "https://protocol-b.example/";
                    GlobalConfiguration.sIsAssignIotOnlineBindServer = true;
                    GlobalConfiguration.sAssignIotOnlineBindServer = "http://bind-b.example";

                    GlobalDefines.DEVICE_AP_START_OLD_PLATFORM = "ERRORMV_";
                    GlobalDefines.DEVICE_AP_START_NEW_PLATFORM = "safeV";
                    GlobalDefines.DEVICE_AP_START_REPEATER = "ERRORHSBS_";
                    GlobalDefines.DEVICE_BLE_START_NAME_OLD_PLATFORM = "ERRORHSBC";
                    GlobalDefines.DEVICE_BLE_START_NAME_NEW_PLATFORM = "safeV";


                    // Both branches write the same set of fields; only the new-platform prefixes,
                    // the product line ID and the new-platform product type differ.
                    DeviceQR.DEVICE_QR_START_OLD_PLATFORM = "ERRORV380^";
                    DeviceQR.DEVICE_QR_START_NEW_PLATFORM = "SVC^";
                    DeviceQR.DEVICE_QR_START_REPEATER = "ERRORHSBS^";
                    DeviceQR.DEVICE_QR_START_SHARE = "ERRORHSS^";
                    DeviceQR.PRODUCT_LINE_ID = 5;
                    DeviceQR.PRODUCT_LINE_ID_REPEATER = 999;
                    DeviceQR.PRODUCT_TYPE_OLD_PLATFORM = 999;
                    DeviceQR.PRODUCT_TYPE_NEW_PLATFORM = 6;

                    mBaseActivity.logout();
                }
                // Dismisses for every non-null selection, whichever branch ran.
                dismiss();
            }
        });

        tvCancel.setOnClickListener(cancelClickListener -> dismiss());
    }

    /**
     * Clears both buttons and then checks the tapped one, so exactly one stays checked. It also
     * enables confirm.
     */
    private void handleMutualExclusion(RadioButton selectedButton) {
        // 取消其他单选按钮的选中状态
        rbSafeV.setChecked(false);
        rbICamSafe.setChecked(false);

        // 设置当前选中的按钮为选中状态
        selectedButton.setChecked(true);

        // 启用确定按钮
        tvConfirm.setEnabled(true);
    }

    private void updateConfirmButtonState() {
        if (mSelectedProtocol != null) {
            tvConfirm.setEnabled(true);
            tvConfirm.setAlpha(1.0f);
        }
    }
}
