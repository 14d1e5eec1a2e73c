/*
 * Binds the view_timer_period_footer2_2 layout to its LinearLayout root and one required TextView,
 * tv_add_timer_time. inflate builds the tree, and bind does the single lookup; it returns a
 * binding or throws with the id's resource name when the view is absent.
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

public final class ViewTimerPeriodFooter22Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddTimerTime;

  private ViewTimerPeriodFooter22Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddTimerTime) {
    this.rootView = rootView;
    this.tvAddTimerTime = tvAddTimerTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimerPeriodFooter22Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added with parent.addView afterwards, so attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static ViewTimerPeriodFooter22Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_timer_period_footer2_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimerPeriodFooter22Binding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means tv_add_timer_time was not found under
    // rootView.
    missingId: {
      id = R.id.tv_add_timer_time;
      TextView tvAddTimerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTimerTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewTimerPeriodFooter22Binding((LinearLayout) rootView, tvAddTimerTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
