/*
 * Wraps the options list item layout, a LinearLayout root with a selection icon, a description
 * label and a name label, in typed fields. The root also serves as llItemAll. Bind checks the
 * three children in order and throws a NullPointerException naming the first one missing. Both
 * inflate overloads end in bind.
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

public final class ItemOptionsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectOptionsName;

  /**
   * The same object as rootView, since bind assigns the root to it.
   */
  @NonNull
  public final LinearLayout llItemAll;

  @NonNull
  public final TextView tvOptionsDesc;

  @NonNull
  public final TextView tvOptionsName;

  private ItemOptionsListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectOptionsName, @NonNull LinearLayout llItemAll,
      @NonNull TextView tvOptionsDesc, @NonNull TextView tvOptionsName) {
    this.rootView = rootView;
    this.ivSelectOptionsName = ivSelectOptionsName;
    this.llItemAll = llItemAll;
    this.tvOptionsDesc = tvOptionsDesc;
    this.tvOptionsName = tvOptionsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attaching is a separate step, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_options_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionsListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.iv_select_options_name;
      ImageView ivSelectOptionsName = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectOptionsName == null) {
        break missingId;
      }

      // The root's own entry cannot be found by findChildViewById, which searches only
      // descendants, so it is cast directly. A root of another type throws ClassCastException
      // here.
      LinearLayout llItemAll = (LinearLayout) rootView;

      id = R.id.tv_options_desc;
      TextView tvOptionsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsDesc == null) {
        break missingId;
      }

      // Checked after tv_options_desc, so when both labels are absent only tv_options_desc appears
      // in the message.
      id = R.id.tv_options_name;
      TextView tvOptionsName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsName == null) {
        break missingId;
      }

      // The second cast of the root cannot fail here, because the same cast already succeeded
      // above.
      return new ItemOptionsListBinding((LinearLayout) rootView, ivSelectOptionsName, llItemAll,
          tvOptionsDesc, tvOptionsName);
    }
    // id names the child whose lookup broke out, reported in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
