/*
 * Gives typed references to the five required views of the fragment_ucloud_add_device layout,
 * whose root is a LinearLayout. inflate creates the tree and passes its root to bind. bind looks
 * up each id in order and builds the binding only when all are present, otherwise throwing for the
 * first absent one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentUcloudAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUpdataAiUcloudTipsClose;

  @NonNull
  public final LinearLayout llNoDevice;

  @NonNull
  public final LinearLayout llUpdataAiUcloudTips;

  @NonNull
  public final RecyclerView rvUserDeviceList;

  @NonNull
  public final TextView tvSupportDeviceCount;

  /**
   * Called only by bind once all five lookups succeeded, so none of the stored views is null.
   */
  private FragmentUcloudAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUpdataAiUcloudTipsClose, @NonNull LinearLayout llNoDevice,
      @NonNull LinearLayout llUpdataAiUcloudTips, @NonNull RecyclerView rvUserDeviceList,
      @NonNull TextView tvSupportDeviceCount) {
    this.rootView = rootView;
    this.ivUpdataAiUcloudTipsClose = ivUpdataAiUcloudTipsClose;
    this.llNoDevice = llNoDevice;
    this.llUpdataAiUcloudTips = llUpdataAiUcloudTips;
    this.rvUserDeviceList = rvUserDeviceList;
    this.tvSupportDeviceCount = tvSupportDeviceCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcloudAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from its XML layout_*
    // attributes and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcloudAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root while still letting parent supply layout
    // params. Attaching, if asked, is done by the addView call.
    View root = inflater.inflate(R.layout.fragment_ucloud_add_device, parent, false);
    // A null parent with attachToParent true would make this addView call fail, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcloudAddDeviceBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out; its id is reported in the exception.
    int id;
    // Any break exits here with id still set to the lookup that failed; the return inside is the
    // only success path.
    missingId: {
      id = R.id.iv_updata_ai_ucloud_tips_close;
      ImageView ivUpdataAiUcloudTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdataAiUcloudTipsClose == null) {
        break missingId;
      }

      id = R.id.ll_no_device;
      LinearLayout llNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (llNoDevice == null) {
        break missingId;
      }

      id = R.id.ll_updata_ai_ucloud_tips;
      LinearLayout llUpdataAiUcloudTips = ViewBindings.findChildViewById(rootView, id);
      if (llUpdataAiUcloudTips == null) {
        break missingId;
      }

      id = R.id.rv_user_device_list;
      RecyclerView rvUserDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_support_device_count;
      TextView tvSupportDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportDeviceCount == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws. The argument order follows the
      // constructor, and the two LinearLayout values must not be swapped.
      return new FragmentUcloudAddDeviceBinding((LinearLayout) rootView, ivUpdataAiUcloudTipsClose,
          llNoDevice, llUpdataAiUcloudTips, rvUserDeviceList, tvSupportDeviceCount);
    }
    // For example, if rv_user_device_list is absent, three lookups pass, id equals
    // R.id.rv_user_device_list at the break, and its package:id/name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
