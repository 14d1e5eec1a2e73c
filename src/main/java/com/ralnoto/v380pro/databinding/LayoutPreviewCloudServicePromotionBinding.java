/*
 * Gives typed access to the views of the layout_preview_cloud_service_promotion layout, so callers
 * can reach them without looking up ids themselves. Callers get an instance from one of the two
 * inflate methods, which inflate the layout and pass its root to bind, or they call bind directly
 * on a view tree they already have. bind needs the root to be a NestedScrollView and twenty-two
 * child ids to be present. It looks them up in a fixed order and throws on the first one that is
 * absent. The private constructor only stores what bind found, so each looked-up field of a
 * returned binding is non-null and final.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

import org.libpag.PAGImageView;

public final class LayoutPreviewCloudServicePromotionBinding implements ViewBinding {
   /**
    * Top view of the inflated tree and the value getRoot returns. It is the same object stored in
    * nsvCloudServicePromotion, because the layout's root is the scroll view itself and not a child
    * found by id.
    */
   @NonNull
   private final NestedScrollView rootView;

   @NonNull
   public final ConstraintLayout clCloudServicePromotion;

   @NonNull
   public final ConstraintLayout clCloudServicePromotionContent;

   @NonNull
   public final ConstraintLayout clCloudServicePromotionDistanceDiscountEnds;

   @NonNull
   public final ImageButton ibtCloudServicePromotionClose;

   @NonNull
   public final ImageView ivCloudServicePromotion;

   @NonNull
   public final ImageView ivCloudServicePromotionContentIcon;

   /**
    * Same instance as rootView. bind fills it by casting the root, not by an id lookup, so there
    * is no separate child scroll view to find.
    */
   @NonNull
   public final NestedScrollView nsvCloudServicePromotion;

   /**
    * Typed as the libpag library's PAGImageView. bind finds it by id like the other views, so a
    * layout whose view under that id is of another type fails at the lookup instead of returning a
    * binding.
    */
   @NonNull
   public final PAGImageView pivClick;

   @NonNull
   public final TextView tvCloudServicePromotionContentDesc;

   @NonNull
   public final TextView tvCloudServicePromotionContentTitle;

   /**
    * The day, hour, minute and second parts, and each unit or separator between them, are separate
    * views with their own ids. Removing any one of them from the layout makes bind throw.
    */
   @NonNull
   public final TextView tvCloudServicePromotionDistanceDiscountEndsDay;

   @NonNull
   public final TextView tvCloudServicePromotionDistanceDiscountEndsDayUnit;

   @NonNull
   public final TextView tvCloudServicePromotionDistanceDiscountEndsHour;

   @NonNull
   public final TextView tvCloudServicePromotionDistanceDiscountEndsHourSeparator;

   @NonNull
   public final TextView tvCloudServicePromotionDistanceDiscountEndsMin;

   @NonNull
   public final TextView tvCloudServicePromotionDistanceDiscountEndsMinSeparator;

   @NonNull
   public final TextView tvCloudServicePromotionDistanceDiscountEndsSec;

   @NonNull
   public final TextView tvCloudServicePromotionDistanceDiscountEndsTitle;

   @NonNull
   public final TextView tvCloudServicePromotionExclusiveForInvitedUsers;

   @NonNull
   public final TextView tvCloudServicePromotionLimitedTimeOffer;

   @NonNull
   public final TextView tvCloudServicePromotionTitle;

   @NonNull
   public final TextView tvCloudServicePromotionTurnOnDoubleTime;

   @NonNull
   public final TextView tvCloudServicePromotionTurnOnNow;

   /**
    * Private, so instances come only from bind, which has already checked each view for null. The
    * constructor stores the references with no checks of its own and does not configure any view.
    */
   private LayoutPreviewCloudServicePromotionBinding(
      @NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clCloudServicePromotion,
      @NonNull ConstraintLayout clCloudServicePromotionContent,
      @NonNull ConstraintLayout clCloudServicePromotionDistanceDiscountEnds,
      @NonNull ImageButton ibtCloudServicePromotionClose,
      @NonNull ImageView ivCloudServicePromotion,
      @NonNull ImageView ivCloudServicePromotionContentIcon,
      @NonNull NestedScrollView nsvCloudServicePromotion,
      @NonNull PAGImageView pivClick,
      @NonNull TextView tvCloudServicePromotionContentDesc,
      @NonNull TextView tvCloudServicePromotionContentTitle,
      @NonNull TextView tvCloudServicePromotionDistanceDiscountEndsDay,
      @NonNull TextView tvCloudServicePromotionDistanceDiscountEndsDayUnit,
      @NonNull TextView tvCloudServicePromotionDistanceDiscountEndsHour,
      @NonNull TextView tvCloudServicePromotionDistanceDiscountEndsHourSeparator,
      @NonNull TextView tvCloudServicePromotionDistanceDiscountEndsMin,
      @NonNull TextView tvCloudServicePromotionDistanceDiscountEndsMinSeparator,
      @NonNull TextView tvCloudServicePromotionDistanceDiscountEndsSec,
      @NonNull TextView tvCloudServicePromotionDistanceDiscountEndsTitle,
      @NonNull TextView tvCloudServicePromotionExclusiveForInvitedUsers,
      @NonNull TextView tvCloudServicePromotionLimitedTimeOffer,
      @NonNull TextView tvCloudServicePromotionTitle,
      @NonNull TextView tvCloudServicePromotionTurnOnDoubleTime,
      @NonNull TextView tvCloudServicePromotionTurnOnNow) {
      this.rootView = rootView;
      this.clCloudServicePromotion = clCloudServicePromotion;
      this.clCloudServicePromotionContent = clCloudServicePromotionContent;
      this.clCloudServicePromotionDistanceDiscountEnds = clCloudServicePromotionDistanceDiscountEnds;
      this.ibtCloudServicePromotionClose = ibtCloudServicePromotionClose;
      this.ivCloudServicePromotion = ivCloudServicePromotion;
      this.ivCloudServicePromotionContentIcon = ivCloudServicePromotionContentIcon;
      this.nsvCloudServicePromotion = nsvCloudServicePromotion;
      this.pivClick = pivClick;
      this.tvCloudServicePromotionContentDesc = tvCloudServicePromotionContentDesc;
      this.tvCloudServicePromotionContentTitle = tvCloudServicePromotionContentTitle;
      this.tvCloudServicePromotionDistanceDiscountEndsDay = tvCloudServicePromotionDistanceDiscountEndsDay;
      this.tvCloudServicePromotionDistanceDiscountEndsDayUnit = tvCloudServicePromotionDistanceDiscountEndsDayUnit;
      this.tvCloudServicePromotionDistanceDiscountEndsHour = tvCloudServicePromotionDistanceDiscountEndsHour;
      this.tvCloudServicePromotionDistanceDiscountEndsHourSeparator = tvCloudServicePromotionDistanceDiscountEndsHourSeparator;
      this.tvCloudServicePromotionDistanceDiscountEndsMin = tvCloudServicePromotionDistanceDiscountEndsMin;
      this.tvCloudServicePromotionDistanceDiscountEndsMinSeparator = tvCloudServicePromotionDistanceDiscountEndsMinSeparator;
      this.tvCloudServicePromotionDistanceDiscountEndsSec = tvCloudServicePromotionDistanceDiscountEndsSec;
      this.tvCloudServicePromotionDistanceDiscountEndsTitle = tvCloudServicePromotionDistanceDiscountEndsTitle;
      this.tvCloudServicePromotionExclusiveForInvitedUsers = tvCloudServicePromotionExclusiveForInvitedUsers;
      this.tvCloudServicePromotionLimitedTimeOffer = tvCloudServicePromotionLimitedTimeOffer;
      this.tvCloudServicePromotionTitle = tvCloudServicePromotionTitle;
      this.tvCloudServicePromotionTurnOnDoubleTime = tvCloudServicePromotionTurnOnDoubleTime;
      this.tvCloudServicePromotionTurnOnNow = tvCloudServicePromotionTurnOnNow;
   }

   /**
    * Narrowing the return type from View to NestedScrollView lets callers use scroll methods on
    * the root without a cast.
    */
   @NonNull
   @Override
   public NestedScrollView getRoot() {
      return rootView;
   }

   @NonNull
   public static LayoutPreviewCloudServicePromotionBinding inflate(
      @NonNull LayoutInflater inflater
   ) {
      // With no parent, the root gets no layout params from a parent and is not attached. The
      // caller must add getRoot() to a container before anything is shown.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutPreviewCloudServicePromotionBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
   ) {
      // Passing parent while attachToRoot is false lets the inflater build layout params for the
      // root that match the parent's type, and leaves attaching to the explicit addView below.
      // With a null parent, no such params are set.
      View root = inflater.inflate(R.layout.layout_preview_cloud_service_promotion, parent, false);
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      if (attachToParent) {
         parent.addView(root);
      }
      // bind runs after the root is attached, so if a view is missing, the exception is thrown
      // with the root already added to parent.
      return bind(root);
   }

   /**
    * Returns a binding only if every required child is found. If one is missing, control leaves
    * the labeled block with id still holding that child's id. The view passed in must be the
    * layout's root: it is cast to NestedScrollView, so a root of any other type throws
    * ClassCastException and not the missing-view error.
    */
   @NonNull
   public static LayoutPreviewCloudServicePromotionBinding bind(@NonNull View rootView) {
      // Each lookup records its id first, so a missing view can be reported by name.
      int id;
      // A break out of this labeled block skips the return and lands on the throw at the end, so a
      // single error path serves all twenty-two lookups.
      missingId: {
        id = R.id.cl_cloud_service_promotion;
        // findChildViewById searches the root's children and their descendants, not the root
        // itself. Its result type is inferred from the declared variable, so a view of the wrong
        // class under this id fails with ClassCastException on assignment.
        ConstraintLayout clCloudServicePromotion = ViewBindings.findChildViewById(rootView, id);
        if (clCloudServicePromotion == null) {
          break missingId;
        }

        id = R.id.cl_cloud_service_promotion_content;
        ConstraintLayout clCloudServicePromotionContent = ViewBindings.findChildViewById(rootView, id);
        if (clCloudServicePromotionContent == null) {
          break missingId;
        }

        id = R.id.cl_cloud_service_promotion_distance_discount_ends;
        ConstraintLayout clCloudServicePromotionDistanceDiscountEnds = ViewBindings.findChildViewById(rootView, id);
        if (clCloudServicePromotionDistanceDiscountEnds == null) {
          break missingId;
        }

        id = R.id.ibt_cloud_service_promotion_close;
        ImageButton ibtCloudServicePromotionClose = ViewBindings.findChildViewById(rootView, id);
        if (ibtCloudServicePromotionClose == null) {
          break missingId;
        }

        id = R.id.iv_cloud_service_promotion;
        ImageView ivCloudServicePromotion = ViewBindings.findChildViewById(rootView, id);
        if (ivCloudServicePromotion == null) {
          break missingId;
        }

        id = R.id.iv_cloud_service_promotion_content_icon;
        ImageView ivCloudServicePromotionContentIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivCloudServicePromotionContentIcon == null) {
          break missingId;
        }

        // Not a lookup: the root itself is the scroll view. id is not updated here, and this step
        // cannot break to the missing-view error.
        NestedScrollView nsvCloudServicePromotion = (NestedScrollView) rootView;

        id = R.id.piv_click;
        PAGImageView pivClick = ViewBindings.findChildViewById(rootView, id);
        if (pivClick == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_content_desc;
        TextView tvCloudServicePromotionContentDesc = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionContentDesc == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_content_title;
        TextView tvCloudServicePromotionContentTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionContentTitle == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_distance_discount_ends_day;
        TextView tvCloudServicePromotionDistanceDiscountEndsDay = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionDistanceDiscountEndsDay == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_distance_discount_ends_day_unit;
        TextView tvCloudServicePromotionDistanceDiscountEndsDayUnit = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionDistanceDiscountEndsDayUnit == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_distance_discount_ends_hour;
        TextView tvCloudServicePromotionDistanceDiscountEndsHour = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionDistanceDiscountEndsHour == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_distance_discount_ends_hour_separator;
        TextView tvCloudServicePromotionDistanceDiscountEndsHourSeparator = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionDistanceDiscountEndsHourSeparator == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_distance_discount_ends_min;
        TextView tvCloudServicePromotionDistanceDiscountEndsMin = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionDistanceDiscountEndsMin == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_distance_discount_ends_min_separator;
        TextView tvCloudServicePromotionDistanceDiscountEndsMinSeparator = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionDistanceDiscountEndsMinSeparator == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_distance_discount_ends_sec;
        TextView tvCloudServicePromotionDistanceDiscountEndsSec = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionDistanceDiscountEndsSec == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_distance_discount_ends_title;
        TextView tvCloudServicePromotionDistanceDiscountEndsTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionDistanceDiscountEndsTitle == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_exclusive_for_invited_users;
        TextView tvCloudServicePromotionExclusiveForInvitedUsers = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionExclusiveForInvitedUsers == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_limited_time_offer;
        TextView tvCloudServicePromotionLimitedTimeOffer = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionLimitedTimeOffer == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_title;
        TextView tvCloudServicePromotionTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionTitle == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_turn_on_double_time;
        TextView tvCloudServicePromotionTurnOnDoubleTime = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionTurnOnDoubleTime == null) {
          break missingId;
        }

        id = R.id.tv_cloud_service_promotion_turn_on_now;
        TextView tvCloudServicePromotionTurnOnNow = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudServicePromotionTurnOnNow == null) {
          break missingId;
        }

        // The root is cast again for the rootView argument. Together with
        // nsvCloudServicePromotion, both fields hold the same view.
        return new LayoutPreviewCloudServicePromotionBinding((NestedScrollView) rootView,
            clCloudServicePromotion, clCloudServicePromotionContent,
            clCloudServicePromotionDistanceDiscountEnds, ibtCloudServicePromotionClose,
            ivCloudServicePromotion, ivCloudServicePromotionContentIcon, nsvCloudServicePromotion,
            pivClick, tvCloudServicePromotionContentDesc, tvCloudServicePromotionContentTitle,
            tvCloudServicePromotionDistanceDiscountEndsDay,
            tvCloudServicePromotionDistanceDiscountEndsDayUnit,
            tvCloudServicePromotionDistanceDiscountEndsHour,
            tvCloudServicePromotionDistanceDiscountEndsHourSeparator,
            tvCloudServicePromotionDistanceDiscountEndsMin,
            tvCloudServicePromotionDistanceDiscountEndsMinSeparator,
            tvCloudServicePromotionDistanceDiscountEndsSec, tvCloudServicePromotionDistanceDiscountEndsTitle, tvCloudServicePromotionExclusiveForInvitedUsers, tvCloudServicePromotionLimitedTimeOffer, tvCloudServicePromotionTitle, tvCloudServicePromotionTurnOnDoubleTime, tvCloudServicePromotionTurnOnNow);
      }
      // id still holds the value assigned just before the failed lookup. For example, if
      // tv_cloud_service_promotion_title is absent, every earlier lookup succeeded, and the
      // message names that id. getResourceName turns the integer into its package:type/entry name.
      String missingId = rootView.getResources().getResourceName(id);
      // Nothing is returned on this path, so callers never receive a partly filled binding.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
