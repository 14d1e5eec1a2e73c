/*
 * Binds the three required views of the smart-miniature device list layout: a load-failure
 * container, its title text, and the device recycler view under a LinearLayout root. The inflate
 * methods inflate R.layout.fragment_smart_miniature_bind and hand the root to bind. bind checks
 * each id in turn and throws, naming the first absent view, instead of returning a partial
 * binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentSmartMiniatureBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSmartMiniatureBindLoadFail;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvLoadFailTitle;

  private FragmentSmartMiniatureBindBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSmartMiniatureBindLoadFail, @NonNull RecyclerView rvDevice,
      @NonNull TextView tvLoadFailTitle) {
    this.rootView = rootView;
    this.clSmartMiniatureBindLoadFail = clSmartMiniatureBindLoadFail;
    this.rvDevice = rvDevice;
    this.tvLoadFailTitle = tvLoadFailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartMiniatureBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartMiniatureBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, since attachToRoot is false; bind therefore
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_smart_miniature_bind, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartMiniatureBindBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The failure container is checked first, so if every view is missing, this id is the one
      // reported.
      id = R.id.cl_smart_miniature_bind_load_fail;
      ConstraintLayout clSmartMiniatureBindLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (clSmartMiniatureBindLoadFail == null) {
        break missingId;
      }

      id = R.id.rv_device;
      // Only located here; the caller must supply the adapter and layout manager before the list
      // shows anything.
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_load_fail_title;
      TextView tvLoadFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadFailTitle == null) {
        break missingId;
      }

      // All three views were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentSmartMiniatureBindBinding((LinearLayout) rootView,
          clSmartMiniatureBindLoadFail, rvDevice, tvLoadFailTitle);
    }
    // id holds the first missing view. For example, if only tv_load_fail_title is absent, both
    // earlier lookups pass and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
