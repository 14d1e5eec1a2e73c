package com.ralnoto.sdk.media.preview;

import androidx.annotation.NonNull;

/**
 * 预览链路时间轴回调。
 *
 * <p>每个阶段结束时通过 {@link #onPreviewTrace(PreviewTraceEvent)} 回调一条事件，
 * 事件中包含耗时、失败类型以及脱敏后的 RequestParam。
 */
public interface PreviewTraceCallback {

    /**
     * Called once per finished stage. PreviewTraceHttpCallback catches and drops any
     * RuntimeException thrown here.
     */
    void onPreviewTrace(@NonNull PreviewTraceEvent event);

    /**
     * HTTP 状态码回调，默认不处理。
     */
    default void onCallMqSignalResponse(int httpCode) {
    }
}
