/*
 * Binds the fragment_common_setting_area layout, a ConstraintLayout root with one required
 * RecyclerView, through inflate and bind, and throws naming the RecyclerView's id if it is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentCommonSettingAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerCommonSettingArea;

  private FragmentCommonSettingAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerCommonSettingArea) {
    this.rootView = rootView;
    this.recyclerCommonSettingArea = recyclerCommonSettingArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonSettingAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonSettingAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so that bind gets the layout root. If attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_common_setting_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonSettingAreaBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break can only mean recycler_common_setting_area was not found below
    // rootView.
    missingId: {
      id = R.id.recycler_common_setting_area;
      RecyclerView recyclerCommonSettingArea = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCommonSettingArea == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentCommonSettingAreaBinding((ConstraintLayout) rootView,
          recyclerCommonSettingArea);
    }
    // Converts the id into its resource name so the message identifies the view by name rather
    // than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
