/*
 * Binds the views of layout R.layout.dialog_searching_local_device to typed final fields. inflate
 * creates the layout and calls bind on its root; bind looks up four children in a fixed order and
 * constructs the object only when all exist. A missing child stops bind with a
 * NullPointerException naming its id, so callers never receive a partly filled binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSearchingLocalDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivSearching;

  @NonNull
  public final TextView tvSearchingContent;

  @NonNull
  public final TextView tvSearchingTitle;

  private DialogSearchingLocalDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancel, @NonNull ImageView ivSearching,
      @NonNull TextView tvSearchingContent, @NonNull TextView tvSearchingTitle) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivSearching = ivSearching;
    this.tvSearchingContent = tvSearchingContent;
    this.tvSearchingTitle = tvSearchingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchingLocalDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchingLocalDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind expects, while parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_searching_local_device, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true cannot be attached here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchingLocalDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_searching;
      ImageView ivSearching = ViewBindings.findChildViewById(rootView, id);
      if (ivSearching == null) {
        break missingId;
      }

      id = R.id.tv_searching_content;
      TextView tvSearchingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingContent == null) {
        break missingId;
      }

      id = R.id.tv_searching_title;
      TextView tvSearchingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingTitle == null) {
        break missingId;
      }

      return new DialogSearchingLocalDeviceBinding((ConstraintLayout) rootView, ivCancel, ivSearching,
          tvSearchingContent, tvSearchingTitle);
    }
    // Builds the message from the id of the failed lookup, e.g. if iv_cancel is present but
    // iv_searching is not, it names iv_searching and the two text views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
