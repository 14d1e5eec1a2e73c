/*
 * Ties the dialog_4g_flow layout to typed references: its ConstraintLayout root, a RecyclerView,
 * two TextViews and a plain View. inflate builds the view tree and passes its root to bind. bind
 * looks up the four children in a fixed order and either returns the binding or throws for the
 * first one it cannot find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class Dialog4gFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv4gFlow;

  @NonNull
  public final TextView tvIKnown;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewDividing is kept as a plain View, so the lookup accepts any view type under that id.
   */
  @NonNull
  public final View viewDividing;

  private Dialog4gFlowBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rv4gFlow,
      @NonNull TextView tvIKnown, @NonNull TextView tvTitle, @NonNull View viewDividing) {
    this.rootView = rootView;
    this.rv4gFlow = rv4gFlow;
    this.tvIKnown = tvIKnown;
    this.tvTitle = tvTitle;
    this.viewDividing = viewDividing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog4gFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so it gets no parent-supplied layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog4gFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing true would make inflate return the
    // parent, which is not a ConstraintLayout with these children.
    View root = inflater.inflate(R.layout.dialog_4g_flow, parent, false);
    if (attachToParent) {
      // addView runs only when attachToParent is true, and it needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog4gFlowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups follow a fixed order, so with rv_4g_flow and tv_title both missing, only
      // rv_4g_flow is reported.
      id = R.id.rv_4g_flow;
      RecyclerView rv4gFlow = ViewBindings.findChildViewById(rootView, id);
      if (rv4gFlow == null) {
        break missingId;
      }

      id = R.id.tv_i_known;
      TextView tvIKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnown == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_dividing;
      View viewDividing = ViewBindings.findChildViewById(rootView, id);
      if (viewDividing == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or a subclass of it, or this cast throws
      // ClassCastException.
      return new Dialog4gFlowBinding((ConstraintLayout) rootView, rv4gFlow, tvIKnown, tvTitle,
          viewDividing);
    }
    // The resource name for the id left from the break goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
