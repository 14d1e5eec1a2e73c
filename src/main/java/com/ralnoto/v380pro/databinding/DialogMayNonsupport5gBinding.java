/*
 * Wraps the dialog_may_nonsupport_5g layout, a LinearLayout root with four required text views, in
 * a holder of final fields. Inflation always goes through bind, which checks the four children in
 * the order tv_confirm_support, tv_select_other_wifi, tv_tip, tv_title and stops at the first one
 * not found.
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

public final class DialogMayNonsupport5gBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirmSupport;

  @NonNull
  public final TextView tvSelectOtherWifi;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private DialogMayNonsupport5gBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConfirmSupport, @NonNull TextView tvSelectOtherWifi,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvConfirmSupport = tvConfirmSupport;
    this.tvSelectOtherWifi = tvSelectOtherWifi;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMayNonsupport5gBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no LayoutParams for the root, so the root's layout_width
    // and layout_height attributes take effect only once the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMayNonsupport5gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back; the parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_may_nonsupport_5g, parent, false);
    // Attaching here, before bind runs, means the root is already in the parent's hierarchy even
    // if bind then throws for a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMayNonsupport5gBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id set to the ID just tried; the return is
    // reached only when all four lookups succeed.
    missingId: {
      id = R.id.tv_confirm_support;
      TextView tvConfirmSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmSupport == null) {
        break missingId;
      }

      id = R.id.tv_select_other_wifi;
      TextView tvSelectOtherWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOtherWifi == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown after all children were found.
      return new DialogMayNonsupport5gBinding((LinearLayout) rootView, tvConfirmSupport,
          tvSelectOtherWifi, tvTip, tvTitle);
    }
    // Reached only via a break, so id is always the first missing child's ID, and the message
    // shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
