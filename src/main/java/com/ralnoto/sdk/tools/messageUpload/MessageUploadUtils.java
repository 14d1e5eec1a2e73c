/*
 * Keeps access records in SharedPreferences and uploads them from a background worker. upload()
 * asks the registered callback for a record, writes it to storage at once, and queues a task on a
 * single worker thread. That task reads everything stored, skips records still awaiting a reply,
 * groups the rest by user id, and sends batches of at most 100 through OkHttpUtils. A successful
 * reply deletes the sent records from storage; a failure leaves them for the next task. The lock
 * guards preferences and the in-flight list, which callers, the worker and HTTP callbacks all
 * share, and initialize() must run before upload() does anything.
 */
package com.ralnoto.sdk.tools.messageUpload;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.messageUpload.message.accessRecordMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageUploadUtils {

    /**
     * Tasks run one at a time, in FIFO order, on the worker started by startWorker(); offer()
     * never blocks because the queue is unbounded.
     */
    public final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public Thread thread;
    /**
     * volatile so that double-checked getInstance() never hands another thread a reference before
     * the constructor has finished.
     */
    public static volatile MessageUploadUtils instance;

    public static MessageUploadUtils getInstance() {
        if (instance == null) {
            synchronized (MessageUploadUtils.class) {
                if (instance == null) {
                    instance = new MessageUploadUtils();
                }
            }
        }
        return instance;
    }

    public upLoadAccessRecordInterface uploadInterface;//接收上报数据的接口

    public static final String ACCESS_RECORD_KEY = "ACCESS_RECORD_KEY";
    /**
     * Guards preferences, inFlightRecords and every read-modify-write of the stored JSON, which
     * callers of upload(), the worker and HTTP callbacks all reach.
     */
    public final Object lock = new Object();
    public SharedPreferences preferences;
    // Records whose request has been sent and has not reported back yet. Guarded by lock.
    private final LinkedList<Object> inFlightRecords = new LinkedList<>();

    /**
     * Once instance is set, any further direct construction throws.
     */
    public MessageUploadUtils() {
        // 防止重复实例化
        if (instance != null) {
            throw new RuntimeException("Please use getInstance() method to get the singleton instance.");
        }
    }

    // 初始化并启动后台线程
    public final void startWorker() {
        // The worker blocks in take() while the queue is empty.
        thread = new Thread(() -> {
            while (!thread.isInterrupted()) {
                try {
                    Runnable task = taskQueue.take();
                    task.run();
                } catch (InterruptedException e) {
                    thread.interrupt();
                    break;
                } catch (Exception e) {
                    LogUtils.e("MessageUploadUtils", "Error processing upload task", e);
                }
            }
        });
        thread.start();
    }

    // 初始化方法：接受Context和回调接口，初始化SharedPreferences和启动后台线程
    public void initialize(Context context, upLoadAccessRecordInterface upLoadAccessRecordInterface) {
        LogUtils.d("MessageUploadUtils", "initialize: 初始化消息上传工具");
        // Preferences are set before the worker starts and before the callback is stored; until
        // the callback is stored, upload() stores and queues nothing.
        instance.preferences = context.getSharedPreferences("message_upload_prefs", Context.MODE_PRIVATE);
        startWorker();
        instance.uploadInterface = upLoadAccessRecordInterface;
    }

    // 关闭工作线程和资源
    public void shutdown() {
        LogUtils.d("MessageUploadUtils", "shutdown: 关闭消息上传工具");
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }
        // Tasks that have not started are dropped, but their records stay in SharedPreferences,
        // since only a successful upload removes them.
        taskQueue.clear();
        synchronized (lock) {
            // Nulling preferences under the lock makes removeSuccessMessage, which checks it under
            // the same lock, skip callbacks that arrive after shutdown.
            preferences = null;
        }
    }

    //调用的方法，传入上传数据需要用到的参数，被回调
    public void upload(int deviceId, String accessRecordType, String progName) {
        LogUtils.d("MessageUploadUtils","upload: 提交上报访问记录任务" + "  deviceId="+deviceId+" platformType="+accessRecordType+" key="+ progName);
        // With no callback registered the call does nothing: no record is stored and no task is
        // queued.
        if (instance.uploadInterface != null) {
            final Object data = instance.uploadInterface.CreateUploadObject(deviceId, accessRecordType, progName);
            LogUtils.d("MessageUploadUtils","uploadAccessRecord: 上报访问记录" + "  data=" + data);
            LogUtils.d("MessageUploadUtils","先将本次记录写入sp,防止还没执行时app关闭导致丢数据");
            // Only accessRecordMessage results are stored. Any other object is still queued, but
            // the task ignores it, so it is never sent.
            if (data instanceof accessRecordMessage) {
                // Writing synchronously before queueing keeps the record even if the app exits
                // before the worker runs.
                persistRecord((List<?>) List.of(data));
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The task sends everything still stored, not only data, except records whose
                    // request is still pending. Records stay stored until a success callback
                    // removes them.
                    uploadSharePreferenceRecords(data);
                }
            };
            // Each upload() queues one task, so several calls can each resend the whole stored
            // set; records listed in inFlightRecords are taken out of each new snapshot.
            taskQueue.offer(task);

            LogUtils.d("MessageUploadUtils","上报访问记录任务已提交");
        }
    }

    // 持久化记录：序列化传入的记录对象并保存到SharedPreferences中
    private void persistRecord(List<?> data) {
        LogUtils.d("MessageUploadUtils","persistRecord: data="+ data + "   key="+ ACCESS_RECORD_KEY);
        try {
            synchronized(lock) {
                // The read, append, trim and write all happen under the lock, so a concurrent
                // removeSuccessMessage cannot overwrite the new record.
                LinkedList<Object> records = retrieveRecords();
                records.addAll(data);
                // 限制记录总数最多为500条，保留最新的记录
                if (records.size() > 500) {
                    records = new LinkedList<>(records.subList(records.size() - 500, records.size()));
                }
                // serializeRecords
                JSONArray jsonArray = new JSONArray();
                for (Object record : records) {
                    // Only deviceId, type, user_id and time are stored, which are exactly the
                    // fields retrieveRecords reads back.
                    if (record instanceof accessRecordMessage) {
                        accessRecordMessage msg = (accessRecordMessage) record;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("deviceId", msg.deviceId);
                        jsonObject.put("type", msg.type);
                        jsonObject.put("user_id", msg.user_id);
                        jsonObject.put("time", msg.time);
                        jsonArray.put(jsonObject);
                    }
                }
                String jsonString = jsonArray.toString();
                // 保存序列化后的数据到 SharedPreferences
                preferences.edit()
                        .putString(ACCESS_RECORD_KEY, jsonString)
                        .commit();
                LogUtils.d("MessageUploadUtils","persistRecord: successfully 现在共有 " + records.size() + " records ");
            }
        } catch (Exception e) {
            // On any error the new record is only logged and never stored, so it will not be
            // uploaded.
            LogUtils.e("MessageUploadUtils", "persistRecord: Error saving records", e);
        }
    }

    /**
     * Works from storage, not from data; data only has to be an accessRecordMessage for anything
     * to happen.
     */
    private void uploadSharePreferenceRecords(Object data) {
        if (data instanceof accessRecordMessage) {
            LogUtils.d("MessageUploadUtils","uploadSharePreferenceRecords: 开始上传sp的记录" + "  key=" + ACCESS_RECORD_KEY);
            final List<Object> currentRecords;
            synchronized (lock) {
                // retrieveRecords builds fresh objects on every call, so removeAll matches pending
                // records through accessRecordMessage.equals.
                currentRecords = retrieveRecords();
                currentRecords.removeAll(inFlightRecords);
            }
            // Either nothing is stored or every stored record is pending, so no request is made.
            if (currentRecords.isEmpty())
                return;
            // One request is sent per user, so records are grouped by user_id; HashMap gives no
            // defined order between users.
            final HashMap<Integer, List<Object>> groupedRecords = new HashMap<>();
            for (Object record : currentRecords) {
                if (record instanceof accessRecordMessage) {
                    int user_id = ((accessRecordMessage) record).user_id;
                    if (!groupedRecords.containsKey(user_id)) {
                        groupedRecords.put(user_id, new LinkedList<>());
                    }
                    groupedRecords.get(user_id).add(record);
                }
            }
            LogUtils.d("MessageUploadUtils","uploadSharePreferenceRecords: 按用户ID分组处理记录完成");
            groupedRecords.forEach((userId, userRecords) -> {
                // Example: 250 records for one user give batches 0–99, 100–199 and 200–249, which
                // means three performUpload calls, each its own request.
                int BATCH_SIZE = 100;
                for (int i = 0; i < userRecords.size(); i += BATCH_SIZE) {
                    // Each batch is a subList view of userRecords. It stays valid because
                    // userRecords is not changed after grouping, and inFlightRecords and the
                    // result callback keep that same view.
                    List<Object> batchRecords = userRecords.subList(i, Math.min(i + BATCH_SIZE, userRecords.size()));
                    performUpload(userId, batchRecords);
                }
            });
        }
    }

    /**
     * Sends one batch for one user. On the reply it either deletes the batch from storage or
     * leaves it for a retry, and in both cases the batch stops being in flight.
     */
    private void performUpload(final int userId, List<Object> recordsToUpload) {
        JSONArray jsonRequestArray = new JSONArray();
        LinkedList<JSONObject> jsonList = new LinkedList<>();

        for (Object record : recordsToUpload) {
            if (record instanceof accessRecordMessage) {
                JSONObject requestJson = ((accessRecordMessage) record).getRequestJSONObject();
                // Records whose getRequestJSONObject() returns null are left out of the request
                // but remain in recordsToUpload. They are therefore marked in flight and, on
                // success, deleted along with the rest.
                if (requestJson != null) {
                    jsonRequestArray.put(requestJson);
                    jsonList.add(requestJson);
                }
            }
        }
        // If no record produced JSON, nothing is sent and nothing is marked in flight.
        if(jsonRequestArray.length() == 0)
            return;
        synchronized (lock) {
            // Records are marked before the request starts, so a task that runs meanwhile skips
            // them instead of sending them again.
            inFlightRecords.addAll(recordsToUpload);
        }
        // This copy is only used for the counts in the result logs.
        final LinkedList<JSONObject> uploadedJson = new LinkedList<>(jsonList);
        final List<Object> successfullyUploadedRecords = recordsToUpload; // 这是原始 `recordsToUpload` 列表的引用


        // 准备回调处理器，处理上传结果
        final handleUploadResultInterface resultHandler = new MessageUploadUtils.handleUploadResultInterface() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // 成功上传后，将这批数据从sp中移除
                    LogUtils.d("MessageUploadUtils","uploadFailedRecords: 上传本批次失败数据：成功 ，userId=" + userId + ", count=" + uploadedJson.size());
                    // removeSuccessMessage rereads storage, so records added while the request was
                    // pending are kept.
                    removeSuccessMessage(successfullyUploadedRecords);
                } else {
                    LogUtils.e("MessageUploadUtils","uploadFailedRecords: 上传本批次失败数据：失败 ，userId=" + userId + ", count=" + uploadedJson.size());
                    // 上传失败时不做任何操作，数据保持未上传状态，下次尝试重新上传
                }
                // This runs on both outcomes; remove(Object) drops one matching entry per record,
                // again matched by equals.
                synchronized (lock) {
                    for (Object record : successfullyUploadedRecords) {
                        inFlightRecords.remove(record);
                    }
                }
            }
        };
        // 使用配置好的按批次上传记录
        LogUtils.d("MessageUploadUtils","performUpload: key="+ ACCESS_RECORD_KEY + "   userId="+ userId + "   jsonRequestArray="+ jsonRequestArray);
        // The callbacks may run on a thread other than the worker, which is why shared state is
        // touched only under the lock.
        OkHttpUtils.uploadAccessRecord(userId, jsonRequestArray, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("MessageUploadUtils", "uploadAccessRecord: onFailure   e=" + e);
                resultHandler.onResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d("MessageUploadUtils", "uploadAccessRecord: onResponse   response=" + response);
                try {
                    // Only a 2xx status counts as success; the response body is not examined.
                    if (response.isSuccessful()) {
                        LogUtils.d("MessageUploadUtils", "uploadAccessRecord: onResponse success   response.body=" + response.body());
                        resultHandler.onResult(true);
                    } else {
                        LogUtils.e("MessageUploadUtils", "uploadAccessRecord: onResponse failed    response.code=" + response.code());
                        resultHandler.onResult(false);
                    }
                } finally {
                    // Closing in finally releases the response on both branches, and also if
                    // onResult throws.
                    response.close();
                }
            }
        });
    }

    //传入上次上报的数据,把上次上报成功的数据从sp中删除
    private void removeSuccessMessage(List<Object> successfullyUploadedRecords) {
        LogUtils.d("MessageUploadUtils","removeSuccessMessage: 从持久化的sp记录中移除已成功上传的记录" + "  key="+ ACCESS_RECORD_KEY + ", successfullyUploadedRecords="+ successfullyUploadedRecords);
        // The read, filter and write happen in one lock section, so a record persisted
        // concurrently is not lost.
        synchronized (lock) {
            // Nothing to update once shutdown() has released preferences.
            if (preferences == null) {
                return;
            }
            LinkedList<Object> remainingRecords = retrieveRecords();
            // Matching uses equals between the freshly read records and the batch objects.
            remainingRecords.removeAll(successfullyUploadedRecords);
            try {
                // serializeRecords
                JSONArray jsonArray = new JSONArray();
                for (Object record : remainingRecords) {
                    if (record instanceof accessRecordMessage) {
                        accessRecordMessage msg = (accessRecordMessage) record;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("deviceId", msg.deviceId);
                        jsonObject.put("type", msg.type);
                        jsonObject.put("user_id", msg.user_id);
                        jsonObject.put("time", msg.time);
                        jsonArray.put(jsonObject);
                    }
                }
                String serializedData = jsonArray.toString();
                // The data is written in the same four-field format as persistRecord, and
                // synchronously through commit().
                preferences.edit()
                        .putString(ACCESS_RECORD_KEY, serializedData)
                        .commit();
                LogUtils.d("MessageUploadUtils","removeSuccessMessage: successfully 现在sp还有 " + remainingRecords.size() + " records ");
            } catch (JSONException e) {
                LogUtils.e("MessageUploadUtils", "removeSuccessMessage: Error saving records", e);
            }
        }
    }

    /**
     * Can be called with the lock already held, because Java monitors are reentrant; preferences
     * must be set, or getString fails on null.
     */
    public final LinkedList<Object> retrieveRecords() {
        LogUtils.d("MessageUploadUtils","retrieveRecordsLocked: 开始获取sp的记录" + "  key=" + ACCESS_RECORD_KEY);
        synchronized (lock) {
            String serializedData = preferences.getString(ACCESS_RECORD_KEY, null);
            // 如果 serializedData 是空字符串，直接返回一个空的 LinkedList
            if (serializedData == null || serializedData.isEmpty()) {
                return new LinkedList<>();
            }
            try {
                JSONArray jsonArray = new JSONArray(serializedData);
                LinkedList<Object> records = new LinkedList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // 创建 accessRecordMessage 对象并设置属性
                    accessRecordMessage record = new accessRecordMessage(
                            jsonObject.getInt("deviceId"),
                            jsonObject.getString("type"),
                            jsonObject.getInt("user_id"),
                            jsonObject.getLong("time")
                    );
                    records.add(record);
                }
                LogUtils.d("MessageUploadUtils","retrieveRecordsLocked: 成功获取sp的记录" + "  key=" + ACCESS_RECORD_KEY + " 共 " + records.size() + " 条");
                return records;
            } catch (Exception e) {
                LogUtils.e("MessageUploadUtils", "retrieveRecords deserializeRecords: Error deserializing records", e);
                return new LinkedList<>();
            }
        }
    }

    //上报数据的回调，回调提供待上报的数据
    public interface upLoadAccessRecordInterface{
        /**
         * Returns the object that upload() stores and sends; only accessRecordMessage instances
         * are handled, and a null result is neither stored nor sent.
         */
        Object CreateUploadObject(int userId, String accessRecordType, String progName);
    }

    //处理上报结果
    public interface handleUploadResultInterface{
        /**
         * Called once per batch, with true only for a successful HTTP response.
         */
        void onResult(boolean success);
    }

    //回调要求提供json请求数据
    public interface getRequestJsonInterface{
        JSONObject getRequestJSONObject();
    }
}
