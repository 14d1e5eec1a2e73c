/*
 * Binds the inflated layout_preview_window_cruising layout to typed fields. Both inflate overloads
 * pass the new tree to bind. bind casts the root, looks up six children in order, and builds the
 * binding only if all six are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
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

public final class LayoutPreviewWindowCruisingBinding implements ViewBinding {
  /**
   * clPreviewWindowCruisingRoot holds this same root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPreviewWindowCruisingRoot;

  @NonNull
  public final Guideline glVideoHorizontalMulti;

  @NonNull
  public final Guideline glVideoVerticalMulti;

  /**
   * Four numbered views, 01 to 04, each guaranteed non-null by bind.
   */
  @NonNull
  public final TextView tvCruising01;

  @NonNull
  public final TextView tvCruising02;

  @NonNull
  public final TextView tvCruising03;

  @NonNull
  public final TextView tvCruising04;

  /**
   * Private, so instances come only from bind after every reference has been checked.
   */
  private LayoutPreviewWindowCruisingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreviewWindowCruisingRoot,
      @NonNull Guideline glVideoHorizontalMulti, @NonNull Guideline glVideoVerticalMulti,
      @NonNull TextView tvCruising01, @NonNull TextView tvCruising02,
      @NonNull TextView tvCruising03, @NonNull TextView tvCruising04) {
    this.rootView = rootView;
    this.clPreviewWindowCruisingRoot = clPreviewWindowCruisingRoot;
    this.glVideoHorizontalMulti = glVideoHorizontalMulti;
    this.glVideoVerticalMulti = glVideoVerticalMulti;
    this.tvCruising01 = tvCruising01;
    this.tvCruising02 = tvCruising02;
    this.tvCruising03 = tvCruising03;
    this.tvCruising04 = tvCruising04;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewWindowCruisingBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither attaches nor supplies a parent, so placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewWindowCruisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With it true, the inflater would return the parent
    // instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.layout_preview_window_cruising, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewWindowCruisingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before the lookups, so a wrong root type fails with ClassCastException
      // first.
      ConstraintLayout clPreviewWindowCruisingRoot = (ConstraintLayout) rootView;

      // Lookups stop at the first miss. If both guidelines are absent, only
      // gl_video_horizontal_multi is reported.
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

      id = R.id.tv_cruising_01;
      TextView tvCruising01 = ViewBindings.findChildViewById(rootView, id);
      if (tvCruising01 == null) {
        break missingId;
      }

      id = R.id.tv_cruising_02;
      TextView tvCruising02 = ViewBindings.findChildViewById(rootView, id);
      if (tvCruising02 == null) {
        break missingId;
      }

      id = R.id.tv_cruising_03;
      TextView tvCruising03 = ViewBindings.findChildViewById(rootView, id);
      if (tvCruising03 == null) {
        break missingId;
      }

      id = R.id.tv_cruising_04;
      TextView tvCruising04 = ViewBindings.findChildViewById(rootView, id);
      if (tvCruising04 == null) {
        break missingId;
      }

      // Only reached when all six views were found.
      return new LayoutPreviewWindowCruisingBinding((ConstraintLayout) rootView,
          clPreviewWindowCruisingRoot, glVideoHorizontalMulti, glVideoVerticalMulti, tvCruising01,
          tvCruising02, tvCruising03, tvCruising04);
    }
    // Converts the id of the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
