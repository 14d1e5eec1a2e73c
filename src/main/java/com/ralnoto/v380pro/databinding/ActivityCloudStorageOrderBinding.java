/*
 * Gives typed, non-null access to the views of the cloud storage order layout, so the screen's
 * code does not look them up one by one. Either inflate method inflates the layout without
 * attaching it, adds the root to the parent only when asked, and then hands the root to bind. bind
 * finds each required child by id in a fixed order and stops with a NullPointerException at the
 * first one it cannot find, naming that resource. The two included sub-layouts are not stored as
 * plain views but wrapped in their own binding classes. The root itself must be a LinearLayout,
 * because bind casts it to one.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding always points at the views that were found when bind ran.
 */
public final class ActivityCloudStorageOrderBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to LinearLayout, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnServiceOrderCommitOrder;

  /**
   * A nested binding rather than a view, built by CommonTopBarNew2Binding.bind from the child
   * found under common_top_bar, so the views of that included layout are reached through it.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ImageView ivServiceOrderAddCount;

  @NonNull
  public final ImageView ivServiceOrderCheckAlipay;

  @NonNull
  public final ImageView ivServiceOrderCheckWechatpay;

  @NonNull
  public final ImageView ivServiceOrderIcAlipay;

  @NonNull
  public final ImageView ivServiceOrderIcWechat;

  @NonNull
  public final ImageView ivServiceOrderReduceCount;

  @NonNull
  public final LinearLayout llPlanInfoLayout;

  /**
   * Also a nested binding, built by CommonLoadingFailureLayoutBinding.bind from the child found
   * under loading_failure_layout.
   */
  @NonNull
  public final CommonLoadingFailureLayoutBinding loadingFailureLayout;

  /**
   * Typed as LinearLayout in spite of its prefix, so the element in the layout with this id must
   * be a LinearLayout or a subclass of it for bind to succeed.
   */
  @NonNull
  public final LinearLayout rlPlanOrderLayout;

  @NonNull
  public final RelativeLayout rlServiceOrderAlipay;

  @NonNull
  public final RelativeLayout rlServiceOrderWechatpay;

  @NonNull
  public final ScrollView svPlanInfoLayout;

  @NonNull
  public final TextView tvCloudOrderClause;

  @NonNull
  public final TextView tvCurrencyType2;

  @NonNull
  public final TextView tvInfoCurrencyType;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPlanEffectDate;

  @NonNull
  public final TextView tvPlanExplain1;

  @NonNull
  public final TextView tvPlanExplain2;

  @NonNull
  public final TextView tvPlanExplain3;

  @NonNull
  public final TextView tvPlanExplain4;

  @NonNull
  public final TextView tvPlanExplain5;

  @NonNull
  public final TextView tvPlanOrderForDeviceId;

  @NonNull
  public final TextView tvServiceOrderPriceV;

  @NonNull
  public final TextView txtServiceOrderCount;

  @NonNull
  public final TextView txtServiceOrderName;

  @NonNull
  public final TextView txtServiceOrderTopInfo;

  @NonNull
  public final TextView txtServiceOrderYuan;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine4;

  /**
   * Stores each reference exactly as given, with no checks of its own; the non-null promise of the
   * fields rests on bind, which only calls this after every lookup has returned a view.
   */
  private ActivityCloudStorageOrderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnServiceOrderCommitOrder, @NonNull CommonTopBarNew2Binding commonTopBar,
      @NonNull ImageView ivServiceOrderAddCount, @NonNull ImageView ivServiceOrderCheckAlipay,
      @NonNull ImageView ivServiceOrderCheckWechatpay, @NonNull ImageView ivServiceOrderIcAlipay,
      @NonNull ImageView ivServiceOrderIcWechat, @NonNull ImageView ivServiceOrderReduceCount,
      @NonNull LinearLayout llPlanInfoLayout,
      @NonNull CommonLoadingFailureLayoutBinding loadingFailureLayout,
      @NonNull LinearLayout rlPlanOrderLayout, @NonNull RelativeLayout rlServiceOrderAlipay,
      @NonNull RelativeLayout rlServiceOrderWechatpay, @NonNull ScrollView svPlanInfoLayout,
      @NonNull TextView tvCloudOrderClause, @NonNull TextView tvCurrencyType2,
      @NonNull TextView tvInfoCurrencyType, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPlanEffectDate, @NonNull TextView tvPlanExplain1,
      @NonNull TextView tvPlanExplain2, @NonNull TextView tvPlanExplain3,
      @NonNull TextView tvPlanExplain4, @NonNull TextView tvPlanExplain5,
      @NonNull TextView tvPlanOrderForDeviceId, @NonNull TextView tvServiceOrderPriceV,
      @NonNull TextView txtServiceOrderCount, @NonNull TextView txtServiceOrderName,
      @NonNull TextView txtServiceOrderTopInfo, @NonNull TextView txtServiceOrderYuan,
      @NonNull View viewLine, @NonNull View viewLine4) {
    this.rootView = rootView;
    this.btnServiceOrderCommitOrder = btnServiceOrderCommitOrder;
    this.commonTopBar = commonTopBar;
    this.ivServiceOrderAddCount = ivServiceOrderAddCount;
    this.ivServiceOrderCheckAlipay = ivServiceOrderCheckAlipay;
    this.ivServiceOrderCheckWechatpay = ivServiceOrderCheckWechatpay;
    this.ivServiceOrderIcAlipay = ivServiceOrderIcAlipay;
    this.ivServiceOrderIcWechat = ivServiceOrderIcWechat;
    this.ivServiceOrderReduceCount = ivServiceOrderReduceCount;
    this.llPlanInfoLayout = llPlanInfoLayout;
    this.loadingFailureLayout = loadingFailureLayout;
    this.rlPlanOrderLayout = rlPlanOrderLayout;
    this.rlServiceOrderAlipay = rlServiceOrderAlipay;
    this.rlServiceOrderWechatpay = rlServiceOrderWechatpay;
    this.svPlanInfoLayout = svPlanInfoLayout;
    this.tvCloudOrderClause = tvCloudOrderClause;
    this.tvCurrencyType2 = tvCurrencyType2;
    this.tvInfoCurrencyType = tvInfoCurrencyType;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPlanEffectDate = tvPlanEffectDate;
    this.tvPlanExplain1 = tvPlanExplain1;
    this.tvPlanExplain2 = tvPlanExplain2;
    this.tvPlanExplain3 = tvPlanExplain3;
    this.tvPlanExplain4 = tvPlanExplain4;
    this.tvPlanExplain5 = tvPlanExplain5;
    this.tvPlanOrderForDeviceId = tvPlanOrderForDeviceId;
    this.tvServiceOrderPriceV = tvServiceOrderPriceV;
    this.txtServiceOrderCount = txtServiceOrderCount;
    this.txtServiceOrderName = txtServiceOrderName;
    this.txtServiceOrderTopInfo = txtServiceOrderTopInfo;
    this.txtServiceOrderYuan = txtServiceOrderYuan;
    this.viewLine = viewLine;
    this.viewLine4 = viewLine4;
  }

  /**
   * Returns the stored root, which is the view the caller should place on screen, for example as
   * the activity's content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudStorageOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudStorageOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater uses parent only to build the root's layout
    // params; attaching is done by hand below, so that the root and not the parent is what goes on
    // to bind.
    View root = inflater.inflate(R.layout.activity_cloud_storage_order, parent, false);
    // With attachToParent true and a null parent, the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind happens after a requested attach, so the parent may already hold the
    // root when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityCloudStorageOrderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The block ends either in the return at its end or, through a break from any failed lookup,
    // at the code after it, which always throws; there is no path that returns a partial binding.
    missingId: {
      // The order of the lookups matters only when several views are missing, because the first
      // one found missing is the one reported, which here would be the commit button.
      id = R.id.btn_service_order_commit_order;
      Button btnServiceOrderCommitOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceOrderCommitOrder == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Wrapped at once, before the next lookup; this nested bind runs its own checks and may
      // throw for a view missing inside the included layout, so that error can come before later
      // ids here are checked.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv_service_order_add_count;
      ImageView ivServiceOrderAddCount = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceOrderAddCount == null) {
        break missingId;
      }

      id = R.id.iv_service_order_check_alipay;
      ImageView ivServiceOrderCheckAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceOrderCheckAlipay == null) {
        break missingId;
      }

      id = R.id.iv_service_order_check_wechatpay;
      ImageView ivServiceOrderCheckWechatpay = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceOrderCheckWechatpay == null) {
        break missingId;
      }

      id = R.id.iv_service_order_ic_alipay;
      ImageView ivServiceOrderIcAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceOrderIcAlipay == null) {
        break missingId;
      }

      id = R.id.iv_service_order_ic_wechat;
      ImageView ivServiceOrderIcWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceOrderIcWechat == null) {
        break missingId;
      }

      id = R.id.iv_service_order_reduce_count;
      ImageView ivServiceOrderReduceCount = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceOrderReduceCount == null) {
        break missingId;
      }

      id = R.id.ll_plan_info_layout;
      LinearLayout llPlanInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPlanInfoLayout == null) {
        break missingId;
      }

      id = R.id.loading_failure_layout;
      View loadingFailureLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingFailureLayout == null) {
        break missingId;
      }
      // As with the top bar, a missing child inside this included layout is reported by the nested
      // bind and not by this method.
      CommonLoadingFailureLayoutBinding binding_loadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(loadingFailureLayout);

      // From here to the end, every lookup follows the same three steps: set id, look up the view,
      // break on null, so id always names the lookup that failed.
      id = R.id.rl_plan_order_layout;
      LinearLayout rlPlanOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPlanOrderLayout == null) {
        break missingId;
      }

      id = R.id.rl_service_order_alipay;
      RelativeLayout rlServiceOrderAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rlServiceOrderAlipay == null) {
        break missingId;
      }

      id = R.id.rl_service_order_wechatpay;
      RelativeLayout rlServiceOrderWechatpay = ViewBindings.findChildViewById(rootView, id);
      if (rlServiceOrderWechatpay == null) {
        break missingId;
      }

      id = R.id.sv_plan_info_layout;
      ScrollView svPlanInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (svPlanInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_cloud_order_clause;
      TextView tvCloudOrderClause = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudOrderClause == null) {
        break missingId;
      }

      id = R.id.tv_currency_type2;
      TextView tvCurrencyType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyType2 == null) {
        break missingId;
      }

      id = R.id.tv_info_currency_type;
      TextView tvInfoCurrencyType = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCurrencyType == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_plan_effect_date;
      TextView tvPlanEffectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanEffectDate == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain1;
      TextView tvPlanExplain1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExplain1 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain2;
      TextView tvPlanExplain2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExplain2 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain3;
      TextView tvPlanExplain3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExplain3 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain4;
      TextView tvPlanExplain4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExplain4 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain5;
      TextView tvPlanExplain5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExplain5 == null) {
        break missingId;
      }

      id = R.id.tv_plan_order_for_device_id;
      TextView tvPlanOrderForDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanOrderForDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_service_order_price_v;
      TextView tvServiceOrderPriceV = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceOrderPriceV == null) {
        break missingId;
      }

      id = R.id.txt_service_order_count;
      TextView txtServiceOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceOrderCount == null) {
        break missingId;
      }

      id = R.id.txt_service_order_name;
      TextView txtServiceOrderName = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceOrderName == null) {
        break missingId;
      }

      id = R.id.txt_service_order_top_info;
      TextView txtServiceOrderTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceOrderTopInfo == null) {
        break missingId;
      }

      id = R.id.txt_service_order_yuan;
      TextView txtServiceOrderYuan = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceOrderYuan == null) {
        break missingId;
      }

      // Plain View type, so any view class under this id is accepted and no cast can fail for it.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line4;
      View viewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine4 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws a ClassCastException if the view
      // given to bind is not a LinearLayout, after every child was already found.
      return new ActivityCloudStorageOrderBinding((LinearLayout) rootView,
          btnServiceOrderCommitOrder, binding_commonTopBar, ivServiceOrderAddCount,
          ivServiceOrderCheckAlipay, ivServiceOrderCheckWechatpay, ivServiceOrderIcAlipay,
          ivServiceOrderIcWechat, ivServiceOrderReduceCount, llPlanInfoLayout,
          binding_loadingFailureLayout, rlPlanOrderLayout, rlServiceOrderAlipay,
          rlServiceOrderWechatpay, svPlanInfoLayout, tvCloudOrderClause, tvCurrencyType2,
          tvInfoCurrencyType, tvOriginalPrice, tvPlanEffectDate, tvPlanExplain1, tvPlanExplain2,
          tvPlanExplain3, tvPlanExplain4, tvPlanExplain5, tvPlanOrderForDeviceId,
          tvServiceOrderPriceV, txtServiceOrderCount, txtServiceOrderName, txtServiceOrderTopInfo,
          txtServiceOrderYuan, viewLine, viewLine4);
    }
    // Only reached through a break, so id holds the first missing id; getResourceName gives the
    // full name in the package:type/entry form, for example a missing view_line4 yields
    // com.ralnoto.v380pro:id/view_line4, and it throws Resources.NotFoundException if the id has
    // no entry in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and the full resource name, so the log shows which layout
    // element is missing or has lost its id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
