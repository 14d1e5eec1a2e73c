/*
 * Wraps the activity_wxlogin_cache_layout view tree in an object that holds its root
 * ConstraintLayout and a nested CommonTopBarNew2Binding for the child with ID common_top_bar.
 * Callers either inflate the layout, optionally attaching it to a parent, or pass an already
 * inflated view to bind. Both paths end in bind, which finds that child, binds it and builds the
 * instance, or throws if the child is absent.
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

public final class ActivityWxloginCacheLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  private ActivityWxloginCacheLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTopBarNew2Binding commonTopBar) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxloginCacheLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxloginCacheLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view, so the view is added at most once, below. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_wxlogin_cache_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxloginCacheLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      return new ActivityWxloginCacheLayoutBinding((ConstraintLayout) rootView, binding_commonTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
