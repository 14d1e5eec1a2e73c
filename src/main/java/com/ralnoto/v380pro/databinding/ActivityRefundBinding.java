/*
 * Holds a typed reference to every view in the refund screen's layout, so screen code can reach
 * them without repeated lookups. A binding is created by inflate, which expands the layout
 * resource, optionally adds it to a parent, and passes the root to bind. bind finds each required
 * child by id in a fixed order and stops at the first one that is absent, throwing an exception
 * that names that id. When every lookup succeeds, bind casts the root to ConstraintLayout and
 * passes all the views to the private constructor. Every field is final and set once, and the
 * included top bar is wrapped in a binding of its own.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityRefundBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts whatever view it receives to
   * ConstraintLayout, so a layout whose root element is another type fails there with a
   * ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five buttons come first among the public fields. Like every other field they are non-null
   * by construction, because bind refuses to build a binding when any lookup returns null, so
   * callers can attach listeners without null checks.
   */
  @NonNull
  public final Button btnRefundFailConfirm;

  @NonNull
  public final Button btnRefundScheduleConfirm;

  @NonNull
  public final Button btnRefundSubmitSuccessConfirm;

  @NonNull
  public final Button btnRefundSuccessConfirm;

  @NonNull
  public final Button btnSubmitApplication;

  /**
   * A nested binding rather than a raw view: bind finds the included top bar's root by id and
   * wraps it with CommonTopBarNew2Binding.bind, so the bar's own children are reached through this
   * object, for example commonTopBar.getRoot().
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  /**
   * The two EditText fields are the only editable inputs held here. The text in them is not
   * captured by the binding; callers read it from the views when they need it.
   */
  @NonNull
  public final EditText etContactInformation;

  @NonNull
  public final EditText etDescribeRefundReason;

  @NonNull
  public final ImageView ivRefundReasonDropdown;

  @NonNull
  public final LinearLayout llRefundSchedule;

  @NonNull
  public final LinearLayout llRefundSubmitSuccess;

  @NonNull
  public final RelativeLayout rlSelectRefundReason;

  /**
   * Four scroll views are held as separate fields, each found by its own id. Screen code can
   * switch the visibility of one panel without walking the view tree.
   */
  @NonNull
  public final ScrollView svRefundAfterSale;

  @NonNull
  public final ScrollView svRefundDescription;

  @NonNull
  public final ScrollView svRefundFail;

  @NonNull
  public final ScrollView svRefundSuccess;

  @NonNull
  public final TextView tvContactInformationTitle;

  /**
   * The failure panel holds a block of five text views: order number, package name, pay type,
   * price and time. The schedule, submit-success and success panels repeat the same five-field
   * pattern under their own prefixes.
   */
  @NonNull
  public final TextView tvFailOrderNumber;

  @NonNull
  public final TextView tvFailPackageName;

  @NonNull
  public final TextView tvFailPayType;

  @NonNull
  public final TextView tvFailPrice;

  @NonNull
  public final TextView tvFailTime;

  /**
   * The four claim text views and the three description-content views are numbered by position in
   * their names. bind looks them up in that ascending order.
   */
  @NonNull
  public final TextView tvRefundClaim1;

  @NonNull
  public final TextView tvRefundClaim2;

  @NonNull
  public final TextView tvRefundClaim3;

  @NonNull
  public final TextView tvRefundClaim4;

  @NonNull
  public final TextView tvRefundDescription;

  @NonNull
  public final TextView tvRefundDescriptionContent1;

  @NonNull
  public final TextView tvRefundDescriptionContent2;

  @NonNull
  public final TextView tvRefundDescriptionContent3;

  /**
   * The refund-info text views (order number, serial number, time, way) are separate from the four
   * five-field panel groups and have no counterpart in them.
   */
  @NonNull
  public final TextView tvRefundInfoOrderNumber;

  @NonNull
  public final TextView tvRefundInfoSerialNumber;

  @NonNull
  public final TextView tvRefundInfoTime;

  @NonNull
  public final TextView tvRefundInfoWay;

  @NonNull
  public final TextView tvRefundPackage;

  @NonNull
  public final TextView tvRefundReason;

  @NonNull
  public final TextView tvScheduleOrderNumber;

  @NonNull
  public final TextView tvSchedulePackageName;

  @NonNull
  public final TextView tvSchedulePayType;

  @NonNull
  public final TextView tvSchedulePrice;

  @NonNull
  public final TextView tvScheduleTime;

  @NonNull
  public final TextView tvSelectRefundReasonTitle;

  @NonNull
  public final TextView tvSubmitSuccessOrderNumber;

  @NonNull
  public final TextView tvSubmitSuccessPackageName;

  @NonNull
  public final TextView tvSubmitSuccessPayType;

  @NonNull
  public final TextView tvSubmitSuccessPrice;

  @NonNull
  public final TextView tvSubmitSuccessTime;

  @NonNull
  public final TextView tvSuccessOrderNumber;

  @NonNull
  public final TextView tvSuccessPackageName;

  @NonNull
  public final TextView tvSuccessPayType;

  @NonNull
  public final TextView tvSuccessPrice;

  @NonNull
  public final TextView tvSuccessTime;

  /**
   * Last field, and the last one bind looks up. A missing tv_text_length id is therefore reported
   * only after every earlier lookup has succeeded.
   */
  @NonNull
  public final TextView tvTextLength;

  /**
   * Private, so the only way to obtain an instance is through bind, directly or via inflate. The
   * parameters follow field order. Most of them share the type TextView, so swapping two
   * positional arguments in bind's call would still compile but would point fields at the wrong
   * views.
   */
  private ActivityRefundBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRefundFailConfirm, @NonNull Button btnRefundScheduleConfirm,
      @NonNull Button btnRefundSubmitSuccessConfirm, @NonNull Button btnRefundSuccessConfirm,
      @NonNull Button btnSubmitApplication, @NonNull CommonTopBarNew2Binding commonTopBar,
      @NonNull EditText etContactInformation, @NonNull EditText etDescribeRefundReason,
      @NonNull ImageView ivRefundReasonDropdown, @NonNull LinearLayout llRefundSchedule,
      @NonNull LinearLayout llRefundSubmitSuccess, @NonNull RelativeLayout rlSelectRefundReason,
      @NonNull ScrollView svRefundAfterSale, @NonNull ScrollView svRefundDescription,
      @NonNull ScrollView svRefundFail, @NonNull ScrollView svRefundSuccess,
      @NonNull TextView tvContactInformationTitle, @NonNull TextView tvFailOrderNumber,
      @NonNull TextView tvFailPackageName, @NonNull TextView tvFailPayType,
      @NonNull TextView tvFailPrice, @NonNull TextView tvFailTime, @NonNull TextView tvRefundClaim1,
      @NonNull TextView tvRefundClaim2, @NonNull TextView tvRefundClaim3,
      @NonNull TextView tvRefundClaim4, @NonNull TextView tvRefundDescription,
      @NonNull TextView tvRefundDescriptionContent1, @NonNull TextView tvRefundDescriptionContent2,
      @NonNull TextView tvRefundDescriptionContent3, @NonNull TextView tvRefundInfoOrderNumber,
      @NonNull TextView tvRefundInfoSerialNumber, @NonNull TextView tvRefundInfoTime,
      @NonNull TextView tvRefundInfoWay, @NonNull TextView tvRefundPackage,
      @NonNull TextView tvRefundReason, @NonNull TextView tvScheduleOrderNumber,
      @NonNull TextView tvSchedulePackageName, @NonNull TextView tvSchedulePayType,
      @NonNull TextView tvSchedulePrice, @NonNull TextView tvScheduleTime,
      @NonNull TextView tvSelectRefundReasonTitle, @NonNull TextView tvSubmitSuccessOrderNumber,
      @NonNull TextView tvSubmitSuccessPackageName, @NonNull TextView tvSubmitSuccessPayType,
      @NonNull TextView tvSubmitSuccessPrice, @NonNull TextView tvSubmitSuccessTime,
      @NonNull TextView tvSuccessOrderNumber, @NonNull TextView tvSuccessPackageName,
      @NonNull TextView tvSuccessPayType, @NonNull TextView tvSuccessPrice,
      @NonNull TextView tvSuccessTime, @NonNull TextView tvTextLength) {
    // Each assignment copies one argument into its matching final field. No view is looked up or
    // checked again here, because bind has already rejected nulls.
    this.rootView = rootView;
    this.btnRefundFailConfirm = btnRefundFailConfirm;
    this.btnRefundScheduleConfirm = btnRefundScheduleConfirm;
    this.btnRefundSubmitSuccessConfirm = btnRefundSubmitSuccessConfirm;
    this.btnRefundSuccessConfirm = btnRefundSuccessConfirm;
    this.btnSubmitApplication = btnSubmitApplication;
    this.commonTopBar = commonTopBar;
    this.etContactInformation = etContactInformation;
    this.etDescribeRefundReason = etDescribeRefundReason;
    this.ivRefundReasonDropdown = ivRefundReasonDropdown;
    this.llRefundSchedule = llRefundSchedule;
    this.llRefundSubmitSuccess = llRefundSubmitSuccess;
    this.rlSelectRefundReason = rlSelectRefundReason;
    this.svRefundAfterSale = svRefundAfterSale;
    this.svRefundDescription = svRefundDescription;
    this.svRefundFail = svRefundFail;
    this.svRefundSuccess = svRefundSuccess;
    this.tvContactInformationTitle = tvContactInformationTitle;
    this.tvFailOrderNumber = tvFailOrderNumber;
    this.tvFailPackageName = tvFailPackageName;
    this.tvFailPayType = tvFailPayType;
    this.tvFailPrice = tvFailPrice;
    this.tvFailTime = tvFailTime;
    this.tvRefundClaim1 = tvRefundClaim1;
    this.tvRefundClaim2 = tvRefundClaim2;
    this.tvRefundClaim3 = tvRefundClaim3;
    this.tvRefundClaim4 = tvRefundClaim4;
    this.tvRefundDescription = tvRefundDescription;
    this.tvRefundDescriptionContent1 = tvRefundDescriptionContent1;
    this.tvRefundDescriptionContent2 = tvRefundDescriptionContent2;
    this.tvRefundDescriptionContent3 = tvRefundDescriptionContent3;
    this.tvRefundInfoOrderNumber = tvRefundInfoOrderNumber;
    this.tvRefundInfoSerialNumber = tvRefundInfoSerialNumber;
    this.tvRefundInfoTime = tvRefundInfoTime;
    this.tvRefundInfoWay = tvRefundInfoWay;
    this.tvRefundPackage = tvRefundPackage;
    this.tvRefundReason = tvRefundReason;
    this.tvScheduleOrderNumber = tvScheduleOrderNumber;
    this.tvSchedulePackageName = tvSchedulePackageName;
    this.tvSchedulePayType = tvSchedulePayType;
    this.tvSchedulePrice = tvSchedulePrice;
    this.tvScheduleTime = tvScheduleTime;
    this.tvSelectRefundReasonTitle = tvSelectRefundReasonTitle;
    this.tvSubmitSuccessOrderNumber = tvSubmitSuccessOrderNumber;
    this.tvSubmitSuccessPackageName = tvSubmitSuccessPackageName;
    this.tvSubmitSuccessPayType = tvSubmitSuccessPayType;
    this.tvSubmitSuccessPrice = tvSubmitSuccessPrice;
    this.tvSubmitSuccessTime = tvSubmitSuccessTime;
    this.tvSuccessOrderNumber = tvSuccessOrderNumber;
    this.tvSuccessPackageName = tvSuccessPackageName;
    this.tvSuccessPayType = tvSuccessPayType;
    this.tvSuccessPrice = tvSuccessPrice;
    this.tvSuccessTime = tvSuccessTime;
    this.tvTextLength = tvTextLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type, which is narrower than the View declared by ViewBinding.
    // Callers can use ConstraintLayout-specific methods without a cast, or hand the root to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is neither attached nor given layout
    // parameters from a parent. The caller must add it somewhere, usually as the activity's
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, then attaches manually. LayoutInflater returns the
    // parent, not the layout's root, when attachToRoot is true, and bind needs the layout's own
    // root. A non-null parent still lets the inflater build matching layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.activity_refund, parent, false);
    // Passing true requires a non-null parent, because the root is added through parent.addView.
    // After this the parent owns the view, and adding the same root elsewhere would throw.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a freshly inflated layout goes through the same
    // missing-view checks as a view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityRefundBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being tried. After an early exit from the labeled block
    // it still names the absent view, which the error message after the block relies on.
    int id;
    // Labeled block used as a single exit for failure. Every break jumps past the return to the
    // exception below, and only a run that finds all views reaches the constructor call.
    missingId: {
      id = R.id.btn_refund_fail_confirm;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id and returns
      // null when none matches. The result is cast to the declared type. For example, if the
      // layout lacks btn_refund_fail_confirm, the first check breaks with id still set to it, and
      // the message ends with that resource name in package:id/btn_refund_fail_confirm form.
      Button btnRefundFailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnRefundFailConfirm == null) {
        break missingId;
      }

      id = R.id.btn_refund_schedule_confirm;
      Button btnRefundScheduleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnRefundScheduleConfirm == null) {
        break missingId;
      }

      id = R.id.btn_refund_submit_success_confirm;
      Button btnRefundSubmitSuccessConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnRefundSubmitSuccessConfirm == null) {
        break missingId;
      }

      id = R.id.btn_refund_success_confirm;
      Button btnRefundSuccessConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnRefundSuccessConfirm == null) {
        break missingId;
      }

      id = R.id.btn_submit_application;
      Button btnSubmitApplication = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitApplication == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Looked up as a plain View because its concrete type is not needed: only the nested binding
      // below works with its children.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested bind runs its own checks on the top bar's children and can throw on its own
      // behalf before any later view here is tried. A failure then names an id from the top bar's
      // layout, not from this one.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.et_contact_information;
      EditText etContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (etContactInformation == null) {
        break missingId;
      }

      // The second EditText is looked up separately from the contact-information field. A layout
      // that drops either one fails at its own check, with its own id in the message.
      id = R.id.et_describe_refund_reason;
      EditText etDescribeRefundReason = ViewBindings.findChildViewById(rootView, id);
      if (etDescribeRefundReason == null) {
        break missingId;
      }

      id = R.id.iv_refund_reason_dropdown;
      ImageView ivRefundReasonDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ivRefundReasonDropdown == null) {
        break missingId;
      }

      // The two LinearLayout panels are found by id like leaf views. Their children are reached
      // through the separate text-view fields rather than through these containers.
      id = R.id.ll_refund_schedule;
      LinearLayout llRefundSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llRefundSchedule == null) {
        break missingId;
      }

      id = R.id.ll_refund_submit_success;
      LinearLayout llRefundSubmitSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llRefundSubmitSuccess == null) {
        break missingId;
      }

      // The reason-selection row is a RelativeLayout. The dropdown image and the reason text views
      // are found as separate fields, not through this row.
      id = R.id.rl_select_refund_reason;
      RelativeLayout rlSelectRefundReason = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectRefundReason == null) {
        break missingId;
      }

      // The four scroll views are checked one after another. The first missing one decides the
      // reported id, even if others after it are missing too.
      id = R.id.sv_refund_after_sale;
      ScrollView svRefundAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (svRefundAfterSale == null) {
        break missingId;
      }

      id = R.id.sv_refund_description;
      ScrollView svRefundDescription = ViewBindings.findChildViewById(rootView, id);
      if (svRefundDescription == null) {
        break missingId;
      }

      id = R.id.sv_refund_fail;
      ScrollView svRefundFail = ViewBindings.findChildViewById(rootView, id);
      if (svRefundFail == null) {
        break missingId;
      }

      id = R.id.sv_refund_success;
      ScrollView svRefundSuccess = ViewBindings.findChildViewById(rootView, id);
      if (svRefundSuccess == null) {
        break missingId;
      }

      id = R.id.tv_contact_information_title;
      TextView tvContactInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInformationTitle == null) {
        break missingId;
      }

      // Start of the failure panel's five lookups. The schedule, submit-success and success groups
      // below repeat this order: order number, package name, pay type, price, time.
      id = R.id.tv_fail_order_number;
      TextView tvFailOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFailOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_fail_package_name;
      TextView tvFailPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvFailPackageName == null) {
        break missingId;
      }

      id = R.id.tv_fail_pay_type;
      TextView tvFailPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvFailPayType == null) {
        break missingId;
      }

      id = R.id.tv_fail_price;
      TextView tvFailPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFailPrice == null) {
        break missingId;
      }

      id = R.id.tv_fail_time;
      TextView tvFailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTime == null) {
        break missingId;
      }

      // The claim views are checked in numeric order 1 to 4. A layout missing claim2 and claim4
      // reports claim2 only.
      id = R.id.tv_refund_claim1;
      TextView tvRefundClaim1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundClaim1 == null) {
        break missingId;
      }

      id = R.id.tv_refund_claim2;
      TextView tvRefundClaim2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundClaim2 == null) {
        break missingId;
      }

      id = R.id.tv_refund_claim3;
      TextView tvRefundClaim3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundClaim3 == null) {
        break missingId;
      }

      id = R.id.tv_refund_claim4;
      TextView tvRefundClaim4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundClaim4 == null) {
        break missingId;
      }

      id = R.id.tv_refund_description;
      TextView tvRefundDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDescription == null) {
        break missingId;
      }

      id = R.id.tv_refund_description_content1;
      TextView tvRefundDescriptionContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDescriptionContent1 == null) {
        break missingId;
      }

      id = R.id.tv_refund_description_content2;
      TextView tvRefundDescriptionContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDescriptionContent2 == null) {
        break missingId;
      }

      id = R.id.tv_refund_description_content3;
      TextView tvRefundDescriptionContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDescriptionContent3 == null) {
        break missingId;
      }

      // The four refund-info lookups are ordered as order number, serial number, time, way.
      id = R.id.tv_refund_info_order_number;
      TextView tvRefundInfoOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundInfoOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_refund_info_serial_number;
      TextView tvRefundInfoSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundInfoSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_refund_info_time;
      TextView tvRefundInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundInfoTime == null) {
        break missingId;
      }

      id = R.id.tv_refund_info_way;
      TextView tvRefundInfoWay = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundInfoWay == null) {
        break missingId;
      }

      id = R.id.tv_refund_package;
      TextView tvRefundPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundPackage == null) {
        break missingId;
      }

      id = R.id.tv_refund_reason;
      TextView tvRefundReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundReason == null) {
        break missingId;
      }

      id = R.id.tv_schedule_order_number;
      TextView tvScheduleOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_schedule_package_name;
      TextView tvSchedulePackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulePackageName == null) {
        break missingId;
      }

      id = R.id.tv_schedule_pay_type;
      TextView tvSchedulePayType = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulePayType == null) {
        break missingId;
      }

      id = R.id.tv_schedule_price;
      TextView tvSchedulePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulePrice == null) {
        break missingId;
      }

      id = R.id.tv_schedule_time;
      TextView tvScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTime == null) {
        break missingId;
      }

      // The title for the reason selector is checked after all the schedule views. Reordering
      // these blocks would change which id is reported when several are missing, but not which
      // layouts succeed.
      id = R.id.tv_select_refund_reason_title;
      TextView tvSelectRefundReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRefundReasonTitle == null) {
        break missingId;
      }

      id = R.id.tv_submit_success_order_number;
      TextView tvSubmitSuccessOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitSuccessOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_submit_success_package_name;
      TextView tvSubmitSuccessPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitSuccessPackageName == null) {
        break missingId;
      }

      id = R.id.tv_submit_success_pay_type;
      TextView tvSubmitSuccessPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitSuccessPayType == null) {
        break missingId;
      }

      id = R.id.tv_submit_success_price;
      TextView tvSubmitSuccessPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitSuccessPrice == null) {
        break missingId;
      }

      id = R.id.tv_submit_success_time;
      TextView tvSubmitSuccessTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitSuccessTime == null) {
        break missingId;
      }

      // The success group's five lookups mirror the failure, schedule and submit-success groups,
      // using ids with the tv_success_ prefix.
      id = R.id.tv_success_order_number;
      TextView tvSuccessOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_success_package_name;
      TextView tvSuccessPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessPackageName == null) {
        break missingId;
      }

      id = R.id.tv_success_pay_type;
      TextView tvSuccessPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessPayType == null) {
        break missingId;
      }

      id = R.id.tv_success_price;
      TextView tvSuccessPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessPrice == null) {
        break missingId;
      }

      id = R.id.tv_success_time;
      TextView tvSuccessTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTime == null) {
        break missingId;
      }

      // Final lookup. Passing this check means the layout contained every required id with a
      // compatible view type.
      id = R.id.tv_text_length;
      TextView tvTextLength = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLength == null) {
        break missingId;
      }

      // The only success path. The root cast assumes the layout's top element is a
      // ConstraintLayout, and the nested top-bar binding is passed in place of its raw view.
      return new ActivityRefundBinding((ConstraintLayout) rootView, btnRefundFailConfirm,
          btnRefundScheduleConfirm, btnRefundSubmitSuccessConfirm, btnRefundSuccessConfirm,
          btnSubmitApplication, binding_commonTopBar, etContactInformation, etDescribeRefundReason,
          ivRefundReasonDropdown, llRefundSchedule, llRefundSubmitSuccess, rlSelectRefundReason,
          svRefundAfterSale, svRefundDescription, svRefundFail, svRefundSuccess,
          tvContactInformationTitle, tvFailOrderNumber, tvFailPackageName, tvFailPayType,
          tvFailPrice, tvFailTime, tvRefundClaim1, tvRefundClaim2, tvRefundClaim3, tvRefundClaim4,
          tvRefundDescription, tvRefundDescriptionContent1, tvRefundDescriptionContent2,
          tvRefundDescriptionContent3, tvRefundInfoOrderNumber, tvRefundInfoSerialNumber,
          tvRefundInfoTime, tvRefundInfoWay, tvRefundPackage, tvRefundReason, tvScheduleOrderNumber,
          tvSchedulePackageName, tvSchedulePayType, tvSchedulePrice, tvScheduleTime,
          tvSelectRefundReasonTitle, tvSubmitSuccessOrderNumber, tvSubmitSuccessPackageName,
          tvSubmitSuccessPayType, tvSubmitSuccessPrice, tvSubmitSuccessTime, tvSuccessOrderNumber,
          tvSuccessPackageName, tvSuccessPayType, tvSuccessPrice, tvSuccessTime, tvTextLength);
    }
    // Reached only through a break, so id is always the id of the first failed lookup.
    // getResourceName turns it into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException rather than returning null, so callers never receive a
    // partly filled binding. Catching it is the only way to handle a layout that lacks a required
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
