package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.AlarmMsgMoreRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.objects.AlarmMsgResponse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityH5payBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5支付 回调页面
 */
public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {

    private String mMiddlePageUrl = "";
    private int backCount = 0;
    private boolean isBreak = false;
    public static boolean sIsBreakCloudService = false;
    private int mLinkType = 1;

    @JavascriptInterface
    public void GetAlarmImg(final String data, final String callback) {
        LogUtil.d("H5PayActivity", "GetAlarmImg data=" + data + ", callback=" + callback);
        if (TextUtils.isEmpty(data)) {
            invokeGetAlarmImgCallback(callback, "");
            return;
        }

        int deviceId = 0;
        long timestamp = 0L;
        int ptype = 0;
        try {
            JSONObject jsonObject = new JSONObject(data);
            deviceId = jsonObject.optInt("device_id", 0);
            timestamp = jsonObject.optLong("ts", 0L);
            ptype = jsonObject.optInt("ptype", 0);
        } catch (JSONException e) {
            LogUtil.e("H5PayActivity", "GetAlarmImg invalid json: " + e.getMessage());
            invokeGetAlarmImgCallback(callback, "");
            return;
        }

        if (deviceId <= 0 || timestamp <= 0L) {
            LogUtil.e("H5PayActivity", "GetAlarmImg invalid params, deviceId=" + deviceId + ", ts=" + timestamp);
            invokeGetAlarmImgCallback(callback, "");
            return;
        }

        final int finalDeviceId = deviceId;
        final long finalTimestamp = timestamp;
        final int finalPtype = ptype;
        new Thread(() -> {
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(finalDeviceId);
            if (deviceInfo == null) {
                LogUtil.e("H5PayActivity", "GetAlarmImg device not found, deviceId=" + finalDeviceId);
                invokeGetAlarmImgCallback(callback, "");
                return;
            }

            ObjectAlarmMessage localMessage = getLocalAlarmMessage(finalDeviceId, finalTimestamp);
            if (localMessage != null) {
                invokeGetAlarmImgCallback(callback, getAlarmImageBase64(deviceInfo, localMessage, finalTimestamp, finalPtype));
                return;
            }

            LogUtil.d("H5PayActivity", "GetAlarmImg local message not found, query alarm server");
            queryAlarmMessageFromServer(deviceInfo, finalTimestamp, new IAlarmMessageCallback() {
                @Override
                public void onSuccess(int nMsgCount, List<ObjectAlarmMessage> list) {
                    ObjectAlarmMessage targetMessage = findAlarmMessage(list, finalDeviceId, finalTimestamp);
                    if (targetMessage == null) {
                        LogUtil.e("H5PayActivity", "GetAlarmImg alarm server returned no matching message");
                        invokeGetAlarmImgCallback(callback, "");
                        return;
                    }

                    DatabaseManager.AddAlarmMessage(targetMessage);
                    new Thread(() -> {
                        String img = getAlarmImageBase64(deviceInfo, targetMessage, finalTimestamp, finalPtype);
                        invokeGetAlarmImgCallback(callback, img);
                    }, "GetAlarmImgDownload-" + finalDeviceId).start();
                }

                @Override
                public void onFailure(int errorCode, String error) {
                    LogUtil.e("H5PayActivity", "GetAlarmImg query alarm server failed, errorCode=" + errorCode + ", error=" + error);
                    invokeGetAlarmImgCallback(callback, "");
                }
            });
        }, "GetAlarmImg-" + finalDeviceId).start();
    }

    @JavascriptInterface
    public void GetAlarmImgNative(final String data, final String callback) {
        GetAlarmImg(data, callback);
    }

    // Wraps window.android in a Proxy so that H5 can pass a JS function as the GetAlarmImg callback
    private void injectAlarmImageCallbackBridge(WebView webView) {
        String js = "(function(){"
                + "if(window.__alarmImgBridgeInstalled||!window.android||!window.Proxy){return;}"
                + "var nativeAndroid=window.android;"
                + "if(typeof nativeAndroid.GetAlarmImgNative!=='function'){return;}"
                + "var callbacks=window.__alarmImgCallbacks||(window.__alarmImgCallbacks={});"
                + "window.__dispatchAlarmImgCallback=function(id,result){"
                + "var cb=callbacks[id];delete callbacks[id];if(typeof cb==='function'){cb(result);}"
                + "};"
                + "var seq=0;"
                + "var proxy=new Proxy(nativeAndroid,{get:function(target,prop){"
                + "if(prop==='GetAlarmImg'){return function(data,callback){"
                + "var id='__alarm_img_callback_'+Date.now()+'_'+(++seq);callbacks[id]=callback;"
                + "target.GetAlarmImgNative(String(data),id);};}"
                + "var value=target[prop];return typeof value==='function'?value.bind(target):value;"
                + "}});"
                + "window.android=proxy;window.__alarmImgBridgeInstalled=true;"
                + "})();";
        webView.evaluateJavascript(js, null);
    }

    private ObjectAlarmMessage getLocalAlarmMessage(int deviceId, long timestamp) {
        ObjectAlarmMessage message = DatabaseManager.getAlarmMessageBySaveId(timestamp, deviceId);
        if (message != null) {
            return message;
        }

        ObjectAlarmMessage[] messages = DatabaseManager.GetAlarmMessage(deviceId, 1, timestamp - 1L, timestamp + 1L);
        if (messages != null && messages.length > 0) {
            return messages[0];
        }
        return null;
    }

    private void queryAlarmMessageFromServer(DeviceInfo deviceInfo, long timestamp, IAlarmMessageCallback callback) {
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            AlarmMsgRequestParamV2 requestParamV2 = new AlarmMsgRequestParamV2();
            requestParamV2.setToken(GlobalDefines.sAccessToken);
            requestParamV2.setUid(GlobalDefines.sLoginUserId);
            requestParamV2.setDid(deviceInfo.getnDevID());
            requestParamV2.setType(0);
            requestParamV2.setCount(1);
            requestParamV2.setsTime(timestamp - 1L);
            requestParamV2.seteTime(timestamp + 1L);
            requestParamV2.setAsc(0);
            requestParamV2.setFilter_tag(new String[0]);
            PushMessageUtils.getMoreAlarmMessageV2(requestParamV2, callback);
        } else {
            AlarmMsgMoreRequest moreRequest = new AlarmMsgMoreRequest();
            moreRequest.setStime(timestamp - 1L);
            moreRequest.setEtime(timestamp + 1L);
            moreRequest.setDid(deviceInfo.getnDevID());
            moreRequest.setCount(1);
            moreRequest.setType(0);
            moreRequest.setKey("");
            moreRequest.setUsr(deviceInfo.getStrUsername());
            moreRequest.setPwd(deviceInfo.getStrPassword());
            moreRequest.setAsc(0);
            moreRequest.setFilter_tag(new String[0]);
            PushMessageUtils.getMoreAlarmMessage(moreRequest, true, false, callback);
        }
    }

    private ObjectAlarmMessage findAlarmMessage(List<ObjectAlarmMessage> list, int deviceId, long timestamp) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (ObjectAlarmMessage message : list) {
            if (message != null
                    && message.getnDevID() == deviceId
                    && (message.getnSaveID() == timestamp || message.getLSaveTime() == timestamp)) {
                return message;
            }
        }
        return list.get(0);
    }

    private String getAlarmImageBase64(DeviceInfo deviceInfo, ObjectAlarmMessage message, long timestamp, int ptype) {
        int deviceId = deviceInfo.getnDevID();
        AlarmImageResult imageResult;
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (ptype == 0) {
                imageResult = PushMessageUtils.getAlarmImageV2(deviceInfo, message, GlobalDefines.sAccessToken, false);
            } else {
                imageResult = PushMessageUtils.getAlarmImageForShortVideo(message, GlobalDefines.sAccessToken, null, null, false);
            }
        } else {
            if (ptype == 0) {
                imageResult = PushMessageUtils.getAlarmImage(deviceInfo, message, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), false);
            } else {
                imageResult = PushMessageUtils.getAlarmImageForShortVideo(message, null, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), false);
            }
        }

        if (imageResult == null || imageResult.getnResult() != 256 || imageResult.getaImage() == null) {
            LogUtil.e("H5PayActivity", "GetAlarmImg get large image failed, deviceId=" + deviceId + ", ts=" + timestamp);
            return "";
        }

        Bitmap displayBitmap = renderAlarmImageForH5(imageResult, message);
        try {
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                boolean compressed = displayBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                if (!compressed) {
                    return "";
                }
                return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                LogUtil.e("H5PayActivity", "GetAlarmImg encode image failed: " + e.getMessage());
                return "";
            }
        } finally {
            if (displayBitmap != imageResult.getaImage() && !displayBitmap.isRecycled()) {
                displayBitmap.recycle();
            }
        }
    }

    private Bitmap renderAlarmImageForH5(AlarmImageResult imageResult, ObjectAlarmMessage message) {
        Bitmap sourceBitmap = imageResult.getaImage();
        Bitmap aiBitmap = drawAiSummaryRectangles(sourceBitmap, message);
        if (aiBitmap != sourceBitmap) {
            return aiBitmap;
        }
        return drawLegacyAlarmRectangles(sourceBitmap, imageResult.getStrPositionSet());
    }

    private Bitmap drawAiSummaryRectangles(Bitmap sourceBitmap, ObjectAlarmMessage message) {
        if (sourceBitmap == null || message == null || message.getAiDetect() == null || TextUtils.isEmpty(message.getAiDetect().getAi_objects())) {
            return sourceBitmap;
        }

        Bitmap outputBitmap = null;
        try {
            String json = new String(Base64.decode(message.getAiDetect().getAi_objects(), Base64.NO_WRAP));
            List<AlarmMsgResponse.AIObjectTagPoint> points = AlarmMsgResponse.parseAIObjectTagPoints(json);
            if (points == null || points.isEmpty()) {
                return sourceBitmap;
            }

            outputBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (outputBitmap == null) {
                return sourceBitmap;
            }

            Canvas canvas = new Canvas(outputBitmap);
            Paint paint = createAlarmRectPaint();
            int drawCount = 0;
            int width = outputBitmap.getWidth();
            int height = outputBitmap.getHeight();
            for (AlarmMsgResponse.AIObjectTagPoint point : points) {
                drawCount += drawNormalizedRect(canvas, paint, point.getPerson(), width, height, R.color.color_invariant_FFFF6914) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getVehicle(), width, height, R.color.color_invariant_FFD900FF) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getPet(), width, height, R.color.color_invariant_FF3EE88B) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getPackage(), width, height, R.color.color_invariant_FF0096FF) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getLicense(), width, height, R.color.color_invariant_FF00FFFF) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getFire(), width, height, R.color.color_invariant_FFFF1900) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getSmoke(), width, height, R.color.color_invariant_FF002AFF) ? 1 : 0;
            }

            if (drawCount == 0) {
                outputBitmap.recycle();
                return sourceBitmap;
            }

            LogUtil.d("H5PayActivity", "GetAlarmImg rendered AI summary rectangles, count=" + drawCount);
            return outputBitmap;
        } catch (Exception e) {
            LogUtil.e("H5PayActivity", "GetAlarmImg render AI summary rectangles failed: " + e);
            if (outputBitmap != null && !outputBitmap.isRecycled()) {
                outputBitmap.recycle();
            }
            return sourceBitmap;
        }
    }

    // Coordinates are normalized to 0..1000
    private boolean drawNormalizedRect(Canvas canvas, Paint paint, List<Integer> points, int width, int height, int colorResId) {
        if (points == null || points.size() != 4) {
            return false;
        }

        float left = points.get(0) * width / 1000f;
        float top = points.get(1) * height / 1000f;
        float right = points.get(2) * width / 1000f;
        float bottom = points.get(3) * height / 1000f;
        if (right <= left || bottom <= top) {
            return false;
        }

        paint.setColor(getResources().getColor(colorResId));
        canvas.drawRect(left, top, right, bottom, paint);
        return true;
    }

    private Bitmap drawLegacyAlarmRectangles(Bitmap sourceBitmap, String positionJson) {
        if (sourceBitmap == null || TextUtils.isEmpty(positionJson)) {
            return sourceBitmap;
        }

        Bitmap outputBitmap = null;
        try {
            JSONArray positionArray = new JSONArray(positionJson);
            if (positionArray.length() == 0) {
                return sourceBitmap;
            }

            outputBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (outputBitmap == null) {
                return sourceBitmap;
            }

            Canvas canvas = new Canvas(outputBitmap);
            Paint paint = createAlarmRectPaint();
            paint.setColor(Color.RED);
            for (int i = 0; i < positionArray.length(); i++) {
                JSONObject rectObject = positionArray.getJSONObject(i);
                float left = rectObject.getInt("tx");
                float top = rectObject.getInt("ty");
                float right = rectObject.getInt("bx");
                float bottom = rectObject.getInt("by");
                if (right > left && bottom > top) {
                    canvas.drawRect(left, top, right, bottom, paint);
                }
            }

            LogUtil.d("H5PayActivity", "GetAlarmImg rendered legacy alarm rectangles, count=" + positionArray.length());
            return outputBitmap;
        } catch (Exception e) {
            LogUtil.e("H5PayActivity", "GetAlarmImg render legacy alarm rectangles failed: " + e);
            if (outputBitmap != null && !outputBitmap.isRecycled()) {
                outputBitmap.recycle();
            }
            return sourceBitmap;
        }
    }

    private Paint createAlarmRectPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DimenUtil.dp2pxInt(this, 2f));
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    private void invokeGetAlarmImgCallback(String callback, String img) {
        if (TextUtils.isEmpty(callback) || "undefined".equals(callback) || "null".equals(callback)) {
            LogUtil.e("H5PayActivity", "GetAlarmImg callback is unavailable; H5 must pass the callback name as a string");
            return;
        }

        JSONObject result = new JSONObject();
        try {
            boolean failed = TextUtils.isEmpty(img);
            result.put("code", failed ? -1000 : 0);
            result.put("img", failed ? "" : img);
        } catch (JSONException e) {
            LogUtil.e("H5PayActivity", "GetAlarmImg build callback result failed: " + e.getMessage());
            return;
        }

        runOnUiThread(() -> {
            if (binding == null || binding.wvH5Pay == null) {
                return;
            }
            String js;
            if (callback.startsWith("__alarm_img_callback_")) {
                js = "window.__dispatchAlarmImgCallback(" + JSONObject.quote(callback) + "," + result + ")";
            } else {
                js = "(function(n,r){var o=window,f=window,p=n.split('.');"
                        + "for(var i=0;i<p.length&&f!=null;i++){o=f;f=f[p[i]];}"
                        + "if(typeof f==='function'){f.call(o,r);}})("
                        + JSONObject.quote(callback) + "," + result + ")";
            }
            binding.wvH5Pay.evaluateJavascript(js, null);
        });
    }

    @JavascriptInterface
    public void H5ResultFunction(String data) {
        mMiddlePageUrl = "";// 置空
        backCount = 0;
        isBreak = false;
        LogUtil.i("H5PayActivity", "H5PayFunction data: " + data);

        if (data.equals("0")) {

            if (sIsBreakCloudService) {
                sIsBreakCloudService = false;
            }

            if (mLinkType == 14) {
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || binding == null) {
                            return;
                        }

                        int wvBackIndex = 0;
                        WebBackForwardList webViewHistoryList = binding.wvH5Pay.copyBackForwardList();
                        LogUtil.d("H5PayActivity", "H5ResultFunction: size=" + webViewHistoryList.getSize() + ", backCount=" + backCount);
                        for (int i = 0; i < webViewHistoryList.getSize(); i++) {// 遍历当前webview的历史列表
                            WebHistoryItem item = webViewHistoryList.getItemAtIndex(i);
                            if (isAiAlarmOrderPage(item.getUrl())) {
                                wvBackIndex = i;
                                break;
                            } else {
                                LogUtil.d("H5PayActivity", "H5ResultFunction: " + item.getTitle() + "\n" + item.getUrl() + "\n" + item.getOriginalUrl());
                            }
                        }

                        for (int i = 0; i < webViewHistoryList.getSize() - 1 - wvBackIndex; i++) {
                            onWebViewGoBack();// 返回
                        }
                    }
                });
            } else {
                finish();
            }
        } else {
            String resultJsonString = NVCryptor.Decode(data);
            LogUtil.i("H5PayActivity", "H5PayFunction data: " + resultJsonString);
            try {
                JSONObject jsonObject = new JSONObject(resultJsonString);
                String typeString = jsonObject.getString("type");
                int type = -1;
                switch (typeString) {
                    case "service":
                        type = 0;
                        break;
                    case "disk":
                        type = 1;
                        break;
                    case "disk-vip":
                        type = 2;
                        break;
                    case "disk-life":
                        type = 3;
                        break;
                    case "summary":
                        type = 4;
                        break;
                }
                int typeOfOrder = jsonObject.getInt("order_type");
                switch (type) {
                    case 4:
                        GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus = true;
                        goAiAlarmHomePage(jsonObject.optInt("device_id"));
                        break;
                    case 3:
                        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
                        if (typeOfOrder != 10) {
                            ActivityManager.getActivityManager().finishActivity(SmartMiniatureManagerActivity.class.getName());
                        }
                        goToCloudServiceHomepage(false);
                        break;
                    case 2:
                        GlobalDefines.getsNoticeBean().setType("");
                        GlobalDefines.sIsNeedRefreshUCloudData = true;
                        GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                        goToCloudServiceHomepage(false);
                        break;
                    case 1:
                        GlobalDefines.sIsNeedRefreshUCloudData = true;
                        GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                        GlobalDefines.sIsNeedRefreshUCloudManagerData = true;
                        sendBroadcast(new Intent("RECEIVER_FINISH_ACTIVITY"));

                        if (sIsBreakCloudService) {
                            sIsBreakCloudService = false;
                            goToCloudServiceHomepage(false);
                        } else {
                            if (GlobalDefines.isSupportNewCloudStorage()) {
                                goToNewCloudStorageHomePage();
                            } else {
                                finish();
                            }
                        }
                        break;
                    case 0:
                        if (typeOfOrder == 10) {
                            GlobalDefines.sShowBindCloudStorageServiceTips = true;
                            GlobalDefines.sCloudStorageOrderID = jsonObject.getString("id");
                        } else {
                            GlobalDefines.sShowBindCloudStorageServiceTips = false;
                            GlobalDefines.sRefreshPlanInfo = true;
                        }
                        GlobalDefines.sIsGetDeviceListFromService = true;

                        if (sIsBreakCloudService) {
                            sIsBreakCloudService = false;
                            goToCloudServiceHomepage(true);
                        } else {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                GlobalDefines.refreshCloudServiceType = true;
                LogUtil.i("xdt_test_20210331", "refreshCloudServiceType = true;");

            } catch (JSONException e) {
                e.printStackTrace();
                if (sIsBreakCloudService) {
                    sIsBreakCloudService = false;
                }
                finish();
            }
        }

        LogUtil.i("xdt_test_20210331", "GlobalDefines.refreshCloudServiceType = " + GlobalDefines.refreshCloudServiceType);

    }

}
