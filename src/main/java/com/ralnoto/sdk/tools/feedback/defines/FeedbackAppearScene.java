/*
 * Codes for the ad placements named in feedback, each derived from its FeedbackType and an index.
 */
package com.ralnoto.sdk.tools.feedback.defines;

// 被点名批评的广告样式 数值=100*(k-1)+序号，k为FeedbackType的数值。
public enum FeedbackAppearScene {
    AD_SPLASH_COLD_START (FeedbackType.AD,1), // 开屏广告冷启
    AD_DEVICE_LIST_BOTTOM (FeedbackType.AD,2), // 设备列表底部广告
    AD_DEVICE_LIST(FeedbackType.AD,3), // 设备列表广告
    AD_REWARD_VIDEO(FeedbackType.AD,4), // 激励视频广告
    AD_SPLASH_HOT_START(FeedbackType.AD,5), // 开屏广告热启
    ;

    private final int code;
    FeedbackAppearScene(FeedbackType feedbackType, int code) {
        // If the type's code were 1, AD_SPLASH_HOT_START would get 5; a type code of 2 would give
        // 105, so each type owns its own hundred block.
        this.code = (feedbackType.getCode()-1)*100 + code;

    }
    public int getCode() {
        return code;
    }
}
