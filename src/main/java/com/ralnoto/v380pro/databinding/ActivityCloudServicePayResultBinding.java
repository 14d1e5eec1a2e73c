/*
 * Binds the views of the activity_cloud_service_pay_result layout to final fields: a confirm
 * button, a result icon, a LinearLayout and a RelativeLayout container, and nine text views.
 * inflate creates the tree and passes its root to bind. bind checks all 13 ids in a fixed order
 * starting with btn_confirm and finishes with the constructor call. The first missing id stops the
 * lookup and is reported by resource name in a NullPointerException, so a partly filled binding is
 * never returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCloudServicePayResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageView ivServiceOrderPayResultIcon;

    @NonNull
    public final LinearLayout llServiceOrderPackageInfoLayout;

    @NonNull
    public final RelativeLayout rlServiceOrderPayResultLayout;

    /**
     * tvPlanExplain1 to tvPlanExplain5 are five separate required views, not a list. Binding a
     * sixth line would need its own field, constructor parameter, lookup and argument.
     */
    @NonNull
    public final TextView tvPlanExplain1;

    @NonNull
    public final TextView tvPlanExplain2;

    @NonNull
    public final TextView tvPlanExplain3;

    @NonNull
    public final TextView tvPlanExplain4;

    @NonNull
    public final TextView tvPlanExplain5;

    @NonNull
    public final TextView txtServiceOrderPackageEffectiveTime;

    @NonNull
    public final TextView txtServiceOrderPackageName;

    @NonNull
    public final TextView txtServiceOrderPackagePrice;

    @NonNull
    public final TextView txtServiceOrderPayResult;

    /**
     * Parameters follow field order. Nine of them are TextView, so two swapped arguments in the
     * call from bind would still compile and put the wrong text view in a field.
     */
    private ActivityCloudServicePayResultBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnConfirm, @NonNull ImageView ivServiceOrderPayResultIcon,
            @NonNull LinearLayout llServiceOrderPackageInfoLayout,
            @NonNull RelativeLayout rlServiceOrderPayResultLayout, @NonNull TextView tvPlanExplain1,
            @NonNull TextView tvPlanExplain2, @NonNull TextView tvPlanExplain3,
            @NonNull TextView tvPlanExplain4, @NonNull TextView tvPlanExplain5,
            @NonNull TextView txtServiceOrderPackageEffectiveTime,
            @NonNull TextView txtServiceOrderPackageName,
            @NonNull TextView txtServiceOrderPackagePrice,
            @NonNull TextView txtServiceOrderPayResult) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.ivServiceOrderPayResultIcon = ivServiceOrderPayResultIcon;
        this.llServiceOrderPackageInfoLayout = llServiceOrderPackageInfoLayout;
        this.rlServiceOrderPayResultLayout = rlServiceOrderPayResultLayout;
        this.tvPlanExplain1 = tvPlanExplain1;
        this.tvPlanExplain2 = tvPlanExplain2;
        this.tvPlanExplain3 = tvPlanExplain3;
        this.tvPlanExplain4 = tvPlanExplain4;
        this.tvPlanExplain5 = tvPlanExplain5;
        this.txtServiceOrderPackageEffectiveTime = txtServiceOrderPackageEffectiveTime;
        this.txtServiceOrderPackageName = txtServiceOrderPackageName;
        this.txtServiceOrderPackagePrice = txtServiceOrderPackagePrice;
        this.txtServiceOrderPayResult = txtServiceOrderPayResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudServicePayResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudServicePayResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root LayoutParams from parent while
        // keeping the return value the layout's own root.
        View root = inflater.inflate(R.layout.activity_cloud_service_pay_result, parent, false);
        // When this is true, parent must be non-null. The three-argument form is the only path
        // that attaches, and bind runs only after the view is added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be this layout's top LinearLayout. The lookups accept any view that contains
     * the ids, but the cast before the constructor call does not.
     */
    @NonNull
    public static ActivityCloudServicePayResultBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            // btn_confirm is checked first and the rest follow field order. When several views are
            // missing, the message always names the earliest one in this sequence.
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.iv_service_order_pay_result_icon;
            ImageView ivServiceOrderPayResultIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceOrderPayResultIcon == null) {
                break missingId;
            }

            id = R.id.ll_service_order_package_info_layout;
            LinearLayout llServiceOrderPackageInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (llServiceOrderPackageInfoLayout == null) {
                break missingId;
            }

            id = R.id.rl_service_order_pay_result_layout;
            RelativeLayout rlServiceOrderPayResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlServiceOrderPayResultLayout == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain1;
            TextView tvPlanExplain1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanExplain1 == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain2;
            TextView tvPlanExplain2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanExplain2 == null) {
                break missingId;
            }

            // Worked case: if both tv_plan_explain3 and txt_service_order_pay_result are missing,
            // the break fires here with id equal to R.id.tv_plan_explain3. The later absence is
            // never reached or reported.
            id = R.id.tv_plan_explain3;
            TextView tvPlanExplain3 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanExplain3 == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain4;
            TextView tvPlanExplain4 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanExplain4 == null) {
                break missingId;
            }

            id = R.id.tv_plan_explain5;
            TextView tvPlanExplain5 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanExplain5 == null) {
                break missingId;
            }

            id = R.id.txt_service_order_package_effective_time;
            TextView txtServiceOrderPackageEffectiveTime = ViewBindings.findChildViewById(rootView, id);
            if (txtServiceOrderPackageEffectiveTime == null) {
                break missingId;
            }

            id = R.id.txt_service_order_package_name;
            TextView txtServiceOrderPackageName = ViewBindings.findChildViewById(rootView, id);
            if (txtServiceOrderPackageName == null) {
                break missingId;
            }

            id = R.id.txt_service_order_package_price;
            TextView txtServiceOrderPackagePrice = ViewBindings.findChildViewById(rootView, id);
            if (txtServiceOrderPackagePrice == null) {
                break missingId;
            }

            id = R.id.txt_service_order_pay_result;
            TextView txtServiceOrderPayResult = ViewBindings.findChildViewById(rootView, id);
            if (txtServiceOrderPayResult == null) {
                break missingId;
            }

            // Reached only after all 13 lookups returned non-null views. The root cast is the last
            // point at which binding can still fail.
            return new ActivityCloudServicePayResultBinding((LinearLayout) rootView, btnConfirm,
                    ivServiceOrderPayResultIcon, llServiceOrderPackageInfoLayout,
                    rlServiceOrderPayResultLayout, tvPlanExplain1, tvPlanExplain2, tvPlanExplain3,
                    tvPlanExplain4, tvPlanExplain5, txtServiceOrderPackageEffectiveTime,
                    txtServiceOrderPackageName, txtServiceOrderPackagePrice,
                    txtServiceOrderPayResult);
        }
        // With tv_plan_explain3 missing, the message reads "Missing required view with ID: "
        // followed by a name of the form <package>:id/tv_plan_explain3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
