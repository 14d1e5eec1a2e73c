/*
 * Turns the layout for the online prompt-sound download screen into a typed holder for its top bar
 * and list. Both inflate overloads end in bind, which searches beneath the root for each required
 * child in a fixed order. It wraps the included top bar in its own CommonTopBarNewBinding and only
 * then calls the private constructor. The first child not found ends the search with an exception
 * naming its resource.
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

/**
 * Instances are immutable holders, and bind is the only path that creates one, so every public
 * field is non-null once an instance exists.
 */
public final class FragmentDownloadOnlinePromptSoundsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTopBarNewBinding commonTopBarNewUi;

  @NonNull
  public final RecyclerView rvOnlinePromptSounds;

  private FragmentDownloadOnlinePromptSoundsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTopBarNewBinding commonTopBarNewUi,
      @NonNull RecyclerView rvOnlinePromptSounds) {
    this.rootView = rootView;
    this.commonTopBarNewUi = commonTopBarNewUi;
    this.rvOnlinePromptSounds = rvOnlinePromptSounds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadOnlinePromptSoundsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without the layout params a
    // parent would have supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadOnlinePromptSoundsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download_online_prompt_sounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadOnlinePromptSoundsBinding bind(@NonNull View rootView) {
    int id;
    // The id variable holds whichever id was searched last, so a break out of this block reports
    // the first missing child. For example, with the top bar present but the list absent, the
    // message names rv_online_prompt_sounds.
    missingId: {
      id = R.id.common_top_bar_new_ui;
      View commonTopBarNewUi = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBarNewUi == null) {
        break missingId;
      }
      CommonTopBarNewBinding binding_commonTopBarNewUi = CommonTopBarNewBinding.bind(commonTopBarNewUi);

      id = R.id.rv_online_prompt_sounds;
      RecyclerView rvOnlinePromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (rvOnlinePromptSounds == null) {
        break missingId;
      }

      return new FragmentDownloadOnlinePromptSoundsBinding((ConstraintLayout) rootView,
          binding_commonTopBarNewUi, rvOnlinePromptSounds);
    }
    // getResourceName gives the qualified name in package:type/entry form, such as
    // com.ralnoto.v380pro:id/common_top_bar_new_ui.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
