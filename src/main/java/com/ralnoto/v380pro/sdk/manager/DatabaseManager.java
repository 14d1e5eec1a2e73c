package com.ralnoto.v380pro.sdk.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.v380pro.entities.DemoVideoInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.GoogleInAppPayRecordInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用本地数据库（SQLite）：账号/本地设备列表、局域网设备、报警消息缓存、预置位画面、移动轨迹画面、
 * 演示视频、谷歌内购订单记录、消息中心消息和激励视频解锁时间。
 * <p>
 * 设备和报警消息等对象整体以 JSON 存入 info 列（位图另存 BLOB 列），查询与更新用到的键单独成列。
 * 设备表按应用模式（{@link GlobalDefines#sAPPMode}，0 本地 / 1 账号）区分。所有 SQL 的值都以参数传入。
 * 方法都是同步的静态方法，可在任意线程调用；{@link #InitDataBase(Context)} 之前调用只返回失败值。
 */
public class DatabaseManager {
    private static final String TAG = "DatabaseManager";

    private static final String DB_NAME = "v380pro_app.db";
    private static final int DB_VERSION = 1;

    private static final String T_SERVER = "server_info";
    private static final String T_ALARM = "alarm_message";
    private static final String T_PTZX = "ptzx_point";
    private static final String T_MOTION = "motion_track";
    private static final String T_LAN = "lan_device";
    private static final String T_DEMO = "demo_info";
    private static final String T_ORDER = "order_record";
    private static final String T_MESSAGE = "message_center";
    private static final String T_UNLOCK = "unlock_time";

    private static DbHelper sHelper;

    /** 位图字段不入 JSON（另存 BLOB），transient 与 static 字段按 Gson 默认忽略 */
    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return Bitmap.class.isAssignableFrom(f.getDeclaredClass());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return Bitmap.class.isAssignableFrom(clazz);
                }
            })
            .create();

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_SERVER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " app_mode INTEGER NOT NULL, dev_id INTEGER NOT NULL, all_sort INTEGER DEFAULT 0,"
                    + " one_key_alarm INTEGER DEFAULT 0, one_key_alarm_prompt INTEGER DEFAULT 0,"
                    + " face BLOB, info TEXT, UNIQUE(app_mode, dev_id))");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_ALARM + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " dev_id INTEGER NOT NULL, save_id INTEGER NOT NULL, save_time INTEGER DEFAULT 0,"
                    + " alarm_type INTEGER DEFAULT 0, image BLOB, info TEXT, UNIQUE(dev_id, save_id))");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_PTZX + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " dev_id INTEGER NOT NULL, channel INTEGER DEFAULT 0, ptzx_id INTEGER NOT NULL,"
                    + " save_time INTEGER DEFAULT 0, face BLOB, UNIQUE(dev_id, channel, ptzx_id))");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_MOTION + " (dev_id INTEGER NOT NULL, channel INTEGER NOT NULL,"
                    + " save_time INTEGER DEFAULT 0, image BLOB, PRIMARY KEY(dev_id, channel))");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_LAN + " (dev_id INTEGER PRIMARY KEY, face BLOB, info TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_DEMO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, info TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_ORDER + " (order_no TEXT PRIMARY KEY,"
                    + " update_time INTEGER DEFAULT 0, info TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_MESSAGE + " (id INTEGER PRIMARY KEY, category INTEGER,"
                    + " next_id INTEGER DEFAULT -1, is_read INTEGER DEFAULT 0, expire_at INTEGER DEFAULT 0, info TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_UNLOCK + " (dev_id INTEGER NOT NULL, unlock_type TEXT NOT NULL,"
                    + " end_time INTEGER DEFAULT 0, PRIMARY KEY(dev_id, unlock_type))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    // ------------------------------------------------------------------ 基础

    public static synchronized void InitDataBase(Context context) {
        if (sHelper == null && context != null) {
            sHelper = new DbHelper(context.getApplicationContext());
        }
    }

    private static SQLiteDatabase db() {
        if (sHelper == null) {
            throw new IllegalStateException("DatabaseManager.InitDataBase has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    private static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static Bitmap bytesToBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Throwable t) {
            return null;
        }
    }

    private static int currentAppMode() {
        return GlobalDefines.sAPPMode;
    }

    // ------------------------------------------------------------------ 设备表（server_info）

    private static DeviceInfo readDevice(Cursor c) {
        DeviceInfo info = null;
        try {
            info = GSON.fromJson(c.getString(c.getColumnIndexOrThrow("info")), DeviceInfo.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "readDevice: " + e);
        }
        if (info == null) {
            info = new DeviceInfo();
            info.setnDevID(c.getInt(c.getColumnIndexOrThrow("dev_id")));
        }
        info.setnID(c.getInt(c.getColumnIndexOrThrow("_id")));
        info.setFaceImage(bytesToBitmap(c.getBlob(c.getColumnIndexOrThrow("face"))));
        return info;
    }

    private static DeviceInfo loadDevice(int appMode, int devId) {
        try (Cursor c = db().query(T_SERVER, null, "app_mode=? AND dev_id=?", args(appMode, devId),
                null, null, null)) {
            if (c.moveToFirst()) {
                return readDevice(c);
            }
        }
        return null;
    }

    private static ContentValues deviceValues(DeviceInfo info, boolean withFace) {
        ContentValues cv = new ContentValues();
        cv.put("dev_id", info.getnDevID());
        cv.put("all_sort", info.getAllSort());
        cv.put("info", GSON.toJson(info, DeviceInfo.class));
        if (withFace) {
            cv.put("face", bitmapToBytes(info.getFaceImage()));
        }
        return cv;
    }

    private static boolean saveDevice(int appMode, DeviceInfo info, boolean withFace) {
        ContentValues cv = deviceValues(info, withFace);
        return db().update(T_SERVER, cv, "app_mode=? AND dev_id=?", args(appMode, info.getnDevID())) > 0;
    }

    /** 设备记录的修改：读出、改动、写回（不动画面）；设备不存在时返回 false。 */
    private interface DeviceEdit {
        void apply(DeviceInfo stored);
    }

    private static synchronized boolean editDevice(int appMode, int devId, DeviceEdit edit) {
        try {
            DeviceInfo stored = loadDevice(appMode, devId);
            if (stored == null) {
                return false;
            }
            edit.apply(stored);
            return saveDevice(appMode, stored, false);
        } catch (Exception e) {
            LogUtil.e(TAG, "editDevice " + devId + ": " + e);
            return false;
        }
    }

    private static boolean editDevice(int devId, DeviceEdit edit) {
        return editDevice(currentAppMode(), devId, edit);
    }

    public static synchronized boolean AddServerInfo(DeviceInfo info) {
        if (info == null) {
            return false;
        }
        try {
            ContentValues cv = deviceValues(info, true);
            cv.put("app_mode", currentAppMode());
            long rowId = db().insertWithOnConflict(T_SERVER, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId > 0) {
                info.setnID((int) rowId);
            }
            return rowId > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "AddServerInfo: " + e);
            return false;
        }
    }

    public static synchronized boolean IsInfoExist(DeviceInfo info) {
        if (info == null) {
            return false;
        }
        try (Cursor c = db().rawQuery("SELECT 1 FROM " + T_SERVER + " WHERE app_mode=? AND dev_id=? LIMIT 1",
                args(currentAppMode(), info.getnDevID()))) {
            return c.moveToFirst();
        } catch (Exception e) {
            LogUtil.e(TAG, "IsInfoExist: " + e);
            return false;
        }
    }

    public static synchronized DeviceInfo GetServerInfo(int devId) {
        return GetServerInfo(devId, currentAppMode());
    }

    public static synchronized DeviceInfo GetServerInfo(int devId, int appMode) {
        try {
            return loadDevice(appMode, devId);
        } catch (Exception e) {
            LogUtil.e(TAG, "GetServerInfo: " + e);
            return null;
        }
    }

    private static List<DeviceInfo> loadAllDevices(int appMode) {
        List<DeviceInfo> list = new ArrayList<>();
        try (Cursor c = db().query(T_SERVER, null, "app_mode=?", args(appMode), null, null, "all_sort ASC, _id ASC")) {
            while (c.moveToNext()) {
                list.add(readDevice(c));
            }
        }
        return list;
    }

    /**
     * 当前模式下的全部设备。元素为旧版界面用的 {@link com.ralnoto.sdk.custom.DeviceInfo}（字段相同的子类），
     * 数组也可按 DeviceInfo[] 使用。
     */
    public static synchronized com.ralnoto.sdk.custom.DeviceInfo[] GetAllServerInfo() {
        try {
            List<DeviceInfo> devices = loadAllDevices(currentAppMode());
            com.ralnoto.sdk.custom.DeviceInfo[] result = new com.ralnoto.sdk.custom.DeviceInfo[devices.size()];
            for (int i = 0; i < devices.size(); i++) {
                DeviceInfo device = devices.get(i);
                result[i] = GSON.fromJson(GSON.toJson(device, DeviceInfo.class), com.ralnoto.sdk.custom.DeviceInfo.class);
                result[i].setnID(device.getnID());
                result[i].setFaceImage(device.getFaceImage());
            }
            return result;
        } catch (Exception e) {
            LogUtil.e(TAG, "GetAllServerInfo: " + e);
            return null;
        }
    }

    public static synchronized DeviceInfoWithAlarmMessage[] GetAllServerInfoWithAlarmMessage() {
        try {
            List<DeviceInfo> devices = loadAllDevices(currentAppMode());
            DeviceInfoWithAlarmMessage[] result = new DeviceInfoWithAlarmMessage[devices.size()];
            for (int i = 0; i < devices.size(); i++) {
                result[i] = new DeviceInfoWithAlarmMessage(devices.get(i), new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            LogUtil.e(TAG, "GetAllServerInfoWithAlarmMessage: " + e);
            return null;
        }
    }

    public static synchronized boolean DeleteServerInfo(int devId) {
        try {
            return db().delete(T_SERVER, "app_mode=? AND dev_id=?", args(currentAppMode(), devId)) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "DeleteServerInfo: " + e);
            return false;
        }
    }

    public static synchronized boolean ClearServerInfo() {
        try {
            db().delete(T_SERVER, "app_mode=?", args(currentAppMode()));
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "ClearServerInfo: " + e);
            return false;
        }
    }

    /** 整条改写（包括画面） */
    public static synchronized boolean modifyServerInfo(DeviceInfo info) {
        if (info == null) {
            return false;
        }
        try {
            return saveDevice(currentAppMode(), info, true);
        } catch (Exception e) {
            LogUtil.e(TAG, "modifyServerInfo: " + e);
            return false;
        }
    }

    /**
     * 用服务器/搜索得到的设备信息覆盖本地记录，保留只在本地维护的值：画面、能力集缓存、
     * 新报警消息标记、云回放入口、全景灯泡、OTA 忽略版本和时区缓存；
     * 报警开关和固件升级信息分别由 keepAlarm / keepOta 决定是否保留。
     */
    private static synchronized boolean updateState(DeviceInfo info, boolean keepAlarm, boolean keepOta) {
        if (info == null) {
            return false;
        }
        try {
            int appMode = currentAppMode();
            DeviceInfo stored = loadDevice(appMode, info.getnDevID());
            if (stored == null) {
                return false;
            }
            DeviceInfo merged = new DeviceInfo(info);
            merged.setnID(stored.getnID());
            if (TextUtils.isEmpty(merged.getpKey())) {
                merged.setpKey(stored.getpKey());
            }
            if (merged.getDevAbility() == null) {
                merged.setDevAbility(stored.getDevAbility());
                merged.setUpdateDevAbility(stored.isUpdateDevAbility());
            }
            if (TextUtils.isEmpty(merged.getModel())) {
                merged.setModel(stored.getModel());
            }
            merged.setHaveAlarmMessage(stored.isHaveAlarmMessage());
            merged.setCloudReplayEntrance(stored.getCloudReplayEntrance());
            merged.setPanoBulb(stored.isPanoBulb());
            merged.setIgnoreOtaVersion(stored.getIgnoreOtaVersion());
            merged.setTimezoneHHmm(stored.getTimezoneHHmm());
            merged.setTimezoneDst(stored.getTimezoneDst());
            merged.setTimezoneStatus(stored.getTimezoneStatus());
            merged.setTimezoneUpdatedAt(stored.getTimezoneUpdatedAt());
            if (keepAlarm) {
                merged.setIsAlarmOn(stored.getIsAlarmOn());
                merged.setlAlarmStatusChangeTime(stored.getlAlarmStatusChangeTime());
            }
            if (keepOta) {
                merged.setCanUpdateDevice(stored.isCanUpdateDevice());
                merged.setMandatoryUpdate(stored.isMandatoryUpdate());
            }
            return saveDevice(appMode, merged, false);
        } catch (Exception e) {
            LogUtil.e(TAG, "updateState " + info.getnDevID() + ": " + e);
            return false;
        }
    }

    public static boolean UpdateServerInfoState(DeviceInfo info) {
        return updateState(info, true, true);
    }

    public static boolean UpdateServerInfoStateWithAlarmState(DeviceInfo info) {
        return updateState(info, false, true);
    }

    public static boolean UpdateServerInfoStateAndCanUpdateInfo(DeviceInfo info) {
        return updateState(info, true, false);
    }

    public static boolean UpdateServerInfoStateWithAlarmStateAndCanUpdateInfo(DeviceInfo info) {
        return updateState(info, false, false);
    }

    /** 配网成功：新的账号密码、名称和在线状态 */
    public static boolean UpdateServerInfoStateWhenApConfigSuccess(DeviceInfo info) {
        if (info == null) {
            return false;
        }
        return editDevice(info.getnDevID(), stored -> {
            if (!TextUtils.isEmpty(info.getStrName())) {
                stored.setStrName(info.getStrName());
            }
            stored.setStrUsername(info.getStrUsername());
            stored.setStrPassword(info.getStrPassword());
            stored.setnSaveType(info.getnSaveType());
            stored.setnOnLineStat(info.getnOnLineStat());
            stored.setPlatformType(info.getPlatformType());
            stored.setLastPwdErrTime(0);
        });
    }

    /** 局域网搜索：地址、端口、MAC、在线和报警状态 */
    public static boolean UpdateDeviceInfoFromLanSearch(DeviceInfo info) {
        if (info == null) {
            return false;
        }
        return editDevice(info.getnDevID(), stored -> {
            stored.setStrIP(info.getStrIP());
            stored.setnPort(info.getnPort());
            if (!TextUtils.isEmpty(info.getStrMac())) {
                stored.setStrMac(info.getStrMac());
            }
            if (!TextUtils.isEmpty(info.getIp())) {
                stored.setIp(info.getIp());
            }
            stored.setnOnLineStat(info.getnOnLineStat());
            stored.setlOnLineStatChaneTime(info.getlOnLineStatChaneTime());
            stored.setIsAlarmOn(info.getIsAlarmOn());
            stored.setlAlarmStatusChangeTime(info.getlAlarmStatusChangeTime());
        });
    }

    /** IoT 平台绑定状态查询：平台、账号和在线状态 */
    public static boolean UpdateDeviceInfoFormIotPlatformBindStatusSearch(DeviceInfo info) {
        if (info == null) {
            return false;
        }
        return editDevice(info.getnDevID(), stored -> {
            stored.setPlatformType(info.getPlatformType());
            stored.setnSaveType(info.getnSaveType());
            if (!TextUtils.isEmpty(info.getStrUsername())) {
                stored.setStrUsername(info.getStrUsername());
            }
            if (!TextUtils.isEmpty(info.getStrPassword())) {
                stored.setStrPassword(info.getStrPassword());
            }
            if (!TextUtils.isEmpty(info.getpKey())) {
                stored.setpKey(info.getpKey());
            }
            stored.setnOnLineStat(info.getnOnLineStat());
            stored.setlOnLineStatChaneTime(info.getlOnLineStatChaneTime());
        });
    }

    /** MQ 平台绑定状态查询：另带 MQ 状态和 MQ 地址 */
    public static boolean UpdateDeviceInfoFormIotPlatformMqStatusSearch(DeviceInfo info) {
        if (info == null) {
            return false;
        }
        return editDevice(info.getnDevID(), stored -> {
            stored.setPlatformType(info.getPlatformType());
            stored.setnSaveType(info.getnSaveType());
            if (!TextUtils.isEmpty(info.getpKey())) {
                stored.setpKey(info.getpKey());
            }
            if (!TextUtils.isEmpty(info.getMqsl())) {
                stored.setMqsl(info.getMqsl());
            }
            stored.setDeviceMQStatus(info.getDeviceMQStatus());
            stored.setnOnLineStat(info.getnOnLineStat());
            stored.setlOnLineStatChaneTime(info.getlOnLineStatChaneTime());
        });
    }

    public static synchronized boolean setFaceForDevID(int devId, Bitmap face) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("face", bitmapToBytes(face));
            return db().update(T_SERVER, cv, "app_mode=? AND dev_id=?", args(currentAppMode(), devId)) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "setFaceForDevID: " + e);
            return false;
        }
    }

    public static boolean setModelForDevID(int devId, String model) {
        return editDevice(devId, stored -> stored.setModel(model));
    }

    public static boolean setModelForDevIDAndConfigNetWayList(int devId, String model, int configNetWayList) {
        return editDevice(devId, stored -> {
            if (!TextUtils.isEmpty(model)) {
                stored.setModel(model);
            }
            stored.setConfigNetWayList(configNetWayList);
        });
    }

    public static boolean updateConfigNetWayList(int devId, int configNetWayList) {
        return editDevice(devId, stored -> stored.setConfigNetWayList(configNetWayList));
    }

    public static boolean updateSubProductId(int devId, int subProductId) {
        return editDevice(devId, stored -> stored.setSubProductId(subProductId));
    }

    public static boolean updateSubProductIdAndConfigNetWayList(int devId, int subProductId, int configNetWayList) {
        return editDevice(devId, stored -> {
            stored.setSubProductId(subProductId);
            stored.setConfigNetWayList(configNetWayList);
        });
    }

    public static boolean updateDevicePKey(int devId, String pKey) {
        return editDevice(devId, stored -> stored.setpKey(pKey));
    }

    /** 登录得到的设备类型（与 LoginHandle.getNewDeviceType() 比较的那个值） */
    public static boolean updateDeviceType(int devId, int deviceType) {
        return editDevice(devId, stored -> stored.setDeviceModel(deviceType));
    }

    public static boolean updateDeviceModelForDevID(int devId, int deviceModel) {
        return editDevice(devId, stored -> stored.setDeviceModel(deviceModel));
    }

    public static boolean updateDeviceTlvTypeForDevID(int devId, int tlvType) {
        return editDevice(devId, stored -> stored.setTlvType(tlvType));
    }

    public static boolean updateGroupIdForDevID(int devId, int groupId) {
        return editDevice(devId, stored -> stored.setnGroupId(groupId));
    }

    /** 分组 0 是全部设备的排序，其余是组内排序 */
    public static boolean updateSortForDevID(int devId, int groupId, int sort) {
        return editDevice(devId, stored -> {
            if (groupId == 0) {
                stored.setAllSort(sort);
            } else {
                stored.setnGroupId(groupId);
                stored.setGroupSort(sort);
            }
        });
    }

    public static synchronized int getGroupId(int devId) {
        DeviceInfo info = GetServerInfo(devId);
        return info == null ? 0 : info.getnGroupId();
    }

    public static boolean updateSynchronizedCode(int devId, int code) {
        return editDevice(devId, stored -> stored.setisSynchronized(code));
    }

    public static synchronized int getSynchronizedCode(int devId) {
        DeviceInfo info = GetServerInfo(devId);
        return info == null ? 0 : info.getisSynchronized();
    }

    public static boolean updateNewAlarmMsg(int devId, int haveNewMsg) {
        return editDevice(devId, stored -> stored.setHaveAlarmMessage(haveNewMsg == 1));
    }

    public static boolean updateOtaInfoForDevID(int devId, boolean canUpdateDevice, boolean mandatoryUpdate) {
        return editDevice(devId, stored -> {
            stored.setCanUpdateDevice(canUpdateDevice);
            stored.setMandatoryUpdate(mandatoryUpdate);
        });
    }

    public static boolean ignoreOtaVersionForDevID(int devId, int ignoreOtaVersion) {
        return editDevice(devId, stored -> stored.setIgnoreOtaVersion(ignoreOtaVersion));
    }

    public static boolean setCloudReplayEntranceForDev(int devId, int cloudReplayEntrance) {
        return editDevice(devId, stored -> stored.setCloudReplayEntrance(cloudReplayEntrance));
    }

    public static boolean setPanoBulb(int devId, boolean panoBulb) {
        return editDevice(devId, stored -> stored.setPanoBulb(panoBulb));
    }

    public static boolean updateDevAbility(int devId, IoTDevAbility devAbility) {
        return editDevice(devId, stored -> {
            stored.setDevAbility(devAbility);
            stored.setUpdateDevAbility(devAbility != null);
        });
    }

    public static synchronized long updateListLowPowerDeviceStatus(int devId, int listDeviceState) {
        return editDevice(devId, stored -> stored.setListLowPowerDeviceState(listDeviceState)) ? 1 : 0;
    }

    public static boolean updateDeviceOnlineStatus(int devId, int status) {
        return editDevice(devId, stored -> {
            stored.setnOnLineStat(status);
            stored.setlOnLineStatChaneTime(System.currentTimeMillis());
        });
    }

    public static synchronized int getDeviceAlarmStatus(int devId) {
        DeviceInfo info = GetServerInfo(devId);
        return info == null ? 0 : info.getIsAlarmOn();
    }

    /** 当前模式下各设备（带在线状态）的列表 */
    public static synchronized List<DeviceInfo> getMqDeviceOnlineStatus() {
        try {
            return loadAllDevices(currentAppMode());
        } catch (Exception e) {
            LogUtil.e(TAG, "getMqDeviceOnlineStatus: " + e);
            return new ArrayList<>();
        }
    }

    private static boolean updateFlag(int devId, String column, boolean value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(column, value ? 1 : 0);
            return db().update(T_SERVER, cv, "app_mode=? AND dev_id=?", args(currentAppMode(), devId)) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "updateFlag " + column + ": " + e);
            return false;
        }
    }

    public static synchronized boolean updateServerInfoOneKeyAlarmSetting(int devId, boolean value) {
        return updateFlag(devId, "one_key_alarm", value);
    }

    public static synchronized boolean updateServerInfoOneKeyDeviceAlarmAndPromptSetting(int devId, boolean value) {
        return updateFlag(devId, "one_key_alarm_prompt", value);
    }

    public static boolean updateDeviceTimezoneCache(int devId, int timezoneHHmm, int timezoneDst, int timezoneStatus,
                                                    long updatedAt, int appMode) {
        return editDevice(appMode, devId, stored -> {
            stored.setTimezoneHHmm(timezoneHHmm);
            stored.setTimezoneDst(timezoneDst);
            stored.setTimezoneStatus(timezoneStatus);
            stored.setTimezoneUpdatedAt(updatedAt);
        });
    }

    /** 与 DeviceManager.clearDeviceTimezoneFields 的默认值一致 */
    public static boolean clearDeviceTimezoneCache(int devId, int appMode) {
        return updateDeviceTimezoneCache(devId, 0, 1114, 0, 0L, appMode);
    }

    public static synchronized boolean clearAllDeviceTimezoneCache(int appMode) {
        try {
            for (DeviceInfo info : loadAllDevices(appMode)) {
                clearDeviceTimezoneCache(info.getnDevID(), appMode);
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "clearAllDeviceTimezoneCache: " + e);
            return false;
        }
    }

    // ------------------------------------------------------------------ 局域网设备（lan_device）

    private static DeviceInfo readLanDevice(Cursor c) {
        DeviceInfo info = null;
        try {
            info = GSON.fromJson(c.getString(c.getColumnIndexOrThrow("info")), DeviceInfo.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "readLanDevice: " + e);
        }
        if (info == null) {
            info = new DeviceInfo();
            info.setnDevID(c.getInt(c.getColumnIndexOrThrow("dev_id")));
        }
        info.setFaceImage(bytesToBitmap(c.getBlob(c.getColumnIndexOrThrow("face"))));
        return info;
    }

    public static synchronized long addLanDevice(DeviceInfo info) {
        if (info == null) {
            return -1;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("dev_id", info.getnDevID());
            cv.put("face", bitmapToBytes(info.getFaceImage()));
            cv.put("info", GSON.toJson(info, DeviceInfo.class));
            return db().insertWithOnConflict(T_LAN, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            LogUtil.e(TAG, "addLanDevice: " + e);
            return -1;
        }
    }

    /** 改写局域网设备信息（不动画面），返回改动的行数 */
    public static synchronized long updateLanDevice(DeviceInfo info) {
        if (info == null) {
            return 0;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("info", GSON.toJson(info, DeviceInfo.class));
            if (info.getFaceImage() != null) {
                cv.put("face", bitmapToBytes(info.getFaceImage()));
            }
            return db().update(T_LAN, cv, "dev_id=?", args(info.getnDevID()));
        } catch (Exception e) {
            LogUtil.e(TAG, "updateLanDevice: " + e);
            return 0;
        }
    }

    private static synchronized long editLanDevice(int devId, DeviceEdit edit) {
        try {
            DeviceInfo stored = getLanDevice(devId);
            if (stored == null) {
                return 0;
            }
            edit.apply(stored);
            ContentValues cv = new ContentValues();
            cv.put("info", GSON.toJson(stored, DeviceInfo.class));
            return db().update(T_LAN, cv, "dev_id=?", args(devId));
        } catch (Exception e) {
            LogUtil.e(TAG, "editLanDevice: " + e);
            return 0;
        }
    }

    public static synchronized long deleteLanDevice(int devId) {
        try {
            return db().delete(T_LAN, "dev_id=?", args(devId));
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteLanDevice: " + e);
            return 0;
        }
    }

    public static synchronized long clearAllLanDevice() {
        try {
            return db().delete(T_LAN, null, null);
        } catch (Exception e) {
            LogUtil.e(TAG, "clearAllLanDevice: " + e);
            return 0;
        }
    }

    public static long updateLanDevicePassword(int devId, String password) {
        return editLanDevice(devId, stored -> stored.setStrPassword(password));
    }

    public static long updateLanDeviceNickname(int devId, String nickname) {
        return editLanDevice(devId, stored -> stored.setStrName(nickname));
    }

    public static long updateLanDeviceOnlineStatus(int devId, int status) {
        return editLanDevice(devId, stored -> {
            stored.setnOnLineStat(status);
            stored.setlOnLineStatChaneTime(System.currentTimeMillis());
        });
    }

    public static long updateLanDeviceAlarmStatus(int devId, boolean alarm) {
        return editLanDevice(devId, stored -> stored.setIsAlarmOn(alarm ? 2 : 1));
    }

    public static long updateLanDeviceOnlineAndAlarmStatus(int devId, int status, boolean alarm) {
        return editLanDevice(devId, stored -> {
            stored.setnOnLineStat(status);
            stored.setlOnLineStatChaneTime(System.currentTimeMillis());
            stored.setIsAlarmOn(alarm ? 2 : 1);
        });
    }

    public static long updateLanDeviceSaveType(int devId, int saveType) {
        return editLanDevice(devId, stored -> stored.setnSaveType(saveType));
    }

    public static synchronized long updateLanDeviceFace(int devId, Bitmap face) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("face", bitmapToBytes(face));
            return db().update(T_LAN, cv, "dev_id=?", args(devId));
        } catch (Exception e) {
            LogUtil.e(TAG, "updateLanDeviceFace: " + e);
            return 0;
        }
    }

    public static synchronized boolean isLanDeviceExist(int devId) {
        try (Cursor c = db().rawQuery("SELECT 1 FROM " + T_LAN + " WHERE dev_id=? LIMIT 1", args(devId))) {
            return c.moveToFirst();
        } catch (Exception e) {
            LogUtil.e(TAG, "isLanDeviceExist: " + e);
            return false;
        }
    }

    public static synchronized int getLanDeviceCount() {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + T_LAN, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "getLanDeviceCount: " + e);
            return 0;
        }
    }

    public static synchronized DeviceInfo getLanDevice(int devId) {
        try (Cursor c = db().query(T_LAN, null, "dev_id=?", args(devId), null, null, null)) {
            return c.moveToFirst() ? readLanDevice(c) : null;
        } catch (Exception e) {
            LogUtil.e(TAG, "getLanDevice: " + e);
            return null;
        }
    }

    public static synchronized ArrayList<DeviceInfo> getAllLanDevice() {
        ArrayList<DeviceInfo> list = new ArrayList<>();
        try (Cursor c = db().query(T_LAN, null, null, null, null, null, "rowid ASC")) {
            while (c.moveToNext()) {
                list.add(readLanDevice(c));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllLanDevice: " + e);
        }
        return list;
    }

    // ------------------------------------------------------------------ 报警消息（alarm_message）

    private static ObjectAlarmMessage readAlarm(Cursor c) {
        ObjectAlarmMessage msg = GSON.fromJson(c.getString(c.getColumnIndexOrThrow("info")), ObjectAlarmMessage.class);
        if (msg != null) {
            msg.setImage(bytesToBitmap(c.getBlob(c.getColumnIndexOrThrow("image"))));
        }
        return msg;
    }

    public static synchronized boolean AddAlarmMessage(ObjectAlarmMessage msg) {
        if (msg == null) {
            return false;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("dev_id", msg.getnDevID());
            cv.put("save_id", msg.getnSaveID());
            cv.put("save_time", msg.getLSaveTime());
            cv.put("alarm_type", msg.getnAlarmType());
            cv.put("image", bitmapToBytes(msg.getImage()));
            cv.put("info", GSON.toJson(msg, ObjectAlarmMessage.class));
            return db().insertWithOnConflict(T_ALARM, null, cv, SQLiteDatabase.CONFLICT_REPLACE) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "AddAlarmMessage: " + e);
            return false;
        }
    }

    public static synchronized boolean isAlarmMessageExistQueryBySaveId(long saveId, int devId) {
        try (Cursor c = db().rawQuery("SELECT 1 FROM " + T_ALARM + " WHERE dev_id=? AND save_id=? LIMIT 1",
                args(devId, saveId))) {
            return c.moveToFirst();
        } catch (Exception e) {
            LogUtil.e(TAG, "isAlarmMessageExistQueryBySaveId: " + e);
            return false;
        }
    }

    public static synchronized ObjectAlarmMessage getAlarmMessageBySaveId(long saveId, int devId) {
        try (Cursor c = db().query(T_ALARM, null, "dev_id=? AND save_id=?", args(devId, saveId), null, null, null)) {
            return c.moveToFirst() ? readAlarm(c) : null;
        } catch (Exception e) {
            LogUtil.e(TAG, "getAlarmMessageBySaveId: " + e);
            return null;
        }
    }

    /** 设备在 [startTime, endTime]（毫秒）内最新的 limit 条报警消息，新的在前 */
    public static synchronized ObjectAlarmMessage[] GetAlarmMessage(int devId, int limit, long startTime, long endTime) {
        List<ObjectAlarmMessage> list = new ArrayList<>();
        try (Cursor c = db().query(T_ALARM, null, "dev_id=? AND save_time>=? AND save_time<=?",
                args(devId, startTime, endTime), null, null, "save_time DESC", limit > 0 ? String.valueOf(limit) : null)) {
            while (c.moveToNext()) {
                ObjectAlarmMessage msg = readAlarm(c);
                if (msg != null) {
                    list.add(msg);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "GetAlarmMessage: " + e);
            return null;
        }
        return list.toArray(new ObjectAlarmMessage[0]);
    }

    /**
     * @param isThumbnail 1 为缩略图
     */
    public static synchronized boolean UpdateAlarmMessageImageNew(Bitmap image, int devId, long saveId, String strImage,
                                                               int isThumbnail) {
        try {
            ObjectAlarmMessage msg = getAlarmMessageBySaveId(saveId, devId);
            if (msg == null) {
                return false;
            }
            msg.setStrAlarmImage(strImage);
            msg.setIsThumbnail(isThumbnail);
            ContentValues cv = new ContentValues();
            cv.put("image", bitmapToBytes(image));
            cv.put("info", GSON.toJson(msg, ObjectAlarmMessage.class));
            return db().update(T_ALARM, cv, "dev_id=? AND save_id=?", args(devId, saveId)) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "UpdateAlarmMessageImageNew: " + e);
            return false;
        }
    }

    /**
     * 清除保存时间早于 deleteTime（毫秒）的报警消息；deleteType 为 0 时不分类型，否则只清该报警类型。
     */
    public static synchronized boolean clearAlarmMessageCache(int deleteType, long deleteTime) {
        try {
            if (deleteType == 0) {
                db().delete(T_ALARM, "save_time<?", args(deleteTime));
            } else {
                db().delete(T_ALARM, "save_time<? AND alarm_type=?", args(deleteTime, deleteType));
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "clearAlarmMessageCache: " + e);
            return false;
        }
    }

    /** isDeleteAll 为 true 删除该设备的全部报警消息，否则只清掉缓存的报警图片 */
    public static synchronized boolean deleteAlarmMessageByDevID(int devId, boolean isDeleteAll) {
        try {
            if (isDeleteAll) {
                db().delete(T_ALARM, "dev_id=?", args(devId));
            } else {
                ContentValues cv = new ContentValues();
                cv.putNull("image");
                db().update(T_ALARM, cv, "dev_id=?", args(devId));
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteAlarmMessageByDevID: " + e);
            return false;
        }
    }

    // ------------------------------------------------------------------ 预置位（ptzx_point）

    public static synchronized boolean AddPTZXInfo(PTZXPoint point) {
        if (point == null) {
            return false;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("dev_id", point.getnDevID());
            cv.put("channel", point.getnChannel());
            cv.put("ptzx_id", point.getnPTZXID());
            cv.put("save_time", point.getlSaveTime());
            cv.put("face", bitmapToBytes(point.getFaceImage()));
            return db().insertWithOnConflict(T_PTZX, null, cv, SQLiteDatabase.CONFLICT_REPLACE) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "AddPTZXInfo: " + e);
            return false;
        }
    }

    public static synchronized boolean updatePTZXPoint(PTZXPoint point) {
        if (point == null) {
            return false;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("save_time", point.getlSaveTime());
            cv.put("face", bitmapToBytes(point.getFaceImage()));
            return db().update(T_PTZX, cv, "dev_id=? AND channel=? AND ptzx_id=?",
                    args(point.getnDevID(), point.getnChannel(), point.getnPTZXID())) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "updatePTZXPoint: " + e);
            return false;
        }
    }

    public static synchronized PTZXPoint[] GetPTZXInfos(int devId, int channel) {
        List<PTZXPoint> list = new ArrayList<>();
        try (Cursor c = db().query(T_PTZX, null, "dev_id=? AND channel=?", args(devId, channel), null, null, "ptzx_id ASC")) {
            while (c.moveToNext()) {
                list.add(new PTZXPoint(c.getInt(c.getColumnIndexOrThrow("_id")), devId, channel,
                        c.getInt(c.getColumnIndexOrThrow("ptzx_id")), c.getLong(c.getColumnIndexOrThrow("save_time")),
                        bytesToBitmap(c.getBlob(c.getColumnIndexOrThrow("face")))));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "GetPTZXInfos: " + e);
            return null;
        }
        return list.toArray(new PTZXPoint[0]);
    }

    /** channel 为 -1 时查该设备任何通道 */
    public static synchronized boolean isPTZXExist(int devId, int channel) {
        String sql = "SELECT 1 FROM " + T_PTZX + " WHERE dev_id=?" + (channel >= 0 ? " AND channel=?" : "") + " LIMIT 1";
        try (Cursor c = db().rawQuery(sql, channel >= 0 ? args(devId, channel) : args(devId))) {
            return c.moveToFirst();
        } catch (Exception e) {
            LogUtil.e(TAG, "isPTZXExist: " + e);
            return false;
        }
    }

    public static synchronized boolean deletePTZXInfo(int devId, int channel, int ptzxId) {
        try {
            return db().delete(T_PTZX, "dev_id=? AND channel=? AND ptzx_id=?", args(devId, channel, ptzxId)) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "deletePTZXInfo: " + e);
            return false;
        }
    }

    public static synchronized boolean ClearPTZXInfo(int devId, int channel) {
        try {
            db().delete(T_PTZX, "dev_id=? AND channel=?", args(devId, channel));
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "ClearPTZXInfo: " + e);
            return false;
        }
    }

    // ------------------------------------------------------------------ 移动轨迹画面（motion_track）

    public static synchronized Bitmap getMotionTrackImage(int devId, int channel) {
        try (Cursor c = db().query(T_MOTION, new String[]{"image"}, "dev_id=? AND channel=?", args(devId, channel),
                null, null, null)) {
            return c.moveToFirst() ? bytesToBitmap(c.getBlob(0)) : null;
        } catch (Exception e) {
            LogUtil.e(TAG, "getMotionTrackImage: " + e);
            return null;
        }
    }

    public static synchronized boolean updateMotionTrackInfo(int devId, int channel, Bitmap image) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("dev_id", devId);
            cv.put("channel", channel);
            cv.put("save_time", System.currentTimeMillis());
            cv.put("image", bitmapToBytes(image));
            return db().insertWithOnConflict(T_MOTION, null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            LogUtil.e(TAG, "updateMotionTrackInfo: " + e);
            return false;
        }
    }

    // ------------------------------------------------------------------ 演示视频（demo_info）

    public static synchronized DemoVideoInfo[] getAllDemoInfo() {
        List<DemoVideoInfo> list = new ArrayList<>();
        try (Cursor c = db().query(T_DEMO, new String[]{"info"}, null, null, null, null, "_id ASC")) {
            while (c.moveToNext()) {
                DemoVideoInfo info = GSON.fromJson(c.getString(0), DemoVideoInfo.class);
                if (info != null) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllDemoInfo: " + e);
            return null;
        }
        return list.toArray(new DemoVideoInfo[0]);
    }

    /** 用新列表整体替换 */
    public static synchronized boolean updateDemoInfos(List<DemoVideoInfo> infos) {
        SQLiteDatabase db;
        try {
            db = db();
        } catch (Exception e) {
            LogUtil.e(TAG, "updateDemoInfos: " + e);
            return false;
        }
        db.beginTransaction();
        try {
            db.delete(T_DEMO, null, null);
            if (infos != null) {
                for (DemoVideoInfo info : infos) {
                    ContentValues cv = new ContentValues();
                    cv.put("info", GSON.toJson(info));
                    db.insert(T_DEMO, null, cv);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "updateDemoInfos: " + e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    // ------------------------------------------------------------------ 内购订单（order_record）

    private static boolean putOrder(GoogleInAppPayRecordInfo info) {
        if (info == null || TextUtils.isEmpty(info.getOrderNoOrContractCode())) {
            return false;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("order_no", info.getOrderNoOrContractCode());
            cv.put("update_time", System.currentTimeMillis());
            cv.put("info", GSON.toJson(info));
            return db().insertWithOnConflict(T_ORDER, null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            LogUtil.e(TAG, "putOrder: " + e);
            return false;
        }
    }

    public static synchronized boolean addOrderRecordInfo(GoogleInAppPayRecordInfo info) {
        return putOrder(info);
    }

    public static synchronized boolean updateOrderRecordInfo(GoogleInAppPayRecordInfo info) {
        return putOrder(info);
    }

    public static synchronized boolean isOrderRecordInfoExist(String orderNo) {
        if (orderNo == null) {
            return false;
        }
        try (Cursor c = db().rawQuery("SELECT 1 FROM " + T_ORDER + " WHERE order_no=? LIMIT 1", new String[]{orderNo})) {
            return c.moveToFirst();
        } catch (Exception e) {
            LogUtil.e(TAG, "isOrderRecordInfoExist: " + e);
            return false;
        }
    }

    public static synchronized boolean deleteOrderRecordInfo(String orderNo) {
        if (orderNo == null) {
            return false;
        }
        try {
            return db().delete(T_ORDER, "order_no=?", new String[]{orderNo}) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteOrderRecordInfo: " + e);
            return false;
        }
    }

    public static synchronized List<GoogleInAppPayRecordInfo> getAllLocalOrderRecordInfo() {
        List<GoogleInAppPayRecordInfo> list = new ArrayList<>();
        try (Cursor c = db().query(T_ORDER, new String[]{"info"}, null, null, null, null, "update_time ASC")) {
            while (c.moveToNext()) {
                GoogleInAppPayRecordInfo info = GSON.fromJson(c.getString(0), GoogleInAppPayRecordInfo.class);
                if (info != null) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllLocalOrderRecordInfo: " + e);
        }
        return list;
    }

    // ------------------------------------------------------------------ 消息中心（message_center）
    // next_id 是同一分类里下一条更新消息的 id；-1 表示它和更新的那条之间还可能有缺口。

    private static long expireMillis(long expireAt) {
        // 服务器给秒，也兼容毫秒
        return expireAt > 0 && expireAt < 100000000000L ? expireAt * 1000L : expireAt;
    }

    private static long storedNextId(SQLiteDatabase db, long id) {
        try (Cursor c = db.rawQuery("SELECT next_id FROM " + T_MESSAGE + " WHERE id=?", args(id))) {
            return c.moveToFirst() ? c.getLong(0) : -1L;
        }
    }

    private static void putMessage(SQLiteDatabase db, int category, MessageCenterManager.Message msg, long nextId) {
        msg.setCategory(category);
        msg.setNext_id(nextId);
        ContentValues cv = new ContentValues();
        cv.put("id", msg.getId());
        cv.put("category", category);
        cv.put("next_id", nextId);
        cv.put("is_read", msg.isIs_read() ? 1 : 0);
        cv.put("expire_at", expireMillis(msg.getExpire_at()));
        cv.put("info", GSON.toJson(msg));
        db.insertWithOnConflict(T_MESSAGE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 保存一段连续拉取的消息并把它们串起来：每条的 next_id 指向这一段里更新的那条；
     * 最新一条保留库里原有的 next_id；withAnchor 时把锚点 anchorId 的 next_id 接到这一段最旧的那条。
     */
    public static synchronized boolean saveMessagesWithChain(int category, ArrayList<MessageCenterManager.Message> messages,
                                                             long anchorId, boolean withAnchor) {
        if (messages == null || messages.isEmpty()) {
            return false;
        }
        SQLiteDatabase db;
        try {
            db = db();
        } catch (Exception e) {
            LogUtil.e(TAG, "saveMessagesWithChain: " + e);
            return false;
        }
        List<MessageCenterManager.Message> sorted = new ArrayList<>(messages);
        Collections.sort(sorted, (a, b) -> Long.compare(a.getId(), b.getId()));
        db.beginTransaction();
        try {
            for (int i = 0; i < sorted.size(); i++) {
                MessageCenterManager.Message msg = sorted.get(i);
                long nextId = i + 1 < sorted.size() ? sorted.get(i + 1).getId() : storedNextId(db, msg.getId());
                putMessage(db, category, msg, nextId);
            }
            if (withAnchor && anchorId > 0 && sorted.get(0).getId() != anchorId) {
                ContentValues cv = new ContentValues();
                cv.put("next_id", sorted.get(0).getId());
                db.update(T_MESSAGE, cv, "id=?", args(anchorId));
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "saveMessagesWithChain: " + e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** 新增或更新消息，不改动已有的 next_id */
    public static synchronized boolean saveOrUpdateMessages(int category, ArrayList<MessageCenterManager.Message> messages) {
        if (messages == null) {
            return false;
        }
        SQLiteDatabase db;
        try {
            db = db();
        } catch (Exception e) {
            LogUtil.e(TAG, "saveOrUpdateMessages: " + e);
            return false;
        }
        db.beginTransaction();
        try {
            for (MessageCenterManager.Message msg : messages) {
                putMessage(db, category, msg, storedNextId(db, msg.getId()));
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "saveOrUpdateMessages: " + e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** 把消息 id 的 next_id 设为 nextId（补洞时桥接） */
    public static synchronized boolean updateNextIdPublic(long id, long nextId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("next_id", nextId);
            return db().update(T_MESSAGE, cv, "id=?", args(id)) > 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "updateNextIdPublic: " + e);
            return false;
        }
    }

    public static synchronized boolean markMessagesRead(int category, ArrayList<Integer> msgIds) {
        if (msgIds == null) {
            return false;
        }
        SQLiteDatabase db;
        try {
            db = db();
        } catch (Exception e) {
            LogUtil.e(TAG, "markMessagesRead: " + e);
            return false;
        }
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("is_read", 1);
            for (Integer id : msgIds) {
                if (id != null) {
                    db.update(T_MESSAGE, cv, "id=? AND category=?", args(id, category));
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "markMessagesRead: " + e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized boolean markAllMessagesRead() {
        try {
            ContentValues cv = new ContentValues();
            cv.put("is_read", 1);
            db().update(T_MESSAGE, cv, null, null);
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "markAllMessagesRead: " + e);
            return false;
        }
    }

    public static synchronized boolean deleteExpiredMessages() {
        try {
            db().delete(T_MESSAGE, "expire_at>0 AND expire_at<?", args(System.currentTimeMillis()));
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteExpiredMessages: " + e);
            return false;
        }
    }

    /** 全部未过期消息，id 降序 */
    public static synchronized List<MessageCenterManager.Message> getAllMessages() {
        List<MessageCenterManager.Message> list = new ArrayList<>();
        try (Cursor c = db().query(T_MESSAGE, null, "expire_at=0 OR expire_at>=?", args(System.currentTimeMillis()),
                null, null, "id DESC")) {
            while (c.moveToNext()) {
                MessageCenterManager.Message msg = GSON.fromJson(c.getString(c.getColumnIndexOrThrow("info")),
                        MessageCenterManager.Message.class);
                if (msg == null) {
                    continue;
                }
                msg.setCategory(c.getInt(c.getColumnIndexOrThrow("category")));
                msg.setNext_id(c.getLong(c.getColumnIndexOrThrow("next_id")));
                msg.setIs_read(c.getInt(c.getColumnIndexOrThrow("is_read")) == 1);
                list.add(msg);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllMessages: " + e);
        }
        return list;
    }

    // ------------------------------------------------------------------ 解锁时间（unlock_time）

    /** 解锁截止时间（毫秒），没有记录返回 0 */
    public static synchronized long getUnlockEndTime(int devId, GlobalDefines.UnlockType type) {
        try (Cursor c = db().rawQuery("SELECT end_time FROM " + T_UNLOCK + " WHERE dev_id=? AND unlock_type=?",
                args(devId, type.name()))) {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        } catch (Exception e) {
            LogUtil.e(TAG, "getUnlockEndTime: " + e);
            return 0L;
        }
    }

    public static synchronized boolean updateUnlockTime(int devId, GlobalDefines.UnlockType type, long endTime) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("dev_id", devId);
            cv.put("unlock_type", type.name());
            cv.put("end_time", endTime);
            return db().insertWithOnConflict(T_UNLOCK, null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            LogUtil.e(TAG, "updateUnlockTime: " + e);
            return false;
        }
    }

    /**
     * 延长解锁时间 durationSeconds 秒：从现有截止时间（未到期时）或现在开始算。
     * 返回新的截止时间（毫秒），写入失败返回 -1。
     */
    public static synchronized long addUnlockTime(int devId, GlobalDefines.UnlockType type, long durationSeconds) {
        long now = System.currentTimeMillis();
        long base = Math.max(getUnlockEndTime(devId, type), now);
        long newEnd = base + durationSeconds * 1000L;
        return updateUnlockTime(devId, type, newEnd) ? newEnd : -1L;
    }

    private DatabaseManager() {
    }
}
