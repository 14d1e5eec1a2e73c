/*
 * Holds typed references to the views of the fragment_live_player layout, so callers can reach
 * each one without doing their own id lookups. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and hand the new root to bind, or they pass an already
 * inflated root to bind directly. bind looks up each required id beneath the root in a fixed
 * order. It stops at the first id it cannot find and throws an exception naming that id's
 * resource; otherwise it passes every found view to the private constructor. The result cannot be
 * changed afterwards: each field is final and set exactly once, and getRoot returns the root the
 * lookups ran against.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.LinkageTouchView;
import com.ralnoto.v380pro.ui.SeekBarThumbViewVertical;
import com.ralnoto.v380pro.ui.ZoomSeekBarThumbViewVertical;
import com.ralnoto.v380pro.widgets.AdaptiveHeightNoSwipeViewPager;
import com.ralnoto.v380pro.widgets.CustomTabLayout;

/**
 * Implements ViewBinding, so code written against that interface can accept this object and reach
 * the root through getRoot. The class is final, so no subclass can add fields or change how bind
 * builds instances.
 */
public final class FragmentLivePlayerBinding implements ViewBinding {
  /**
   * This is the view under which bind searched for every id. It is private and exposed only
   * through getRoot. It is typed ConstraintLayout because bind casts the root to that class just
   * before constructing the object, so a layout whose top element is another view class fails at
   * that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and marked NonNull. The guarantee holds because the private
   * constructor is reached only from bind, after that method has checked each lookup result
   * against null. A field's declared type must agree with the class the layout gives its id,
   * because bind assigns each lookup result to a local variable of exactly that type.
   */
  @NonNull
  public final ConstraintLayout clAutoCalibratingMask;

  /**
   * The fields are final, so callers cannot point them at other views, but they can still change
   * the views themselves (visibility, text, listeners). Every part of the app holding this binding
   * sees those changes.
   */
  @NonNull
  public final ConstraintLayout clBottomLayout;

  @NonNull
  public final ConstraintLayout clBottomMenuIntercom;

  @NonNull
  public final ConstraintLayout clBottomMenuMore;

  @NonNull
  public final ConstraintLayout clBottomMenuRecord;

  @NonNull
  public final ConstraintLayout clBottomMenuScreenshot;

  @NonNull
  public final ConstraintLayout clBottomMenuYt;

  @NonNull
  public final ConstraintLayout clIntegralEntrance;

  @NonNull
  public final ConstraintLayout clMiddleLayout;

  @NonNull
  public final ConstraintLayout clMoreLayout;

  @NonNull
  public final ConstraintLayout clPlayerLayout;

  @NonNull
  public final ConstraintLayout clRightMenuFull;

  @NonNull
  public final ConstraintLayout clVideoBottomMenuFull;

  @NonNull
  public final ConstraintLayout clVideoMultiControlMenu;

  @NonNull
  public final ConstraintLayout clYtLayout;

  @NonNull
  public final ConstraintLayout clYtLayoutTitleBar;

  /**
   * To change this element's type in the layout, change three things together: this field, the
   * matching constructor parameter and the local variable in bind. If only the layout changes,
   * bind fails with a ClassCastException instead of returning.
   */
  @NonNull
  public final FrameLayout flPlayerContainer;

  /**
   * Guideline fields hold ConstraintLayout helper views. They are looked up by id like any visible
   * widget and are just as required, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline glSpeaking;

  @NonNull
  public final Guideline glVideoHorizontalMulti;

  @NonNull
  public final Guideline glVideoVerticalMulti;

  @NonNull
  public final GridView gvMoreFunction;

  /**
   * The binding keeps strong references to every view listed here. As long as this object stays
   * reachable, the whole view hierarchy under rootView stays reachable too, even after that
   * hierarchy is no longer shown.
   */
  @NonNull
  public final ImageButton ibtAdjustFull;

  @NonNull
  public final ImageButton ibtChangeMulti;

  @NonNull
  public final ImageButton ibtFocusSwitchFull;

  @NonNull
  public final ImageButton ibtFullScreen;

  @NonNull
  public final ImageButton ibtIntercomFull;

  @NonNull
  public final ImageButton ibtLightControlFull;

  @NonNull
  public final ImageButton ibtMoreFull;

  @NonNull
  public final ImageButton ibtNextPage;

  @NonNull
  public final ImageButton ibtNextPageFull;

  @NonNull
  public final ImageButton ibtPictureCtrlFull;

  @NonNull
  public final ImageButton ibtPlay;

  @NonNull
  public final ImageButton ibtPlayFull;

  @NonNull
  public final ImageButton ibtPrePage;

  @NonNull
  public final ImageButton ibtPrePageFull;

  @NonNull
  public final ImageButton ibtRecordingFull;

  @NonNull
  public final ImageButton ibtScreenshotFull;

  @NonNull
  public final ImageButton ibtSwitchFull;

  @NonNull
  public final ImageButton ibtTouchAlarmFull;

  @NonNull
  public final ImageButton ibtVoice;

  @NonNull
  public final ImageButton ibtVoiceFull;

  @NonNull
  public final ImageButton ibtYtFull;

  @NonNull
  public final ImageButton ibtZoomFull;

  @NonNull
  public final ImageView ivBottomMenuIntercom;

  @NonNull
  public final ImageView ivBottomMenuMore;

  @NonNull
  public final ImageView ivBottomMenuRecord;

  @NonNull
  public final ImageView ivBottomMenuScreenshot;

  @NonNull
  public final ImageView ivBottomMenuYt;

  @NonNull
  public final ImageView ivIntegral;

  @NonNull
  public final ImageView ivIntegralClose;

  @NonNull
  public final ImageView ivIntegralHide;

  @NonNull
  public final ImageView ivIntegralHideOversea;

  @NonNull
  public final ImageView ivLandscapeVideoZoomIn;

  @NonNull
  public final ImageView ivLandscapeVideoZoomOut;

  @NonNull
  public final ImageView ivMoreLayoutPullDown;

  @NonNull
  public final ImageView ivPortraitVideoZoomIn;

  @NonNull
  public final ImageView ivPortraitVideoZoomOut;

  @NonNull
  public final ImageView ivVideoCall;

  @NonNull
  public final ImageView ivYtLayoutPullDown;

  /**
   * LottieAnimationView is an ordinary View subclass from the animation library. It is held and
   * checked the same way as the platform widgets around it.
   */
  @NonNull
  public final LottieAnimationView lavBottomMenuIntercom;

  @NonNull
  public final LottieAnimationView lavBottomMenuRecord;

  @NonNull
  public final LottieAnimationView lavBottomMenuScreenshot;

  @NonNull
  public final LottieAnimationView lavBottomMenuYt;

  /**
   * This field is typed with a class from this app's ui package. bind stores a view here only if
   * the inflated view with this id is an instance of that class or of a subclass.
   */
  @NonNull
  public final LinkageTouchView linkageTouchView;

  @NonNull
  public final LinearLayout llFullDoubleZoom;

  @NonNull
  public final LinearLayout llHorizontalSignalAndBatteryInfo;

  @NonNull
  public final LinearLayout llLandscapeVideoZoomScale;

  @NonNull
  public final LinearLayout llPortraitVideoZoomScale;

  @NonNull
  public final LinearLayout llSignalAndBatteryInfo;

  @NonNull
  public final LinearLayout llStreamFull;

  /**
   * This field is declared as a ConstraintLayout, unlike the LinearLayout fields around it that
   * share its prefix. Code reading it must use the ConstraintLayout API, whatever the name
   * suggests.
   */
  @NonNull
  public final ConstraintLayout llTitleFull;

  @NonNull
  public final LinearLayout llVideoCall;

  @NonNull
  public final SeekBarThumbViewVertical sbLandscapeVideoZoomScale;

  @NonNull
  public final SeekBarThumbViewVertical sbPortraitVideoZoomScale;

  @NonNull
  public final ZoomSeekBarThumbViewVertical sbPortraitZoom;

  @NonNull
  public final CustomTabLayout tlYtLayoutTitle;

  @NonNull
  public final TextView tvBatterySignal;

  @NonNull
  public final TextView tvBottomMenuIntercom;

  @NonNull
  public final TextView tvBottomMenuMore;

  @NonNull
  public final TextView tvBottomMenuRecord;

  @NonNull
  public final TextView tvBottomMenuScreenshot;

  @NonNull
  public final TextView tvBottomMenuYt;

  @NonNull
  public final TextView tvChangeMultiFull;

  @NonNull
  public final TextView tvCodeStream;

  @NonNull
  public final TextView tvDoubleBallInOperationTips;

  @NonNull
  public final TextView tvDoubleBallPtzFlagLeft;

  @NonNull
  public final TextView tvDoubleBallPtzFlagRight;

  @NonNull
  public final TextView tvFitScreen;

  @NonNull
  public final TextView tvFullDoubleZoom;

  @NonNull
  public final TextView tvFullTitle;

  @NonNull
  public final TextView tvHorizontalBatterySignal;

  @NonNull
  public final TextView tvHorizontalFlow;

  @NonNull
  public final TextView tvHorizontalWifiSignal;

  @NonNull
  public final TextView tvPageFull;

  @NonNull
  public final TextView tvPresetDelete;

  @NonNull
  public final TextView tvPresetEdit;

  @NonNull
  public final TextView tvPreviewTime;

  @NonNull
  public final TextView tvSpeaking;

  @NonNull
  public final TextView tvSpeakingFull;

  @NonNull
  public final TextView tvStream;

  @NonNull
  public final TextView tvStreamFull;

  @NonNull
  public final TextView tvVideoZoom;

  @NonNull
  public final TextView tvVideoZoomScale;

  @NonNull
  public final TextView tvWifiSignal;

  @NonNull
  public final TextView tvZoom;

  @NonNull
  public final TextView tvZoomScale;

  /**
   * Plain View fields carry no widget-specific type. Callers that need a more specific API must
   * cast these themselves, and they get no help from the binding if the layout's element class
   * changes.
   */
  @NonNull
  public final View viewGuideYtShowPositioning;

  @NonNull
  public final View viewRightMenuBgFull;

  @NonNull
  public final View viewScreenshotAnchor;

  @NonNull
  public final View viewYtBgClick;

  @NonNull
  public final View viewYtBtnTopUnfoldFlag;

  /**
   * This is the last field in declaration order. The same order is used for the constructor
   * parameters and for the lookups in bind; keeping the three aligned makes the long positional
   * constructor call checkable by eye.
   */
  @NonNull
  public final AdaptiveHeightNoSwipeViewPager vpYtLayout;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   * The parameters are positional and many share a type, so swapping two TextView or ImageButton
   * arguments would still compile and would silently bind the wrong widgets. The call in bind must
   * list them in exactly this order.
   */
  private FragmentLivePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAutoCalibratingMask, @NonNull ConstraintLayout clBottomLayout,
      @NonNull ConstraintLayout clBottomMenuIntercom, @NonNull ConstraintLayout clBottomMenuMore,
      @NonNull ConstraintLayout clBottomMenuRecord,
      @NonNull ConstraintLayout clBottomMenuScreenshot, @NonNull ConstraintLayout clBottomMenuYt,
      @NonNull ConstraintLayout clIntegralEntrance, @NonNull ConstraintLayout clMiddleLayout,
      @NonNull ConstraintLayout clMoreLayout, @NonNull ConstraintLayout clPlayerLayout,
      @NonNull ConstraintLayout clRightMenuFull,
      @NonNull ConstraintLayout clVideoBottomMenuFull,
      @NonNull ConstraintLayout clVideoMultiControlMenu, @NonNull ConstraintLayout clYtLayout,
      @NonNull ConstraintLayout clYtLayoutTitleBar, @NonNull FrameLayout flPlayerContainer,
      @NonNull Guideline glSpeaking, @NonNull Guideline glVideoHorizontalMulti,
      @NonNull Guideline glVideoVerticalMulti, @NonNull GridView gvMoreFunction,
      @NonNull ImageButton ibtAdjustFull, @NonNull ImageButton ibtChangeMulti,
      @NonNull ImageButton ibtFocusSwitchFull, @NonNull ImageButton ibtFullScreen,
      @NonNull ImageButton ibtIntercomFull, @NonNull ImageButton ibtLightControlFull,
      @NonNull ImageButton ibtMoreFull, @NonNull ImageButton ibtNextPage,
      @NonNull ImageButton ibtNextPageFull, @NonNull ImageButton ibtPictureCtrlFull,
      @NonNull ImageButton ibtPlay, @NonNull ImageButton ibtPlayFull,
      @NonNull ImageButton ibtPrePage, @NonNull ImageButton ibtPrePageFull,
      @NonNull ImageButton ibtRecordingFull, @NonNull ImageButton ibtScreenshotFull,
      @NonNull ImageButton ibtSwitchFull, @NonNull ImageButton ibtTouchAlarmFull,
      @NonNull ImageButton ibtVoice, @NonNull ImageButton ibtVoiceFull,
      @NonNull ImageButton ibtYtFull, @NonNull ImageButton ibtZoomFull,
      @NonNull ImageView ivBottomMenuIntercom, @NonNull ImageView ivBottomMenuMore,
      @NonNull ImageView ivBottomMenuRecord, @NonNull ImageView ivBottomMenuScreenshot,
      @NonNull ImageView ivBottomMenuYt, @NonNull ImageView ivIntegral,
      @NonNull ImageView ivIntegralClose, @NonNull ImageView ivIntegralHide,
      @NonNull ImageView ivIntegralHideOversea, @NonNull ImageView ivLandscapeVideoZoomIn,
      @NonNull ImageView ivLandscapeVideoZoomOut, @NonNull ImageView ivMoreLayoutPullDown,
      @NonNull ImageView ivPortraitVideoZoomIn, @NonNull ImageView ivPortraitVideoZoomOut,
      @NonNull ImageView ivVideoCall, @NonNull ImageView ivYtLayoutPullDown,
      @NonNull LottieAnimationView lavBottomMenuIntercom,
      @NonNull LottieAnimationView lavBottomMenuRecord,
      @NonNull LottieAnimationView lavBottomMenuScreenshot,
      @NonNull LottieAnimationView lavBottomMenuYt, @NonNull LinkageTouchView linkageTouchView,
      @NonNull LinearLayout llFullDoubleZoom,
      @NonNull LinearLayout llHorizontalSignalAndBatteryInfo,
      @NonNull LinearLayout llLandscapeVideoZoomScale,
      @NonNull LinearLayout llPortraitVideoZoomScale,
      @NonNull LinearLayout llSignalAndBatteryInfo, @NonNull LinearLayout llStreamFull,
      @NonNull ConstraintLayout llTitleFull, @NonNull LinearLayout llVideoCall,
      @NonNull SeekBarThumbViewVertical sbLandscapeVideoZoomScale,
      @NonNull SeekBarThumbViewVertical sbPortraitVideoZoomScale,
      @NonNull ZoomSeekBarThumbViewVertical sbPortraitZoom,
      @NonNull CustomTabLayout tlYtLayoutTitle, @NonNull TextView tvBatterySignal,
      @NonNull TextView tvBottomMenuIntercom, @NonNull TextView tvBottomMenuMore,
      @NonNull TextView tvBottomMenuRecord, @NonNull TextView tvBottomMenuScreenshot,
      @NonNull TextView tvBottomMenuYt, @NonNull TextView tvChangeMultiFull,
      @NonNull TextView tvCodeStream, @NonNull TextView tvDoubleBallInOperationTips,
      @NonNull TextView tvDoubleBallPtzFlagLeft, @NonNull TextView tvDoubleBallPtzFlagRight,
      @NonNull TextView tvFitScreen, @NonNull TextView tvFullDoubleZoom,
      @NonNull TextView tvFullTitle, @NonNull TextView tvHorizontalBatterySignal,
      @NonNull TextView tvHorizontalFlow, @NonNull TextView tvHorizontalWifiSignal,
      @NonNull TextView tvPageFull, @NonNull TextView tvPresetDelete,
      @NonNull TextView tvPresetEdit, @NonNull TextView tvPreviewTime,
      @NonNull TextView tvSpeaking, @NonNull TextView tvSpeakingFull, @NonNull TextView tvStream,
      @NonNull TextView tvStreamFull, @NonNull TextView tvVideoZoom,
      @NonNull TextView tvVideoZoomScale, @NonNull TextView tvWifiSignal,
      @NonNull TextView tvZoom, @NonNull TextView tvZoomScale,
      @NonNull View viewGuideYtShowPositioning, @NonNull View viewRightMenuBgFull,
      @NonNull View viewScreenshotAnchor, @NonNull View viewYtBgClick,
      @NonNull View viewYtBtnTopUnfoldFlag, @NonNull AdaptiveHeightNoSwipeViewPager vpYtLayout) {
    // These are straight assignments with no checks or copying. The constructor relies on bind
    // having found every argument beneath this same root.
    this.rootView = rootView;
    this.clAutoCalibratingMask = clAutoCalibratingMask;
    this.clBottomLayout = clBottomLayout;
    this.clBottomMenuIntercom = clBottomMenuIntercom;
    this.clBottomMenuMore = clBottomMenuMore;
    this.clBottomMenuRecord = clBottomMenuRecord;
    this.clBottomMenuScreenshot = clBottomMenuScreenshot;
    this.clBottomMenuYt = clBottomMenuYt;
    this.clIntegralEntrance = clIntegralEntrance;
    this.clMiddleLayout = clMiddleLayout;
    this.clMoreLayout = clMoreLayout;
    this.clPlayerLayout = clPlayerLayout;
    this.clRightMenuFull = clRightMenuFull;
    this.clVideoBottomMenuFull = clVideoBottomMenuFull;
    this.clVideoMultiControlMenu = clVideoMultiControlMenu;
    this.clYtLayout = clYtLayout;
    this.clYtLayoutTitleBar = clYtLayoutTitleBar;
    this.flPlayerContainer = flPlayerContainer;
    this.glSpeaking = glSpeaking;
    this.glVideoHorizontalMulti = glVideoHorizontalMulti;
    this.glVideoVerticalMulti = glVideoVerticalMulti;
    this.gvMoreFunction = gvMoreFunction;
    this.ibtAdjustFull = ibtAdjustFull;
    this.ibtChangeMulti = ibtChangeMulti;
    this.ibtFocusSwitchFull = ibtFocusSwitchFull;
    this.ibtFullScreen = ibtFullScreen;
    this.ibtIntercomFull = ibtIntercomFull;
    this.ibtLightControlFull = ibtLightControlFull;
    this.ibtMoreFull = ibtMoreFull;
    this.ibtNextPage = ibtNextPage;
    this.ibtNextPageFull = ibtNextPageFull;
    this.ibtPictureCtrlFull = ibtPictureCtrlFull;
    this.ibtPlay = ibtPlay;
    this.ibtPlayFull = ibtPlayFull;
    this.ibtPrePage = ibtPrePage;
    this.ibtPrePageFull = ibtPrePageFull;
    this.ibtRecordingFull = ibtRecordingFull;
    this.ibtScreenshotFull = ibtScreenshotFull;
    this.ibtSwitchFull = ibtSwitchFull;
    this.ibtTouchAlarmFull = ibtTouchAlarmFull;
    this.ibtVoice = ibtVoice;
    this.ibtVoiceFull = ibtVoiceFull;
    this.ibtYtFull = ibtYtFull;
    this.ibtZoomFull = ibtZoomFull;
    this.ivBottomMenuIntercom = ivBottomMenuIntercom;
    this.ivBottomMenuMore = ivBottomMenuMore;
    this.ivBottomMenuRecord = ivBottomMenuRecord;
    this.ivBottomMenuScreenshot = ivBottomMenuScreenshot;
    this.ivBottomMenuYt = ivBottomMenuYt;
    this.ivIntegral = ivIntegral;
    this.ivIntegralClose = ivIntegralClose;
    this.ivIntegralHide = ivIntegralHide;
    this.ivIntegralHideOversea = ivIntegralHideOversea;
    this.ivLandscapeVideoZoomIn = ivLandscapeVideoZoomIn;
    this.ivLandscapeVideoZoomOut = ivLandscapeVideoZoomOut;
    this.ivMoreLayoutPullDown = ivMoreLayoutPullDown;
    this.ivPortraitVideoZoomIn = ivPortraitVideoZoomIn;
    this.ivPortraitVideoZoomOut = ivPortraitVideoZoomOut;
    this.ivVideoCall = ivVideoCall;
    this.ivYtLayoutPullDown = ivYtLayoutPullDown;
    this.lavBottomMenuIntercom = lavBottomMenuIntercom;
    this.lavBottomMenuRecord = lavBottomMenuRecord;
    this.lavBottomMenuScreenshot = lavBottomMenuScreenshot;
    this.lavBottomMenuYt = lavBottomMenuYt;
    this.linkageTouchView = linkageTouchView;
    this.llFullDoubleZoom = llFullDoubleZoom;
    this.llHorizontalSignalAndBatteryInfo = llHorizontalSignalAndBatteryInfo;
    this.llLandscapeVideoZoomScale = llLandscapeVideoZoomScale;
    this.llPortraitVideoZoomScale = llPortraitVideoZoomScale;
    this.llSignalAndBatteryInfo = llSignalAndBatteryInfo;
    this.llStreamFull = llStreamFull;
    this.llTitleFull = llTitleFull;
    this.llVideoCall = llVideoCall;
    this.sbLandscapeVideoZoomScale = sbLandscapeVideoZoomScale;
    this.sbPortraitVideoZoomScale = sbPortraitVideoZoomScale;
    this.sbPortraitZoom = sbPortraitZoom;
    this.tlYtLayoutTitle = tlYtLayoutTitle;
    this.tvBatterySignal = tvBatterySignal;
    this.tvBottomMenuIntercom = tvBottomMenuIntercom;
    this.tvBottomMenuMore = tvBottomMenuMore;
    this.tvBottomMenuRecord = tvBottomMenuRecord;
    this.tvBottomMenuScreenshot = tvBottomMenuScreenshot;
    this.tvBottomMenuYt = tvBottomMenuYt;
    this.tvChangeMultiFull = tvChangeMultiFull;
    this.tvCodeStream = tvCodeStream;
    this.tvDoubleBallInOperationTips = tvDoubleBallInOperationTips;
    this.tvDoubleBallPtzFlagLeft = tvDoubleBallPtzFlagLeft;
    this.tvDoubleBallPtzFlagRight = tvDoubleBallPtzFlagRight;
    this.tvFitScreen = tvFitScreen;
    this.tvFullDoubleZoom = tvFullDoubleZoom;
    this.tvFullTitle = tvFullTitle;
    this.tvHorizontalBatterySignal = tvHorizontalBatterySignal;
    this.tvHorizontalFlow = tvHorizontalFlow;
    this.tvHorizontalWifiSignal = tvHorizontalWifiSignal;
    this.tvPageFull = tvPageFull;
    this.tvPresetDelete = tvPresetDelete;
    this.tvPresetEdit = tvPresetEdit;
    this.tvPreviewTime = tvPreviewTime;
    this.tvSpeaking = tvSpeaking;
    this.tvSpeakingFull = tvSpeakingFull;
    this.tvStream = tvStream;
    this.tvStreamFull = tvStreamFull;
    this.tvVideoZoom = tvVideoZoom;
    this.tvVideoZoomScale = tvVideoZoomScale;
    this.tvWifiSignal = tvWifiSignal;
    this.tvZoom = tvZoom;
    this.tvZoomScale = tvZoomScale;
    this.viewGuideYtShowPositioning = viewGuideYtShowPositioning;
    this.viewRightMenuBgFull = viewRightMenuBgFull;
    this.viewScreenshotAnchor = viewScreenshotAnchor;
    this.viewYtBgClick = viewYtBgClick;
    this.viewYtBtnTopUnfoldFlag = viewYtBtnTopUnfoldFlag;
    // After this last assignment, each field refers to the view that bind found for its id beneath
    // rootView.
    this.vpYtLayout = vpYtLayout;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * the concrete layout class without a cast. It returns the same object that bind received as its
   * argument.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for inflating without a parent. It forwards null and false, so the
   * inflated root gets no layout parameters from any parent and is not attached anywhere. The
   * caller must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static FragmentLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_live_player and binds it in one step. parent may be null only when
   * attachToParent is false. With attachToParent true, this method calls parent.addView, so a null
   * parent then throws a NullPointerException before any binding happens.
   */
  @NonNull
  public static FragmentLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when the caller asked for attachment. With true,
    // LayoutInflater would return the parent instead of the inflated layout, and bind needs the
    // layout's own root. Passing the parent still lets the inflater build the root's layout
    // parameters from the parent's type.
    View root = inflater.inflate(R.layout.fragment_live_player, parent, false);
    // Attachment is done by hand here, after inflation. The root is added to parent carrying the
    // layout parameters computed during inflation, and the reference to the inflated root is kept
    // for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView. So if a required view is missing and bind throws, the root
    // has already been added to parent by then.
    return bind(root);
  }

  /**
   * Builds a binding from a view that is already inflated. rootView must be a ConstraintLayout
   * with every required id somewhere beneath it. The method either returns a fully populated
   * binding or throws; it never returns a partial one.
   */
  @NonNull
  public static FragmentLivePlayerBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the last id
    // looked up. That is the id whose view was missing.
    int id;
    // The labelled block works as a forward jump. Every failed lookup breaks out of it to the
    // shared error path below, and the block can only finish normally through the return at its
    // end.
    missingId: {
      // Each step stores the id in id before the lookup. The error path depends on this order to
      // report the right name, so any new lookup must follow the same pattern.
      id = R.id.cl_auto_calibrating_mask;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches or when rootView is not a ViewGroup. The generic result is cast to
      // the local's declared type, so a view with this id but an incompatible class throws a
      // ClassCastException here and never reaches the null check.
      ConstraintLayout clAutoCalibratingMask = ViewBindings.findChildViewById(rootView, id);
      // The first missing id ends all further lookups. If several views are absent, the exception
      // names only the earliest one in this sequence, and fixing it may reveal the next.
      if (clAutoCalibratingMask == null) {
        // break leaves the labelled block immediately, skipping every later lookup and the
        // constructor call. Control resumes at the statement that turns id into a resource name.
        break missingId;
      }

      id = R.id.cl_bottom_layout;
      ConstraintLayout clBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_bottom_menu_intercom;
      ConstraintLayout clBottomMenuIntercom = ViewBindings.findChildViewById(rootView, id);
      if (clBottomMenuIntercom == null) {
        break missingId;
      }

      id = R.id.cl_bottom_menu_more;
      ConstraintLayout clBottomMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (clBottomMenuMore == null) {
        break missingId;
      }

      id = R.id.cl_bottom_menu_record;
      ConstraintLayout clBottomMenuRecord = ViewBindings.findChildViewById(rootView, id);
      if (clBottomMenuRecord == null) {
        break missingId;
      }

      id = R.id.cl_bottom_menu_screenshot;
      ConstraintLayout clBottomMenuScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (clBottomMenuScreenshot == null) {
        break missingId;
      }

      id = R.id.cl_bottom_menu_yt;
      ConstraintLayout clBottomMenuYt = ViewBindings.findChildViewById(rootView, id);
      if (clBottomMenuYt == null) {
        break missingId;
      }

      id = R.id.cl_integral_entrance;
      ConstraintLayout clIntegralEntrance = ViewBindings.findChildViewById(rootView, id);
      if (clIntegralEntrance == null) {
        break missingId;
      }

      id = R.id.cl_middle_layout;
      ConstraintLayout clMiddleLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMiddleLayout == null) {
        break missingId;
      }

      id = R.id.cl_more_layout;
      ConstraintLayout clMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMoreLayout == null) {
        break missingId;
      }

      id = R.id.cl_player_layout;
      ConstraintLayout clPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPlayerLayout == null) {
        break missingId;
      }

      id = R.id.cl_right_menu_full;
      ConstraintLayout clRightMenuFull = ViewBindings.findChildViewById(rootView, id);
      if (clRightMenuFull == null) {
        break missingId;
      }

      id = R.id.cl_video_bottom_menu_full;
      ConstraintLayout clVideoBottomMenuFull = ViewBindings.findChildViewById(rootView, id);
      if (clVideoBottomMenuFull == null) {
        break missingId;
      }

      id = R.id.cl_video_multi_control_menu;
      ConstraintLayout clVideoMultiControlMenu = ViewBindings.findChildViewById(rootView, id);
      if (clVideoMultiControlMenu == null) {
        break missingId;
      }

      // Container and child lookups are independent of each other. Each search covers the whole
      // subtree below the root, so a view listed later is found however deeply it sits inside
      // containers listed earlier.
      id = R.id.cl_yt_layout;
      ConstraintLayout clYtLayout = ViewBindings.findChildViewById(rootView, id);
      if (clYtLayout == null) {
        break missingId;
      }

      id = R.id.cl_yt_layout_title_bar;
      ConstraintLayout clYtLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clYtLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.fl_player_container;
      FrameLayout flPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayerContainer == null) {
        break missingId;
      }

      // The Guideline lookups follow the same required pattern. A layout that drops a guideline
      // makes bind throw even if no caller ever reads that field.
      id = R.id.gl_speaking;
      Guideline glSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (glSpeaking == null) {
        break missingId;
      }

      id = R.id.gl_video_horizontal_multi;
      Guideline glVideoHorizontalMulti = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHorizontalMulti == null) {
        break missingId;
      }

      id = R.id.gl_video_vertical_multi;
      Guideline glVideoVerticalMulti = ViewBindings.findChildViewById(rootView, id);
      if (glVideoVerticalMulti == null) {
        break missingId;
      }

      id = R.id.gv_more_function;
      GridView gvMoreFunction = ViewBindings.findChildViewById(rootView, id);
      if (gvMoreFunction == null) {
        break missingId;
      }

      // The ImageButton lookups are stricter than the ImageView ones further down. If the layout
      // gives this id to a plain ImageView, the cast to ImageButton fails with a
      // ClassCastException instead of taking the missing-view path.
      id = R.id.ibt_adjust_full;
      ImageButton ibtAdjustFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtAdjustFull == null) {
        break missingId;
      }

      id = R.id.ibt_change_multi;
      ImageButton ibtChangeMulti = ViewBindings.findChildViewById(rootView, id);
      if (ibtChangeMulti == null) {
        break missingId;
      }

      id = R.id.ibt_focus_switch_full;
      ImageButton ibtFocusSwitchFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtFocusSwitchFull == null) {
        break missingId;
      }

      id = R.id.ibt_full_screen;
      ImageButton ibtFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ibtFullScreen == null) {
        break missingId;
      }

      id = R.id.ibt_intercom_full;
      ImageButton ibtIntercomFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtIntercomFull == null) {
        break missingId;
      }

      id = R.id.ibt_light_control_full;
      ImageButton ibtLightControlFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtLightControlFull == null) {
        break missingId;
      }

      id = R.id.ibt_more_full;
      ImageButton ibtMoreFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtMoreFull == null) {
        break missingId;
      }

      id = R.id.ibt_next_page;
      ImageButton ibtNextPage = ViewBindings.findChildViewById(rootView, id);
      if (ibtNextPage == null) {
        break missingId;
      }

      id = R.id.ibt_next_page_full;
      ImageButton ibtNextPageFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtNextPageFull == null) {
        break missingId;
      }

      id = R.id.ibt_picture_ctrl_full;
      ImageButton ibtPictureCtrlFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtPictureCtrlFull == null) {
        break missingId;
      }

      id = R.id.ibt_play;
      ImageButton ibtPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibtPlay == null) {
        break missingId;
      }

      id = R.id.ibt_play_full;
      ImageButton ibtPlayFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtPlayFull == null) {
        break missingId;
      }

      id = R.id.ibt_pre_page;
      ImageButton ibtPrePage = ViewBindings.findChildViewById(rootView, id);
      if (ibtPrePage == null) {
        break missingId;
      }

      id = R.id.ibt_pre_page_full;
      ImageButton ibtPrePageFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtPrePageFull == null) {
        break missingId;
      }

      id = R.id.ibt_recording_full;
      ImageButton ibtRecordingFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtRecordingFull == null) {
        break missingId;
      }

      id = R.id.ibt_screenshot_full;
      ImageButton ibtScreenshotFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtScreenshotFull == null) {
        break missingId;
      }

      id = R.id.ibt_switch_full;
      ImageButton ibtSwitchFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtSwitchFull == null) {
        break missingId;
      }

      id = R.id.ibt_touch_alarm_full;
      ImageButton ibtTouchAlarmFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtTouchAlarmFull == null) {
        break missingId;
      }

      id = R.id.ibt_voice;
      ImageButton ibtVoice = ViewBindings.findChildViewById(rootView, id);
      if (ibtVoice == null) {
        break missingId;
      }

      id = R.id.ibt_voice_full;
      ImageButton ibtVoiceFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtVoiceFull == null) {
        break missingId;
      }

      id = R.id.ibt_yt_full;
      ImageButton ibtYtFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtYtFull == null) {
        break missingId;
      }

      id = R.id.ibt_zoom_full;
      ImageButton ibtZoomFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtZoomFull == null) {
        break missingId;
      }

      // These ImageView lookups also accept an ImageButton or any other ImageView subclass under
      // the id. The cast only requires the found view to be assignable to ImageView.
      id = R.id.iv_bottom_menu_intercom;
      ImageView ivBottomMenuIntercom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMenuIntercom == null) {
        break missingId;
      }

      id = R.id.iv_bottom_menu_more;
      ImageView ivBottomMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMenuMore == null) {
        break missingId;
      }

      id = R.id.iv_bottom_menu_record;
      ImageView ivBottomMenuRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMenuRecord == null) {
        break missingId;
      }

      id = R.id.iv_bottom_menu_screenshot;
      ImageView ivBottomMenuScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMenuScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_bottom_menu_yt;
      ImageView ivBottomMenuYt = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMenuYt == null) {
        break missingId;
      }

      id = R.id.iv_integral;
      ImageView ivIntegral = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegral == null) {
        break missingId;
      }

      id = R.id.iv_integral_close;
      ImageView ivIntegralClose = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegralClose == null) {
        break missingId;
      }

      id = R.id.iv_integral_hide;
      ImageView ivIntegralHide = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegralHide == null) {
        break missingId;
      }

      id = R.id.iv_integral_hide_oversea;
      ImageView ivIntegralHideOversea = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegralHideOversea == null) {
        break missingId;
      }

      id = R.id.iv_landscape_video_zoom_in;
      ImageView ivLandscapeVideoZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (ivLandscapeVideoZoomIn == null) {
        break missingId;
      }

      id = R.id.iv_landscape_video_zoom_out;
      ImageView ivLandscapeVideoZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivLandscapeVideoZoomOut == null) {
        break missingId;
      }

      id = R.id.iv_more_layout_pull_down;
      ImageView ivMoreLayoutPullDown = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreLayoutPullDown == null) {
        break missingId;
      }

      id = R.id.iv_portrait_video_zoom_in;
      ImageView ivPortraitVideoZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (ivPortraitVideoZoomIn == null) {
        break missingId;
      }

      id = R.id.iv_portrait_video_zoom_out;
      ImageView ivPortraitVideoZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivPortraitVideoZoomOut == null) {
        break missingId;
      }

      id = R.id.iv_video_call;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.iv_yt_layout_pull_down;
      ImageView ivYtLayoutPullDown = ViewBindings.findChildViewById(rootView, id);
      if (ivYtLayoutPullDown == null) {
        break missingId;
      }

      // The Lottie lookups need the animation library's view class, or a subclass of it, in the
      // inflated tree. Any other class under these ids fails the cast.
      id = R.id.lav_bottom_menu_intercom;
      LottieAnimationView lavBottomMenuIntercom = ViewBindings.findChildViewById(rootView, id);
      if (lavBottomMenuIntercom == null) {
        break missingId;
      }

      id = R.id.lav_bottom_menu_record;
      LottieAnimationView lavBottomMenuRecord = ViewBindings.findChildViewById(rootView, id);
      if (lavBottomMenuRecord == null) {
        break missingId;
      }

      id = R.id.lav_bottom_menu_screenshot;
      LottieAnimationView lavBottomMenuScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (lavBottomMenuScreenshot == null) {
        break missingId;
      }

      id = R.id.lav_bottom_menu_yt;
      LottieAnimationView lavBottomMenuYt = ViewBindings.findChildViewById(rootView, id);
      if (lavBottomMenuYt == null) {
        break missingId;
      }

      // Custom view classes are found the same way. Their constructors already ran when the layout
      // was inflated, so any failure inside them shows up during inflation, before this lookup.
      id = R.id.linkage_touch_view;
      LinkageTouchView linkageTouchView = ViewBindings.findChildViewById(rootView, id);
      if (linkageTouchView == null) {
        break missingId;
      }

      id = R.id.ll_full_double_zoom;
      LinearLayout llFullDoubleZoom = ViewBindings.findChildViewById(rootView, id);
      if (llFullDoubleZoom == null) {
        break missingId;
      }

      id = R.id.ll_horizontal_signal_and_battery_info;
      LinearLayout llHorizontalSignalAndBatteryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalSignalAndBatteryInfo == null) {
        break missingId;
      }

      id = R.id.ll_landscape_video_zoom_scale;
      LinearLayout llLandscapeVideoZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (llLandscapeVideoZoomScale == null) {
        break missingId;
      }

      id = R.id.ll_portrait_video_zoom_scale;
      LinearLayout llPortraitVideoZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (llPortraitVideoZoomScale == null) {
        break missingId;
      }

      id = R.id.ll_signal_and_battery_info;
      LinearLayout llSignalAndBatteryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSignalAndBatteryInfo == null) {
        break missingId;
      }

      id = R.id.ll_stream_full;
      LinearLayout llStreamFull = ViewBindings.findChildViewById(rootView, id);
      if (llStreamFull == null) {
        break missingId;
      }

      // This id is fetched as a ConstraintLayout, unlike the LinearLayout lookups with the same
      // prefix around it. The layout must declare it as a ConstraintLayout or a subclass.
      id = R.id.ll_title_full;
      ConstraintLayout llTitleFull = ViewBindings.findChildViewById(rootView, id);
      if (llTitleFull == null) {
        break missingId;
      }

      id = R.id.ll_video_call;
      LinearLayout llVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (llVideoCall == null) {
        break missingId;
      }

      id = R.id.sb_landscape_video_zoom_scale;
      // The two SeekBarThumbViewVertical lookups and the ZoomSeekBarThumbViewVertical one after
      // them use different declared classes. Each local type must mirror the element class the
      // layout uses for that id, or the cast fails.
      SeekBarThumbViewVertical sbLandscapeVideoZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (sbLandscapeVideoZoomScale == null) {
        break missingId;
      }

      id = R.id.sb_portrait_video_zoom_scale;
      SeekBarThumbViewVertical sbPortraitVideoZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (sbPortraitVideoZoomScale == null) {
        break missingId;
      }

      id = R.id.sb_portrait_zoom;
      ZoomSeekBarThumbViewVertical sbPortraitZoom = ViewBindings.findChildViewById(rootView, id);
      if (sbPortraitZoom == null) {
        break missingId;
      }

      id = R.id.tl_yt_layout_title;
      // The tab layout and view pager ids use this app's widget classes. As with the other custom
      // types, a mismatch between the layout element and the declared class shows up as a
      // ClassCastException at the lookup.
      CustomTabLayout tlYtLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tlYtLayoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_battery_signal;
      // The TextView lookups accept any TextView subclass, such as Button or EditText, because
      // only assignability to TextView is checked.
      TextView tvBatterySignal = ViewBindings.findChildViewById(rootView, id);
      if (tvBatterySignal == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_intercom;
      TextView tvBottomMenuIntercom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMenuIntercom == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_more;
      TextView tvBottomMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMenuMore == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_record;
      TextView tvBottomMenuRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMenuRecord == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_screenshot;
      TextView tvBottomMenuScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMenuScreenshot == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_yt;
      TextView tvBottomMenuYt = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMenuYt == null) {
        break missingId;
      }

      id = R.id.tv_change_multi_full;
      TextView tvChangeMultiFull = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeMultiFull == null) {
        break missingId;
      }

      id = R.id.tv_code_stream;
      TextView tvCodeStream = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeStream == null) {
        break missingId;
      }

      id = R.id.tv_double_ball_in_operation_tips;
      TextView tvDoubleBallInOperationTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleBallInOperationTips == null) {
        break missingId;
      }

      id = R.id.tv_double_ball_ptz_flag_left;
      TextView tvDoubleBallPtzFlagLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleBallPtzFlagLeft == null) {
        break missingId;
      }

      id = R.id.tv_double_ball_ptz_flag_right;
      TextView tvDoubleBallPtzFlagRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleBallPtzFlagRight == null) {
        break missingId;
      }

      id = R.id.tv_fit_screen;
      TextView tvFitScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvFitScreen == null) {
        break missingId;
      }

      id = R.id.tv_full_double_zoom;
      TextView tvFullDoubleZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvFullDoubleZoom == null) {
        break missingId;
      }

      id = R.id.tv_full_title;
      TextView tvFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFullTitle == null) {
        break missingId;
      }

      id = R.id.tv_horizontal_battery_signal;
      TextView tvHorizontalBatterySignal = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalBatterySignal == null) {
        break missingId;
      }

      id = R.id.tv_horizontal_flow;
      TextView tvHorizontalFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalFlow == null) {
        break missingId;
      }

      id = R.id.tv_horizontal_wifi_signal;
      TextView tvHorizontalWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalWifiSignal == null) {
        break missingId;
      }

      id = R.id.tv_page_full;
      TextView tvPageFull = ViewBindings.findChildViewById(rootView, id);
      if (tvPageFull == null) {
        break missingId;
      }

      id = R.id.tv_preset_delete;
      TextView tvPresetDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetDelete == null) {
        break missingId;
      }

      id = R.id.tv_preset_edit;
      TextView tvPresetEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetEdit == null) {
        break missingId;
      }

      id = R.id.tv_preview_time;
      TextView tvPreviewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTime == null) {
        break missingId;
      }

      id = R.id.tv_speaking;
      TextView tvSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaking == null) {
        break missingId;
      }

      id = R.id.tv_speaking_full;
      TextView tvSpeakingFull = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakingFull == null) {
        break missingId;
      }

      id = R.id.tv_stream;
      TextView tvStream = ViewBindings.findChildViewById(rootView, id);
      if (tvStream == null) {
        break missingId;
      }

      id = R.id.tv_stream_full;
      TextView tvStreamFull = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamFull == null) {
        break missingId;
      }

      id = R.id.tv_video_zoom;
      TextView tvVideoZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoZoom == null) {
        break missingId;
      }

      id = R.id.tv_video_zoom_scale;
      TextView tvVideoZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoZoomScale == null) {
        break missingId;
      }

      id = R.id.tv_wifi_signal;
      TextView tvWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSignal == null) {
        break missingId;
      }

      id = R.id.tv_zoom;
      TextView tvZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvZoom == null) {
        break missingId;
      }

      id = R.id.tv_zoom_scale;
      TextView tvZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomScale == null) {
        break missingId;
      }

      id = R.id.view_guide_yt_show_positioning;
      // Plain View lookups accept a view of any class. For these ids, only a missing view, never a
      // type mismatch, can stop bind.
      View viewGuideYtShowPositioning = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideYtShowPositioning == null) {
        break missingId;
      }

      id = R.id.view_right_menu_bg_full;
      View viewRightMenuBgFull = ViewBindings.findChildViewById(rootView, id);
      if (viewRightMenuBgFull == null) {
        break missingId;
      }

      id = R.id.view_screenshot_anchor;
      View viewScreenshotAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewScreenshotAnchor == null) {
        break missingId;
      }

      id = R.id.view_yt_bg_click;
      View viewYtBgClick = ViewBindings.findChildViewById(rootView, id);
      if (viewYtBgClick == null) {
        break missingId;
      }

      id = R.id.view_yt_btn_top_unfold_flag;
      View viewYtBtnTopUnfoldFlag = ViewBindings.findChildViewById(rootView, id);
      if (viewYtBtnTopUnfoldFlag == null) {
        break missingId;
      }

      id = R.id.vp_yt_layout;
      // This is the final lookup. Once its null check passes, every required view has been found
      // and the code goes on to construct the binding.
      AdaptiveHeightNoSwipeViewPager vpYtLayout = ViewBindings.findChildViewById(rootView, id);
      if (vpYtLayout == null) {
        break missingId;
      }

      // Reached only when no break fired. The root is cast to ConstraintLayout only here, after
      // all child lookups, so a root of another class throws a ClassCastException only after every
      // id has been found. The arguments are positional and must match the constructor's parameter
      // order one for one.
      return new FragmentLivePlayerBinding((ConstraintLayout) rootView, clAutoCalibratingMask,
          clBottomLayout, clBottomMenuIntercom, clBottomMenuMore, clBottomMenuRecord,
          clBottomMenuScreenshot, clBottomMenuYt, clIntegralEntrance, clMiddleLayout, clMoreLayout,
          clPlayerLayout, clRightMenuFull, clVideoBottomMenuFull, clVideoMultiControlMenu,
          clYtLayout, clYtLayoutTitleBar, flPlayerContainer, glSpeaking, glVideoHorizontalMulti,
          glVideoVerticalMulti, gvMoreFunction, ibtAdjustFull, ibtChangeMulti, ibtFocusSwitchFull,
          ibtFullScreen, ibtIntercomFull, ibtLightControlFull, ibtMoreFull, ibtNextPage,
          ibtNextPageFull, ibtPictureCtrlFull, ibtPlay, ibtPlayFull, ibtPrePage, ibtPrePageFull,
          ibtRecordingFull, ibtScreenshotFull, ibtSwitchFull, ibtTouchAlarmFull, ibtVoice,
          ibtVoiceFull, ibtYtFull, ibtZoomFull, ivBottomMenuIntercom, ivBottomMenuMore,
          ivBottomMenuRecord, ivBottomMenuScreenshot, ivBottomMenuYt, ivIntegral, ivIntegralClose,
          ivIntegralHide, ivIntegralHideOversea, ivLandscapeVideoZoomIn, ivLandscapeVideoZoomOut,
          ivMoreLayoutPullDown, ivPortraitVideoZoomIn, ivPortraitVideoZoomOut, ivVideoCall,
          ivYtLayoutPullDown, lavBottomMenuIntercom, lavBottomMenuRecord, lavBottomMenuScreenshot,
          lavBottomMenuYt, linkageTouchView, llFullDoubleZoom, llHorizontalSignalAndBatteryInfo,
          llLandscapeVideoZoomScale, llPortraitVideoZoomScale, llSignalAndBatteryInfo, llStreamFull,
          llTitleFull, llVideoCall, sbLandscapeVideoZoomScale, sbPortraitVideoZoomScale,
          sbPortraitZoom, tlYtLayoutTitle, tvBatterySignal, tvBottomMenuIntercom, tvBottomMenuMore,
          tvBottomMenuRecord, tvBottomMenuScreenshot, tvBottomMenuYt, tvChangeMultiFull,
          tvCodeStream, tvDoubleBallInOperationTips, tvDoubleBallPtzFlagLeft,
          tvDoubleBallPtzFlagRight, tvFitScreen, tvFullDoubleZoom, tvFullTitle, tvHorizontalBatterySignal,
          tvHorizontalFlow, tvHorizontalWifiSignal, tvPageFull, tvPresetDelete, tvPresetEdit,
          tvPreviewTime, tvSpeaking, tvSpeakingFull, tvStream, tvStreamFull, tvVideoZoom,
          tvVideoZoomScale, tvWifiSignal, tvZoom, tvZoomScale, viewGuideYtShowPositioning,
          viewRightMenuBgFull, viewScreenshotAnchor, viewYtBgClick, viewYtBtnTopUnfoldFlag,
          vpYtLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name (package, type and entry), so the message points at the layout entry rather than at a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that resource name, and no
    // binding object is created. If the caller used inflate with attachment, the root is already
    // in parent when this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
