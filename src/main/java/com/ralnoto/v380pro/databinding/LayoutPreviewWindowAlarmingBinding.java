/*
 * Binds the inflated layout_preview_window_alarming layout to typed fields. Both inflate overloads
 * build the tree and pass it to bind. bind casts the root, then resolves ten children in a fixed
 * order before building the binding. A missing child stops bind with a NullPointerException naming
 * that child's id. getRoot returns the root that bind received.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutPreviewWindowAlarmingBinding implements ViewBinding {
  /**
   * Root of the bound tree. clPreviewWindowAlarmingRoot holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPreviewWindowAlarmingRoot;

  /**
   * The same guideline id constants are looked up by the other preview-window bindings here.
   */
  @NonNull
  public final Guideline glVideoHorizontalMulti;

  @NonNull
  public final Guideline glVideoVerticalMulti;

  /**
   * The alarming and recording views come in numbered sets 01 to 04. bind guarantees each is
   * non-null.
   */
  @NonNull
  public final TextView tvAlarming01;

  @NonNull
  public final TextView tvAlarming02;

  @NonNull
  public final TextView tvAlarming03;

  @NonNull
  public final TextView tvAlarming04;

  @NonNull
  public final TextView tvRecording01;

  @NonNull
  public final TextView tvRecording02;

  @NonNull
  public final TextView tvRecording03;

  @NonNull
  public final TextView tvRecording04;

  /**
   * Private, so only bind, after its null checks, can create an instance.
   */
  private LayoutPreviewWindowAlarmingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreviewWindowAlarmingRoot,
      @NonNull Guideline glVideoHorizontalMulti, @NonNull Guideline glVideoVerticalMulti,
      @NonNull TextView tvAlarming01, @NonNull TextView tvAlarming02, @NonNull TextView tvAlarming03,
      @NonNull TextView tvAlarming04, @NonNull TextView tvRecording01,
      @NonNull TextView tvRecording02, @NonNull TextView tvRecording03,
      @NonNull TextView tvRecording04) {
    this.rootView = rootView;
    this.clPreviewWindowAlarmingRoot = clPreviewWindowAlarmingRoot;
    this.glVideoHorizontalMulti = glVideoHorizontalMulti;
    this.glVideoVerticalMulti = glVideoVerticalMulti;
    this.tvAlarming01 = tvAlarming01;
    this.tvAlarming02 = tvAlarming02;
    this.tvAlarming03 = tvAlarming03;
    this.tvAlarming04 = tvAlarming04;
    this.tvRecording01 = tvRecording01;
    this.tvRecording02 = tvRecording02;
    this.tvRecording03 = tvRecording03;
    this.tvRecording04 = tvRecording04;
  }

  /**
   * ViewBinding entry point that returns the stored root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewWindowAlarmingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewWindowAlarmingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params. Attaching is done separately below, so bind gets
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.layout_preview_window_alarming, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewWindowAlarmingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException even if children are also missing.
      ConstraintLayout clPreviewWindowAlarmingRoot = (ConstraintLayout) rootView;

      // The first missing id in this order is the one reported. For example, if
      // gl_video_vertical_multi and tv_recording_01 are both absent, the report names
      // gl_video_vertical_multi.
      id = R.id.gl_video_horizontal_multi;
      Guideline glVideoHorizontalMulti = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHorizontalMulti == null) {
        break missingId;
      }

      id = R.id.gl_video_vertical_multi;
      Guideline glVideoVerticalMulti = ViewBindings.findChildViewById(rootView, id);
      if (glVideoVerticalMulti == null) {
        break missingId;
      }

      id = R.id.tv_alarming_01;
      TextView tvAlarming01 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarming01 == null) {
        break missingId;
      }

      id = R.id.tv_alarming_02;
      TextView tvAlarming02 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarming02 == null) {
        break missingId;
      }

      id = R.id.tv_alarming_03;
      TextView tvAlarming03 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarming03 == null) {
        break missingId;
      }

      id = R.id.tv_alarming_04;
      TextView tvAlarming04 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarming04 == null) {
        break missingId;
      }

      id = R.id.tv_recording_01;
      TextView tvRecording01 = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording01 == null) {
        break missingId;
      }

      id = R.id.tv_recording_02;
      TextView tvRecording02 = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording02 == null) {
        break missingId;
      }

      id = R.id.tv_recording_03;
      TextView tvRecording03 = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording03 == null) {
        break missingId;
      }

      id = R.id.tv_recording_04;
      TextView tvRecording04 = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording04 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root appears twice because the private
      // field and clPreviewWindowAlarmingRoot hold the same view.
      return new LayoutPreviewWindowAlarmingBinding((ConstraintLayout) rootView,
          clPreviewWindowAlarmingRoot, glVideoHorizontalMulti, glVideoVerticalMulti, tvAlarming01,
          tvAlarming02, tvAlarming03, tvAlarming04, tvRecording01, tvRecording02, tvRecording03,
          tvRecording04);
    }
    // id still holds the lookup that broke out of the block, and it is converted to its resource
    // name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
