/*
 * Binds a password tips layout whose LinearLayout root holds icon and text pairs for character
 * requirements, length, lowercase, number, symbol and uppercase, plus a strength row with a
 * progress bar and a label. inflate creates the tree and hands its root to bind. bind resolves
 * sixteen descendants in a fixed order and passes them, with the root, to the private constructor.
 * If any child is missing, bind throws a NullPointerException naming it, so a partly filled
 * binding is never built. The root is exposed twice: through getRoot and as
 * llPasswordTipsMainLayout.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutCommonPasswordTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each tip has an icon and a text field sharing the same suffix; bind looks up all six icons
   * before any text field.
   */
  @NonNull
  public final ImageView ivPasswordCharacterRequirementsTips;

  @NonNull
  public final ImageView ivPasswordLengthTips;

  @NonNull
  public final ImageView ivPasswordLowercaseCharacterTips;

  @NonNull
  public final ImageView ivPasswordNumberTips;

  @NonNull
  public final ImageView ivPasswordSymbolTips;

  @NonNull
  public final ImageView ivPasswordUppercaseCharacterTips;

  @NonNull
  public final LinearLayout llPasswordCharacterRequirementsLayout;

  /**
   * Not looked up by id: bind assigns it from the cast root, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout llPasswordTipsMainLayout;

  @NonNull
  public final LinearLayout llPwdStrengthLayout;

  /**
   * bind searches every descendant of the root, so this bar and the other views are found wherever
   * they sit in the tree, not only as direct children.
   */
  @NonNull
  public final ProgressBar pbPwdStrength;

  @NonNull
  public final TextView tvPasswordCharacterRequirementsTips;

  @NonNull
  public final TextView tvPasswordLengthTips;

  @NonNull
  public final TextView tvPasswordLowercaseCharacterTips;

  @NonNull
  public final TextView tvPasswordNumberTips;

  @NonNull
  public final TextView tvPasswordSymbolTips;

  @NonNull
  public final TextView tvPasswordUppercaseCharacterTips;

  @NonNull
  public final TextView tvPwdStrength;

  /**
   * Takes eighteen positional arguments, many sharing a type. Swapping two ImageView or TextView
   * arguments in the call in bind still compiles but binds the wrong view to a field.
   */
  private LayoutCommonPasswordTipsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPasswordCharacterRequirementsTips,
      @NonNull ImageView ivPasswordLengthTips, @NonNull ImageView ivPasswordLowercaseCharacterTips,
      @NonNull ImageView ivPasswordNumberTips, @NonNull ImageView ivPasswordSymbolTips,
      @NonNull ImageView ivPasswordUppercaseCharacterTips,
      @NonNull LinearLayout llPasswordCharacterRequirementsLayout,
      @NonNull LinearLayout llPasswordTipsMainLayout, @NonNull LinearLayout llPwdStrengthLayout,
      @NonNull ProgressBar pbPwdStrength, @NonNull TextView tvPasswordCharacterRequirementsTips,
      @NonNull TextView tvPasswordLengthTips, @NonNull TextView tvPasswordLowercaseCharacterTips,
      @NonNull TextView tvPasswordNumberTips, @NonNull TextView tvPasswordSymbolTips,
      @NonNull TextView tvPasswordUppercaseCharacterTips, @NonNull TextView tvPwdStrength) {
    this.rootView = rootView;
    this.ivPasswordCharacterRequirementsTips = ivPasswordCharacterRequirementsTips;
    this.ivPasswordLengthTips = ivPasswordLengthTips;
    this.ivPasswordLowercaseCharacterTips = ivPasswordLowercaseCharacterTips;
    this.ivPasswordNumberTips = ivPasswordNumberTips;
    this.ivPasswordSymbolTips = ivPasswordSymbolTips;
    this.ivPasswordUppercaseCharacterTips = ivPasswordUppercaseCharacterTips;
    this.llPasswordCharacterRequirementsLayout = llPasswordCharacterRequirementsLayout;
    this.llPasswordTipsMainLayout = llPasswordTipsMainLayout;
    this.llPwdStrengthLayout = llPwdStrengthLayout;
    this.pbPwdStrength = pbPwdStrength;
    this.tvPasswordCharacterRequirementsTips = tvPasswordCharacterRequirementsTips;
    this.tvPasswordLengthTips = tvPasswordLengthTips;
    this.tvPasswordLowercaseCharacterTips = tvPasswordLowercaseCharacterTips;
    this.tvPasswordNumberTips = tvPasswordNumberTips;
    this.tvPasswordSymbolTips = tvPasswordSymbolTips;
    this.tvPasswordUppercaseCharacterTips = tvPasswordUppercaseCharacterTips;
    this.tvPwdStrength = tvPwdStrength;
  }

  /**
   * Returns the same LinearLayout that was passed to bind or produced by inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonPasswordTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonPasswordTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only provides layout params. The explicit
    // addView then attaches the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_password_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonPasswordTipsBinding bind(@NonNull View rootView) {
    // The cast happens before the labelled block, so a root that is not a LinearLayout throws
    // ClassCastException before any id is checked.
    LinearLayout llPasswordTipsMainLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      // id is overwritten before each lookup and keeps its last value on break, so the error names
      // the first missing view in this order. For example, with all six icons present but
      // ll_password_character_requirements_layout absent, id still holds that layout's id when
      // control leaves the block.
      id = R.id.iv_password_character_requirements_tips;
      ImageView ivPasswordCharacterRequirementsTips = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordCharacterRequirementsTips == null) {
        break missingId;
      }

      id = R.id.iv_password_length_tips;
      ImageView ivPasswordLengthTips = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordLengthTips == null) {
        break missingId;
      }

      id = R.id.iv_password_lowercase_character_tips;
      ImageView ivPasswordLowercaseCharacterTips = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordLowercaseCharacterTips == null) {
        break missingId;
      }

      id = R.id.iv_password_number_tips;
      ImageView ivPasswordNumberTips = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordNumberTips == null) {
        break missingId;
      }

      id = R.id.iv_password_symbol_tips;
      ImageView ivPasswordSymbolTips = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordSymbolTips == null) {
        break missingId;
      }

      id = R.id.iv_password_uppercase_character_tips;
      ImageView ivPasswordUppercaseCharacterTips = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordUppercaseCharacterTips == null) {
        break missingId;
      }

      id = R.id.ll_password_character_requirements_layout;
      LinearLayout llPasswordCharacterRequirementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordCharacterRequirementsLayout == null) {
        break missingId;
      }

      id = R.id.ll_pwd_strength_layout;
      LinearLayout llPwdStrengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPwdStrengthLayout == null) {
        break missingId;
      }

      id = R.id.pb_pwd_strength;
      // findChildViewById returns the view already typed as the declared local. If this id sits on
      // a view of another class, the assignment fails with ClassCastException rather than the
      // missing-view error.
      ProgressBar pbPwdStrength = ViewBindings.findChildViewById(rootView, id);
      if (pbPwdStrength == null) {
        break missingId;
      }

      id = R.id.tv_password_character_requirements_tips;
      TextView tvPasswordCharacterRequirementsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordCharacterRequirementsTips == null) {
        break missingId;
      }

      id = R.id.tv_password_length_tips;
      TextView tvPasswordLengthTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLengthTips == null) {
        break missingId;
      }

      id = R.id.tv_password_lowercase_character_tips;
      TextView tvPasswordLowercaseCharacterTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLowercaseCharacterTips == null) {
        break missingId;
      }

      id = R.id.tv_password_number_tips;
      TextView tvPasswordNumberTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordNumberTips == null) {
        break missingId;
      }

      id = R.id.tv_password_symbol_tips;
      TextView tvPasswordSymbolTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSymbolTips == null) {
        break missingId;
      }

      id = R.id.tv_password_uppercase_character_tips;
      TextView tvPasswordUppercaseCharacterTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordUppercaseCharacterTips == null) {
        break missingId;
      }

      id = R.id.tv_pwd_strength;
      TextView tvPwdStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdStrength == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. llPasswordTipsMainLayout is the
      // cast root, so the same view appears here as both the first and the ninth argument.
      return new LayoutCommonPasswordTipsBinding((LinearLayout) rootView,
          ivPasswordCharacterRequirementsTips, ivPasswordLengthTips,
          ivPasswordLowercaseCharacterTips, ivPasswordNumberTips, ivPasswordSymbolTips,
          ivPasswordUppercaseCharacterTips, llPasswordCharacterRequirementsLayout,
          llPasswordTipsMainLayout, llPwdStrengthLayout, pbPwdStrength,
          tvPasswordCharacterRequirementsTips, tvPasswordLengthTips,
          tvPasswordLowercaseCharacterTips, tvPasswordNumberTips, tvPasswordSymbolTips,
          tvPasswordUppercaseCharacterTips, tvPwdStrength);
    }
    // Only reached through a break. getResourceName maps the saved integer id back to its resource
    // name, so callers see a NullPointerException whose message ends with the missing view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
