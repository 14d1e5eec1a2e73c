/*
 * Binds the fields of a CloudServiceOrderActivity to views looked up by id under one root view,
 * and sends clicks on seven of those views to the activity's single onClick method; unbind undoes
 * all of it. The constructor must run on the UI thread after the layout exists, because every
 * lookup is required and fails at once when an id is absent. The View fields below keep the
 * clickable views so that unbind can detach their listeners. A binding can be unbound only once;
 * target doubles as the "still bound" flag.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CloudServiceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null first, so a second unbind call
   * fails.
   */
  private CloudServiceOrderActivity target;

  /**
   * Each of these seven View fields holds a view that got a click listener, so unbind can remove
   * the listener without a second lookup.
   */
  private View btnLeftCommonTopBarView;

  private View ivReduceCountView;

  private View ivIncreaseCountView;

  private View rlWeChatPayView;

  private View rlAliPayView;

  private View btnCommitOrderView;

  private View tvCloudOrderClauseView;

  @UiThread
  public CloudServiceOrderActivity_ViewBinding(CloudServiceOrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudServiceOrderActivity_ViewBinding(final CloudServiceOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired* helpers throw IllegalStateException naming the quoted field
    // when the id is not in the tree, so a layout change surfaces here rather than as a later
    // NullPointerException.
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_cloud_service_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
    // Clickable views are fetched as a plain View first, then cast, because the raw view is needed
    // both for the activity field and for the listener held here.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    btnLeftCommonTopBarView = view;
    // The debouncing listener drops further clicks until its pending reset runs on the main
    // thread, so a double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, so the activity must tell them apart by
        // view id; a new clickable id needs a case there.
        target.onClick(p0);
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mTxtPriceTop = Utils.findRequiredViewAsType(source, R.id.txt_service_order_price, "field 'mTxtPriceTop'", TextView.class);
    target.mTxtOrderName = Utils.findRequiredViewAsType(source, R.id.txt_service_order_name, "field 'mTxtOrderName'", TextView.class);
    target.mTxtPriceBottom = Utils.findRequiredViewAsType(source, R.id.txt_service_order_yuan, "field 'mTxtPriceBottom'", TextView.class);
    target.mTvCurrencyType = Utils.findRequiredViewAsType(source, R.id.tv_info_currency_type, "field 'mTvCurrencyType'", TextView.class);
    // The reduce and increase count icons use this same pattern: they are bound as ImageView and
    // also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_service_order_reduce_count, "field 'mIvReduceCount' and method 'onClick'");
    target.mIvReduceCount = Utils.castView(view, R.id.iv_service_order_reduce_count, "field 'mIvReduceCount'", ImageView.class);
    ivReduceCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxtPackageCount = Utils.findRequiredViewAsType(source, R.id.txt_service_order_count, "field 'mTxtPackageCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service_order_add_count, "field 'mIvIncreaseCount' and method 'onClick'");
    target.mIvIncreaseCount = Utils.castView(view, R.id.iv_service_order_add_count, "field 'mIvIncreaseCount'", ImageView.class);
    ivIncreaseCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two payment rows are RelativeLayouts that act as click targets; their check-mark images,
    // bound just below, are plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.rl_service_order_wechatpay, "field 'mRlWeChatPay' and method 'onClick'");
    target.mRlWeChatPay = Utils.castView(view, R.id.rl_service_order_wechatpay, "field 'mRlWeChatPay'", RelativeLayout.class);
    rlWeChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service_order_alipay, "field 'mRlAliPay' and method 'onClick'");
    target.mRlAliPay = Utils.castView(view, R.id.rl_service_order_alipay, "field 'mRlAliPay'", RelativeLayout.class);
    rlAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvCheckWeChatPay = Utils.findRequiredViewAsType(source, R.id.iv_service_order_check_wechatpay, "field 'mIvCheckWeChatPay'", ImageView.class);
    target.mIvCheckAliPay = Utils.findRequiredViewAsType(source, R.id.iv_service_order_check_alipay, "field 'mIvCheckAliPay'", ImageView.class);
    // The commit-order button gets its listener here, while its parent layout, bound further down,
    // is only a field.
    view = Utils.findRequiredView(source, R.id.btn_service_order_commit_order, "field 'mBtnCommitOrder' and method 'onClick'");
    target.mBtnCommitOrder = Utils.castView(view, R.id.btn_service_order_commit_order, "field 'mBtnCommitOrder'", Button.class);
    btnCommitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPurchasePackageLayout = Utils.findRequiredViewAsType(source, R.id.ll_service_order_purchase_package_layout, "field 'mLlPurchasePackageLayout'", LinearLayout.class);
    target.mOrderInfo = Utils.findRequiredViewAsType(source, R.id.txt_service_order_top_info, "field 'mOrderInfo'", TextView.class);
    target.mTxtDeviceID = Utils.findRequiredViewAsType(source, R.id.txt_service_order_device_id, "field 'mTxtDeviceID'", TextView.class);
    target.mTxtEffectDate = Utils.findRequiredViewAsType(source, R.id.txt_service_order_effect_date, "field 'mTxtEffectDate'", TextView.class);
    target.mTxtOrderExplain1 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain1, "field 'mTxtOrderExplain1'", TextView.class);
    target.mTxtOrderExplain2 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain2, "field 'mTxtOrderExplain2'", TextView.class);
    target.mTxtOrderExplain3 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain3, "field 'mTxtOrderExplain3'", TextView.class);
    target.mTxtOrderExplain4 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain4, "field 'mTxtOrderExplain4'", TextView.class);
    target.mTxtOrderExplain5 = Utils.findRequiredViewAsType(source, R.id.txt_service_order_explain5, "field 'mTxtOrderExplain5'", TextView.class);
    // Bound as a plain View with no type check, since only its visibility or layout is touched
    // through the field.
    target.mViewLine4 = Utils.findRequiredView(source, R.id.view_line4, "field 'mViewLine4'");
    target.mRlServiceOrderCommitOrder = Utils.findRequiredViewAsType(source, R.id.rl_service_order_commit_order, "field 'mRlServiceOrderCommitOrder'", RelativeLayout.class);
    // The clause text is the seventh and last clickable view; it also routes to onClick.
    view = Utils.findRequiredView(source, R.id.tv_cloud_order_clause, "field 'tvCloudOrderClause' and method 'onClick'");
    target.tvCloudOrderClause = Utils.castView(view, R.id.tv_cloud_order_clause, "field 'tvCloudOrderClause'", TextView.class);
    tvCloudOrderClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable so the field can be cleared before the activity's fields are
    // reset.
    CloudServiceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity, so the views and their context stay reachable only
    // through the view tree.
    target.mRlCommonTopBar = null;
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mTxtPriceTop = null;
    target.mTxtOrderName = null;
    target.mTxtPriceBottom = null;
    target.mTvCurrencyType = null;
    target.mIvReduceCount = null;
    target.mTxtPackageCount = null;
    target.mIvIncreaseCount = null;
    target.mRlWeChatPay = null;
    target.mRlAliPay = null;
    target.mIvCheckWeChatPay = null;
    target.mIvCheckAliPay = null;
    target.mBtnCommitOrder = null;
    target.mLlPurchasePackageLayout = null;
    target.mOrderInfo = null;
    target.mTxtDeviceID = null;
    target.mTxtEffectDate = null;
    target.mTxtOrderExplain1 = null;
    target.mTxtOrderExplain2 = null;
    target.mTxtOrderExplain3 = null;
    target.mTxtOrderExplain4 = null;
    target.mTxtOrderExplain5 = null;
    target.mViewLine4 = null;
    target.mRlServiceOrderCommitOrder = null;
    target.tvCloudOrderClause = null;

    // Listeners are removed because each anonymous listener captures the final target, so a
    // lingering view would keep the activity alive.
    btnLeftCommonTopBarView.setOnClickListener(null);
    btnLeftCommonTopBarView = null;
    ivReduceCountView.setOnClickListener(null);
    ivReduceCountView = null;
    ivIncreaseCountView.setOnClickListener(null);
    ivIncreaseCountView = null;
    rlWeChatPayView.setOnClickListener(null);
    rlWeChatPayView = null;
    rlAliPayView.setOnClickListener(null);
    rlAliPayView = null;
    btnCommitOrderView.setOnClickListener(null);
    btnCommitOrderView = null;
    tvCloudOrderClauseView.setOnClickListener(null);
    tvCloudOrderClauseView = null;
  }
}
