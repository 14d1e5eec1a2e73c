/*
 * Binds the fragment_add_device_repeater_station_bind_result layout to typed fields. Both inflate
 * overloads lead to bind, which looks up eight ids in order. It wraps the two subtrees found under
 * common_top_bar and layout_step in their own binding classes, then passes everything, with the
 * LinearLayout root, to the private constructor. The first missing id stops bind with a
 * NullPointerException naming that resource, so a returned instance never has a null field.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDeviceRepeaterStationBindResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  /**
   * Nested binding over the view found under layout_step; callers reach that subtree's views
   * through it, not through this class.
   */
  @NonNull
  public final LayoutRepeaterStationAddStepBinding layoutStep;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final TextView tvBackHome;

  /**
   * Declared as a TextView, not an ImageView: the lookup in bind casts to TextView, so the layout
   * must use a TextView or a subclass for this id.
   */
  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNickname;

  /**
   * Called only from bind once all lookups succeed; the two nested bindings arrive already built
   * from their subtrees.
   */
  private FragmentAddDeviceRepeaterStationBindResultBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
      @NonNull LayoutRepeaterStationAddStepBinding layoutStep, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llNickname, @NonNull TextView tvBackHome, @NonNull TextView tvIcon,
      @NonNull TextView tvNext, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.layoutStep = layoutStep;
    this.llBottom = llBottom;
    this.llNickname = llNickname;
    this.tvBackHome = tvBackHome;
    this.tvIcon = tvIcon;
    this.tvNext = tvNext;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationBindResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationBindResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards, so the returned root is
    // the layout's own root; a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_device_repeater_station_bind_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationBindResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup. If common_top_bar exists but layout_step does not, the
    // block exits after the top bar binding has already been built, with id equal to
    // R.id.layout_step.
    missingId: {
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested bind runs immediately, before later lookups, so the top bar is bound even if a
      // later required view turns out to be missing and bind throws.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.layout_step;
      View layoutStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep == null) {
        break missingId;
      }
      // Receives only the subtree found under layout_step, not rootView, so its lookups are
      // confined to that part of the tree.
      LayoutRepeaterStationAddStepBinding binding_layoutStep = LayoutRepeaterStationAddStepBinding.bind(layoutStep);

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.tv_back_home;
      TextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHome == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; the nested bindings are passed in place
      // of the raw views that were found.
      return new FragmentAddDeviceRepeaterStationBindResultBinding((LinearLayout) rootView,
          binding_commonTopBar, binding_layoutStep, llBottom, llNickname, tvBackHome, tvIcon,
          tvNext, tvNickname);
    }
    // Turns the id left by the break into its resource name so the exception identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
