/*
 * Binds a DeviceListFragment2 to its layout with Butter Knife: an ad container with a clickable
 * image and close icon, a top bar with left and right buttons and a title, a pager indicator, a
 * recycler view inside a swipe-to-load layout, and an empty-state frame. Every click binding in
 * the constructor forwards to the fragment's single onClick. The five clickable views are also
 * kept here so that unbind, called once after the constructor, can remove their listeners after
 * nulling the fragment's fields.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

public class DeviceListFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private DeviceListFragment2 target;

  /**
   * Each View field below holds one clickable view only so unbind can clear its listener.
   */
  private View view2131296537;

  private View view2131296538;

  private View view2131296413;

  private View view2131296419;

  private View view2131296802;

  @UiThread
  public DeviceListFragment2_ViewBinding(final DeviceListFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the view up and casts it in one step, throwing
    // IllegalStateException when the id is missing or the view is of another type.
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_device_list_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    // The ad image and its close icon are both clickable and share onClick, so the fragment must
    // switch on the view it receives to decide between opening and dismissing the ad.
    view = Utils.findRequiredView(source, R.id.iv_device_list_ad_content, "field 'mIvAdContent' and method 'onClick'");
    target.mIvAdContent = Utils.castView(view, R.id.iv_device_list_ad_content, "field 'mIvAdContent'", ImageView.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_list_ad_close, "field 'mIvAdClose' and method 'onClick'");
    target.mIvAdClose = Utils.castView(view, R.id.iv_device_list_ad_close, "field 'mIvAdClose'", ImageView.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left and right top bar buttons are stored as Button, so the layout must use Button or a
    // subclass for both ids or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar' and method 'onClick'");
    target.mBtnRightCommonTopBar = Utils.castView(view, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_common_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.recyclerview_pager_indicator, "field 'mPagerIndicator'", IndefinitePagerIndicator.class);
    // The recycler view and the swipe layout are cast to the app's own widget classes, so swapping
    // either in the layout for a plain framework widget would fail this cast.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_support_recycler_view, "field 'mRecyclerView'", RecyclerViewEmptySupport.class);
    target.mSwipeToLoadLayoutMyMessage = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout_device_list, "field 'mSwipeToLoadLayoutMyMessage'", SwipeToLoadLayoutRecyclerEmptyViewSupport.class);
    target.flEmptyView = Utils.findRequiredViewAsType(source, R.id.fl_empty_view, "field 'flEmptyView'", FrameLayout.class);
    // Only a click is bound here and no fragment field receives the view, so this binding's field
    // is the sole reference to it and unbind has no fragment field to clear for it.
    view = Utils.findRequiredView(source, R.id.iv_device_list_no_device, "method 'onClick'");
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment2 target = this.target;
    // Throws on a repeated call because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old views be collected after the fragment's view is
    // destroyed while the fragment itself lives on.
    target.mFlAdContainer = null;
    target.mIvAdContent = null;
    target.mIvAdClose = null;
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mBtnRightCommonTopBar = null;
    target.mRlCommonTopBar = null;
    target.mPagerIndicator = null;
    target.mRecyclerView = null;
    target.mSwipeToLoadLayoutMyMessage = null;
    target.flEmptyView = null;

    // Clearing each listener breaks the link from the view to the anonymous listener that captured
    // the fragment.
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
  }
}
