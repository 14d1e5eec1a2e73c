package com.ralnoto.v380pro.fragments;

import android.graphics.Typeface;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.RecentRecPollingParams;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.libpag.PAGImageView;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private LoginHandle mLoginHandle;
    private long mRecentRecordGeneration;
    private DeviceTimezoneRepository.Request mRecentTimezoneRequest;
    private int mRecentRecordUserId;
    private int mRecentRecordAppMode;
    private int mRecentTimezoneDeviceId;

    private DeviceInfo mDeviceInfo;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private ImageView mIvCloudServicePromotion;
    private ConstraintLayout mClCloudServicePromotion;
    private ImageView mIvCloudServicePromotionContentIcon;
    private TextView mTvCloudServicePromotionTitle;
    private TextView mTvCloudServicePromotionContentTitle;
    private TextView mTvCloudServicePromotionContentDesc;
    private ConstraintLayout mClCloudServicePromotionDistanceDiscountEnds;
    private TextView mTvCloudServicePromotionDistanceDiscountEndsDay;
    private TextView mTvCloudServicePromotionDistanceDiscountEndsHour;
    private TextView mTvCloudServicePromotionDistanceDiscountEndsMin;
    private TextView mTvCloudServicePromotionDistanceDiscountEndsSec;
    private TextView mTvCloudServicePromotionLimitedTimeOffer;
    private TextView mTvCloudServicePromotionTurnOnNew;
    private TextView mTvCloudServicePromotionTurnOnDoubleTime;
    private TextView mTvCloudServicePromotionExclusiveForInvitedUsers;
    private boolean mIsOnPaused;
    private boolean mIsCloudOneCent;
    private boolean mIsCloudPreRecord;

    private MediaPlayerActivity mActivity;

    private NestedScrollView mNsvCloudServiceBind;
    private NestedScrollView mNsvCloudServiceExpired;
    private NestedScrollView mNsvCloudServicePromotion;
    private NestedScrollView mNsvCloudServiceRec;
    private NestedScrollView mNsvConvenientFunc;

    private TextView mTvCloudServiceRecRecentRecordingsSeeAll;
    private RecyclerView mRvCloudServiceRecRecentRecordings;
    private ConstraintLayout mClCloudServiceRecOneDayFast;
    private final List<PreviewRecentRecordingsAdapter.ItemInfo> mRecentRecordItemInfoList;

    private int mSelectedWindowIndex;
    private int mDevicePosition;
    private PreviewRecentRecordingsAdapter mRecentRecordingsAdapter;
    private ReplayTimeContext mRecentRecordTimeContext;
    private PAGImageView mPivClick;
    private int mBindMiniPlanStatus;

    private void showCloudServicePromotionLayout(int did, int endTimeSec, boolean isNewUCloudService) {
        LogUtil.d("LivePlayerFragment", "showCloudServicePromotionLayout() called with: did = [" + did + "], oneCentUpToTimestampSec = [" + endTimeSec + "], isNewCloudStorageDoubleTime = [" + isNewUCloudService + "]");
        if (mDeviceInfo == null || mDeviceInfo.getnDevID() != did) return;
        int deviceSaveType = mDeviceInfo.getnSaveType();
        int deviceModel = mDeviceInfo.getDeviceModel();
        int runtime = 0;
        // Model and runtime come from the login handle only when its result is 256; otherwise
        // stored info is used with runtime 0.
        if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
            deviceModel = mLoginHandle.getNewDeviceType();
            runtime = mLoginHandle.getVersion();
        }
        // Devices that cannot get cloud info never see the card.
        if (!mActivity.canGetDeviceUCloudInfo(did, deviceSaveType, deviceModel, runtime)) {
            showConvenientFuncLayout(1);
            return;
        }
        if (mLoginHandle != null && mLoginHandle.getnResult() == -277) {
            // An end time of 0 or less means no one-cent offer, giving type 4 instead of 3.
            int activeLayoutType = endTimeSec <= 0 ? 4 : 3;
            showConvenientFuncLayout(activeLayoutType);
            return;
        }
        // Set before the snooze check so a later close maps to the matching layout type even when
        // the card stays hidden.
        mIsCloudOneCent = endTimeSec > 0;
        long now = System.currentTimeMillis();
        // Reads as "now is still before the stored next-show time"; that time is written on close
        // as now plus seven days per device, and the default 0 lets the card show when it was
        // never closed.
        if (now - SPUtil.getAppSharePreferences(mActivity).getLong("KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_NEXT_SHOW_TIME_" + did, 0L) < 0L) {
            int activeLayoutType = endTimeSec <= 0 ? 4 : 3;
            showConvenientFuncLayout(activeLayoutType);
            return;
        }
        if (endTimeSec > 0) {
            //倒计时
            stopCloudServicePromotionCountDown();
            updateCloudServicePromotionCountDownUI(endTimeSec);
            mTvCloudServicePromotionTurnOnNew.setVisibility(View.VISIBLE);
            mTvCloudServicePromotionTurnOnDoubleTime.setVisibility(View.GONE);
            mTvCloudServicePromotionTurnOnNew.setText(R.string.preview_turn_it_on_now);
            mTvCloudServicePromotionLimitedTimeOffer.setVisibility(View.VISIBLE);
            mTvCloudServicePromotionExclusiveForInvitedUsers.setVisibility(View.INVISIBLE);
            mClCloudServicePromotionDistanceDiscountEnds.setVisibility(View.VISIBLE);
        } else {
            if (isNewUCloudService) {
                mTvCloudServicePromotionTurnOnNew.setVisibility(View.INVISIBLE);
                mTvCloudServicePromotionTurnOnDoubleTime.setVisibility(View.VISIBLE);
            } else {
                mTvCloudServicePromotionTurnOnNew.setVisibility(View.VISIBLE);
                mTvCloudServicePromotionTurnOnDoubleTime.setVisibility(View.GONE);
            }
            mTvCloudServicePromotionTurnOnNew.setText(R.string.preview_tryout_for_free);
            mTvCloudServicePromotionLimitedTimeOffer.setVisibility(View.GONE);
            mTvCloudServicePromotionExclusiveForInvitedUsers.setVisibility(View.VISIBLE);
            mClCloudServicePromotionDistanceDiscountEnds.setVisibility(View.GONE);
        }

        //设置点击动画提示
        long preShowTime = SPUtil.getAppSharePreferences(mActivity).getLong("KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_CLICK_NEXT_SHOW_TIME", 0L);
        // Compares day starts, not instants: the stored value is now plus three days (259200000
        // ms), so the hint plays again from the start of that day, even before the stored hour.
        if (preShowTime == 0 || DatetimeUtils.getDayStartTimeZone(now) >= DatetimeUtils.getDayStartTimeZone(preShowTime)) {
            mPivClick.setCurrentFrame(0);
            mPivClick.setVisibility(View.VISIBLE);
            mPivClick.play();
            SPUtil.getAppSharePreferences(mActivity).edit().putLong("KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_CLICK_NEXT_SHOW_TIME", now + 259200000L).apply();
        }

        // Only the promotion panel stays visible; the recordings panel is hidden, so its polling
        // and timer are stopped too.
        mNsvCloudServicePromotion.setVisibility(View.VISIBLE);
        stopPollingRecentRecording();
        stopCloudServiceRecOneDayFastTimer();
        mNsvCloudServiceRec.setVisibility(View.GONE);
        mNsvCloudServiceExpired.setVisibility(View.GONE);
        mNsvConvenientFunc.setVisibility(View.GONE);
        mNsvCloudServiceBind.setVisibility(View.GONE);
    }


    /**
     * The end time travels in arg1, so each tick carries what the next update needs.
     */
    private void startCloudServicePromotionCountDown(int endTimeSec) {
        Message msg = mBaseFragmentHandler.obtainMessage();
        msg.what = 10901;
        msg.arg1 = endTimeSec;
        mBaseFragmentHandler.sendMessageDelayed(msg, 1000L);
    }

    private void stopCloudServicePromotionCountDown() {
        mBaseFragmentHandler.removeMessages(10901);
    }

    private void updateCloudServicePromotionCountDownUI(int endTimeSec) {
        // Seconds left until the end time, e.g. 90061 splits into 1 day, 1 hour, 1 min and 1 sec
        // below.
        int diff = (int) (endTimeSec - System.currentTimeMillis() / 1000L);
        if (diff > 0) {
            int day = diff / (24 * 3600);
            int hour = (int) (diff % (24 * 3600) / 3600);
            int min = (int) (diff % 3600 / 60);
            int sec = diff % 60;
            mTvCloudServicePromotionDistanceDiscountEndsDay.setText(String.valueOf(day));
            mTvCloudServicePromotionDistanceDiscountEndsHour.setText(String.valueOf(hour));
            mTvCloudServicePromotionDistanceDiscountEndsMin.setText(String.valueOf(min));
            mTvCloudServicePromotionDistanceDiscountEndsSec.setText(String.valueOf(sec));
            // Each update posts the next tick one second later, so the countdown keeps running
            // until the end time passes; then no tick is posted and cloud info is queried again.
            startCloudServicePromotionCountDown(endTimeSec);
        } else {
            queryCloudServiceInfo();
        }
    }


    private void showPreRecordServicePromotionLayout(int did, boolean isNewPreRecordAd) {
        LogUtil.d("LivePlayerFragment", "showPreRecordServicePromotionLayout() called with: did = [" + did + "]");
        if (mDeviceInfo == null || mDeviceInfo.getnDevID() != did) return;
        int deviceSaveType = mDeviceInfo.getnSaveType();
        int deviceModel = mDeviceInfo.getDeviceModel();
        int runtime = 0;
        if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
            deviceModel = mLoginHandle.getNewDeviceType();
            runtime = mLoginHandle.getVersion();
        }
        if (!mActivity.canGetDeviceUCloudInfo(did, deviceSaveType, deviceModel, runtime)) {
            showConvenientFuncLayout(1);
            return;
        }
        if (mLoginHandle != null && mLoginHandle.getnResult() == -277) {
            showConvenientFuncLayout(1);
            return;
        }
        // Set before the snooze check for the same reason; close gives it priority over the
        // one-cent flag.
        mIsCloudPreRecord = true;
        if (System.currentTimeMillis() - SPUtil.getAppSharePreferences(mActivity).getLong("KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_NEXT_SHOW_TIME_" + did, 0L) < 0L) {
            showConvenientFuncLayout(1);
            return;
        }
        if (isNewPreRecordAd) {
            mTvCloudServicePromotionTitle.setText(R.string.str_cloud_storage_record_benefits);
            mTvCloudServicePromotionTurnOnNew.setText(R.string.str_claim_now);
            mTvCloudServicePromotionExclusiveForInvitedUsers.setVisibility(View.INVISIBLE);
        } else {
            mTvCloudServicePromotionTitle.setText(getString(R.string.str_pre_record_service_title, 1));
            mTvCloudServicePromotionTurnOnNew.setText(R.string.str_receive_for_free);
            mTvCloudServicePromotionExclusiveForInvitedUsers.setTypeface(null, Typeface.BOLD);
            mTvCloudServicePromotionExclusiveForInvitedUsers.setVisibility(View.VISIBLE);
        }
        mTvCloudServicePromotionTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.color_FF935B00));
        mIvCloudServicePromotion.setImageResource(R.drawable.preview_card_icon_cloud);
        mClCloudServicePromotion.setBackgroundResource(R.drawable.img_cardyellow_355_nor);
        mIvCloudServicePromotionContentIcon.setImageResource(R.drawable.icon_yellow_cloud_44_nor);
        mTvCloudServicePromotionContentTitle.setText(R.string.preview_cloud_storage);
        mTvCloudServicePromotionContentDesc.setText(R.string.preview_cloud_storage_desc);
        mTvCloudServicePromotionTurnOnNew.setVisibility(View.VISIBLE);
        mTvCloudServicePromotionTurnOnDoubleTime.setVisibility(View.GONE);
        mTvCloudServicePromotionTurnOnNew.setTextColor(ContextCompat.getColor(mActivity, R.color.color_FF935B00));
        mTvCloudServicePromotionTurnOnNew.setBackgroundResource(R.drawable.shape_fill_invariant_ffffe5bb_invariant_ffffd99b_invariant_fffac86e_r22);
        mTvCloudServicePromotionLimitedTimeOffer.setVisibility(View.GONE);
        mClCloudServicePromotionDistanceDiscountEnds.setVisibility(View.GONE);
        mNsvCloudServicePromotion.setVisibility(View.VISIBLE);
        stopPollingRecentRecording();
        stopCloudServiceRecOneDayFastTimer();
        mNsvCloudServiceRec.setVisibility(View.GONE);
        mNsvCloudServiceExpired.setVisibility(View.GONE);
        mNsvConvenientFunc.setVisibility(View.GONE);
        mNsvCloudServiceBind.setVisibility(View.GONE);
    }

    private void clickCloudServicePromotionClose() {
        mActivity.showToast(GlobalDefines.isSupportNewCloudStorage() ? R.string.preview_new_cloud_storage_close_tips : R.string.preview_cloud_service_close_tips);
        // Same layout mapping as the show methods: pre-record gives 1, one-cent 3, otherwise 4.
        showConvenientFuncLayout(mIsCloudPreRecord ? 1 : mIsCloudOneCent ? 3 : 4);
        // With no device the snooze key ends in 0.
        int did = mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
        // Hides the card for this device for seven days (604800000 ms).
        SPUtil.getAppSharePreferences(mActivity).edit().putLong("KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_NEXT_SHOW_TIME_" + did, System.currentTimeMillis() + 604800000L).apply();
    }

    private void initRecentRecordings() {
        mRecentRecordingsAdapter = new PreviewRecentRecordingsAdapter(mRecentRecordItemInfoList, new PreviewRecentRecordingsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int pos) {
                // The list may change between binding and a click, so the position is rechecked.
                if (pos < 0 || mRecentRecordItemInfoList == null || pos >= mRecentRecordItemInfoList.size()) {
                    return;
                }
                PreviewRecentRecordingsAdapter.ItemInfo itemInfo = mRecentRecordItemInfoList.get(pos);
                clickReplay(GlobalDefines.isBindMiniPlan(mBindMiniPlanStatus) ? 10 : 4, itemInfo);
            }
        });
        mRvCloudServiceRecRecentRecordings.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mRvCloudServiceRecRecentRecordings.setAdapter(mRecentRecordingsAdapter);
    }

    private void refreshRecentRecordings(int did, RecentRecPollingParams params, boolean force) {
        // No view binding, another device or no params means nothing to refresh.
        if (binding == null || mDeviceInfo == null || mDeviceInfo.getnDevID() != did) return;
        if (!mActivity.isLiveTabSelected() || mIsOnPaused || params == null) {
            return;
        }
        // Old polling is stopped before the new request so two polling cycles never overlap.
        stopPollingRecentRecording();
        // Snapshot of the request's state; the async callback compares it with the current fields
        // and drops its result when any of them changed.
        final long generation = mRecentRecordGeneration;
        final int selectedWindowIndex = mSelectedWindowIndex;
        final int devicePosition = mDevicePosition;
        // User and app mode at request time; a different login or mode before the callback runs
        // makes the result stale.
        mRecentRecordUserId = GlobalDefines.sLoginUserId;
        mRecentRecordAppMode = GlobalDefines.sAPPMode;
        // Clears the list only when this device's timezone was never resolved, so refreshing the
        // same device keeps the old items shown until new ones arrive.
        if (mRecentTimezoneDeviceId != did) {
            mRecentRecordItemInfoList.clear();
            mRecentRecordingsAdapter.notifyDataSetChanged();
            mRvCloudServiceRecRecentRecordings.setVisibility(View.GONE);
            mTvCloudServiceRecRecentRecordingsSeeAll.setVisibility(View.GONE);
            mClCloudServiceRecOneDayFast.setVisibility(View.GONE);
            stopCloudServiceRecOneDayFastTimer();
        }
        // The login handle is passed only when its result is 256; otherwise null is passed.
        LoginHandle timezoneHandle = mLoginHandle != null && mLoginHandle.getnResult() == 256
                ? mLoginHandle : null;
        mRecentTimezoneRequest = DeviceTimezoneRepository.getInstance(mActivity).load(
                mDeviceInfo,
                timezoneHandle,
                timezoneResult -> mBaseFragmentHandler.post(() -> {
                    if (!isRecentRecordRequestCurrent(generation, did, selectedWindowIndex, devicePosition)) {
                        return;
                    }
                    mRecentTimezoneRequest = null;
                    // Passes null when the result has no value, along with the phone's default
                    // zone.
                    mRecentRecordTimeContext = ReplayTimeContext.resolve(
                            timezoneResult.hasValue() ? timezoneResult.getValue() : null,
                            TimeZone.getDefault());
                    // Set only after a current result, which lets later refreshes of this device
                    // skip the clearing above.
                    mRecentTimezoneDeviceId = did;
                    mRecentRecordingsAdapter.setTimeZone(mRecentRecordTimeContext.getTimeZone());
                    showOrQueryRecentRecordings(did, selectedWindowIndex, devicePosition, params, force);
                }));
    }

    /**
     * Every captured value must still match for a result to be applied.
     */
    private boolean isRecentRecordRequestCurrent(long generation, int deviceId, int index, int position) {
        return generation == mRecentRecordGeneration
                && binding != null
                && !mIsOnPaused
                && mActivity.isLiveTabSelected()
                && mDeviceInfo != null
                && mDeviceInfo.getnDevID() == deviceId
                && mSelectedWindowIndex == index
                && mDevicePosition == position
                && mRecentRecordUserId == GlobalDefines.sLoginUserId
                && mRecentRecordAppMode == GlobalDefines.sAPPMode;
    }

    private String getRecentRecordQueryDate() {
        // English locale keeps the eight digits year, month and day in ASCII whatever the user's
        // locale.
        SimpleDateFormat queryDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        // Needs a resolved time context, so this runs only after the timezone callback; the date
        // is today in the device's zone, not the phone's.
        queryDateFormat.setTimeZone(mRecentRecordTimeContext.getTimeZone());
        return queryDateFormat.format(new Date());
    }

    private void showOrQueryRecentRecordings(int did, int index, int position, RecentRecPollingParams params, boolean force) {
        boolean hasBuckets = params.getBuckList() != null && !params.getBuckList().isEmpty();
        String queryDate = hasBuckets ? getRecentRecordQueryDate() : null;
        boolean cacheValid = false;
        boolean needSearch = true;
        List<PreviewRecentRecordingsAdapter.ItemInfo> itemInfos = null;
        boolean searchResult = false;
        // Cache is used only when the position is in range and that entry still holds the same
        // device id.
        if (position >= 0 && mDeviceInfoList != null && position < mDeviceInfoList.size()) {
            MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(position);
            if (multiDeviceInfo != null
                    && multiDeviceInfo.getDeviceInfo() != null
                    && multiDeviceInfo.getDeviceInfo().getnDevID() == did) {
                cacheValid = multiDeviceInfo.isRecentRecordCacheValid(System.currentTimeMillis(), queryDate);
                // A cache from another day is ignored and a search forced; queryDate is null when
                // there are no buckets, which is why hasBuckets is checked before equals.
                if (hasBuckets && !queryDate.equals(multiDeviceInfo.getRecentRecordDate())) {
                    itemInfos = null;
                    searchResult = false;
                    needSearch = true;
                } else {
                    searchResult = multiDeviceInfo.isRecentRecordSearchOK();
                    // An update time of 0 means this entry was never searched.
                    needSearch = multiDeviceInfo.getRecentRecordUpdateTime() == 0;
                    itemInfos = multiDeviceInfo.getRecentRecordItemInfoList();
                }
            }
        }
        // The layout is shown as succeeded while a search is still pending.
        showRecentRecordingLayout(needSearch || searchResult, itemInfos, hasBuckets);
        // The immediate-refresh flag is consumed here, so it triggers one query only.
        if (force || !cacheValid || mActivity.mIsRefreshRecentRecordingImmediately) {
            mActivity.mIsRefreshRecentRecordingImmediately = false;
            getRecentRecordings(did, index, position, params, needSearch);
        }
        // Polling is restarted after every refresh, whether or not a query was sent.
        startPollingRecentRecording(did, params);
    }
}
