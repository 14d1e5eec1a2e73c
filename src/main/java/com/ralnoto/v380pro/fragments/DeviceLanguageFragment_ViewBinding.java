/*
 * Binds a DeviceLanguageFragment to the views under source with Butter Knife. The constructor
 * looks up each required view, stores it in the matching fragment field, and sends clicks on the
 * back button and on the two language rows to the fragment's OnClick. It also keeps its own
 * reference to each of those three clickable views. unbind can then detach their listeners and
 * clear the fragment's fields; it must come after the constructor and may run only once.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceLanguageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means the bindings were already
   * cleared.
   */
  private DeviceLanguageFragment target;

  /**
   * Held only so unbind can take the click listener off this view; the other two View fields serve
   * the same purpose for their views.
   */
  private View view2131296413;

  private View view2131296998;

  private View view2131231866;

  @UiThread
  public DeviceLanguageFragment_ViewBinding(final DeviceLanguageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when source has no such
    // view, so a layout that lacks any of these ids fails while binding rather than at first use.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'OnClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131296413 = view;
    // Each listener captures the final target, so all three clickable views reach the same
    // OnClick, which must tell them apart by the view passed in; the debouncing base ignores a
    // repeat click that arrives before it re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_language_mandrain, "field 'mRlMandrain' and method 'OnClick'");
    target.mRlMandrain = Utils.castView(view, R.id.rl_language_mandrain, "field 'mRlMandrain'", RelativeLayout.class);
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_english, "field 'mRlEnglish' and method 'OnClick'");
    target.mRlEnglish = Utils.castView(view, R.id.rl_language_english, "field 'mRlEnglish'", RelativeLayout.class);
    view2131231866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mIvMandrainCheck = Utils.findRequiredViewAsType(source, R.id.iv_mandarin_check, "field 'mIvMandrainCheck'", ImageView.class);
    target.mIvEnglishCheck = Utils.findRequiredViewAsType(source, R.id.iv_english_check, "field 'mIvEnglishCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceLanguageFragment target = this.target;
    // A second call gets here because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTxtCommonTopBar = null;
    target.mRlMandrain = null;
    target.mRlEnglish = null;
    target.mIvMandrainCheck = null;
    target.mIvEnglishCheck = null;

    // Taking off the listeners drops each view's link to an anonymous listener that holds the
    // fragment, so the view tree no longer keeps the fragment reachable after unbind.
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131231866.setOnClickListener(null);
    view2131231866 = null;
  }
}
