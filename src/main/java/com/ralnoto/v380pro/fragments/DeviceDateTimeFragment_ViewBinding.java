/*
 * Links the date and time screen's back button, title texts, time-zone label and time-zone row to
 * the fragment's fields, and sends clicks on the button and the row to the fragment's OnClick. The
 * constructor fills the fields from the inflated layout. unbind later clears those fields and
 * detaches both click listeners. unbind may be called only once per binding.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceDateTimeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled in; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private DeviceDateTimeFragment target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131230833;

  /**
   * Holds the time-zone row so unbind can remove its click listener.
   */
  private View view2131231918;

  @UiThread
  public DeviceDateTimeFragment_ViewBinding(final DeviceDateTimeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'OnClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    // The debouncing listener drops rapid repeat taps before forwarding one click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
    target.mTxtTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'mTxtTop'", TextView.class);
    target.mTxtTimeZone = Utils.findRequiredViewAsType(source, R.id.txt_set_time_zone, "field 'mTxtTimeZone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_time_zone, "field 'mRlTimeZone' and method 'OnClick'");
    target.mRlTimeZone = Utils.castView(view, R.id.rl_set_time_zone, "field 'mRlTimeZone'", RelativeLayout.class);
    view2131231918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDateTimeFragment target = this.target;
    // Fails loudly on a second call instead of clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTxtCommonTopBar = null;
    target.mTxtTop = null;
    target.mTxtTimeZone = null;
    target.mRlTimeZone = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131231918.setOnClickListener(null);
    view2131231918 = null;
  }
}
