/*
 * Holds typed references to the views of the activity_config_alarm_area_rect layout, so callers
 * reach them without their own findViewById calls. Both inflate overloads end in bind, and bind is
 * the only place an instance is built. It looks up each required view by id, wraps the included
 * top bar in CommonTopBarNew2Binding, and passes everything to the private constructor. Every
 * field is final and set once there, so a binding reflects the views that existed at bind time. If
 * any required view is absent, bind throws instead of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.RectAreaSelectorLayout;

public final class ActivityConfigAlarmAreaRectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAdapterControl;

  /**
   * Holds the binding of the included top bar, not its root view, so callers reach the bar's own
   * children through it.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ImageView ivAreaDelete;

  @NonNull
  public final RectAreaSelectorLayout layoutRectArea;

  @NonNull
  public final ConstraintLayout llAreaRectControl;

  @NonNull
  public final LinearLayout llConnectTimeout;

  @NonNull
  public final LinearLayout llCutPreview;

  @NonNull
  public final LinearLayout llLoadingAnim;

  @NonNull
  public final RecyclerView rvAreaRelatedAlarm;

  @NonNull
  public final TextView tvAddArea;

  @NonNull
  public final TextView tvAreaDelete;

  @NonNull
  public final TextView tvAvailableArea;

  @NonNull
  public final TextView tvCleanArea;

  @NonNull
  public final TextView tvCutPreview;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private ActivityConfigAlarmAreaRectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAdapterControl, @NonNull CommonTopBarNew2Binding commonTopBar,
      @NonNull ImageView ivAreaDelete, @NonNull RectAreaSelectorLayout layoutRectArea,
      @NonNull ConstraintLayout llAreaRectControl, @NonNull LinearLayout llConnectTimeout,
      @NonNull LinearLayout llCutPreview, @NonNull LinearLayout llLoadingAnim,
      @NonNull RecyclerView rvAreaRelatedAlarm, @NonNull TextView tvAddArea,
      @NonNull TextView tvAreaDelete, @NonNull TextView tvAvailableArea,
      @NonNull TextView tvCleanArea, @NonNull TextView tvCutPreview) {
    this.rootView = rootView;
    this.clAdapterControl = clAdapterControl;
    this.commonTopBar = commonTopBar;
    this.ivAreaDelete = ivAreaDelete;
    this.layoutRectArea = layoutRectArea;
    this.llAreaRectControl = llAreaRectControl;
    this.llConnectTimeout = llConnectTimeout;
    this.llCutPreview = llCutPreview;
    this.llLoadingAnim = llLoadingAnim;
    this.rvAreaRelatedAlarm = rvAreaRelatedAlarm;
    this.tvAddArea = tvAddArea;
    this.tvAreaDelete = tvAreaDelete;
    this.tvAvailableArea = tvAvailableArea;
    this.tvCleanArea = tvCleanArea;
    this.tvCutPreview = tvCutPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigAlarmAreaRectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigAlarmAreaRectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to LayoutInflater even when attaching, because inflating with attachToRoot true
    // would return the parent rather than the layout root that bind needs; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_config_alarm_area_rect, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigAlarmAreaRectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Code after this block runs only through a break; a complete lookup returns from inside the
    // block.
    missingId: {
      id = R.id.cl_adapter_control;
      // findChildViewById searches the descendants of rootView, so the root itself never matches
      // these ids.
      ConstraintLayout clAdapterControl = ViewBindings.findChildViewById(rootView, id);
      if (clAdapterControl == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // The included bar is fetched as a plain View and converted afterwards, so the null check
      // happens before CommonTopBarNew2Binding.bind sees it.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv_area_delete;
      ImageView ivAreaDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaDelete == null) {
        break missingId;
      }

      id = R.id.layout_rect_area;
      RectAreaSelectorLayout layoutRectArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutRectArea == null) {
        break missingId;
      }

      id = R.id.ll_area_rect_control;
      ConstraintLayout llAreaRectControl = ViewBindings.findChildViewById(rootView, id);
      if (llAreaRectControl == null) {
        break missingId;
      }

      id = R.id.ll_connect_timeout;
      LinearLayout llConnectTimeout = ViewBindings.findChildViewById(rootView, id);
      if (llConnectTimeout == null) {
        break missingId;
      }

      id = R.id.ll_cut_preview;
      LinearLayout llCutPreview = ViewBindings.findChildViewById(rootView, id);
      if (llCutPreview == null) {
        break missingId;
      }

      id = R.id.ll_loading_anim;
      LinearLayout llLoadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingAnim == null) {
        break missingId;
      }

      id = R.id.rv_area_related_alarm;
      RecyclerView rvAreaRelatedAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rvAreaRelatedAlarm == null) {
        break missingId;
      }

      id = R.id.tv_add_area;
      TextView tvAddArea = ViewBindings.findChildViewById(rootView, id);
      if (tvAddArea == null) {
        break missingId;
      }

      id = R.id.tv_area_delete;
      TextView tvAreaDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaDelete == null) {
        break missingId;
      }

      id = R.id.tv_available_area;
      TextView tvAvailableArea = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableArea == null) {
        break missingId;
      }

      id = R.id.tv_clean_area;
      TextView tvCleanArea = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanArea == null) {
        break missingId;
      }

      id = R.id.tv_cut_preview;
      TextView tvCutPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvCutPreview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // for example when bind is given a view from a different layout.
      return new ActivityConfigAlarmAreaRectBinding((ConstraintLayout) rootView, clAdapterControl,
          binding_commonTopBar, ivAreaDelete, layoutRectArea, llAreaRectControl,
          llConnectTimeout, llCutPreview, llLoadingAnim, rvAreaRelatedAlarm, tvAddArea,
          tvAreaDelete, tvAvailableArea, tvCleanArea, tvCutPreview);
    }
    // getResourceName gives the full "package:type/entry" form. For example, the message reads
    // "com.ralnoto.v380pro:id/tv_add_area" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
