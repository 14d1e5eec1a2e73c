/*
 * Wraps the prompt_sounds_layout layout so callers use typed fields for its fourteen child views.
 * The inflate overloads build the tree and pass it to bind. bind looks up each child by id in
 * field order and builds the binding only when all are found; the first missing id ends the
 * lookups with an exception naming it. Unlike the device password binding, no field refers to the
 * root itself; the root is reached only through getRoot.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class PromptSoundsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPromptSounds;

  @NonNull
  public final ConstraintLayout clDeviceStorage;

  @NonNull
  public final ConstraintLayout clNoPromptSounds;

  @NonNull
  public final ConstraintLayout clSdcardStorage;

  @NonNull
  public final ImageView ivNoPromptSounds;

  @NonNull
  public final RecyclerView rvSoundsFromDevice;

  @NonNull
  public final RecyclerView rvSoundsFromSdcard;

  @NonNull
  public final ScrollView svList;

  @NonNull
  public final TextView tvCancelDelete;

  @NonNull
  public final TextView tvConfirmDelete;

  @NonNull
  public final TextView tvDeviceStorage;

  @NonNull
  public final TextView tvNoPromptSounds;

  @NonNull
  public final TextView tvSdcardStorage;

  @NonNull
  public final TextView tvSoundNumArrivedLimit;

  /**
   * Private so that only bind creates instances, and only once every view has been found; the
   * argument order must match the call at the end of bind.
   */
  private PromptSoundsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPromptSounds, @NonNull ConstraintLayout clDeviceStorage,
      @NonNull ConstraintLayout clNoPromptSounds, @NonNull ConstraintLayout clSdcardStorage,
      @NonNull ImageView ivNoPromptSounds, @NonNull RecyclerView rvSoundsFromDevice,
      @NonNull RecyclerView rvSoundsFromSdcard, @NonNull ScrollView svList,
      @NonNull TextView tvCancelDelete, @NonNull TextView tvConfirmDelete,
      @NonNull TextView tvDeviceStorage, @NonNull TextView tvNoPromptSounds,
      @NonNull TextView tvSdcardStorage, @NonNull TextView tvSoundNumArrivedLimit) {
    this.rootView = rootView;
    this.addPromptSounds = addPromptSounds;
    this.clDeviceStorage = clDeviceStorage;
    this.clNoPromptSounds = clNoPromptSounds;
    this.clSdcardStorage = clSdcardStorage;
    this.ivNoPromptSounds = ivNoPromptSounds;
    this.rvSoundsFromDevice = rvSoundsFromDevice;
    this.rvSoundsFromSdcard = rvSoundsFromSdcard;
    this.svList = svList;
    this.tvCancelDelete = tvCancelDelete;
    this.tvConfirmDelete = tvConfirmDelete;
    this.tvDeviceStorage = tvDeviceStorage;
    this.tvNoPromptSounds = tvNoPromptSounds;
    this.tvSdcardStorage = tvSdcardStorage;
    this.tvSoundNumArrivedLimit = tvSoundNumArrivedLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptSoundsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root carries no container layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptSoundsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, so the inflater
    // returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.prompt_sounds_layout, parent, false);
    // Calls addView on parent directly, so parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptSoundsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // A break from this labeled block skips the return below and lands on the throw, so the only
    // exit that does not throw is the constructor call.
    missingId: {
      id = R.id.add_prompt_sounds;
      // For example, if add_prompt_sounds and cl_device_storage are found but cl_no_prompt_sounds
      // is not, id still holds R.id.cl_no_prompt_sounds at the break, and the message ends with
      // that name.
      TextView addPromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (addPromptSounds == null) {
        break missingId;
      }

      id = R.id.cl_device_storage;
      ConstraintLayout clDeviceStorage = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceStorage == null) {
        break missingId;
      }

      id = R.id.cl_no_prompt_sounds;
      ConstraintLayout clNoPromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (clNoPromptSounds == null) {
        break missingId;
      }

      id = R.id.cl_sdcard_storage;
      ConstraintLayout clSdcardStorage = ViewBindings.findChildViewById(rootView, id);
      if (clSdcardStorage == null) {
        break missingId;
      }

      id = R.id.iv_no_prompt_sounds;
      ImageView ivNoPromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (ivNoPromptSounds == null) {
        break missingId;
      }

      id = R.id.rv_sounds_from_device;
      RecyclerView rvSoundsFromDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvSoundsFromDevice == null) {
        break missingId;
      }

      id = R.id.rv_sounds_from_sdcard;
      RecyclerView rvSoundsFromSdcard = ViewBindings.findChildViewById(rootView, id);
      if (rvSoundsFromSdcard == null) {
        break missingId;
      }

      id = R.id.sv_list;
      ScrollView svList = ViewBindings.findChildViewById(rootView, id);
      if (svList == null) {
        break missingId;
      }

      id = R.id.tv_cancel_delete;
      TextView tvCancelDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDelete == null) {
        break missingId;
      }

      id = R.id.tv_confirm_delete;
      TextView tvConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmDelete == null) {
        break missingId;
      }

      id = R.id.tv_device_storage;
      TextView tvDeviceStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStorage == null) {
        break missingId;
      }

      id = R.id.tv_no_prompt_sounds;
      TextView tvNoPromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPromptSounds == null) {
        break missingId;
      }

      id = R.id.tv_sdcard_storage;
      TextView tvSdcardStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvSdcardStorage == null) {
        break missingId;
      }

      id = R.id.tv_sound_num_arrived_limit;
      TextView tvSoundNumArrivedLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundNumArrivedLimit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all fourteen children were found.
      return new PromptSoundsLayoutBinding((ConstraintLayout) rootView, addPromptSounds,
          clDeviceStorage, clNoPromptSounds, clSdcardStorage, ivNoPromptSounds, rvSoundsFromDevice,
          rvSoundsFromSdcard, svList, tvCancelDelete, tvConfirmDelete, tvDeviceStorage,
          tvNoPromptSounds, tvSdcardStorage, tvSoundNumArrivedLimit);
    }
    // Maps the failing integer id to its package:id/name string, so the message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding, which keeps every @NonNull field valid.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
