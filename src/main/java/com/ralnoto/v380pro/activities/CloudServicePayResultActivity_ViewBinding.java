/*
 * Looks up the views of the cloud-service pay result screen, stores them in the activity's fields,
 * and routes clicks on its two buttons to the activity's onClick. The one-argument constructor
 * searches the window's decor view, and the two-argument constructor does the work against any
 * root view. It keeps the two clickable views so that unbind can detach their listeners. unbind
 * then clears every field, and calling it a second time throws.
 */
package com.ralnoto.v380pro.activities;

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

public class CloudServicePayResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so null here means the bindings are already cleared.
   */
  private CloudServicePayResultActivity target;

  /**
   * The top bar's left button, kept only so unbind can remove the listener set on it.
   */
  private View view2131230833;

  private View view2131230858;

  @UiThread
  public CloudServicePayResultActivity_ViewBinding(CloudServicePayResultActivity target) {
    // Using the decor view as the root makes the lookup cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudServicePayResultActivity_ViewBinding(final CloudServicePayResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_cloud_service_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
    // The button is found once and then cast, so the same instance becomes both the field and the
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    // Butter Knife's debouncing listener filters rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because both buttons share one onClick, which can tell
        // them apart by the view.
        target.onClick(p0);
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mRlPayResultLayout = Utils.findRequiredViewAsType(source, R.id.rl_service_order_pay_result_layout, "field 'mRlPayResultLayout'", RelativeLayout.class);
    target.mIvPayResultIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_order_pay_result_icon, "field 'mIvPayResultIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_service_order_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_service_order_back, "field 'mBtnBack'", Button.class);
    view2131230858 = view;
    // Same wiring as the top bar button, into the same onClick handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxtPayResult = Utils.findRequiredViewAsType(source, R.id.txt_service_order_pay_result, "field 'mTxtPayResult'", TextView.class);
    target.mTxtPackName = Utils.findRequiredViewAsType(source, R.id.txt_service_order_package_name, "field 'mTxtPackName'", TextView.class);
    target.mTxtPackagePrice = Utils.findRequiredViewAsType(source, R.id.txt_service_order_package_price, "field 'mTxtPackagePrice'", TextView.class);
    target.mTxtOrderExplain1 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain1, "field 'mTxtOrderExplain1'", TextView.class);
    target.mTxtOrderExplain2 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain2, "field 'mTxtOrderExplain2'", TextView.class);
    target.mTxtOrderExplain3 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain3, "field 'mTxtOrderExplain3'", TextView.class);
    target.mTxtOrderExplain4 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain4, "field 'mTxtOrderExplain4'", TextView.class);
    target.mTxtOrderExplain5 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain5, "field 'mTxtOrderExplain5'", TextView.class);
    target.mTxtEffectiveTime = Utils.findRequiredViewAsType(source, R.id.txt_service_order_package_effective_time, "field 'mTxtEffectiveTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudServicePayResultActivity target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    // The fields are nulled so the activity no longer holds views after unbinding.
    target.mRlCommonTopBar = null;
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mRlPayResultLayout = null;
    target.mIvPayResultIcon = null;
    target.mBtnBack = null;
    target.mTxtPayResult = null;
    target.mTxtPackName = null;
    target.mTxtPackagePrice = null;
    target.mTxtOrderExplain1 = null;
    target.mTxtOrderExplain2 = null;
    target.mTxtOrderExplain3 = null;
    target.mTxtOrderExplain4 = null;
    target.mTxtOrderExplain5 = null;
    target.mTxtEffectiveTime = null;

    // The listeners capture target, so they are removed here to stop the views from keeping the
    // activity reachable.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
  }
}
