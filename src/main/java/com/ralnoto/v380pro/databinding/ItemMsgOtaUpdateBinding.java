/*
 * Binds the item_msg_ota_update layout, a ConstraintLayout root with seven required child views.
 * inflate builds the view tree and hands its root to bind. bind searches each ID in a fixed order
 * and throws a NullPointerException naming the first one it cannot find. It constructs the binding
 * only when all seven are present, so a returned binding holds no null fields.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemMsgOtaUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private; bind is the only caller. Five parameters are TextViews, so the argument order in that
   * call must match this list or the views get bound to the wrong fields.
   */
  private ItemMsgOtaUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rv,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvIgnore,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvIgnore = tvIgnore;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgOtaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params because attachToRoot is false. The view is attached by
    // the addView below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_msg_ota_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgOtaUpdateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break, it names the missing view. Example: if
    // tv_ignore is absent, the first three lookups succeed, id holds R.id.tv_ignore, and tv_time,
    // tv_title and tv_version are never searched.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root cast throws ClassCastException if bind was given a
      // root that is not a ConstraintLayout.
      return new ItemMsgOtaUpdateBinding((ConstraintLayout) rootView, rv, tvCancel, tvConfirm,
          tvIgnore, tvTime, tvTitle, tvVersion);
    }
    // Reached only after a break. The resource name of the failed ID is put into an unchecked
    // exception, which propagates out through inflate as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
