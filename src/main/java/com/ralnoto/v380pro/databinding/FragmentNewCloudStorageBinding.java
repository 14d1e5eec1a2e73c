/*
 * Holds typed references to the views of the fragment_new_cloud_storage layout, so fragment code
 * reads fields instead of looking up ids again and again. Either inflate overload builds the view
 * tree and passes it to bind. bind looks up each required child by id in a fixed order and creates
 * an instance only when every lookup succeeds. The root ConstraintLayout is stored twice: once as
 * the private rootView returned by getRoot, and once as the public clBackground field. When a
 * lookup finds nothing, bind stops at that id and throws a NullPointerException naming it, so the
 * layout file and this class must keep the same ids and view types.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.NewCloudStoreFeedbackButton;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;

import org.libpag.PAGImageView;

/**
 * ucloud 新版云录像布局
 * */
public final class FragmentNewCloudStorageBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, returned by getRoot; bind passes the same object as
     * clBackground, so the two always refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind does not look this field up by id; it receives the cast root itself, so changing this
     * view, for example its background or visibility, changes the whole layout root.
     */
    @NonNull
    public final ConstraintLayout clBackground;

    @NonNull
    public final ConstraintLayout clNewUcloudError;

    @NonNull
    public final ConstraintLayout clRecThumbnailLayout;

    @NonNull
    public final ConstraintLayout clWithoutRecLayout;

    /**
     * App-defined view type; the layout must declare this class or a subclass under
     * feedback_button, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final NewCloudStoreFeedbackButton feedbackButton;

    @NonNull
    public final ImageView ivLoadError;

    @NonNull
    public final ImageView ivOrderEntry;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final ImageView ivShowPlanInfo;

    @NonNull
    public final ImageView ivSmartServiceArrow;

    @NonNull
    public final ImageView ivSwitchDevice;

    @NonNull
    public final LinearLayout llAiAlarmPromotionLayout;

    @NonNull
    public final LinearLayout llAiCloudServiceAlreadySubscribedLayout;

    @NonNull
    public final LinearLayout llAiCloudServiceNotSubscribedLayout;

    @NonNull
    public final LinearLayout llAiServiceApproachingExpiration;

    /**
     * Typed as FrameLayout, unlike the LinearLayout fields around it, so the layout element with
     * id ll_bound_layout must be a FrameLayout or a subclass of it.
     */
    @NonNull
    public final FrameLayout llBoundLayout;

    @NonNull
    public final LinearLayout llControlPlanInfo;

    @NonNull
    public final LinearLayout llExpirationTipsLayoutTop;

    @NonNull
    public final LinearLayout llMoreRecLayout;

    @NonNull
    public final LinearLayout llPlanInfoLayout;

    @NonNull
    public final LinearLayout llRecordingStopTipsLayout;

    @NonNull
    public final LinearLayout llServiceStopTipsLayoutTop;

    @NonNull
    public final LinearLayout llSmartServiceLayout;

    @NonNull
    public final LinearLayout llTitleBar;

    @NonNull
    public final LinearLayout llWebviewLayout;

    @NonNull
    public final ProgressBar pbH5Pay;

    /**
     * A PAGImageView from the libpag library, which bind takes straight from the layout; the code
     * here does no setup on it.
     */
    @NonNull
    public final PAGImageView pivSlip;

    @NonNull
    public final RecyclerView rvRecThumbnail;

    @NonNull
    public final NestedScrollView svCurrentDeviceLayout;

    @NonNull
    public final TextView tvAiAlarmPromotion;

    @NonNull
    public final TextView tvAiServiceGoToCheck;

    @NonNull
    public final TextView tvCurrentDevice;

    @NonNull
    public final TextView tvGoSubscribeAiService;

    @NonNull
    public final TextView tvGoToSeeAiAlarm;

    @NonNull
    public final TextView tvPlanExpirationDate;

    @NonNull
    public final TextView tvPlanName;

    @NonNull
    public final TextView tvRebind;

    @NonNull
    public final TextView tvRecCount;

    @NonNull
    public final TextView tvRenew;

    @NonNull
    public final TextView tvShowPlanInfo;

    @NonNull
    public final TextView tvSmartServiceTitle;

    @NonNull
    public final TextView tvUcloudRecLoadError;

    @NonNull
    public final TextView tvWithoutRecTips;

    /**
     * App-defined WebView subclass; like feedbackButton, its exact class must match the layout
     * declaration for the typed lookup to succeed.
     */
    @NonNull
    public final LollipopFixedWebView wvNewCloudStorage;

    /**
     * Private, so instances come only from bind, and only after every argument has been checked as
     * non-null; parameters follow the field declaration order, and bind must pass them in that
     * same order.
     */
    private FragmentNewCloudStorageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBackground, @NonNull ConstraintLayout clNewUcloudError,
            @NonNull ConstraintLayout clRecThumbnailLayout,
            @NonNull ConstraintLayout clWithoutRecLayout,
            @NonNull NewCloudStoreFeedbackButton feedbackButton, @NonNull ImageView ivLoadError,
            @NonNull ImageView ivOrderEntry, @NonNull ImageView ivSetting,
            @NonNull ImageView ivShowPlanInfo, @NonNull ImageView ivSmartServiceArrow,
            @NonNull ImageView ivSwitchDevice, @NonNull LinearLayout llAiAlarmPromotionLayout,
            @NonNull LinearLayout llAiCloudServiceAlreadySubscribedLayout,
            @NonNull LinearLayout llAiCloudServiceNotSubscribedLayout,
            @NonNull LinearLayout llAiServiceApproachingExpiration,
            @NonNull FrameLayout llBoundLayout, @NonNull LinearLayout llControlPlanInfo,
            @NonNull LinearLayout llExpirationTipsLayoutTop, @NonNull LinearLayout llMoreRecLayout,
            @NonNull LinearLayout llPlanInfoLayout, @NonNull LinearLayout llRecordingStopTipsLayout,
            @NonNull LinearLayout llServiceStopTipsLayoutTop,
            @NonNull LinearLayout llSmartServiceLayout, @NonNull LinearLayout llTitleBar,
            @NonNull LinearLayout llWebviewLayout, @NonNull ProgressBar pbH5Pay,
            @NonNull PAGImageView pivSlip, @NonNull RecyclerView rvRecThumbnail,
            @NonNull NestedScrollView svCurrentDeviceLayout, @NonNull TextView tvAiAlarmPromotion,
            @NonNull TextView tvAiServiceGoToCheck, @NonNull TextView tvCurrentDevice,
            @NonNull TextView tvGoSubscribeAiService, @NonNull TextView tvGoToSeeAiAlarm,
            @NonNull TextView tvPlanExpirationDate, @NonNull TextView tvPlanName,
            @NonNull TextView tvRebind, @NonNull TextView tvRecCount, @NonNull TextView tvRenew,
            @NonNull TextView tvShowPlanInfo, @NonNull TextView tvSmartServiceTitle,
            @NonNull TextView tvUcloudRecLoadError, @NonNull TextView tvWithoutRecTips,
            @NonNull LollipopFixedWebView wvNewCloudStorage) {
        this.rootView = rootView;
        this.clBackground = clBackground;
        this.clNewUcloudError = clNewUcloudError;
        this.clRecThumbnailLayout = clRecThumbnailLayout;
        this.clWithoutRecLayout = clWithoutRecLayout;
        this.feedbackButton = feedbackButton;
        this.ivLoadError = ivLoadError;
        this.ivOrderEntry = ivOrderEntry;
        this.ivSetting = ivSetting;
        this.ivShowPlanInfo = ivShowPlanInfo;
        this.ivSmartServiceArrow = ivSmartServiceArrow;
        this.ivSwitchDevice = ivSwitchDevice;
        this.llAiAlarmPromotionLayout = llAiAlarmPromotionLayout;
        this.llAiCloudServiceAlreadySubscribedLayout = llAiCloudServiceAlreadySubscribedLayout;
        this.llAiCloudServiceNotSubscribedLayout = llAiCloudServiceNotSubscribedLayout;
        this.llAiServiceApproachingExpiration = llAiServiceApproachingExpiration;
        this.llBoundLayout = llBoundLayout;
        this.llControlPlanInfo = llControlPlanInfo;
        this.llExpirationTipsLayoutTop = llExpirationTipsLayoutTop;
        this.llMoreRecLayout = llMoreRecLayout;
        this.llPlanInfoLayout = llPlanInfoLayout;
        this.llRecordingStopTipsLayout = llRecordingStopTipsLayout;
        this.llServiceStopTipsLayoutTop = llServiceStopTipsLayoutTop;
        this.llSmartServiceLayout = llSmartServiceLayout;
        this.llTitleBar = llTitleBar;
        this.llWebviewLayout = llWebviewLayout;
        this.pbH5Pay = pbH5Pay;
        this.pivSlip = pivSlip;
        this.rvRecThumbnail = rvRecThumbnail;
        this.svCurrentDeviceLayout = svCurrentDeviceLayout;
        this.tvAiAlarmPromotion = tvAiAlarmPromotion;
        this.tvAiServiceGoToCheck = tvAiServiceGoToCheck;
        this.tvCurrentDevice = tvCurrentDevice;
        this.tvGoSubscribeAiService = tvGoSubscribeAiService;
        this.tvGoToSeeAiAlarm = tvGoToSeeAiAlarm;
        this.tvPlanExpirationDate = tvPlanExpirationDate;
        this.tvPlanName = tvPlanName;
        this.tvRebind = tvRebind;
        this.tvRecCount = tvRecCount;
        this.tvRenew = tvRenew;
        this.tvShowPlanInfo = tvShowPlanInfo;
        this.tvSmartServiceTitle = tvSmartServiceTitle;
        this.tvUcloudRecLoadError = tvUcloudRecLoadError;
        this.tvWithoutRecTips = tvWithoutRecTips;
        this.wvNewCloudStorage = wvNewCloudStorage;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
     * constraint-specific APIs on the root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the inflated root gets no layout params from a container; use the
     * three-argument overload when the eventual parent is known.
     */
    @NonNull
    public static FragmentNewCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent, and bind always receives that root; the parent, when given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_new_cloud_storage, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly after
        // inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs whether or not the root was attached; the attach step has no effect on which views
        // bind finds.
        return bind(root);
    }

    /**
     * Accepts a view already inflated from this layout, for example one created by the fragment
     * framework, and finds every required child below it.
     */
    @NonNull
    public static FragmentNewCloudStorageBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException, not with the missing-view error built below.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // id is assigned before each lookup, so after a break it holds the id that failed; for
            // example, if cl_new_ucloud_error is found but cl_rec_thumbnail_layout is not, the
            // message names cl_rec_thumbnail_layout.
            id = R.id.cl_new_ucloud_error;
            // findChildViewById searches the descendants of rootView, which is why the root is not
            // looked up by id but taken through the cast above.
            ConstraintLayout clNewUcloudError = ViewBindings.findChildViewById(rootView, id);
            if (clNewUcloudError == null) {
                break missingId;
            }

            id = R.id.cl_rec_thumbnail_layout;
            ConstraintLayout clRecThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
            if (clRecThumbnailLayout == null) {
                break missingId;
            }

            id = R.id.cl_without_rec_layout;
            ConstraintLayout clWithoutRecLayout = ViewBindings.findChildViewById(rootView, id);
            if (clWithoutRecLayout == null) {
                break missingId;
            }

            id = R.id.feedback_button;
            // The generic lookup result is cast to the declared type at this assignment, so a view
            // of another class under this id throws ClassCastException instead of breaking out
            // with its id.
            NewCloudStoreFeedbackButton feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.iv_load_error;
            ImageView ivLoadError = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadError == null) {
                break missingId;
            }

            id = R.id.iv_order_entry;
            ImageView ivOrderEntry = ViewBindings.findChildViewById(rootView, id);
            if (ivOrderEntry == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.iv_show_plan_info;
            ImageView ivShowPlanInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivShowPlanInfo == null) {
                break missingId;
            }

            id = R.id.iv_smart_service_arrow;
            ImageView ivSmartServiceArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivSmartServiceArrow == null) {
                break missingId;
            }

            id = R.id.iv_switch_device;
            ImageView ivSwitchDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchDevice == null) {
                break missingId;
            }

            id = R.id.ll_ai_alarm_promotion_layout;
            LinearLayout llAiAlarmPromotionLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAiAlarmPromotionLayout == null) {
                break missingId;
            }

            id = R.id.ll_ai_cloud_service_already_subscribed_layout;
            LinearLayout llAiCloudServiceAlreadySubscribedLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAiCloudServiceAlreadySubscribedLayout == null) {
                break missingId;
            }

            id = R.id.ll_ai_cloud_service_not_subscribed_layout;
            LinearLayout llAiCloudServiceNotSubscribedLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAiCloudServiceNotSubscribedLayout == null) {
                break missingId;
            }

            id = R.id.ll_ai_service_approaching_expiration;
            LinearLayout llAiServiceApproachingExpiration = ViewBindings.findChildViewById(rootView, id);
            if (llAiServiceApproachingExpiration == null) {
                break missingId;
            }

            id = R.id.ll_bound_layout;
            // Looked up as a FrameLayout; a layout that declares a LinearLayout here fails at this
            // assignment.
            FrameLayout llBoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (llBoundLayout == null) {
                break missingId;
            }

            id = R.id.ll_control_plan_info;
            LinearLayout llControlPlanInfo = ViewBindings.findChildViewById(rootView, id);
            if (llControlPlanInfo == null) {
                break missingId;
            }

            id = R.id.ll_expiration_tips_layout_top;
            LinearLayout llExpirationTipsLayoutTop = ViewBindings.findChildViewById(rootView, id);
            if (llExpirationTipsLayoutTop == null) {
                break missingId;
            }

            id = R.id.ll_more_rec_layout;
            LinearLayout llMoreRecLayout = ViewBindings.findChildViewById(rootView, id);
            if (llMoreRecLayout == null) {
                break missingId;
            }

            id = R.id.ll_plan_info_layout;
            LinearLayout llPlanInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (llPlanInfoLayout == null) {
                break missingId;
            }

            id = R.id.ll_recording_stop_tips_layout;
            LinearLayout llRecordingStopTipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (llRecordingStopTipsLayout == null) {
                break missingId;
            }

            id = R.id.ll_service_stop_tips_layout_top;
            LinearLayout llServiceStopTipsLayoutTop = ViewBindings.findChildViewById(rootView, id);
            if (llServiceStopTipsLayoutTop == null) {
                break missingId;
            }

            id = R.id.ll_smart_service_layout;
            LinearLayout llSmartServiceLayout = ViewBindings.findChildViewById(rootView, id);
            if (llSmartServiceLayout == null) {
                break missingId;
            }

            id = R.id.ll_title_bar;
            LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (llTitleBar == null) {
                break missingId;
            }

            id = R.id.ll_webview_layout;
            LinearLayout llWebviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (llWebviewLayout == null) {
                break missingId;
            }

            id = R.id.pb_h5_pay;
            ProgressBar pbH5Pay = ViewBindings.findChildViewById(rootView, id);
            if (pbH5Pay == null) {
                break missingId;
            }

            id = R.id.piv_slip;
            // Typed as the libpag view, so the layout element under piv_slip must be a
            // PAGImageView or one of its subclasses.
            PAGImageView pivSlip = ViewBindings.findChildViewById(rootView, id);
            if (pivSlip == null) {
                break missingId;
            }

            id = R.id.rv_rec_thumbnail;
            // Only the RecyclerView is bound here; its adapter and layout manager are left to the
            // caller.
            RecyclerView rvRecThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (rvRecThumbnail == null) {
                break missingId;
            }

            id = R.id.sv_current_device_layout;
            NestedScrollView svCurrentDeviceLayout = ViewBindings.findChildViewById(rootView, id);
            if (svCurrentDeviceLayout == null) {
                break missingId;
            }

            id = R.id.tv_ai_alarm_promotion;
            TextView tvAiAlarmPromotion = ViewBindings.findChildViewById(rootView, id);
            if (tvAiAlarmPromotion == null) {
                break missingId;
            }

            id = R.id.tv_ai_service_go_to_check;
            TextView tvAiServiceGoToCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvAiServiceGoToCheck == null) {
                break missingId;
            }

            id = R.id.tv_current_device;
            TextView tvCurrentDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentDevice == null) {
                break missingId;
            }

            id = R.id.tv_go_subscribe_ai_service;
            TextView tvGoSubscribeAiService = ViewBindings.findChildViewById(rootView, id);
            if (tvGoSubscribeAiService == null) {
                break missingId;
            }

            id = R.id.tv_go_to_see_ai_alarm;
            TextView tvGoToSeeAiAlarm = ViewBindings.findChildViewById(rootView, id);
            if (tvGoToSeeAiAlarm == null) {
                break missingId;
            }

            id = R.id.tv_plan_expiration_date;
            TextView tvPlanExpirationDate = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanExpirationDate == null) {
                break missingId;
            }

            id = R.id.tv_plan_name;
            TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanName == null) {
                break missingId;
            }

            id = R.id.tv_rebind;
            TextView tvRebind = ViewBindings.findChildViewById(rootView, id);
            if (tvRebind == null) {
                break missingId;
            }

            id = R.id.tv_rec_count;
            TextView tvRecCount = ViewBindings.findChildViewById(rootView, id);
            if (tvRecCount == null) {
                break missingId;
            }

            id = R.id.tv_renew;
            TextView tvRenew = ViewBindings.findChildViewById(rootView, id);
            if (tvRenew == null) {
                break missingId;
            }

            id = R.id.tv_show_plan_info;
            TextView tvShowPlanInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvShowPlanInfo == null) {
                break missingId;
            }

            id = R.id.tv_smart_service_title;
            TextView tvSmartServiceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartServiceTitle == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_rec_load_error;
            TextView tvUcloudRecLoadError = ViewBindings.findChildViewById(rootView, id);
            if (tvUcloudRecLoadError == null) {
                break missingId;
            }

            id = R.id.tv_without_rec_tips;
            TextView tvWithoutRecTips = ViewBindings.findChildViewById(rootView, id);
            if (tvWithoutRecTips == null) {
                break missingId;
            }

            // Last required lookup; reaching the return below means all 44 child views were found.
            id = R.id.wv_new_cloud_storage;
            LollipopFixedWebView wvNewCloudStorage = ViewBindings.findChildViewById(rootView, id);
            if (wvNewCloudStorage == null) {
                break missingId;
            }

            // The same root object is passed twice, first as rootView and again as clBackground,
            // so the instance holds 45 view references, counting the root twice.
            return new FragmentNewCloudStorageBinding((ConstraintLayout) rootView, root,
                    clNewUcloudError, clRecThumbnailLayout, clWithoutRecLayout, feedbackButton,
                    ivLoadError, ivOrderEntry, ivSetting, ivShowPlanInfo, ivSmartServiceArrow,
                    ivSwitchDevice, llAiAlarmPromotionLayout, llAiCloudServiceAlreadySubscribedLayout,
                    llAiCloudServiceNotSubscribedLayout, llAiServiceApproachingExpiration,
                    llBoundLayout, llControlPlanInfo, llExpirationTipsLayoutTop, llMoreRecLayout,
                    llPlanInfoLayout, llRecordingStopTipsLayout, llServiceStopTipsLayoutTop,
                    llSmartServiceLayout, llTitleBar, llWebviewLayout, pbH5Pay, pivSlip,
                    rvRecThumbnail, svCurrentDeviceLayout, tvAiAlarmPromotion, tvAiServiceGoToCheck,
                    tvCurrentDevice, tvGoSubscribeAiService, tvGoToSeeAiAlarm,
                    tvPlanExpirationDate, tvPlanName, tvRebind, tvRecCount, tvRenew, tvShowPlanInfo,
                    tvSmartServiceTitle, tvUcloudRecLoadError, tvWithoutRecTips, wvNewCloudStorage);
        }
        // Reached only after a break; getResourceName turns the numeric id into its
        // package:type/name form, so the message names the view declaration that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned: any missing view aborts construction with this
        // exception, even if every other view was found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
