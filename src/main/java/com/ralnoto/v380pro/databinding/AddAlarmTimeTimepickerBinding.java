/*
 * Binds the add_alarm_time_timepicker layout, holding the root ConstraintLayout, two nested
 * CustomTimepickerHmBinding objects for the end and start picker children, and the two title
 * TextViews. Both inflate overloads lead into bind, which looks the four children up in a fixed
 * order and returns a binding only when all of them are present. The first absent child stops the
 * lookup, and the thrown exception names it.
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

public final class AddAlarmTimeTimepickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTimepickerHmBinding endTimePicker;

  @NonNull
  public final CustomTimepickerHmBinding startTimePicker;

  @NonNull
  public final TextView tvEndTimeTitle;

  @NonNull
  public final TextView tvStartTimeTitle;

  private AddAlarmTimeTimepickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTimepickerHmBinding endTimePicker,
      @NonNull CustomTimepickerHmBinding startTimePicker, @NonNull TextView tvEndTimeTitle,
      @NonNull TextView tvStartTimeTitle) {
    this.rootView = rootView;
    this.endTimePicker = endTimePicker;
    this.startTimePicker = startTimePicker;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvStartTimeTitle = tvStartTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAlarmTimeTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the layout parameters declared on the layout's root
    // are not applied until a caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAlarmTimeTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_alarm_time_timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAlarmTimeTimepickerBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // Lookups run end picker, start picker, end title, then start title. If both pickers are
      // missing, id still holds end_time_picker when the block is left, so that is the name
      // reported.
      id = R.id.end_time_picker;
      View endTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (endTimePicker == null) {
        break missingId;
      }
      CustomTimepickerHmBinding binding_endTimePicker = CustomTimepickerHmBinding.bind(endTimePicker);

      id = R.id.start_time_picker;
      View startTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
        break missingId;
      }
      CustomTimepickerHmBinding binding_startTimePicker = CustomTimepickerHmBinding.bind(startTimePicker);

      id = R.id.tv_end_time_title;
      TextView tvEndTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_time_title;
      TextView tvStartTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the NullPointerException below, if the view passed
      // to bind is not a ConstraintLayout.
      return new AddAlarmTimeTimepickerBinding((ConstraintLayout) rootView, binding_endTimePicker,
          binding_startTimePicker, tvEndTimeTitle, tvStartTimeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
