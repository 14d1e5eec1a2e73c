/*
 * Wraps a layout whose root is a LinearLayout, holding typed references to ten of its child views
 * plus a nested binding for the included top bar. Both inflate overloads end in bind, and an
 * existing view can also be passed to bind directly. bind looks up every child by id in a fixed
 * order and calls the private constructor only after all of them are found. A missing child makes
 * bind throw instead of returning a partial object, so every public field of an existing instance
 * is non-null.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentRepeaterStationHomeBaseSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTimePeriodSettings;

  /**
   * Holds a binding rather than a View: bind finds the included top bar's root by id and passes it
   * to CommonTopBarNewBinding.bind, so the bar's children are reached through this object's own
   * members.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final Guideline glTimePeriodSettingsVertical;

  @NonNull
  public final ImageView ivTimePeriodSettingsArrow;

  @NonNull
  public final RecyclerView rvTimerPeriod;

  @NonNull
  public final TextView tvAddTimePeriod;

  @NonNull
  public final TextView tvClearTimePeriodSettings;

  @NonNull
  public final TextView tvHomeBaseTitle;

  @NonNull
  public final TextView tvTimePeriodSettingsTitleDesc;

  @NonNull
  public final TextView tvTimePeriodSettingsValue;

  @NonNull
  public final TextView tvTimerPeriodTitle;

  /**
   * Private so that bind, which has already checked every argument, is the only way to build an
   * instance; the constructor just stores the references.
   */
  private FragmentRepeaterStationHomeBaseSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTimePeriodSettings, @NonNull CommonTopBarNewBinding commonTopBar,
      @NonNull Guideline glTimePeriodSettingsVertical, @NonNull ImageView ivTimePeriodSettingsArrow,
      @NonNull RecyclerView rvTimerPeriod, @NonNull TextView tvAddTimePeriod,
      @NonNull TextView tvClearTimePeriodSettings, @NonNull TextView tvHomeBaseTitle,
      @NonNull TextView tvTimePeriodSettingsTitleDesc, @NonNull TextView tvTimePeriodSettingsValue,
      @NonNull TextView tvTimerPeriodTitle) {
    this.rootView = rootView;
    this.clTimePeriodSettings = clTimePeriodSettings;
    this.commonTopBar = commonTopBar;
    this.glTimePeriodSettingsVertical = glTimePeriodSettingsVertical;
    this.ivTimePeriodSettingsArrow = ivTimePeriodSettingsArrow;
    this.rvTimerPeriod = rvTimerPeriod;
    this.tvAddTimePeriod = tvAddTimePeriod;
    this.tvClearTimePeriodSettings = tvClearTimePeriodSettings;
    this.tvHomeBaseTitle = tvHomeBaseTitle;
    this.tvTimePeriodSettingsTitleDesc = tvTimePeriodSettingsTitleDesc;
    this.tvTimePeriodSettingsValue = tvTimePeriodSettingsValue;
    this.tvTimerPeriodTitle = tvTimerPeriodTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root is built with no container to take layout
   * params from and is left unattached.
   */
  @NonNull
  public static FragmentRepeaterStationHomeBaseSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeaterStationHomeBaseSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from it without adding the view; attaching is done by hand below, so the binding
    // wraps the same root either way.
    View root = inflater.inflate(R.layout.fragment_repeater_station_home_base_setting, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids, whether it came from inflate or
   * from elsewhere; the root itself must be a LinearLayout or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentRepeaterStationHomeBaseSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each id is assigned before its lookup, so a break leaves id holding the missing view's id.
    // For example, if tv_home_base_title is absent, the six views before it and the top bar are
    // found, and the break leaves id at that entry. The last three lookups never run.
    missingId: {
      id = R.id.cl_time_period_settings;
      ConstraintLayout clTimePeriodSettings = ViewBindings.findChildViewById(rootView, id);
      if (clTimePeriodSettings == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is built right after its root is found, so anything that fails inside
      // that call happens before the remaining ids here are checked.
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.gl_time_period_settings_vertical;
      Guideline glTimePeriodSettingsVertical = ViewBindings.findChildViewById(rootView, id);
      if (glTimePeriodSettingsVertical == null) {
        break missingId;
      }

      id = R.id.iv_time_period_settings_arrow;
      ImageView ivTimePeriodSettingsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTimePeriodSettingsArrow == null) {
        break missingId;
      }

      id = R.id.rv_timer_period;
      RecyclerView rvTimerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rvTimerPeriod == null) {
        break missingId;
      }

      id = R.id.tv_add_time_period;
      TextView tvAddTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTimePeriod == null) {
        break missingId;
      }

      id = R.id.tv_clear_time_period_settings;
      TextView tvClearTimePeriodSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvClearTimePeriodSettings == null) {
        break missingId;
      }

      id = R.id.tv_home_base_title;
      TextView tvHomeBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeBaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_period_settings_title_desc;
      TextView tvTimePeriodSettingsTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePeriodSettingsTitleDesc == null) {
        break missingId;
      }

      id = R.id.tv_time_period_settings_value;
      TextView tvTimePeriodSettingsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePeriodSettingsValue == null) {
        break missingId;
      }

      id = R.id.tv_timer_period_title;
      TextView tvTimerPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerPeriodTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; lookups run in alphabetical id
      // order, so when several views are missing only the earliest is reported.
      return new FragmentRepeaterStationHomeBaseSettingBinding((LinearLayout) rootView,
          clTimePeriodSettings, binding_commonTopBar, glTimePeriodSettingsVertical,
          ivTimePeriodSettingsArrow, rvTimerPeriod, tvAddTimePeriod, tvClearTimePeriodSettings,
          tvHomeBaseTitle, tvTimePeriodSettingsTitleDesc, tvTimePeriodSettingsValue,
          tvTimerPeriodTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches it, so it reaches whoever called bind or either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
