/*
 * Wraps the second options list item layout, a LinearLayout root with a selection icon, an inner
 * ll_item_all container and two name labels, in typed fields. Both inflate overloads delegate to
 * bind, which checks the four children in order and throws on the first one missing. Here
 * ll_item_all is a child found by lookup, unlike ItemOptionsListBinding where llItemAll is the
 * root itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemOptionsList2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectOptionsName;

  /**
   * A descendant container distinct from rootView, found by id in bind.
   */
  @NonNull
  public final LinearLayout llItemAll;

  @NonNull
  public final TextView tvOptionsName;

  @NonNull
  public final TextView tvOptionsNameSub;

  private ItemOptionsList2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectOptionsName, @NonNull LinearLayout llItemAll,
      @NonNull TextView tvOptionsName, @NonNull TextView tvOptionsNameSub) {
    this.rootView = rootView;
    this.ivSelectOptionsName = ivSelectOptionsName;
    this.llItemAll = llItemAll;
    this.tvOptionsName = tvOptionsName;
    this.tvOptionsNameSub = tvOptionsNameSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionsList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionsList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. With attachToParent true the root
    // is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_options_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionsList2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.iv_select_options_name;
      ImageView ivSelectOptionsName = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectOptionsName == null) {
        break missingId;
      }

      // Searched below the root like the other children, so this layout's root must not be the
      // element carrying ll_item_all.
      id = R.id.ll_item_all;
      LinearLayout llItemAll = ViewBindings.findChildViewById(rootView, id);
      if (llItemAll == null) {
        break missingId;
      }

      id = R.id.tv_options_name;
      TextView tvOptionsName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsName == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the icon, container and tv_options_name are all
      // present.
      id = R.id.tv_options_name_sub;
      TextView tvOptionsNameSub = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsNameSub == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root is not a LinearLayout.
      return new ItemOptionsList2Binding((LinearLayout) rootView, ivSelectOptionsName, llItemAll,
          tvOptionsName, tvOptionsNameSub);
    }
    // id holds the failing lookup's id, named in package:id/entry form, for instance one ending in
    // id/ll_item_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
