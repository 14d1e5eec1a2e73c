/*
 * Binds a settings screen layout to typed view references. `inflate` builds the view tree from
 * `R.layout.fragment_config_setting_ptz` and hands its root to `bind`. `bind` looks up nineteen
 * child views by id and stops at the first one that is absent. When all are found, `bind` passes
 * them to the private constructor, which stores them in final fields. The top bar is kept as a
 * nested `CommonTopBarNewBinding` rather than a plain view, and `getRoot` returns the layout root
 * cast to `LinearLayout`.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentConfigSettingPtzBinding implements ViewBinding {
  /**
   * Holds the root passed to `bind`, narrowed to `LinearLayout`; `getRoot` returns this exact
   * object on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnPtzSpeedAddHorizontal;

  @NonNull
  public final ImageButton btnPtzSpeedAddVertical;

  @NonNull
  public final ImageButton btnPtzSpeedReduceHorizontal;

  @NonNull
  public final ImageButton btnPtzSpeedReduceVertical;

  @NonNull
  public final ConstraintLayout clPtzRotatingSpeedHorizontal;

  @NonNull
  public final ConstraintLayout clPtzRotatingSpeedVertical;

  /**
   * Unlike the other fields, this is a nested binding, created in `bind` from the view with id
   * `common_top_bar`.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final LinearLayout llOldPtzSpeedControl;

  /**
   * Only the view reference is stored here; no adapter or layout manager is attached by this
   * class.
   */
  @NonNull
  public final RecyclerView rvNewPtzSpeedControl;

  @NonNull
  public final SeekBar sbPtzSpeedHorizontal;

  @NonNull
  public final SeekBar sbPtzSpeedVertical;

  @NonNull
  public final TextView tvPtzSpeedEndHorizontal;

  @NonNull
  public final TextView tvPtzSpeedEndVertical;

  @NonNull
  public final TextView tvPtzSpeedHorizontal;

  @NonNull
  public final TextView tvPtzSpeedProgressHorizontal;

  @NonNull
  public final TextView tvPtzSpeedProgressVertical;

  @NonNull
  public final TextView tvPtzSpeedStartHorizontal;

  @NonNull
  public final TextView tvPtzSpeedStartVertical;

  @NonNull
  public final TextView tvPtzSpeedVertical;

  private FragmentConfigSettingPtzBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnPtzSpeedAddHorizontal, @NonNull ImageButton btnPtzSpeedAddVertical,
      @NonNull ImageButton btnPtzSpeedReduceHorizontal,
      @NonNull ImageButton btnPtzSpeedReduceVertical,
      @NonNull ConstraintLayout clPtzRotatingSpeedHorizontal,
      @NonNull ConstraintLayout clPtzRotatingSpeedVertical,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull LinearLayout llOldPtzSpeedControl,
      @NonNull RecyclerView rvNewPtzSpeedControl, @NonNull SeekBar sbPtzSpeedHorizontal,
      @NonNull SeekBar sbPtzSpeedVertical, @NonNull TextView tvPtzSpeedEndHorizontal,
      @NonNull TextView tvPtzSpeedEndVertical, @NonNull TextView tvPtzSpeedHorizontal,
      @NonNull TextView tvPtzSpeedProgressHorizontal,
      @NonNull TextView tvPtzSpeedProgressVertical, @NonNull TextView tvPtzSpeedStartHorizontal,
      @NonNull TextView tvPtzSpeedStartVertical, @NonNull TextView tvPtzSpeedVertical) {
    this.rootView = rootView;
    this.btnPtzSpeedAddHorizontal = btnPtzSpeedAddHorizontal;
    this.btnPtzSpeedAddVertical = btnPtzSpeedAddVertical;
    this.btnPtzSpeedReduceHorizontal = btnPtzSpeedReduceHorizontal;
    this.btnPtzSpeedReduceVertical = btnPtzSpeedReduceVertical;
    this.clPtzRotatingSpeedHorizontal = clPtzRotatingSpeedHorizontal;
    this.clPtzRotatingSpeedVertical = clPtzRotatingSpeedVertical;
    this.commonTopBar = commonTopBar;
    this.llOldPtzSpeedControl = llOldPtzSpeedControl;
    this.rvNewPtzSpeedControl = rvNewPtzSpeedControl;
    this.sbPtzSpeedHorizontal = sbPtzSpeedHorizontal;
    this.sbPtzSpeedVertical = sbPtzSpeedVertical;
    this.tvPtzSpeedEndHorizontal = tvPtzSpeedEndHorizontal;
    this.tvPtzSpeedEndVertical = tvPtzSpeedEndVertical;
    this.tvPtzSpeedHorizontal = tvPtzSpeedHorizontal;
    this.tvPtzSpeedProgressHorizontal = tvPtzSpeedProgressHorizontal;
    this.tvPtzSpeedProgressVertical = tvPtzSpeedProgressVertical;
    this.tvPtzSpeedStartHorizontal = tvPtzSpeedStartHorizontal;
    this.tvPtzSpeedStartVertical = tvPtzSpeedStartVertical;
    this.tvPtzSpeedVertical = tvPtzSpeedVertical;
  }

  /**
   * Satisfies `ViewBinding` with the narrower `LinearLayout` return type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Because of that, `LayoutInflater` ignores the root element's
   * `layout_*` attributes, and the returned root is not attached anywhere.
   */
  @NonNull
  public static FragmentConfigSettingPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. It then returns the inflated layout root rather
    // than `parent`, and `bind` needs that layout root to find its children and to cast it to
    // `LinearLayout`.
    View root = inflater.inflate(R.layout.fragment_config_setting_ptz, parent, false);
    // Attaching is done here instead of inside the inflater. As a precondition, `parent` must be
    // non-null whenever `attachToParent` is true, because `addView` is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigSettingPtzBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // Each failed lookup jumps out of this labeled block past the `return`, landing on the
    // exception code below. At that point `id` still holds the id that was just looked up.
    missingId: {
      id = R.id.btn_ptz_speed_add_horizontal;
      ImageButton btnPtzSpeedAddHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzSpeedAddHorizontal == null) {
        break missingId;
      }

      id = R.id.btn_ptz_speed_add_vertical;
      ImageButton btnPtzSpeedAddVertical = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzSpeedAddVertical == null) {
        break missingId;
      }

      id = R.id.btn_ptz_speed_reduce_horizontal;
      ImageButton btnPtzSpeedReduceHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzSpeedReduceHorizontal == null) {
        break missingId;
      }

      id = R.id.btn_ptz_speed_reduce_vertical;
      ImageButton btnPtzSpeedReduceVertical = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzSpeedReduceVertical == null) {
        break missingId;
      }

      id = R.id.cl_ptz_rotating_speed_horizontal;
      ConstraintLayout clPtzRotatingSpeedHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (clPtzRotatingSpeedHorizontal == null) {
        break missingId;
      }

      id = R.id.cl_ptz_rotating_speed_vertical;
      ConstraintLayout clPtzRotatingSpeedVertical = ViewBindings.findChildViewById(rootView, id);
      if (clPtzRotatingSpeedVertical == null) {
        break missingId;
      }

      // The top bar is fetched as a plain `View` because the field stores a binding built from it,
      // not the view itself.
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Created only after the null check above, so `CommonTopBarNewBinding.bind` never receives
      // null from this method.
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.ll_old_ptz_speed_control;
      LinearLayout llOldPtzSpeedControl = ViewBindings.findChildViewById(rootView, id);
      if (llOldPtzSpeedControl == null) {
        break missingId;
      }

      id = R.id.rv_new_ptz_speed_control;
      RecyclerView rvNewPtzSpeedControl = ViewBindings.findChildViewById(rootView, id);
      if (rvNewPtzSpeedControl == null) {
        break missingId;
      }

      id = R.id.sb_ptz_speed_horizontal;
      SeekBar sbPtzSpeedHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (sbPtzSpeedHorizontal == null) {
        break missingId;
      }

      id = R.id.sb_ptz_speed_vertical;
      SeekBar sbPtzSpeedVertical = ViewBindings.findChildViewById(rootView, id);
      if (sbPtzSpeedVertical == null) {
        break missingId;
      }

      id = R.id.tv_ptz_speed_end_horizontal;
      TextView tvPtzSpeedEndHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzSpeedEndHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_ptz_speed_end_vertical;
      TextView tvPtzSpeedEndVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzSpeedEndVertical == null) {
        break missingId;
      }

      id = R.id.tv_ptz_speed_horizontal;
      TextView tvPtzSpeedHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzSpeedHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_ptz_speed_progress_horizontal;
      TextView tvPtzSpeedProgressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzSpeedProgressHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_ptz_speed_progress_vertical;
      TextView tvPtzSpeedProgressVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzSpeedProgressVertical == null) {
        break missingId;
      }

      id = R.id.tv_ptz_speed_start_horizontal;
      TextView tvPtzSpeedStartHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzSpeedStartHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_ptz_speed_start_vertical;
      TextView tvPtzSpeedStartVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzSpeedStartVertical == null) {
        break missingId;
      }

      id = R.id.tv_ptz_speed_vertical;
      TextView tvPtzSpeedVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzSpeedVertical == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast requires the root
      // passed in to be a `LinearLayout`; any other root type throws `ClassCastException` here.
      return new FragmentConfigSettingPtzBinding((LinearLayout) rootView, btnPtzSpeedAddHorizontal,
          btnPtzSpeedAddVertical, btnPtzSpeedReduceHorizontal, btnPtzSpeedReduceVertical,
          clPtzRotatingSpeedHorizontal, clPtzRotatingSpeedVertical, binding_commonTopBar,
          llOldPtzSpeedControl, rvNewPtzSpeedControl, sbPtzSpeedHorizontal, sbPtzSpeedVertical,
          tvPtzSpeedEndHorizontal, tvPtzSpeedEndVertical, tvPtzSpeedHorizontal,
          tvPtzSpeedProgressHorizontal, tvPtzSpeedProgressVertical, tvPtzSpeedStartHorizontal,
          tvPtzSpeedStartVertical, tvPtzSpeedVertical);
    }
    // Turns the numeric id into its full resource name in "package:type/entry" form. For example,
    // if the first ten lookups succeed but `sb_ptz_speed_vertical` is absent, the block breaks
    // with `id` equal to `R.id.sb_ptz_speed_vertical`, so that name appears in the message. Only
    // the first missing view is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout and binding mismatch as an unchecked exception, so `bind` either returns a
    // fully populated instance or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
