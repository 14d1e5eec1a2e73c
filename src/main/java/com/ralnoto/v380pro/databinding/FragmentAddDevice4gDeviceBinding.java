/*
 * Binds the views of the fragment_add_device_4g_device layout to typed fields, so callers can
 * reach them without doing their own lookups. Both inflate overloads create the layout and pass
 * its root to bind. bind looks up each required id in a fixed order, wraps the top bar include in
 * its own binding, and builds an instance only when every view is found. The first absent id stops
 * binding with a NullPointerException that names that id, so a constructed object never has a null
 * field.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDevice4gDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etManuallyInputId;

  @NonNull
  public final FrameLayout flSetDeviceName;

  @NonNull
  public final ImageView ivManuallyInputDelete;

  @NonNull
  public final LinearLayout llManuallyInputLayout;

  /**
   * Holds a nested binding, not a raw view: bind finds the include's root by id and hands it to
   * CommonTopBarNew2Binding.bind.
   */
  @NonNull
  public final CommonTopBarNew2Binding rlCommonTopBar;

  @NonNull
  public final TextView tvInputDeviceTypeTips;

  @NonNull
  public final TextView tvManuallyInputConfirm;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private FragmentAddDevice4gDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etManuallyInputId, @NonNull FrameLayout flSetDeviceName,
      @NonNull ImageView ivManuallyInputDelete, @NonNull LinearLayout llManuallyInputLayout,
      @NonNull CommonTopBarNew2Binding rlCommonTopBar, @NonNull TextView tvInputDeviceTypeTips,
      @NonNull TextView tvManuallyInputConfirm) {
    this.rootView = rootView;
    this.etManuallyInputId = etManuallyInputId;
    this.flSetDeviceName = flSetDeviceName;
    this.ivManuallyInputDelete = ivManuallyInputDelete;
    this.llManuallyInputLayout = llManuallyInputLayout;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvInputDeviceTypeTips = tvInputDeviceTypeTips;
    this.tvManuallyInputConfirm = tvManuallyInputConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDevice4gDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDevice4gDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root and only uses
    // parent to build layout parameters; attaching separately lets bind receive that root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_add_device_4g_device, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDevice4gDeviceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out past the return with id still set to the missing view; for
    // example, if et_manually_input_id is found but fl_set_device_name is not, id is
    // R.id.fl_set_device_name when the block ends.
    missingId: {
      id = R.id.et_manually_input_id;
      EditText etManuallyInputId = ViewBindings.findChildViewById(rootView, id);
      if (etManuallyInputId == null) {
        break missingId;
      }

      id = R.id.fl_set_device_name;
      FrameLayout flSetDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (flSetDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_manually_input_delete;
      ImageView ivManuallyInputDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivManuallyInputDelete == null) {
        break missingId;
      }

      id = R.id.ll_manually_input_layout;
      LinearLayout llManuallyInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (llManuallyInputLayout == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_rlCommonTopBar = CommonTopBarNew2Binding.bind(rlCommonTopBar);

      id = R.id.tv_input_device_type_tips;
      TextView tvInputDeviceTypeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDeviceTypeTips == null) {
        break missingId;
      }

      id = R.id.tv_manually_input_confirm;
      TextView tvManuallyInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvManuallyInputConfirm == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded.
      return new FragmentAddDevice4gDeviceBinding((LinearLayout) rootView, etManuallyInputId,
          flSetDeviceName, ivManuallyInputDelete, llManuallyInputLayout, binding_rlCommonTopBar,
          tvInputDeviceTypeTips, tvManuallyInputConfirm);
    }
    // Turns the numeric id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
