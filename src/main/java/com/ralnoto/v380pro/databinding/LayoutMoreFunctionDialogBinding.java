/*
 * Binds the layout_more_function_dialog layout: a GridView and an ImageButton under a LinearLayout
 * root. Both inflate overloads end in bind, which looks up the GridView and then the button, and
 * builds the binding only when both exist.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutMoreFunctionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvMoreFunction;

  @NonNull
  public final ImageButton ibtClose;

  /**
   * Called only by bind, after both children have been checked for null.
   */
  private LayoutMoreFunctionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gvMoreFunction, @NonNull ImageButton ibtClose) {
    this.rootView = rootView;
    this.gvMoreFunction = gvMoreFunction;
    this.ibtClose = ibtClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreFunctionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is left out, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreFunctionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only. It is attached in the next step if
    // attachToParent is true, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_more_function_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreFunctionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // gv_more_function is checked first. If both children are missing, the message therefore names
    // gv_more_function, and the button lookup never runs.
    missingId: {
      id = R.id.gv_more_function;
      GridView gvMoreFunction = ViewBindings.findChildViewById(rootView, id);
      if (gvMoreFunction == null) {
        break missingId;
      }

      id = R.id.ibt_close;
      ImageButton ibtClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtClose == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed. A root of another type
      // fails with ClassCastException.
      return new LayoutMoreFunctionDialogBinding((LinearLayout) rootView, gvMoreFunction,
          ibtClose);
    }
    // Reached only through a break, with id set to the ID of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
