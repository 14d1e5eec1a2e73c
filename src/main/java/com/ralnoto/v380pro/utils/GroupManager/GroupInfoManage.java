package com.ralnoto.v380pro.utils.GroupManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

/**
 * 用户自建设备分组（{@link DeviceGroupInfo}）的本地数据库。一个分组由分组 ID 和用户 ID 确定；
 * 分组内的设备不存在这里（设备自己记着分组 ID）。
 */
public class GroupInfoManage {
    private static final String TAG = "GroupInfoManage";
    private static final String DB_NAME = "device_group.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "group_info";

    private static GroupInfoManage sInstance;
    private final GroupDbHelper mHelper;

    private static class GroupDbHelper extends SQLiteOpenHelper {
        GroupDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " group_id INTEGER, user_id INTEGER, group_name TEXT, icon_type INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    private GroupInfoManage(Context context) {
        mHelper = new GroupDbHelper(context.getApplicationContext());
    }

    public static synchronized GroupInfoManage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GroupInfoManage(context);
        }
        return sInstance;
    }

    /** 保存分组：同一用户已有这个分组 ID 时更新名称和图标（位置不变），否则新增 */
    public synchronized void insertDate(DeviceGroupInfo groupInfo) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("group_name", groupInfo.getGroupName());
            cv.put("icon_type", groupInfo.getIconType());
            String[] args = {String.valueOf(groupInfo.getGroupId()), String.valueOf(groupInfo.getUserId())};
            if (db.update(TABLE, cv, "group_id=? AND user_id=?", args) == 0) {
                cv.put("group_id", groupInfo.getGroupId());
                cv.put("user_id", groupInfo.getUserId());
                db.insert(TABLE, null, cv);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "insertDate: " + e);
        }
    }

    /**
     * @param id       isUserId 为 true 时是用户 ID（删除该用户的全部分组），否则是分组 ID
     */
    public synchronized void deleteGroup(String id, boolean isUserId) {
        try {
            mHelper.getWritableDatabase().delete(TABLE, (isUserId ? "user_id" : "group_id") + "=?", new String[]{id});
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteGroup: " + e);
        }
    }

    /**
     * 按保存的先后顺序查询分组
     *
     * @param id       isUserId 为 true 时是用户 ID（该用户的全部分组），否则是分组 ID
     */
    public synchronized ArrayList<DeviceGroupInfo> queryDate(String id, boolean isUserId) {
        ArrayList<DeviceGroupInfo> list = new ArrayList<>();
        try (Cursor c = mHelper.getReadableDatabase().query(TABLE, null, (isUserId ? "user_id" : "group_id") + "=?",
                new String[]{id}, null, null, "_id ASC")) {
            while (c.moveToNext()) {
                DeviceGroupInfo info = new DeviceGroupInfo();
                info.setGroupId(c.getInt(c.getColumnIndexOrThrow("group_id")));
                info.setUserId(c.getInt(c.getColumnIndexOrThrow("user_id")));
                info.setGroupName(c.getString(c.getColumnIndexOrThrow("group_name")));
                info.setIconType(c.getInt(c.getColumnIndexOrThrow("icon_type")));
                list.add(info);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "queryDate: " + e);
        }
        return list;
    }
}
