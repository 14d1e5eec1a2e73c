/*
 * Lists the feedback categories, each bound to a fixed int code that getCode returns.
 */
package com.ralnoto.sdk.tools.feedback.defines;

// 反馈类型，数值k用于FeedbackAppearScene、FeedbackDesc的编号：100*(k-1)+序号。
public enum FeedbackType {
    AD(1), // 广告反馈
    APP(2), // APP反馈
    OTHER(3), // 其它
    ;

    private final int code;
    FeedbackType(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
}
