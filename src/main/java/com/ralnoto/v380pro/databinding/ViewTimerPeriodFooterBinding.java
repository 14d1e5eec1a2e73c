/*
 * Binds the view_timer_period_footer layout to its LinearLayout root and its single required
 * TextView, tv_add_timer_time. inflate builds the tree and passes it to bind, which returns a
 * binding or throws with the resource name of the missing id.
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

public final class ViewTimerPeriodFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddTimerTime;

  private ViewTimerPeriodFooterBinding(@NonNull LinearLayout rootView,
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
  public static ViewTimerPeriodFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false, then adds the root itself when attachToParent is true; that step
   * calls parent.addView, so parent must be non-null then.
   */
  @NonNull
  public static ViewTimerPeriodFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_timer_period_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimerPeriodFooterBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the error path always means tv_add_timer_time was absent.
    missingId: {
      id = R.id.tv_add_timer_time;
      TextView tvAddTimerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTimerTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ViewTimerPeriodFooterBinding((LinearLayout) rootView, tvAddTimerTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
