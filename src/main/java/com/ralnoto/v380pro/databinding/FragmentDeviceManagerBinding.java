/*
 * Gives callers typed references to the seven children of R.layout.fragment_device_manager, whose
 * root is a LinearLayout. inflate builds the layout and forwards its root to bind. bind resolves
 * each child by ID, in field order, into a local, then hands all of them to the private
 * constructor. A missing child stops bind at the first absent ID and throws with its resource
 * name, so an instance always has every field set.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.textview.AutoTextView;

public final class FragmentDeviceManagerBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a LinearLayout. bind casts its argument to that class,
   * so the layout's top element must match.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTipsLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final ScrollView svWithoutDevice;

  @NonNull
  public final TextView tvBindDevice;

  /**
   * The layout element must be an AutoTextView or a subclass, because the lookup assigns it to
   * that type.
   */
  @NonNull
  public final AutoTextView tvSurplus;

  private FragmentDeviceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTipsLayout, @NonNull ImageView ivArrow, @NonNull ImageView ivIcon,
      @NonNull RecyclerView rvDevice, @NonNull ScrollView svWithoutDevice,
      @NonNull TextView tvBindDevice, @NonNull AutoTextView tvSurplus) {
    this.rootView = rootView;
    this.clTipsLayout = clTipsLayout;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.rvDevice = rvDevice;
    this.svWithoutDevice = svWithoutDevice;
    this.tvBindDevice = tvBindDevice;
    this.tvSurplus = tvSurplus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout params come from no container and the root is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params. Attaching is done separately below, so
    // attachToParent is never handed to the inflater.
    View root = inflater.inflate(R.layout.fragment_device_manager, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.cl_tips_layout;
      ConstraintLayout clTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTipsLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.sv_without_device;
      ScrollView svWithoutDevice = ViewBindings.findChildViewById(rootView, id);
      if (svWithoutDevice == null) {
        break missingId;
      }

      id = R.id.tv_bind_device;
      TextView tvBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvBindDevice == null) {
        break missingId;
      }

      id = R.id.tv_surplus;
      // findChildViewById is generic. If the layout has a plain TextView under tv_surplus, this
      // assignment throws ClassCastException rather than breaking out.
      AutoTextView tvSurplus = ViewBindings.findChildViewById(rootView, id);
      if (tvSurplus == null) {
        break missingId;
      }

      // Argument order must match the constructor. Swapping the two ImageViews, ivArrow and
      // ivIcon, compiles but binds each field to the other view.
      return new FragmentDeviceManagerBinding((LinearLayout) rootView, clTipsLayout, ivArrow, ivIcon,
          rvDevice, svWithoutDevice, tvBindDevice, tvSurplus);
    }
    // id holds the ID assigned just before the break, the first missing child. If only
    // tv_bind_device is absent, the name ends in ":id/tv_bind_device".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
