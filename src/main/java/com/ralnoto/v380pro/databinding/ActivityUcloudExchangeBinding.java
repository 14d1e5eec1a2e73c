/*
 * Ties the views of the activity_ucloud_exchange layout to typed final fields so callers can use
 * them without their own id lookups. The inflate overloads build the view tree from the layout and
 * hand its root to bind. bind looks up each required child by id in a fixed order, wraps the
 * included top bar in its own binding, and passes everything to the private constructor. If any
 * required child is absent, bind stops at the first one and throws a NullPointerException naming
 * its resource id, so a binding object exists only when every field is filled.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private; every field is final and set once there.
 */
public final class ActivityUcloudExchangeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot so a caller can pass it to setContentView or add
   * it to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUcloudExchange;

  @NonNull
  public final Button btnUcloudExchangeFailClose;

  @NonNull
  public final Button btnUcloudExchangeSuccessful;

  @NonNull
  public final Button btnUpdataAiUcloud;

  @NonNull
  public final ConstraintLayout clUcloudExchangeFailLayout;

  @NonNull
  public final ConstraintLayout clUcloudExchangeSuccessfulLayout;

  @NonNull
  public final ConstraintLayout clUcloudExhcnageLayout;

  /**
   * Holds a binding object rather than a raw view: bind finds the include's root under
   * common_top_bar and wraps it with CommonTopBarNew2Binding.bind, so the top bar's own children
   * are reached through this field.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final EditText etCardNumber;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivUcloudExchangeFail;

  @NonNull
  public final ImageView ivUcloudExchangeIcon;

  @NonNull
  public final ImageView ivUcloudExchangeSuccessful;

  @NonNull
  public final RelativeLayout rlCardNumber;

  @NonNull
  public final TextView tvUcloudExchangeFailText;

  @NonNull
  public final TextView tvUcloudExchangeFailTips;

  @NonNull
  public final TextView tvUcloudExchangeFailTitle;

  @NonNull
  public final TextView tvUcloudExchangeSuccessfulText;

  @NonNull
  public final TextView tvUcloudExchangeSuccessfulTips;

  @NonNull
  public final TextView tvUcloudExchangeSuccessfulTitle;

  @NonNull
  public final TextView tvUcloudExchangeText;

  @NonNull
  public final TextView tvUpdataAiUcloud;

  @NonNull
  public final View viewButtom;

  @NonNull
  public final View viewTop;

  /**
   * Only stores references; bind has already checked each one for null before calling here, so
   * none of these arguments is null in practice.
   */
  private ActivityUcloudExchangeBinding(@NonNull LinearLayout rootView, @NonNull Button btnUcloudExchange,
      @NonNull Button btnUcloudExchangeFailClose, @NonNull Button btnUcloudExchangeSuccessful,
      @NonNull Button btnUpdataAiUcloud, @NonNull ConstraintLayout clUcloudExchangeFailLayout,
      @NonNull ConstraintLayout clUcloudExchangeSuccessfulLayout,
      @NonNull ConstraintLayout clUcloudExhcnageLayout, @NonNull CommonTopBarNew2Binding commonTopBar,
      @NonNull EditText etCardNumber, @NonNull ImageView ivClean, @NonNull ImageView ivScan,
      @NonNull ImageView ivUcloudExchangeFail, @NonNull ImageView ivUcloudExchangeIcon,
      @NonNull ImageView ivUcloudExchangeSuccessful, @NonNull RelativeLayout rlCardNumber,
      @NonNull TextView tvUcloudExchangeFailText, @NonNull TextView tvUcloudExchangeFailTips,
      @NonNull TextView tvUcloudExchangeFailTitle, @NonNull TextView tvUcloudExchangeSuccessfulText,
      @NonNull TextView tvUcloudExchangeSuccessfulTips, @NonNull TextView tvUcloudExchangeSuccessfulTitle,
      @NonNull TextView tvUcloudExchangeText, @NonNull TextView tvUpdataAiUcloud,
      @NonNull View viewButtom, @NonNull View viewTop) {
    // Each assignment keeps a reference only; the views stay owned by the tree under rootView.
    this.rootView = rootView;
    this.btnUcloudExchange = btnUcloudExchange;
    this.btnUcloudExchangeFailClose = btnUcloudExchangeFailClose;
    this.btnUcloudExchangeSuccessful = btnUcloudExchangeSuccessful;
    this.btnUpdataAiUcloud = btnUpdataAiUcloud;
    this.clUcloudExchangeFailLayout = clUcloudExchangeFailLayout;
    this.clUcloudExchangeSuccessfulLayout = clUcloudExchangeSuccessfulLayout;
    this.clUcloudExhcnageLayout = clUcloudExhcnageLayout;
    this.commonTopBar = commonTopBar;
    this.etCardNumber = etCardNumber;
    this.ivClean = ivClean;
    this.ivScan = ivScan;
    this.ivUcloudExchangeFail = ivUcloudExchangeFail;
    this.ivUcloudExchangeIcon = ivUcloudExchangeIcon;
    this.ivUcloudExchangeSuccessful = ivUcloudExchangeSuccessful;
    this.rlCardNumber = rlCardNumber;
    this.tvUcloudExchangeFailText = tvUcloudExchangeFailText;
    this.tvUcloudExchangeFailTips = tvUcloudExchangeFailTips;
    this.tvUcloudExchangeFailTitle = tvUcloudExchangeFailTitle;
    this.tvUcloudExchangeSuccessfulText = tvUcloudExchangeSuccessfulText;
    this.tvUcloudExchangeSuccessfulTips = tvUcloudExchangeSuccessfulTips;
    this.tvUcloudExchangeSuccessfulTitle = tvUcloudExchangeSuccessfulTitle;
    this.tvUcloudExchangeText = tvUcloudExchangeText;
    this.tvUpdataAiUcloud = tvUpdataAiUcloud;
    this.viewButtom = viewButtom;
    this.viewTop = viewTop;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, for a caller such as an activity that sets the root
   * as its content view itself.
   */
  @NonNull
  public static ActivityUcloudExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static ActivityUcloudExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the root from parent
    // without attaching it; attaching is done separately below, and only when asked.
    View root = inflater.inflate(R.layout.activity_ucloud_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown while
    // the root may already sit inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids, not only one produced by inflate. rootView must
   * be a LinearLayout, or the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityUcloudExchangeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step sets id before searching, so after a break id names the first missing view in this
    // order. For example, if iv_clean is absent, the four buttons, three layouts, top bar and
    // et_card_number are found first, the message names iv_clean, and no later check runs.
    missingId: {
      // findChildViewById returns null when no view with this id is found under rootView; that
      // null is the only way the block is left early.
      id = R.id.btn_ucloud_exchange;
      Button btnUcloudExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnUcloudExchange == null) {
        break missingId;
      }

      id = R.id.btn_ucloud_exchange_fail_close;
      Button btnUcloudExchangeFailClose = ViewBindings.findChildViewById(rootView, id);
      if (btnUcloudExchangeFailClose == null) {
        break missingId;
      }

      id = R.id.btn_ucloud_exchange_successful;
      Button btnUcloudExchangeSuccessful = ViewBindings.findChildViewById(rootView, id);
      if (btnUcloudExchangeSuccessful == null) {
        break missingId;
      }

      id = R.id.btn_updata_ai_ucloud;
      Button btnUpdataAiUcloud = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdataAiUcloud == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_exchange_fail_layout;
      ConstraintLayout clUcloudExchangeFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudExchangeFailLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_exchange_successful_layout;
      ConstraintLayout clUcloudExchangeSuccessfulLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudExchangeSuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_exhcnage_layout;
      ConstraintLayout clUcloudExhcnageLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudExhcnageLayout == null) {
        break missingId;
      }

      // The top bar is fetched as a plain View because its concrete type is left to its own
      // binding class.
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining views are
      // checked; if a later view is missing, this object is discarded with everything else.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.et_card_number;
      EditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_exchange_fail;
      ImageView ivUcloudExchangeFail = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudExchangeFail == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_exchange_icon;
      ImageView ivUcloudExchangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudExchangeIcon == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_exchange_successful;
      ImageView ivUcloudExchangeSuccessful = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudExchangeSuccessful == null) {
        break missingId;
      }

      id = R.id.rl_card_number;
      RelativeLayout rlCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_exchange_fail_text;
      TextView tvUcloudExchangeFailText = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudExchangeFailText == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_exchange_fail_tips;
      TextView tvUcloudExchangeFailTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudExchangeFailTips == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_exchange_fail_title;
      TextView tvUcloudExchangeFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudExchangeFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_exchange_successful_text;
      TextView tvUcloudExchangeSuccessfulText = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudExchangeSuccessfulText == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_exchange_successful_tips;
      TextView tvUcloudExchangeSuccessfulTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudExchangeSuccessfulTips == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_exchange_successful_title;
      TextView tvUcloudExchangeSuccessfulTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudExchangeSuccessfulTitle == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_exchange_text;
      TextView tvUcloudExchangeText = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudExchangeText == null) {
        break missingId;
      }

      id = R.id.tv_updata_ai_ucloud;
      TextView tvUpdataAiUcloud = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdataAiUcloud == null) {
        break missingId;
      }

      id = R.id.view_buttom;
      View viewButtom = ViewBindings.findChildViewById(rootView, id);
      if (viewButtom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. Argument order must match the
      // constructor's parameter list exactly, because many share a type, for example eight
      // TextViews and five ImageViews, so a swap would still compile.
      return new ActivityUcloudExchangeBinding((LinearLayout) rootView, btnUcloudExchange,
          btnUcloudExchangeFailClose, btnUcloudExchangeSuccessful, btnUpdataAiUcloud,
          clUcloudExchangeFailLayout, clUcloudExchangeSuccessfulLayout, clUcloudExhcnageLayout,
          binding_commonTopBar, etCardNumber, ivClean, ivScan, ivUcloudExchangeFail,
          ivUcloudExchangeIcon, ivUcloudExchangeSuccessful, rlCardNumber, tvUcloudExchangeFailText,
          tvUcloudExchangeFailTips, tvUcloudExchangeFailTitle, tvUcloudExchangeSuccessfulText,
          tvUcloudExchangeSuccessfulTips, tvUcloudExchangeSuccessfulTitle, tvUcloudExchangeText,
          tvUpdataAiUcloud, viewButtom, viewTop);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception means the layout and this binding disagree about a required view, for example
    // an id removed or renamed in the XML.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
