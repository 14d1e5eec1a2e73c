/*
 * Holds typed references to sixteen views from the dialog_cloud_service_promotion layout, together
 * with its LinearLayout root. Both inflate overloads inflate that layout and hand the root to
 * bind, and a caller that already has a root can call bind directly. bind looks up every view by
 * ID and is the only caller of the private constructor. All references are final and set once, so
 * an instance either holds every view or is never created, because bind throws on the first lookup
 * that fails.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogCloudServicePromotionBinding implements ViewBinding {

    /**
     * Kept private and returned through getRoot. Its LinearLayout type rests on the cast in bind,
     * so a root of any other view type ends in ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is filled from one ID lookup in bind, and this one comes from
     * cl_top_layout. None can be null, since bind throws before the constructor runs if any lookup
     * returns null.
     */
    @NonNull
    public final ConstraintLayout clTopLayout;

    @NonNull
    public final ImageView ivCloseDialog;

    @NonNull
    public final ImageView ivTopCh;

    @NonNull
    public final ImageView ivTopEn;

    @NonNull
    public final LinearLayout llExpiredTitleCh;

    @NonNull
    public final LinearLayout llIconContentCh;

    @NonNull
    public final LinearLayout llIconContentEn;

    @NonNull
    public final LinearLayout llRemainingTimesLayout;

    @NonNull
    public final TextView tvExpiredRemindTips;

    @NonNull
    public final TextView tvExpiredSoonTitleEn;

    @NonNull
    public final TextView tvExpiredTips;

    @NonNull
    public final TextView tvExpiredTitleEn;

    @NonNull
    public final TextView tvPayment;

    @NonNull
    public final TextView tvRightsNotice;

    /**
     * Declared as plain View, so any view class carrying view_placeholder satisfies the lookup,
     * while the typed fields require the found view to match their class.
     */
    @NonNull
    public final View viewPlaceholder;

    @NonNull
    public final View viewTopPadding;

    /**
     * Private, so an instance can only come from bind, which passes views already checked for null
     * in the same order as these parameters.
     */
    private DialogCloudServicePromotionBinding(
            @NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clTopLayout,
            @NonNull ImageView ivCloseDialog,
            @NonNull ImageView ivTopCh,
            @NonNull ImageView ivTopEn,
            @NonNull LinearLayout llExpiredTitleCh,
            @NonNull LinearLayout llIconContentCh,
            @NonNull LinearLayout llIconContentEn,
            @NonNull LinearLayout llRemainingTimesLayout,
            @NonNull TextView tvExpiredRemindTips,
            @NonNull TextView tvExpiredSoonTitleEn,
            @NonNull TextView tvExpiredTips,
            @NonNull TextView tvExpiredTitleEn,
            @NonNull TextView tvPayment,
            @NonNull TextView tvRightsNotice,
            @NonNull View viewPlaceholder,
            @NonNull View viewTopPadding
    ) {
        this.rootView = rootView;
        this.clTopLayout = clTopLayout;
        this.ivCloseDialog = ivCloseDialog;
        this.ivTopCh = ivTopCh;
        this.ivTopEn = ivTopEn;
        this.llExpiredTitleCh = llExpiredTitleCh;
        this.llIconContentCh = llIconContentCh;
        this.llIconContentEn = llIconContentEn;
        this.llRemainingTimesLayout = llRemainingTimesLayout;
        this.tvExpiredRemindTips = tvExpiredRemindTips;
        this.tvExpiredSoonTitleEn = tvExpiredSoonTitleEn;
        this.tvExpiredTips = tvExpiredTips;
        this.tvExpiredTitleEn = tvExpiredTitleEn;
        this.tvPayment = tvPayment;
        this.tvRightsNotice = tvRightsNotice;
        this.viewPlaceholder = viewPlaceholder;
        this.viewTopPadding = viewTopPadding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root that bind received; after the one-argument inflate it has no
        // parent, so attaching it is left to the caller.
        return rootView;
    }

    @NonNull
    public static DialogCloudServicePromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCloudServicePromotionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false, so inflate returns the layout root rather than parent,
        // which is what bind needs; a non-null parent still supplies layout parameters for the
        // root.
        View root = inflater.inflate(R.layout.dialog_cloud_service_promotion, parent, false);
        // Attaching is done here only on request, and attachToParent true with a null parent
        // throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCloudServicePromotionBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup just failed, which getResourceName reads below.
        int id;
        // Each step sets id first, then searches rootView's descendants and breaks out on null, so
        // the checks run in this fixed order and only the first absent view is reported. For
        // example, if both iv_top_ch and tv_payment are absent, the message names iv_top_ch.
        missingId:
        {
            id = R.id.cl_top_layout;
            ConstraintLayout clTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (clTopLayout == null) {
                break missingId;
            }

            id = R.id.iv_close_dialog;
            // findChildViewById is generic, so its result is cast to ImageView on assignment; a
            // view with this ID of another class throws ClassCastException instead of reaching the
            // break.
            ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            id = R.id.iv_top_ch;
            ImageView ivTopCh = ViewBindings.findChildViewById(rootView, id);
            if (ivTopCh == null) {
                break missingId;
            }

            id = R.id.iv_top_en;
            ImageView ivTopEn = ViewBindings.findChildViewById(rootView, id);
            if (ivTopEn == null) {
                break missingId;
            }

            id = R.id.ll_expired_title_ch;
            LinearLayout llExpiredTitleCh = ViewBindings.findChildViewById(rootView, id);
            if (llExpiredTitleCh == null) {
                break missingId;
            }

            id = R.id.ll_icon_content_ch;
            LinearLayout llIconContentCh = ViewBindings.findChildViewById(rootView, id);
            if (llIconContentCh == null) {
                break missingId;
            }

            id = R.id.ll_icon_content_en;
            LinearLayout llIconContentEn = ViewBindings.findChildViewById(rootView, id);
            if (llIconContentEn == null) {
                break missingId;
            }

            id = R.id.ll_remaining_times_layout;
            LinearLayout llRemainingTimesLayout = ViewBindings.findChildViewById(rootView, id);
            if (llRemainingTimesLayout == null) {
                break missingId;
            }

            id = R.id.tv_expired_remind_tips;
            TextView tvExpiredRemindTips = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredRemindTips == null) {
                break missingId;
            }

            id = R.id.tv_expired_soon_title_en;
            TextView tvExpiredSoonTitleEn = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredSoonTitleEn == null) {
                break missingId;
            }

            id = R.id.tv_expired_tips;
            TextView tvExpiredTips = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredTips == null) {
                break missingId;
            }

            id = R.id.tv_expired_title_en;
            TextView tvExpiredTitleEn = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredTitleEn == null) {
                break missingId;
            }

            id = R.id.tv_payment;
            TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
            if (tvPayment == null) {
                break missingId;
            }

            id = R.id.tv_rights_notice;
            TextView tvRightsNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvRightsNotice == null) {
                break missingId;
            }

            id = R.id.view_placeholder;
            View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (viewPlaceholder == null) {
                break missingId;
            }

            id = R.id.view_top_padding;
            View viewTopPadding = ViewBindings.findChildViewById(rootView, id);
            if (viewTopPadding == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded, and rootView is cast to
            // LinearLayout only at this point.
            return new DialogCloudServicePromotionBinding((LinearLayout) rootView, clTopLayout, ivCloseDialog,
                    ivTopCh, ivTopEn, llExpiredTitleCh, llIconContentCh, llIconContentEn, llRemainingTimesLayout,
                    tvExpiredRemindTips, tvExpiredSoonTitleEn, tvExpiredTips, tvExpiredTitleEn, tvPayment,
                    tvRightsNotice, viewPlaceholder, viewTopPadding);
        }
        // Converts the saved numeric ID into its full name of the form package:id/entry, so a
        // missing view_top_padding gives a message ending in id/view_top_padding.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers of bind and of both inflate overloads therefore receive either a complete
        // binding or this exception, never a partly filled object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
