/*
 * Connects AlarmAreaSelectionlPlayerActivity's player container, progress bar, area view and
 * buttons to its fields, and routes clicks on the reverse, exit and save buttons to its
 * OnClick(View). Each view must exist by ID with the right type, or binding throws. The save
 * button is only wired for clicks and gets no field. unbind() clears fields and listeners once,
 * and a second call throws.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.AreaSelectionView;

public class AlarmAreaSelectionlPlayerActivity_ViewBinding implements Unbinder {
  private AlarmAreaSelectionlPlayerActivity target;

  /**
   * These three fields keep the clicked buttons so unbind() can detach their listeners.
   */
  private View view2131230778;

  private View view2131230777;

  private View view2131230779;

  @UiThread
  public AlarmAreaSelectionlPlayerActivity_ViewBinding(AlarmAreaSelectionlPlayerActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmAreaSelectionlPlayerActivity_ViewBinding(final AlarmAreaSelectionlPlayerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFlPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_alarm_area_selection_player_container, "field 'mFlPlayerContainer'", FrameLayout.class);
    target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_alarm_area_selection_player_progressbar, "field 'mPbProgressBar'", ProgressBar.class);
    target.mAreaView = Utils.findRequiredViewAsType(source, R.id.view_alarm_area_selection, "field 'mAreaView'", AreaSelectionView.class);
    view = Utils.findRequiredView(source, R.id.btn_alarm_area_reverse_selection, "field 'mBtnReverseArea' and method 'OnClick'");
    target.mBtnReverseArea = Utils.castView(view, R.id.btn_alarm_area_reverse_selection, "field 'mBtnReverseArea'", Button.class);
    view2131230778 = view;
    // All three listeners pass the clicked view on, and OnClick tells the buttons apart by their
    // IDs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alarm_area_exit, "field 'mBtnExit' and method 'OnClick'");
    target.mBtnExit = Utils.castView(view, R.id.btn_alarm_area_exit, "field 'mBtnExit'", Button.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Only a click handler is bound here, so the activity needs no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_alarm_area_save, "method 'OnClick'");
    view2131230779 = view;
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
    AlarmAreaSelectionlPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind() fail at the check above.
    this.target = null;

    target.mFlPlayerContainer = null;
    target.mPbProgressBar = null;
    target.mAreaView = null;
    target.mBtnReverseArea = null;
    target.mBtnExit = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // them.
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
  }
}
