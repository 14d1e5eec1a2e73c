/*
 * Binds the dialog_change_device_protocol layout, whose root is a LinearLayout, to a
 * FlexboxLayout, four RadioButtons and three TextViews. inflate builds the tree without letting
 * the inflater attach it, then passes it to bind. bind resolves each id in a fixed order and
 * builds the instance only when all eight are found. A missing id ends binding with a
 * NullPointerException naming that id, so callers never get an instance with a null field.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnoto.v380pro.R;

public final class DialogChangeDeviceProtocolBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots of the other dialogs, so bind casts
   * to that type and getRoot returns it as such.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout flexProtocolType;

  /**
   * The four radio buttons are separate fields. Nothing in this class links their checked states,
   * so any mutual exclusion must come from the layout or from callers.
   */
  @NonNull
  public final RadioButton rbIcamsafe;

  @NonNull
  public final RadioButton rbSafeV;

  @NonNull
  public final RadioButton rbTest1;

  @NonNull
  public final RadioButton rbTest2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogChangeDeviceProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout flexProtocolType, @NonNull RadioButton rbIcamsafe,
      @NonNull RadioButton rbSafeV, @NonNull RadioButton rbTest1, @NonNull RadioButton rbTest2,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.flexProtocolType = flexProtocolType;
    this.rbIcamsafe = rbIcamsafe;
    this.rbSafeV = rbSafeV;
    this.rbTest1 = rbTest1;
    this.rbTest2 = rbTest2;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach; the root is left detached.
   */
  @NonNull
  public static DialogChangeDeviceProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeDeviceProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. parent must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_change_device_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeDeviceProtocolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run from flex_protocol_type to tv_dialog_title. If rb_test1 and tv_cancel were both
    // absent, the block leaves at rb_test1, the fourth check, and tv_cancel is never looked up.
    missingId: {
      id = R.id.flex_protocol_type;
      FlexboxLayout flexProtocolType = ViewBindings.findChildViewById(rootView, id);
      if (flexProtocolType == null) {
        break missingId;
      }

      id = R.id.rb_icamsafe;
      RadioButton rbIcamsafe = ViewBindings.findChildViewById(rootView, id);
      if (rbIcamsafe == null) {
        break missingId;
      }

      id = R.id.rb_safeV;
      RadioButton rbSafeV = ViewBindings.findChildViewById(rootView, id);
      if (rbSafeV == null) {
        break missingId;
      }

      id = R.id.rb_test1;
      RadioButton rbTest1 = ViewBindings.findChildViewById(rootView, id);
      if (rbTest1 == null) {
        break missingId;
      }

      id = R.id.rb_test2;
      RadioButton rbTest2 = ViewBindings.findChildViewById(rootView, id);
      if (rbTest2 == null) {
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

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a LinearLayout or the cast
      // raises ClassCastException.
      return new DialogChangeDeviceProtocolBinding((LinearLayout) rootView, flexProtocolType,
          rbIcamsafe, rbSafeV, rbTest1, rbTest2, tvCancel, tvConfirm, tvDialogTitle);
    }
    // Converts the id held at the break into its full resource name. An id the root's resources do
    // not know raises Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
