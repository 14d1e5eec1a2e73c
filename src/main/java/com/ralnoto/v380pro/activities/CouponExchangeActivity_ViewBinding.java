/*
 * Binds the coupon exchange screen's views to the activity's fields and sends clicks from three
 * buttons to the activity's OnClick method: the top bar's left button, the next button and the
 * return button. The constructor looks up every view under one root view, and each lookup throws
 * if its id is missing or the view has another type, so the layout must hold all fifteen ids. The
 * three clickable views are also kept in this object, so unbind can still reach them after it has
 * nulled the activity's fields. unbind may run only once, and a second call throws.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CouponExchangeActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private CouponExchangeActivity target;

  /**
   * These three fields hold the views that were given click listeners. They are kept apart from
   * the activity's fields so that unbind can detach the listeners after it has cleared those
   * fields.
   */
  private View leftTopBarButtonClickView;

  private View nextButtonClickView;

  private View returnButtonClickView;

  @UiThread
  public CouponExchangeActivity_ViewBinding(CouponExchangeActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponExchangeActivity_ViewBinding(final CouponExchangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent. The description
    // string only appears in that exception's message.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'OnClick'");
    // castView checks that the found view is a Button and throws if it is another type.
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    leftTopBarButtonClickView = view;
    // The debouncing listener drops a click that arrives before clicks are enabled again on the
    // main thread, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share this single handler, so OnClick has to tell them apart by the
        // view it is passed, for example by its id.
        target.OnClick(p0);
      }
    });
    // For views that need no listener, findRequiredViewAsType does the lookup and the type check
    // in one call.
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_common_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
    target.mEtCouponPwd = Utils.findRequiredViewAsType(source, R.id.et_coupon_exchange_coupon_password, "field 'mEtCouponPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_coupon_exchange_next, "field 'mBtnNext' and method 'OnClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_coupon_exchange_next, "field 'mBtnNext'", Button.class);
    nextButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRlExchangeFinish = Utils.findRequiredViewAsType(source, R.id.rl_coupon_exchange_finish, "field 'mRlExchangeFinish'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_coupon_exchange_return, "field 'mBtnReturn' and method 'OnClick'");
    target.mBtnReturn = Utils.castView(view, R.id.btn_coupon_exchange_return, "field 'mBtnReturn'", Button.class);
    returnButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on, the package info views are bound as plain fields with no click handling.
    target.mRlCouponExchangeLayout = Utils.findRequiredViewAsType(source, R.id.rl_coupon_exchange_layout, "field 'mRlCouponExchangeLayout'", RelativeLayout.class);
    target.mTxtServiceOrderPackageName = Utils.findRequiredViewAsType(source, R.id.txt_service_order_package_name, "field 'mTxtServiceOrderPackageName'", TextView.class);
    target.mTxtServiceOrderPackageEffectiveTime = Utils.findRequiredViewAsType(source, R.id.txt_service_order_package_effective_time, "field 'mTxtServiceOrderPackageEffectiveTime'", TextView.class);
    target.mTxtServiceOrderExplain1 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain1, "field 'mTxtServiceOrderExplain1'", TextView.class);
    target.mTxtServiceOrderExplain2 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain2, "field 'mTxtServiceOrderExplain2'", TextView.class);
    target.mTxtServiceOrderExplain3 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain3, "field 'mTxtServiceOrderExplain3'", TextView.class);
    target.mTxtServiceOrderExplain4 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain4, "field 'mTxtServiceOrderExplain4'", TextView.class);
    target.mLlServiceOrderPackageInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_service_order_package_info_layout, "field 'mLlServiceOrderPackageInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponExchangeActivity target = this.target;
    // The first unbind nulled this.target, so calling unbind again throws here instead of clearing
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the bound views.
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mRlCommonTopBar = null;
    target.mEtCouponPwd = null;
    target.mBtnNext = null;
    target.mRlExchangeFinish = null;
    target.mBtnReturn = null;
    target.mRlCouponExchangeLayout = null;
    target.mTxtServiceOrderPackageName = null;
    target.mTxtServiceOrderPackageEffectiveTime = null;
    target.mTxtServiceOrderExplain1 = null;
    target.mTxtServiceOrderExplain2 = null;
    target.mTxtServiceOrderExplain3 = null;
    target.mTxtServiceOrderExplain4 = null;
    target.mLlServiceOrderPackageInfoLayout = null;

    // Each anonymous listener captured the activity through the final constructor parameter.
    // Removing the listener is what releases the view's hold on the activity, and nulling the
    // field drops this object's hold on the view.
    leftTopBarButtonClickView.setOnClickListener(null);
    leftTopBarButtonClickView = null;
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
    returnButtonClickView.setOnClickListener(null);
    returnButtonClickView = null;
  }
}
