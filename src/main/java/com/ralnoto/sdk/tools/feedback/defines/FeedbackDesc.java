/*
 * Feedback reason codes, built the same way as FeedbackAppearScene: (type code − 1) × 100 + index.
 */
package com.ralnoto.sdk.tools.feedback.defines;

// 广告反馈描述
// 数值=100*(k-1)+序号，k为FeedbackType的数值。
public enum FeedbackDesc {
    AD_UNCOMFORTABLE(FeedbackType.AD,1), // 广告内容不适
    AD_CAN_NOT_CLOSE_SKIP(FeedbackType.AD,2), // 广告无法跳过/关闭
    AD_LAGGY_CRASH(FeedbackType.AD,3), // 广告卡顿崩溃
    OTHER(FeedbackType.OTHER,1), // 其它
    ;

    private final int code;
    FeedbackDesc(FeedbackType feedbackType, int code) {
        // OTHER's index 1 does not collide with AD_UNCOMFORTABLE as long as the two types have
        // different codes.
        this.code = (feedbackType.getCode()-1)*100 + code;
    }
    public int getCode() {
        return code;
    }
}
