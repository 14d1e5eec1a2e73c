/*
 * Binds the fragment's views and click handlers from an inflated layout in the manner of
 * ButterKnife. The constructor looks up each view by ID, stores it in the fragment's fields, and
 * routes both buttons' clicks to the fragment's onClick. unbind undoes this by nulling the fields
 * and detaching the listeners.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CheckSDCardMemoryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private CheckSDCardMemoryFragment target;

  /**
   * Button views kept only so unbind can remove their listeners.
   */
  private View mBtnLeftCommonTopBarView;
  private View mBtnFormatSDcardView;

  @UiThread
  public CheckSDCardMemoryFragment_ViewBinding(final CheckSDCardMemoryFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    mBtnLeftCommonTopBarView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, which helps stop a double tap on
    // format from opening two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
    target.mTxtDiskSpaceSize = Utils.findRequiredViewAsType(source, R.id.txt_disk_space_size, "field 'mTxtDiskSpaceSize'", TextView.class);
    target.mTxtResidualDiskSize = Utils.findRequiredViewAsType(source, R.id.txt_residual_disk_size, "field 'mTxtResidualDiskSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_format_sdcard, "field 'mBtnFormatSDcard' and method 'onClick'");
    target.mBtnFormatSDcard = Utils.castView(view, R.id.btn_format_sdcard, "field 'mBtnFormatSDcard'", Button.class);
    mBtnFormatSDcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSDCardMemoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTxtCommonTopBar = null;
    target.mTxtDiskSpaceSize = null;
    target.mTxtResidualDiskSize = null;
    target.mBtnFormatSDcard = null;

    // Detaching the listeners releases their references to the fragment.
    mBtnLeftCommonTopBarView.setOnClickListener(null);
    mBtnLeftCommonTopBarView = null;
    mBtnFormatSDcardView.setOnClickListener(null);
    mBtnFormatSDcardView = null;
  }
}
