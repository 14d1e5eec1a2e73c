/*
 * Binds the activity_ucloud_user_plan layout: inflate builds the view tree and bind finds six
 * required children by ID (two Buttons, a RelativeLayout, a TabLayout, a TextView and a
 * ViewPager), then stores them with the LinearLayout root in public final fields. If any ID is
 * missing, bind throws instead of returning, so every field of a built instance is non-null.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;

public final class ActivityUcloudUserPlanBinding implements ViewBinding {
    @NonNull
    public final Button btnLeftCommonTopBar;
    @NonNull
    public final Button btnRightCommonTopBar;
    @NonNull
    public final RelativeLayout rlCommonTopBar;
    /**
     * Exposed only through getRoot. bind casts the root to LinearLayout, so the layout's root
     * element must be of that type.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout tlUcloudUserPlan;
    @NonNull
    public final TextView tvTextCommonTopBar;
    @NonNull
    public final ViewPager vpUcloudUserPlan;

    /**
     * Private, so instances come only from bind once all six lookups have succeeded.
     */
    private ActivityUcloudUserPlanBinding(@NonNull LinearLayout rootView, @NonNull Button btnLeftCommonTopBar,
            @NonNull Button btnRightCommonTopBar, @NonNull RelativeLayout rlCommonTopBar,
            @NonNull TabLayout tlUcloudUserPlan, @NonNull TextView tvTextCommonTopBar,
            @NonNull ViewPager vpUcloudUserPlan) {
        this.rootView = rootView;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.rlCommonTopBar = rlCommonTopBar;
        this.tlUcloudUserPlan = tlUcloudUserPlan;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
        this.vpUcloudUserPlan = vpUcloudUserPlan;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUcloudUserPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUcloudUserPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the root get layout params from it
        // without being added. Adding happens below only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ucloud_user_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUcloudUserPlanBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        // The labeled block exits with break while id holds the failing ID; a full match returns
        // inside it, so the error code after it runs only on a miss.
        missingId: {
            id = R.id.btn_left_common_top_bar;
            Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftCommonTopBar == null) {
                break missingId;
            }

            id = R.id.btn_right_common_top_bar;
            Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnRightCommonTopBar == null) {
                break missingId;
            }

            id = R.id.rl_common_top_bar;
            RelativeLayout rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }

            id = R.id.tl_ucloud_user_plan;
            TabLayout tlUcloudUserPlan = ViewBindings.findChildViewById(rootView, id);
            if (tlUcloudUserPlan == null) {
                break missingId;
            }

            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }

            id = R.id.vp_ucloud_user_plan;
            // The lookup is typed as androidx ViewPager. A view of another class with this ID
            // throws ClassCastException at this assignment rather than giving null.
            ViewPager vpUcloudUserPlan = ViewBindings.findChildViewById(rootView, id);
            if (vpUcloudUserPlan == null) {
                break missingId;
            }

            return new ActivityUcloudUserPlanBinding((LinearLayout) rootView, btnLeftCommonTopBar,
                    btnRightCommonTopBar, rlCommonTopBar, tlUcloudUserPlan, tvTextCommonTopBar,
                    vpUcloudUserPlan);
        }
        // Reports only the first missing ID in lookup order as package:type/entry. For example, a
        // missing tl_ucloud_user_plan gives a message ending in "id/tl_ucloud_user_plan", and the
        // checks after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
