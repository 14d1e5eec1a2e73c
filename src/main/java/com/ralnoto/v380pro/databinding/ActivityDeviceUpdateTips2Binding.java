/*
 * Gives typed access to the views of the second device-update tips screen: two parallel step
 * groups, a top image and two top animation views, a download progress bar, a scroll view and text
 * views, and a bottom button text. inflate builds the tree from the layout and passes the root to
 * bind. bind looks up nineteen children in a fixed order, wrapping the top bar in its own binding
 * type, and throws on the first one it cannot find. Because construction only happens after every
 * lookup succeeds, each field of a built instance is non-null and never reassigned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;

public final class ActivityDeviceUpdateTips2Binding implements ViewBinding {
    /**
     * The layout's top view; getRoot returns it typed as LinearLayout, so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * clStepOne and clStepTow, with the matching ivStep, lvStep and tvStep fields below, form two
     * parallel sets found under the _one and _tow ids.
     */
    @NonNull
    public final ConstraintLayout clStepOne;

    @NonNull
    public final ConstraintLayout clStepTow;

    /**
     * Included top bar wrapped in CommonTopBarNew2Binding, a different binding type from the top
     * bars of the other screens here.
     */
    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;

    @NonNull
    public final ImageView ivStepOne;

    @NonNull
    public final ImageView ivStepTow;

    /**
     * Found under iv_temp; bind only checks that it exists.
     */
    @NonNull
    public final ImageView ivTemp;

    @NonNull
    public final ImageView ivTop;

    /**
     * The LottieAnimationView fields come from the Lottie animation library; bind only finds them
     * and does not load or start any animation.
     */
    @NonNull
    public final LottieAnimationView lvStepOne;

    @NonNull
    public final LottieAnimationView lvStepTow;

    @NonNull
    public final LottieAnimationView lvTop;

    /**
     * Found under the id lv_top_2, separate from lvTop above.
     */
    @NonNull
    public final LottieAnimationView lvTop2;

    /**
     * bind leaves the progress and maximum of this bar as the layout sets them.
     */
    @NonNull
    public final ProgressBar pbDownloadProgress;

    /**
     * This scroll view and tvOtaResultTest below are both required, so the layout must contain
     * both views or bind throws.
     */
    @NonNull
    public final ScrollView svOtaResultTest;

    @NonNull
    public final TextView tvBottomBtn;

    @NonNull
    public final TextView tvOtaResultTest;

    @NonNull
    public final TextView tvStepOne;

    @NonNull
    public final TextView tvStepTow;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvUpdateTimeTips;

    /**
     * Arguments follow field order and bind passes them by position; many share a type (seven
     * TextViews, four ImageViews, four animation views), so swapping two of them here or in bind
     * would still compile but store the wrong views.
     */
    private ActivityDeviceUpdateTips2Binding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clStepOne, @NonNull ConstraintLayout clStepTow,
            @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ImageView ivStepOne,
            @NonNull ImageView ivStepTow, @NonNull ImageView ivTemp, @NonNull ImageView ivTop,
            @NonNull LottieAnimationView lvStepOne, @NonNull LottieAnimationView lvStepTow,
            @NonNull LottieAnimationView lvTop, @NonNull LottieAnimationView lvTop2,
            @NonNull ProgressBar pbDownloadProgress, @NonNull ScrollView svOtaResultTest,
            @NonNull TextView tvBottomBtn, @NonNull TextView tvOtaResultTest,
            @NonNull TextView tvStepOne, @NonNull TextView tvStepTow, @NonNull TextView tvTips,
            @NonNull TextView tvUpdateTimeTips) {
        this.rootView = rootView;
        this.clStepOne = clStepOne;
        this.clStepTow = clStepTow;
        this.commonTopBar = commonTopBar;
        this.ivStepOne = ivStepOne;
        this.ivStepTow = ivStepTow;
        this.ivTemp = ivTemp;
        this.ivTop = ivTop;
        this.lvStepOne = lvStepOne;
        this.lvStepTow = lvStepTow;
        this.lvTop = lvTop;
        this.lvTop2 = lvTop2;
        this.pbDownloadProgress = pbDownloadProgress;
        this.svOtaResultTest = svOtaResultTest;
        this.tvBottomBtn = tvBottomBtn;
        this.tvOtaResultTest = tvOtaResultTest;
        this.tvStepOne = tvStepOne;
        this.tvStepTow = tvStepTow;
        this.tvTips = tvTips;
        this.tvUpdateTimeTips = tvUpdateTimeTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceUpdateTips2Binding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: with no parent the root has no container layout params until the
        // caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceUpdateTips2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here keeps the inflater from attaching; attaching is done explicitly below, and
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_device_update_tips2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceUpdateTips2Binding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a break exits this block id names the missing
        // view: with cl_step_one present and cl_step_tow absent, the message reports cl_step_tow
        // even if more views are also missing.
        missingId: {
            id = R.id.cl_step_one;
            ConstraintLayout clStepOne = ViewBindings.findChildViewById(rootView, id);
            if (clStepOne == null) {
                break missingId;
            }

            id = R.id.cl_step_tow;
            ConstraintLayout clStepTow = ViewBindings.findChildViewById(rootView, id);
            if (clStepTow == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The top bar is first found as a plain View and then wrapped in its nested binding,
            // before the remaining lookups run.
            CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

            id = R.id.iv_step_one;
            ImageView ivStepOne = ViewBindings.findChildViewById(rootView, id);
            if (ivStepOne == null) {
                break missingId;
            }

            id = R.id.iv_step_tow;
            ImageView ivStepTow = ViewBindings.findChildViewById(rootView, id);
            if (ivStepTow == null) {
                break missingId;
            }

            id = R.id.iv_temp;
            ImageView ivTemp = ViewBindings.findChildViewById(rootView, id);
            if (ivTemp == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.lv_step_one;
            LottieAnimationView lvStepOne = ViewBindings.findChildViewById(rootView, id);
            if (lvStepOne == null) {
                break missingId;
            }

            id = R.id.lv_step_tow;
            LottieAnimationView lvStepTow = ViewBindings.findChildViewById(rootView, id);
            if (lvStepTow == null) {
                break missingId;
            }

            id = R.id.lv_top;
            LottieAnimationView lvTop = ViewBindings.findChildViewById(rootView, id);
            if (lvTop == null) {
                break missingId;
            }

            id = R.id.lv_top_2;
            LottieAnimationView lvTop2 = ViewBindings.findChildViewById(rootView, id);
            if (lvTop2 == null) {
                break missingId;
            }

            id = R.id.pb_download_progress;
            ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbDownloadProgress == null) {
                break missingId;
            }

            id = R.id.sv_ota_result_test;
            ScrollView svOtaResultTest = ViewBindings.findChildViewById(rootView, id);
            if (svOtaResultTest == null) {
                break missingId;
            }

            id = R.id.tv_bottom_btn;
            TextView tvBottomBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomBtn == null) {
                break missingId;
            }

            id = R.id.tv_ota_result_test;
            TextView tvOtaResultTest = ViewBindings.findChildViewById(rootView, id);
            if (tvOtaResultTest == null) {
                break missingId;
            }

            id = R.id.tv_step_one;
            TextView tvStepOne = ViewBindings.findChildViewById(rootView, id);
            if (tvStepOne == null) {
                break missingId;
            }

            id = R.id.tv_step_tow;
            TextView tvStepTow = ViewBindings.findChildViewById(rootView, id);
            if (tvStepTow == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_update_time_tips;
            TextView tvUpdateTimeTips = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateTimeTips == null) {
                break missingId;
            }

            // All nineteen lookups succeeded; the root is cast to LinearLayout, and a layout with
            // another root type throws ClassCastException.
            return new ActivityDeviceUpdateTips2Binding((LinearLayout) rootView, clStepOne, clStepTow,
                    binding_commonTopBar, ivStepOne, ivStepTow, ivTemp, ivTop, lvStepOne, lvStepTow, lvTop,
                    lvTop2, pbDownloadProgress, svOtaResultTest, tvBottomBtn, tvOtaResultTest, tvStepOne,
                    tvStepTow, tvTips, tvUpdateTimeTips);
        }
        // The numeric id is turned into its resource name for the message; the exception is not
        // caught here and reaches the caller of bind or inflate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
