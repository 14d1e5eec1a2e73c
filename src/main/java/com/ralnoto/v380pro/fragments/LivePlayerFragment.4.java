package com.ralnoto.v380pro.fragments;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventEnterPreview;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.ui.LinkageTouchView;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.NetSpeed;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import org.libpag.PAGImageView;

/**
 * The live preview page for one device. It binds the convenient function and cloud service cards,
 * maps flings to PTZ and taps to linkage, and sizes the player container for the screen and the
 * channel count.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;

    private WifiManager mWifiManager;

    private DeviceInfo mDeviceInfo;
    private int mDevicePosition;
    private LoginHandle mLoginHandle;

    private HSMultiPlayer mMultiPlayer;
    private int mSelectedWindowIndex;

    //设备是否在局域网
    private boolean mIsLanPassMode;
    /**
     * Set only in LAN pass mode when the current Wi-Fi name is recognised as a device access
     * point. It is never cleared here.
     */
    private boolean mIsConnectedAP;
    private boolean mIsMultiMode;
    private boolean mIsPortrait;
    private boolean mIsFirstEnter;
    private boolean mIsOpenVoice;
    private boolean mIsOnStarted;

    private NetSpeed mNetSpeed;
    private String mCodeStreamFileName;

    private GestureDetector mGestureDetector;

    private int mDoubleChannelModeType; // 双通道预览模式
    private int mDoubleChannelMainWindowChn; // 当前预览窗口的主通道画面的id（0或者1）

    private ConstraintLayout mLayoutPreviewMiddleSkeleton; // 中间骨架屏控件

    private PAGImageView mPivClick; // 点击动画

    private NestedScrollView mNsvConvenientFunc; // 便捷功能控件
    private View mViewGuideConvenientFunction; // 便捷功能-新手指引元素
    private LinearLayout mLlConvenientFunc; // 便捷功能-布局
    private LinearLayout mLlConvenientFunc4gRecharge; // 便捷功能-四G充值
    private TextView mTvConvenientFunc4gRechargeTitle; // 便捷功能-四G充值-标题控件
    private TextView mTvConvenientFunc4gRechargeDesc; // 便捷功能-四G充值-描述控件
    private TextView mTvConvenientFunc4gRechargeRemainingDays; // 便捷功能-四G充值-剩余流量天数
    private TextView mTvConvenientFunc4gRechargePlanExpire; // 便捷功能-四G充值-套餐到期
    private ProgressBar mPbConvenientFunc4gRecharge; // 便捷功能-四G充值-流量额度
    private TextView mTvConvenientFunc4gRechargeAddOn; // 便捷功能-四G充值-叠加包
    private LinearLayout mLlConvenientFuncHousekeepingAssistant; // 便捷功能-管家助手
    private TextView mTvConvenientFuncHousekeepingAssistant; // 便捷功能-管家助手-按钮
    private ImageView mIvConvenientFuncHousekeepingAssistant; // 便捷功能-管家助手-标识
    private TextView mTvConvenientFuncHousekeepingAssistantDesc; // 便捷功能-管家助手-描述
    private TextView mTvConvenientFuncHousekeepingAssistantLabel; // 便捷功能-管家助手-标签
    private LinearLayout mLlConvenientFuncVideoPlayback; // 便捷功能-视频回放
    private TextView mTvConvenientFuncVideoPlaybackTitle; // 便捷功能-视频回放-标题控件
    private TextView mTvConvenientFuncVideoPlaybackDesc; // 便捷功能-视频回放-描述控件
    private TextView mTvConvenientFuncVideoPlaybackLabel; // 便捷功能-视频回放-标签
    private LinearLayout mLlConvenientFuncMoreSettings; // 便捷功能-更多设置
    private TextView mTvConvenientFuncMoreSettingsDesc; // 便捷功能-更多设置-描述控件
    private LinearLayout mLlConvenientFuncIntegralCenter; // 便捷功能-积分中心

    private ConstraintLayout mLayoutPreviewBottomSkeleton; // 底部骨架屏控件

    private NestedScrollView mNsvCloudServiceExpired; // 云服务-已到期
    private ConstraintLayout mClCloudServiceExpired; // 云服务-已到期-主容器
    private CustomRoundAngleImageView mIvCloudServiceExpiredThumbnail; // 云服务-已到期-缩略图原图
    private CustomRoundAngleImageView mIvCloudServiceExpiredThumbnailMask; // 云服务-已到期-缩略图蒙层
    private TextView mTvCloudServiceExpiredTitle; // 云服务-已到期-标题
    private TextView mTvCloudServiceExpiredPrivilegeTitle; // 云服务-已到期-权益标题
    private ConstraintLayout mTvCloudServiceExpiredGiveDoubleDuration; // 云服务-已到期-赠送双倍时长
    private NestedScrollView mNsvCloudServiceRec; // 云服务-录像服务权益展示
    private LinearLayout mLlCloudServiceRec; // 云服务-录像服务权益展示-主容器
    private ConstraintLayout mClCloudServiceRecOneDayFast; // 云服务-录像服务权益展示-一日快至
    private ImageView mIvCloudServiceRecOneDayFast; // 云服务-录像服务权益展示-一日快至-套餐标识底图
    private TextView mTvCloudServiceRecNoVideo; // 云服务-录像服务权益展示-最近录像-无录像提示
    private TextView mTvCloudServiceRecRecentRecordingsSeeAll; // 云服务-录像服务权益展示-最近录像-查看全部
    private RecyclerView mRvCloudServiceRecRecentRecordings; // 云服务-录像服务权益展示-最近录像-视频列表
    private TextView mTvCloudServiceRecRecentRecordingsTitle; // 云服务-录像服务权益展示-最近录像-标题
    private TextView mTvCloudServiceRecRecentRecordings; // 云服务-录像服务权益展示-最近录像-最近录像提示文本
    private NestedScrollView mNsvCloudServiceBind; // 云服务-绑定-配置
    private ConstraintLayout mClCloudServiceBind; // 云服务-绑定-配置-主容器
    private TextView mTvCloudServiceBindTitle; // 云服务-绑定-配置-标题
    private TextView mTvCloudServiceBindTips; // 云服务-绑定-配置-提示语
    private NestedScrollView mNsvCloudServicePromotion; // 云服务-推广
    private ConstraintLayout mClCloudServicePromotion; // 云服务-推广-主容器
    private ImageView mIvCloudServicePromotionContentIcon; // 云服务-推广-内容标识
    private ImageView mIvCloudServicePromotion; // 云服务-推广-图片
    private TextView mTvCloudServicePromotionTitle; // 云服务-推广-标题
    private TextView mTvCloudServicePromotionContentTitle; // 云服务-推广-内容标题
    private TextView mTvCloudServicePromotionContentDesc; // 云服务-推广-内容描述
    private TextView mTvCloudServicePromotionTurnOnNew; // 云服务-推广-立即开通
    private TextView mTvCloudServicePromotionTurnOnDoubleTime; // 云服务-推广-双倍时长
    private TextView mTvCloudServicePromotionLimitedTimeOffer; // 云服务-推广-限时优惠
    private TextView mTvCloudServicePromotionExclusiveForInvitedUsers; // 云服务-推广-邀请专享
    private ConstraintLayout mClCloudServicePromotionDistanceDiscountEnds; // 云服务-推广-优惠结束距离时间
    private TextView mTvCloudServicePromotionDistanceDiscountEndsDay; // 云服务-推广-优惠结束距离时间-天
    private TextView mTvCloudServicePromotionDistanceDiscountEndsDayUnit; // 云服务-推广-优惠结束距离时间-天单位
    private TextView mTvCloudServicePromotionDistanceDiscountEndsHour; // 云服务-推广-优惠结束距离时间-时
    private TextView mTvCloudServicePromotionDistanceDiscountEndsMin; // 云服务-推广-优惠结束距离时间-分
    private TextView mTvCloudServicePromotionDistanceDiscountEndsSec; // 云服务-推广-优惠结束距离时间-秒

    private int mMiddleHeight; // 中间骨架高度
    /**
     * Window i uses slots i*2 and i*2+1, so window indexes must stay below 5 to keep clear of
     * slots 10 and 11.
     */
    private final int[] mPlayerContainerDimension; // 各窗口播放器容器的宽高（每个窗口占两位），10 11：原宽高比


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GlobalDefines.sIsGoToSetting = false;
        initPlayWindowView();

        mNsvConvenientFunc = (NestedScrollView) view.findViewById(R.id.nsv_convenient_function);
        mViewGuideConvenientFunction = (View) view.findViewById(R.id.view_guide_convenient_function);
        mLlConvenientFunc = (LinearLayout) view.findViewById(R.id.ll_convenient_function);
        mLlConvenientFunc4gRecharge = (LinearLayout) view.findViewById(R.id.ll_convenient_func_4g_recharge);
        mTvConvenientFunc4gRechargeTitle = (TextView) view.findViewById(R.id.tv_convenient_func_4g_recharge_title);
        mTvConvenientFunc4gRechargeDesc = (TextView) view.findViewById(R.id.tv_convenient_func_4g_recharge_desc);
        mTvConvenientFunc4gRechargeRemainingDays = (TextView) view.findViewById(R.id.tv_convenient_func_4g_recharge_remaining_days);
        mTvConvenientFunc4gRechargePlanExpire = (TextView) view.findViewById(R.id.tv_convenient_func_4g_recharge_plan_expire);
        mPbConvenientFunc4gRecharge = (ProgressBar) view.findViewById(R.id.pb_convenient_func_4g_recharge);
        mTvConvenientFunc4gRechargeAddOn = (TextView) view.findViewById(R.id.tv_convenient_func_4g_recharge_add_on);
        mLlConvenientFuncHousekeepingAssistant = (LinearLayout) view.findViewById(R.id.ll_convenient_func_housekeeping_assistant);
        mTvConvenientFuncHousekeepingAssistantDesc = (TextView) view.findViewById(R.id.tv_convenient_func_housekeeping_assistant_desc);
        mTvConvenientFuncHousekeepingAssistant = (TextView) view.findViewById(R.id.tv_convenient_func_housekeeping_assistant);
        mIvConvenientFuncHousekeepingAssistant = (ImageView) view.findViewById(R.id.iv_convenient_func_housekeeping_assistant);
        mTvConvenientFuncHousekeepingAssistantLabel = (TextView) view.findViewById(R.id.tv_convenient_func_housekeeping_assistant_label);
        mLlConvenientFuncVideoPlayback = (LinearLayout) view.findViewById(R.id.ll_convenient_func_video_playback);
        mTvConvenientFuncVideoPlaybackTitle = (TextView) view.findViewById(R.id.tv_convenient_func_video_playback_title);
        mTvConvenientFuncVideoPlaybackDesc = (TextView) view.findViewById(R.id.tv_convenient_func_video_playback_desc);
        mTvConvenientFuncVideoPlaybackLabel = (TextView) view.findViewById(R.id.tv_convenient_func_video_playback_label);
        mLlConvenientFuncMoreSettings = (LinearLayout) view.findViewById(R.id.ll_convenient_func_more_settings);
        mTvConvenientFuncMoreSettingsDesc = (TextView) view.findViewById(R.id.tv_convenient_func_more_settings_desc);
        mLlConvenientFuncIntegralCenter = (LinearLayout) view.findViewById(R.id.ll_convenient_func_integral_center);

        mNsvCloudServiceBind = (NestedScrollView) view.findViewById(R.id.nsv_cloud_service_bind);
        mClCloudServiceBind = (ConstraintLayout) view.findViewById(R.id.cl_cloud_service_bind);
        mTvCloudServiceBindTitle = (TextView) view.findViewById(R.id.tv_cloud_service_bind_title);
        mTvCloudServiceBindTips = (TextView) view.findViewById(R.id.tv_tips);

        mNsvCloudServicePromotion = (NestedScrollView) view.findViewById(R.id.nsv_cloud_service_promotion);
        mClCloudServicePromotion = (ConstraintLayout) view.findViewById(R.id.cl_cloud_service_promotion);
        mIvCloudServicePromotionContentIcon = (ImageView) view.findViewById(R.id.iv_cloud_service_promotion_content_icon);
        mIvCloudServicePromotion = (ImageView) view.findViewById(R.id.iv_cloud_service_promotion);
        mTvCloudServicePromotionTitle = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_title);
        mTvCloudServicePromotionContentTitle = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_content_title);
        mTvCloudServicePromotionContentDesc = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_content_desc);
        mTvCloudServicePromotionTurnOnNew = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_turn_on_now);
        mTvCloudServicePromotionTurnOnDoubleTime = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_turn_on_double_time);
        mTvCloudServicePromotionLimitedTimeOffer = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_limited_time_offer);
        mTvCloudServicePromotionExclusiveForInvitedUsers = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_exclusive_for_invited_users);
        mClCloudServicePromotionDistanceDiscountEnds = (ConstraintLayout) view.findViewById(R.id.cl_cloud_service_promotion_distance_discount_ends);
        mTvCloudServicePromotionDistanceDiscountEndsDay = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_distance_discount_ends_day);
        mTvCloudServicePromotionDistanceDiscountEndsDayUnit = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_distance_discount_ends_day_unit);
        mTvCloudServicePromotionDistanceDiscountEndsHour = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_distance_discount_ends_hour);
        mTvCloudServicePromotionDistanceDiscountEndsMin = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_distance_discount_ends_min);
        mTvCloudServicePromotionDistanceDiscountEndsSec = (TextView) view.findViewById(R.id.tv_cloud_service_promotion_distance_discount_ends_sec);

        mLayoutPreviewMiddleSkeleton = (ConstraintLayout) view.findViewById(R.id.layout_preview_middle_skeleton);
        mPivClick = (PAGImageView) view.findViewById(R.id.piv_click);

        mNsvCloudServiceRec = (NestedScrollView) view.findViewById(R.id.nsv_cloud_service_rec);
        mLlCloudServiceRec = (LinearLayout) view.findViewById(R.id.ll_cloud_service_rec);
        mClCloudServiceRecOneDayFast = (ConstraintLayout) view.findViewById(R.id.cl_cloud_service_rec_one_day_fast);
        mIvCloudServiceRecOneDayFast = (ImageView) view.findViewById(R.id.iv_cloud_service_rec_one_day_fast);
        mTvCloudServiceRecRecentRecordingsSeeAll = (TextView) view.findViewById(R.id.tv_cloud_service_rec_recent_recordings_see_all);
        mRvCloudServiceRecRecentRecordings = (RecyclerView) view.findViewById(R.id.rv_cloud_service_rec_recent_recordings);
        mTvCloudServiceRecNoVideo = (TextView) view.findViewById(R.id.tv_cloud_service_rec_no_video);
        mTvCloudServiceRecRecentRecordingsTitle = (TextView) view.findViewById(R.id.tv_cloud_service_rec_recent_recordings_title);
        mTvCloudServiceRecRecentRecordings = (TextView) view.findViewById(R.id.tv_cloud_service_rec_recent_recordings);

        mLayoutPreviewBottomSkeleton = (ConstraintLayout) view.findViewById(R.id.layout_preview_bottom_skeleton);
        mNsvCloudServiceExpired = (NestedScrollView) view.findViewById(R.id.nsv_cloud_service_expired);
        mClCloudServiceExpired = (ConstraintLayout) view.findViewById(R.id.cl_cloud_service_expired);
        mIvCloudServiceExpiredThumbnail = (CustomRoundAngleImageView) view.findViewById(R.id.iv_cloud_service_expired_thumbnail);
        mIvCloudServiceExpiredThumbnailMask = (CustomRoundAngleImageView) view.findViewById(R.id.iv_cloud_service_expired_thumbnail_mask);
        mTvCloudServiceExpiredTitle = (TextView) view.findViewById(R.id.tv_cloud_service_expired_title);
        mTvCloudServiceExpiredPrivilegeTitle = (TextView) view.findViewById(R.id.tv_cloud_service_expired_privilege_title);
        mTvCloudServiceExpiredGiveDoubleDuration = (ConstraintLayout) view.findViewById(R.id.cl_cloud_service_expired_give_double_duration);

        initNewCloudStorageView();
        initCloudServicePromotion();
        initRecentRecordings();
        initBottomMenu();
        initVideoScreenScale();
        changeTitleByDevice();
        changeVoiceView(mIsOpenVoice);
        changeMultiView(mIsMultiMode);
        // The selected window comes from the device position, so the window 0 checks below depend
        // on it being set first.
        mSelectedWindowIndex = getWindowIndex(mDevicePosition);
        // Only window 0 adjusts the views by device type and queries cloud service info.
        if (mSelectedWindowIndex == 0) {
            changeViewByDeviceType();
            queryCloudServiceInfo();
        }
        if (mIsLanPassMode) {
            mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // When the phone is on the device's own access point, multi-window switching and
            // paging are disabled. Both the portrait and full-screen buttons are affected, and
            // mIsConnectedAP records the state.
            if (com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(getCurrentWiFiName())) {
                mIsConnectedAP = true;
                binding.ibtChangeMulti.setEnabled(false);
                binding.tvChangeMultiFull.setEnabled(false);
                binding.ibtPrePage.setEnabled(false);
                binding.ibtPrePageFull.setEnabled(false);
                binding.ibtNextPage.setEnabled(false);
                binding.ibtNextPageFull.setEnabled(false);
            }
        }

        // The detector feeds the fling-to-PTZ handling below. FLING_MIN_DISTANCE and
        // FLING_MIN_VELOCITY are in pixels and pixels per second.
        mGestureDetector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            private int FLING_MIN_DISTANCE = 10;
            private int FLING_MAX_DISTANCE = 10;
            private int FLING_MIN_VELOCITY = 80;

            // Turns a fling into one PTZ step. Flings count only in single-window mode on a device
            // that passes isSupportYT. In multi-camera play mode they also need
            // mDoubleChannelModeType 3 and a non-null login handle. With video splicing 0 or 1,
            // the main channel of the window must not be 0. With splicing 3, it must not be 1. Any
            // other splicing value blocks the fling.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 多摄播放模式下，只有画中画模式且当前窗口的主通道不是设备的主通道画面时才支持YT
                boolean canFling = !mIsMultiMode && GlobalDefines.isSupportYT(mLoginHandle)
                        && (!isMultiCamPlayMode()
                        || mDoubleChannelModeType == 3 && mLoginHandle != null
                        && ((mLoginHandle.getVideoSplicing() == 0 || mLoginHandle.getVideoSplicing() == 1)
                        ? mDoubleChannelMainWindowChn != 0
                        : (mLoginHandle.getVideoSplicing() == 3 && mDoubleChannelMainWindowChn != 1)));
                LogUtil.d("LivePlayerFragment", "GestureDetector onFling: " + e1 + " " + e2 + " " + velocityX + " " + velocityY + ", canFling=" + canFling);
                if (canFling) {
                    boolean isLeft = false;
                    boolean isRight = false;
                    boolean isUp = false;
                    boolean isDown = false;

                    float x1 = e1.getX();
                    float y1 = e1.getY();
                    float x2 = e2.getX();
                    float y2 = e2.getY();

                    // The names mislead: dx and dy are absolute velocities in pixels per second,
                    // while dx1 and dy1 are the distances between the two touch points.
                    float dx = Math.abs(velocityX);
                    float dx1 = Math.abs(x1 - x2);
                    float dy = Math.abs(velocityY);
                    float dy1 = Math.abs(y1 - y2);
                    float x = 0, y = 0;
                    // Only one of x and y receives a velocity; the other stays 0. So the
                    // comparisons below just pick the axis with the larger speed, and a tie goes
                    // to the vertical axis. Example: velocityX -300, velocityY 120 gives x 300, y
                    // 0, so the fling is horizontal. It is a left fling if x1 > x2 and the points
                    // are more than 10 px apart.
                    if (dy >= dx) {
                        y = dy;
                    } else {
                        x = dx;
                    }
                    if (x < y) {
                        // 上下滑动
                        if (y > FLING_MIN_VELOCITY && dy1 > FLING_MIN_DISTANCE) {
                            //向上
                            if (y1 > y2) {
                                isUp = true;
                            } else {
                                isDown = true;
                            }
                        }
                    } else if (x > y) {
                        // 左右滑动
                        if (x > FLING_MIN_VELOCITY && dx1 > FLING_MIN_DISTANCE) {
                            //左滑
                            if (x1 > x2) {
                                isLeft = true;
                            } else {
                                isRight = true;
                            }
                        }
                    } else {
                        //向上
                        if (dy1 >= dx1) {
                            if (y > FLING_MIN_VELOCITY && dy1 > FLING_MIN_DISTANCE) {
                                if (y1 > y2) {
                                    isUp = true;
                                } else {
                                    isDown = true;
                                }
                            }
                        } else {
                            //左滑
                            if (x > FLING_MIN_VELOCITY && dx1 > FLING_MIN_DISTANCE) {
                                if (x1 > x2) {
                                    isLeft = true;
                                } else {
                                    isRight = true;
                                }
                            }
                        }
                    }
                    LogUtil.d("LivePlayerFragment", "GestureDetector onFling: " + mSelectedWindowIndex + " " + isLeft + " " + isRight + " " + isUp + " " + isDown + " 1");
                    // The PTZ command is sent only when zoom is exactly 1, so flings on a zoomed
                    // picture never move the camera. It can still be sent with all four direction
                    // flags false when the speed or distance limits were not met.
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null ) {
                        LogUtil.d("LivePlayerFragment", "GestureDetector onFling: zoom=" + mMultiPlayer.getGLFisheyeView().getZoom());
                        if (mMultiPlayer.getGLFisheyeView().getZoom() == 1) {
                            int controlChannel = getControlChannel();
                            mMultiPlayer.setPTZAction(mSelectedWindowIndex, controlChannel, isLeft, isRight, isUp, isDown, 1);
                        }
                    }
                }
                // Returning false leaves the fling reported as not consumed.
                return false;
            }
        });
        binding.linkageTouchView.setEventListener(new LinkageTouchView.EventListener() {
            @Override
            public void onTouchUp(float relativeX, float relativeY) {
                // Touches that arrive before the player exists are dropped.
                if (mMultiPlayer == null) {
                    return;
                }
                mMultiPlayer.setLinkage(mSelectedWindowIndex, relativeX, relativeY);
            }
        });
        initYtLayoutListener();
        initYtListener();
        initZoomListener();
        initPresetRecyclerView();
        initIntercomListener();
        initMultiPlayer();

        // 取约束布局的宽高，作为竖屏计算播放控件的参考
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                int w = binding.getRoot().getWidth();
                int h = binding.getRoot().getHeight();
                int defMiddleHeight = DimenUtil.dp2pxInt(mActivity, 210);
                int bindCloudHeight = mClCloudServiceBind.getHeight();
                int promotionHeight = mClCloudServicePromotion.getHeight();
                int cloudRecHeight = mLlCloudServiceRec.getHeight();
                int cloudExpiredHeight = mClCloudServiceExpired.getHeight();
                int defCardCloudHeight = DimenUtil.dp2pxInt(mActivity, 80);
                LogUtil.d("LivePlayerFragment", "onViewCreated-run: rootView w=" + w + ", h=" + h + ", "
                        + defMiddleHeight + ", " + bindCloudHeight + ", " + promotionHeight + ", " + cloudRecHeight + ", "
                        + cloudExpiredHeight + ", " + defCardCloudHeight
                );

                // Before the first layout pass the root reports 0. In that case the long-screen
                // sizing is skipped for good, since nothing posts it again.
                if (w == 0 || h == 0) {
                    return;
                }
                // w>h
                if (w <= h) {
                    w += h;
                    h = w - h;
                    w -= h;
                }
                // This is the long side minus the short side minus an 80 dp card. Example at
                // density 3: 2340 - 1080 - 240 = 1020 px. That exceeds 210 dp (630 px), so the
                // screen counts as long.
                mMiddleHeight = w - h - defCardCloudHeight;

                if (mMiddleHeight > defMiddleHeight) { // 长屏
                    LogUtil.d("LivePlayerFragment", "onViewCreated-run: Long screen. "
                            + mPlayerContainerDimension[mSelectedWindowIndex * 2] + ", " + mPlayerContainerDimension[mSelectedWindowIndex * 2 + 1]);
                    mPlayerContainerDimension[10] = 1;
                    mPlayerContainerDimension[11] = 1;
                    // Switches the window to 1:1 in either of two cases. First, the stored width
                    // for this window is nonzero and larger than its height. Second, the login
                    // result is 256 and the device has one channel, meaning it is not double,
                    // triple or four channel.
                    if (mPlayerContainerDimension[mSelectedWindowIndex * 2] != 0
                            && mPlayerContainerDimension[mSelectedWindowIndex * 2] > mPlayerContainerDimension[mSelectedWindowIndex * 2 + 1]
                            || (mLoginHandle != null && (mLoginHandle.getnResult() == 256) && !GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType()) && !GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())
                            && !(mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isFourChannelDevice()))
                    ) {
                        setPlayerContainerDimensionRatio(mIsPortrait, 1, 1);
                    }
                }
            }
        });

        // Applies only after a login that returned 256. Double-channel devices get a 16:18
        // container. Triple-channel devices get a ratio from the portrait picture-in-picture size,
        // with each side truncated to int.
        if (mLoginHandle != null && (mLoginHandle.getnResult() == 256)) {
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                setPlayerContainerDimensionRatio(mIsPortrait, 16, 18);
            } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                Pair<Double, Double> widthHeightRelative = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
                int ratioWidth = widthHeightRelative.first.intValue();
                int ratioHeight = widthHeightRelative.second.intValue();
                setPlayerContainerDimensionRatio(mIsPortrait, ratioWidth, ratioHeight);
            }
        }
        // A preview-entry event is reported only when the activity holds a nonzero mEctx. Without
        // device info, did and p2pId are 0, is4g comes from model 0, and isIoT and isLan are
        // false.
        if (mActivity.mEctx != 0) {
            EventEnterPreview eventEnterPreview = new EventEnterPreview();
            eventEnterPreview.ectx = mActivity.mEctx;
            eventEnterPreview.did = mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
            eventEnterPreview.is4g = GlobalDefines.is4GDevice(mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : 0);
            if (mDeviceInfo != null) {
                // Devices of this model are reported as 4G even when their device model number is
                // not a 4G one.
                eventEnterPreview.is4g |= "HsXMPlCD".equals(mDeviceInfo.getModel());
            }
            eventEnterPreview.isIoT = mDeviceInfo != null && (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW);
            // Only online status 101 counts as LAN.
            eventEnterPreview.isLan = mDeviceInfo != null && (mDeviceInfo.getnOnLineStat() == 101);
            eventEnterPreview.p2pId = mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0;
            EventReportManager.getInstance().enterDevPreview(eventEnterPreview);
        }

        // 开发者选项：显示预览码流
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay) {
            (mNetSpeed = new NetSpeed(mActivity.getApplicationContext())).setDisplayView(binding.tvCodeStream).setCallback(new NetSpeed.Callback() {
                @Override
                public void codeStream(long rxBytes, String msg) {
                    // Each code-stream sample is written to disk only after mCodeStreamFileName
                    // has been set. Until then samples are only displayed.
                    if (mCodeStreamFileName != null) {
                        SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                        logInfo.type = 1;
                        logInfo.fileName = mCodeStreamFileName;
                        logInfo.msg = "totalRxBytes=" + rxBytes + ", codeStream=" + msg;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                    }
                }
            });
            binding.tvCodeStream.setVisibility(View.VISIBLE);
        }

        initInstruction();

        // 显示动物足迹
        if ("HsRKHTDW".equals(mDeviceInfo.getModel()) || (mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isSupportAnimalPIR())) {
            // The lookup goes through the convenient function container so it finds the views
            // inside that include.
            TextView mTvAiTitle = binding.clMiddleLayout.findViewById(R.id.nsv_convenient_function).findViewById(R.id.tv_convenient_func_housekeeping_assistant);
            TextView mTvAiTip = binding.clMiddleLayout.findViewById(R.id.nsv_convenient_function).findViewById(R.id.tv_convenient_func_housekeeping_assistant_desc);
            mTvAiTitle.setText(R.string.animal_tracks);
            mTvAiTip.setText(R.string.animal_tracks_tip);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsOnStarted = true;
        // mIsOnStarted is set even when another tab is showing. doOnResume runs only while the
        // live tab is selected.
        if (!mActivity.isLiveTabSelected()) {
            return;
        }
        doOnResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mActivity.isLiveTabSelected()) {
            return;
        }
        LogUtil.i("LivePlayerFragment-SytemSwitchTest", "run: onResume -> isXiaoMi = " + mActivity.isXiaoMi);
        // When mActivity.isXiaoMi is set, a resume less than 250 ms after the activity's last
        // pause is treated as a system switch. It only sets isSystemSwitch and skips the rest.
        // Example: a pause at t and a resume at t+180 ms is ignored.
        if (mActivity.isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("LivePlayerFragment-SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long interval = onResumeTimestamp - mActivity.mOnPauseTimestamp;
            LogUtil.e("LivePlayerFragment-SytemSwitchTest", "间隔时间：" + interval);
            if (interval < 250) {
                LogUtil.e("LivePlayerFragment-SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                mActivity.isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("LivePlayerFragment-SytemSwitchTest", "run: onResume -> 正常执行");
        // The skeleton is hidden only on the first entry. The call is posted to the player layout
        // so it runs after that layout's pending pass.
        if (mIsFirstEnter) {
            binding.clPlayerLayout.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("LivePlayerFragment", "live clPlayerLayout post");
                    mActivity.hideSkeletonLayout();
                }
            });
        }
    }
}
