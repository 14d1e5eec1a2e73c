/*
 * Binds the shared list fragment layout: a RecyclerView inside a LinearLayout, plus two included
 * sub-layouts for the empty and loading-failure states. bind looks up each included root and wraps
 * it in its own binding class, so callers reach those child views through the nested bindings.
 * Lookups run in a fixed order, and the first one that finds nothing ends binding with a
 * NullPointerException that names its resource id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class CommonListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonEmptyLayoutBinding commonEmptyLayout;

  @NonNull
  public final CommonLoadingFailureLayoutBinding commonLoadingFailureLayout;

  @NonNull
  public final LinearLayout llCommonListLayout;

  @NonNull
  public final RecyclerView rvCommonList;

  private CommonListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonEmptyLayoutBinding commonEmptyLayout,
      @NonNull CommonLoadingFailureLayoutBinding commonLoadingFailureLayout,
      @NonNull LinearLayout llCommonListLayout, @NonNull RecyclerView rvCommonList) {
    this.rootView = rootView;
    this.commonEmptyLayout = commonEmptyLayout;
    this.commonLoadingFailureLayout = commonLoadingFailureLayout;
    this.llCommonListLayout = llCommonListLayout;
    this.rvCommonList = rvCommonList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error below, with id still
    // holding the value that failed.
    missingId: {
      id = R.id.common_empty_layout;
      View commonEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonEmptyLayout == null) {
        break missingId;
      }
      // The nested bind runs before the later ids are checked, so a child absent inside the
      // included layout throws that binding's own error first.
      CommonEmptyLayoutBinding binding_commonEmptyLayout = CommonEmptyLayoutBinding.bind(commonEmptyLayout);

      id = R.id.common_loading_failure_layout;
      View commonLoadingFailureLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonLoadingFailureLayout == null) {
        break missingId;
      }
      // Bound the same way as the empty layout above; the two included layouts are bound
      // independently and share no views.
      CommonLoadingFailureLayoutBinding binding_commonLoadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(commonLoadingFailureLayout);

      id = R.id.ll_common_list_layout;
      LinearLayout llCommonListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCommonListLayout == null) {
        break missingId;
      }

      id = R.id.rv_common_list;
      RecyclerView rvCommonList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommonList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, even though every child has
      // already been found.
      return new CommonListFragmentBinding((ConstraintLayout) rootView, binding_commonEmptyLayout,
          binding_commonLoadingFailureLayout, llCommonListLayout, rvCommonList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
