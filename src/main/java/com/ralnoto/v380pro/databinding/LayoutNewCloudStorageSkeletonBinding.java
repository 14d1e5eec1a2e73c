/*
 * Binds the LinearLayout root of the layout_new_cloud_storage_skeleton resource and six views
 * inside it: two LinearLayouts and four plain Views. inflate builds the tree and hands its root to
 * bind. bind looks up each id in turn and constructs the object only when all six are present;
 * otherwise it throws, naming the first missing id. The four View fields are typed only as View,
 * so any view class carrying those ids satisfies them.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutNewCloudStorageSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View a1111;

  @NonNull
  public final LinearLayout llView2;

  @NonNull
  public final LinearLayout llView3;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view31;

  /**
   * Private; bind is the only caller and passes arguments in lookup order.
   */
  private LayoutNewCloudStorageSkeletonBinding(@NonNull LinearLayout rootView, @NonNull View a1111,
      @NonNull LinearLayout llView2, @NonNull LinearLayout llView3, @NonNull View view11,
      @NonNull View view12, @NonNull View view31) {
    this.rootView = rootView;
    this.a1111 = a1111;
    this.llView2 = llView2;
    this.llView3 = llView3;
    this.view11 = view11;
    this.view12 = view12;
    this.view31 = view31;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root carries no parent-derived layout params and must be attached
   * by the caller.
   */
  @NonNull
  public static LayoutNewCloudStorageSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewCloudStorageSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater so that root stays the LinearLayout itself rather than the
    // parent it would return when attaching.
    View root = inflater.inflate(R.layout.layout_new_cloud_storage_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, but the cast runs only after all lookups, so a missing child
   * is reported before a wrong root type.
   */
  @NonNull
  public static LayoutNewCloudStorageSkeletonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.a1111;
      View a1111 = ViewBindings.findChildViewById(rootView, id);
      if (a1111 == null) {
        break missingId;
      }

      id = R.id.ll_view_2;
      // Typed LinearLayout, so a view with this id of another class fails with ClassCastException
      // rather than the missing-view message.
      LinearLayout llView2 = ViewBindings.findChildViewById(rootView, id);
      if (llView2 == null) {
        break missingId;
      }

      id = R.id.ll_view_3;
      LinearLayout llView3 = ViewBindings.findChildViewById(rootView, id);
      if (llView3 == null) {
        break missingId;
      }

      id = R.id.view_1_1;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view_1_2;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view_3_1;
      View view31 = ViewBindings.findChildViewById(rootView, id);
      if (view31 == null) {
        break missingId;
      }

      return new LayoutNewCloudStorageSkeletonBinding((LinearLayout) rootView, a1111, llView2,
          llView3, view11, view12, view31);
    }
    // With a1111 present but ll_view_2 absent, id still holds R.id.ll_view_2 when the block ends,
    // so the message names ll_view_2 and none of the later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
