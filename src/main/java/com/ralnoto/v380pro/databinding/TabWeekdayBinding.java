/*
 * Binds a weekday tab layout, a LinearLayout root containing one AppCompatTextView that bind
 * requires and exposes as tvWeekday.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class TabWeekdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvWeekday;

  private TabWeekdayBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvWeekday) {
    this.rootView = rootView;
    this.tvWeekday = tvWeekday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root; attaching, when asked,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabWeekdayBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.tv_weekday;
      // Only descendants are searched, so the root itself can never serve as tv_weekday.
      AppCompatTextView tvWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekday == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TabWeekdayBinding((LinearLayout) rootView, tvWeekday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
