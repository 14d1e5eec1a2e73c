/*
 * Connects the views of the fragment_add_device_troubleshooting_assistant layout to typed fields,
 * so calling code need not look up ids itself. Both inflate overloads build the view tree from
 * that layout and hand its root to bind. bind finds each required child by id and throws a
 * NullPointerException naming the first id it cannot find. When every view is found, bind passes
 * them all to the private constructor, wrapping the included top bar in its own
 * CommonTopBarNew2Binding on the way. Once created, the binding only holds view references and
 * needs no further calls.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Instances come only from bind, because the constructor is private, so every field below has
 * passed one of bind's null checks.
 */
public final class FragmentAddDeviceTroubleshootingAssistantBinding implements ViewBinding {
    /**
     * Outermost view of the layout. bind casts it to LinearLayout, so a layout rooted in any other
     * type fails with a ClassCastException and no instance is made.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The Banner and its CircleIndicator are separate views in the layout; this binding looks each
     * one up on its own and does nothing to connect them.
     */
    @NonNull
    public final Banner banner;

    @NonNull
    public final CircleIndicator ciBanner;

    /**
     * The three problem sections share one numbering: clCommonProblemN goes with tvCommonProblemN,
     * tvCommonProblemNDesc and viewCommonProblemNDescTopLine. Only sections 2 and 3 also have a
     * Tips1 text view.
     */
    @NonNull
    public final ConstraintLayout clCommonProblem1;

    @NonNull
    public final ConstraintLayout clCommonProblem2;

    @NonNull
    public final ConstraintLayout clCommonProblem3;

    /**
     * Typed as CommonTopBarNew2Binding, not View: bind wraps the view found under
     * R.id.common_top_bar in that binding before storing it here.
     */
    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;

    @NonNull
    public final TextView tvApnSetting;

    @NonNull
    public final TextView tvBackDeviceList;

    @NonNull
    public final TextView tvBanner;

    @NonNull
    public final TextView tvCommonProblem1;

    @NonNull
    public final TextView tvCommonProblem1Desc;

    @NonNull
    public final TextView tvCommonProblem2;

    @NonNull
    public final TextView tvCommonProblem2Desc;

    @NonNull
    public final TextView tvCommonProblem2Tips1;

    @NonNull
    public final TextView tvCommonProblem3;

    @NonNull
    public final TextView tvCommonProblem3Desc;

    @NonNull
    public final TextView tvCommonProblem3Tips1;

    /**
     * Numbered text views such as tvContinueInvestigate1 and 2, or tvDeviceNotReady1 to 3, each
     * have their own id. The suffix is part of the id, not an index into a list.
     */
    @NonNull
    public final TextView tvContinueInvestigate1;

    @NonNull
    public final TextView tvContinueInvestigate2;

    @NonNull
    public final TextView tvDeviceCurrentStatus1;

    @NonNull
    public final TextView tvDeviceCurrentStatus2;

    @NonNull
    public final TextView tvDeviceNotReady1;

    @NonNull
    public final TextView tvDeviceNotReady2;

    @NonNull
    public final TextView tvDeviceNotReady3;

    @NonNull
    public final TextView tvRefreshDeviceStatus1;

    @NonNull
    public final TextView tvRefreshDeviceStatus2;

    @NonNull
    public final TextView tvResetTips;

    /**
     * These three are held as plain View because bind requests nothing narrower for them, so a
     * caller needing a more specific type must cast.
     */
    @NonNull
    public final View viewCommonProblem1DescTopLine;

    @NonNull
    public final View viewCommonProblem2DescTopLine;

    @NonNull
    public final View viewCommonProblem3DescTopLine;

    /**
     * Stores each argument unchanged and does no lookups or checks of its own. It relies on bind
     * to pass non-null views in the same order as the parameters.
     */
    private FragmentAddDeviceTroubleshootingAssistantBinding(@NonNull LinearLayout rootView,
            @NonNull Banner banner, @NonNull CircleIndicator ciBanner,
            @NonNull ConstraintLayout clCommonProblem1, @NonNull ConstraintLayout clCommonProblem2,
            @NonNull ConstraintLayout clCommonProblem3, @NonNull CommonTopBarNew2Binding commonTopBar,
            @NonNull TextView tvApnSetting, @NonNull TextView tvBackDeviceList,
            @NonNull TextView tvBanner, @NonNull TextView tvCommonProblem1,
            @NonNull TextView tvCommonProblem1Desc, @NonNull TextView tvCommonProblem2,
            @NonNull TextView tvCommonProblem2Desc, @NonNull TextView tvCommonProblem2Tips1,
            @NonNull TextView tvCommonProblem3, @NonNull TextView tvCommonProblem3Desc,
            @NonNull TextView tvCommonProblem3Tips1, @NonNull TextView tvContinueInvestigate1,
            @NonNull TextView tvContinueInvestigate2, @NonNull TextView tvDeviceCurrentStatus1,
            @NonNull TextView tvDeviceCurrentStatus2, @NonNull TextView tvDeviceNotReady1,
            @NonNull TextView tvDeviceNotReady2, @NonNull TextView tvDeviceNotReady3,
            @NonNull TextView tvRefreshDeviceStatus1, @NonNull TextView tvRefreshDeviceStatus2,
            @NonNull TextView tvResetTips, @NonNull View viewCommonProblem1DescTopLine,
            @NonNull View viewCommonProblem2DescTopLine,
            @NonNull View viewCommonProblem3DescTopLine) {
        this.rootView = rootView;
        this.banner = banner;
        this.ciBanner = ciBanner;
        this.clCommonProblem1 = clCommonProblem1;
        this.clCommonProblem2 = clCommonProblem2;
        this.clCommonProblem3 = clCommonProblem3;
        this.commonTopBar = commonTopBar;
        this.tvApnSetting = tvApnSetting;
        this.tvBackDeviceList = tvBackDeviceList;
        this.tvBanner = tvBanner;
        this.tvCommonProblem1 = tvCommonProblem1;
        this.tvCommonProblem1Desc = tvCommonProblem1Desc;
        this.tvCommonProblem2 = tvCommonProblem2;
        this.tvCommonProblem2Desc = tvCommonProblem2Desc;
        this.tvCommonProblem2Tips1 = tvCommonProblem2Tips1;
        this.tvCommonProblem3 = tvCommonProblem3;
        this.tvCommonProblem3Desc = tvCommonProblem3Desc;
        this.tvCommonProblem3Tips1 = tvCommonProblem3Tips1;
        this.tvContinueInvestigate1 = tvContinueInvestigate1;
        this.tvContinueInvestigate2 = tvContinueInvestigate2;
        this.tvDeviceCurrentStatus1 = tvDeviceCurrentStatus1;
        this.tvDeviceCurrentStatus2 = tvDeviceCurrentStatus2;
        this.tvDeviceNotReady1 = tvDeviceNotReady1;
        this.tvDeviceNotReady2 = tvDeviceNotReady2;
        this.tvDeviceNotReady3 = tvDeviceNotReady3;
        this.tvRefreshDeviceStatus1 = tvRefreshDeviceStatus1;
        this.tvRefreshDeviceStatus2 = tvRefreshDeviceStatus2;
        this.tvResetTips = tvResetTips;
        this.viewCommonProblem1DescTopLine = viewCommonProblem1DescTopLine;
        this.viewCommonProblem2DescTopLine = viewCommonProblem2DescTopLine;
        this.viewCommonProblem3DescTopLine = viewCommonProblem3DescTopLine;
    }

    /**
     * Returns the very view object bind received, typed as LinearLayout; this is the view that
     * holds the whole layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the inflater has no container to build the
     * root's layout parameters from. Use the three-argument form when the target container is
     * known.
     */
    @NonNull
    public static FragmentAddDeviceTroubleshootingAssistantBinding inflate(@NonNull
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDeviceTroubleshootingAssistantBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here, even when attachToParent is true. With true, LayoutInflater
        // would return the parent instead of the layout root, and bind would then search and cast
        // the wrong view.
        View root = inflater.inflate(R.layout.fragment_add_device_troubleshooting_assistant, parent, false);
        // When attachToParent is true the caller must supply a non-null parent; with null, the
        // addView call throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a view that already exists, such as one inflated elsewhere. Lookups run in
     * field order and stop at the first absent id. For example, if both tv_banner and
     * tv_reset_tips were absent, the exception would name only tv_banner, because tv_banner is
     * checked earlier.
     */
    @NonNull
    public static FragmentAddDeviceTroubleshootingAssistantBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // Every break leaves this labeled block early, and its only normal exit is the return at
        // its end. So the statements after the block run only when a view was missing.
        missingId: {
            id = R.id.banner;
            // findChildViewById returns null rather than throwing when the id is not found under
            // rootView, and each break test below relies on that.
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.ci_banner;
            CircleIndicator ciBanner = ViewBindings.findChildViewById(rootView, id);
            if (ciBanner == null) {
                break missingId;
            }

            id = R.id.cl_common_problem1;
            ConstraintLayout clCommonProblem1 = ViewBindings.findChildViewById(rootView, id);
            if (clCommonProblem1 == null) {
                break missingId;
            }

            id = R.id.cl_common_problem2;
            ConstraintLayout clCommonProblem2 = ViewBindings.findChildViewById(rootView, id);
            if (clCommonProblem2 == null) {
                break missingId;
            }

            id = R.id.cl_common_problem3;
            ConstraintLayout clCommonProblem3 = ViewBindings.findChildViewById(rootView, id);
            if (clCommonProblem3 == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The nested bind runs here, before the remaining lookups. Anything it throws for the
            // top bar's own children therefore surfaces before later ids such as tv_apn_setting
            // are checked.
            CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

            id = R.id.tv_apn_setting;
            TextView tvApnSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvApnSetting == null) {
                break missingId;
            }

            id = R.id.tv_back_device_list;
            TextView tvBackDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (tvBackDeviceList == null) {
                break missingId;
            }

            id = R.id.tv_banner;
            TextView tvBanner = ViewBindings.findChildViewById(rootView, id);
            if (tvBanner == null) {
                break missingId;
            }

            id = R.id.tv_common_problem1;
            TextView tvCommonProblem1 = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonProblem1 == null) {
                break missingId;
            }

            id = R.id.tv_common_problem1_desc;
            TextView tvCommonProblem1Desc = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonProblem1Desc == null) {
                break missingId;
            }

            id = R.id.tv_common_problem2;
            TextView tvCommonProblem2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonProblem2 == null) {
                break missingId;
            }

            id = R.id.tv_common_problem2_desc;
            TextView tvCommonProblem2Desc = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonProblem2Desc == null) {
                break missingId;
            }

            id = R.id.tv_common_problem2_tips1;
            TextView tvCommonProblem2Tips1 = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonProblem2Tips1 == null) {
                break missingId;
            }

            id = R.id.tv_common_problem3;
            TextView tvCommonProblem3 = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonProblem3 == null) {
                break missingId;
            }

            id = R.id.tv_common_problem3_desc;
            TextView tvCommonProblem3Desc = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonProblem3Desc == null) {
                break missingId;
            }

            id = R.id.tv_common_problem3_tips1;
            TextView tvCommonProblem3Tips1 = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonProblem3Tips1 == null) {
                break missingId;
            }

            id = R.id.tv_continue_investigate1;
            TextView tvContinueInvestigate1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContinueInvestigate1 == null) {
                break missingId;
            }

            id = R.id.tv_continue_investigate2;
            TextView tvContinueInvestigate2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContinueInvestigate2 == null) {
                break missingId;
            }

            id = R.id.tv_device_current_status1;
            TextView tvDeviceCurrentStatus1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceCurrentStatus1 == null) {
                break missingId;
            }

            id = R.id.tv_device_current_status2;
            TextView tvDeviceCurrentStatus2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceCurrentStatus2 == null) {
                break missingId;
            }

            id = R.id.tv_device_not_ready1;
            TextView tvDeviceNotReady1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceNotReady1 == null) {
                break missingId;
            }

            id = R.id.tv_device_not_ready2;
            TextView tvDeviceNotReady2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceNotReady2 == null) {
                break missingId;
            }

            id = R.id.tv_device_not_ready3;
            TextView tvDeviceNotReady3 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceNotReady3 == null) {
                break missingId;
            }

            id = R.id.tv_refresh_device_status1;
            TextView tvRefreshDeviceStatus1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshDeviceStatus1 == null) {
                break missingId;
            }

            id = R.id.tv_refresh_device_status2;
            TextView tvRefreshDeviceStatus2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshDeviceStatus2 == null) {
                break missingId;
            }

            id = R.id.tv_reset_tips;
            TextView tvResetTips = ViewBindings.findChildViewById(rootView, id);
            if (tvResetTips == null) {
                break missingId;
            }

            id = R.id.view_common_problem1_desc_top_line;
            View viewCommonProblem1DescTopLine = ViewBindings.findChildViewById(rootView, id);
            if (viewCommonProblem1DescTopLine == null) {
                break missingId;
            }

            id = R.id.view_common_problem2_desc_top_line;
            View viewCommonProblem2DescTopLine = ViewBindings.findChildViewById(rootView, id);
            if (viewCommonProblem2DescTopLine == null) {
                break missingId;
            }

            id = R.id.view_common_problem3_desc_top_line;
            View viewCommonProblem3DescTopLine = ViewBindings.findChildViewById(rootView, id);
            if (viewCommonProblem3DescTopLine == null) {
                break missingId;
            }

            // Reached only after every lookup above succeeded. The arguments must stay in the
            // constructor's parameter order, so adding a view means adding a lookup, a parameter
            // and a field together.
            return new FragmentAddDeviceTroubleshootingAssistantBinding((LinearLayout) rootView,
                    banner, ciBanner, clCommonProblem1, clCommonProblem2, clCommonProblem3,
                    binding_commonTopBar, tvApnSetting, tvBackDeviceList, tvBanner, tvCommonProblem1,
                    tvCommonProblem1Desc, tvCommonProblem2, tvCommonProblem2Desc,
                    tvCommonProblem2Tips1, tvCommonProblem3, tvCommonProblem3Desc,
                    tvCommonProblem3Tips1, tvContinueInvestigate1, tvContinueInvestigate2,
                    tvDeviceCurrentStatus1, tvDeviceCurrentStatus2, tvDeviceNotReady1,
                    tvDeviceNotReady2, tvDeviceNotReady3, tvRefreshDeviceStatus1,
                    tvRefreshDeviceStatus2, tvResetTips, viewCommonProblem1DescTopLine,
                    viewCommonProblem2DescTopLine, viewCommonProblem3DescTopLine);
        }
        // Runs only after a break. getResourceName turns the numeric id left by the failed lookup
        // into its full resource name, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned: the caller gets either a complete instance or this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
