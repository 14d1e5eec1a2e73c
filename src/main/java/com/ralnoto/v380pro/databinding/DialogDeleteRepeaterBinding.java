/*
 * Holds typed references to the views of the delete-repeater dialog layout: two option rows with
 * their labels, a RecyclerView, cancel and confirm texts, a title and a divider view. Callers
 * either use one of the inflate methods or pass an existing view to bind, and both routes end in
 * bind. bind searches the tree for nine ids in a fixed order. Success yields a binding whose
 * fields are final, while the first id without a matching view aborts construction with an
 * exception naming it.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogDeleteRepeaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDeleteRepeaterAndDevices;

  @NonNull
  public final LinearLayout llDeleteRepeaterOnly;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeleteRepeaterAndDevices;

  @NonNull
  public final TextView tvDeleteRepeaterOnly;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSplit;

  private DialogDeleteRepeaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llDeleteRepeaterAndDevices, @NonNull LinearLayout llDeleteRepeaterOnly,
      @NonNull RecyclerView rvDevices, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvDeleteRepeaterAndDevices, @NonNull TextView tvDeleteRepeaterOnly,
      @NonNull TextView tvTitle, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.llDeleteRepeaterAndDevices = llDeleteRepeaterAndDevices;
    this.llDeleteRepeaterOnly = llDeleteRepeaterOnly;
    this.rvDevices = rvDevices;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDeleteRepeaterAndDevices = tvDeleteRepeaterAndDevices;
    this.tvDeleteRepeaterOnly = tvDeleteRepeaterOnly;
    this.tvTitle = tvTitle;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteRepeaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteRepeaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout params. Attaching is done by hand
    // below, which dereferences parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delete_repeater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteRepeaterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in declaration order and stop at the first miss. Because id is set before each
    // search, a missing view_split after eight successful lookups leaves id equal to
    // R.id.view_split for the message.
    missingId: {
      id = R.id.ll_delete_repeater_and_devices;
      LinearLayout llDeleteRepeaterAndDevices = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteRepeaterAndDevices == null) {
        break missingId;
      }

      id = R.id.ll_delete_repeater_only;
      LinearLayout llDeleteRepeaterOnly = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteRepeaterOnly == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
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

      id = R.id.tv_delete_repeater_and_devices;
      TextView tvDeleteRepeaterAndDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteRepeaterAndDevices == null) {
        break missingId;
      }

      id = R.id.tv_delete_repeater_only;
      TextView tvDeleteRepeaterOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteRepeaterOnly == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The divider is typed as plain View, so any view class with this id satisfies the lookup.
      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The root is cast to
      // ConstraintLayout, which fails with ClassCastException if the layout's root is another
      // type.
      return new DialogDeleteRepeaterBinding((ConstraintLayout) rootView,
          llDeleteRepeaterAndDevices, llDeleteRepeaterOnly, rvDevices, tvCancel, tvConfirm,
          tvDeleteRepeaterAndDevices, tvDeleteRepeaterOnly, tvTitle, viewSplit);
    }
    // getResourceName turns the id into its full resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
