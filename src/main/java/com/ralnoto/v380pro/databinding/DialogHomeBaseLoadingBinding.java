/*
 * Binds the dialog_home_base_loading layout, whose root is a LinearLayout, to its single required
 * PAGView child from the libpag library. inflate builds the tree, and bind finds the child by ID,
 * throwing with the ID's name if it is absent.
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

import org.libpag.PAGView;

public final class DialogHomeBaseLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view; bind requires it, so it is never null in a constructed binding.
   */
  @NonNull
  public final PAGView pivLoading;

  private DialogHomeBaseLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull PAGView pivLoading) {
    this.rootView = rootView;
    this.pivLoading = pivLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeBaseLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeBaseLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only provides layout params; attachment, when requested, is done once by addView
    // below.
    View root = inflater.inflate(R.layout.dialog_home_base_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeBaseLoadingBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view's ID is reported.
    int id;
    missingId: {
      id = R.id.piv_loading;
      PAGView pivLoading = ViewBindings.findChildViewById(rootView, id);
      if (pivLoading == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, which matches the getRoot return
      // type.
      return new DialogHomeBaseLoadingBinding((LinearLayout) rootView, pivLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
