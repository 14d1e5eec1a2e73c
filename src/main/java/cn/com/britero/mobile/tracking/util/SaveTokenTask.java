package cn.com.britero.mobile.tracking.util;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * 保存Token的任务
 */
final class SaveTokenTask implements Runnable {
    final Context context;
    final String token;

    SaveTokenTask(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    @Override
    public void run() {
        // Passes the task itself, so the bridge receives context and token through these final
        // fields.
        NativeBridge.mv(new Object[]{2085, this});
    }
}
