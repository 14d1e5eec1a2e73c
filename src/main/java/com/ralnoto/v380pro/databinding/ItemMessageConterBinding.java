/*
 * Binds the item_message_conter layout, a LinearLayout root holding an inner LinearLayout and
 * three text views, all of them required. Both inflate overloads inflate the layout and pass the
 * result to bind. bind looks up the four children in a fixed order and builds the binding only
 * when all are present.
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

public final class ItemMessageConterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAllLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExpireRenew;

  @NonNull
  public final TextView tvTitle;

  private ItemMessageConterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAllLayout, @NonNull TextView tvContent,
      @NonNull TextView tvExpireRenew, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llAllLayout = llAllLayout;
    this.tvContent = tvContent;
    this.tvExpireRenew = tvExpireRenew;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageConterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageConterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. The view is attached through
    // addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_conter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageConterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Checks follow the order ll_all_layout, tv_content, tv_expire_renew, tv_title. If the inner
      // layout is missing, the method stops here and never looks for the text views.
      id = R.id.ll_all_layout;
      LinearLayout llAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAllLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_expire_renew;
      TextView tvExpireRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireRenew == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children were found. A root of
      // another type throws ClassCastException here.
      return new ItemMessageConterBinding((LinearLayout) rootView, llAllLayout, tvContent,
          tvExpireRenew, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
