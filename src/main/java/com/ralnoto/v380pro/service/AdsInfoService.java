/*
 * Fetches an ad configuration from a remote endpoint and stores it in the app's shared
 * preferences, which UI code reads later. onHandleIntent runs on the IntentService worker thread.
 * It first lets initTest override the GlobalConfiguration ad fields, then builds a JSON request,
 * Base64- and URL-encodes it into a query string, and executes it synchronously with OkHttp. It
 * parses the reply with Gson and stores the refill-card, rating, version and per-type ad data,
 * downloading images through Glide on the same thread. The static isShowRefillCardAd is the read
 * side: it turns the stored refill-card keys into a view's visibility and click behaviour.
 */
package com.ralnoto.v380pro.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.entities.network.AdResponse;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LocalManageUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsInfoService extends IntentService {
    private final static String TAG = "AdsInfoService";
    private final static String CHANNEL_ID_STRING = "AdsInfoService";

    /**
     * The name passed to super becomes the name of the IntentService worker thread that runs
     * onHandleIntent.
     */
    public AdsInfoService() {
        super(TAG);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here means resource lookups such as getString in onCreate
        // resolve through the context that LocalManageUtil returns.
        super.attachBaseContext(LocalManageUtil.setLocal(newBase, -1));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and above a notification channel must exist before a notification can be
        // posted on it, so the channel is created before startForeground uses its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mNotificationChannel = new NotificationChannel(AdsInfoService.CHANNEL_ID_STRING, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mNotificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), AdsInfoService.CHANNEL_ID_STRING).build();
            startForeground(GlobalDefines.APP_ID, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This runs on the worker thread, so the blocking OkHttp execute and the Glide future get
        // below do not stall the UI. The intent's contents are never read.
        SharedPreferences sp = SPUtil.getAppSharePreferences(AdsInfoService.this);
        final SharedPreferences.Editor editor = sp.edit();
        //获取当前的广告versionid
        int verId = sp.getInt("KEY_AD_VER_ID", 0);
        // Must run before the request is built, because it can rewrite the GlobalConfiguration
        // fields read when choosing the app id, ver id and server prefix.
        initTest(verId);
        String currentLanguage = GlobalDefines.getLanguage(AdsInfoService.this);

        //获取屏幕的分辨率设置尺寸
        int[] screenSize = getScreenSize(AdsInfoService.this);
        // Height over width. For 1080x1920 the ratio is 1.777…, 0 away from 16:9 and 0.444 from
        // 4:3, so the difference is negative and size is 10. For 1536x2048 the ratio is 1.333…,
        // giving 0.444 − 0 > 0 and size 20. A landscape 1920x1080 gives 0.5625, which is nearer
        // 4:3, so 20. An exact tie also gives 20, because the test is strictly less than zero.
        float size = (float) (screenSize[1] * 1.0 / screenSize[0]);
        // 高宽比更接近16:9时为10，否则(更接近4:3)为20
        int puny_size;
        if (Math.abs((size - 1.7777777777777777)) - Math.abs((size - 1.3333333333333333)) < 0) {
            puny_size = 10;
        } else {
            puny_size = 20;
        }

        //构建json数据
        JSONObject requestJson = new JSONObject();
        // If a put fails, handling ends here with no request sent and no preference written.
        try {
            // When an assigned server is active, both app_id and ver_id come from
            // GlobalConfiguration. Otherwise they come from the default app id and the version
            // stored under KEY_AD_VER_ID.
            if (GlobalConfiguration.sIsAssignAdServer) {
                requestJson.put("app_id", GlobalConfiguration.sAssignAdAppId);
            } else {
                requestJson.put("app_id", GlobalDefines.AD_APP_ID);
            }
            requestJson.put("mode", OkHttpUtil.getDarkModeStatusString(this));
            requestJson.put("ad_ver", 1);
            if (GlobalConfiguration.sIsAssignAdServer) {
                requestJson.put("ver_id", GlobalConfiguration.sAssignAdVerId);
            } else {

                requestJson.put("ver_id", verId);
            }
            requestJson.put("type", 40);
            requestJson.put("language", currentLanguage);
            requestJson.put("size", puny_size);
            requestJson.put("user_id", GlobalDefines.sLoginUserId);
            requestJson.put("kernel_type", "android");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        LogUtil.d(TAG, "requestJson = " + requestJson.toString());
        // The logged copy uses DEFAULT flags, which can insert line breaks. The copy sent uses
        // NO_WRAP, so the URL holds no newlines, and Uri.encode then escapes the Base64 '+', '/'
        // and '=' characters.
        LogUtil.i(TAG, "request(base64): " + new String(Base64.encode(requestJson.toString().getBytes(), Base64.DEFAULT)));
        //转化bash64编码
        String encodedRequestJsonString = Uri.encode(new String(Base64.encode(requestJson.toString().getBytes(), Base64.NO_WRAP)));
        String adUrl;
        // The chosen prefix has the encoded payload appended directly. It therefore has to end
        // with a parameter name and '=', as the default prefix does.
        if (GlobalConfiguration.sIsAssignAdServer) {
            adUrl = GlobalConfiguration.sAssignAdServerIp;
        } else {
            adUrl = "https://ads.example/ad/index-new.php?param=";
        }
        LogUtil.d(TAG, "sIsAssignAdServer = " + GlobalConfiguration.sIsAssignAdServer
                + "\n" + "sAssignAdServerIp: " + GlobalConfiguration.sAssignAdServerIp
                + "\nadUrl = " + adUrl);
        //构造Request
        Request request = new Request.Builder()
                .url(adUrl + encodedRequestJsonString)
                .build();

        try {
            // The display flags are reset only after execute returns. An IOException thrown here
            // skips the reset, and the catch below clears only AD_LIST_SHOW, so the message and
            // refill flags keep their old values.
            Response response = OkHttpUtil.getInstance().newCall(request).execute();
            //重置广告展示的状态字段
            editor.putBoolean("AD_MESSAGE_SHOW", false);
            editor.putBoolean("IS_SHOW_REFILL_CARD_AD", false);
            editor.apply();

            String responseString = null;
            // The body can be read only once, so its string is captured here and reused for
            // logging and parsing.
            if (response.body() != null) {
                responseString = response.body().string();
            }
            LogUtil.i(TAG, "response = " + (!TextUtils.isEmpty(responseString) ? responseString : "is null"));
            if (response != null && response.isSuccessful()) {
                if (responseString == null) {
                    return;
                }
                AdResponse adResponse = null;

                Gson gson = new Gson();
                // A Gson failure clears AD_LIST_SHOW and leaves adResponse null, so the null check
                // below returns.
                try {
                    adResponse = gson.fromJson(responseString, AdResponse.class);
                } catch (Exception e) {
                    LogUtil.e(TAG, "异常了0:" + e.toString());
                    editor.putBoolean("AD_LIST_SHOW", false);
                    editor.apply();
                    e.printStackTrace();
                }
                if (adResponse == null) {
                    return;
                }
                LogUtil.d(TAG, "adResponse = " + adResponse.toString());
                // Refill-card data, rating data and the new version id are stored before the
                // result code is checked. They therefore take effect even when the result is
                // non-zero.
                initRefillCardAd(adResponse, sp);
                initRatingData(adResponse);
                int nowVerId = adResponse.getNow_ver_id();
                // The stored value becomes ver_id on the next run. handleExceptionVerId later
                // lowers this same key when an image download fails.
                editor.putInt("KEY_AD_VER_ID", nowVerId);
                editor.apply();
                // A non-zero result always returns before the ad data is read. -1002 sets
                // AD_LIST_SHOW to true; -1003, -1004 and -1005 set it to false; any other non-zero
                // code leaves it unchanged.
                if (adResponse.getResult() != 0) {
                    if (adResponse.getResult() == -1002) {
                        editor.putBoolean("AD_LIST_SHOW", true);
                        editor.apply();
                    }else if (adResponse.getResult() == -1003 ) {
                        editor.putBoolean("AD_LIST_SHOW", false);
                        editor.apply();
                    }else if (adResponse.getResult() == -1004 ) {
                        editor.putBoolean("AD_LIST_SHOW", false);
                        editor.apply();
                    }
                    else if (adResponse.getResult() == -1005 ) {
                        editor.putBoolean("AD_LIST_SHOW", false);
                        editor.apply();
                    }
                    return;
                }
                List<AdResponse.AdInfo> data = adResponse.getData();
                //判断data是否存在数据
                if (data == null)
                    return;
                if (data.size() <= 0)
                    return;

                // Entries are handled in order and types other than 10, 20 and 30 are skipped.
                // Several entries of one type write the same keys, so the last one wins.
                for (int i = 0; i < data.size(); i++) {//遍历全部
                    AdResponse.AdInfo adInfo = data.get(i);
                    int type = adInfo.getType();
                    switch (type) {
                        case 10://开机启动页
                            ArrayList<String> images;
                            ArrayList<String> filePaths;
                            // Each image is downloaded in order, and the first path is also stored
                            // alone. If any download throws, the list keys for this entry are not
                            // applied. Puts already made on the shared editor, such as the single
                            // path, are still written by the next apply on it, including the one
                            // inside handleExceptionVerId.
                            try {
                                images = adInfo.getImage();
                                filePaths = new ArrayList<>();
                                int launchfrequency = adInfo.getFrequency();
                                int launchduration = adInfo.getDuration();
                                if (images != null) {
                                    for (int j = 0; j < images.size(); j++) {
                                        String filePath = saveImage(sp, images.get(j));
                                        filePaths.add(filePath);
                                        LogUtil.i(TAG, "list filePath = " + filePath);
                                        //单图片 开机广告使用
                                        if (j == 0) {
                                            editor.putString("AD_LAUNCH_FILE_PATH", filePath);
                                        }
                                    }
                                }
                                editor.putInt("AD_LAUNCH_FREQUENCY", launchfrequency);
                                editor.putInt("AD_LAUNCH_DURATION", launchduration);
                                // The URL list and the local path list are stored side by side as
                                // JSON array strings, in the same order the loop produced them.
                                editor.putString("AD_LAUNCH_FILE_URI_LIST", new JSONArray(images).toString());
                                editor.putString("AD_LAUNCH_FILE_PATH_LIST", new JSONArray(filePaths).toString());
                                editor.apply();
                            } catch (InterruptedException e) {
                                LogUtil.e(TAG, "type 10 异常0:" + e.toString());
                                e.printStackTrace();
                                handleExceptionVerId(sp, editor);
                            } catch (ExecutionException e) {
                                LogUtil.e(TAG, "type 10 异常1:" + e.toString());
                                e.printStackTrace();
                                handleExceptionVerId(sp, editor);
                            } catch (Exception e) {
                                LogUtil.e(TAG, "type 10 异常2:" + e.toString());
                                e.printStackTrace();
                                handleExceptionVerId(sp, editor);
                            }

                            break;
                        case 20://弹窗
                            String title = adInfo.getTitle();
                            String content = adInfo.getContent();
                            // This type needs no download. It turns the message flag back on,
                            // after the reset switched it off, and stores the title and content
                            // text.
                            editor.putBoolean("AD_MESSAGE_SHOW", true);
                            editor.putString("AD_MESSAGE_TITLE", title);
                            editor.putString("AD_MESSAGE_CONTENT", content);
                            editor.apply();
                            break;
                        case 30://轮播图
                            List<String> filePathList = new ArrayList<>();
                            ArrayList<String> imageUrls;
                            ArrayList<String> jumpType;
                            ArrayList<String> jumpLink;
                            String bannerUrl;
                            // Every outcome here sets AD_LIST_SHOW: true once all images are saved
                            // and every key is written, false in each handler after any exception.
                            // Each handler also lowers the stored version id.
                            try {
                                imageUrls = adInfo.getImage();
                                if (imageUrls != null) {
                                    for (int j = 0; j < imageUrls.size(); j++) {
                                        String filePath = saveImage(sp, imageUrls.get(j));
                                        filePathList.add(filePath);
                                        LogUtil.i(TAG, "list filePath = " + filePath);
                                    }
                                }
                                bannerUrl = adInfo.getLink();
                                jumpType = adInfo.getJumptype();
                                jumpLink = adInfo.getJumplink();
                                LogUtil.i(TAG, "adInfo.getDuration() = " + adInfo.getDuration());
                                LogUtil.i(TAG, "images.toString() = " + imageUrls.toString());
                                LogUtil.i(TAG, "filePaths.toString() = " + filePathList.toString());
                                LogUtil.i(TAG, "jumpType.toString() = " + jumpType.toString());
                                LogUtil.i(TAG, "jumpLink.toString() = " + jumpLink.toString());
                                // The duration, both image lists, the link and the two jump lists
                                // are written and applied in a single batch.
                                editor.putBoolean("AD_LIST_SHOW", true);
                                editor.putInt("AD_LIST_SHOW_DURATION", adInfo.getDuration());
                                editor.putString("AD_LIST_FILE_URI_LIST", new JSONArray(imageUrls).toString());
                                editor.putString("AD_LIST_FILE_PATH_LIST", new JSONArray(filePathList).toString());
                                editor.putString("AD_LIST_LINK", bannerUrl);
                                editor.putString("AD_LIST_JUMP_TYPE_LIST", new JSONArray(jumpType).toString());
                                editor.putString("AD_LIST_JUMP_LINK_LIST", new JSONArray(jumpLink).toString());
                                editor.apply();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                editor.putBoolean("AD_LIST_SHOW", false);
                                editor.apply();
                                LogUtil.e(TAG, "type 30 异常0:" + e.toString());
                                handleExceptionVerId(sp, editor);
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                                editor.putBoolean("AD_LIST_SHOW", false);
                                editor.apply();
                                LogUtil.e(TAG, "type 30 异常1:" + e.toString());
                                handleExceptionVerId(sp, editor);
                            } catch (Exception e) {
                                e.printStackTrace();
                                editor.putBoolean("AD_LIST_SHOW", false);
                                editor.apply();
                                LogUtil.e(TAG, "type 30 异常2:" + e.toString());
                                handleExceptionVerId(sp, editor);
                            }
                            break;
                    }
                }
            } else {
                // A non-successful HTTP status clears the list and refill flags. The message flag
                // was already cleared by the reset above.
                LogUtil.i(TAG, "run: else");
                editor.putBoolean("AD_LIST_SHOW", false);
                editor.putBoolean("IS_SHOW_REFILL_CARD_AD", false);
                editor.apply();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "异常了1:" + e.toString());
            editor.putBoolean("AD_LIST_SHOW", false);
            editor.apply();
            e.printStackTrace();
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "异常了2:" + e.toString());
            editor.putBoolean("AD_LIST_SHOW", false);
            editor.apply();
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG, "异常了3:" + e.toString());
            editor.putBoolean("AD_LIST_SHOW", false);
            editor.apply();
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.e(TAG, "异常了4:" + e.toString());
            editor.putBoolean("AD_LIST_SHOW", false);
            editor.apply();
            e.printStackTrace();
        }
    }

    /**
     * Reads the version id that was just stored, which apply already holds in memory, and lowers
     * it by one only when it is positive. For example, 5 becomes 4 and 0 stays 0. It runs once per
     * failing entry, so two failing entries take 5 to 3. Its apply also writes any other puts
     * pending on the shared editor.
     */
    private void handleExceptionVerId(SharedPreferences sp, SharedPreferences.Editor editor) {
        if (sp != null) {
            int verid = sp.getInt("KEY_AD_VER_ID", 0);
            LogUtil.i(TAG, "handleExceptionVerId verid = " + verid);
            if (verid > 0 && editor != null) {
                verid--;
                editor.putInt("KEY_AD_VER_ID", verid).apply();
            }
        }
    }

    /**
     * Only takes effect when both the beta flag and the developer-option flag are set, and then it
     * overwrites all four assigned-server fields from the developer preferences. Missing keys fall
     * back to the passed verId, the default app id, the default host and false. With the stored
     * test flag false, onHandleIntent ignores the other three fields.
     */
    private void initTest(int verId) {
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
            SharedPreferences spDeveloper = SPUtil.getDeveloperOptionSP(this);
            if (spDeveloper != null) {
                int verIdTest = spDeveloper.getInt("KEY_AD_VER_ID_TEST", verId);
                int appIdTest = spDeveloper.getInt("KEY_AD_APP_ID_TEST", GlobalDefines.AD_APP_ID);
                String host = spDeveloper.getString("KEY_AD_HOST_TEST", "https://ads.example/ad/index-new.php?param=");
                boolean isTest = spDeveloper.getBoolean("KEY_AD_IS_TEST", false);
                GlobalConfiguration.sIsAssignAdServer = isTest;
                GlobalConfiguration.sAssignAdServerIp = host;
                GlobalConfiguration.sAssignAdAppId = appIdTest;
                GlobalConfiguration.sAssignAdVerId = verIdTest;
                LogUtil.d(TAG, "initTest.isShowAd = " + isTest + ",verId = " + verIdTest + ",appId = " + appIdTest + ",host = " + host);
            }
        }
    }

    /**
     * The three switches are copied only when rating data is present. Otherwise the values stored
     * by an earlier run stay unchanged.
     */
    private void initRatingData(AdResponse adResponse) {
        LogUtil.d(TAG, "initRatingData");
        if (adResponse != null) {
            if (adResponse.getRatingData() != null) {
                boolean mainSwitch = adResponse.getRatingData().isMainSwitch();
                boolean cloudReplaySwitch = adResponse.getRatingData().isCloudReplaySwitch();
                boolean guardSwitch = adResponse.getRatingData().isGuardSwitch();
                LogUtil.d(TAG, "initRatingData mainSwitch = " + mainSwitch
                        + "\ncloudReplaySwitch = " + cloudReplaySwitch
                        + "\nguardSwitch = " + guardSwitch);
                SPUtil.setRatingMainSwitch(this, mainSwitch);
                SPUtil.setRatingCloudReplaySwitch(this, cloudReplaySwitch);
                SPUtil.setRatingGuardSwitch(this, guardSwitch);
            }
        }
    }

    /**
     * Uses its own editor. An ad_switch of exactly 10 enables the ad and stores its link, name and
     * open type. A missing response, missing refill data or any other switch value writes the
     * disabled defaults, so stale link values never outlive a disable.
     */
    private void initRefillCardAd(AdResponse adResponse, SharedPreferences sp) {
        LogUtil.i(TAG + "_refill", "initRefillCardAd");
        SharedPreferences.Editor editor = sp.edit();
        if (adResponse != null && adResponse.getRefill_card_data() != null) {
            final AdResponse.RefillCardData data = adResponse.getRefill_card_data();
            if (data.getAd_switch() == 10) {
                //展示
                editor.putBoolean("IS_SHOW_REFILL_CARD_AD", true);
                editor.putString("REFILL_CARD_AD_JUMPLINK", data.getJumplink());
                editor.putString("REFILL_CARD_AD_NAME", data.getName());
                editor.putInt("REFILL_CARD_AD_OPEN_TYPE", data.getOpen_type());
                editor.apply();
                return;
            }
        }
        //不展示
        editor.putBoolean("IS_SHOW_REFILL_CARD_AD", false);
        editor.putString("REFILL_CARD_AD_JUMPLINK", "");
        editor.putString("REFILL_CARD_AD_NAME", "");
        editor.putInt("REFILL_CARD_AD_OPEN_TYPE", 0);
        editor.apply();
    }

    /**
     * Meant for UI code: it shows or hides the view from the stored flag and returns the stored
     * name, or "" when none is set. The click listener is attached only when the flag is true, and
     * it reads the link and open type when clicked, so values stored by a later service run are
     * used.
     */
    public static String isShowRefillCardAd(final View view, final Context context) {
        final SharedPreferences sp = SPUtil.getAppSharePreferences(context);
        boolean isShowAd = sp.getBoolean("IS_SHOW_REFILL_CARD_AD", false);
        LogUtil.i(TAG, "run: isShowRefillCardAd -> isShowAd = " + isShowAd);
        if (isShowAd) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //非重复点击
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    String jumplink = sp.getString("REFILL_CARD_AD_JUMPLINK", "");
                    int openType = sp.getInt("REFILL_CARD_AD_OPEN_TYPE", 0);
                    LogUtil.i(TAG, "jumplink: " + jumplink + ", opentype = " + openType);
                    boolean isBetaMode = GlobalConfiguration.sIsBetaMode;
                    boolean isShowDevOption = GlobalConfiguration.sIsShowDeveloperOption;
                    boolean isAssign4GServer = GlobalConfiguration.sIsAssign4GServer;
                    String tempJumplink;
                    // With beta mode, developer options and an assigned 4G server all set, the
                    // fixed default prefix inside the link is replaced with the assigned server
                    // string before any parameters are added.
                    if (isBetaMode && isShowDevOption && isAssign4GServer) {
                        jumplink = jumplink.replace("https://pay.example/card/recharge/index?", GlobalConfiguration.sAssign4GServer);
                        LogUtil.i(TAG, "指定服务器 -> jumplink: " + jumplink);
                    }
                    boolean isSupport4GAutoRenew = GlobalConfiguration.sIsSupport4GAutoRenew;
                    // openType: 1 = 应用内H5页面, 2 = 系统浏览器
                    if (isSupport4GAutoRenew) {
                        String param = OkHttpUtil.get4GParam();
                        tempJumplink = jumplink + "&from_app=" + GlobalDefines.APP_TYPE + "&param=" + param + "&version=2.2.92" + "&phone_type=1";
                        LogUtil.i(TAG, "支持签约续费 jumplink: " + tempJumplink);
                        //定制不能跳H5页面
                        if (GlobalConfiguration.sIsCustomized) {
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            Uri url = Uri.parse(tempJumplink);
                            Intent intent = new Intent(Intent.ACTION_VIEW, url);
                            context.startActivity(intent);
                        } else {
                            // Open type 1 starts H5PayActivity with mode 2, and open type 2 sends
                            // an ACTION_VIEW intent. Any other value, including the default 0,
                            // opens nothing and leaves sIgnoreSwitchBackground unset.
                            switch (openType) {
                                case 1:
                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                    H5PayActivity.actionStart(context, tempJumplink, 2);
                                    break;
                                case 2:
                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                    Uri url = Uri.parse(tempJumplink);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, url);
                                    context.startActivity(intent);
                            }
                        }
                    } else {
                        // Same parameters as the auto-renew branch, minus param. Here the open
                        // type is honoured even for customized builds.
                        tempJumplink = jumplink + "&from_app=" + GlobalDefines.APP_TYPE + "&version=2.2.92" + "&phone_type=1";
                        LogUtil.i(TAG, "不支持签约续费 jumplink: " + tempJumplink);
                        switch (openType) {
                            case 1:
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                H5PayActivity.actionStart(context, tempJumplink, 2);
                                break;
                            case 2:
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                Uri url = Uri.parse(tempJumplink);
                                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                                context.startActivity(intent);
                        }
                    }
                }
            });
        }
        if (isShowAd) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return sp.getString("REFILL_CARD_AD_NAME", "");
    }

    /**
     * Deletes the previously stored refill card image file, then downloads the image at url
     * through Glide (bypassing the memory cache) and returns the local file path.
     */
    private String saveImage(SharedPreferences sp, String url) throws ExecutionException, InterruptedException {
        // The path stored under REFILL_CARD_AD_IMAGE_URL is deleted only when it is non-empty and
        // the file exists. This method never writes that key itself.
        String lastFilePath = sp.getString("REFILL_CARD_AD_IMAGE_URL", "");
        if (!lastFilePath.equals("")) {
            //判断文件是否存在
            File file = new File(lastFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
        LogUtil.e(TAG, "saveImage url: " + url);
        // The time-based signature gives every call a new cache key and the memory cache is
        // skipped, so each call fetches the image afresh. get() blocks this worker thread until
        // the file is ready and wraps a load failure in ExecutionException.
        FutureTarget<File> futureTarget =
                Glide.with(this)
                        .asFile()
                        .load(url)
                        .apply(new RequestOptions().skipMemoryCache(true).signature(new ObjectKey(System.currentTimeMillis())))
                        .submit();
        File imageFile = futureTarget.get();
        String filePath = imageFile.getAbsolutePath();
        return filePath;
    }

    /**
     * Index 0 holds the width and index 1 the height in pixels, as reported by the default
     * display's metrics, which the aspect-ratio test in onHandleIntent divides.
     */
    private int[] getScreenSize(Context context) {// 获取屏幕分辨率:数组0位是宽、数组1位是高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int[] ReceiptResult = new int[2];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        ReceiptResult[0] = displayMetrics.widthPixels; // 屏幕宽度
        ReceiptResult[1] = displayMetrics.heightPixels; // 屏幕高度
        return ReceiptResult;
    }
}
