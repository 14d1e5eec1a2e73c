/*
 * Binds the three-step layout_repeater_station_add_step layout, exposing three numbered icon
 * TextViews, three numbered title TextViews and two numbered plain Views. Callers obtain an
 * instance either by inflating through one of the inflate overloads or by passing an existing root
 * to bind. Bind checks the eight ids in declaration order and throws on the first one it cannot
 * find. Fields are final and public, so callers read them directly, but they cannot swap the
 * views.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutRepeaterStationAddStepBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view instance passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvStepIcon1;

  @NonNull
  public final TextView tvStepIcon2;

  @NonNull
  public final TextView tvStepIcon3;

  @NonNull
  public final TextView tvStepTitle1;

  @NonNull
  public final TextView tvStepTitle2;

  @NonNull
  public final TextView tvStepTitle3;

  /**
   * Declared as plain View, so any view type placed under view_step_line1 satisfies the lookup;
   * only the TextView fields constrain the type.
   */
  @NonNull
  public final View viewStepLine1;

  @NonNull
  public final View viewStepLine2;

  /**
   * Called only from bind, after every lookup has returned non-null; it stores the references
   * without any checks.
   */
  private LayoutRepeaterStationAddStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvStepIcon1, @NonNull TextView tvStepIcon2, @NonNull TextView tvStepIcon3,
      @NonNull TextView tvStepTitle1, @NonNull TextView tvStepTitle2,
      @NonNull TextView tvStepTitle3, @NonNull View viewStepLine1, @NonNull View viewStepLine2) {
    this.rootView = rootView;
    this.tvStepIcon1 = tvStepIcon1;
    this.tvStepIcon2 = tvStepIcon2;
    this.tvStepIcon3 = tvStepIcon3;
    this.tvStepTitle1 = tvStepTitle1;
    this.tvStepTitle2 = tvStepTitle2;
    this.tvStepTitle3 = tvStepTitle3;
    this.viewStepLine1 = viewStepLine1;
    this.viewStepLine2 = viewStepLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRepeaterStationAddStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the returned root has no container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRepeaterStationAddStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false regardless of parent, so the returned View is the layout
    // root, which bind requires.
    View root = inflater.inflate(R.layout.layout_repeater_station_add_step, parent, false);
    // Requires a non-null parent when the flag is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRepeaterStationAddStepBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its value at the moment of the break names the missing
    // view.
    int id;
    // Lookups run in the order icons, titles, lines; the first null breaks out, so if
    // tv_step_title2 and view_step_line1 are both absent, only tv_step_title2 is reported.
    missingId: {
      id = R.id.tv_step_icon1;
      // Searches beneath rootView, not rootView itself; an id on the root would not be found here.
      TextView tvStepIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStepIcon1 == null) {
        break missingId;
      }

      id = R.id.tv_step_icon2;
      TextView tvStepIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStepIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_step_icon3;
      TextView tvStepIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStepIcon3 == null) {
        break missingId;
      }

      id = R.id.tv_step_title1;
      TextView tvStepTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_step_title2;
      TextView tvStepTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_step_title3;
      TextView tvStepTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle3 == null) {
        break missingId;
      }

      id = R.id.view_step_line1;
      View viewStepLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewStepLine1 == null) {
        break missingId;
      }

      id = R.id.view_step_line2;
      View viewStepLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewStepLine2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast means bind throws ClassCastException for any other root type,
      // even when all eight ids exist.
      return new LayoutRepeaterStationAddStepBinding((ConstraintLayout) rootView, tvStepIcon1,
          tvStepIcon2, tvStepIcon3, tvStepTitle1, tvStepTitle2, tvStepTitle3, viewStepLine1,
          viewStepLine2);
    }
    // Converts the failed numeric id into its resource name, ending for example in
    // id/view_step_line2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
