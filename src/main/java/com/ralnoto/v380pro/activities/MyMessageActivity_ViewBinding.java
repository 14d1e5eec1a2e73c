/*
 * Binds MyMessageActivity's views into its fields and routes clicks on the left top-bar button to
 * the activity's onViewClicked, then undoes all of this in unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any given root
 * view. Every lookup is required, so a missing or wrongly typed view throws while binding. unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public class MyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as cleared, and that is how unbind detects a
   * repeated call.
   */
  private MyMessageActivity target;

  /**
   * Keeps the clickable button so unbind can detach its listener after the activity's field has
   * already been nulled.
   */
  private View view2131230833;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // The decor view is the search root, so the activity's content view must already be set, or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string becomes part of that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    // The Butterknife debouncing listener drops extra clicks that arrive in quick succession, so
    // onViewClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType both requires the view and casts it, failing with the given
    // description if the type does not match.
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mBtnRightCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
    target.mRecyclerEmptySupportRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_support_recycler_view, "field 'mRecyclerEmptySupportRecyclerView'", RecyclerViewEmptySupport.class);
    target.mSwipeToLoadLayoutMyMessage = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout_my_message, "field 'mSwipeToLoadLayoutMyMessage'", SwipeToLoadLayoutRecyclerEmptyViewSupport.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // Copying target to a local before nulling the field lets the rest of the method clear the
    // views while the binding already counts as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mBtnRightCommonTopBar = null;
    target.mRecyclerEmptySupportRecyclerView = null;
    target.mSwipeToLoadLayoutMyMessage = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the
    // button no longer keeps it reachable.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
