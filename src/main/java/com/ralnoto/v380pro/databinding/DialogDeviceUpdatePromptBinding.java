/*
 * Binds the views of the dialog_device_update_prompt layout to typed fields, so callers reach them
 * without doing their own lookups. Both inflate overloads read the layout and pass its root to
 * bind. bind resolves each of the eight required children by ID in a fixed order and builds the
 * binding only when all of them are found; otherwise it throws, naming the first absent ID. The
 * instance never changes after construction, and getRoot returns the ConstraintLayout that bind
 * received.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogDeviceUpdatePromptBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. bind casts the given view to
   * ConstraintLayout, so a layout whose root has another type fails with ClassCastException before
   * the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnIgnore;

  @NonNull
  public final Button btnUpdateNow;

  @NonNull
  public final CheckBox cbNotRemindAgain;

  @NonNull
  public final Guideline glCenterVertical;

  @NonNull
  public final RecyclerView rvDeviceUpdate;

  @NonNull
  public final TextView tvNotRemindAgain;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  private DialogDeviceUpdatePromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnIgnore, @NonNull Button btnUpdateNow, @NonNull CheckBox cbNotRemindAgain,
      @NonNull Guideline glCenterVertical, @NonNull RecyclerView rvDeviceUpdate,
      @NonNull TextView tvNotRemindAgain, @NonNull TextView tvSelect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnIgnore = btnIgnore;
    this.btnUpdateNow = btnUpdateNow;
    this.cbNotRemindAgain = cbNotRemindAgain;
    this.glCenterVertical = glCenterVertical;
    this.rvDeviceUpdate = rvDeviceUpdate;
    this.tvNotRemindAgain = tvNotRemindAgain;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceUpdatePromptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a container and stays
    // detached; the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceUpdatePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attaching off, so the returned View is the layout root rather than
    // parent. Passing parent still lets the inflater build the root's layout params from it, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_device_update_prompt, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceUpdatePromptBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that failed, which the code after
    // the block reports.
    int id;
    missingId: {
      id = R.id.btn_ignore;
      Button btnIgnore = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById returns null when no child matches. Each check then leaves the labeled
      // block, so no later view is looked up.
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_update_now;
      Button btnUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.cb_not_remind_again;
      CheckBox cbNotRemindAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbNotRemindAgain == null) {
        break missingId;
      }

      id = R.id.gl_center_vertical;
      Guideline glCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (glCenterVertical == null) {
        break missingId;
      }

      id = R.id.rv_device_update;
      RecyclerView rvDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.tv_not_remind_again;
      TextView tvNotRemindAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvNotRemindAgain == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new DialogDeviceUpdatePromptBinding((ConstraintLayout) rootView, btnIgnore,
          btnUpdateNow, cbNotRemindAgain, glCenterVertical, rvDeviceUpdate, tvNotRemindAgain,
          tvSelect, tvTitle);
    }
    // Example: if btn_ignore and btn_update_now are found but cb_not_remind_again is not, id still
    // equals R.id.cb_not_remind_again here, and the message carries its full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
