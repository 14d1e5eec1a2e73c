/*
 * Turns the dialog_image_ad layout into a typed object whose root is a LinearLayout, with fields
 * for its two ImageViews so callers never look them up again. Both inflate overloads build the
 * view tree and pass it to bind. Code that already has the inflated tree can call bind directly.
 * bind confirms every required child exists before any object is built, so a returned binding
 * never holds a null view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogImageAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdContent;

  @NonNull
  public final ImageView ivClose;

  private DialogImageAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdContent,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivAdContent = ivAdContent;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can take layout params from it, but the inflater never
    // attaches; attaching is done by hand below, so attachToParent true with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_image_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageAdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.iv_ad_content;
      ImageView ivAdContent = ViewBindings.findChildViewById(rootView, id);
      if (ivAdContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      return new DialogImageAdBinding((LinearLayout) rootView, ivAdContent, ivClose);
    }
    // For example, if iv_ad_content is found but iv_close is not, id still holds R.id.iv_close
    // here and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
