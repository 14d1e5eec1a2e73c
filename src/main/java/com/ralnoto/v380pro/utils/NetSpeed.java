/*
 * Measures the app's receive rate once per second from the per-uid receive counter and reports it
 * as text such as "512kB/s". start() takes a baseline and schedules computeCodeStream on a Timer
 * thread. Each tick turns the byte and time deltas into a rate, moves the baseline forward, and
 * posts the text to the Handler's thread, where the optional TextView and Callback receive it.
 * stop() cancels the timer, and destroy() also drops the view, callback and context.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeed {

    private static final String TAG = "NetSpeed";

    private TextView mDisplayTextView;
    private Callback mCallback;
    /**
     * Bound to the constructing thread's Looper, so the object must be built on a thread that has
     * one; view updates run there.
     */
    private final Handler mHandler = new Handler();
    private Timer mTimer;
    private TimerTask mTimerTask;

    private long mLastTotalRxBytes;
    private long mLastTimestamp;

    private Context mContext;

    public interface Callback {
        void codeStream(long bytes, String codeStreamStr);
    }

    public NetSpeed(Context context) {
        mContext = context;
    }

    public NetSpeed setDisplayView(TextView textView) {
        mDisplayTextView = textView;
        return this;
    }

    public NetSpeed setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public boolean start() {
        // Calling start again while running does nothing. After stop, a fresh Timer and task are
        // created, since a cancelled Timer cannot schedule again.
        if (mTimer == null) {
            mTimer = new Timer(getClass().getSimpleName());
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    computeCodeStream();
                }
            };
            mLastTotalRxBytes = getAppTotalRxBytes();
            mLastTimestamp = System.currentTimeMillis();
            // First sample after one second, then one every second.
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
        return true;
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void destroy() {
        stop();
        mDisplayTextView = null;
        mCallback = null;
        mContext = null;
    }

    private long getAppTotalRxBytes() {
        long value = 0L;
        try {
            // Any failure, including a null context after destroy, yields 0.
            value = TrafficStats.getUidRxBytes(mContext.getApplicationInfo().uid);
        } catch (Exception e) {
        }
        return value;
    }

    private void computeCodeStream() {
        long nowTotalRxBytes = getAppTotalRxBytes();
        long currentTimeMillis = System.currentTimeMillis();
        // Bytes per millisecond are scaled to per second, then to kB. For example, 2,048,000 bytes
        // in 1000 ms gives 2000 kB/s, which the step below turns into 1 MB/s by integer division.
        // A drop in the counter gives a negative value that is clamped to 0.
        long speed = (nowTotalRxBytes - mLastTotalRxBytes) * 1000 / (currentTimeMillis - mLastTimestamp) / 1024;
        if (speed < 0) {
            speed = 0;
        }
        String unit = "kB/s";
        if (speed >= 1024) {
            speed /= 1024;
            unit = "MB/s";
        }
        mLastTotalRxBytes = nowTotalRxBytes;
        mLastTimestamp = currentTimeMillis;
        final String finalCodeStream = speed + unit;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null checks let a tick posted before destroy() run afterwards without
                // touching the cleared references.
                if (mDisplayTextView != null) {
                    mDisplayTextView.setText(finalCodeStream);
                }
                if (mCallback != null) {
                    // The callback receives the cumulative received bytes, not the per-second
                    // delta.
                    mCallback.codeStream(nowTotalRxBytes, finalCodeStream);
                }
            }
        });
    }
}
