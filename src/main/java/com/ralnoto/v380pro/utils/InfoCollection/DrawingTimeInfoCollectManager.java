/*
 * Measures how long it takes from the start of a device login to the first drawn frame, and
 * uploads each measurement in the background. A caller creates a pending record with
 * createLoginDrawingInfo and may set its network type. saveDrawingTime then stamps the end time,
 * moves a copy into a FIFO queue and clears the pending record. addInfo wakes or starts a single
 * worker thread, which dequeues records, turns each into a VideoDelayJson and submits it through
 * OkHttpUtil; failed submissions go back on the queue. Separate locks guard the pending record,
 * the queue with its running flag, and the worker's wait/notify.
 */
package com.ralnoto.v380pro.utils.InfoCollection;

import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawingTimeInfoCollectManager {
    private static final String TAG = "DrawingTimeInfoCollectManager";

    /**
     * Type tag stored with each queued entry; the worker submits only entries that carry this
     * value.
     */
    private final int INFO_TYPE_DRAWING_TIME = 1;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DrawingTimeInfoCollectManager mInstance;

    /**
     * Pending measurement for the login in progress; when it is null, saveNetTypeInfo and
     * saveDrawingTime do nothing.
     */
    private volatile LoginDrawingInfo mLoginDrawingInfo = null;
    private final Object mLoginDrawingLockObj = new Object();

    /**
     * FIFO queue of entries waiting to be uploaded: addInfo appends at the tail and getInfo takes
     * from index 0.
     */
    private final List<InfoObj> mInfoList = new ArrayList<>();
    private final Object mInfoListLockObj = new Object();

    private final Object mThreadLockObj = new Object();
    /**
     * True while a worker thread exists; startSubmitInfoThread and the worker's exit block read
     * and write it under mInfoListLockObj.
     */
    private boolean mIsThreadRunning;

    public static DrawingTimeInfoCollectManager getInstance() {
        if (mInstance == null) {
            synchronized (DrawingTimeInfoCollectManager.class) {
                if (mInstance == null) {
                    mInstance = new DrawingTimeInfoCollectManager();
                }
            }
        }

        return mInstance;
    }

    public void createLoginDrawingInfo(int deviceID) {
        synchronized (mLoginDrawingLockObj) {
            // Replaces any record still pending, so starting a second login before saveDrawingTime
            // discards the first measurement.
            mLoginDrawingInfo = new LoginDrawingInfo();

            mLoginDrawingInfo.setDeviceID(deviceID);
            mLoginDrawingInfo.setLoginTime(System.currentTimeMillis());
        }
    }

    public void saveNetTypeInfo(int netType) {
        synchronized (mLoginDrawingLockObj) {
            if (mLoginDrawingInfo != null) {
                mLoginDrawingInfo.setNetType(netType);
            }
        }
    }

    public void saveDrawingTime() {
        LoginDrawingInfo loginDrawingInfo = null;

        synchronized (mLoginDrawingLockObj) {
            if (mLoginDrawingInfo != null) {
                mLoginDrawingInfo.setDrawingTime(System.currentTimeMillis());
                // The copy is what gets queued and the field is cleared, so a repeated call finds
                // null and queues nothing; addInfo runs only after this lock is released.
                loginDrawingInfo = mLoginDrawingInfo.copy();

                mLoginDrawingInfo = null;
            }
        }

        if (loginDrawingInfo != null) {
            addInfo(INFO_TYPE_DRAWING_TIME, loginDrawingInfo);
        }
    }

    public void clearLoginDrawingInfo() {
        synchronized (mLoginDrawingLockObj) {
            mLoginDrawingInfo = null;
        }
    }

    private void addInfo(int infoType, Object info) {
        synchronized (mInfoListLockObj) {
            mInfoList.add(new InfoObj(infoType, info));
        }

        // Wakes a worker that is sitting in its 30-second wait so that it picks up the new entry
        // at once.
        synchronized (mThreadLockObj) {
            mThreadLockObj.notifyAll();
        }

        // Starts a worker only if none is running; otherwise the notify above is what gets the
        // entry processed.
        startSubmitInfoThread();
    }

    private InfoObj getInfo() {
        InfoObj infoObj = null;

        synchronized (mInfoListLockObj) {
            if (!mInfoList.isEmpty()) {
                infoObj = mInfoList.get(0);
                // Removing index 0 gives first-in, first-out order; the method returns null when
                // the queue is empty.
                mInfoList.remove(0);
            }
        }

        return infoObj;
    }

    private boolean isInfoListEmpty() {
        synchronized (mInfoListLockObj) {
            return mInfoList.isEmpty();
        }
    }

    private void startSubmitInfoThread() {
        // Checking and setting the flag in one locked step lets only one caller go on to create
        // the thread until the flag is reset.
        synchronized (mInfoListLockObj) {
            if (mIsThreadRunning) {
                return;
            }

            mIsThreadRunning = true;
        }

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    do {
                        if (!mIsThreadRunning) {
                            break;
                        }

                        InfoObj infoObj = getInfo();

                        LogUtil.d(TAG, "SubmitInfoThread-run: infoObj=" + infoObj);

                        if (infoObj.getInfoType() == INFO_TYPE_DRAWING_TIME) {
                            LoginDrawingInfo loginDrawingInfo = (LoginDrawingInfo) infoObj.getInfo();

                            // Only netType 1 maps to wifi; any other value is reported as 4G,
                            // including the default 0 left when saveNetTypeInfo was never called.
                            String netType = loginDrawingInfo.getNetType() == 1 ? VideoDelayJson.NETWORK_TYPE_WIFI : VideoDelayJson.NETWORK_TYPE_4G;
                            // Elapsed milliseconds from login start to first frame; for example,
                            // loginTime 1000 and drawingTime 3500 give 2500. The long difference
                            // is narrowed to int.
                            int timeConsuming = (int) (loginDrawingInfo.getDrawingTime() - loginDrawingInfo.getLoginTime());

                            VideoDelayJson videoDelayJson = new VideoDelayJson(netType, timeConsuming);

                            OkHttpUtil.submitVideoDelayInfo(videoDelayJson, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    doSomeOnFail();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String strBody = null;
                                        if (response.body() != null) {
                                            strBody = response.body().string();
                                        }

                                        LogUtil.d(TAG, "submitVideoDelayInfo-onResponse: strBody=" + strBody);

                                        // Stays -1 when the body is missing or its JSON has no
                                        // readable integer "result", so only a body with result 0
                                        // counts as success.
                                        int result = -1;

                                        if (strBody != null) {
                                            try {
                                                result = new JSONObject(strBody).getInt("result");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        if (result != 0) {
                                            doSomeOnFail();
                                        }
                                    } else {
                                        response.close();
                                        doSomeOnFail();
                                    }
                                }

                                // Requeue the info so it is submitted again later
                                private void doSomeOnFail() {
                                    // Requeues the same entry through addInfo, which also wakes or
                                    // starts a worker; no retry count is kept, so every failure
                                    // leads to another attempt.
                                    addInfo(infoObj.getInfoType(), infoObj.getInfo());
                                }
                            });
                        }

                        // When the queue is empty the worker waits up to 30000 ms. A notifyAll
                        // from addInfo ends the wait early, and the loop condition then decides
                        // whether the worker continues or exits.
                        if (isInfoListEmpty()) {
                            synchronized (mThreadLockObj) {
                                mThreadLockObj.wait(30000);
                            }
                        }
                    } while (!isInfoListEmpty());
                } catch (Exception e) {
                    // Nothing to do here
                }

                // Lets the next addInfo start a fresh worker; entries queued meanwhile get one now.
                synchronized (mInfoListLockObj) {
                    mIsThreadRunning = false;
                    if (!mInfoList.isEmpty()) {
                        startSubmitInfoThread();
                    }
                }
            }
        }, "SubmitInfoThread");

        th.start();
    }
}
