/*
 * Binds the dialog_starlight_tip resource: a ConstraintLayout root with two image views, five text
 * views and one divider view called line. Its clStarlightControl field is not found by id; bind
 * casts the root itself to ConstraintLayout and stores it there, so that field and getRoot()
 * return the same object. Both inflate overloads end in bind, which throws a named
 * NullPointerException for the first child it cannot find.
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

public final class DialogStarlightTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, set from the cast in bind and not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clStarlightControl;

  @NonNull
  public final ImageView ivStarlightAfter;

  @NonNull
  public final ImageView ivStarlightBefore;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvIKnown;

  @NonNull
  public final TextView tvStarlightAfter;

  @NonNull
  public final TextView tvStarlightBefore;

  @NonNull
  public final TextView tvStarlightContent;

  @NonNull
  public final TextView tvStarlightTitle;

  /**
   * Private; bind passes the root twice, once as rootView and once as clStarlightControl.
   */
  private DialogStarlightTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStarlightControl, @NonNull ImageView ivStarlightAfter,
      @NonNull ImageView ivStarlightBefore, @NonNull View line, @NonNull TextView tvIKnown,
      @NonNull TextView tvStarlightAfter, @NonNull TextView tvStarlightBefore,
      @NonNull TextView tvStarlightContent, @NonNull TextView tvStarlightTitle) {
    this.rootView = rootView;
    this.clStarlightControl = clStarlightControl;
    this.ivStarlightAfter = ivStarlightAfter;
    this.ivStarlightBefore = ivStarlightBefore;
    this.line = line;
    this.tvIKnown = tvIKnown;
    this.tvStarlightAfter = tvStarlightAfter;
    this.tvStarlightBefore = tvStarlightBefore;
    this.tvStarlightContent = tvStarlightContent;
    this.tvStarlightTitle = tvStarlightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStarlightTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStarlightTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the returned view is the layout's own root; attaching happens below
    // only when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_starlight_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStarlightTipBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by name.
    int id;
    missingId: {
      // Because this is the root itself, no id is checked for it and it can never be the view
      // named as missing; the cast throws ClassCastException before any lookup if the root is not
      // a ConstraintLayout.
      ConstraintLayout clStarlightControl = (ConstraintLayout) rootView;

      id = R.id.iv_starlight_after;
      ImageView ivStarlightAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivStarlightAfter == null) {
        break missingId;
      }

      id = R.id.iv_starlight_before;
      ImageView ivStarlightBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivStarlightBefore == null) {
        break missingId;
      }

      // Stored as a plain View, so any view type at the line id binds; the typed fields above
      // would throw ClassCastException on a view of the wrong type.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // If this is the first absent child, both image views and line were already found, and the
      // message names tv_i_known.
      id = R.id.tv_i_known;
      TextView tvIKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnown == null) {
        break missingId;
      }

      id = R.id.tv_starlight_after;
      TextView tvStarlightAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvStarlightAfter == null) {
        break missingId;
      }

      id = R.id.tv_starlight_before;
      TextView tvStarlightBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvStarlightBefore == null) {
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

      // rootView is cast a second time here; it is the same object already held in
      // clStarlightControl.
      return new DialogStarlightTipBinding((ConstraintLayout) rootView, clStarlightControl,
          ivStarlightAfter, ivStarlightBefore, line, tvIKnown, tvStarlightAfter, tvStarlightBefore,
          tvStarlightContent, tvStarlightTitle);
    }
    // Turns the numeric id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
