/*
 * Binds the layout_screen_name_view layout, a LinearLayout root holding two LinearLayouts and five
 * TextViews, to typed final fields. The inflate overloads inflate the layout and pass its root to
 * bind, which resolves all seven children by id in declaration order before anything is built.
 * Every public field is a child found by lookup, so any of the seven can be the one reported
 * missing. The root is cast to LinearLayout only when the binding is constructed, after every
 * lookup has succeeded.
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

public final class LayoutScreenNameViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; no public field refers to it, so it is reachable only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llScreenNameList;

  @NonNull
  public final LinearLayout llSplitHorizontal;

  @NonNull
  public final TextView tvScreenName;

  @NonNull
  public final TextView tvScreenName1;

  @NonNull
  public final TextView tvScreenName2;

  @NonNull
  public final TextView tvScreenName3;

  @NonNull
  public final TextView tvScreenName4;

  private LayoutScreenNameViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llScreenNameList, @NonNull LinearLayout llSplitHorizontal,
      @NonNull TextView tvScreenName, @NonNull TextView tvScreenName1,
      @NonNull TextView tvScreenName2, @NonNull TextView tvScreenName3,
      @NonNull TextView tvScreenName4) {
    this.rootView = rootView;
    this.llScreenNameList = llScreenNameList;
    this.llSplitHorizontal = llSplitHorizontal;
    this.tvScreenName = tvScreenName;
    this.tvScreenName1 = tvScreenName1;
    this.tvScreenName2 = tvScreenName2;
    this.tvScreenName3 = tvScreenName3;
    this.tvScreenName4 = tvScreenName4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScreenNameViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays detached
    // until the caller adds getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root; parent only
    // supplies layout params and any attaching happens on the next line.
    View root = inflater.inflate(R.layout.layout_screen_name_view, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenNameViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found;
      // the first absent view in this order is the one reported.
      id = R.id.ll_screen_name_list;
      LinearLayout llScreenNameList = ViewBindings.findChildViewById(rootView, id);
      if (llScreenNameList == null) {
        break missingId;
      }

      id = R.id.ll_split_horizontal;
      LinearLayout llSplitHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llSplitHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_screen_name;
      TextView tvScreenName = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenName == null) {
        break missingId;
      }

      // The four numbered name views are separate children from tvScreenName; each must exist on
      // its own or binding fails with its id.
      id = R.id.tv_screen_name_1;
      TextView tvScreenName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenName1 == null) {
        break missingId;
      }

      id = R.id.tv_screen_name_2;
      TextView tvScreenName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenName2 == null) {
        break missingId;
      }

      id = R.id.tv_screen_name_3;
      TextView tvScreenName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenName3 == null) {
        break missingId;
      }

      id = R.id.tv_screen_name_4;
      TextView tvScreenName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenName4 == null) {
        break missingId;
      }

      // The root cast happens only here, so a root of another type that still contains all seven
      // children fails with ClassCastException at this point instead of during the lookups.
      return new LayoutScreenNameViewBinding((LinearLayout) rootView, llScreenNameList,
          llSplitHorizontal, tvScreenName, tvScreenName1, tvScreenName2, tvScreenName3,
          tvScreenName4);
    }
    // Example: if tv_screen_name_1 is found but tv_screen_name_2 is not, the break leaves id at
    // R.id.tv_screen_name_2, the message ends with its resource name, and tv_screen_name_3 and
    // tv_screen_name_4 are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
