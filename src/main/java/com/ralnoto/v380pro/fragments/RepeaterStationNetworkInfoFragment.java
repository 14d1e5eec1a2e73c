/*
 * Shows the repeater's access point name and password from the hosting activity, with a Wi-Fi QR
 * code built from the same data. The password can be copied to the clipboard and toggled between
 * plain text and a dot image. mIsPwdVisibility holds the toggle state and is applied once in
 * initViews and again on each toggle click.
 */
package com.ralnoto.v380pro.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.RepeaterStationManagementActivity;
import com.ralnoto.v380pro.databinding.FragmentRepeaterStationNetworkInfoBinding;
import com.ralnoto.v380pro.utils.QRCodeUtils;

public class RepeaterStationNetworkInfoFragment extends BaseFragment<FragmentRepeaterStationNetworkInfoBinding> {
    private static final String TAG = "RepeaterStationNetworkInfoFragment";
    private RepeaterStationManagementActivity mActivity;

    /**
     * 是否显示密码
     */
    private boolean mIsPwdVisibility = false;
    /**
     * 复制
     */
    private ClipboardManager mClipboardManager;

    public static RepeaterStationNetworkInfoFragment newInstance() {
        return new RepeaterStationNetworkInfoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (RepeaterStationManagementActivity) context;
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.network_info);
        // Without access point info the name, password and QR code stay empty, but the password
        // visibility is still applied.
        if (mActivity.mRepeaterStationAccessPointInfo != null) {
            binding.tvApName.setText(mActivity.mRepeaterStationAccessPointInfo.getSsid());
            binding.tvApPassword.setText(mActivity.mRepeaterStationAccessPointInfo.getPwd());
            // The QR code encodes the Wi-Fi join string built below.
            Bitmap qrCodeBitmap = QRCodeUtils.generateQrCodeBitmap(mActivity, getWiFiQRContent(), null, false);
            binding.ivWifiQr.setImageBitmap(qrCodeBitmap);
        }
        changePasswordVisibility(mIsPwdVisibility);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.iv_ap_pwd_copy,
                R.id.iv_ap_pwd_visibility
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.onBackPressed();
        } else if (id == R.id.iv_ap_pwd_copy) {
            copyApPassword();
        } else if (id == R.id.iv_ap_pwd_visibility) {
            mIsPwdVisibility = !mIsPwdVisibility;
            changePasswordVisibility(mIsPwdVisibility);
        }
    }

    /**
     * Builds a Wi-Fi join string. Type is "nopass" for proto 0 with an empty password, "WPA" for
     * proto 1, and empty otherwise, including proto 0 with a password. H is the inverse of isShow.
     * Example: SSID "a;b", password "x", proto 1, shown gives WIFI:S:a\;b;T:WPA;P:x;H:false;;.
     */
    private String getWiFiQRContent() {
        String encryptType = "";
        if (mActivity.mRepeaterStationAccessPointInfo.getProto() == 0
                && TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getPwd())) {
            encryptType = "nopass";
        } else if (mActivity.mRepeaterStationAccessPointInfo.getProto() == 1) {
            encryptType = "WPA";
        }
        return "WIFI:S:" + escapeQrValue(mActivity.mRepeaterStationAccessPointInfo.getSsid())
                + ";T:" + encryptType
                + ";P:" + escapeQrValue(mActivity.mRepeaterStationAccessPointInfo.getPwd())
                + ";H:" + (mActivity.mRepeaterStationAccessPointInfo.isShow() ? "false" : "true") + ";;";
    }

    /**
     * Backslashes are escaped first so the backslashes added for ; , and : are not doubled; a null
     * value passes through, and string concatenation renders it as the text null.
     */
    private static String escapeQrValue(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace(":", "\\:");
    }

    /**
     * The clipboard manager is fetched once from the application context and reused.
     */
    private void copyApPassword() {
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // Copies the text view's contents, which hold the real password even while it is masked.
        ClipData clipData = ClipData.newPlainText("text", binding.tvApPassword.getText().toString());
        mClipboardManager.setPrimaryClip(clipData);
        mActivity.showToast(getResources().getString(R.string.copy_successed), Toast.LENGTH_SHORT);
    }

    /**
     * Shown: plain text is visible and the dot image is hidden. Hidden: the text is masked and
     * also gone, with the dot image in its place. The toggle icon's selected state follows the
     * mode.
     */
    private void changePasswordVisibility(boolean isVisibility) {
        if (isVisibility) {
            binding.tvApPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.ivApPasswordDot.setVisibility(View.GONE);
            binding.tvApPassword.setVisibility(View.VISIBLE);
        } else {
            binding.tvApPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.tvApPassword.setVisibility(View.GONE);
            binding.ivApPasswordDot.setVisibility(View.VISIBLE);
        }
        binding.ivApPwdVisibility.setSelected(isVisibility);
    }
}
