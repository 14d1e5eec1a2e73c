/*
 * Binds the dialog_area_selection layout to typed fields: a button, a ConstraintLayout, a ListView
 * and two TextViews, below a LinearLayout root. inflate builds the view tree and passes it to
 * bind, which requires all five ids and throws a NullPointerException naming the first one it
 * cannot find; otherwise every field is set once and never changes.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogAreaSelectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnAccountRegionSelectConfirm;

  /**
   * Declared as ConstraintLayout, so the element with this id must be a ConstraintLayout or
   * subclass whatever its name prefix; another class makes bind throw ClassCastException.
   */
  public final ConstraintLayout llAccountRegionListLayout;

  public final ListView lvAccountRegionSelectList;

  public final TextView tvAccountRegionSelectTips;

  public final TextView tvAccountRegionSelectTitle;

  private DialogAreaSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAccountRegionSelectConfirm,
      @NonNull ConstraintLayout llAccountRegionListLayout,
      @NonNull ListView lvAccountRegionSelectList, @NonNull TextView tvAccountRegionSelectTips,
      @NonNull TextView tvAccountRegionSelectTitle) {
    this.rootView = rootView;
    this.btnAccountRegionSelectConfirm = btnAccountRegionSelectConfirm;
    this.llAccountRegionListLayout = llAccountRegionListLayout;
    this.lvAccountRegionSelectList = lvAccountRegionSelectList;
    this.tvAccountRegionSelectTips = tvAccountRegionSelectTips;
    this.tvAccountRegionSelectTitle = tvAccountRegionSelectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAreaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAreaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the result this layout's root instead of the parent; the parent only shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_area_selection, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; if parent is null here, addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAreaSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first absent id breaks out with id set to it; the button is checked first, so a layout
    // lacking every view reports btn_account_region_select_confirm.
    missingId: {
      id = R.id.btn_account_region_select_confirm;
      Button btnAccountRegionSelectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountRegionSelectConfirm == null) {
        break missingId;
      }

      id = R.id.ll_account_region_list_layout;
      ConstraintLayout llAccountRegionListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAccountRegionListLayout == null) {
        break missingId;
      }

      id = R.id.lv_account_region_select_list;
      ListView lvAccountRegionSelectList = ViewBindings.findChildViewById(rootView, id);
      if (lvAccountRegionSelectList == null) {
        break missingId;
      }

      id = R.id.tv_account_region_select_tips;
      TextView tvAccountRegionSelectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountRegionSelectTips == null) {
        break missingId;
      }

      id = R.id.tv_account_region_select_title;
      TextView tvAccountRegionSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountRegionSelectTitle == null) {
        break missingId;
      }

      // Reached only with all five views found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new DialogAreaSelectionBinding((LinearLayout) rootView, btnAccountRegionSelectConfirm,
          llAccountRegionListLayout, lvAccountRegionSelectList, tvAccountRegionSelectTips,
          tvAccountRegionSelectTitle);
    }
    // Example: if only tv_account_region_select_title is absent, the four earlier lookups succeed
    // and the message ends with package:id/tv_account_region_select_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
