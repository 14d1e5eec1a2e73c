/*
 * Holds typed references to the views of the dialog_setting_tip_layout resource: two buttons,
 * three text views and two divider views under a ConstraintLayout root. Either inflate overload
 * builds the view tree and passes its root to bind, which finds each child by id and hands them
 * all to the private constructor. bind can also be called directly on a tree that was inflated
 * elsewhere. Every field is final and set once, so a binding never changes which views it points
 * at. If a child is absent, construction fails with an exception and no binding with a null field
 * is returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSettingTipLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogSettingTipCancel;

  @NonNull
  public final Button btnDialogSettingTipConfirm;

  @NonNull
  public final TextView tvDialogSettingTipContent;

  @NonNull
  public final TextView tvDialogSettingTipContent2;

  @NonNull
  public final TextView tvDialogSettingTipTitle;

  @NonNull
  public final View viewSplitDialogSettingTipHorizontal;

  @NonNull
  public final View viewSplitDialogSettingTipVertical;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogSettingTipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogSettingTipCancel, @NonNull Button btnDialogSettingTipConfirm,
      @NonNull TextView tvDialogSettingTipContent, @NonNull TextView tvDialogSettingTipContent2,
      @NonNull TextView tvDialogSettingTipTitle,
      @NonNull View viewSplitDialogSettingTipHorizontal,
      @NonNull View viewSplitDialogSettingTipVertical) {
    this.rootView = rootView;
    this.btnDialogSettingTipCancel = btnDialogSettingTipCancel;
    this.btnDialogSettingTipConfirm = btnDialogSettingTipConfirm;
    this.tvDialogSettingTipContent = tvDialogSettingTipContent;
    this.tvDialogSettingTipContent2 = tvDialogSettingTipContent2;
    this.tvDialogSettingTipTitle = tvDialogSettingTipTitle;
    this.viewSplitDialogSettingTipHorizontal = viewSplitDialogSettingTipHorizontal;
    this.viewSplitDialogSettingTipVertical = viewSplitDialogSettingTipVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but forcing attach off lets the inflater build layout params from the parent
    // while still returning the layout's own root, so bind receives that root and not the parent.
    View root = inflater.inflate(R.layout.dialog_setting_tip_layout, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingTipLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by name.
    int id;
    // For example, if only tv_dialog_setting_tip_title is absent, the first four lookups succeed,
    // id is left at R.id.tv_dialog_setting_tip_title, and the later ids are never searched.
    missingId: {
      id = R.id.btn_dialog_setting_tip_cancel;
      Button btnDialogSettingTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSettingTipCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_setting_tip_confirm;
      Button btnDialogSettingTipConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSettingTipConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_setting_tip_content;
      TextView tvDialogSettingTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSettingTipContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_setting_tip_content2;
      TextView tvDialogSettingTipContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSettingTipContent2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_setting_tip_title;
      TextView tvDialogSettingTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSettingTipTitle == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_setting_tip_horizontal;
      View viewSplitDialogSettingTipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitDialogSettingTipHorizontal == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_setting_tip_vertical;
      View viewSplitDialogSettingTipVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitDialogSettingTipVertical == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DialogSettingTipLayoutBinding((ConstraintLayout) rootView,
          btnDialogSettingTipCancel, btnDialogSettingTipConfirm, tvDialogSettingTipContent,
          tvDialogSettingTipContent2, tvDialogSettingTipTitle, viewSplitDialogSettingTipHorizontal,
          viewSplitDialogSettingTipVertical);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
