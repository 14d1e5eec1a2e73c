/*
 * Keeps the app's push registration and local alarm sound and vibration in one lazily created
 * singleton, plus static settings that every caller shares. initialize must run before
 * getInstance. updatePush uses the device list to decide whether pushes should flow. initPush then
 * gets the JPush registration ID and, when vendor push is enabled, a vendor token through
 * getPushInfo, stores them with savePushInfo, and builds a PhoneClient that a background thread
 * registers. The static isRecvMsg, isSound and isVibrate flags are loaded from and saved to shared
 * preferences, and they feed both the registered client and playNoticeSound.
 */
package com.ralnoto.v380pro.sdk.manager;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.push.PhoneClient;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.push.JPushClientRegisterThread;
import com.ralnoto.v380pro.push.JPushClientUpdateDeviceListThread;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.vivo.push.PushClient;
import com.vivo.push.listener.IPushQueryActionListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PushManager {
    /**
     * Alarm message types that playNoticeSound answers with the alarm_warm sound; any other type
     * value plays alarm_notice instead.
     */
    public static final int ALARM_MSG_TYPE_ACCESS_CTRL = 4;
    public static final int ALARM_MSG_TYPE_GAS = 5;
    public static final int ALARM_MSG_TYPE_PIR = 3;
    public static final int ALARM_MSG_TYPE_SMOG = 1;
    public static final int ALARM_MSG_TYPE_WARM = 6;
    /**
     * Channel numbers are stored as the brand type and sent as the third-party push type;
     * getBrandType returns 0 (DEFAULT_CHANNEL) for any brand it does not match.
     */
    public static final int ASUS_CHANNEL = 6;
    public static final int DEFAULT_CHANNEL = 0;
    public static final int FCM_CHANNEL = 8;
    /**
     * Lower-case brand names that getBrandType compares against Build.BRAND while ignoring case.
     */
    public static final String HONOR = "honor";
    public static final int HONOR_CHANNEL = 7;
    public static final String HUAWEI = "huawei";
    public static final int HUAWEI_CHANNEL = 2;
    /**
     * Shared-preference keys for the three alarm settings; JPushBuilder, loadPushAlarmSettings and
     * saveAlarmPushSettings all read or write under these keys.
     */
    public static final String KEY_ALARM_SHAKE = "alarm_shake";
    public static final String KEY_ALARM_SOUND = "alarm_sound";
    public static final String KEY_RECV_ALARM_MSG = "recv_msg_hg";
    public static final String MEIZU = "meizu";
    public static final int MEIZU_CHANNEL = 3;
    public static final String OPPO = "oppo";
    public static final int OPPO_CHANNEL = 4;
    public static final String OTHER = "other";
    public static final String REDMI = "redmi";
    public static final String SOUND_FILE = "alarm.mp3";
    public static final String TAG = "PushTest";
    public static final String VIVO = "vivo";
    public static final int VIVO_CHANNEL = 5;
    public static final String XIAOMI = "xiaomi";
    public static final int XIAOMI_CHANNEL = 1;
    /**
     * Starts from GlobalConfiguration.sIsOversea, the same default loadPushAlarmSettings uses, so
     * it keeps that value until preferences are loaded.
     */
    public static boolean isRecvMsg = GlobalConfiguration.sIsOversea;
    /**
     * Read by playNoticeSound and copied into every PhoneClient built by getJPushPhoneClient.
     */
    public static boolean isSound;
    public static boolean isVibrate;
    /**
     * Each new register or update thread gets the next value of these counters and receives it in
     * its constructor.
     */
    public static int nJPushClientRegistThreadID;
    public static int nJPushClientUpdateDeviceListThreadID;
    /** 极光推送已在应用启动时初始化过 */
    public static boolean isInitJPush = false;
    /** 信鸽推送注册得到的 token */
    public static String strClientID;
    public static int sBrand;
    /**
     * Volatile so that the double-checked locking in initialize publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PushManager sPushManager;
    public static boolean IsSoftwareRunning = false;
    public static boolean IsSoftwareOpen = false;
    public static String sSystemLanguage = "";
    public static boolean sIsShowPushMsgTips = false;
    public static String PUSH_RECEIVER = "com.ralnoto.update.push";
    public static String PUSH_TITLE = "pushTitle";
    public static String PUSH_TYPE = "pushType";
    public static String PUSH_MSG = "pushMsg";
    public static String PUSH_TIME = "pushTime";
    public static String PUSH_ID = "pushId";
    /**
     * Sound and vibration state set by initNoticeSound and used by playNoticeSound; both methods
     * synchronize on the class.
     */
    private static SoundPool soudPool = null;
    private static int sourceid_alarm_notice = 0;
    private static int sourceid_alarm_warm = 0;
    /**
     * Time of the last sound played, used for a one-second throttle.
     */
    private static long lPlayTime = 0;
    private static Vibrator vibrator = null;
    /**
     * For Vibrator.vibrate the first value is a delay, so this waits 500 ms, vibrates 1000 ms,
     * pauses 500 ms, then vibrates 1000 ms.
     */
    static final long[] pattern = {500, 1000, 500, 1000};

    /**
     * Double-checked locking: the outer null check avoids taking the lock after the first call,
     * and the inner one stops two threads from both creating an instance.
     */
    public static void initialize() {
        if (sPushManager == null) {
            synchronized (PushManager.class) {
                if (sPushManager == null) {
                    sPushManager = new PushManager();
                }
            }
        }
    }

    /**
     * Throws rather than creating the instance, so initialize must have run before any call here.
     */
    public static PushManager getInstance() {
        if (sPushManager == null) {
            throw new IllegalStateException("getInstance ---> PushManager should not be null.");
        }
        return sPushManager;
    }

    /// ********* 推送 start *********/

    /**
     * @Description 更新极光推送
     * @Param [context]
     * @Return void
     */
    public void updatePush(Context context) {
        LogUtil.i(TAG, "updatePush");
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Records when the update ran and clears the immediate-update request, whether or not any
        // devices exist.
        GlobalDefines.sLatestUpdateTime = System.currentTimeMillis();
        if (GlobalDefines.sUpdateImmediately) {
            GlobalDefines.sUpdateImmediately = false;
        }
        if (DeviceManager.getInstance().getDeviceListSize() > 0) {
            // The thread gets its own list, so later changes to the manager's list do not alter
            // what it sends.
            ArrayList<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
            deviceInfos.addAll(DeviceManager.getInstance().getDeviceList());
            LogUtil.i(TAG, "PushManger updateAllPush 设备列表数量大于0");
            // This flag is set by the empty-list branch below. Finding it true means pushes were
            // switched off earlier, so registration is redone with the user's isRecvMsg setting
            // before the device list is sent.
            boolean isStopRecivePush = sharedPreferences.getBoolean("KEY_IS_STOP_REVICE_PUSH", false);
            if (isStopRecivePush) {
                editor.putBoolean("KEY_IS_STOP_REVICE_PUSH", false);
                editor.commit();
                // 需要重新初始化推送
                initPush(context, isRecvMsg);
                LogUtil.i(TAG, "PushManger updatePush 重新注册推送");
            }
            // Uses the stored JPush ID; if none has been saved yet, startUpdateDeviceListForJPush
            // only logs and sends nothing.
            startUpdateDeviceListForJPush(SPUtil.getJPushRegID(context), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, deviceInfos);
        } else {
            // With no devices, the flag is stored and the client is registered with message
            // receiving set to false.
            editor.putBoolean("KEY_IS_STOP_REVICE_PUSH", true);
            editor.commit();
            initPush(context, false);
            LogUtil.i(TAG, "PushManger updateAllPush 设备列表为空，不再接收推送");
        }
    }


    /**
     * @Description 初始化推送信息
     * @Param [context, isReviceAlarmMessage]
     * @Return void
     */
    public void initPush(final Context context, final boolean isReviceAlarmMessage) {

        String localJPushRegID = SPUtil.getJPushRegID(context);
        LogUtil.i(TAG, "initPush localJPushRegID: " + localJPushRegID);

        // The gate checks the static isRecvMsg, not the isReviceAlarmMessage parameter, so a call
        // with true still returns here while the stored setting is off and sNeedInitJPush is set.
        if (!isRecvMsg && GlobalDefines.sNeedInitJPush) {
            LogUtil.e("Push_init_c", "PushManager initPush return");
            return;
        }
        if (GlobalConfiguration.sIsSupportManufacturerPush) {
            String localChannelRegID = SPUtil.getChannelRegID(context);
            LogUtil.i(TAG, "initPush localChannelRegID: " + localChannelRegID);
            // 如果极光推送的RegistrationID或者厂商推送的ClientID为空，尝试从极光推送或者厂商推送重新获取
            if (TextUtils.isEmpty(localJPushRegID) || TextUtils.isEmpty(localChannelRegID)) {
                getPushInfo(context, new PushInfoCallBack() {
                    @Override
                    public void pushInfo(String JPushRegID, String channelRegID, int brandType) {
                        LogUtil.i(TAG, "initPush getPushInfo pushInfo callback\nJPushRegID: " + JPushRegID + "\nchannelRegID: " + channelRegID + "\nbrandType = " + brandType);
                        savePushInfo(context, JPushRegID, channelRegID, brandType);
                        startRegisterJPushClient(getJPushPhoneClient(context, isReviceAlarmMessage));
                    }
                });
                return;
            }
        } else if (TextUtils.isEmpty(localJPushRegID)) {
            LogUtil.d("Push_init_c", "接口调用 06");
            savePushInfo(context, JPushInterface.getRegistrationID(context), "", 0);
        }
        // Reached when both stored IDs already exist, or after the JPush-only save above; the
        // client is built from whatever is stored now.
        startRegisterJPushClient(getJPushPhoneClient(context, isReviceAlarmMessage));
    }

    /**
     * @Description 注册并保存推送参数到中心
     * @Param [JPushClient]
     * @Return void
     */
    public void startRegisterJPushClient(PhoneClient JPushClient) {
        // A client with no JPush ID is never registered, which covers a registration ID that JPush
        // has not produced yet.
        if (null != JPushClient) {
            if (!TextUtils.isEmpty(JPushClient.getClientID())) {
                // Each registration runs on a new thread; nothing here waits for or cancels an
                // earlier one.
                nJPushClientRegistThreadID++;
                JPushClientRegisterThread clientRegisterThread = new JPushClientRegisterThread(JPushClient, nJPushClientRegistThreadID);
                clientRegisterThread.start();
            } else {
                LogUtil.e(TAG, "startRegisterJPushClient clientID is empty");
            }
        } else {
            LogUtil.e(TAG, "startRegisterJPushClient JPushClient is null");
        }
    }

    /**
     * @Description 发送设备列表消息到JPush server，开始获取推送消息
     * @Param [JPushRegID, strAccessToken, nUserID, deviceInfos]
     * @Return void
     */
    public void startUpdateDeviceListForJPush(String JPushRegID, String strAccessToken, int nUserID, ArrayList<DeviceInfo> deviceInfos) {
        // The device list is sent only when a JPush ID is stored, because the server side keys it
        // on that ID.
        if (!TextUtils.isEmpty(JPushRegID)) {
            nJPushClientUpdateDeviceListThreadID++;
            JPushClientUpdateDeviceListThread jPushClientUpdateDeviceListThread = new JPushClientUpdateDeviceListThread(nJPushClientUpdateDeviceListThreadID, deviceInfos, JPushRegID, strAccessToken, nUserID);
            jPushClientUpdateDeviceListThread.start();
        } else {
            LogUtil.e(TAG, "startUpdateDeviceListForJPush JPushRegID is empty");
        }
    }

    /**
     * Synchronized on the instance, because getPushInfo callbacks arrive on background or SDK
     * threads and may overlap with other saves.
     */
    public synchronized void savePushInfo(Context context, String JPushRegID, String channelRegID, int brandType) {
        SharedPreferences.Editor editor = SPUtil.getAppSharePreferences(context).edit();
        LogUtil.i(TAG, "savePushInfo\nJPushRegID: " + JPushRegID + "\nchannelRegID: " + channelRegID + "\nbrandType: " + brandType);

        // Same gate as initPush, so with receiving off and sNeedInitJPush set, nothing is stored,
        // not even the brand type.
        if (!isRecvMsg && GlobalDefines.sNeedInitJPush) {
            LogUtil.e("Push_init_c", "PushManger savePushInfo return");
            return;
        }
        boolean isNeedRegisterPush = false;
        // 保存极光推送RegistrationID
        if (!TextUtils.isEmpty(JPushRegID)) {
            String localJPushRegID = SPUtil.getJPushRegID(context);
            LogUtil.i(TAG, "savePushInfo localJPushRegID: " + localJPushRegID);
            // A first-time ID is saved and marks registration as needed; an identical ID changes
            // nothing.
            if (TextUtils.isEmpty(localJPushRegID)) {
                LogUtil.i(TAG, "savePushInfo（初次安装或重新安装装时）JPushRegID: " + JPushRegID);
                SPUtil.saveJPushRegID(context, JPushRegID);
                isNeedRegisterPush = true;
            } else if (!localJPushRegID.equals(JPushRegID)) {
                // getJPushPhoneClient reads the stored ID. Called before the save below, it
                // registers the previously stored ID with receiving set to false, and the new ID
                // is registered later with isRecvMsg.
                startRegisterJPushClient(getJPushPhoneClient(context, false));
                LogUtil.i(TAG, "savePushInfo 本地保存的RegID与当前从JPush拿到的不一致，需替换保存新的JPushRegID: " + JPushRegID);
                SPUtil.saveJPushRegID(context, JPushRegID);
                isNeedRegisterPush = true;
            }
        }
        // 保存厂商推送的ClientID
        if (!TextUtils.isEmpty(channelRegID)) {
            String localChannelRegID = SPUtil.getChannelRegID(context);
            LogUtil.i(TAG, "savePushInfo localChannelRegID: " + localChannelRegID);
            // Unlike the JPush ID, a first vendor ID is only stored and does not by itself mark
            // registration as needed; only a changed vendor ID does.
            if (TextUtils.isEmpty(localChannelRegID)) {
                LogUtil.i(TAG, "savePushInfo（初次安装或重新安装装时）channelRegID: " + channelRegID);
                SPUtil.saveChannelRegID(context, channelRegID);
            } else if (!localChannelRegID.equals(channelRegID)) {
                LogUtil.i(TAG, "savePushInfo 本地保存的channelRegID与当前获取的不一致，需替换保存新的channelRegID: " + channelRegID);
                SPUtil.saveChannelRegID(context, channelRegID);
                isNeedRegisterPush = true;
            }
        }

        // The brand type is always overwritten, including with 0, so a failed vendor lookup resets
        // it.
        SPUtil.saveBrandType(context, brandType);
        LogUtil.i(TAG, "savePushInfo isNeedRegisterPush = " + isNeedRegisterPush);
        // Registers once with the current receive setting after all IDs are saved, so the client
        // carries the new values.
        if (isNeedRegisterPush) {
            startRegisterJPushClient(getJPushPhoneClient(context, isRecvMsg));
        }

    }

    /**
     * Sets JPush's default notification style from the stored alarm settings. The notification is
     * cleared on tap, and lights are always on.
     */
    public void JPushBuilder(Context applicationContext) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(applicationContext);
        int smallIcon = R.drawable.ic_launch_icon;
        builder.statusBarDrawable = smallIcon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; //设置为自动消失
        // Sound defaults to on and shake to off, both when the preferences object is missing and
        // when the keys are absent.
        boolean alarmShake = false;
        boolean alarmSound = false;
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(applicationContext);
        if (sharedPreferences != null) {
            alarmShake = sharedPreferences.getBoolean(PushManager.KEY_ALARM_SHAKE, false);
            alarmSound = sharedPreferences.getBoolean(PushManager.KEY_ALARM_SOUND, true);
        }
        // Maps the two settings onto Notification defaults; for example, sound off and shake on
        // gives DEFAULT_VIBRATE | DEFAULT_LIGHTS.
        if (alarmSound && alarmShake) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
        } else if (alarmSound && !alarmShake) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (!alarmSound && alarmShake) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }

        LogUtil.d("Push_init_c", "接口调用 07");
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * Copies the stored alarm settings into the static flags. A null application or null
     * preferences leaves the flags unchanged.
     */
    public void loadPushAlarmSettings(Application application) {
        if (application == null) {
            return;
        }
        boolean recvAlarmMsg = false;
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(application);
        if (sharedPreferences != null) {
            // The receive setting falls back to sIsOversea, the same value the field starts with,
            // so an install that never saved it behaves the same either way.
            recvAlarmMsg = sharedPreferences.getBoolean(KEY_RECV_ALARM_MSG, GlobalConfiguration.sIsOversea);
            isVibrate = sharedPreferences.getBoolean(KEY_ALARM_SHAKE, false);
            isSound = sharedPreferences.getBoolean(KEY_ALARM_SOUND, true);
            isRecvMsg = recvAlarmMsg;
        }
    }

    /**
     * The reverse of loadPushAlarmSettings. It writes the current static flags under the same
     * keys, and commit writes them synchronously.
     */
    public void saveAlarmPushSettings(Application application) {
        if (application == null) {
            return;
        }
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(application);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean(KEY_RECV_ALARM_MSG, isRecvMsg);
                editor.putBoolean(KEY_ALARM_SHAKE, isVibrate);
                editor.putBoolean(KEY_ALARM_SOUND, isSound);
                editor.commit();
            }
        }
    }

    /**
     * Creates the pool and vibrator only once, but reloads both sounds on every call and replaces
     * the stored sound IDs.
     */
    public static synchronized void initNoticeSound(Context mContext) {
        if (soudPool == null) {
            // A maximum of one stream means a new play can take over from a sound that is still
            // playing.
            soudPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        sourceid_alarm_notice = soudPool.load(mContext, R.raw.alarm_notice, 0);
        sourceid_alarm_warm = soudPool.load(mContext, R.raw.alarm_warm, 0);
        if (vibrator == null) {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * Plays at most one alarm sound per second. Example: with a sound played at 10000 ms, a call
     * at 10800 ms returns at once, so it neither sounds nor vibrates.
     */
    public static synchronized void playNoticeSound(int nMessageType) {
        long lCurrentTime = System.currentTimeMillis();
        // lPlayTime only moves when a sound is played, so with sound off the throttle never
        // engages and vibration runs on every call.
        if ((lCurrentTime - lPlayTime) <= (long) 1000) {
            return;
        }
        if (isSound && soudPool != null) {
            if (nMessageType == ALARM_MSG_TYPE_SMOG || nMessageType == ALARM_MSG_TYPE_PIR || nMessageType == ALARM_MSG_TYPE_ACCESS_CTRL || nMessageType == ALARM_MSG_TYPE_GAS || nMessageType == ALARM_MSG_TYPE_WARM) {
                // Full volume on both channels, priority 0, no loop, normal rate.
                soudPool.play(sourceid_alarm_warm, 1, 1, 0, 0, 1);
            } else {
                soudPool.play(sourceid_alarm_notice, 1, 1, 0, 0, 1);
            }
            lPlayTime = System.currentTimeMillis();
        }
        if (isVibrate && vibrator != null) {
            // A repeat index of -1 plays the pattern once.
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * Builds the registration payload from stored values only, so callers must save new IDs before
     * calling if they want them included.
     */
    private PhoneClient getJPushPhoneClient(Context context, boolean isReviceAlarmMessage) {
        String JPushRegID = SPUtil.getJPushRegID(context);
        // The language field is filled from the country_code string resource, not from the system
        // locale.
        String systemLanguage = context.getResources().getString(R.string.country_code);
        LogUtil.e(TAG, "getJPushPhoneClient\nJPushRegID: " + JPushRegID
                + "\nsystemLanguage = " + systemLanguage
                + "\nsIsSupportManufacturerPush = " + GlobalConfiguration.sIsSupportManufacturerPush
        );

        PhoneClient JPushClient = new PhoneClient();
        if (GlobalConfiguration.sIsSupportManufacturerPush) {
            String channelRegID = SPUtil.getChannelRegID(context);
            int brandType = SPUtil.getBrandType(context);
            LogUtil.e(TAG, "getJPushPhoneClient\nchannelRegID: " + channelRegID + "\nbrandType = " + brandType);

            // Vendor fields are filled only when vendor push is supported and a non-zero brand
            // type was stored; otherwise type 0 and an empty ID are sent.
            if (brandType != 0) {
                JPushClient.setThirdPushType(brandType);
                JPushClient.setThirdPushClientID(channelRegID);
            } else {
                JPushClient.setThirdPushType(0);
                JPushClient.setThirdPushClientID("");
            }
        } else {
            JPushClient.setThirdPushType(0);
            JPushClient.setThirdPushClientID("");
        }

        // The JPush ID may be empty here; startRegisterJPushClient then declines to register.
        JPushClient.setClientID(JPushRegID);
        JPushClient.setLanguage(systemLanguage);
        JPushClient.setAPIKey(GlobalDefines.JPUSH_API_KEY);
        JPushClient.setAppName(GlobalDefines.APP_NAME);
        JPushClient.setAppID(GlobalDefines.APP_ID);
        JPushClient.setPhoneType(Defines.OS_PHONE_TYPE);
        JPushClient.setSystemVersion(Functions.getSystemVersion());
        JPushClient.setSoundFile(SOUND_FILE);
        JPushClient.setEnv(0);
        JPushClient.setAppMode(GlobalDefines.sAPPMode);
        // Receiving follows the argument, while sound and vibration always come from the static
        // flags.
        JPushClient.setRecvMsg(isReviceAlarmMessage);
        JPushClient.setSound(isSound);
        JPushClient.setVibrate(isVibrate);
        JPushClient.setAccountUserID(GlobalDefines.sLoginUserId);
        // These fixed values are sent as-is with every registration.
        JPushClient.setVersionCode(230);
        JPushClient.setnAchVer(2);
        LogUtil.i(TAG, "PhoneClient info: " + JPushClient.toString());
        return JPushClient;
    }

    /**
     * Looks up both IDs on a new thread and reports them through callBack, which runs on that
     * thread or on a vendor SDK listener thread, never on the caller's thread. Null arguments
     * return without any callback.
     */
    public void getPushInfo(Context context, PushInfoCallBack callBack) {
        if (context == null || callBack == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {

                LogUtil.d("Push_init_c", "接口调用 0");
                // Read first so it can be passed along in every callback path, including the
                // listener ones.
                String JPushRegID = JPushInterface.getRegistrationID(context);
                final int brandType = getBrandType();
                // Only the HONOR_CHANNEL path waits five seconds before asking for its token;
                // other brands query at once.
                if (brandType == HONOR_CHANNEL) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.i(TAG, "getPushInfo brandType: " + brandType + ", JPushRegID: " + JPushRegID);

                String channelRegID = "";

                switch (brandType) {
                    case XIAOMI_CHANNEL:
                        channelRegID = MiPushClient.getRegId(context);
                        break;
                    case MEIZU_CHANNEL:
                        channelRegID = com.meizu.cloud.pushsdk.PushManager.getPushId(context);
                        break;
                    case VIVO_CHANNEL:
                        // Delivers its result through the listener, so the direct callback at the
                        // end is skipped for this brand; on failure it reports an empty vendor ID.
                        PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
                            @Override
                            public void onSuccess(String regId) {
                                LogUtil.d(TAG, "vivo get regID onSuccess: " + regId);
                                if (callBack != null) {
                                    callBack.pushInfo(JPushRegID, regId, brandType);
                                }
                            }

                            @Override
                            public void onFail(Integer errorCode) {
                                LogUtil.e(TAG, "vivo get regID failure: " + errorCode);
                                if (callBack != null) {
                                    callBack.pushInfo(JPushRegID, "", brandType);
                                }
                            }
                        });
                        break;
                    case OPPO_CHANNEL:
                        channelRegID = HeytapPushManager.getRegisterID();
                        break;
                    // The token is fetched synchronously on this thread; an ApiException is only
                    // printed, and the vendor ID stays empty.
                    case HUAWEI_CHANNEL:
                        try {
                            String appId = GlobalDefines.HUAWEI_APP_ID;
                            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                            channelRegID = token;
                        } catch (ApiException e) {
                            e.printStackTrace();
                        }
                        break;
                    case HONOR_CHANNEL:
                        // Asynchronous like the VIVO_CHANNEL path, and it also reports an empty ID
                        // on failure.
                        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                            @Override
                            public void onSuccess(String regId) {
                                LogUtil.d(TAG, "honor get regID onSuccess: " + regId);
                                if (callBack != null) {
                                    callBack.pushInfo(JPushRegID, regId, brandType);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                LogUtil.e(TAG, "honor get regID failure: " + errorCode + ", " + errorMessage);
                                if (callBack != null) {
                                    callBack.pushInfo(JPushRegID, "", brandType);
                                }
                            }
                        });
                        break;
                    // Unmatched brands (type 0) report the JPush ID with an empty vendor ID.
                    default:
                        break;
                }
                LogUtil.d(TAG, "getPushInfo channelRegID: " + channelRegID);
                // Ensures each lookup produces exactly one callback: brands answered through a
                // listener are excluded here.
                if (brandType != VIVO_CHANNEL && brandType != HONOR_CHANNEL) {
                    callBack.pushInfo(JPushRegID, channelRegID, brandType);
                }
            }
        }.start();
    }


    /**
     * Example: Build.BRAND "Redmi" matches REDMI ignoring case and returns XIAOMI_CHANNEL (1); any
     * brand not listed returns 0.
     */
    public int getBrandType() {
        String brand = Build.BRAND;
        LogUtil.i(TAG, "getBrandType brand: " + brand);
        if (brand.equalsIgnoreCase(XIAOMI) || brand.equalsIgnoreCase(REDMI)) {
            return XIAOMI_CHANNEL;
        } else if (brand.equalsIgnoreCase(HUAWEI)) {
            return HUAWEI_CHANNEL;
        } else if (brand.equalsIgnoreCase(OPPO)) {
            return OPPO_CHANNEL;
        } else if (brand.equalsIgnoreCase(VIVO)) {
            return VIVO_CHANNEL;
        } else if (brand.equalsIgnoreCase(MEIZU)) {
            return MEIZU_CHANNEL;
        } else if (brand.equalsIgnoreCase(HONOR)) {
            return HONOR_CHANNEL;
        }
        return 0;
    }

    /**
     * Runs in the opposite case to the gates in initPush and savePushInfo: it does nothing while
     * sNeedInitJPush is true.
     */
    public void setJPushTag(Context context) {
        if (GlobalDefines.sNeedInitJPush) {
            LogUtil.e("Push_init_c", "PushManager setJPushTag return");
            return;
        }
        LogUtil.d("Push_init_c", "setJPushTag");
        Set<String> tagSet = new HashSet<String>();
        // Tags are built fresh on each call. They cover region, language code, reward pushes,
        // cloud service and album types, and account position.
        if (GlobalConfiguration.sIsOversea) {
            tagSet.add("android_overseas");
        } else {
            tagSet.add("android_mainland");
        }
        tagSet.add(context.getResources().getString(R.string.common_language_code));

        if (GlobalConfiguration.sIsSupportIntegral && SPUtil.getRewardPushON(context)) {
            tagSet.add("android_reward_push_on");
        }

        int userCloudServiceType = SPUtil.getCurrentCloudServiceType(context);
        int userTimeAlbumType = SPUtil.getCurrentTimeAlbumType(context);
        LogUtil.d("Push_init_c", "setJPushTag userCloudServiceType = " + userCloudServiceType + "\nuserTimeAlbumType = " + userTimeAlbumType);

        // Service type 40 adds both storage tags; values other than 20, 30, 40 and 50 add none.
        switch (userCloudServiceType) {
            case 20:
                tagSet.add("old_cloud_storage");
                break;
            case 30:
                tagSet.add("cloud_recording");
                break;
            case 40:
                tagSet.add("old_cloud_storage");
                tagSet.add("cloud_recording");
                break;
            case 50:
                tagSet.add("new_cloud_storage");
                break;
        }
        // Only album type 20 adds a tag.
        switch (userTimeAlbumType) {
            case 20:
                tagSet.add("time_laspse_video");
                break;
        }

        String accountPosition = SPUtil.getUserAccountPosition(context);
        // A null position is skipped, but an empty string would be added as a tag.
        if (accountPosition != null) {
            tagSet.add(accountPosition);
        }

        LogUtil.d("Push_init_c", "setJPushTag 接口调用 03");
        // 100 is passed as JPush's sequence number for this tag call.
        JPushInterface.setTags(context, 100, tagSet);

    }

    /**
     * Called once per getPushInfo request, off the caller's thread. channelRegID is empty when the
     * vendor lookup failed or the brand is unmatched.
     */
    public interface PushInfoCallBack {
        void pushInfo(String JPushRegID, String channelRegID, int brandType);
    }
    /// ********* 推送 end *********/

}
