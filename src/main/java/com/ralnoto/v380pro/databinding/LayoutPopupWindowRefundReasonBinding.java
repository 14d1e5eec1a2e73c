/*
 * Binds the LinearLayout root of the layout_popup_window_refund_reason resource to three TextViews
 * and two plain Views. bind looks them up in a fixed order and builds the object only when all
 * five exist. Otherwise it throws, naming the first missing id. Both inflate overloads go through
 * bind, so the same checks apply however an instance is made. The viewLine fields are typed as
 * View, so any view class with those ids passes.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutPopupWindowRefundReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRefundReasonBuyWrong;

  @NonNull
  public final TextView tvRefundReasonNotAvailable;

  @NonNull
  public final TextView tvRefundReasonOther;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private; bind is the only caller, passing the found views in lookup order.
   */
  private LayoutPopupWindowRefundReasonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRefundReasonBuyWrong, @NonNull TextView tvRefundReasonNotAvailable,
      @NonNull TextView tvRefundReasonOther, @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.tvRefundReasonBuyWrong = tvRefundReasonBuyWrong;
    this.tvRefundReasonNotAvailable = tvRefundReasonNotAvailable;
    this.tvRefundReasonOther = tvRefundReasonOther;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root gets no parent layout params and is left detached for the
   * caller to add.
   */
  @NonNull
  public static LayoutPopupWindowRefundReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWindowRefundReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is the LinearLayout bind expects rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_popup_window_refund_reason, parent, false);
    // attachToParent true requires a non-null parent; a null one throws NullPointerException on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; that cast happens in the final constructor call, so missing
   * children are reported first.
   */
  @NonNull
  public static LayoutPopupWindowRefundReasonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // The three TextViews are looked up before the two line views; if tv_refund_reason_other and
      // view_line_1 are both absent, tv_refund_reason_other is reported.
      id = R.id.tv_refund_reason_buy_wrong;
      TextView tvRefundReasonBuyWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundReasonBuyWrong == null) {
        break missingId;
      }

      id = R.id.tv_refund_reason_not_available;
      TextView tvRefundReasonNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundReasonNotAvailable == null) {
        break missingId;
      }

      id = R.id.tv_refund_reason_other;
      TextView tvRefundReasonOther = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundReasonOther == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      return new LayoutPopupWindowRefundReasonBinding((LinearLayout) rootView,
          tvRefundReasonBuyWrong, tvRefundReasonNotAvailable, tvRefundReasonOther, viewLine1,
          viewLine2);
    }
    // The id is turned back into its resource name, so a missing view_line_2 yields a message
    // ending in id/view_line_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
