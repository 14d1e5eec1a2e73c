/*
 * Binds the bottom tab bar item layout, a ConstraintLayout root holding two ImageViews and four
 * TextViews, and exposes each one as a non-null field. Creation always passes through bind, which
 * resolves the six children by id in a fixed order and throws on the first one missing. As a
 * result, a binding never exists with only part of its views.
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

public final class TabBottomBarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRedPot;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvRedDot;

  @NonNull
  public final TextView tvTabText;

  private TabBottomBarViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRedPot,
      @NonNull ImageView ivTabIcon, @NonNull TextView tvMark, @NonNull TextView tvNew,
      @NonNull TextView tvRedDot, @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.ivRedPot = ivRedPot;
    this.ivTabIcon = ivTabIcon;
    this.tvMark = tvMark;
    this.tvNew = tvNew;
    this.tvRedDot = tvRedDot;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBottomBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBottomBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the returned view is the layout root; parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.tab_bottom_bar_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBottomBarViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_red_pot;
      // Each lookup below follows this pattern: null means no descendant of the root has the id,
      // and the labeled break carries that id to the error path.
      ImageView ivRedPot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPot == null) {
        break missingId;
      }

      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_red_dot;
      TextView tvRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvRedDot == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      TextView tvTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvTabText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout, or it throws
      // ClassCastException.
      return new TabBottomBarViewBinding((ConstraintLayout) rootView, ivRedPot, ivTabIcon, tvMark,
          tvNew, tvRedDot, tvTabText);
    }
    // Example: with iv_tab_icon absent, the error names iv_tab_icon, and tv_mark through
    // tv_tab_text are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
