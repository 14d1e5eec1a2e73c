/*
 * Binds the fragment_wallet_main layout, a ConstraintLayout root holding one ImageView, four
 * RelativeLayout rows and four TextViews. The inflate overloads produce the root view, and bind
 * resolves all nine children by ID in a fixed order. bind throws on the first ID it cannot find,
 * so a binding is constructed only when the whole set is present and every public field is
 * non-null.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentWalletMainBinding implements ViewBinding {
  /**
   * getRoot returns this view, and all nine public fields are found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUserHeadPortrait;

  @NonNull
  public final RelativeLayout rlRechargeOrderRecord;

  @NonNull
  public final RelativeLayout rlRechargePasswordSetting;

  @NonNull
  public final RelativeLayout rlRechargeRechargeRecord;

  @NonNull
  public final RelativeLayout rlRechargeUserPackage;

  @NonNull
  public final TextView tvAboutV;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvTopUp;

  @NonNull
  public final TextView tvWalletBalance;

  /**
   * Called only from bind with views that were already checked. Four parameters are
   * RelativeLayouts and four are TextViews, so an argument swap among them would compile and bind
   * the wrong views.
   */
  private FragmentWalletMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivUserHeadPortrait, @NonNull RelativeLayout rlRechargeOrderRecord,
      @NonNull RelativeLayout rlRechargePasswordSetting,
      @NonNull RelativeLayout rlRechargeRechargeRecord,
      @NonNull RelativeLayout rlRechargeUserPackage, @NonNull TextView tvAboutV,
      @NonNull TextView tvAccount, @NonNull TextView tvTopUp, @NonNull TextView tvWalletBalance) {
    this.rootView = rootView;
    this.ivUserHeadPortrait = ivUserHeadPortrait;
    this.rlRechargeOrderRecord = rlRechargeOrderRecord;
    this.rlRechargePasswordSetting = rlRechargePasswordSetting;
    this.rlRechargeRechargeRecord = rlRechargeRechargeRecord;
    this.rlRechargeUserPackage = rlRechargeUserPackage;
    this.tvAboutV = tvAboutV;
    this.tvAccount = tvAccount;
    this.tvTopUp = tvTopUp;
    this.tvWalletBalance = tvWalletBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, then attaches by hand. A true
    // attachToParent with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_wallet_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so on a break id holds the one that failed.
    // Example: if rl_recharge_user_package is absent, the four lookups before it succeed, the
    // break skips the four TextView lookups, and the message names rl_recharge_user_package.
    missingId: {
      id = R.id.iv_user_head_portrait;
      ImageView ivUserHeadPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeadPortrait == null) {
        break missingId;
      }

      id = R.id.rl_recharge_order_record;
      // The generic lookup casts to RelativeLayout at this assignment. A view of a different class
      // under this ID throws ClassCastException instead of taking the missing-view path.
      RelativeLayout rlRechargeOrderRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRechargeOrderRecord == null) {
        break missingId;
      }

      id = R.id.rl_recharge_password_setting;
      RelativeLayout rlRechargePasswordSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlRechargePasswordSetting == null) {
        break missingId;
      }

      id = R.id.rl_recharge_recharge_record;
      RelativeLayout rlRechargeRechargeRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRechargeRechargeRecord == null) {
        break missingId;
      }

      id = R.id.rl_recharge_user_package;
      RelativeLayout rlRechargeUserPackage = ViewBindings.findChildViewById(rootView, id);
      if (rlRechargeUserPackage == null) {
        break missingId;
      }

      id = R.id.tv_about_v;
      TextView tvAboutV = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutV == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_top_up;
      TextView tvTopUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUp == null) {
        break missingId;
      }

      id = R.id.tv_wallet_balance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      // All nine lookups succeeded. The root itself is not searched but cast, which throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentWalletMainBinding((ConstraintLayout) rootView, ivUserHeadPortrait,
          rlRechargeOrderRecord, rlRechargePasswordSetting, rlRechargeRechargeRecord,
          rlRechargeUserPackage, tvAboutV, tvAccount, tvTopUp, tvWalletBalance);
    }
    // Reached only after a break. The exception is unchecked and propagates out of inflate
    // unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
