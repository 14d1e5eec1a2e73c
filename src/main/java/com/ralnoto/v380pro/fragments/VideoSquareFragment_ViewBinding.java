/*
 * Connects a VideoSquareFragment to the views of its inflated layout and later disconnects them.
 * The constructor looks up every view by id in the given root, casts it to the declared widget
 * type and stores it in a field of the fragment. Nine of those views also get a click listener
 * that forwards to the fragment's single onViewClicked method. The raw View of each clickable is
 * kept here so that unbind can detach the listeners after it has cleared the fragment's fields.
 * The constructor must run first and unbind may run at most once for each instance.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release every binding
 * through one unbind call.
 */
public class VideoSquareFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it stays set from construction until unbind, and null afterwards
   * marks the bindings as already cleared.
   */
  private VideoSquareFragment target;

  /**
   * This and the following View fields hold the clickable views themselves, separate from the
   * fragment's typed fields, so unbind can still reach each view to remove its listener.
   */
  private View mBtnLeftCommonTopBarView;

  private View mIvVideoSquareMainCourseMoreView;

  private View mLlVideoSquareMainCourse1View;

  private View mLlVideoSquareMainCourse2View;

  private View mIvVideoSquareMainPointMoreView;

  private View mLlVideoSquareMainPoint1View;

  private View mLlVideoSquareMainPoint2View;

  private View mLlVideoSquareMainPoint3View;

  private View mLlVideoSquareMainPoint4View;

  /**
   * Runs on the UI thread with source as the root of the fragment's layout. Every lookup is
   * required, so a layout that lacks any of these ids, or has one of the wrong widget type, throws
   * here. Fields assigned before the failing lookup stay set on the fragment.
   */
  @UiThread
  public VideoSquareFragment_ViewBinding(final VideoSquareFragment target, View source) {
    this.target = target;

    // Reused scratch reference for each clickable view while its field, saved copy and listener
    // are set up.
    View view;
    // The description string goes into the exception message when the id is absent and names both
    // the field and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
    // castView checks that the found view really is a Button before storing it; a layout that puts
    // another widget under this id fails here instead of at first use.
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    mBtnLeftCommonTopBarView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. The anonymous
    // listener captures target, so the view keeps the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All nine clickable views call the same handler, so onViewClicked has to tell them apart
        // by the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    // Views from here to the next clickable are only looked up and stored, with no listener
    // attached.
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mBtnRightCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_common_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
    target.mLlVideoSquareMain = Utils.findRequiredViewAsType(source, R.id.ll_video_square_main, "field 'mLlVideoSquareMain'", LinearLayout.class);
    target.mSvVideoSquareMain = Utils.findRequiredViewAsType(source, R.id.sv_video_square_main, "field 'mSvVideoSquareMain'", ScrollView.class);
    target.mTvNoMainData = Utils.findRequiredViewAsType(source, R.id.tv_video_square_main_no_data, "field 'mTvNoMainData'", TextView.class);
    target.mTvVideoSquareMainCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_square_main_course_title, "field 'mTvVideoSquareMainCourseTitle'", TextView.class);
    // The course section's "more" image is clickable and follows the same find, cast, save and
    // listen steps as the top-bar button.
    view = Utils.findRequiredView(source, R.id.iv_video_square_main_course_more, "field 'mIvVideoSquareMainCourseMore' and method 'onViewClicked'");
    target.mIvVideoSquareMainCourseMore = Utils.castView(view, R.id.iv_video_square_main_course_more, "field 'mIvVideoSquareMainCourseMore'", ImageView.class);
    mIvVideoSquareMainCourseMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The two course entries are clickable as whole LinearLayouts, so a tap anywhere inside an
    // entry reaches onViewClicked with the layout as the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_video_square_main_course_1, "field 'mLlVideoSquareMainCourse1' and method 'onViewClicked'");
    target.mLlVideoSquareMainCourse1 = Utils.castView(view, R.id.ll_video_square_main_course_1, "field 'mLlVideoSquareMainCourse1'", LinearLayout.class);
    mLlVideoSquareMainCourse1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_square_main_course_2, "field 'mLlVideoSquareMainCourse2' and method 'onViewClicked'");
    target.mLlVideoSquareMainCourse2 = Utils.castView(view, R.id.ll_video_square_main_course_2, "field 'mLlVideoSquareMainCourse2'", LinearLayout.class);
    mLlVideoSquareMainCourse2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mClVideoSquareMainCourse = Utils.findRequiredViewAsType(source, R.id.cl_video_square_main_course, "field 'mClVideoSquareMainCourse'", ConstraintLayout.class);
    target.mTvVideoSquareMainPointTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_square_main_point_title, "field 'mTvVideoSquareMainPointTitle'", TextView.class);
    // The point section repeats the course section's pattern: a clickable "more" image, then four
    // clickable entry layouts.
    view = Utils.findRequiredView(source, R.id.iv_video_square_main_point_more, "field 'mIvVideoSquareMainPointMore' and method 'onViewClicked'");
    target.mIvVideoSquareMainPointMore = Utils.castView(view, R.id.iv_video_square_main_point_more, "field 'mIvVideoSquareMainPointMore'", ImageView.class);
    mIvVideoSquareMainPointMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_square_main_point_1, "field 'mLlVideoSquareMainPoint1' and method 'onViewClicked'");
    target.mLlVideoSquareMainPoint1 = Utils.castView(view, R.id.ll_video_square_main_point_1, "field 'mLlVideoSquareMainPoint1'", LinearLayout.class);
    mLlVideoSquareMainPoint1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_square_main_point_2, "field 'mLlVideoSquareMainPoint2' and method 'onViewClicked'");
    target.mLlVideoSquareMainPoint2 = Utils.castView(view, R.id.ll_video_square_main_point_2, "field 'mLlVideoSquareMainPoint2'", LinearLayout.class);
    mLlVideoSquareMainPoint2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_square_main_point_3, "field 'mLlVideoSquareMainPoint3' and method 'onViewClicked'");
    target.mLlVideoSquareMainPoint3 = Utils.castView(view, R.id.ll_video_square_main_point_3, "field 'mLlVideoSquareMainPoint3'", LinearLayout.class);
    mLlVideoSquareMainPoint3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_square_main_point_4, "field 'mLlVideoSquareMainPoint4' and method 'onViewClicked'");
    target.mLlVideoSquareMainPoint4 = Utils.castView(view, R.id.ll_video_square_main_point_4, "field 'mLlVideoSquareMainPoint4'", LinearLayout.class);
    mLlVideoSquareMainPoint4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Container of the point section, bound without a listener.
    target.mClVideoSquareMainPoint = Utils.findRequiredViewAsType(source, R.id.cl_video_square_main_point, "field 'mClVideoSquareMainPoint'", ConstraintLayout.class);
    // The image and text children inside each course and point entry are bound for display only;
    // their taps reach onViewClicked only through the parent layout's listener.
    target.mIvVideoSquareMainCourse1 = Utils.findRequiredViewAsType(source, R.id.iv_video_square_main_course_1, "field 'mIvVideoSquareMainCourse1'", ImageView.class);
    target.mTvVideoSquareMainCourse1 = Utils.findRequiredViewAsType(source, R.id.tv_video_square_main_course_1, "field 'mTvVideoSquareMainCourse1'", TextView.class);
    target.mIvVideoSquareMainCourse2 = Utils.findRequiredViewAsType(source, R.id.iv_video_square_main_course_2, "field 'mIvVideoSquareMainCourse2'", ImageView.class);
    target.mTvVideoSquareMainCourse2 = Utils.findRequiredViewAsType(source, R.id.tv_video_square_main_course_2, "field 'mTvVideoSquareMainCourse2'", TextView.class);
    target.mIvVideoSquareMainPoint1 = Utils.findRequiredViewAsType(source, R.id.iv_video_square_main_point_1, "field 'mIvVideoSquareMainPoint1'", ImageView.class);
    target.mTvVideoSquareMainPoint1 = Utils.findRequiredViewAsType(source, R.id.tv_video_square_main_point_1, "field 'mTvVideoSquareMainPoint1'", TextView.class);
    target.mIvVideoSquareMainPoint2 = Utils.findRequiredViewAsType(source, R.id.iv_video_square_main_point_2, "field 'mIvVideoSquareMainPoint2'", ImageView.class);
    target.mTvVideoSquareMainPoint2 = Utils.findRequiredViewAsType(source, R.id.tv_video_square_main_point_2, "field 'mTvVideoSquareMainPoint2'", TextView.class);
    target.mIvVideoSquareMainPoint3 = Utils.findRequiredViewAsType(source, R.id.iv_video_square_main_point_3, "field 'mIvVideoSquareMainPoint3'", ImageView.class);
    target.mTvVideoSquareMainPoint3 = Utils.findRequiredViewAsType(source, R.id.tv_video_square_main_point_3, "field 'mTvVideoSquareMainPoint3'", TextView.class);
    target.mIvVideoSquareMainPoint4 = Utils.findRequiredViewAsType(source, R.id.iv_video_square_main_point_4, "field 'mIvVideoSquareMainPoint4'", ImageView.class);
    target.mTvVideoSquareMainPoint4 = Utils.findRequiredViewAsType(source, R.id.tv_video_square_main_point_4, "field 'mTvVideoSquareMainPoint4'", TextView.class);
    // The grid is the last required lookup, so once this line succeeds every field of the fragment
    // listed here is set.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view_video_square, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and clears the field before anything else, so a second call to
    // unbind fails the null check instead of clearing the fragment again.
    VideoSquareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each fragment field lets the old view tree be collected when the fragment outlives
    // its views; the fragment must not touch these fields after unbind until a new binding sets
    // them again.
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mBtnRightCommonTopBar = null;
    target.mRlCommonTopBar = null;
    target.mLlVideoSquareMain = null;
    target.mSvVideoSquareMain = null;
    target.mTvNoMainData = null;
    target.mTvVideoSquareMainCourseTitle = null;
    target.mIvVideoSquareMainCourseMore = null;
    target.mLlVideoSquareMainCourse1 = null;
    target.mLlVideoSquareMainCourse2 = null;
    target.mClVideoSquareMainCourse = null;
    target.mTvVideoSquareMainPointTitle = null;
    target.mIvVideoSquareMainPointMore = null;
    target.mLlVideoSquareMainPoint1 = null;
    target.mLlVideoSquareMainPoint2 = null;
    target.mLlVideoSquareMainPoint3 = null;
    target.mLlVideoSquareMainPoint4 = null;
    target.mClVideoSquareMainPoint = null;
    target.mIvVideoSquareMainCourse1 = null;
    target.mTvVideoSquareMainCourse1 = null;
    target.mIvVideoSquareMainCourse2 = null;
    target.mTvVideoSquareMainCourse2 = null;
    target.mIvVideoSquareMainPoint1 = null;
    target.mTvVideoSquareMainPoint1 = null;
    target.mIvVideoSquareMainPoint2 = null;
    target.mTvVideoSquareMainPoint2 = null;
    target.mIvVideoSquareMainPoint3 = null;
    target.mTvVideoSquareMainPoint3 = null;
    target.mIvVideoSquareMainPoint4 = null;
    target.mTvVideoSquareMainPoint4 = null;
    target.mGridView = null;

    // Removing each listener breaks the view to listener to fragment chain that the anonymous
    // listeners created, and nulling the saved view drops this object's own reference to it.
    mBtnLeftCommonTopBarView.setOnClickListener(null);
    mBtnLeftCommonTopBarView = null;
    mIvVideoSquareMainCourseMoreView.setOnClickListener(null);
    mIvVideoSquareMainCourseMoreView = null;
    mLlVideoSquareMainCourse1View.setOnClickListener(null);
    mLlVideoSquareMainCourse1View = null;
    mLlVideoSquareMainCourse2View.setOnClickListener(null);
    mLlVideoSquareMainCourse2View = null;
    mIvVideoSquareMainPointMoreView.setOnClickListener(null);
    mIvVideoSquareMainPointMoreView = null;
    mLlVideoSquareMainPoint1View.setOnClickListener(null);
    mLlVideoSquareMainPoint1View = null;
    mLlVideoSquareMainPoint2View.setOnClickListener(null);
    mLlVideoSquareMainPoint2View = null;
    mLlVideoSquareMainPoint3View.setOnClickListener(null);
    mLlVideoSquareMainPoint3View = null;
    mLlVideoSquareMainPoint4View.setOnClickListener(null);
    // This is the last of the nine listener removals, which mirror the nine listeners set in the
    // constructor one for one.
    mLlVideoSquareMainPoint4View = null;
  }
}
