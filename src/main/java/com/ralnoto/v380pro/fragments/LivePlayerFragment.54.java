package com.ralnoto.v380pro.fragments;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;
import java.util.Random;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private ImageView mIvCloudServicePromotionContentIcon;
    private ImageView mIvConvenientFuncHousekeepingAssistant;
    private LinearLayout mLlConvenientFuncIntegralCenter;
    private NestedScrollView mNsvCloudServiceBind;
    private NestedScrollView mNsvCloudServiceExpired;
    private NestedScrollView mNsvCloudServicePromotion;
    private NestedScrollView mNsvCloudServiceRec;
    private NestedScrollView mNsvConvenientFunc;
    private ProgressBar mPbConvenientFunc4gRecharge;
    private PAGImageView mPivClick;
    private TextView mTvCloudServicePromotionContentDesc;
    private TextView mTvCloudServicePromotionContentTitle;
    private TextView mTvConvenientFunc4gRechargeAddOn;
    private TextView mTvConvenientFunc4gRechargeDesc;
    private TextView mTvConvenientFunc4gRechargePlanExpire;
    private TextView mTvConvenientFunc4gRechargeRemainingDays;
    private TextView mTvConvenientFunc4gRechargeTitle;
    private TextView mTvConvenientFuncHousekeepingAssistant;
    private TextView mTvConvenientFuncHousekeepingAssistantDesc;
    private TextView mTvConvenientFuncHousekeepingAssistantLabel;
    private TextView mTvConvenientFuncMoreSettingsDesc;
    private TextView mTvConvenientFuncVideoPlaybackDesc;
    private TextView mTvConvenientFuncVideoPlaybackLabel;
    private TextView mTvConvenientFuncVideoPlaybackTitle;
    private MediaPlayerActivity mActivity;
    private Device4GCardInfo mDevice4GCardInfo;
    private DeviceInfo mDeviceInfo;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private int mDevicePosition;

    /**
     * Shows the convenient-function panel in place of the other cloud panels. The promotion
     * countdown, recent-recording polling and one-day timer are stopped before their panels are
     * hidden, so they do not keep running. A mode of 1 gives the local playback text. Any other
     * mode gives the cloud text, and only 3, 4 and 5 add a label.
     */
    private void showConvenientFuncLayout(int i) {
        stopCloudServicePromotionCountDown();
        this.mNsvCloudServicePromotion.setVisibility(8);
        stopPollingRecentRecording();
        stopCloudServiceRecOneDayFastTimer();
        this.mNsvCloudServiceRec.setVisibility(8);
        this.mNsvCloudServiceExpired.setVisibility(8);
        if (i == 1) {
            this.mTvConvenientFuncVideoPlaybackTitle.setText(R.string.str_rec_text_top);
            this.mTvConvenientFuncVideoPlaybackDesc.setText(R.string.preview_video_playback_desc);
            this.mTvConvenientFuncVideoPlaybackLabel.setVisibility(8);
        } else {
            this.mTvConvenientFuncVideoPlaybackTitle.setText(R.string.str_cloud_replay_title);
            this.mTvConvenientFuncVideoPlaybackDesc.setText(R.string.preview_video_playback_desc_cloud);
            if (i == 3) {
                this.mTvConvenientFuncVideoPlaybackLabel.setText(R.string.preview_first_month_one_cent);
                this.mTvConvenientFuncVideoPlaybackLabel.setVisibility(0);
            } else if (i == 4) {
                this.mTvConvenientFuncVideoPlaybackLabel.setText(R.string.preview_try_it_for_free);
                this.mTvConvenientFuncVideoPlaybackLabel.setVisibility(0);
            } else if (i == 5) {
                this.mTvConvenientFuncVideoPlaybackLabel.setText(R.string.preview_enjoy_double_time);
                this.mTvConvenientFuncVideoPlaybackLabel.setVisibility(0);
            } else {
                this.mTvConvenientFuncVideoPlaybackLabel.setVisibility(8);
            }
        }
        setConvenientFunc4gRechargeLayout();
        // A null ability is treated as a non-doorbell device, so it gets the alarm icon and text.
        if (this.mDeviceInfo.getDevAbility() == null || !this.mDeviceInfo.getDevAbility().isDoorBellDevice()) {
            this.mIvConvenientFuncHousekeepingAssistant.setImageDrawable(getResources().getDrawable(R.drawable.preview_icon_alarm_40));
            this.mTvConvenientFuncHousekeepingAssistantDesc.setText(getString(R.string.preview_housekeeping_assistant_desc));
            this.mTvConvenientFuncHousekeepingAssistant.setText(getString(R.string.housekeeping_assistant));
        } else {
            this.mIvConvenientFuncHousekeepingAssistant.setImageDrawable(getResources().getDrawable(R.drawable.icon_door_nor_40));
            this.mTvConvenientFuncHousekeepingAssistantDesc.setText(getString(R.string.str_record_doorbell_visit));
            this.mTvConvenientFuncHousekeepingAssistant.setText(getString(R.string.visit_records));
        }
        TextView textView = this.mTvConvenientFuncHousekeepingAssistantDesc;
        // Descriptions with empty text are GONE (8) rather than left as blank space.
        textView.setVisibility(textView.getText().length() == 0 ? 8 : 0);
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            // The label shows only when AI alert is supported and the save type is not the share
            // type.
            this.mTvConvenientFuncHousekeepingAssistantLabel.setVisibility(this.mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 8 : 0);
        } else {
            this.mTvConvenientFuncHousekeepingAssistantLabel.setVisibility(8);
        }
        TextView textView2 = this.mTvConvenientFuncVideoPlaybackDesc;
        textView2.setVisibility(textView2.getText().length() == 0 ? 8 : 0);
        TextView textView3 = this.mTvConvenientFuncMoreSettingsDesc;
        textView3.setVisibility(textView3.getText().length() == 0 ? 8 : 0);
        // The points entrance shows only when both checks pass.
        if (!isCanShowIntegralEntrance() || !isCanShowVideoCall()) {
            this.mLlConvenientFuncIntegralCenter.setVisibility(8);
        } else {
            this.mLlConvenientFuncIntegralCenter.setVisibility(0);
        }
        this.mNsvConvenientFunc.setVisibility(0);
        this.mNsvCloudServiceBind.setVisibility(8);
    }

    /**
     * Fills the 4G panel from the card info of the device at mDevicePosition. Any missing or
     * unusable data falls back to set4gRechargeDefaultUi().
     */
    private void setConvenientFunc4gRechargeLayout() {
        // The list must hold at least mDevicePosition + 1 entries. For example, position 2 needs a
        // size of 3 or more.
        if (this.mDeviceInfoList == null || this.mDeviceInfoList.size() < this.mDevicePosition + 1) {
            this.mDevice4GCardInfo = null;
        } else {
            this.mDevice4GCardInfo = this.mDeviceInfoList.get(this.mDevicePosition).getDevice4GCardInfo();
        }
        LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout mDevice4GCardInfo: " + this.mDevice4GCardInfo);
        Device4GCardInfo device4GCardInfo = this.mDevice4GCardInfo;
        if (device4GCardInfo == null || device4GCardInfo.getFirstData() == null) {
            LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 获取4G流量套餐信息失败 不显示4G剩余天数进度条(不应显示4G流量充值板块)");
            set4gRechargeDefaultUi();
            return;
        }
        Device4GCardInfo.DataBean firstData = this.mDevice4GCardInfo.getFirstData();
        if (firstData.getProvider().equals("unsupport") || firstData.getFlow() == null) {
            LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 非宏视卡或者获取具体流量信息失败 显示默认状态 \nfirstData.getProvider(): " + firstData.getProvider());
            set4gRechargeDefaultUi();
            return;
        }
        Device4GCardInfo.DataBean.FlowInfo flow = firstData.getFlow();
        float f = 0.0f;
        float f2 = 0.0f;
        int i = 0;
        // If reading fails, the values stay at 0. With 0 days and a total of 0, a formal plan
        // shows as expired and an overseas trial shows as expired. A negative expire time is
        // clamped to 0.
        try {
            f = (float) flow.getRemainingFlow();
            f2 = (float) flow.getExpireTime();
            if (f2 < 0.0f) {
                f2 = 0.0f;
            }
            i = flow.getTotalTime();
        } catch (Exception e) {
            LogUtil.e("LivePlayerFragment", "setConvenientFunc4gRechargeLayout getFlowInfo exception: " + e.toString());
            e.printStackTrace();
        }
        float f3 = f2;
        this.mTvConvenientFunc4gRechargeTitle.setText(R.string.str_my_data_usage);
        this.mTvConvenientFunc4gRechargeDesc.setVisibility(8);
        this.mTvConvenientFunc4gRechargePlanExpire.setVisibility(8);
        this.mTvConvenientFunc4gRechargeAddOn.setVisibility(0);
        // Overseas trial (overseas flag 1, package type 0) has no day count and no progress bar.
        // It is expired when either days or remaining flow is 0 or less.
        if (firstData.isOverseas() == 1 && firstData.getPackageType() == 0) {
            this.mTvConvenientFunc4gRechargePlanExpire.setVisibility(0);
            this.mTvConvenientFunc4gRechargeRemainingDays.setVisibility(8);
            this.mPbConvenientFunc4gRecharge.setVisibility(8);
            this.mTvConvenientFunc4gRechargeAddOn.setEnabled(true);
            if (f3 <= 0.0f || f <= 0.0f) {
                LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 海外体验套餐 已过期");
                this.mTvConvenientFunc4gRechargePlanExpire.setText(getString(R.string.str_plan_expired));
                return;
            }
            LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 海外体验套餐 未过期");
            this.mTvConvenientFunc4gRechargePlanExpire.setText(getString(R.string.str_trial_plan_expiring_soon));
        } else if (firstData.getPackageType() == 1) {
            // For a formal plan, the bar needs a positive total that is at least the remaining
            // days. A total of exactly 0 shows expired with an empty bar. A negative total, or
            // more days left than the total, falls back to the default UI.
            if (i <= 0 || ((float) i) < f3) {
                if (i == 0) {
                    LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 正式套餐 套餐过期");
                    this.mTvConvenientFunc4gRechargePlanExpire.setText(getString(R.string.str_plan_expired));
                    this.mTvConvenientFunc4gRechargePlanExpire.setVisibility(0);
                    this.mTvConvenientFunc4gRechargeRemainingDays.setVisibility(8);
                    this.mPbConvenientFunc4gRecharge.setProgress(0);
                    this.mPbConvenientFunc4gRecharge.setVisibility(0);
                    this.mTvConvenientFunc4gRechargeAddOn.setEnabled(true);
                    return;
                }
                LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 正式套餐 不满足进度条显示条件 显示默认状态");
                set4gRechargeDefaultUi();
                return;
            }
            // Partial days round up, so 2.3 days shows as 3.
            this.mTvConvenientFunc4gRechargeRemainingDays.setText(getString(R.string.str_xxx_days_left, new Object[]{Integer.valueOf((int) Math.ceil((double) f3))}));
            this.mTvConvenientFunc4gRechargeRemainingDays.setVisibility(0);
            // Progress is in thousandths of the total. For example, 15 of 30 days gives 500.
            float f4 = (1000.0f * f3) / ((float) i);
            LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout progress:" + f4);
            // The guard above makes the total at least the remaining days here, so equality gives
            // 1000. Any value from 998 up to just under 1000 is held at 998. For example, 29.95 of
            // 30 days gives 998.33, which shows 998 instead of ceil's 999.
            if (((float) i) <= f3 || f4 < 998.0f) {
                this.mPbConvenientFunc4gRecharge.setProgress((int) Math.ceil((double) f4));
            } else {
                this.mPbConvenientFunc4gRecharge.setProgress(998);
            }
            this.mPbConvenientFunc4gRecharge.setVisibility(0);
            // Add-on is disabled while days remain. It is re-enabled only on the 0-day branch
            // below.
            this.mTvConvenientFunc4gRechargeAddOn.setEnabled(false);
            // Only reachable when the expire time was 0 or clamped to 0 and the total is positive.
            if (f3 <= 0.0f) {
                LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 正式套餐 无剩余天数");
                this.mTvConvenientFunc4gRechargePlanExpire.setText(getString(R.string.str_plan_expired));
                this.mTvConvenientFunc4gRechargePlanExpire.setVisibility(0);
                this.mTvConvenientFunc4gRechargeRemainingDays.setVisibility(8);
                this.mTvConvenientFunc4gRechargeAddOn.setEnabled(true);
            } else if (f3 <= 7.0f) {
                LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 正式套餐 剩余天数小于等于7");
                this.mPbConvenientFunc4gRecharge.setProgressDrawable(ContextCompat.getDrawable(this.mActivity, R.drawable.progressbar_ffd8d8d8_ffffffff_invariant_ffff5d3d));
            } else if ((double) f3 < ((double) i) * 0.5) {
                LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 正式套餐 剩余天数小于一半");
                this.mPbConvenientFunc4gRecharge.setProgressDrawable(ContextCompat.getDrawable(this.mActivity, R.drawable.progressbar_ffd8d8d8_ffffffff_invariant_ffffba19));
            } else {
                LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 正式套餐 剩余天数大于等于一半");
                this.mPbConvenientFunc4gRecharge.setProgressDrawable(ContextCompat.getDrawable(this.mActivity, R.drawable.progressbar_ffd8d8d8_ffffffff_invariant_ff4b89ff));
            }
        } else {
            LogUtil.i("LivePlayerFragment", "setConvenientFunc4gRechargeLayout 国内4G或未知套餐类型 显示默认状态");
            set4gRechargeDefaultUi();
        }
    }

    /**
     * Resets the 4G panel to the plain recharge entry. The day text, progress bar and add-on are
     * all hidden, and the description shows only if it has text.
     */
    private void set4gRechargeDefaultUi() {
        this.mTvConvenientFunc4gRechargeTitle.setText(R.string.preview_flow_recharge);
        TextView textView = this.mTvConvenientFunc4gRechargeDesc;
        textView.setVisibility(textView.getText().length() == 0 ? 8 : 0);
        this.mTvConvenientFunc4gRechargePlanExpire.setVisibility(8);
        this.mTvConvenientFunc4gRechargeRemainingDays.setVisibility(8);
        this.mPbConvenientFunc4gRecharge.setVisibility(8);
        this.mTvConvenientFunc4gRechargeAddOn.setVisibility(8);
    }

    private void initCloudServicePromotion() {
        // Picks one promotion card at random. With new cloud storage the range is 0..4: 3 is
        // storage, 4 is offline view, and the sharing card never appears. Without it the range is
        // 0..5: 3 is sharing, 4 is storage, 5 is offline view. Every reachable value assigns all
        // three resource ids, so the 0 defaults are never passed on.
        int nextInt = new Random().nextInt(GlobalDefines.isSupportNewCloudStorage() ? 5 : 6);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        if (nextInt != 0) {
            if (nextInt != 1) {
                if (nextInt != 2) {
                    if (nextInt != 3) {
                        if (nextInt != 4) {
                            if (nextInt == 5) {
                                i = R.drawable.preview_cloud_icon_view_nor;
                                i2 = R.string.preview_cloud_offline_view;
                                i3 = R.string.preview_cloud_offline_view_desc;
                            }
                        } else if (GlobalDefines.isSupportNewCloudStorage()) {
                            i = R.drawable.preview_cloud_icon_view_nor;
                            i2 = R.string.preview_cloud_offline_view;
                            i3 = R.string.preview_cloud_offline_view_desc;
                        } else {
                            i = R.drawable.preview_cloud_icon_storage;
                            i2 = R.string.preview_cloud_storage;
                            i3 = R.string.preview_cloud_storage_desc;
                        }
                    } else if (GlobalDefines.isSupportNewCloudStorage()) {
                        i = R.drawable.preview_cloud_icon_storage;
                        i2 = R.string.preview_cloud_storage;
                        i3 = R.string.preview_cloud_storage_desc;
                    } else {
                        i = R.drawable.preview_cloud_icon_share;
                        i2 = R.string.preview_multi_device_sharing;
                        i3 = R.string.preview_multi_device_sharing_desc;
                    }
                } else {
                    i = R.drawable.preview_cloud_icon_safe;
                    i2 = R.string.preview_data_security;
                    i3 = R.string.preview_data_security_desc;
                }
            } else {
                i = R.drawable.preview_cloud_icon_alarm;
                i2 = R.string.preview_alarm_recording;
                i3 = R.string.preview_alarm_recording_desc;
            }
        } else {
            i = R.drawable.preview_cloud_icon_speed;
            i2 = R.string.preview_multiplier_playback;
            i3 = R.string.preview_multiplier_playback_desc;
        }
        this.mIvCloudServicePromotionContentIcon.setImageResource(i);
        this.mTvCloudServicePromotionContentTitle.setText(i2);
        this.mTvCloudServicePromotionContentDesc.setText(i3);
        // Loads the click animation from assets. A repeat count of 1 plays it a single time.
        PAGFile pagFile = PAGFile.Load(this.mActivity.getAssets(), "preview_gif_click.pag");
        this.mPivClick.setComposition(pagFile);
        this.mPivClick.setRepeatCount(1);
        // Hide the click animation once it has finished or been cancelled
        PAGImageView.PAGImageViewListener listener = new PAGImageView.PAGImageViewListener() {
            public void onAnimationUpdate(PAGImageView pAGImageView) {
            }

            public void onAnimationStart(PAGImageView pAGImageView) {
            }

            public void onAnimationRepeat(PAGImageView pAGImageView) {
            }

            public void onAnimationEnd(PAGImageView pAGImageView) {
                pAGImageView.setVisibility(8);
            }

            public void onAnimationCancel(PAGImageView pAGImageView) {
                pAGImageView.setVisibility(8);
            }
        };
        this.mPivClick.addListener(listener);
    }

}
