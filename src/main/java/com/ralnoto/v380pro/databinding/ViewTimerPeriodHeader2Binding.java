/*
 * Binds the view_timer_period_header2 layout to its LinearLayout root and the one required
 * TextView, tv_set_timer_time. inflate builds the tree and hands it to bind, which either returns
 * a binding or throws with the missing id's resource name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ViewTimerPeriodHeader2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSetTimerTime;

  private ViewTimerPeriodHeader2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSetTimerTime) {
    this.rootView = rootView;
    this.tvSetTimerTime = tvSetTimerTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimerPeriodHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root goes in through
   * parent.addView, so a null parent then throws a NullPointerException.
   */
  @NonNull
  public static ViewTimerPeriodHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_timer_period_header2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimerPeriodHeader2Binding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so a break here always refers to tv_set_timer_time.
    missingId: {
      id = R.id.tv_set_timer_time;
      TextView tvSetTimerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTimerTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewTimerPeriodHeader2Binding((LinearLayout) rootView, tvSetTimerTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
