/*
 * Binds the view_timer_period_header layout to its LinearLayout root and one required TextView,
 * tv_set_timer_time. inflate creates the tree and delegates to bind, which returns a binding or
 * throws with the resource name of the id it could not find.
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

public final class ViewTimerPeriodHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSetTimerTime;

  private ViewTimerPeriodHeaderBinding(@NonNull LinearLayout rootView,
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
  public static ViewTimerPeriodHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params while the inflater's own attach stays false; attaching is done
   * here with parent.addView, which needs a non-null parent.
   */
  @NonNull
  public static ViewTimerPeriodHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_timer_period_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimerPeriodHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup, so reaching the error path always means tv_set_timer_time was missing.
    missingId: {
      id = R.id.tv_set_timer_time;
      TextView tvSetTimerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTimerTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ViewTimerPeriodHeaderBinding((LinearLayout) rootView, tvSetTimerTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
