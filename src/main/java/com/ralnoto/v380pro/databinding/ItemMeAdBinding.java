/*
 * Wraps the item_me_ad layout by inflating it or taking an existing view, then finds its one
 * required image view and holds it beside the ConstraintLayout root. Both inflate overloads end in
 * bind, so the lookup and the missing-view check run the same way whether the view tree is new or
 * already built.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class ItemMeAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRoundAngleImageView ivViewpageBackground;

  private ItemMeAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRoundAngleImageView ivViewpageBackground) {
    this.rootView = rootView;
    this.ivViewpageBackground = ivViewpageBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView, so the view returned here is the layout root and not the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_me_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeAdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.iv_viewpage_background;
      CustomRoundAngleImageView ivViewpageBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivViewpageBackground == null) {
        break missingId;
      }

      return new ItemMeAdBinding((ConstraintLayout) rootView, ivViewpageBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
