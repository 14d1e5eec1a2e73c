/*
 * Holds an immutable snapshot of one preview's cascade status for a device. It records the
 * requested and returned cascade values, a state code from the three constants, optional
 * forward-server addresses and two time points. Both time points are
 * SystemClock.elapsedRealtimeNanos readings, and the event one is taken when the object is built,
 * so their difference is the time from preview start to this event.
 */
package com.ralnoto.sdk.objects;

import android.os.SystemClock;

/**
 * 预览级联情况的数据对象
 */
public final class PreviewCascadeInfo {
    /**
     * 等待
     */
    public static final int WAITING = 0;
    /**
     * 不适用
     */
    public static final int NOT_APPLICABLE = 1;
    /**
     * 创建结果
     */
    public static final int CREATE_RESULT = 2;

    private final int deviceId;
    private final long previewStartedElapsedRealtimeNanos;
    private final long eventElapsedRealtimeNanos;
    private final int state;
    private final int requestNoCascade;
    private final boolean cascadeReturned;
    private final int cascade;
    private final String trsIp;
    private final String appTrsIp;

    public PreviewCascadeInfo(int deviceId, long previewStartedElapsedRealtimeNanos, int state, int requestNoCascade,
                              boolean cascadeReturned, int cascade) {
        // Delegates with null for both addresses, so getTrsIp and getAppTrsIp return null for
        // objects made through this constructor.
        this(deviceId, previewStartedElapsedRealtimeNanos, state, requestNoCascade, cascadeReturned, cascade, null, null);
    }

    public PreviewCascadeInfo(int deviceId, long previewStartedElapsedRealtimeNanos, int state, int requestNoCascade,
                              boolean cascadeReturned, int cascade, String trsIp, String appTrsIp) {
        this.deviceId = deviceId;
        this.previewStartedElapsedRealtimeNanos = previewStartedElapsedRealtimeNanos;
        // Captured at construction rather than passed in, so the object must be created at the
        // moment the event happens. With a start of 1,000,000,000 ns and this reading at
        // 3,500,000,000 ns, 2.5 seconds have passed since the preview started. This clock keeps
        // counting through deep sleep.
        this.eventElapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        this.state = state;
        this.requestNoCascade = requestNoCascade;
        this.cascadeReturned = cascadeReturned;
        this.cascade = cascade;
        this.trsIp = trsIp;
        this.appTrsIp = appTrsIp;
    }

    /**
     * 获取app转发服务器ip
     *
     * @return app转发服务器ip，可能为 null
     */
    public String getAppTrsIp() {
        return appTrsIp;
    }

    /**
     * 获取实际级联转发数
     *
     * @return 实际级联转发数
     */
    public int getCascade() {
        return cascade;
    }

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 获取产生事件的时间点 elapsedRealtimeNanos
     *
     * @return 产生事件的时间点 elapsedRealtimeNanos
     */
    public long getEventElapsedRealtimeNanos() {
        return eventElapsedRealtimeNanos;
    }

    /**
     * 获取预览开始的时间点 elapsedRealtimeNanos
     *
     * @return 预览开始的时间点 elapsedRealtimeNanos
     */
    public long getPreviewStartedElapsedRealtimeNanos() {
        return previewStartedElapsedRealtimeNanos;
    }

    /**
     * 获取请求的级联值
     *
     * @return 请求的级联值
     */
    public int getRequestNoCascade() {
        return requestNoCascade;
    }

    /**
     * 获取状态标识
     *
     * @return 状态标识
     * {@link #WAITING}
     * {@link #NOT_APPLICABLE},
     * {@link #CREATE_RESULT}
     */
    public int getState() {
        return state;
    }

    /**
     * 获取设备转发服务器ip
     *
     * @return 设备转发服务器ip，可能为 null
     */
    public String getTrsIp() {
        return trsIp;
    }

    /**
     * 返回级联回复是否有返回
     *
     * @return 级联回复是否有返回
     */
    public boolean isCascadeReturned() {
        return cascadeReturned;
    }
}
