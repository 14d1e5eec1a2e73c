/*
 * Binds the layout_preview_yzw layout and exposes its four required children: a LinearLayout, a
 * RecyclerView and two TextViews. The inflate overloads create the tree and forward it to bind,
 * and bind verifies each child in turn before constructing the binding. If any child is missing,
 * bind throws with that child's resource name, so a half-filled binding is never returned.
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

public final class LayoutPreviewYzwBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llYzwChannel;

  @NonNull
  public final RecyclerView rvPreset;

  @NonNull
  public final TextView tvYzwChannelLeft;

  @NonNull
  public final TextView tvYzwChannelRight;

  private LayoutPreviewYzwBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llYzwChannel, @NonNull RecyclerView rvPreset,
      @NonNull TextView tvYzwChannelLeft, @NonNull TextView tvYzwChannelRight) {
    this.rootView = rootView;
    this.llYzwChannel = llYzwChannel;
    this.rvPreset = rvPreset;
    this.tvYzwChannelLeft = tvYzwChannelLeft;
    this.tvYzwChannelRight = tvYzwChannelRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewYzwBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root receives no layout params, and the caller must add it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewYzwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with the parent used only for layout params; attaching happens
    // separately, so bind sees the layout's own root.
    View root = inflater.inflate(R.layout.layout_preview_yzw, parent, false);
    // Calls addView on parent directly, so passing true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewYzwBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so that the code after the block knows which view was missing.
    int id;
    // Breaking on the first null skips the remaining lookups; for example, a missing rv_preset
    // stops the search before either TextView is checked.
    missingId: {
      id = R.id.ll_yzw_channel;
      LinearLayout llYzwChannel = ViewBindings.findChildViewById(rootView, id);
      if (llYzwChannel == null) {
        break missingId;
      }

      id = R.id.rv_preset;
      RecyclerView rvPreset = ViewBindings.findChildViewById(rootView, id);
      if (rvPreset == null) {
        break missingId;
      }

      id = R.id.tv_yzw_channel_left;
      TextView tvYzwChannelLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvYzwChannelLeft == null) {
        break missingId;
      }

      id = R.id.tv_yzw_channel_right;
      TextView tvYzwChannelRight = ViewBindings.findChildViewById(rootView, id);
      if (tvYzwChannelRight == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; other root types throw
      // ClassCastException.
      return new LayoutPreviewYzwBinding((ConstraintLayout) rootView, llYzwChannel, rvPreset,
          tvYzwChannelLeft, tvYzwChannelRight);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
