/*
 * Holds typed references to the views of the register-account layout so callers can reach each one
 * without looking it up by id. Callers can use either inflate overload, and both end in bind. They
 * can also pass an already inflated root straight to bind. bind searches the tree for every
 * required id in a fixed order and wraps the password-tips subtree in its own binding. It calls
 * the private constructor only when all of them are found; otherwise it throws, naming the first
 * id it could not find. The binding's references never change after construction, and getRoot
 * returns the LinearLayout the lookups ran under.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomerPasswordView;
import com.ralnoto.v380pro.widgets.PasswordEditText;

/**
 * Instances come only from bind, because the constructor is private, so every public field of a
 * built binding holds a view that was present in the tree at bind time.
 */
public final class ActivityRegisterAccountBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and returned by getRoot with the narrower LinearLayout
   * type instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccountRegionSelectConfirm;

  @NonNull
  public final Button btnAreaRegionCancel;

  @NonNull
  public final CheckBox cbAgreementAndPrivacy;

  @NonNull
  public final ConstraintLayout clAreaRegionListLayout;

  @NonNull
  public final ConstraintLayout clEmailInputLayout;

  @NonNull
  public final ConstraintLayout clPhoneInputLayout;

  @NonNull
  public final ConstraintLayout clRegisterStep1Layout;

  @NonNull
  public final ConstraintLayout clRegisterStep2Layout;

  @NonNull
  public final ConstraintLayout clRegisterStep3Layout;

  @NonNull
  public final ConstraintLayout clSelectRegion;

  /**
   * Both password fields are declared as the project's PasswordEditText type, so the views
   * carrying these ids in the layout must be assignable to it for bind to succeed.
   */
  @NonNull
  public final PasswordEditText etConfirmPwd;

  @NonNull
  public final PasswordEditText etPwd;

  @NonNull
  public final EditText etRegisterAccountEmail;

  @NonNull
  public final EditText etRegisterAccountPhone;

  @NonNull
  public final CustomerPasswordView etVerificationCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCleanConfirmPwd;

  @NonNull
  public final ImageView ivCleanEmail;

  @NonNull
  public final ImageView ivCleanPhone;

  @NonNull
  public final ImageView ivCleanPwd;

  @NonNull
  public final ImageView ivConfirmPwdVisibility;

  @NonNull
  public final ImageView ivPwdVisibility;

  /**
   * Unlike the other fields, this holds a nested binding built in bind from the view with id
   * layout_common_password_tips, not that view itself.
   */
  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  @NonNull
  public final LinearLayout llAgreementAndPrivacyLayout;

  @NonNull
  public final RecyclerView rvAreaRegionList;

  @NonNull
  public final TextView tvAccountRegionSelectTips;

  @NonNull
  public final TextView tvAgreementAndPrivacy;

  @NonNull
  public final TextView tvChangeRegisterWay;

  @NonNull
  public final TextView tvNotReceiveVerifyCode;

  @NonNull
  public final TextView tvOnlyWhatsapp;

  @NonNull
  public final TextView tvPhoneRegion;

  @NonNull
  public final TextView tvRegisterRegion;

  @NonNull
  public final TextView tvRegisterTitle;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvResendSms;

  @NonNull
  public final TextView tvResendWhatsapp;

  @NonNull
  public final TextView tvSelectRegion;

  @NonNull
  public final TextView tvStep1Next;

  @NonNull
  public final TextView tvStep2Next;

  @NonNull
  public final TextView tvStep3Confirm;

  @NonNull
  public final TextView tvTopBar;

  @NonNull
  public final TextView tvVerifyCodeSendTo;

  /**
   * Declared as plain View, so any view class placed under the view_line id satisfies the lookup
   * and the assignment in bind.
   */
  @NonNull
  public final View viewLine;

  /**
   * Takes the root plus one argument per public field, in declaration order. It only stores
   * references and checks nothing, so bind is the one place where presence of each view is
   * enforced.
   */
  private ActivityRegisterAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAccountRegionSelectConfirm, @NonNull Button btnAreaRegionCancel,
      @NonNull CheckBox cbAgreementAndPrivacy, @NonNull ConstraintLayout clAreaRegionListLayout,
      @NonNull ConstraintLayout clEmailInputLayout, @NonNull ConstraintLayout clPhoneInputLayout,
      @NonNull ConstraintLayout clRegisterStep1Layout,
      @NonNull ConstraintLayout clRegisterStep2Layout,
      @NonNull ConstraintLayout clRegisterStep3Layout, @NonNull ConstraintLayout clSelectRegion,
      @NonNull PasswordEditText etConfirmPwd, @NonNull PasswordEditText etPwd,
      @NonNull EditText etRegisterAccountEmail, @NonNull EditText etRegisterAccountPhone,
      @NonNull CustomerPasswordView etVerificationCode, @NonNull ImageView ivBack,
      @NonNull ImageView ivCleanConfirmPwd, @NonNull ImageView ivCleanEmail,
      @NonNull ImageView ivCleanPhone, @NonNull ImageView ivCleanPwd,
      @NonNull ImageView ivConfirmPwdVisibility, @NonNull ImageView ivPwdVisibility,
      @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
      @NonNull LinearLayout llAgreementAndPrivacyLayout, @NonNull RecyclerView rvAreaRegionList,
      @NonNull TextView tvAccountRegionSelectTips, @NonNull TextView tvAgreementAndPrivacy,
      @NonNull TextView tvChangeRegisterWay, @NonNull TextView tvNotReceiveVerifyCode,
      @NonNull TextView tvOnlyWhatsapp, @NonNull TextView tvPhoneRegion,
      @NonNull TextView tvRegisterRegion, @NonNull TextView tvRegisterTitle,
      @NonNull TextView tvResend, @NonNull TextView tvResendSms, @NonNull TextView tvResendWhatsapp,
      @NonNull TextView tvSelectRegion, @NonNull TextView tvStep1Next,
      @NonNull TextView tvStep2Next, @NonNull TextView tvStep3Confirm, @NonNull TextView tvTopBar,
      @NonNull TextView tvVerifyCodeSendTo, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnAccountRegionSelectConfirm = btnAccountRegionSelectConfirm;
    this.btnAreaRegionCancel = btnAreaRegionCancel;
    this.cbAgreementAndPrivacy = cbAgreementAndPrivacy;
    this.clAreaRegionListLayout = clAreaRegionListLayout;
    this.clEmailInputLayout = clEmailInputLayout;
    this.clPhoneInputLayout = clPhoneInputLayout;
    this.clRegisterStep1Layout = clRegisterStep1Layout;
    this.clRegisterStep2Layout = clRegisterStep2Layout;
    this.clRegisterStep3Layout = clRegisterStep3Layout;
    this.clSelectRegion = clSelectRegion;
    this.etConfirmPwd = etConfirmPwd;
    this.etPwd = etPwd;
    this.etRegisterAccountEmail = etRegisterAccountEmail;
    this.etRegisterAccountPhone = etRegisterAccountPhone;
    this.etVerificationCode = etVerificationCode;
    this.ivBack = ivBack;
    this.ivCleanConfirmPwd = ivCleanConfirmPwd;
    this.ivCleanEmail = ivCleanEmail;
    this.ivCleanPhone = ivCleanPhone;
    this.ivCleanPwd = ivCleanPwd;
    this.ivConfirmPwdVisibility = ivConfirmPwdVisibility;
    this.ivPwdVisibility = ivPwdVisibility;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    this.llAgreementAndPrivacyLayout = llAgreementAndPrivacyLayout;
    this.rvAreaRegionList = rvAreaRegionList;
    this.tvAccountRegionSelectTips = tvAccountRegionSelectTips;
    this.tvAgreementAndPrivacy = tvAgreementAndPrivacy;
    this.tvChangeRegisterWay = tvChangeRegisterWay;
    this.tvNotReceiveVerifyCode = tvNotReceiveVerifyCode;
    this.tvOnlyWhatsapp = tvOnlyWhatsapp;
    this.tvPhoneRegion = tvPhoneRegion;
    this.tvRegisterRegion = tvRegisterRegion;
    this.tvRegisterTitle = tvRegisterTitle;
    this.tvResend = tvResend;
    this.tvResendSms = tvResendSms;
    this.tvResendWhatsapp = tvResendWhatsapp;
    this.tvSelectRegion = tvSelectRegion;
    this.tvStep1Next = tvStep1Next;
    this.tvStep2Next = tvStep2Next;
    this.tvStep3Confirm = tvStep3Confirm;
    this.tvTopBar = tvTopBar;
    this.tvVerifyCodeSendTo = tvVerifyCodeSendTo;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same LinearLayout that was passed to bind; the binding never replaces it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root is attached nowhere and gets no layout params
   * derived from a parent; the caller must add it to a container or set it as content.
   */
  @NonNull
  public static ActivityRegisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced when
   * attaching.
   */
  @NonNull
  public static ActivityRegisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true. With false, LayoutInflater returns
    // the inflated layout root rather than parent, which is the view bind needs. A non-null parent
    // still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_register_account, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation gives the same tree as letting the inflater
      // attach, while keeping root pointing at the layout's own root view.
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws only after root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated view whose tree contains all the required ids. The root itself must be a
   * LinearLayout, or the cast when building the binding throws ClassCastException.
   */
  @NonNull
  public static ActivityRegisterAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets a failed lookup jump straight past the return to the throw, with id
    // still holding the id that failed. For example, if et_pwd is absent, every lookup from
    // btn_account_region_select_confirm through et_confirm_pwd succeeds. id is then left as
    // R.id.et_pwd, and nothing after it is searched, so only the first missing id in this order is
    // reported even when several are absent.
    missingId: {
      // Every step assigns id before its lookup, so whichever check breaks out, the throw below
      // names exactly the lookup that just failed.
      id = R.id.btn_account_region_select_confirm;
      // findChildViewById returns a generic type, so a view found under this id but of an
      // incompatible class fails here with ClassCastException rather than with the missing-view
      // exception.
      Button btnAccountRegionSelectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountRegionSelectConfirm == null) {
        break missingId;
      }

      id = R.id.btn_area_region_cancel;
      Button btnAreaRegionCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaRegionCancel == null) {
        break missingId;
      }

      id = R.id.cb_agreement_and_privacy;
      CheckBox cbAgreementAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreementAndPrivacy == null) {
        break missingId;
      }

      id = R.id.cl_area_region_list_layout;
      ConstraintLayout clAreaRegionListLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAreaRegionListLayout == null) {
        break missingId;
      }

      id = R.id.cl_email_input_layout;
      ConstraintLayout clEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.cl_phone_input_layout;
      ConstraintLayout clPhoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.cl_register_step1_layout;
      ConstraintLayout clRegisterStep1Layout = ViewBindings.findChildViewById(rootView, id);
      if (clRegisterStep1Layout == null) {
        break missingId;
      }

      id = R.id.cl_register_step2_layout;
      ConstraintLayout clRegisterStep2Layout = ViewBindings.findChildViewById(rootView, id);
      if (clRegisterStep2Layout == null) {
        break missingId;
      }

      id = R.id.cl_register_step3_layout;
      ConstraintLayout clRegisterStep3Layout = ViewBindings.findChildViewById(rootView, id);
      if (clRegisterStep3Layout == null) {
        break missingId;
      }

      id = R.id.cl_select_region;
      ConstraintLayout clSelectRegion = ViewBindings.findChildViewById(rootView, id);
      if (clSelectRegion == null) {
        break missingId;
      }

      // The password fields are looked up after all the container layouts. A layout missing both a
      // container and a password field therefore reports the container.
      id = R.id.et_confirm_pwd;
      PasswordEditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      PasswordEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_register_account_email;
      EditText etRegisterAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterAccountEmail == null) {
        break missingId;
      }

      id = R.id.et_register_account_phone;
      EditText etRegisterAccountPhone = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterAccountPhone == null) {
        break missingId;
      }

      // Declared as CustomerPasswordView, so the view under et_verification_code must be
      // assignable to that type; an EditText alone would fail the assignment.
      id = R.id.et_verification_code;
      CustomerPasswordView etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clean_confirm_pwd;
      ImageView ivCleanConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_clean_email;
      ImageView ivCleanEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanEmail == null) {
        break missingId;
      }

      id = R.id.iv_clean_phone;
      ImageView ivCleanPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanPhone == null) {
        break missingId;
      }

      id = R.id.iv_clean_pwd;
      ImageView ivCleanPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanPwd == null) {
        break missingId;
      }

      id = R.id.iv_confirm_pwd_visibility;
      ImageView ivConfirmPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_pwd_visibility;
      ImageView ivPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdVisibility == null) {
        break missingId;
      }

      id = R.id.layout_common_password_tips;
      // Looked up as a plain View because only the nested binding's own bind deals with the
      // included layout's child views.
      View layoutCommonPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      // The nested binding is built immediately, before the remaining lookups. If it throws, its
      // exception escapes from here and the views after this point are never checked.
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      // Lookups resume under the outer root. Ids inside the included password-tips layout are not
      // searched for here.
      id = R.id.ll_agreement_and_privacy_layout;
      LinearLayout llAgreementAndPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementAndPrivacyLayout == null) {
        break missingId;
      }

      // The RecyclerView is only found, not configured. Any adapter or layout manager must be set
      // by the caller after bind returns.
      id = R.id.rv_area_region_list;
      RecyclerView rvAreaRegionList = ViewBindings.findChildViewById(rootView, id);
      if (rvAreaRegionList == null) {
        break missingId;
      }

      id = R.id.tv_account_region_select_tips;
      TextView tvAccountRegionSelectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountRegionSelectTips == null) {
        break missingId;
      }

      id = R.id.tv_agreement_and_privacy;
      TextView tvAgreementAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementAndPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_change_register_way;
      TextView tvChangeRegisterWay = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRegisterWay == null) {
        break missingId;
      }

      id = R.id.tv_not_receive_verify_code;
      TextView tvNotReceiveVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNotReceiveVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_only_whatsapp;
      TextView tvOnlyWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyWhatsapp == null) {
        break missingId;
      }

      id = R.id.tv_phone_region;
      TextView tvPhoneRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneRegion == null) {
        break missingId;
      }

      id = R.id.tv_register_region;
      TextView tvRegisterRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterRegion == null) {
        break missingId;
      }

      id = R.id.tv_register_title;
      TextView tvRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_resend_sms;
      TextView tvResendSms = ViewBindings.findChildViewById(rootView, id);
      if (tvResendSms == null) {
        break missingId;
      }

      id = R.id.tv_resend_whatsapp;
      TextView tvResendWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendWhatsapp == null) {
        break missingId;
      }

      id = R.id.tv_select_region;
      TextView tvSelectRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRegion == null) {
        break missingId;
      }

      // The three step buttons are searched for separately, so each must exist in the layout even
      // if only one step's container is shown at a time.
      id = R.id.tv_step1_next;
      TextView tvStep1Next = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Next == null) {
        break missingId;
      }

      id = R.id.tv_step2_next;
      TextView tvStep2Next = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Next == null) {
        break missingId;
      }

      id = R.id.tv_step3_confirm;
      TextView tvStep3Confirm = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Confirm == null) {
        break missingId;
      }

      id = R.id.tv_top_bar;
      TextView tvTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBar == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_send_to;
      TextView tvVerifyCodeSendTo = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeSendTo == null) {
        break missingId;
      }

      // Last lookup; when it succeeds, every required view has been found.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The root's type is
      // checked only by this cast, which means a root that is not a LinearLayout is detected after
      // all lookups succeed.
      return new ActivityRegisterAccountBinding((LinearLayout) rootView,
          btnAccountRegionSelectConfirm, btnAreaRegionCancel, cbAgreementAndPrivacy,
          clAreaRegionListLayout, clEmailInputLayout, clPhoneInputLayout, clRegisterStep1Layout,
          clRegisterStep2Layout, clRegisterStep3Layout, clSelectRegion, etConfirmPwd, etPwd,
          etRegisterAccountEmail, etRegisterAccountPhone, etVerificationCode, ivBack,
          ivCleanConfirmPwd, ivCleanEmail, ivCleanPhone, ivCleanPwd, ivConfirmPwdVisibility,
          ivPwdVisibility, binding_layoutCommonPasswordTips, llAgreementAndPrivacyLayout,
          rvAreaRegionList, tvAccountRegionSelectTips, tvAgreementAndPrivacy, tvChangeRegisterWay,
          tvNotReceiveVerifyCode, tvOnlyWhatsapp, tvPhoneRegion, tvRegisterRegion, tvRegisterTitle,
          tvResend, tvResendSms, tvResendWhatsapp, tvSelectRegion, tvStep1Next, tvStep2Next,
          tvStep3Confirm, tvTopBar, tvVerifyCodeSendTo, viewLine);
    }
    // getResourceName gives the full resource name in package:type/entry form. A missing et_pwd,
    // for example, is reported with an entry of id/et_pwd after the package, which names the
    // layout id directly.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle a missing view must catch
    // that type. No partially built binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
