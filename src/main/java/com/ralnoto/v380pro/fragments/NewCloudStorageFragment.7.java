package com.ralnoto.v380pro.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CloudAlarmTipDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {
    private HomePageActivity mActivity;
    /**
     * The initial value of 0 means no device has been shown yet, so the first refresh counts as a
     * device change.
     */
    private int mCurrentDeviceID = 0;
    /**
     * The plan info panel starts expanded. Only showOrHidePlanInfoLayout changes this flag.
     */
    private boolean isShowPlanInfoLayout = true;
    private int mAiStatus;
    private int mBrainType;
    private int mBrainLastDays;
    private NewCloudStoragePlanInfoJsonParse mNewCloudStoragePlanInfoData = null;
    private NewCloudStoragePlanInfoJsonParse.Data mCurrentBoundDeviceData = null;

    private enum OperationType {
        ALL_VIDEO,
        GET_THUMBNAIL
    }

    /**
     * This requires a non-null mCurrentBoundDeviceData and bind info. The early return for
     * panoramic bulbs skips every UI update below it.
     */
    private void refreshCurrentBoundDeviceData() {
        // Any pending recent-record request for the previous device is stopped before the current
        // device ID is replaced.
        stopS3RecentRecordRequest();
        LogUtil.i("NewCloudStorageFragment", "refreshCurrentBoundDeviceData isShowPlanInfoLayout = " + isShowPlanInfoLayout + ", oldDid=" + mCurrentDeviceID);
        // The previous ID is kept so the thumbnail view is refreshed only when the bound device
        // actually changes.
        int oldDid = mCurrentDeviceID;
        mCurrentDeviceID = mCurrentBoundDeviceData.getDeviceID();
        String deviceNickname = mCurrentBoundDeviceData.getNickname();
        binding.tvCurrentDevice.setText(TextUtils.isEmpty(deviceNickname) ? String.valueOf(mCurrentDeviceID) : deviceNickname);
        int bindStatus = mCurrentBoundDeviceData.getBindStatus();
        int longOffStatus = mCurrentBoundDeviceData.getBindInfo().getLongOff();
        int renewStatus = mCurrentBoundDeviceData.getNeedRenew();
        int eventType = mCurrentBoundDeviceData.getEventType();
        mAiStatus = mCurrentBoundDeviceData.getAi_status();
        LogUtil.i("NewCloudStorageFragment", "refreshCurrentBoundDeviceData: mCurrentDeviceID = " + mCurrentDeviceID + "\nbindStatus = " + bindStatus + "\nlongOffStatus = " + longOffStatus + "\nrenewStatus = " + renewStatus + "\neventType = " + eventType + "\nmAiStatus = " + mAiStatus);
        // A bind status of 15 puts the page in the service-stopped state. Settings and AI service
        // entries are disabled, and renew is swapped for rebind.
        if (bindStatus == 15) {
            binding.llServiceStopTipsLayoutTop.setVisibility(View.VISIBLE);
            binding.ivSetting.setEnabled(false);
            binding.llSmartServiceLayout.setEnabled(false);
            binding.tvSmartServiceTitle.setEnabled(false);
            binding.ivSmartServiceArrow.setVisibility(View.GONE);
            binding.tvRenew.setVisibility(View.GONE);
            binding.tvRebind.setVisibility(View.VISIBLE);
            // showOrHidePlanInfoLayout flips the flag before acting, so calling it while hidden
            // expands the panel with no animation. Either way the plan info ends up shown after a
            // refresh.
            if (!isShowPlanInfoLayout) {
                showOrHidePlanInfoLayout(false);
            } else {
                if (binding.ivShowPlanInfo.getTag() == null) {
                    // This is posted so the height is read after layout. The stored value is the
                    // expand target used by showOrHidePlanInfoLayout.
                    binding.llPlanInfoLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.llPlanInfoLayout.setTag(binding.llPlanInfoLayout.getHeight());
                        }
                    });
                }
                binding.ivShowPlanInfo.setSelected(true);
            }
            binding.tvGoSubscribeAiService.setEnabled(false);
            binding.tvAiServiceGoToCheck.setEnabled(false);
            binding.llAiServiceApproachingExpiration.setEnabled(false);
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
            boolean hasAutoBind = sharedPreferences.getBoolean("KEY_HAVE_AUTO_BIND_" + mCurrentDeviceID, false);
            LogUtil.d("NewCloudStorageFragment", "mCurrentDeviceID= " + mCurrentDeviceID + " ,haveAutoBind= " + hasAutoBind);
            // Auto rebind runs at most once per device ID, and only while the fragment is visible.
            // The flag is written only after the rebind has been started, so a hidden fragment
            // tries again on a later refresh.
            if (!hasAutoBind && !isHidden()) {
                startReBindDevice();
                sharedPreferences.edit().putBoolean("KEY_HAVE_AUTO_BIND_" + mCurrentDeviceID, true).apply();
            }
        } else {
            if (eventType == 1) {
                DeviceInfo dev = DeviceManager.getInstance().getDeviceFromDBByDevID(mCurrentDeviceID);
                // Domestic old-platform panoramic bulbs stop the refresh here
                if (!GlobalConfiguration.sIsOversea && dev != null && dev.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && dev.isPanoBulb()) {
                    return;
                }
                SharedPreferences sharedPreferences1 = getContext().getSharedPreferences("SP_KEY_NEW_CLOUD_FIRST_BIND_ALARM_TIP", Context.MODE_PRIVATE);
                boolean firstTip = sharedPreferences1.getBoolean("SP_KEY_NEW_CLOUD_FIRST_BIND_ALARM_TIP" + mCurrentDeviceID, true);
                // The alarm tip dialog shows once per device ID. The flag is cleared before the
                // dialog is shown.
                if (firstTip) {
                    sharedPreferences1.edit().putBoolean("SP_KEY_NEW_CLOUD_FIRST_BIND_ALARM_TIP" + mCurrentDeviceID, false).apply();
                    new CloudAlarmTipDialog(mActivity, dev, 1).show();
                }
            }
            binding.llServiceStopTipsLayoutTop.setVisibility(View.GONE);
            binding.ivSetting.setEnabled(true);
            binding.llSmartServiceLayout.setEnabled(true);
            binding.tvSmartServiceTitle.setEnabled(true);
            binding.ivSmartServiceArrow.setVisibility(View.VISIBLE);
            binding.tvRenew.setVisibility(View.VISIBLE);
            binding.tvRebind.setVisibility(View.GONE);
            if (!isShowPlanInfoLayout) {
                showOrHidePlanInfoLayout(false);
            } else {
                if (binding.ivShowPlanInfo.getTag() == null) {
                    binding.llPlanInfoLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.llPlanInfoLayout.setTag(binding.llPlanInfoLayout.getHeight());
                        }
                    });
                }
                binding.ivShowPlanInfo.setSelected(true);
            }
            binding.tvGoSubscribeAiService.setEnabled(true);
            binding.tvAiServiceGoToCheck.setEnabled(true);
            binding.llAiServiceApproachingExpiration.setEnabled(true);
        }
        // This tip and the expiration tip below need opposite long-off values, so at most one of
        // the two top tips is visible.
        binding.llRecordingStopTipsLayout.setVisibility((bindStatus != 15) && (longOffStatus == 20) ? View.VISIBLE : View.GONE);

        if (renewStatus == 20) {
            binding.tvPlanExpirationDate.setTextColor(mActivity.getResources().getColor(R.color.color_FFFFA857));
            binding.tvRenew.setTextColor(mActivity.getResources().getColor(R.color.color_FFFFA857));
            binding.tvRenew.setBackgroundResource(R.drawable.shape_orange_frame_24dp);
            binding.llExpirationTipsLayoutTop.setVisibility((bindStatus != 15) && (longOffStatus != 20) ? View.VISIBLE : View.GONE);
        } else {
            binding.tvPlanExpirationDate.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayNormal));
            binding.tvRenew.setTextColor(mActivity.getResources().getColor(R.color.color_FF4B89FF_FFCCCCCC));
            binding.tvRenew.setBackgroundResource(R.drawable.shape_blue_frame_24dp);
            binding.llExpirationTipsLayoutTop.setVisibility(View.GONE);
        }

        binding.tvPlanName.setText(mCurrentBoundDeviceData.getName());
        binding.tvPlanExpirationDate.setText(mActivity.getResources().getString(R.string.str_plan_expiration_date, DatetimeUtils.getUcloudDate(mCurrentBoundDeviceData.getEndTime())));
        if (mNewCloudStoragePlanInfoData != null) {
            mBrainType = mNewCloudStoragePlanInfoData.getBrainType();
            mBrainLastDays = mNewCloudStoragePlanInfoData.getBrainLastDays();
            // Brain types 10 and 30, a negative day count, and missing plan data all show the AI
            // promotion. Any other brain type leaves these layouts as they were.
            switch (mBrainType) {
                case 10:
                    binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
                    binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.GONE);
                    if (GlobalConfiguration.sIsSupportAiAlertService) {
                        // The marquee starts only when the promotion first becomes visible, so
                        // repeated refreshes do not restart it.
                        if (binding.llAiAlarmPromotionLayout.getVisibility() != View.VISIBLE) {
                            binding.llAiAlarmPromotionLayout.setVisibility(View.VISIBLE);
                            startPropertyMarquee(binding.tvAiAlarmPromotion, 10000);
                        }
                    }
                    break;
                case 20:
                    if (mBrainLastDays < 0) {
                        binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
                        binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.GONE);
                        if (GlobalConfiguration.sIsSupportAiAlertService) {
                            if (binding.llAiAlarmPromotionLayout.getVisibility() != View.VISIBLE) {
                                binding.llAiAlarmPromotionLayout.setVisibility(View.VISIBLE);
                                startPropertyMarquee(binding.tvAiAlarmPromotion, 10000);
                            }
                        }
                    } else {
                        binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
                        binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.VISIBLE);
                        // With 6 days left, the approaching-expiration notice is shown. With 7 or
                        // more, the go-to-check entry is shown instead.
                        if (mBrainLastDays < 7) {
                            binding.tvAiServiceGoToCheck.setVisibility(View.GONE);
                            binding.llAiServiceApproachingExpiration.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvAiServiceGoToCheck.setVisibility(View.VISIBLE);
                            binding.llAiServiceApproachingExpiration.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 30:
                    binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
                    binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.GONE);
                    if (GlobalConfiguration.sIsSupportAiAlertService) {
                        if (binding.llAiAlarmPromotionLayout.getVisibility() != View.VISIBLE) {
                            binding.llAiAlarmPromotionLayout.setVisibility(View.VISIBLE);
                            startPropertyMarquee(binding.tvAiAlarmPromotion, 10000);
                        }
                    }
                    break;
            }
        } else {
            binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
            binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.GONE);
            if (GlobalConfiguration.sIsSupportAiAlertService) {
                if (binding.llAiAlarmPromotionLayout.getVisibility() != View.VISIBLE) {
                    binding.llAiAlarmPromotionLayout.setVisibility(View.VISIBLE);
                    startPropertyMarquee(binding.tvAiAlarmPromotion, 10000);
                }
            }
        }
        if (oldDid != mCurrentDeviceID) {
            refreshThumbnailView();
        }
        // With a bucket list, the S3 token is requested directly. Without one, the record host
        // list is fetched instead.
        if (mCurrentBoundDeviceData.getBuck_list() != null && !mCurrentBoundDeviceData.getBuck_list().isEmpty()) {
            startGetUCloudS3Token(OperationType.GET_THUMBNAIL, mCurrentBoundDeviceData.getDeviceID(), GlobalDefines.sS3Url, mCurrentBoundDeviceData.getBuck_list());
        } else {
            startGetUCloudRecHostList(OperationType.GET_THUMBNAIL);
        }
        refreshFeedbackButton();
    }

    private void showOrHidePlanInfoLayout(boolean isWithAnimation) {
        // The flag is flipped first, so everything below, including the end listener in
        // startHeightAnimation, sees the new state.
        isShowPlanInfoLayout = !isShowPlanInfoLayout;
        LogUtil.d("NewCloudStorageFragment", "showOrHidePlanInfoLayout isShowPlanInfoLayout = " + isShowPlanInfoLayout + "\nisWithAnimation = " + isWithAnimation);
        LogUtil.d("NewCloudStorageFragment", "showOrHidePlanInfoLayout binding.llPlanInfoLayout.getTag()=" + binding.llPlanInfoLayout.getTag());
        // The animation starts from the current height rather than 0 or the full height. A toggle
        // during a running animation therefore continues from where the panel is.
        int originalHeight = binding.llPlanInfoLayout.getHeight();
        if (isShowPlanInfoLayout) {
            // With no cached height, the panel is set to wrap its content and measured after the
            // next layout pass. The result is stored in the tag and reused as the expand target on
            // later toggles.
            if (binding.llPlanInfoLayout.getTag() == null) {
                binding.llPlanInfoLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                binding.llPlanInfoLayout.requestLayout();
                binding.llPlanInfoLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int hHeight = binding.llPlanInfoLayout.getHeight();
                        binding.llPlanInfoLayout.setTag(hHeight);
                        startHeightAnimation(originalHeight, hHeight, isWithAnimation);
                    }
                });
            } else {
                startHeightAnimation(originalHeight, (Integer) binding.llPlanInfoLayout.getTag(), isWithAnimation);
            }
        } else {
            startHeightAnimation(originalHeight, 0, isWithAnimation);
        }
        // The view scrolls to the bottom only after an animated expand, so the newly shown plan
        // info comes into view.
        if (isWithAnimation && isShowPlanInfoLayout) {
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.svCurrentDeviceLayout.fullScroll(View.FOCUS_DOWN);
                }
            }, 320);//比动画多等20毫秒
        }
    }

    /**
     * The panel height is animated through its layout params between the two values, lasting 300
     * ms when animated.
     */
    private void startHeightAnimation(int originalHeight, int hHeight, boolean isWithAnimation) {
        LogUtil.i("NewCloudStorageFragment", "startHeightAnimation \nstartHeight = " + originalHeight + "\nendHeight = " + hHeight);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(originalHeight, hHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                binding.llPlanInfoLayout.getLayoutParams().height = animatedValue;
                binding.llPlanInfoLayout.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This reads the flag when the animation ends, not when it starts. A shown panel
                // goes back to wrap_content so later content changes can resize it. A hidden panel
                // stays at height 0.
                if (isShowPlanInfoLayout) {
                    binding.llPlanInfoLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    binding.llPlanInfoLayout.requestLayout();
                }
            }
        });
        // A zero duration still runs the end listener, so the wrap_content reset also happens
        // without animation.
        valueAnimator.setDuration(isWithAnimation ? 300 : 0);
        valueAnimator.start();
        // The arrow state changes right away, not when the animation ends.
        binding.ivShowPlanInfo.setSelected(isShowPlanInfoLayout);
    }

}
