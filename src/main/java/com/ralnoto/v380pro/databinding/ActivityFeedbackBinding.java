/*
 * Gives typed access to the views of the activity_feedback layout so callers do not repeat id
 * lookups. Both inflate overloads inflate the layout and pass its root to bind. bind finds each
 * required child by id and wraps the four included item layouts and the top bar in their own
 * binding objects. Only then does it call the private constructor. If any lookup fails, bind
 * throws with the missing id's resource name, so a returned binding has every field set. The
 * layout's root must be a ConstraintLayout, because bind casts it.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which meets the ViewBinding contract while
     * returning the concrete ConstraintLayout type.
     */
    private final ConstraintLayout rootView;

    public final CheckBox cbExperienceOptimization;

    public final ConstraintLayout clAd;

    public final ConstraintLayout clApp;

    public final EditText etFeedbackDesc;

    /**
     * Holds a nested binding, not a view: bind builds it with LayoutFeedbackItemBinding.bind on
     * the child found under layout_appear_scene. The three other LayoutFeedbackItemBinding fields
     * below are built the same way from their own ids.
     */
    public final LayoutFeedbackItemBinding layoutAppearScene;

    public final LayoutFeedbackItemBinding layoutFeedbackDesc;

    public final LayoutFeedbackItemBinding layoutFeedbackType;

    public final LayoutFeedbackItemBinding layoutScreenshotUpload;

    public final LinearLayout llAdFeedback;

    public final LinearLayout llAppFeedback;

    public final LinearLayout llClearLog;

    public final LinearLayout llMainLayout;

    /**
     * Also a nested binding, built by CommonTopBarNewBinding.bind from the child found under
     * rl_common_top_bar.
     */
    public final CommonTopBarNewBinding rlCommonTopBar;

    public final TextView tvAdSubmit;

    public final TextView tvAppSubmit;

    public final TextView tvClearLogTitle;

    public final TextView tvExperienceOptimization;

    public final TextView tvExperienceOptimizationHint;

    public final TextView tvLimitNum;

    /**
     * Private so that only bind can create an instance, and only after every lookup has succeeded;
     * it stores the arguments as given, without checks.
     */
    private ActivityFeedbackBinding(ConstraintLayout rootView, CheckBox cbExperienceOptimization,
            ConstraintLayout clAd, ConstraintLayout clApp, EditText etFeedbackDesc,
            LayoutFeedbackItemBinding layoutAppearScene, LayoutFeedbackItemBinding layoutFeedbackDesc,
            LayoutFeedbackItemBinding layoutFeedbackType, LayoutFeedbackItemBinding layoutScreenshotUpload,
            LinearLayout llAdFeedback, LinearLayout llAppFeedback, LinearLayout llClearLog,
            LinearLayout llMainLayout, CommonTopBarNewBinding rlCommonTopBar, TextView tvAdSubmit,
            TextView tvAppSubmit, TextView tvClearLogTitle, TextView tvExperienceOptimization,
            TextView tvExperienceOptimizationHint, TextView tvLimitNum) {
        this.rootView = rootView;
        this.cbExperienceOptimization = cbExperienceOptimization;
        this.clAd = clAd;
        this.clApp = clApp;
        this.etFeedbackDesc = etFeedbackDesc;
        this.layoutAppearScene = layoutAppearScene;
        this.layoutFeedbackDesc = layoutFeedbackDesc;
        this.layoutFeedbackType = layoutFeedbackType;
        this.layoutScreenshotUpload = layoutScreenshotUpload;
        this.llAdFeedback = llAdFeedback;
        this.llAppFeedback = llAppFeedback;
        this.llClearLog = llClearLog;
        this.llMainLayout = llMainLayout;
        this.rlCommonTopBar = rlCommonTopBar;
        this.tvAdSubmit = tvAdSubmit;
        this.tvAppSubmit = tvAppSubmit;
        this.tvClearLogTitle = tvClearLogTitle;
        this.tvExperienceOptimization = tvExperienceOptimization;
        this.tvExperienceOptimizationHint = tvExperienceOptimizationHint;
        this.tvLimitNum = tvLimitNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is not attached
        // anywhere; the caller must add it to a window or view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout params, while
        // attachment here is always false. addView below attaches the root when asked. This keeps
        // root pointing at the inflated layout; LayoutInflater returns the parent instead when it
        // attaches.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in field order, and the first null ends the search. For example, if cl_app
        // were absent, id would still hold R.id.cl_app at the break, the later views would never
        // be looked up, and the message would name cl_app.
        missingId: {
            id = R.id.cb_experience_optimization;
            CheckBox cbExperienceOptimization = ViewBindings.findChildViewById(rootView, id);
            if (cbExperienceOptimization == null) {
                break missingId;
            }

            id = R.id.cl_ad;
            ConstraintLayout clAd = ViewBindings.findChildViewById(rootView, id);
            if (clAd == null) {
                break missingId;
            }

            id = R.id.cl_app;
            ConstraintLayout clApp = ViewBindings.findChildViewById(rootView, id);
            if (clApp == null) {
                break missingId;
            }

            id = R.id.et_feedback_desc;
            EditText etFeedbackDesc = ViewBindings.findChildViewById(rootView, id);
            if (etFeedbackDesc == null) {
                break missingId;
            }

            id = R.id.layout_appear_scene;
            View layoutAppearScene = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppearScene == null) {
                break missingId;
            }
            // The included item is bound only after its own id lookup returned a view, so this
            // call never gets null from here; anything it throws propagates out of bind unchanged.
            LayoutFeedbackItemBinding binding_layoutAppearScene = LayoutFeedbackItemBinding.bind(layoutAppearScene);

            id = R.id.layout_feedback_desc;
            View layoutFeedbackDesc = ViewBindings.findChildViewById(rootView, id);
            if (layoutFeedbackDesc == null) {
                break missingId;
            }
            LayoutFeedbackItemBinding binding_layoutFeedbackDesc = LayoutFeedbackItemBinding.bind(layoutFeedbackDesc);

            id = R.id.layout_feedback_type;
            View layoutFeedbackType = ViewBindings.findChildViewById(rootView, id);
            if (layoutFeedbackType == null) {
                break missingId;
            }
            LayoutFeedbackItemBinding binding_layoutFeedbackType = LayoutFeedbackItemBinding.bind(layoutFeedbackType);

            id = R.id.layout_screenshot_upload;
            View layoutScreenshotUpload = ViewBindings.findChildViewById(rootView, id);
            if (layoutScreenshotUpload == null) {
                break missingId;
            }
            LayoutFeedbackItemBinding binding_layoutScreenshotUpload = LayoutFeedbackItemBinding.bind(layoutScreenshotUpload);

            id = R.id.ll_ad_feedback;
            LinearLayout llAdFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llAdFeedback == null) {
                break missingId;
            }

            id = R.id.ll_app_feedback;
            LinearLayout llAppFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llAppFeedback == null) {
                break missingId;
            }

            id = R.id.ll_clear_log;
            LinearLayout llClearLog = ViewBindings.findChildViewById(rootView, id);
            if (llClearLog == null) {
                break missingId;
            }

            id = R.id.ll_main_layout;
            LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (llMainLayout == null) {
                break missingId;
            }

            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // Same pattern as the item layouts: the top bar's view is found first and then wrapped
            // by its own binding's bind.
            CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

            id = R.id.tv_ad_submit;
            TextView tvAdSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvAdSubmit == null) {
                break missingId;
            }

            id = R.id.tv_app_submit;
            TextView tvAppSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvAppSubmit == null) {
                break missingId;
            }

            id = R.id.tv_clear_log_title;
            TextView tvClearLogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvClearLogTitle == null) {
                break missingId;
            }

            id = R.id.tv_experience_optimization;
            TextView tvExperienceOptimization = ViewBindings.findChildViewById(rootView, id);
            if (tvExperienceOptimization == null) {
                break missingId;
            }

            id = R.id.tv_experience_optimization_hint;
            TextView tvExperienceOptimizationHint = ViewBindings.findChildViewById(rootView, id);
            if (tvExperienceOptimizationHint == null) {
                break missingId;
            }

            id = R.id.tv_limit_num;
            TextView tvLimitNum = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitNum == null) {
                break missingId;
            }

            // Reaching this point means all twenty lookups succeeded. The cast throws
            // ClassCastException if the layout's root is some other view type.
            return new ActivityFeedbackBinding((ConstraintLayout) rootView, cbExperienceOptimization,
                    clAd, clApp, etFeedbackDesc, binding_layoutAppearScene, binding_layoutFeedbackDesc,
                    binding_layoutFeedbackType, binding_layoutScreenshotUpload, llAdFeedback, llAppFeedback,
                    llClearLog, llMainLayout, binding_rlCommonTopBar, tvAdSubmit, tvAppSubmit,
                    tvClearLogTitle, tvExperienceOptimization, tvExperienceOptimizationHint, tvLimitNum);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // shows a readable entry such as cl_app rather than a raw integer. It throws
        // Resources.NotFoundException itself if the id is not in the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Raised the same way whether bind was called directly or through either inflate overload,
        // since both inflate paths end in bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
