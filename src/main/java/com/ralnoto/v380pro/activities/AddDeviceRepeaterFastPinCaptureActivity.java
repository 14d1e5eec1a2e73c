/*
 * Scans a repeater device's QR code with the HMS scan kit, either live from the camera or from a
 * picked gallery image, and returns the parsed code to the calling activity. The caller starts it
 * through actionStart with a device id, an earlier DeviceQR and a bind token. After layout it
 * builds a RemoteView limited to the scan frame, replays the scanner lifecycle, starts continuous
 * scanning and animates the scanner bar. Each decoded string passes through handleDecode, which
 * pauses scanning, validates the code, and either finishes with RESULT_CODE_QR or resumes scanning
 * two seconds later. The "click here" link finishes with RESULT_CODE_CLICK_NO_QR, and back
 * finishes with RESULT_CANCELED.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAddDeviceRepeaterFastPinCaptureBinding;
import com.ralnoto.v380pro.utils.BitmapUtil;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.Arrays;

import pub.devrel.easypermissions.EasyPermissions;

public class AddDeviceRepeaterFastPinCaptureActivity extends BaseActivity<ActivityAddDeviceRepeaterFastPinCaptureBinding> {
    private static final String TAG = "AddDeviceRepeaterFastPinCaptureActivity";

    public static final int RESULT_CODE_QR = 1000;
    /**
     * Evaluates to 1001, one above RESULT_CODE_QR, so callers can tell a scanned code from the
     * user choosing to continue without one.
     */
    public static final int RESULT_CODE_CLICK_NO_QR = RESULT_CODE_QR + 1;
    public static final String KEY_DEVICE_QR = "KEY_DEVICE_QR";
    public static final String KEY_BIND_TOKEN = "KEY_BIND_TOKEN";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    /**
     * Stays null until the runnable posted in doInOnCreateMethod runs, which is why every
     * lifecycle method and setFlashLight checks it first.
     */
    private RemoteView remoteView;
    private static final int REQUEST_CODE_SCAN_GALLERY = 100;
    /**
     * Set to true in onResume and never cleared here; it gates the vibration in
     * playBeepSoundAndVibrate.
     */
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Defaults to 0 when the intent lacks the extra, and is compared with the device id read from
     * a scanned code.
     */
    private int mDeviceId;
    private DeviceQR mDeviceQR;
    private String mBindToken;

    /**
     * Does nothing when the activity is null; the three values come back out in doInOnCreateMethod
     * under the same keys.
     */
    public static void actionStart(Activity mActivity, int requestCode, int mCurrentDeviceId, DeviceQR mScannerDeviceQR, String mBindToken) {
        if (mActivity == null){
            return;
        }
        Intent intent = new Intent(mActivity, AddDeviceRepeaterFastPinCaptureActivity.class);
        intent.putExtra(KEY_DEVICE_ID, mCurrentDeviceId);
        intent.putExtra(KEY_DEVICE_QR, mScannerDeviceQR);
        intent.putExtra(KEY_BIND_TOKEN, mBindToken);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent mIntent) {
        LogUtil.d(TAG, "doInOnCreateMethod() called with: savedInstanceState = [" + savedInstanceState + "], intent = [" + mIntent + "]");
        if (mIntent != null) {
            mDeviceId = mIntent.getIntExtra(KEY_DEVICE_ID, 0);
            // Read back with getSerializableExtra, so DeviceQR must travel as a Serializable
            // extra.
            mDeviceQR = (DeviceQR) mIntent.getSerializableExtra(KEY_DEVICE_QR);
            mBindToken = mIntent.getStringExtra(KEY_BIND_TOKEN);
        }
        //设置权限描述对话框
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            showPermissionDescriptionDialog(this, getResources().getString(R.string.permission_description_content_scan_device_qrcode));
        }

        // Posting to the root view delays this work until after layout, so the scan frame's getTop
        // and getBottom hold real positions for the bounding box and animation. The activity's own
        // onStart and onResume ran while remoteView was still null, so the scanner's onCreate,
        // onStart and onResume are replayed here by hand.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "doInOnCreateMethod run: ");
                initRemoteView();
                remoteView.onCreate(savedInstanceState);
                remoteView.onStart();
                remoteView.onResume();
                restart(true);
                initScannerBarAnimation();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        vibrate = true;
        if (remoteView != null) {
            remoteView.onResume();
            // Resumes continuous scanning at once, for example when returning from the gallery
            // picker after handleDecode had paused it.
            restart(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");
        if (remoteView != null) {
            // Switches the torch off and resets its icon before pausing, so the light does not
            // stay on while the activity is in the background.
            if (remoteView.getLightStatus()) {
                binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
                setFlashLight(false);
            }
            remoteView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (remoteView != null) {
            remoteView.onDestroy();
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.iv_photo_album_2,
                R.id.iv_flashlight_2,
                R.id.tv_click_here
        };
    }

    @Override
    protected void onClicked(View mView) {
        // Ignores clicks that arrive too soon after the previous one, using a 500 ms window.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int buttonId = mView.getId();
        if (buttonId == R.id.btn_left_common_top_bar) onBackPressed();
        else if (buttonId == R.id.iv_photo_album_2) {
            // Turns the torch off before leaving for the gallery picker; the result returns
            // through onActivityResult.
            setFlashLight(false);
            binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
            Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
            // 设置文件类型
            intentFromGallery.setType("image/*");
            startActivityForResult(intentFromGallery, REQUEST_CODE_SCAN_GALLERY);
        } else if (buttonId == R.id.iv_flashlight_2) {
            clickFlashlight();
        } else if (buttonId == R.id.tv_click_here) {
            // Hands back the DeviceQR and token received at start unchanged, since no code was
            // scanned.
            Intent intent = new Intent();
            intent.putExtra(KEY_DEVICE_QR, mDeviceQR);
            intent.putExtra(KEY_BIND_TOKEN, mBindToken);
            setResult(RESULT_CODE_CLICK_NO_QR,intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "run: onBackPressed");
        // The result is set before finishing; super.onBackPressed then runs on an activity already
        // finishing.
        setResult(Activity.RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult=" + requestCode + " " + resultCode);
        // Only successful results are handled, so a cancelled gallery pick leaves the camera scan
        // running.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN_GALLERY:
                    handleAlbumPic(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initRemoteView() {
        // The recognition box spans the full screen width but only the vertical range of the scan
        // frame view.
        int width = getResources().getDisplayMetrics().widthPixels;


        //设置扫描范围，宽为屏幕宽，高为扫描框的高度
        Rect rect = new Rect(0,
                binding.viewScanFrameRadius.getTop(),
                width,
                binding.viewScanFrameRadius.getBottom());

        remoteView = new RemoteView.Builder().setContext(this)
                .setBoundingBox(rect)//设置识别区域
                .setFormat(HmsScan.QRCODE_SCAN_TYPE)//设置识别码制，当前设置二维码格式
                .setContinuouslyScan(true)//设置连续识别，默认单次识别
                .build();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //添加布局
        binding.flRemoteViewContainer.addView(remoteView, layoutParams);

        //注册扫码结果回调
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Only the first result is decoded; any further results are only logged.
                if (result != null && result.length > 0 && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    handleDecode(result[0].getOriginalValue());
                    for (HmsScan hmsScan : result) {
                        LogUtil.i(TAG, "获取到的二维码格式：" + hmsScan.getOriginalValue());
                    }
                } else {
                    LogUtil.i(TAG, "扫码结果为空" + Arrays.toString(result));
                }

            }
        });
    }

    private void initScannerBarAnimation() {
        // 扫描线移动距离：扫描框高度减去52dp
        int mShowWidth = binding.viewScanFrameRadius.getBottom() - (binding.viewScanFrameRadius.getTop());
        int mScannerBarPassTime = DimenUtil.dp2pxInt(this, 52);
        int passLength = mShowWidth - mScannerBarPassTime;
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                passLength
        );

        animation.setDuration(1500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        binding.viewScanner.startAnimation(animation);
    }

    private void clickFlashlight() {
        // switchLight returns false when the torch cannot be toggled, which gives a toast; on
        // success the icon follows the light's new state.
        boolean isSuccess = remoteView.switchLight();

        if (!isSuccess) {
            showToast(R.string.can_not_open_flash, 0);
        } else {

            if (remoteView.getLightStatus()) {
                //灯光打开后更换闪光灯开图标
                binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_openlight);

            } else {
                //灯光关闭后更换闪光等光标
                binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
            }
        }
    }

    /**
     * Returns false with no scanner, true without toggling when the light already matches the
     * request, otherwise the result of switchLight.
     */
    private boolean setFlashLight(boolean isTurnOn) {
        if (remoteView == null) {
            return false;
        } else {
            if (remoteView.getLightStatus() != isTurnOn) {
                return remoteView.switchLight();//切换闪光灯状态
            } else {
                return true;
            }
        }
    }

    /**
     * 扫码结果处理
     *
     * @param result 二维码
     */
    public void handleDecode(String result) {
        LogUtil.i(TAG, "qrcode Content = " + result);
        LogUtil.i(TAG, "remote pause");
        // Pauses continuous scanning so the same code is not delivered again while it is handled;
        // on success the activity finishes, on failure restart(false) resumes it.
        remoteView.pauseContinuouslyScan();
        if (!handleDecodeConfigType(result)) {
            //handle invalid result
            restart(false);
        }
    }

    /**
     * 处理中继器二维码，包含判断扫描的设备是不是之前用来配置的那台设备
     *
     * @param decodeResult 二维码
     * @return 是否识别成功（不是的话就是没扫中）
     */
    private boolean handleDecodeConfigType(String decodeResult) {
        LogUtil.d(TAG, "handleDecodeConfigType() called with: content = [" + decodeResult + "]");
        //扫码后震动
        playBeepSoundAndVibrate();

        int strQRProductLineId = DeviceQR.PRODUCT_LINE_ID;
        if (decodeResult == null) {
            showToast(R.string.str_qr_code_unknown);
            return false;
        }
        // A code is accepted only when the repeater platform flag is on and the text starts with
        // the repeater prefix; anything else gets the incorrect-code toast.
        if (GlobalConfiguration.sIsSupportNewPlatformRepeater && decodeResult.startsWith(DeviceQR.DEVICE_QR_START_REPEATER)) {
            int strDeviceID;
            DeviceQR qrAPConfigDeviceInfo = new DeviceQR(decodeResult);
            strDeviceID = qrAPConfigDeviceInfo.getDeviceId();
            qrAPConfigDeviceInfo.getStrDeviceId();
            strQRProductLineId = qrAPConfigDeviceInfo.getProductLineId();
            qrAPConfigDeviceInfo.getModelId();
            qrAPConfigDeviceInfo.getStrModel();
            qrAPConfigDeviceInfo.getConfigList();
            qrAPConfigDeviceInfo.getFirstConfig();
            String strAPPrefix = GlobalDefines.DEVICE_AP_START_REPEATER;


            // A code whose device id reads as 0 is mapped to -1, so it cannot match when mDeviceId
            // defaulted to 0 because the start intent had no id.
            if (strDeviceID == 0) {
                strDeviceID = -1;
            }

            if (strDeviceID != mDeviceId) {//排除扫到的不是当前设备二维码的情况
                showToast(R.string.str_qr_code_unknown);
                return false;
            }

            // The scanned device must carry a fast pin; without one the code is rejected with the
            // unsupported-device toast.
            if (TextUtils.isEmpty(qrAPConfigDeviceInfo.getStrFastPin())) {
                showToast(R.string.str_unsupport_433_device);
                return false;
            }

            Intent intent = new Intent();
            intent.putExtra(KEY_DEVICE_QR, qrAPConfigDeviceInfo);
            intent.putExtra(KEY_BIND_TOKEN, mBindToken);
            // Returns the newly parsed DeviceQR, not the one received at start, together with the
            // original bind token.
            setResult(RESULT_CODE_QR, intent);
            finish();
            return true;
        } else {
            showToast(R.string.qr_code_is_incorrect);
            return false;
        }
    }

    /**
     * 震动手机
     */
    private void playBeepSoundAndVibrate() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * With moment true scanning resumes at once; with false it resumes 2000 ms later through the
     * base handler, so a rejected code still in view is decoded again only after that pause.
     * Nothing happens while remoteView is null.
     */
    private void restart(final boolean moment) {
        if (remoteView != null) {
            if (moment) {
                LogUtil.i(TAG, "remote restart");
                remoteView.resumeContinuouslyScan();
            } else {
                mBaseActivityHandler.postDelayed(
                        () -> {
                            LogUtil.i(TAG, "remote restart delay");
                            remoteView.resumeContinuouslyScan();
                        },
                        2000);
            }
        }
    }

    private void handleAlbumPic(Intent data) {
        final Uri mImageUri = data.getData();
        if (mBaseActivityHandler != null) {
            // Both branches run the same decode: after 500 ms through the base handler when it
            // exists, otherwise on the UI thread at once.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String resultAlbum = scanningImage(mImageUri);
                    if (resultAlbum != null) {
                        handleDecode(resultAlbum);
                    } else {
                        // A null result from scanningImage means no readable QR code, so only a
                        // toast is shown and handleDecode is not called.
                        showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                }
            }, 500);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String resultAlbum = scanningImage(mImageUri);
                    if (resultAlbum != null) {
                        handleDecode(resultAlbum);
                    } else {
                        showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    public String scanningImage(Uri uri) {
        // Returns null for a missing uri, an image that cannot be decoded, or a picture with no QR
        // code; otherwise the first code's non-empty text.
        if (uri == null) {
            return null;
        }
        String result = "";
        // The bitmap is requested with 500 by 500 passed as the size bounds to
        // BitmapUtil.decodeUri.
        Bitmap scanBitmap = BitmapUtil.decodeUri(this, uri, 500, 500);
        if (scanBitmap == null) {
            return null;
        }

        HmsScanAnalyzerOptions options =
                new HmsScanAnalyzerOptions.Creator()
                        .setPhotoMode(true)
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                        .create();
        //解码识别接口：在主线程中执行可能会阻塞，推荐在子线程中执行
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, scanBitmap, options);
        if (hmsScans != null && hmsScans.length > 0 && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            result = hmsScans[0].getOriginalValue();
            for (HmsScan hmsScan : hmsScans) {
                LogUtil.i(TAG, "获取到的二维码格式：" + hmsScan.getOriginalValue());
            }
        } else {
            return null;
        }
        return result;
    }
}
