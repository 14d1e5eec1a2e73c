/*
 * Wraps the message center list item layout, a LinearLayout root with fifteen child views, in
 * typed fields. These are text labels, two images, a nested ConstraintLayout, a LinearLayout and
 * two plain View lines. The inflate overloads delegate to bind. Bind looks up thirteen children
 * one by one and assigns the root itself to llRootLayout, then builds the binding. If any lookup
 * returns null, the first missing id in lookup order is turned into its resource name and thrown
 * in a NullPointerException. The binding holds references only, so state changes go straight to
 * the views.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemNewMessageCenterBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the same object as llRootLayout, which bind takes from the root
   * rather than from a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested container found among the root's descendants, not the root itself.
   */
  @NonNull
  public final ConstraintLayout clMoreLayout;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivMessageImg;

  @NonNull
  public final LinearLayout llMore;

  /**
   * Refers to the root view itself. Its id belongs to the root, which findChildViewById does not
   * match.
   */
  @NonNull
  public final LinearLayout llRootLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessageComfire;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageSubcopy;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvRedPot;

  @NonNull
  public final TextView tvTypeDate;

  /**
   * Typed as plain View because only its presence and generic View methods are used through this
   * binding. Any widget class in the layout satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine1;

  private ItemNewMessageCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMoreLayout, @NonNull ImageView ivImage,
      @NonNull ImageView ivMessageImg, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llRootLayout, @NonNull TextView tvDate,
      @NonNull TextView tvMessageComfire, @NonNull TextView tvMessageContent,
      @NonNull TextView tvMessageSubcopy, @NonNull TextView tvMessageTitle,
      @NonNull TextView tvMore, @NonNull TextView tvRedPot, @NonNull TextView tvTypeDate,
      @NonNull View viewLine, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.clMoreLayout = clMoreLayout;
    this.ivImage = ivImage;
    this.ivMessageImg = ivMessageImg;
    this.llMore = llMore;
    this.llRootLayout = llRootLayout;
    this.tvDate = tvDate;
    this.tvMessageComfire = tvMessageComfire;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageSubcopy = tvMessageSubcopy;
    this.tvMessageTitle = tvMessageTitle;
    this.tvMore = tvMore;
    this.tvRedPot = tvRedPot;
    this.tvTypeDate = tvTypeDate;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. With attachToParent true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_new_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewMessageCenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    // Thirteen lookups follow in a fixed order. If both tv_date and view_line1 were missing,
    // tv_date would be reported because its check comes first.
    missingId: {
      id = R.id.cl_more_layout;
      ConstraintLayout clMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMoreLayout == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_message_img;
      ImageView ivMessageImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImg == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so the root's own entry is obtained by
      // casting. A non-LinearLayout root throws ClassCastException here, after the first four
      // lookups have already passed.
      LinearLayout llRootLayout = (LinearLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_message_comfire;
      TextView tvMessageComfire = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageComfire == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_message_subcopy;
      TextView tvMessageSubcopy = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSubcopy == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_red_pot;
      TextView tvRedPot = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPot == null) {
        break missingId;
      }

      id = R.id.tv_type_date;
      TextView tvTypeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDate == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // Casting the root again is safe at this point because the same cast already succeeded
      // above. The result holds all sixteen references, root first.
      return new ItemNewMessageCenterBinding((LinearLayout) rootView, clMoreLayout, ivImage,
          ivMessageImg, llMore, llRootLayout, tvDate, tvMessageComfire, tvMessageContent,
          tvMessageSubcopy, tvMessageTitle, tvMore, tvRedPot, tvTypeDate, viewLine, viewLine1);
    }
    // id still holds the value from the lookup that broke out. getResourceName turns it into a
    // package:id/entry string, such as one ending in id/tv_red_pot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
