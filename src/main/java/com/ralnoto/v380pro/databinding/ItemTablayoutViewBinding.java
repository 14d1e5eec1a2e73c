/*
 * Binds the item_tablayout_view layout, a LinearLayout root with one text view. It uses the same
 * child id, tv_tab_text, as ItemTabViewBinding but inflates a different layout. Inflating always
 * ends in bind, which requires that child.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemTablayoutViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is found by R.id.tv_tab_text, the same id ItemTabViewBinding uses, so the two layouts
   * share one child id.
   */
  @NonNull
  public final TextView tvTabText;

  private ItemTablayoutViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTablayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTablayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately so that bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.item_tablayout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTablayoutViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // If tv_tab_text is absent, the break leaves id at that value and the throw below reports it.
    missingId: {
      id = R.id.tv_tab_text;
      TextView tvTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvTabText == null) {
        break missingId;
      }

      // This returns only when the child exists. The root must also be a LinearLayout for the cast
      // to succeed.
      return new ItemTablayoutViewBinding((LinearLayout) rootView, tvTabText);
    }
    // The message carries the resolved name, such as the package's id/tv_tab_text entry, rather
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
