/*
 * Holds typed references to the views of the dialog_new_aov_video_interval layout, so callers
 * avoid repeated id lookups. Either inflate overload reads the layout and hands its root to bind.
 * Bind finds twenty child views by id and passes them, with the root, to the private constructor.
 * Every reference is final and set once, so a binding reflects the view tree as it stood when bind
 * ran. A layout lacking any of these ids makes bind throw instead of returning a partly filled
 * binding, and a root that is not a LinearLayout makes the cast fail.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Holds nothing but view references, one instance per bound tree, so keeping a binding reachable
 * also keeps its views reachable.
 */
public final class DialogNewAovVideoIntervalBinding implements ViewBinding {
  /**
   * The root of the bound tree; bind searched under this view for every other field and cast it to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null by construction, because bind creates the binding only
   * after every lookup has returned a view.
   */
  @NonNull
  public final ConstraintLayout clPreviewProcess;

  @NonNull
  public final ConstraintLayout clSavingPower;

  @NonNull
  public final ImageView ivIntroduce;

  @NonNull
  public final ImageView ivSelectPreviewProcess;

  @NonNull
  public final ImageView ivSelectSavingPower;

  @NonNull
  public final LinearLayout llEnergyConsumptionAssessment;

  @NonNull
  public final LinearLayout llModeSelect;

  @NonNull
  public final SeekBar sbSensitivityDegree;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEnergyConsumptionLevel;

  @NonNull
  public final TextView tvModeSelectTitle;

  @NonNull
  public final TextView tvModelAdvantage;

  @NonNull
  public final TextView tvModelAdvantageTips;

  @NonNull
  public final TextView tvModelFunctionContent;

  @NonNull
  public final TextView tvPreviewProcessContent;

  @NonNull
  public final TextView tvPreviewProcessTitle;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvSavingPowerContent;

  @NonNull
  public final TextView tvSavingPowerTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind checks each argument for null
   * first; the constructor only stores the references.
   */
  private DialogNewAovVideoIntervalBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPreviewProcess, @NonNull ConstraintLayout clSavingPower,
      @NonNull ImageView ivIntroduce, @NonNull ImageView ivSelectPreviewProcess,
      @NonNull ImageView ivSelectSavingPower, @NonNull LinearLayout llEnergyConsumptionAssessment,
      @NonNull LinearLayout llModeSelect, @NonNull SeekBar sbSensitivityDegree,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvEnergyConsumptionLevel, @NonNull TextView tvModeSelectTitle,
      @NonNull TextView tvModelAdvantage, @NonNull TextView tvModelAdvantageTips,
      @NonNull TextView tvModelFunctionContent, @NonNull TextView tvPreviewProcessContent,
      @NonNull TextView tvPreviewProcessTitle, @NonNull TextView tvRecommend,
      @NonNull TextView tvSavingPowerContent, @NonNull TextView tvSavingPowerTitle) {
    this.rootView = rootView;
    this.clPreviewProcess = clPreviewProcess;
    this.clSavingPower = clSavingPower;
    this.ivIntroduce = ivIntroduce;
    this.ivSelectPreviewProcess = ivSelectPreviewProcess;
    this.ivSelectSavingPower = ivSelectSavingPower;
    this.llEnergyConsumptionAssessment = llEnergyConsumptionAssessment;
    this.llModeSelect = llModeSelect;
    this.sbSensitivityDegree = sbSensitivityDegree;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvEnergyConsumptionLevel = tvEnergyConsumptionLevel;
    this.tvModeSelectTitle = tvModeSelectTitle;
    this.tvModelAdvantage = tvModelAdvantage;
    this.tvModelAdvantageTips = tvModelAdvantageTips;
    this.tvModelFunctionContent = tvModelFunctionContent;
    this.tvPreviewProcessContent = tvPreviewProcessContent;
    this.tvPreviewProcessTitle = tvPreviewProcessTitle;
    this.tvRecommend = tvRecommend;
    this.tvSavingPowerContent = tvSavingPowerContent;
    this.tvSavingPowerTitle = tvSavingPowerTitle;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root element are not applied and
   * nothing is attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static DialogNewAovVideoIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used only to generate the root's layout params, and attaching is left to
   * the addView below. Passing attachToParent true with a null parent therefore throws
   * NullPointerException at parent.addView.
   */
  @NonNull
  public static DialogNewAovVideoIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true here, inflate would return the parent instead of the layout root, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_new_aov_video_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after addView, so a missing id throws even though the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Also usable on its own for a tree inflated elsewhere, provided its root is a LinearLayout
   * holding all twenty ids. Lookups run in field order, and only the first missing id is reported.
   */
  @NonNull
  public static DialogNewAovVideoIntervalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this labelled block, skips the return and falls through to the error path
    // below; if every lookup succeeds, the method returns from inside the block.
    missingId: {
      // Id is reassigned before each lookup so that, after a break, it still names the view that
      // was not found.
      id = R.id.cl_preview_process;
      ConstraintLayout clPreviewProcess = ViewBindings.findChildViewById(rootView, id);
      if (clPreviewProcess == null) {
        break missingId;
      }

      id = R.id.cl_saving_power;
      ConstraintLayout clSavingPower = ViewBindings.findChildViewById(rootView, id);
      if (clSavingPower == null) {
        break missingId;
      }

      id = R.id.iv_introduce;
      ImageView ivIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroduce == null) {
        break missingId;
      }

      id = R.id.iv_select_preview_process;
      ImageView ivSelectPreviewProcess = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPreviewProcess == null) {
        break missingId;
      }

      id = R.id.iv_select_saving_power;
      ImageView ivSelectSavingPower = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectSavingPower == null) {
        break missingId;
      }

      id = R.id.ll_energy_consumption_assessment;
      LinearLayout llEnergyConsumptionAssessment = ViewBindings.findChildViewById(rootView, id);
      if (llEnergyConsumptionAssessment == null) {
        break missingId;
      }

      id = R.id.ll_mode_select;
      LinearLayout llModeSelect = ViewBindings.findChildViewById(rootView, id);
      if (llModeSelect == null) {
        break missingId;
      }

      // The assignment casts the found view to SeekBar, so a view of another class under this id
      // throws ClassCastException rather than taking the missing-id path.
      id = R.id.sb_sensitivity_degree;
      SeekBar sbSensitivityDegree = ViewBindings.findChildViewById(rootView, id);
      if (sbSensitivityDegree == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_energy_consumption_level;
      TextView tvEnergyConsumptionLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergyConsumptionLevel == null) {
        break missingId;
      }

      id = R.id.tv_mode_select_title;
      TextView tvModeSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModeSelectTitle == null) {
        break missingId;
      }

      id = R.id.tv_model_advantage;
      TextView tvModelAdvantage = ViewBindings.findChildViewById(rootView, id);
      if (tvModelAdvantage == null) {
        break missingId;
      }

      id = R.id.tv_model_advantage_tips;
      TextView tvModelAdvantageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvModelAdvantageTips == null) {
        break missingId;
      }

      id = R.id.tv_model_function_content;
      TextView tvModelFunctionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvModelFunctionContent == null) {
        break missingId;
      }

      id = R.id.tv_preview_process_content;
      TextView tvPreviewProcessContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewProcessContent == null) {
        break missingId;
      }

      id = R.id.tv_preview_process_title;
      TextView tvPreviewProcessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewProcessTitle == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_saving_power_content;
      TextView tvSavingPowerContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSavingPowerContent == null) {
        break missingId;
      }

      id = R.id.tv_saving_power_title;
      TextView tvSavingPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSavingPowerTitle == null) {
        break missingId;
      }

      // RootView is cast only after every child is found, so a root of the wrong type with a
      // complete set of ids fails here with ClassCastException.
      return new DialogNewAovVideoIntervalBinding((LinearLayout) rootView, clPreviewProcess,
          clSavingPower, ivIntroduce, ivSelectPreviewProcess, ivSelectSavingPower,
          llEnergyConsumptionAssessment, llModeSelect, sbSensitivityDegree, tvCancel, tvConfirm,
          tvEnergyConsumptionLevel, tvModeSelectTitle, tvModelAdvantage, tvModelAdvantageTips,
          tvModelFunctionContent, tvPreviewProcessContent, tvPreviewProcessTitle, tvRecommend,
          tvSavingPowerContent, tvSavingPowerTitle);
    }
    // Turns the numeric id into its resource name. If tv_confirm alone is absent, the block breaks
    // with id equal to R.id.tv_confirm, and the message ends with that resource's id/tv_confirm
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing required view is reported as a NullPointerException whose message carries the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
