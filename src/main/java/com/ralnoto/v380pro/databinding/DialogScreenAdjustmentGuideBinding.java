/*
 * Binds the dialog_screen_adjustment_guide layout, which has a LinearLayout root with a Button, a
 * ConstraintLayout Guideline and a PAGImageView from the libpag library. inflate builds the tree,
 * and bind resolves each of the three ids in order. bind returns the binding, or throws with the
 * first missing id's resource name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

import org.libpag.PAGImageView;

public final class DialogScreenAdjustmentGuideBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the cast in bind requires a LinearLayout at the top of the
   * layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is assigned once by the constructor and is non-null once bind has returned.
   */
  @NonNull
  public final Button btnIKnown;

  @NonNull
  public final Guideline glVideoDisplayHorizontal;

  /**
   * This class only stores the PAGImageView reference and loads or starts nothing on it.
   */
  @NonNull
  public final PAGImageView pivLinkageCalibrateGuide;

  private DialogScreenAdjustmentGuideBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIKnown, @NonNull Guideline glVideoDisplayHorizontal,
      @NonNull PAGImageView pivLinkageCalibrateGuide) {
    this.rootView = rootView;
    this.btnIKnown = btnIKnown;
    this.glVideoDisplayHorizontal = glVideoDisplayHorizontal;
    this.pivLinkageCalibrateGuide = pivLinkageCalibrateGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenAdjustmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenAdjustmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind searches. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_screen_adjustment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenAdjustmentGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup order (btn_i_known, then gl_video_display_horizontal, then
      // piv_linkage_calibrate_guide) decides which id is reported when more than one is absent.
      id = R.id.btn_i_known;
      Button btnIKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnown == null) {
        break missingId;
      }

      id = R.id.gl_video_display_horizontal;
      Guideline glVideoDisplayHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (glVideoDisplayHorizontal == null) {
        break missingId;
      }

      id = R.id.piv_linkage_calibrate_guide;
      PAGImageView pivLinkageCalibrateGuide = ViewBindings.findChildViewById(rootView, id);
      if (pivLinkageCalibrateGuide == null) {
        break missingId;
      }

      return new DialogScreenAdjustmentGuideBinding((LinearLayout) rootView, btnIKnown,
          glVideoDisplayHorizontal, pivLinkageCalibrateGuide);
    }
    // Example: with the button and guideline present but the PAG view missing, id is
    // R.id.piv_linkage_calibrate_guide and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
