/*
 * Binds the views of the dialog_loading_white layout to typed fields. The inflate methods build
 * the view tree, bind looks up each required child by id, and the private constructor stores what
 * bind found. Both inflate overloads end in bind, so a binding exists only once every required
 * child has been found. getRoot returns the same root that bind received.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogLoadingWhiteBinding implements ViewBinding {
  /**
   * Root as passed to bind; llParentLayout is filled with this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHorizontal;

  @NonNull
  public final LinearLayout llParentLayout;

  @NonNull
  public final LinearLayout llVertical;

  @NonNull
  public final ProgressBar pbHorizontal;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView txtLoadingDialog;

  /**
   * Only bind calls this, so each argument has already been checked as non-null.
   */
  private DialogLoadingWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHorizontal, @NonNull LinearLayout llParentLayout,
      @NonNull LinearLayout llVertical, @NonNull ProgressBar pbHorizontal,
      @NonNull TextView tvContent, @NonNull TextView txtLoadingDialog) {
    this.rootView = rootView;
    this.llHorizontal = llHorizontal;
    this.llParentLayout = llParentLayout;
    this.llVertical = llVertical;
    this.pbHorizontal = pbHorizontal;
    this.tvContent = tvContent;
    this.txtLoadingDialog = txtLoadingDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: it passes a null parent and false, so the result is not added to
   * any parent.
   */
  @NonNull
  public static DialogLoadingWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root view; with true, inflate would
    // return parent instead, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.dialog_loading_white, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException, because
    // parent is only dereferenced in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingWhiteBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and its id is reported.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that was not
    // found; e.g. if ll_horizontal exists but ll_vertical does not, id is R.id.ll_vertical when
    // control leaves the block.
    missingId: {
      id = R.id.ll_horizontal;
      LinearLayout llHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontal == null) {
        break missingId;
      }

      // Nothing is looked up here: the root itself is cast, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      LinearLayout llParentLayout = (LinearLayout) rootView;

      id = R.id.ll_vertical;
      LinearLayout llVertical = ViewBindings.findChildViewById(rootView, id);
      if (llVertical == null) {
        break missingId;
      }

      id = R.id.pb_horizontal;
      ProgressBar pbHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (pbHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.txt_loading_dialog;
      TextView txtLoadingDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingDialog == null) {
        break missingId;
      }

      return new DialogLoadingWhiteBinding((LinearLayout) rootView, llHorizontal,
          llParentLayout, llVertical, pbHorizontal, tvContent, txtLoadingDialog);
    }
    // getResourceName expands the numeric id into its full resource name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
