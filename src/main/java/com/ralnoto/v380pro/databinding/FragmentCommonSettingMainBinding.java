/*
 * Wraps the view tree inflated from the fragment_common_setting_main layout and holds a typed
 * reference to each child view the rest of the program needs, so that callers never look views up
 * by id themselves. Callers get an instance from one of the inflate overloads or by passing an
 * already inflated root to bind. Both paths end in bind, which looks up every required id under
 * the root in a fixed order and stops at the first one it cannot find. Only bind calls the private
 * constructor, so once an instance exists every public field refers to a live view in the same
 * tree, and getRoot returns the ScrollView at the top of that tree.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentCommonSettingMainBinding implements ViewBinding {
    /**
     * Top of the bound tree, returned by getRoot; it is the same object as scMainLayout because
     * bind casts the root view itself for both.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The seven CheckBox fields come first, matching the order in which bind looks them up; each
     * holds the toggle view whose id has the same words in snake case, such as cb_push_app_switch
     * for cbPushAppSwitch.
     */
    @NonNull
    public final CheckBox cbAutoLinkSwitch;

    @NonNull
    public final CheckBox cbDeviceUpdateSwitch;

    @NonNull
    public final CheckBox cbPersonalizedAdSwitch;

    @NonNull
    public final CheckBox cbPicDetectFrameSwitch;

    @NonNull
    public final CheckBox cbPushAppSwitch;

    @NonNull
    public final CheckBox cbRewardPushSwitch;

    @NonNull
    public final CheckBox cbSearchNearbyDeviceSwitch;

    /**
     * The ConstraintLayout fields are container rows found by id under the root; their declared
     * type must match the layout, because the lookup result is assigned straight to this type and
     * any other view class there makes bind throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout clAdSwitchLayout;

    @NonNull
    public final ConstraintLayout clBeiziDebuggerUi;

    @NonNull
    public final ConstraintLayout clCommonSettingAutoLink;

    @NonNull
    public final ConstraintLayout clFeedback;

    @NonNull
    public final ConstraintLayout clOpenServiceLayout;

    @NonNull
    public final ConstraintLayout clPersonalInformationCollectionChecklist;

    @NonNull
    public final ConstraintLayout clPrivacyPolicy;

    @NonNull
    public final ConstraintLayout clSdkInformationSharingChecklist;

    @NonNull
    public final ConstraintLayout clToponDebuggerUi;

    @NonNull
    public final ConstraintLayout clUserAgreement;

    /**
     * The ImageView fields follow the same rule as the other groups: each is resolved by its snake
     * case id, and a missing id stops binding rather than leaving the field null.
     */
    @NonNull
    public final ImageView ivAdSwitchArrow;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivFeedbackArrow;

    @NonNull
    public final ImageView ivPersonalInformationCollectionChecklist;

    @NonNull
    public final ImageView ivPrivacyPolicy;

    @NonNull
    public final ImageView ivRemainArrow;

    @NonNull
    public final ImageView ivSdkInformationSharingChecklist;

    @NonNull
    public final ImageView ivTemp;

    @NonNull
    public final ImageView ivUserAgreement;

    /**
     * Most of the linear containers are android.widget.LinearLayout, but llAdSwitchLayout below is
     * declared as LinearLayoutCompat, so code that treats every ll field alike must not assume a
     * single LinearLayout class.
     */
    @NonNull
    public final LinearLayout llAdMarketingLayout;

    /**
     * Declared as the androidx LinearLayoutCompat, which is not a subclass of
     * android.widget.LinearLayout, so it cannot be passed where the plain LinearLayout type is
     * required.
     */
    @NonNull
    public final LinearLayoutCompat llAdSwitchLayout;

    @NonNull
    public final LinearLayout llAppAutoTest;

    @NonNull
    public final LinearLayout llBetaModeFunction;

    @NonNull
    public final LinearLayout llClosedAdLayout;

    @NonNull
    public final LinearLayout llCommonSettingArea;

    @NonNull
    public final LinearLayout llCommonSettingCache;

    @NonNull
    public final LinearLayout llCommonSettingConnectionMode;

    @NonNull
    public final LinearLayout llCommonSettingLanguage;

    @NonNull
    public final LinearLayout llCommonSettingScreenshotOptimize;

    @NonNull
    public final LinearLayout llDeveloperOption;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final LinearLayout llRewardPush;

    /**
     * Its declared type is ConstraintLayout despite the rl prefix, so code that casts this view
     * must use ConstraintLayout or one of its supertypes.
     */
    @NonNull
    public final ConstraintLayout rlPushNotificationSwitchLayout;

    /**
     * Not looked up by id: bind assigns the root view itself here, so this field and getRoot
     * always give the same ScrollView.
     */
    @NonNull
    public final ScrollView scMainLayout;

    /**
     * Kept as a plain View, so only the members of View are available without a cast; the same
     * holds for viewRewardPushSplitLine at the end.
     */
    @NonNull
    public final View splitLineHorizontalTop;

    /**
     * The TextView fields are resolved in the order declared here, after the root cast and the top
     * split line, and each must be present in the layout for binding to succeed.
     */
    @NonNull
    public final TextView tvAdFreeRemainDay;

    @NonNull
    public final TextView tvAdFreeTotalTime;

    @NonNull
    public final TextView tvAdSwitchContent2;

    @NonNull
    public final TextView tvAutoLink;

    @NonNull
    public final TextView tvCommonSettingExit;

    @NonNull
    public final TextView tvConnectionModeContent;

    @NonNull
    public final TextView tvFeedbackTitle;

    @NonNull
    public final TextView tvLanguageContent;

    @NonNull
    public final TextView tvOpenService;

    @NonNull
    public final TextView tvPersonalizedAd;

    @NonNull
    public final TextView tvPicRecognizeFrame;

    @NonNull
    public final TextView tvPushSetting;

    @NonNull
    public final TextView tvScreenshotOptimizeSwContent;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final View viewRewardPushSplitLine;

    private FragmentCommonSettingMainBinding(
            @NonNull ScrollView rootView,
            @NonNull CheckBox cbAutoLinkSwitch,
            @NonNull CheckBox cbDeviceUpdateSwitch,
            @NonNull CheckBox cbPersonalizedAdSwitch,
            @NonNull CheckBox cbPicDetectFrameSwitch,
            @NonNull CheckBox cbPushAppSwitch,
            @NonNull CheckBox cbRewardPushSwitch,
            @NonNull CheckBox cbSearchNearbyDeviceSwitch,
            @NonNull ConstraintLayout clAdSwitchLayout,
            @NonNull ConstraintLayout clBeiziDebuggerUi,
            @NonNull ConstraintLayout clCommonSettingAutoLink,
            @NonNull ConstraintLayout clFeedback,
            @NonNull ConstraintLayout clOpenServiceLayout,
            @NonNull ConstraintLayout clPersonalInformationCollectionChecklist,
            @NonNull ConstraintLayout clPrivacyPolicy,
            @NonNull ConstraintLayout clSdkInformationSharingChecklist,
            @NonNull ConstraintLayout clToponDebuggerUi,
            @NonNull ConstraintLayout clUserAgreement,
            @NonNull ImageView ivAdSwitchArrow,
            @NonNull ImageView ivArrow,
            @NonNull ImageView ivFeedbackArrow,
            @NonNull ImageView ivPersonalInformationCollectionChecklist,
            @NonNull ImageView ivPrivacyPolicy,
            @NonNull ImageView ivRemainArrow,
            @NonNull ImageView ivSdkInformationSharingChecklist,
            @NonNull ImageView ivTemp,
            @NonNull ImageView ivUserAgreement,
            @NonNull LinearLayout llAdMarketingLayout,
            @NonNull LinearLayoutCompat llAdSwitchLayout,
            @NonNull LinearLayout llAppAutoTest,
            @NonNull LinearLayout llBetaModeFunction,
            @NonNull LinearLayout llClosedAdLayout,
            @NonNull LinearLayout llCommonSettingArea,
            @NonNull LinearLayout llCommonSettingCache,
            @NonNull LinearLayout llCommonSettingConnectionMode,
            @NonNull LinearLayout llCommonSettingLanguage,
            @NonNull LinearLayout llCommonSettingScreenshotOptimize,
            @NonNull LinearLayout llDeveloperOption,
            @NonNull LinearLayout llFeedback,
            @NonNull LinearLayout llRewardPush,
            @NonNull ConstraintLayout rlPushNotificationSwitchLayout,
            @NonNull ScrollView scMainLayout,
            @NonNull View splitLineHorizontalTop,
            @NonNull TextView tvAdFreeRemainDay,
            @NonNull TextView tvAdFreeTotalTime,
            @NonNull TextView tvAdSwitchContent2,
            @NonNull TextView tvAutoLink,
            @NonNull TextView tvCommonSettingExit,
            @NonNull TextView tvConnectionModeContent,
            @NonNull TextView tvFeedbackTitle,
            @NonNull TextView tvLanguageContent,
            @NonNull TextView tvOpenService,
            @NonNull TextView tvPersonalizedAd,
            @NonNull TextView tvPicRecognizeFrame,
            @NonNull TextView tvPushSetting,
            @NonNull TextView tvScreenshotOptimizeSwContent,
            @NonNull TextView tvTemp,
            @NonNull View viewRewardPushSplitLine) {
        // Each assignment copies one parameter into the field of the same name; the argument order
        // in the call from bind has to match this parameter list exactly, since many neighbouring
        // parameters share a type and a swap would still compile.
        this.rootView = rootView;
        this.cbAutoLinkSwitch = cbAutoLinkSwitch;
        this.cbDeviceUpdateSwitch = cbDeviceUpdateSwitch;
        this.cbPersonalizedAdSwitch = cbPersonalizedAdSwitch;
        this.cbPicDetectFrameSwitch = cbPicDetectFrameSwitch;
        this.cbPushAppSwitch = cbPushAppSwitch;
        this.cbRewardPushSwitch = cbRewardPushSwitch;
        this.cbSearchNearbyDeviceSwitch = cbSearchNearbyDeviceSwitch;
        this.clAdSwitchLayout = clAdSwitchLayout;
        this.clBeiziDebuggerUi = clBeiziDebuggerUi;
        this.clCommonSettingAutoLink = clCommonSettingAutoLink;
        this.clFeedback = clFeedback;
        this.clOpenServiceLayout = clOpenServiceLayout;
        this.clPersonalInformationCollectionChecklist = clPersonalInformationCollectionChecklist;
        this.clPrivacyPolicy = clPrivacyPolicy;
        this.clSdkInformationSharingChecklist = clSdkInformationSharingChecklist;
        this.clToponDebuggerUi = clToponDebuggerUi;
        this.clUserAgreement = clUserAgreement;
        this.ivAdSwitchArrow = ivAdSwitchArrow;
        this.ivArrow = ivArrow;
        this.ivFeedbackArrow = ivFeedbackArrow;
        this.ivPersonalInformationCollectionChecklist = ivPersonalInformationCollectionChecklist;
        this.ivPrivacyPolicy = ivPrivacyPolicy;
        this.ivRemainArrow = ivRemainArrow;
        this.ivSdkInformationSharingChecklist = ivSdkInformationSharingChecklist;
        this.ivTemp = ivTemp;
        this.ivUserAgreement = ivUserAgreement;
        this.llAdMarketingLayout = llAdMarketingLayout;
        this.llAdSwitchLayout = llAdSwitchLayout;
        this.llAppAutoTest = llAppAutoTest;
        this.llBetaModeFunction = llBetaModeFunction;
        this.llClosedAdLayout = llClosedAdLayout;
        this.llCommonSettingArea = llCommonSettingArea;
        this.llCommonSettingCache = llCommonSettingCache;
        this.llCommonSettingConnectionMode = llCommonSettingConnectionMode;
        this.llCommonSettingLanguage = llCommonSettingLanguage;
        this.llCommonSettingScreenshotOptimize = llCommonSettingScreenshotOptimize;
        this.llDeveloperOption = llDeveloperOption;
        this.llFeedback = llFeedback;
        this.llRewardPush = llRewardPush;
        this.rlPushNotificationSwitchLayout = rlPushNotificationSwitchLayout;
        this.scMainLayout = scMainLayout;
        this.splitLineHorizontalTop = splitLineHorizontalTop;
        this.tvAdFreeRemainDay = tvAdFreeRemainDay;
        this.tvAdFreeTotalTime = tvAdFreeTotalTime;
        this.tvAdSwitchContent2 = tvAdSwitchContent2;
        this.tvAutoLink = tvAutoLink;
        this.tvCommonSettingExit = tvCommonSettingExit;
        this.tvConnectionModeContent = tvConnectionModeContent;
        this.tvFeedbackTitle = tvFeedbackTitle;
        this.tvLanguageContent = tvLanguageContent;
        this.tvOpenService = tvOpenService;
        this.tvPersonalizedAd = tvPersonalizedAd;
        this.tvPicRecognizeFrame = tvPicRecognizeFrame;
        this.tvPushSetting = tvPushSetting;
        this.tvScreenshotOptimizeSwContent = tvScreenshotOptimizeSwContent;
        this.tvTemp = tvTemp;
        this.viewRewardPushSplitLine = viewRewardPushSplitLine;
    }

    /**
     * Satisfies the ViewBinding contract with a narrower return type, so callers get a ScrollView
     * without casting, typically to return from a fragment's view creation.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Convenience form that inflates with no parent and without attaching; the root then gets no
     * layout params from a parent, so the caller must add it somewhere or pass it on as a fragment
     * view.
     */
    @NonNull
    public static FragmentCommonSettingMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, its layout params are used for the inflated root; when
     * attachToParent is true the root is also added to that parent before the binding is built.
     */
    @NonNull
    public static FragmentCommonSettingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The last argument is always false so that inflate returns the new root rather than the
        // parent; attaching is done separately below, which keeps bind working on the inflated
        // root in both cases.
        View root = inflater.inflate(R.layout.fragment_common_setting_main, parent, false);
        if (attachToParent) {
            // Adding the view here, after inflation, gives the same result as attaching during
            // inflation while still letting bind receive the layout's own root.
            parent.addView(root);
        }
        // All lookups and the missing view check happen in bind, so a layout that lacks a required
        // id fails here, before the caller receives a binding.
        return bind(root);
    }

    /**
     * Accepts a root that was inflated elsewhere, for example the view a fragment already created;
     * the root must be the ScrollView from this layout, since it is cast to ScrollView before the
     * constructor runs.
     */
    @NonNull
    public static FragmentCommonSettingMainBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, the code below the block
        // still knows which id was being looked up when the lookup failed.
        int id;
        // Each lookup that returns null breaks out of this block, skipping every later lookup and
        // the constructor call, so control can only reach the code after the block through a
        // break; the normal path always returns from inside.
        missingId: {
        // Storing the id before each lookup is what lets the error message name the exact view; if
        // a lookup fails, id still holds the value set just before it.
        id = R.id.cb_auto_link_switch;
        // ViewBindings.findChildViewById searches the subtrees of the root's children and not the
        // root itself, returning the first match in child order, or null when no child contains
        // the id or when the root is not a ViewGroup.
        CheckBox cbAutoLinkSwitch = ViewBindings.findChildViewById(rootView, id);
        // A null here means this required view is absent from the inflated layout, so binding is
        // abandoned at once rather than building a binding with a null field.
        if (cbAutoLinkSwitch == null) {
            break missingId;
        }

        id = R.id.cb_device_update_switch;
        CheckBox cbDeviceUpdateSwitch = ViewBindings.findChildViewById(rootView, id);
        if (cbDeviceUpdateSwitch == null) {
            break missingId;
        }

        id = R.id.cb_personalized_ad_switch;
        CheckBox cbPersonalizedAdSwitch = ViewBindings.findChildViewById(rootView, id);
        if (cbPersonalizedAdSwitch == null) {
            break missingId;
        }

        id = R.id.cb_pic_detect_frame_switch;
        CheckBox cbPicDetectFrameSwitch = ViewBindings.findChildViewById(rootView, id);
        if (cbPicDetectFrameSwitch == null) {
            break missingId;
        }

        id = R.id.cb_push_app_switch;
        CheckBox cbPushAppSwitch = ViewBindings.findChildViewById(rootView, id);
        if (cbPushAppSwitch == null) {
            break missingId;
        }

        id = R.id.cb_reward_push_switch;
        CheckBox cbRewardPushSwitch = ViewBindings.findChildViewById(rootView, id);
        if (cbRewardPushSwitch == null) {
            break missingId;
        }

        // Lookups run in the field order, so if several ids are missing only the first one met in
        // this sequence is reported; for example, with both cb_search_nearby_device_switch and
        // cl_feedback absent, the message names only cb_search_nearby_device_switch.
        id = R.id.cb_search_nearby_device_switch;
        CheckBox cbSearchNearbyDeviceSwitch = ViewBindings.findChildViewById(rootView, id);
        if (cbSearchNearbyDeviceSwitch == null) {
            break missingId;
        }

        id = R.id.cl_ad_switch_layout;
        ConstraintLayout clAdSwitchLayout = ViewBindings.findChildViewById(rootView, id);
        if (clAdSwitchLayout == null) {
            break missingId;
        }

        id = R.id.cl_beizi_debugger_ui;
        ConstraintLayout clBeiziDebuggerUi = ViewBindings.findChildViewById(rootView, id);
        if (clBeiziDebuggerUi == null) {
            break missingId;
        }

        id = R.id.cl_common_setting_auto_link;
        ConstraintLayout clCommonSettingAutoLink = ViewBindings.findChildViewById(rootView, id);
        if (clCommonSettingAutoLink == null) {
            break missingId;
        }

        id = R.id.cl_feedback;
        ConstraintLayout clFeedback = ViewBindings.findChildViewById(rootView, id);
        if (clFeedback == null) {
            break missingId;
        }

        id = R.id.cl_open_service_layout;
        ConstraintLayout clOpenServiceLayout = ViewBindings.findChildViewById(rootView, id);
        if (clOpenServiceLayout == null) {
            break missingId;
        }

        id = R.id.cl_personal_information_collection_checklist;
        ConstraintLayout clPersonalInformationCollectionChecklist = ViewBindings.findChildViewById(rootView, id);
        if (clPersonalInformationCollectionChecklist == null) {
            break missingId;
        }

        id = R.id.cl_privacy_policy;
        ConstraintLayout clPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
        if (clPrivacyPolicy == null) {
            break missingId;
        }

        id = R.id.cl_sdk_information_sharing_checklist;
        ConstraintLayout clSdkInformationSharingChecklist = ViewBindings.findChildViewById(rootView, id);
        if (clSdkInformationSharingChecklist == null) {
            break missingId;
        }

        id = R.id.cl_topon_debugger_ui;
        ConstraintLayout clToponDebuggerUi = ViewBindings.findChildViewById(rootView, id);
        if (clToponDebuggerUi == null) {
            break missingId;
        }

        id = R.id.cl_user_agreement;
        ConstraintLayout clUserAgreement = ViewBindings.findChildViewById(rootView, id);
        if (clUserAgreement == null) {
            break missingId;
        }

        id = R.id.iv_ad_switch_arrow;
        ImageView ivAdSwitchArrow = ViewBindings.findChildViewById(rootView, id);
        if (ivAdSwitchArrow == null) {
            break missingId;
        }

        id = R.id.iv_arrow;
        ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
        if (ivArrow == null) {
            break missingId;
        }

        id = R.id.iv_feedback_arrow;
        ImageView ivFeedbackArrow = ViewBindings.findChildViewById(rootView, id);
        if (ivFeedbackArrow == null) {
            break missingId;
        }

        id = R.id.iv_personal_information_collection_checklist;
        ImageView ivPersonalInformationCollectionChecklist = ViewBindings.findChildViewById(rootView, id);
        if (ivPersonalInformationCollectionChecklist == null) {
            break missingId;
        }

        id = R.id.iv_privacy_policy;
        ImageView ivPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
        if (ivPrivacyPolicy == null) {
            break missingId;
        }

        id = R.id.iv_remain_arrow;
        ImageView ivRemainArrow = ViewBindings.findChildViewById(rootView, id);
        if (ivRemainArrow == null) {
            break missingId;
        }

        id = R.id.iv_sdk_information_sharing_checklist;
        ImageView ivSdkInformationSharingChecklist = ViewBindings.findChildViewById(rootView, id);
        if (ivSdkInformationSharingChecklist == null) {
            break missingId;
        }

        id = R.id.iv_temp;
        ImageView ivTemp = ViewBindings.findChildViewById(rootView, id);
        if (ivTemp == null) {
            break missingId;
        }

        id = R.id.iv_user_agreement;
        ImageView ivUserAgreement = ViewBindings.findChildViewById(rootView, id);
        if (ivUserAgreement == null) {
            break missingId;
        }

        id = R.id.ll_ad_marketing_layout;
        LinearLayout llAdMarketingLayout = ViewBindings.findChildViewById(rootView, id);
        if (llAdMarketingLayout == null) {
            break missingId;
        }

        // The result is assigned to LinearLayoutCompat, so the layout must hold that class or a
        // subclass under this id; a plain LinearLayout here would cause a ClassCastException
        // instead of the missing view error.
        id = R.id.ll_ad_switch_layout;
        LinearLayoutCompat llAdSwitchLayout = ViewBindings.findChildViewById(rootView, id);
        if (llAdSwitchLayout == null) {
            break missingId;
        }

        id = R.id.ll_app_auto_test;
        LinearLayout llAppAutoTest = ViewBindings.findChildViewById(rootView, id);
        if (llAppAutoTest == null) {
            break missingId;
        }

        id = R.id.ll_beta_mode_function;
        LinearLayout llBetaModeFunction = ViewBindings.findChildViewById(rootView, id);
        if (llBetaModeFunction == null) {
            break missingId;
        }

        id = R.id.ll_closed_ad_layout;
        LinearLayout llClosedAdLayout = ViewBindings.findChildViewById(rootView, id);
        if (llClosedAdLayout == null) {
            break missingId;
        }

        id = R.id.ll_common_setting_area;
        LinearLayout llCommonSettingArea = ViewBindings.findChildViewById(rootView, id);
        if (llCommonSettingArea == null) {
            break missingId;
        }

        id = R.id.ll_common_setting_cache;
        LinearLayout llCommonSettingCache = ViewBindings.findChildViewById(rootView, id);
        if (llCommonSettingCache == null) {
            break missingId;
        }

        id = R.id.ll_common_setting_connection_mode;
        LinearLayout llCommonSettingConnectionMode = ViewBindings.findChildViewById(rootView, id);
        if (llCommonSettingConnectionMode == null) {
            break missingId;
        }

        id = R.id.ll_common_setting_language;
        LinearLayout llCommonSettingLanguage = ViewBindings.findChildViewById(rootView, id);
        if (llCommonSettingLanguage == null) {
            break missingId;
        }

        id = R.id.ll_common_setting_screenshot_optimize;
        LinearLayout llCommonSettingScreenshotOptimize = ViewBindings.findChildViewById(rootView, id);
        if (llCommonSettingScreenshotOptimize == null) {
            break missingId;
        }

        id = R.id.ll_developer_option;
        LinearLayout llDeveloperOption = ViewBindings.findChildViewById(rootView, id);
        if (llDeveloperOption == null) {
            break missingId;
        }

        id = R.id.ll_feedback;
        LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
        if (llFeedback == null) {
            break missingId;
        }

        id = R.id.ll_reward_push;
        LinearLayout llRewardPush = ViewBindings.findChildViewById(rootView, id);
        if (llRewardPush == null) {
            break missingId;
        }

        // Assigned to ConstraintLayout, matching the declared field type despite the rl prefix;
        // any other view class under this id makes this assignment fail with ClassCastException.
        id = R.id.rl_push_notification_switch_layout;
        ConstraintLayout rlPushNotificationSwitchLayout = ViewBindings.findChildViewById(rootView, id);
        if (rlPushNotificationSwitchLayout == null) {
            break missingId;
        }

        // The root cannot be found by findChildViewById because that search only covers the
        // children, so the root itself is cast and used for this field; this also means
        // scMainLayout and rootView refer to the same object.
        ScrollView scMainLayout = (ScrollView) rootView;

        // The search resumes after the root cast, and id is reassigned before the lookup so that a
        // failure here is still reported under this view's own id.
        id = R.id.split_line_horizontal_top;
        View splitLineHorizontalTop = ViewBindings.findChildViewById(rootView, id);
        if (splitLineHorizontalTop == null) {
            break missingId;
        }

        id = R.id.tv_ad_free_remain_day;
        TextView tvAdFreeRemainDay = ViewBindings.findChildViewById(rootView, id);
        if (tvAdFreeRemainDay == null) {
            break missingId;
        }

        id = R.id.tv_ad_free_total_time;
        TextView tvAdFreeTotalTime = ViewBindings.findChildViewById(rootView, id);
        if (tvAdFreeTotalTime == null) {
            break missingId;
        }

        id = R.id.tv_ad_switch_content2;
        TextView tvAdSwitchContent2 = ViewBindings.findChildViewById(rootView, id);
        if (tvAdSwitchContent2 == null) {
            break missingId;
        }

        id = R.id.tv_auto_link;
        TextView tvAutoLink = ViewBindings.findChildViewById(rootView, id);
        if (tvAutoLink == null) {
            break missingId;
        }

        id = R.id.tv_common_setting_exit;
        TextView tvCommonSettingExit = ViewBindings.findChildViewById(rootView, id);
        if (tvCommonSettingExit == null) {
            break missingId;
        }

        id = R.id.tv_connection_mode_content;
        TextView tvConnectionModeContent = ViewBindings.findChildViewById(rootView, id);
        if (tvConnectionModeContent == null) {
            break missingId;
        }

        id = R.id.tv_feedback_title;
        TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvFeedbackTitle == null) {
            break missingId;
        }

        id = R.id.tv_language_content;
        TextView tvLanguageContent = ViewBindings.findChildViewById(rootView, id);
        if (tvLanguageContent == null) {
            break missingId;
        }

        id = R.id.tv_open_service;
        TextView tvOpenService = ViewBindings.findChildViewById(rootView, id);
        if (tvOpenService == null) {
            break missingId;
        }

        id = R.id.tv_personalized_ad;
        TextView tvPersonalizedAd = ViewBindings.findChildViewById(rootView, id);
        if (tvPersonalizedAd == null) {
            break missingId;
        }

        id = R.id.tv_pic_recognize_frame;
        TextView tvPicRecognizeFrame = ViewBindings.findChildViewById(rootView, id);
        if (tvPicRecognizeFrame == null) {
            break missingId;
        }

        id = R.id.tv_push_setting;
        TextView tvPushSetting = ViewBindings.findChildViewById(rootView, id);
        if (tvPushSetting == null) {
            break missingId;
        }

        id = R.id.tv_screenshot_optimize_sw_content;
        TextView tvScreenshotOptimizeSwContent = ViewBindings.findChildViewById(rootView, id);
        if (tvScreenshotOptimizeSwContent == null) {
            break missingId;
        }

        id = R.id.tv_temp;
        TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
        if (tvTemp == null) {
            break missingId;
        }

        // This is the last required view; once it is found, every lookup has succeeded and the
        // constructor can be called with no nulls.
        id = R.id.view_reward_push_split_line;
        View viewRewardPushSplitLine = ViewBindings.findChildViewById(rootView, id);
        if (viewRewardPushSplitLine == null) {
            break missingId;
        }

        // The arguments follow the constructor's parameter order one for one, and the root is cast
        // to ScrollView a second time for the rootView parameter, so both parameters receive the
        // same instance.
        return new FragmentCommonSettingMainBinding((ScrollView) rootView, cbAutoLinkSwitch,
                cbDeviceUpdateSwitch, cbPersonalizedAdSwitch, cbPicDetectFrameSwitch, cbPushAppSwitch,
                cbRewardPushSwitch, cbSearchNearbyDeviceSwitch, clAdSwitchLayout, clBeiziDebuggerUi,
                clCommonSettingAutoLink, clFeedback, clOpenServiceLayout, clPersonalInformationCollectionChecklist,
                clPrivacyPolicy, clSdkInformationSharingChecklist, clToponDebuggerUi, clUserAgreement,
                ivAdSwitchArrow, ivArrow, ivFeedbackArrow, ivPersonalInformationCollectionChecklist,
                ivPrivacyPolicy, ivRemainArrow, ivSdkInformationSharingChecklist, ivTemp,
                ivUserAgreement, llAdMarketingLayout, llAdSwitchLayout, llAppAutoTest,
                llBetaModeFunction, llClosedAdLayout, llCommonSettingArea, llCommonSettingCache,
                llCommonSettingConnectionMode, llCommonSettingLanguage, llCommonSettingScreenshotOptimize, llDeveloperOption,
                llFeedback, llRewardPush, rlPushNotificationSwitchLayout, scMainLayout,
                splitLineHorizontalTop, tvAdFreeRemainDay, tvAdFreeTotalTime, tvAdSwitchContent2,
                tvAutoLink, tvCommonSettingExit, tvConnectionModeContent, tvFeedbackTitle,
                tvLanguageContent, tvOpenService, tvPersonalizedAd, tvPicRecognizeFrame,
                tvPushSetting, tvScreenshotOptimizeSwContent, tvTemp, viewRewardPushSplitLine);
        }
        // Reached only through a break, with id holding the value that failed; getResourceName
        // returns the full resource name in the package:type/entry form, so a missing cl_feedback
        // is reported with an entry of id/cl_feedback, and it throws Resources.NotFoundException
        // if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so any caller of bind or
        // inflate either receives a fully bound object or fails at once with a message naming the
        // first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
