/*
 * Connects AlbumActivity's top bar texts and buttons, tab layout, share and delete icons, view
 * pager and share/delete bar to its fields. Six of these views send their clicks to the single
 * onViewClick(View), which must tell them apart by ID. They are the left and right top bar texts,
 * the left and right top bar buttons, and the share and delete icons. Each view must exist with
 * the right type, or binding throws. unbind() clears every field and listener once and throws on a
 * second call.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.ScrollableViewPager;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * These six fields keep the clickable views so unbind() can remove their listeners. Views
   * without click handling are not kept.
   */
  private View view2131232174;

  private View view2131232175;

  private View view2131230833;

  private View view2131230853;

  private View view2131231191;

  private View view2131231175;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_text_left_common_top_bar, "field 'mTvCommonTopBarLeft' and method 'onViewClick'");
    target.mTvCommonTopBarLeft = Utils.castView(view, R.id.tv_text_left_common_top_bar, "field 'mTvCommonTopBarLeft'", TextView.class);
    view2131232174 = view;
    // The debouncing listener drops repeat clicks that arrive before the earlier one is handled,
    // so one tap does not trigger onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_right_common_top_bar, "field 'mTvCommonTopBarRight' and method 'onViewClick'");
    target.mTvCommonTopBarRight = Utils.castView(view, R.id.tv_text_right_common_top_bar, "field 'mTvCommonTopBarRight'", TextView.class);
    view2131232175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The center title has no click handler, so it is only looked up and cast.
    target.mTvCommonTopBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvCommonTopBarCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnCommonTopBarLeft' and method 'onViewClick'");
    target.mBtnCommonTopBarLeft = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnCommonTopBarLeft'", Button.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right_common_top_bar, "field 'mBtnCommonTopBarRight' and method 'onViewClick'");
    target.mBtnCommonTopBarRight = Utils.castView(view, R.id.btn_right_common_top_bar, "field 'mBtnCommonTopBarRight'", Button.class);
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The tab layout, view pager and share/delete bar are plain fields with no listeners.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_album, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_album_share, "field 'mIvShare' and method 'onViewClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_album_share, "field 'mIvShare'", ImageView.class);
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_delete, "field 'mIvDelete' and method 'onViewClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_album_delete, "field 'mIvDelete'", ImageView.class);
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Binding fails here if the view at this ID is not a ScrollableViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_album, "field 'mViewPager'", ScrollableViewPager.class);
    target.mClAlbumShareOrDelete = Utils.findRequiredViewAsType(source, R.id.cl_album_share_delete, "field 'mClAlbumShareOrDelete'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail at the check above.
    this.target = null;

    // Fields are nulled so the activity no longer refers to its views after unbinding.
    target.mTvCommonTopBarLeft = null;
    target.mTvCommonTopBarRight = null;
    target.mTvCommonTopBarCenter = null;
    target.mBtnCommonTopBarLeft = null;
    target.mBtnCommonTopBarRight = null;
    target.mTabLayout = null;
    target.mIvShare = null;
    target.mIvDelete = null;
    target.mViewPager = null;
    target.mClAlbumShareOrDelete = null;

    // Each stored view loses its listener, which holds the activity, and then the field itself is
    // cleared.
    view2131232174.setOnClickListener(null);
    view2131232174 = null;
    view2131232175.setOnClickListener(null);
    view2131232175 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
  }
}
