/*
 * Wraps the fragment_add_device_4g_dev_scan layout in a typed object holding its QR image views,
 * the container of the larger QR image, a guide panel, a scroll view, several text views and a
 * nested top bar binding. Both inflate overloads inflate the layout with attachToRoot false,
 * optionally add the result to a parent and then hand it to bind. bind finds each required id in a
 * fixed order, wraps the top bar view in its own binding, and constructs the object only if every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDevice4gDevScanBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to LinearLayout and returned unchanged by
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like the other view fields, this is non-null after construction, because bind stops before
     * the constructor if any view is missing.
     */
    @NonNull
    public final ConstraintLayout clQrCodeMax;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivQrCodeMax;

    @NonNull
    public final LinearLayout llGuidePage;

    /**
     * A nested binding built from the view with id rl_common_top_bar; the bar's inner views are
     * reached through it.
     */
    @NonNull
    public final CommonTopBarNewBinding rlCommonTopBar;

    @NonNull
    public final ScrollView svQrPage;

    @NonNull
    public final TextView tvGuideNext;

    @NonNull
    public final TextView tvQrHearSuccessVoice;

    @NonNull
    public final TextView tvQrNotHearSuccessVoice;

    @NonNull
    public final TextView tvQrSubTitle;

    @NonNull
    public final TextView tvQrTip;

    @NonNull
    public final TextView tvQrTitle;

    /**
     * Private, so bind is the only way to create an instance. It copies each reference into the
     * matching field and does nothing else.
     */
    private FragmentAddDevice4gDevScanBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clQrCodeMax, @NonNull ImageView ivQrCode, @NonNull ImageView ivQrCodeMax,
            @NonNull LinearLayout llGuidePage, @NonNull CommonTopBarNewBinding rlCommonTopBar,
            @NonNull ScrollView svQrPage, @NonNull TextView tvGuideNext, @NonNull TextView tvQrHearSuccessVoice,
            @NonNull TextView tvQrNotHearSuccessVoice, @NonNull TextView tvQrSubTitle, @NonNull TextView tvQrTip,
            @NonNull TextView tvQrTitle) {
        this.rootView = rootView;
        this.clQrCodeMax = clQrCodeMax;
        this.ivQrCode = ivQrCode;
        this.ivQrCodeMax = ivQrCodeMax;
        this.llGuidePage = llGuidePage;
        this.rlCommonTopBar = rlCommonTopBar;
        this.svQrPage = svQrPage;
        this.tvGuideNext = tvGuideNext;
        this.tvQrHearSuccessVoice = tvQrHearSuccessVoice;
        this.tvQrNotHearSuccessVoice = tvQrNotHearSuccessVoice;
        this.tvQrSubTitle = tvQrSubTitle;
        this.tvQrTip = tvQrTip;
        this.tvQrTitle = tvQrTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddDevice4gDevScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no LayoutParams from a container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDevice4gDevScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater size the root for it, while attachToRoot false keeps
        // the returned view the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_add_device_4g_dev_scan, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException. Attaching happens before bind, so a missing view is reported after
        // the root is already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddDevice4gDevScanBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the error path below knows which id failed.
        int id;
        // A break from any failed lookup lands after this block. Only a full run reaches the
        // constructor call.
        missingId: {
            // Order matters for errors: if both this container and the top bar are absent, the
            // reported id is cl_qr_code_max, because it is checked first.
            id = R.id.cl_qr_code_max;
            ConstraintLayout clQrCodeMax = ViewBindings.findChildViewById(rootView, id);
            if (clQrCodeMax == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_qr_code_max;
            ImageView ivQrCodeMax = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCodeMax == null) {
                break missingId;
            }

            id = R.id.ll_guide_page;
            LinearLayout llGuidePage = ViewBindings.findChildViewById(rootView, id);
            if (llGuidePage == null) {
                break missingId;
            }

            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // Any exception from CommonTopBarNewBinding.bind is not caught and leaves this method
            // unchanged.
            CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

            id = R.id.sv_qr_page;
            ScrollView svQrPage = ViewBindings.findChildViewById(rootView, id);
            if (svQrPage == null) {
                break missingId;
            }

            id = R.id.tv_guide_next;
            TextView tvGuideNext = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideNext == null) {
                break missingId;
            }

            id = R.id.tv_qr_hear_success_voice;
            TextView tvQrHearSuccessVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvQrHearSuccessVoice == null) {
                break missingId;
            }

            id = R.id.tv_qr_not_hear_success_voice;
            TextView tvQrNotHearSuccessVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvQrNotHearSuccessVoice == null) {
                break missingId;
            }

            id = R.id.tv_qr_sub_title;
            TextView tvQrSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQrSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_qr_tip;
            TextView tvQrTip = ViewBindings.findChildViewById(rootView, id);
            if (tvQrTip == null) {
                break missingId;
            }

            id = R.id.tv_qr_title;
            TextView tvQrTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQrTitle == null) {
                break missingId;
            }

            // Runs only when every lookup returned a view. The cast throws a ClassCastException if
            // the root is not a LinearLayout.
            return new FragmentAddDevice4gDevScanBinding((LinearLayout) rootView, clQrCodeMax, ivQrCode,
                    ivQrCodeMax, llGuidePage, binding_rlCommonTopBar, svQrPage, tvGuideNext, tvQrHearSuccessVoice,
                    tvQrNotHearSuccessVoice, tvQrSubTitle, tvQrTip, tvQrTitle);
        }
        // id holds the failed lookup. For example, a layout without tv_qr_tip stops before
        // tv_qr_title is checked and yields a name ending in id/tv_qr_tip.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no partly filled binding is ever returned to the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
