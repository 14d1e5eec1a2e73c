/*
 * Binds the layout_starlight_setting layout, whose ConstraintLayout root holds a CheckBox, an
 * ImageView and two TextViews, to final typed fields. The inflate overloads inflate the layout and
 * hand its root to bind, which resolves the children by id in field order and stops at the first
 * missing one with a NullPointerException naming it. The root is stored twice, as the private
 * rootView and as the public clStarlightControl, so that field can never be missing. Once built,
 * the binding's fields do not change.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutStarlightSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbStarlight;

  @NonNull
  public final ConstraintLayout clStarlightControl;

  @NonNull
  public final ImageView ivStarlightTip;

  @NonNull
  public final TextView tvStarlightContent;

  @NonNull
  public final TextView tvStarlightTitle;

  private LayoutStarlightSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbStarlight, @NonNull ConstraintLayout clStarlightControl,
      @NonNull ImageView ivStarlightTip, @NonNull TextView tvStarlightContent,
      @NonNull TextView tvStarlightTitle) {
    this.rootView = rootView;
    this.cbStarlight = cbStarlight;
    this.clStarlightControl = clStarlightControl;
    this.ivStarlightTip = ivStarlightTip;
    this.tvStarlightContent = tvStarlightContent;
    this.tvStarlightTitle = tvStarlightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStarlightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent-derived layout params;
    // the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStarlightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the result is the layout root; parent is used
    // only for layout params.
    View root = inflater.inflate(R.layout.layout_starlight_setting, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStarlightSettingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // cb_starlight is checked first, so if it is absent the root cast below never runs and the
      // error names cb_starlight; id is kept current so a break reports the right view.
      id = R.id.cb_starlight;
      CheckBox cbStarlight = ViewBindings.findChildViewById(rootView, id);
      if (cbStarlight == null) {
        break missingId;
      }

      // A cast rather than a lookup: it runs only after cb_starlight was found and throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clStarlightControl = (ConstraintLayout) rootView;

      id = R.id.iv_starlight_tip;
      ImageView ivStarlightTip = ViewBindings.findChildViewById(rootView, id);
      if (ivStarlightTip == null) {
        break missingId;
      }

      id = R.id.tv_starlight_content;
      TextView tvStarlightContent = ViewBindings.findChildViewById(rootView, id);
      if (tvStarlightContent == null) {
        break missingId;
      }

      id = R.id.tv_starlight_title;
      TextView tvStarlightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStarlightTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as clStarlightControl.
      return new LayoutStarlightSettingBinding((ConstraintLayout) rootView, cbStarlight,
          clStarlightControl, ivStarlightTip, tvStarlightContent, tvStarlightTitle);
    }
    // Example: with cb_starlight and iv_starlight_tip found but tv_starlight_content absent, id
    // holds R.id.tv_starlight_content here and its resource name ends the message;
    // tv_starlight_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
