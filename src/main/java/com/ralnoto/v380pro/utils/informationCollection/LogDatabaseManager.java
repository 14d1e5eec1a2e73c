package com.ralnoto.v380pro.utils.informationCollection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnoto.v380pro.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传的日志记录（{@link LogJsonParse}）的本地数据库。上传成功后按行号删除；
 * 读回的记录把行号放在 sid 里（见 LogCollectManager.checkLogDBAndSubmit）。
 */
public class LogDatabaseManager {
    private static final String TAG = "LogDatabaseManager";
    private static final String DB_NAME = "log_collect.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "log_info";

    private static LogDbHelper sHelper;

    private static class LogDbHelper extends SQLiteOpenHelper {
        LogDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " sid INTEGER, info TEXT, opty INTEGER, did INTEGER, err_msg TEXT, errty INTEGER, t INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    public static synchronized void InitDataBase(Context context) {
        if (sHelper == null && context != null) {
            sHelper = new LogDbHelper(context.getApplicationContext());
        }
    }

    /** 插入一条，返回行号；未初始化或失败返回 -1 */
    public static synchronized long insertData(LogJsonParse logInfo) {
        if (sHelper == null || logInfo == null) {
            return -1;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("sid", logInfo.getSid());
            cv.put("info", logInfo.getInfo() != null ? logInfo.getInfo().toString() : null);
            cv.put("opty", logInfo.getOpty());
            cv.put("did", logInfo.getDid());
            cv.put("err_msg", logInfo.getErrMsg() != null ? logInfo.getErrMsg().toString() : null);
            cv.put("errty", logInfo.getErrty());
            cv.put("t", logInfo.getT());
            return sHelper.getWritableDatabase().insert(TABLE, null, cv);
        } catch (Exception e) {
            LogUtil.e(TAG, "insertData: " + e);
            return -1;
        }
    }

    /** 崩溃时可能还没初始化：先用 context 初始化再插入 */
    public static synchronized long insertData(Context context, LogJsonParse logInfo) {
        InitDataBase(context);
        return insertData(logInfo);
    }

    public static synchronized int delete(String id) {
        if (sHelper == null || id == null) {
            return 0;
        }
        try {
            return sHelper.getWritableDatabase().delete(TABLE, "_id=?", new String[]{id});
        } catch (Exception e) {
            LogUtil.e(TAG, "delete: " + e);
            return 0;
        }
    }

    /** 全部记录，按行号升序；sid 为行号 */
    public static synchronized List<LogJsonParse> getAllDate() {
        List<LogJsonParse> list = new ArrayList<>();
        if (sHelper == null) {
            return list;
        }
        try (Cursor c = sHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id ASC")) {
            while (c.moveToNext()) {
                LogJsonParse info = new LogJsonParse();
                info.setSid(c.getInt(c.getColumnIndexOrThrow("_id")));
                info.setInfo(toJson(c.getString(c.getColumnIndexOrThrow("info"))));
                info.setOpty(c.getInt(c.getColumnIndexOrThrow("opty")));
                info.setDid(c.getInt(c.getColumnIndexOrThrow("did")));
                info.setErrMsg(toJson(c.getString(c.getColumnIndexOrThrow("err_msg"))));
                info.setErrty(c.getInt(c.getColumnIndexOrThrow("errty")));
                info.setT(c.getLong(c.getColumnIndexOrThrow("t")));
                list.add(info);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllDate: " + e);
        }
        return list;
    }

    private static JSONObject toJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private LogDatabaseManager() {
    }
}
