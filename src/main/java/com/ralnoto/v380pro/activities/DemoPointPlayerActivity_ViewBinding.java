/*
 * Binds the point player screen's views to the activity's fields and routes clicks from seven
 * views to the activity's onViewClicked: the top bar's left button, the three vertical mode icons,
 * the view-vertical icon, and the first two horizontal play mode cells. Each lookup runs against
 * one root view and throws if its id is missing or the view has the wrong type. The views that get
 * listeners are also kept in private fields, so unbind can detach them after it has nulled the
 * activity's twenty view fields. unbind must run at most once; a second call throws.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DemoPointPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is nulled by unbind, so its being null means the bindings were already
   * cleared.
   */
  private DemoPointPlayerActivity target;

  /**
   * This field and the six below hold the clickable views, so unbind can remove their listeners
   * after the activity's fields are gone.
   */
  private View leftButtonClickView;

  private View verticalModeClickView;

  private View verticalPlaymodeClickView;

  private View verticalViewHorizontalClickView;

  private View viewVerticalClickView;

  private View horizontalCellPlayMode1ClickView;

  private View horizontalCellPlayMode2ClickView;

  @UiThread
  public DemoPointPlayerActivity_ViewBinding(DemoPointPlayerActivity target) {
    // Searches the window's decor view, so this constructor can only succeed after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoPointPlayerActivity_ViewBinding(final DemoPointPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws on a missing id instead of returning null. The quoted description
    // only feeds the exception message.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    leftButtonClickView = view;
    // The debouncing listener drops clicks that arrive before clicks are enabled again on the main
    // thread, so rapid taps on one icon produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this handler, so onViewClicked has to tell them apart by
        // the view argument.
        target.onViewClicked(p0);
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    // The right top bar button is stored without a listener, so this class does not route its
    // clicks.
    target.mBtnRightCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_common_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
    // The id ending in 2 is bound to the field without a suffix, and on the next line the id
    // without a suffix is bound to the field ending in 1. Code that touches either container must
    // follow this mapping.
    target.mFlDemoPointPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_demo_point_player_container2, "field 'mFlDemoPointPlayerContainer'", FrameLayout.class);
    target.mFlDemoPointPlayerContainer1 = Utils.findRequiredViewAsType(source, R.id.fl_demo_point_player_container, "field 'mFlDemoPointPlayerContainer1'", FrameLayout.class);
    // castView checks that the view is an ImageView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.iv_demo_point_vertical_mode, "field 'mIvDemoPointVerticalMode' and method 'onViewClicked'");
    target.mIvDemoPointVerticalMode = Utils.castView(view, R.id.iv_demo_point_vertical_mode, "field 'mIvDemoPointVerticalMode'", ImageView.class);
    verticalModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_demo_point_vertical_playmode, "field 'mIvDemoPointVerticalPlaymode' and method 'onViewClicked'");
    target.mIvDemoPointVerticalPlaymode = Utils.castView(view, R.id.iv_demo_point_vertical_playmode, "field 'mIvDemoPointVerticalPlaymode'", ImageView.class);
    verticalPlaymodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_demo_point_vertical_view_horizontal, "field 'mIvDemoPointVerticalViewHorizontal' and method 'onViewClicked'");
    target.mIvDemoPointVerticalViewHorizontal = Utils.castView(view, R.id.iv_demo_point_vertical_view_horizontal, "field 'mIvDemoPointVerticalViewHorizontal'", ImageView.class);
    verticalViewHorizontalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check together for views that are only
    // stored.
    target.mLlDemoPointFunctionControl = Utils.findRequiredViewAsType(source, R.id.ll_demo_point_function_control, "field 'mLlDemoPointFunctionControl'", LinearLayout.class);
    target.mRecyclerDemoPointOthers = Utils.findRequiredViewAsType(source, R.id.recycler_demo_point_others, "field 'mRecyclerDemoPointOthers'", RecyclerView.class);
    // This is bound as a ConstraintLayout, so the layout must declare that type under this id, or
    // the type check throws.
    target.mClDemoPointOthers = Utils.findRequiredViewAsType(source, R.id.cl_demo_point_others, "field 'mClDemoPointOthers'", ConstraintLayout.class);
    target.mRlDemoPointHorizontalBottomMenu = Utils.findRequiredViewAsType(source, R.id.rl_demo_point_horizontal_bottom_menu, "field 'mRlDemoPointHorizontalBottomMenu'", RelativeLayout.class);
    // The field receives an ImageView, and castView enforces that type here whatever the field's
    // prefix suggests.
    view = Utils.findRequiredView(source, R.id.iv_demo_point_view_vertical, "field 'mRlDemoPointViewVertical' and method 'onViewClicked'");
    target.mRlDemoPointViewVertical = Utils.castView(view, R.id.iv_demo_point_view_vertical, "field 'mRlDemoPointViewVertical'", ImageView.class);
    viewVerticalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlHorizontalRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_demo_point_horizontal_right_menu, "field 'mLlHorizontalRightMenu'", LinearLayout.class);
    // The first two horizontal play mode cells get listeners; the upside-down cell bound after
    // them does not.
    view = Utils.findRequiredView(source, R.id.iv_popup_horizontal_playmode_setting_cell_1, "field 'mIvHorizontalCellPlayMode1' and method 'onViewClicked'");
    target.mIvHorizontalCellPlayMode1 = Utils.castView(view, R.id.iv_popup_horizontal_playmode_setting_cell_1, "field 'mIvHorizontalCellPlayMode1'", ImageView.class);
    horizontalCellPlayMode1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_popup_horizontal_playmode_setting_cell_2, "field 'mIvHorizontalCellPlayMode2' and method 'onViewClicked'");
    target.mIvHorizontalCellPlayMode2 = Utils.castView(view, R.id.iv_popup_horizontal_playmode_setting_cell_2, "field 'mIvHorizontalCellPlayMode2'", ImageView.class);
    horizontalCellPlayMode2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This cell is bound as a field only, so any click handling for it has to be set up outside
    // this class.
    target.mIvHorizontalCellPlayModeUpsideDown = Utils.findRequiredViewAsType(source, R.id.iv_popup_horizontal_playmode_setting_cell_upside_down, "field 'mIvHorizontalCellPlayModeUpsideDown'", ImageView.class);
    target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_demo_point_progressbar, "field 'mPbProgressBar'", ProgressBar.class);
    // The time text view is bound here, but the text it shows is set elsewhere.
    target.mTvTimeOSD = Utils.findRequiredViewAsType(source, R.id.tv_demo_point_time, "field 'mTvTimeOSD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoPointPlayerActivity target = this.target;
    // unbind nulls this.target on its first call, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor assigned, listing them in binding order.
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mBtnRightCommonTopBar = null;
    target.mRlCommonTopBar = null;
    target.mFlDemoPointPlayerContainer = null;
    target.mFlDemoPointPlayerContainer1 = null;
    target.mIvDemoPointVerticalMode = null;
    target.mIvDemoPointVerticalPlaymode = null;
    target.mIvDemoPointVerticalViewHorizontal = null;
    target.mLlDemoPointFunctionControl = null;
    target.mRecyclerDemoPointOthers = null;
    target.mClDemoPointOthers = null;
    target.mRlDemoPointHorizontalBottomMenu = null;
    target.mRlDemoPointViewVertical = null;
    target.mLlHorizontalRightMenu = null;
    target.mIvHorizontalCellPlayMode1 = null;
    target.mIvHorizontalCellPlayMode2 = null;
    target.mIvHorizontalCellPlayModeUpsideDown = null;
    target.mPbProgressBar = null;
    target.mTvTimeOSD = null;

    // Each listener captured the activity through the final constructor parameter. Removing the
    // listeners frees that reference from the views, and nulling the fields then drops this
    // object's references to them.
    leftButtonClickView.setOnClickListener(null);
    leftButtonClickView = null;
    verticalModeClickView.setOnClickListener(null);
    verticalModeClickView = null;
    verticalPlaymodeClickView.setOnClickListener(null);
    verticalPlaymodeClickView = null;
    verticalViewHorizontalClickView.setOnClickListener(null);
    verticalViewHorizontalClickView = null;
    viewVerticalClickView.setOnClickListener(null);
    viewVerticalClickView = null;
    horizontalCellPlayMode1ClickView.setOnClickListener(null);
    horizontalCellPlayMode1ClickView = null;
    horizontalCellPlayMode2ClickView.setOnClickListener(null);
    horizontalCellPlayMode2ClickView = null;
  }
}
