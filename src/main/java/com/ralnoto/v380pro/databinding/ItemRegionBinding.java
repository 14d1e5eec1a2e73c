/*
 * Binds the item_region layout to typed references for its ConstraintLayout root, a selection
 * image, a title text view and the view_buttom view. bind treats the root itself as clRegionItem
 * and finds the other three by id beneath it. It throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the result of getRoot, taken straight from the view bind receives.
   */
  @NonNull
  public final ConstraintLayout clRegionItem;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvRegionTitle;

  @NonNull
  public final View viewButtom;

  private ItemRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRegionItem, @NonNull ImageView ivSelection,
      @NonNull TextView tvRegionTitle, @NonNull View viewButtom) {
    this.rootView = rootView;
    this.clRegionItem = clRegionItem;
    this.ivSelection = ivSelection;
    this.tvRegionTitle = tvRegionTitle;
    this.viewButtom = viewButtom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_region, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must be non-null then; the root joins as
      // the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any lookup.
      ConstraintLayout clRegionItem = (ConstraintLayout) rootView;

      id = R.id.iv_selection;
      ImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tv_region_title;
      TextView tvRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionTitle == null) {
        break missingId;
      }

      // Last lookup; if it fails, id is left at view_buttom and that name goes into the exception.
      id = R.id.view_buttom;
      View viewButtom = ViewBindings.findChildViewById(rootView, id);
      if (viewButtom == null) {
        break missingId;
      }

      return new ItemRegionBinding((ConstraintLayout) rootView, clRegionItem, ivSelection,
          tvRegionTitle, viewButtom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
