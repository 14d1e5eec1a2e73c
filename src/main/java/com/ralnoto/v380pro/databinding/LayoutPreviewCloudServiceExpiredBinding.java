/*
 * Gives typed access to the views of the expired cloud-service preview layout: a close button,
 * thumbnail images, a privilege image row and several titles inside a scrolling root. Callers get
 * an instance from inflate, which creates the view tree and forwards it to bind, or they call bind
 * on a tree they already have. bind looks up eleven children by resource id in a fixed order and
 * uses the root itself as the twelfth public view. The constructor runs only after all eleven are
 * found, so every public field is non-null, and all fields are final after construction.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class LayoutPreviewCloudServiceExpiredBinding implements ViewBinding {

    /**
     * Backs getRoot and refers to the same NestedScrollView as nsvCloudServiceExpired.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout clCloudServiceExpired;
    @NonNull
    public final ConstraintLayout clCloudServiceExpiredGiveDoubleDuration;
    @NonNull
    public final ImageButton ibtCloudServiceExpiredClose;
    /**
     * The thumbnail and its mask use the custom CustomRoundAngleImageView type; bind's generic
     * lookup is cast to that type on assignment, so a view with this id of another type fails with
     * ClassCastException rather than the missing-view message.
     */
    @NonNull
    public final CustomRoundAngleImageView ivCloudServiceExpiredThumbnail;
    @NonNull
    public final ImageView ivCloudServiceExpiredThumbnailIcon;
    @NonNull
    public final CustomRoundAngleImageView ivCloudServiceExpiredThumbnailMask;
    @NonNull
    public final LinearLayout llCloudServiceExpiredPrivilegeImage;
    @NonNull
    public final NestedScrollView nsvCloudServiceExpired;
    @NonNull
    public final TextView tvCloudServiceExpiredImmediatelyRenewal;
    @NonNull
    public final TextView tvCloudServiceExpiredPrivilegeTitle;
    @NonNull
    public final TextView tvCloudServiceExpiredRenewalTitle;
    @NonNull
    public final TextView tvCloudServiceExpiredTitle;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor just stores the references.
     */
    private LayoutPreviewCloudServiceExpiredBinding(@NonNull NestedScrollView rootView,
                                                    @NonNull ConstraintLayout clCloudServiceExpired,
                                                    @NonNull ConstraintLayout clCloudServiceExpiredGiveDoubleDuration,
                                                    @NonNull ImageButton ibtCloudServiceExpiredClose,
                                                    @NonNull CustomRoundAngleImageView ivCloudServiceExpiredThumbnail,
                                                    @NonNull ImageView ivCloudServiceExpiredThumbnailIcon,
                                                    @NonNull CustomRoundAngleImageView ivCloudServiceExpiredThumbnailMask,
                                                    @NonNull LinearLayout llCloudServiceExpiredPrivilegeImage,
                                                    @NonNull NestedScrollView nsvCloudServiceExpired,
                                                    @NonNull TextView tvCloudServiceExpiredImmediatelyRenewal,
                                                    @NonNull TextView tvCloudServiceExpiredPrivilegeTitle,
                                                    @NonNull TextView tvCloudServiceExpiredRenewalTitle,
                                                    @NonNull TextView tvCloudServiceExpiredTitle) {
        this.rootView = rootView;
        this.clCloudServiceExpired = clCloudServiceExpired;
        this.clCloudServiceExpiredGiveDoubleDuration = clCloudServiceExpiredGiveDoubleDuration;
        this.ibtCloudServiceExpiredClose = ibtCloudServiceExpiredClose;
        this.ivCloudServiceExpiredThumbnail = ivCloudServiceExpiredThumbnail;
        this.ivCloudServiceExpiredThumbnailIcon = ivCloudServiceExpiredThumbnailIcon;
        this.ivCloudServiceExpiredThumbnailMask = ivCloudServiceExpiredThumbnailMask;
        this.llCloudServiceExpiredPrivilegeImage = llCloudServiceExpiredPrivilegeImage;
        this.nsvCloudServiceExpired = nsvCloudServiceExpired;
        this.tvCloudServiceExpiredImmediatelyRenewal = tvCloudServiceExpiredImmediatelyRenewal;
        this.tvCloudServiceExpiredPrivilegeTitle = tvCloudServiceExpiredPrivilegeTitle;
        this.tvCloudServiceExpiredRenewalTitle = tvCloudServiceExpiredRenewalTitle;
        this.tvCloudServiceExpiredTitle = tvCloudServiceExpiredTitle;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPreviewCloudServiceExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToParent false, so the returned root is
        // not shown until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPreviewCloudServiceExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root; when
        // attachToParent is true the root is added to parent afterwards, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.layout_preview_cloud_service_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child makes bind throw here, so a layout mismatch shows up at inflation
        // rather than on first use of a field.
        return bind(root);
    }

    @NonNull
    public static LayoutPreviewCloudServiceExpiredBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing id is reported below.
        int id;
        // A break leaves this labeled block, skipping the return and reaching the throw below,
        // with id still holding the id whose lookup failed. For example, if only the close button
        // is missing, the first two lookups pass, id is set to the close button's id, and that
        // name appears in the message.
        missingId: {
            id = R.id.cl_cloud_service_expired;
            ConstraintLayout clCloudServiceExpired = ViewBindings.findChildViewById(rootView, id);
            if (clCloudServiceExpired == null) {
                break missingId;
            }

            id = R.id.cl_cloud_service_expired_give_double_duration;
            ConstraintLayout clCloudServiceExpiredGiveDoubleDuration = ViewBindings.findChildViewById(rootView,
                    id);
            if (clCloudServiceExpiredGiveDoubleDuration == null) {
                break missingId;
            }

            id = R.id.ibt_cloud_service_expired_close;
            ImageButton ibtCloudServiceExpiredClose = ViewBindings.findChildViewById(rootView, id);
            if (ibtCloudServiceExpiredClose == null) {
                break missingId;
            }

            id = R.id.iv_cloud_service_expired_thumbnail;
            CustomRoundAngleImageView ivCloudServiceExpiredThumbnail = ViewBindings.findChildViewById(rootView,
                    id);
            if (ivCloudServiceExpiredThumbnail == null) {
                break missingId;
            }

            id = R.id.iv_cloud_service_expired_thumbnail_icon;
            ImageView ivCloudServiceExpiredThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudServiceExpiredThumbnailIcon == null) {
                break missingId;
            }

            id = R.id.iv_cloud_service_expired_thumbnail_mask;
            CustomRoundAngleImageView ivCloudServiceExpiredThumbnailMask = ViewBindings.findChildViewById(rootView,
                    id);
            if (ivCloudServiceExpiredThumbnailMask == null) {
                break missingId;
            }

            id = R.id.ll_cloud_service_expired_privilege_image;
            LinearLayout llCloudServiceExpiredPrivilegeImage = ViewBindings.findChildViewById(rootView, id);
            if (llCloudServiceExpiredPrivilegeImage == null) {
                break missingId;
            }

            // No lookup for this field: it is the root cast to NestedScrollView and is the same
            // object later passed as rootView. A root of another type throws ClassCastException
            // here, after the first seven children were found.
            NestedScrollView nsvCloudServiceExpired = (NestedScrollView) rootView;

            id = R.id.tv_cloud_service_expired_immediately_renewal;
            TextView tvCloudServiceExpiredImmediatelyRenewal = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceExpiredImmediatelyRenewal == null) {
                break missingId;
            }

            id = R.id.tv_cloud_service_expired_privilege_title;
            TextView tvCloudServiceExpiredPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceExpiredPrivilegeTitle == null) {
                break missingId;
            }

            id = R.id.tv_cloud_service_expired_renewal_title;
            TextView tvCloudServiceExpiredRenewalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceExpiredRenewalTitle == null) {
                break missingId;
            }

            id = R.id.tv_cloud_service_expired_title;
            TextView tvCloudServiceExpiredTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceExpiredTitle == null) {
                break missingId;
            }

            // Built only after all eleven lookups succeed; the root is cast a second time for the
            // private root field.
            return new LayoutPreviewCloudServiceExpiredBinding((NestedScrollView) rootView,
                    clCloudServiceExpired, clCloudServiceExpiredGiveDoubleDuration,
                    ibtCloudServiceExpiredClose, ivCloudServiceExpiredThumbnail,
                    ivCloudServiceExpiredThumbnailIcon, ivCloudServiceExpiredThumbnailMask,
                    llCloudServiceExpiredPrivilegeImage, nsvCloudServiceExpired,
                    tvCloudServiceExpiredImmediatelyRenewal, tvCloudServiceExpiredPrivilegeTitle,
                    tvCloudServiceExpiredRenewalTitle, tvCloudServiceExpiredTitle);
        }
        // The name comes in package:type/entry form, e.g. "Missing required view with ID:
        // com.ralnoto.v380pro:id/tv_cloud_service_expired_title".
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown as a NullPointerException, so a caller that wants to recover from
        // a mismatched layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
