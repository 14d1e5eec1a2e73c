/*
 * Binds the item_assist_instruction_list layout, a ConstraintLayout root with a cover image, a
 * nested RecyclerView and two text views, to a holder. inflate creates the tree and passes its
 * root to bind. bind resolves the children by ID in order and builds the holder, throwing with the
 * first missing ID. The root is exposed both through getRoot and as llItemAll, the same object
 * under two names.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemAssistInstructionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ConstraintLayout llItemAll;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvApplicable;

  @NonNull
  public final TextView tvName;

  private ItemAssistInstructionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ConstraintLayout llItemAll,
      @NonNull RecyclerView rvDevice, @NonNull TextView tvApplicable, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llItemAll = llItemAll;
    this.rvDevice = rvDevice;
    this.tvApplicable = tvApplicable;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssistInstructionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssistInstructionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching returns the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_assist_instruction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssistInstructionListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Taken from the root instead of by lookup, and cast only after iv_cover is found, so a
      // missing iv_cover is reported before a wrong root type would be.
      ConstraintLayout llItemAll = (ConstraintLayout) rootView;

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_applicable;
      TextView tvApplicable = ViewBindings.findChildViewById(rootView, id);
      if (tvApplicable == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAssistInstructionListBinding((ConstraintLayout) rootView, ivCover, llItemAll,
          rvDevice, tvApplicable, tvName);
    }
    // id is whichever ID was last assigned before the break, e.g. R.id.rv_device when iv_cover
    // exists but rv_device does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
