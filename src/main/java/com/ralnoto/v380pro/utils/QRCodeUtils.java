/*
 * Builds QR code bitmaps with the HMS Scan Kit, renders them into saveable card images, and
 * rewrites scanned QR text. generateQrCodeBitmap produces the bare code. The device and share
 * variants put that code into an inflated layout_save_qrcode view, fill its text views, and pass
 * the view to createBitmapFromView, which measures, lays out and draws it onto a new bitmap. Each
 * generator returns null instead of throwing when a step fails. convertQrContent stands apart and
 * only works on strings.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

/**
 * 二维码相关的工具方法
 */
public class QRCodeUtils {

    private static final String TAG = "QRCodeUtils";

    /**
     * 生成指定内容的二维码
     *
     * @param context 上下文
     * @param content 二维码内容
     * @param logo    二维码中间的图标，有则传参，无则传null
     * @param white   二维码的颜色，是否为白色
     */
    public static Bitmap generateQrCodeBitmap(Context context, String content, Bitmap logo, boolean white) {
        LogUtil.d(TAG, "generateQrCodeBitmap() called with: context = [" + context + "], content = [" + content + "], logo = [" + logo + "], white = [" + white + "]");
        // The code is a square of 248dp converted to pixels; this one value is passed to
        // buildBitmap as both width and height.
        int qrSize = DimenUtil.dp2pxInt(context, 248f);
        // Color.WHITE is the int -1, so subtracting one gives 0xFFFFFFFE: fully opaque, with the
        // blue channel one step below pure white.
        int color = white ? Color.WHITE - 1 : Color.BLACK;
        try {
            // A transparent background and zero margin leave only the modules, so whatever is
            // behind the ImageView shows through. With a logo, level H is used because the logo
            // hides the center and a code at that level stays readable with a large share of
            // modules lost. Without a logo, the lowest level L keeps the code less dense.
            HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                    .setBitmapBackgroundColor(Color.TRANSPARENT)
                    .setBitmapColor(color)
                    .setBitmapMargin(0)
                    .setQRLogoBitmap(logo)
                    .setQRErrorCorrection(null != logo ? HmsBuildBitmapOption.ErrorCorrectionLevel.H : HmsBuildBitmapOption.ErrorCorrectionLevel.L)
                    .create();
            return ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, qrSize, qrSize, options);
        } catch (Exception e) {
            // Any failure while building the options or encoding ends here, and the caller gets
            // null rather than an exception.
            LogUtils.e(TAG, "generateQrCodeBitmap e=" + e);
            return null;
        }
    }

    /**
     * 将指定视图View转为图片Bitmap
     *
     * @param view        指定视图对象
     * @param screenWidth 指定屏幕宽度，作为宽度上限，高度由子View决定
     */
    public static Bitmap createBitmapFromView(View view, int screenWidth) {
        // 宽度不超过屏幕宽度，子View决定高度
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 根据上面的测量结果确定view的尺寸
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 然后把布局画到Bitmap上并返回
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // Measure and layout above must run first, because the bitmap size comes from the measured
        // size and draw() needs a laid-out view. Nothing is caught here: a measured width or
        // height of zero makes Bitmap.createBitmap throw, and both callers below turn that into a
        // null result.
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 生成设备二维码图片
     *
     * @param context 上下文
     * @param did     设备ID
     * @param content 二维码内容
     */
    public static Bitmap generateDeviceQrCodeBitmap(Context context, String did, String content) {
        LogUtil.d(TAG, "generateDeviceQrCodeBitmap() called with: context = [" + context + "], did = [" + did + "], content = [" + content + "]");

        try {
            // The white flag is whatever BaseActivity.getDarkModeStatus returns, so the code is
            // drawn near-white when it is true. If generation fails, qrCode is null and the image
            // view is left with no bitmap.
            Bitmap qrCode = generateQrCodeBitmap(context, content, null, BaseActivity.getDarkModeStatus(context));
            int paddingStart = DimenUtil.dp2pxInt(context, 16f);
            int paddingVertical = DimenUtil.dp2pxInt(context, 52f);

            // The view is inflated with no parent, so the XML root's layout parameters are not
            // applied and padding is set in code instead. That padding is 16dp at the sides and
            // 52dp at top and bottom, and it counts toward the measured size of the final image.
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_save_qrcode, null);
            inflate.setBackgroundColor(context.getColor(R.color.color_FFFFFFFF_FF222222));
            inflate.setPadding(paddingStart, paddingVertical, paddingStart, paddingVertical);
            TextView title = inflate.findViewById(R.id.tv_title);
            title.setText(R.string.str_save_qrcode_device_title);
            TextView tvDid = inflate.findViewById(R.id.tv_did);
            tvDid.setText(context.getString(R.string.str_save_qrcode_device_id, did));
            ((ImageView) inflate.findViewById(R.id.iv_qr_code)).setImageBitmap(qrCode);
            ((TextView) inflate.findViewById(R.id.tv_tips)).setText(R.string.str_save_qrcode_device_tips);

            // The screen width in pixels is only an upper bound, so a narrower layout gives a
            // narrower bitmap. Any exception from inflation, view lookups or drawing, including a
            // missing view id, yields null.
            return createBitmapFromView(inflate, context.getResources().getDisplayMetrics().widthPixels);
        } catch (Exception e) {
            LogUtil.e(TAG, "generateDeviceQrCodeBitmap() e=" + e);
            return null;
        }
    }

    /**
     * 生成设备分享二维码图片
     *
     * @param context      上下文
     * @param did          设备ID
     * @param content      二维码内容
     * @param expTimestamp 二维码失效时间戳
     */
    public static Bitmap generateShareQrCodeBitmap(Context context, String did, String content, long expTimestamp) {
        LogUtil.d(TAG, "generateShareQrCodeBitmap() called with: context = [" + context + "], did = [" + did + "], content = [" + content + "], expTimestamp = [" + expTimestamp + "]");

        try {
            // Same pipeline as generateDeviceQrCodeBitmap, but with a drawable background instead
            // of a plain color, blue title and ID text, an extra expiry line built from
            // expTimestamp, and the tv_warn view made visible.
            Bitmap qrCode = generateQrCodeBitmap(context, content, null, BaseActivity.getDarkModeStatus(context));
            int paddingStart = DimenUtil.dp2pxInt(context, 16f);
            int paddingVertical = DimenUtil.dp2pxInt(context, 52f);

            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_save_qrcode, null);
            inflate.setPadding(paddingStart, paddingVertical, paddingStart, paddingVertical);
            inflate.setBackgroundResource(R.drawable.shape_fill_g270_ffe1edff_ff354255_ffffffff_ff222222);
            TextView title = inflate.findViewById(R.id.tv_title);
            title.setText(R.string.str_save_qrcode_share_title);
            title.setTextColor(context.getColor(R.color.ColorBlue));
            TextView tvDid = inflate.findViewById(R.id.tv_did);
            tvDid.setText(context.getString(R.string.str_save_qrcode_device_id, did));
            tvDid.setTextColor(context.getColor(R.color.ColorBlue));
            ((ImageView) inflate.findViewById(R.id.iv_qr_code)).setImageBitmap(qrCode);
            ((TextView) inflate.findViewById(R.id.tv_exp_time)).setText(context.getString(R.string.str_qr_code_valid_until) + "\n" + DatetimeUtils.formatTimestamp(expTimestamp));
            ((TextView) inflate.findViewById(R.id.tv_tips)).setText(R.string.str_save_qrcode_share_tips);
            ((TextView) inflate.findViewById(R.id.tv_warn)).setVisibility(View.VISIBLE);

            return createBitmapFromView(inflate, context.getResources().getDisplayMetrics().widthPixels);
        } catch (Exception e) {
            LogUtil.e(TAG, "generateShareQrCodeBitmap() e=" + e);
            return null;
        }
    }

    /**
     * 规则：
     *   1. 二维码必须以“v380^”为前缀才转换；
     *   2. 二维码内所有字母都进行大小写的互换，其他字符不变；
     *
     * @param result 原二维码内容
     * @return 解析转换后的二维码内容
     */
    public static String convertQrContent(String result) {
        // Null or whitespace-only input is returned unchanged, so null stays null.
        if (null == result || result.trim().isEmpty()) {
            LogUtil.e(TAG, "convertQrContent 二维码内容为空，直接返回");
            return result;
        }
        // The prefix check is case-sensitive, so content starting with "V380^" is returned as is.
        if (!result.startsWith("v380^")) {
            LogUtil.d(TAG, "convertQrContent 非“v380^”前缀的二维码内容，不转换");
            return result;
        }
        try {
            StringBuilder sb = new StringBuilder();
            // Each letter is swapped and every other character is copied. Example: "v380^Ab1"
            // becomes "V380^aB1"; the prefix letter is swapped too, while the digits and '^' stay
            // the same.
            for (int i = 0; i < result.length(); i++) {
                char curChar = result.charAt(i);
                if (Character.isLetter(curChar)) {
                    if (Character.isLowerCase(curChar)) {
                        sb.append(Character.toUpperCase(curChar));
                    } else {
                        sb.append(Character.toLowerCase(curChar));
                    }
                } else {
                    sb.append(curChar);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, "convertQrContent catch exception: " + e.toString());
            return result;
        }
    }
}
