package com.ralnoto.v380pro.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import com.ralnoto.v380pro.utils.glideTransformation.ThreeCamBitmapTransformation;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live player fragment. The five NestedScrollView panels are exclusive: each show method makes one
 * visible and hides the other four.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private DeviceInfo mDeviceInfo;
    private MediaPlayerActivity mActivity;
    private int mSelectedWindowIndex;

    private NestedScrollView mNsvCloudServicePromotion;
    private NestedScrollView mNsvConvenientFunc;
    private NestedScrollView mNsvCloudServiceBind;

    private NestedScrollView mNsvCloudServiceRec;
    private TextView mTvCloudServiceRecRecentRecordingsTitle;
    private TextView mTvCloudServiceRecRecentRecordingsSeeAll;
    // Preview - Cloud Storage Rec layout
    private RecyclerView mRvCloudServiceRecRecentRecordings;
    private TextView mTvCloudServiceRecNoVideo;
    // 一天快放
    private ConstraintLayout mClCloudServiceRecOneDayFast;
    private ImageView mIvCloudServiceRecOneDayFast;
    private Timer mCloudServiceRecOneDayFastTimer;
    /**
     * Running counter into the recent-recording list. It is reset to 0 on each start and wrapped
     * modulo the list size on every tick.
     */
    private int mCloudServiceRecOneDayFastImagePosition;

    // 云存套餐已到期的布局
    private NestedScrollView mNsvCloudServiceExpired;
    // Preview - Cloud Storage Expired layout
    private CustomRoundAngleImageView mIvCloudServiceExpiredThumbnail;
    private CustomRoundAngleImageView mIvCloudServiceExpiredThumbnailMask;
    private ConstraintLayout mTvCloudServiceExpiredGiveDoubleDuration;

    private HSMultiPlayer mMultiPlayer;

    /**
     * The timer only reads this list from the handler-posted runnable, never from the timer thread
     * itself.
     */
    private final List<PreviewRecentRecordingsAdapter.ItemInfo> mRecentRecordItemInfoList = new ArrayList<>();

    private int mBindMiniPlanStatus, mBindThreeDaysPlanStatus;
    private PreviewRecentRecordingsAdapter mRecentRecordingsAdapter;
    private ReplayTimeContext mRecentRecordTimeContext;
    private long mRecentRecordGeneration;
    private DeviceTimezoneRepository.Request mRecentTimezoneRequest;

    private LoginHandle mLoginHandle;
    private boolean mIsCloudDoubleTime;


    /**
     * Removes pending message 10900 and cancels any timezone request in flight.
     */
    private void stopPollingRecentRecording() {
        mBaseFragmentHandler.removeMessages(10900);
        // Bumps the generation so the value held by any earlier request no longer matches the
        // current one.
        mRecentRecordGeneration++;
        if (mRecentTimezoneRequest != null) {
            mRecentTimezoneRequest.cancel();
            mRecentTimezoneRequest = null;
        }
    }

    /**
     * Starts the fast-play slideshow: every 500 ms, starting at once, the next recent-recording
     * thumbnail is loaded into the fast-play image. A cancelled Timer cannot be scheduled again,
     * so each start creates a new one. Callers must stop any earlier timer first, or it keeps
     * running beside the new one.
     */
    private void startCloudServiceRecOneDayFastTimer() {
        // Bitmaps are kept as software ARGB_8888 so the optional three-camera transformation can
        // work on their pixels. dontAnimate swaps frames with no fade at this rate.
        // DiskCacheStrategy.ALL lets later cycles reload the same images from cache.
        RequestOptions options = new RequestOptions()
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.preview_img_speeddefault);

        mCloudServiceRecOneDayFastTimer = new Timer();
        mCloudServiceRecOneDayFastImagePosition = 0;
        mCloudServiceRecOneDayFastTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity == null || binding == null || mBaseFragmentHandler == null) {
                    return;
                }
                // TimerTask runs on the timer thread, so the view and Glide work is posted to the
                // handler. The null checks are repeated inside, because the fragment may be torn
                // down between the post and the run.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity == null || binding == null) {
                            return;
                        }
                        String imageUrl = "";
                        int newDeviceType = 0;
                        int platformType = 0;
                        int vsPos = 0;
                        if (!mRecentRecordItemInfoList.isEmpty()) {
                            // Wraps the running counter onto the current list, which may have
                            // shrunk since the last tick. For example, with 5 items a counter of 7
                            // shows item 2.
                            mCloudServiceRecOneDayFastImagePosition = mCloudServiceRecOneDayFastImagePosition % mRecentRecordItemInfoList.size();
                            if (mCloudServiceRecOneDayFastImagePosition >= 0 && mCloudServiceRecOneDayFastImagePosition < mRecentRecordItemInfoList.size()) {
                                PreviewRecentRecordingsAdapter.ItemInfo itemInfo = mRecentRecordItemInfoList.get(mCloudServiceRecOneDayFastImagePosition);
                                imageUrl = itemInfo.getImageUrl();
                                newDeviceType = itemInfo.getNewDeviceType();
                                platformType = itemInfo.getPlatformType();
                                vsPos = itemInfo.getVsPos();
                            }
                        }
                        RequestBuilder<Drawable> builder = Glide.with(mActivity)
                                .load(imageUrl)
                                .apply(options);
                        if (GlobalDefines.isTripleChannelDevice(newDeviceType) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos) || platformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            builder = builder.transform(new ThreeCamBitmapTransformation(platformType, vsPos));
                        }
                        // A CustomTarget is not bound to the view, so both the loaded image and
                        // the error drawable are set by hand.
                        builder.into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                mIvCloudServiceRecOneDayFast.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                mIvCloudServiceRecOneDayFast.setImageDrawable(errorDrawable);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
                        mCloudServiceRecOneDayFastImagePosition++;
                    }
                });
            }
        }, 0, 500);
    }

    /**
     * Clears the field so a repeat call does nothing.
     */
    private void stopCloudServiceRecOneDayFastTimer() {
        if (mCloudServiceRecOneDayFastTimer != null) {
            mCloudServiceRecOneDayFastTimer.cancel();
            mCloudServiceRecOneDayFastTimer = null;
        }
    }

    private void showRecentRecordingLayout(boolean isSearchOK, List<PreviewRecentRecordingsAdapter.ItemInfo> sdcardFileList, boolean isTodayItemOnly) {
        LogUtil.d("LivePlayerFragment", "showRecentRecordingLayout: isSearchOK=" + isSearchOK + ", size=" + (sdcardFileList != null ? sdcardFileList.size() : null));

        boolean isRecentRecordingEnabled;

        // -1 is left in place when the device has no cloud info, so the default branch below is
        // taken.
        mBindMiniPlanStatus = -1;
        mBindThreeDaysPlanStatus = -1;
        if (mDeviceInfo != null) {
            DeviceCloudServiceInfo devCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(mDeviceInfo.getnDevID());
            if (devCloudServiceInfo != null) {
                mBindMiniPlanStatus = devCloudServiceInfo.getDeviceUCloudInfo().getMini();
                mBindThreeDaysPlanStatus = devCloudServiceInfo.getDeviceUCloudInfo().getNorm();
            }
        }

        mRecentRecordItemInfoList.clear();
        if (sdcardFileList != null && !sdcardFileList.isEmpty()) {
            isRecentRecordingEnabled = true;
            if (GlobalDefines.isBindMiniPlan(mBindMiniPlanStatus)) {
                // The mini plan only shows today's recordings
                String todayDateStr = mRecentRecordTimeContext.formatUtc("yyyy-MM-dd", System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                for (PreviewRecentRecordingsAdapter.ItemInfo itemInfo : sdcardFileList) {
                    // Item times are in seconds. 1000L keeps the product in long, e.g. 1700000000
                    // becomes 1700000000000 ms. Each item's date is taken in GMT+8 before it is
                    // compared with today's string.
                    String dateStr = sdf.format(new Date(itemInfo.getTime() * 1000L));
                    if (todayDateStr.equals(dateStr)) {
                        mRecentRecordItemInfoList.add(itemInfo);
                    }
                }
                // A mini plan with no recordings from today counts as disabled, so the empty state
                // is shown.
                isRecentRecordingEnabled = !mRecentRecordItemInfoList.isEmpty();
                setAdapterUnlockEndTimestamp(mDeviceInfo.getnDevID());
            } else if (GlobalDefines.isBindPreRecordPlan3Day(mBindThreeDaysPlanStatus)) {
                // The three-day plan and the default case both keep the whole list.
                mRecentRecordItemInfoList.addAll(sdcardFileList);
            } else {
                mRecentRecordItemInfoList.addAll(sdcardFileList);
            }
        } else {
            isRecentRecordingEnabled = false;
        }

        // Stops the timer first so at most one timer runs. Fast-play runs only with a non-empty
        // list and neither the mini nor the three-day plan bound.
        stopCloudServiceRecOneDayFastTimer();
        if (isRecentRecordingEnabled && !GlobalDefines.isBindMiniPlan(mBindMiniPlanStatus) && !GlobalDefines.isBindPreRecordPlan3Day(mBindThreeDaysPlanStatus)) {
            startCloudServiceRecOneDayFastTimer();
        }
        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
        // Four-eye devices always hide fast-play, whether flagged by the device ability or by the
        // login handle's splicing value.
        if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)) {
            mClCloudServiceRecOneDayFast.setVisibility(View.GONE);
        } else {
            if (GlobalDefines.isBindMiniPlan(mBindMiniPlanStatus) || GlobalDefines.isBindPreRecordPlan3Day(mBindThreeDaysPlanStatus)) {
                mClCloudServiceRecOneDayFast.setVisibility(View.GONE);
            } else {
                mClCloudServiceRecOneDayFast.setVisibility(isRecentRecordingEnabled ? View.VISIBLE : View.GONE);
            }
        }

        // The list was replaced in place, so the whole adapter is refreshed.
        mRecentRecordingsAdapter.setBindMiniPlan(GlobalDefines.isBindMiniPlan(mBindMiniPlanStatus));
        mRecentRecordingsAdapter.notifyDataSetChanged();
        mTvCloudServiceRecRecentRecordingsTitle.setText(isTodayItemOnly ? R.string.replay_today_rec : R.string.preview_recent_recordings);

        if (isRecentRecordingEnabled) {
            mTvCloudServiceRecRecentRecordingsSeeAll.setVisibility(View.VISIBLE);
            mTvCloudServiceRecNoVideo.setVisibility(View.GONE);
            mRvCloudServiceRecRecentRecordings.setVisibility(View.VISIBLE);
        } else {
            mTvCloudServiceRecRecentRecordingsSeeAll.setVisibility(View.GONE);
            mRvCloudServiceRecRecentRecordings.setVisibility(View.GONE);
            // isSearchOK tells an empty result apart from a failed search, and each gets its own
            // icon and text.
            if (isSearchOK) {
                mTvCloudServiceRecNoVideo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_img_norecord_48, 0, 0);
                mTvCloudServiceRecNoVideo.setText(R.string.preview_no_record_file);
            } else {
                mTvCloudServiceRecNoVideo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_img_novideo_48, 0, 0);
                mTvCloudServiceRecNoVideo.setText(R.string.preview_search_record_fail);
            }
            mTvCloudServiceRecNoVideo.setVisibility(View.VISIBLE);
        }

        // Exactly one of the five panels is left visible.
        stopCloudServicePromotionCountDown();
        mNsvCloudServicePromotion.setVisibility(View.GONE);
        mNsvCloudServiceRec.setVisibility(View.VISIBLE);
        mNsvCloudServiceExpired.setVisibility(View.GONE);
        mNsvConvenientFunc.setVisibility(View.GONE);
        mNsvCloudServiceBind.setVisibility(View.GONE);
    }

    private void showCloudServiceExpiredLayout(int did, boolean doubleTime) {
        LogUtil.d("LivePlayerFragment", "showCloudServiceExpiredLayout() called with: did = [" + did + "], doubleTime = [" + doubleTime + "]");
        // Ignores results for a device other than the one currently shown.
        if (mDeviceInfo == null || mDeviceInfo.getnDevID() != did) {
            return;
        }
        int nDevSaveType = mDeviceInfo.getnSaveType();
        int devType = mDeviceInfo.getDeviceModel();
        int newDeviceType = 0;
        // Only when the login result is 256 do the device type values come from the login handle
        // rather than the stored device info.
        if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
            devType = mLoginHandle.getNewDeviceType();
            newDeviceType = mLoginHandle.getVersion();
        }
        if (!mActivity.canGetDeviceUCloudInfo(did, nDevSaveType, devType, newDeviceType)) {
            showConvenientFuncLayout(1);
            return;
        }

        // Login result -277 skips the expired layout. 5 and 2 follow doubleTime, as in the other
        // fallbacks.
        if (mLoginHandle != null && mLoginHandle.getnResult() == -277) {
            showConvenientFuncLayout(doubleTime ? 5 : 2);
            return;
        }

        mIsCloudDoubleTime = doubleTime;
        long currentTimeMillis = System.currentTimeMillis();
        // The stored time is the end of a snooze. Until it passes, the convenient layout is shown
        // instead. The default of 0 means the layout has never been snoozed, so it is shown.
        long nextShowTime = SPUtil.getAppSharePreferences(mActivity).getLong("KEY_PREVIEW_CLOUD_SERVICE_EXPIRED_NEXT_SHOW_TIME_" + did, 0);
        if (currentTimeMillis - nextShowTime < 0) {
            showConvenientFuncLayout(doubleTime ? 5 : 2);
            return;
        }

        Bitmap bitmap = null;
        if (mDeviceInfo != null) {
            bitmap = mDeviceInfo.getFaceImage();
        }
        // The stored face image is used first. The player is only screenshotted when none exists
        // and the selected window is playing.
        if (bitmap != null) {
            mIvCloudServiceExpiredThumbnail.setImageBitmap(bitmap);
            mIvCloudServiceExpiredThumbnailMask.setVisibility(View.VISIBLE);
        } else {
            if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                if (isThreeCamPlayMode()) {
                    Bitmap leftBmp = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                    Bitmap centerBmp = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                    Bitmap rightBmp = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 2);
                    bitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(leftBmp, centerBmp, rightBmp, mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
                    // The per-channel bitmaps are recycled once composed. A failure is only
                    // logged, so the layout is still shown.
                    try {
                        if (leftBmp != null) {
                            leftBmp.recycle();
                        }
                        if (centerBmp != null) {
                            centerBmp.recycle();
                        }
                        if (rightBmp != null) {
                            rightBmp.recycle();
                        }
                    } catch (Exception e) {
                        LogUtil.e("LivePlayerFragment", "isThreeCamPlayMode showCloudServiceExpiredLayout: recycle bitmap error=" + e);
                    }
                } else if (isRealThreeCamPlayMode()) {
                    Bitmap topBmp = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                    Bitmap leftBmp = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                    Bitmap bottomBmp = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 2);
                    bitmap = ScreenshotUtils.addRealThreeCamBitmapVertical(topBmp, leftBmp, bottomBmp, mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0, mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0);
                    try {
                        if (topBmp != null) {
                            topBmp.recycle();
                        }
                        if (leftBmp != null) {
                            leftBmp.recycle();
                        }
                        if (bottomBmp != null) {
                            bottomBmp.recycle();
                        }
                    } catch (Exception e) {
                        LogUtil.e("LivePlayerFragment", "isRealThreeCamPlayMode showCloudServiceExpiredLayout: recycle bitmap error=" + e);
                    }
                } else if (isDoubleCamPlayMode()) {
                    Bitmap leftBmp = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                    Bitmap rightBmp = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                    bitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(leftBmp, rightBmp);
                    try {
                        if (leftBmp != null) {
                            leftBmp.recycle();
                        }
                        if (rightBmp != null) {
                            rightBmp.recycle();
                        }
                    } catch (Exception e) {
                        LogUtil.e("LivePlayerFragment", "isDoubleCamPlayMode showCloudServiceExpiredLayout: recycle bitmap error=" + e);
                    }
                } else {
                    bitmap = mMultiPlayer.screenShot(mSelectedWindowIndex);
                }
            }
            if (bitmap != null) {
                mIvCloudServiceExpiredThumbnail.setImageBitmap(bitmap);
                mIvCloudServiceExpiredThumbnailMask.setVisibility(View.VISIBLE);
            } else {
                // With no image at all, a solid color is shown and the mask is hidden.
                mIvCloudServiceExpiredThumbnail.setImageResource(R.color.color_FFF0F0F0_2);
                mIvCloudServiceExpiredThumbnailMask.setVisibility(View.GONE);
            }

            if (bitmap != null) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    LogUtil.e("LivePlayerFragment", "showCloudServiceExpiredLayout: recycle bitmap error=" + e);
                }
            }
        }

        // Shakes the badge 10 px horizontally, two cycles per run, after a 1000 ms start offset. A
        // repeat count of 2 gives three runs of 1000 ms each.
        if (doubleTime) {
            mTvCloudServiceExpiredGiveDoubleDuration.setVisibility(View.VISIBLE);
            TranslateAnimation translationAnimation = new TranslateAnimation(0, 10, 0, 0);
            translationAnimation.setInterpolator(new CycleInterpolator(2f));
            translationAnimation.setRepeatCount(2);
            translationAnimation.setDuration(1000);
            translationAnimation.setStartOffset(1000);
            mTvCloudServiceExpiredGiveDoubleDuration.startAnimation(translationAnimation);
        } else {
            mTvCloudServiceExpiredGiveDoubleDuration.setVisibility(View.GONE);
        }
        stopCloudServicePromotionCountDown();
        mNsvCloudServicePromotion.setVisibility(View.GONE);
        // Leaving the recordings panel also stops polling and the fast-play timer.
        stopPollingRecentRecording();
        stopCloudServiceRecOneDayFastTimer();
        mNsvCloudServiceRec.setVisibility(View.GONE);
        mNsvCloudServiceExpired.setVisibility(View.VISIBLE);
        mNsvConvenientFunc.setVisibility(View.GONE);
        mNsvCloudServiceBind.setVisibility(View.GONE);
    }

    /**
     * Dismissing the expired panel shows a toast, switches to the convenient layout, and snoozes
     * the panel for this device.
     */
    private void clickCloudServiceExpiredClose() {
        mActivity.showToast(GlobalDefines.isSupportNewCloudStorage() ? R.string.preview_new_cloud_storage_close_tips : R.string.preview_cloud_service_close_tips);
        showConvenientFuncLayout(mIsCloudDoubleTime ? 5 : 2);
        // did falls back to 0 without device info, so the snooze is then stored under the key
        // ending in 0. One week is 7*24*60*60*1000 = 604,800,000 ms, which fits in an int, so the
        // product does not overflow before it is added to the long time.
        // showCloudServiceExpiredLayout reads this key back.
        int did = mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
        // Hide the expired layout for one week
        SPUtil.getAppSharePreferences(mActivity).edit().putLong("KEY_PREVIEW_CLOUD_SERVICE_EXPIRED_NEXT_SHOW_TIME_" + did, System.currentTimeMillis() + 0x7 * 24 * 60 * 60 * 1000).apply();
    }

}
