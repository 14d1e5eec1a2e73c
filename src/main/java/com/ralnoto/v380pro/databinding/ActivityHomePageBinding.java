/*
 * Builds the activity_home_page layout and keeps a final reference to each of its named views, so
 * callers can reach them through fields instead of looking them up by id. Both inflate overloads
 * create the view tree and pass its root to bind. bind is the only place that calls the private
 * constructor. bind searches the root for each required id in a fixed order, then either returns a
 * binding with every field filled or throws a NullPointerException that names the first id it
 * could not find. No field can be reassigned, so a binding keeps pointing at the same views for
 * its whole life, and the root it wraps must be a LinearLayout.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

import org.libpag.PAGView;

/**
 * Implements ViewBinding only through getRoot. Every other member is either a public final view
 * reference or a static factory, and no method changes state after construction.
 */
public final class ActivityHomePageBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to LinearLayout. It is private and is exposed
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout bottomTabBar;

  @NonNull
  public final ConstraintLayout clAdLogo;

  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final ConstraintLayout clGuideLayout1;

  @NonNull
  public final ConstraintLayout clGuideLayout2;

  @NonNull
  public final ConstraintLayout clGuideLayoutProfile;

  @NonNull
  public final ConstraintLayout clIntegralEntrance;

  @NonNull
  public final ConstraintLayout clIntegralGuide;

  @NonNull
  public final ConstraintLayout clMe;

  @NonNull
  public final ConstraintLayout clMeAccountInfo;

  @NonNull
  public final ConstraintLayout clMenuAdd;

  @NonNull
  public final ConstraintLayout clMenuAddGuide;

  @NonNull
  public final ConstraintLayout clMenuMsg;

  @NonNull
  public final ConstraintLayout clMenuMsgGuide;

  @NonNull
  public final ConstraintLayout clMenuSearch;

  @NonNull
  public final ConstraintLayout clMenuSearchGuide;

  /**
   * Typed as LinearLayout, not ConstraintLayout like the fields around it, because bind looks up
   * cl_more_menu_guide into a LinearLayout variable. The view at that id must therefore be a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout clMoreMenuGuide;

  @NonNull
  public final ConstraintLayout clMoreMenuLayout;

  @NonNull
  public final ConstraintLayout clThirdAdLayout;

  /**
   * Uses the app's own CustomRoundAngleImageView class. The view found at cv_integral_bg must be
   * that class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final CustomRoundAngleImageView cvIntegralBg;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * The Guideline references are required just like the visible views, so a layout without gl_1
   * makes bind throw even though nothing is drawn for it.
   */
  @NonNull
  public final Guideline gl1;

  @NonNull
  public final Guideline gl2;

  @NonNull
  public final Guideline glAdLogo;

  @NonNull
  public final Guideline glMe;

  @NonNull
  public final ImageView ivIntegralBg2;

  @NonNull
  public final ImageView ivLaunchBackground;

  @NonNull
  public final ImageView ivMeAvatar;

  @NonNull
  public final ImageView ivMenuAdd;

  @NonNull
  public final ImageView ivMenuAddGuide;

  @NonNull
  public final ImageView ivMenuMsg;

  @NonNull
  public final ImageView ivMenuMsgGuide;

  @NonNull
  public final ImageView ivMenuMsgRedDot;

  @NonNull
  public final ImageView ivMenuMsgRedDotGuide;

  @NonNull
  public final ImageView ivMenuSearch;

  @NonNull
  public final ImageView ivMenuSearchGuide;

  @NonNull
  public final ImageView ivTopNext;

  @NonNull
  public final LinearLayout llGuideLayout;

  @NonNull
  public final LinearLayout llHomepageLayout;

  @NonNull
  public final LinearLayout llIntegralMore;

  @NonNull
  public final LinearLayout llMoreMenu;

  @NonNull
  public final LinearLayout llTipsLayout;

  @NonNull
  public final LinearLayout llTipsLayout2;

  @NonNull
  public final LinearLayout llTipsLayout3;

  @NonNull
  public final LinearLayout llTipsLayout4;

  /**
   * Holds a PAGView from org.libpag, found at piv_integral_entrance. Changing that element's class
   * in the layout means changing this type and the matching lookup in bind.
   */
  @NonNull
  public final PAGView pivIntegralEntrance;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvIKnow;

  @NonNull
  public final TextView tvIKnowProfile;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvIntegralTips;

  @NonNull
  public final TextView tvMeAccount;

  @NonNull
  public final TextView tvMeDeviceCountDesc;

  @NonNull
  public final TextView tvMyHomeGuide1;

  @NonNull
  public final TextView tvMyHomeGuide2;

  @NonNull
  public final TextView tvMyHomeMore;

  @NonNull
  public final TextView tvPersonalizedAdTag;

  /**
   * Declared as plain View, so any view class placed at view_line_buttom_bar satisfies the lookup.
   * Only its presence is checked.
   */
  @NonNull
  public final View viewLineButtomBar;

  /**
   * Private, so bind is the only way to get an instance. The constructor stores its arguments
   * without checking them and relies on bind having already rejected any null lookup.
   */
  private ActivityHomePageBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout bottomTabBar, @NonNull ConstraintLayout clAdLogo,
      @NonNull ConstraintLayout clContentLayout, @NonNull ConstraintLayout clGuideLayout1,
      @NonNull ConstraintLayout clGuideLayout2, @NonNull ConstraintLayout clGuideLayoutProfile,
      @NonNull ConstraintLayout clIntegralEntrance, @NonNull ConstraintLayout clIntegralGuide,
      @NonNull ConstraintLayout clMe, @NonNull ConstraintLayout clMeAccountInfo,
      @NonNull ConstraintLayout clMenuAdd, @NonNull ConstraintLayout clMenuAddGuide,
      @NonNull ConstraintLayout clMenuMsg, @NonNull ConstraintLayout clMenuMsgGuide,
      @NonNull ConstraintLayout clMenuSearch, @NonNull ConstraintLayout clMenuSearchGuide,
      @NonNull LinearLayout clMoreMenuGuide, @NonNull ConstraintLayout clMoreMenuLayout,
      @NonNull ConstraintLayout clThirdAdLayout, @NonNull CustomRoundAngleImageView cvIntegralBg,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flContainer, @NonNull Guideline gl1,
      @NonNull Guideline gl2, @NonNull Guideline glAdLogo, @NonNull Guideline glMe,
      @NonNull ImageView ivIntegralBg2, @NonNull ImageView ivLaunchBackground,
      @NonNull ImageView ivMeAvatar, @NonNull ImageView ivMenuAdd,
      @NonNull ImageView ivMenuAddGuide, @NonNull ImageView ivMenuMsg,
      @NonNull ImageView ivMenuMsgGuide, @NonNull ImageView ivMenuMsgRedDot,
      @NonNull ImageView ivMenuMsgRedDotGuide, @NonNull ImageView ivMenuSearch,
      @NonNull ImageView ivMenuSearchGuide, @NonNull ImageView ivTopNext,
      @NonNull LinearLayout llGuideLayout, @NonNull LinearLayout llHomepageLayout,
      @NonNull LinearLayout llIntegralMore, @NonNull LinearLayout llMoreMenu,
      @NonNull LinearLayout llTipsLayout, @NonNull LinearLayout llTipsLayout2,
      @NonNull LinearLayout llTipsLayout3, @NonNull LinearLayout llTipsLayout4,
      @NonNull PAGView pivIntegralEntrance, @NonNull TextView tvExperience,
      @NonNull TextView tvIKnow, @NonNull TextView tvIKnowProfile, @NonNull TextView tvIntegral,
      @NonNull TextView tvIntegralTips, @NonNull TextView tvMeAccount,
      @NonNull TextView tvMeDeviceCountDesc, @NonNull TextView tvMyHomeGuide1,
      @NonNull TextView tvMyHomeGuide2, @NonNull TextView tvMyHomeMore,
      @NonNull TextView tvPersonalizedAdTag, @NonNull View viewLineButtomBar) {
    // Many parameters share a type, for example seventeen ConstraintLayouts. The call in bind must
    // pass arguments in exactly this order, because swapping two of the same type still compiles
    // but leaves each field pointing at the other's view.
    this.rootView = rootView;
    this.bottomTabBar = bottomTabBar;
    this.clAdLogo = clAdLogo;
    this.clContentLayout = clContentLayout;
    this.clGuideLayout1 = clGuideLayout1;
    this.clGuideLayout2 = clGuideLayout2;
    this.clGuideLayoutProfile = clGuideLayoutProfile;
    this.clIntegralEntrance = clIntegralEntrance;
    this.clIntegralGuide = clIntegralGuide;
    this.clMe = clMe;
    this.clMeAccountInfo = clMeAccountInfo;
    this.clMenuAdd = clMenuAdd;
    this.clMenuAddGuide = clMenuAddGuide;
    this.clMenuMsg = clMenuMsg;
    this.clMenuMsgGuide = clMenuMsgGuide;
    this.clMenuSearch = clMenuSearch;
    this.clMenuSearchGuide = clMenuSearchGuide;
    this.clMoreMenuGuide = clMoreMenuGuide;
    this.clMoreMenuLayout = clMoreMenuLayout;
    this.clThirdAdLayout = clThirdAdLayout;
    this.cvIntegralBg = cvIntegralBg;
    this.flAdContainer = flAdContainer;
    this.flContainer = flContainer;
    this.gl1 = gl1;
    this.gl2 = gl2;
    this.glAdLogo = glAdLogo;
    this.glMe = glMe;
    this.ivIntegralBg2 = ivIntegralBg2;
    this.ivLaunchBackground = ivLaunchBackground;
    this.ivMeAvatar = ivMeAvatar;
    this.ivMenuAdd = ivMenuAdd;
    this.ivMenuAddGuide = ivMenuAddGuide;
    this.ivMenuMsg = ivMenuMsg;
    this.ivMenuMsgGuide = ivMenuMsgGuide;
    this.ivMenuMsgRedDot = ivMenuMsgRedDot;
    this.ivMenuMsgRedDotGuide = ivMenuMsgRedDotGuide;
    this.ivMenuSearch = ivMenuSearch;
    this.ivMenuSearchGuide = ivMenuSearchGuide;
    this.ivTopNext = ivTopNext;
    this.llGuideLayout = llGuideLayout;
    this.llHomepageLayout = llHomepageLayout;
    this.llIntegralMore = llIntegralMore;
    this.llMoreMenu = llMoreMenu;
    this.llTipsLayout = llTipsLayout;
    this.llTipsLayout2 = llTipsLayout2;
    this.llTipsLayout3 = llTipsLayout3;
    this.llTipsLayout4 = llTipsLayout4;
    this.pivIntegralEntrance = pivIntegralEntrance;
    this.tvExperience = tvExperience;
    this.tvIKnow = tvIKnow;
    this.tvIKnowProfile = tvIKnowProfile;
    this.tvIntegral = tvIntegral;
    this.tvIntegralTips = tvIntegralTips;
    this.tvMeAccount = tvMeAccount;
    this.tvMeDeviceCountDesc = tvMeDeviceCountDesc;
    this.tvMyHomeGuide1 = tvMyHomeGuide1;
    this.tvMyHomeGuide2 = tvMyHomeGuide2;
    this.tvMyHomeMore = tvMyHomeMore;
    this.tvPersonalizedAdTag = tvPersonalizedAdTag;
    this.viewLineButtomBar = viewLineButtomBar;
  }

  /**
   * Returns the root that bind wrapped. For bindings made by inflate, this is the inflated
   * layout's top-level LinearLayout, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is left unattached. With no parent,
   * LayoutInflater has no container to build layout params from, and the root's own layout_
   * attributes are not applied until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root from the layout's layout_
   * attributes, even when the root is not attached. When attachToParent is true, parent must not
   * be null, because the code calls addView on it.
   */
  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root and not the parent. Adding
    // the root by hand afterwards keeps bind working on the layout root, which has to be a
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_home_page, parent, false);
    // The root is added to the parent before any lookup happens. If bind then throws, the parent
    // still holds the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks happen in bind, so inflating succeeds even when required views are missing;
    // the failure shows up here as a NullPointerException.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout and that contains each required id
   * somewhere below it, including trees inflated elsewhere. It returns a fully filled binding or
   * throws; it never returns null.
   */
  @NonNull
  public static ActivityHomePageBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first required view that was not found.
    int id;
    // The block can finish only through the return at its end. Every break skips past that return
    // to the error path that follows the block.
    missingId: {
      // Each step sets id before searching, so when a break happens id names the view that was
      // being searched for. Because the order is fixed, only the earliest missing id is reported:
      // if cl_me and tv_i_know are both absent, the error names cl_me.
      id = R.id.bottom_tab_bar;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has the id. Its generic result is cast to the declared variable type here, so a view
      // of the wrong class causes a ClassCastException, not a break.
      TabLayout bottomTabBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBar == null) {
        break missingId;
      }

      id = R.id.cl_ad_logo;
      ConstraintLayout clAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (clAdLogo == null) {
        break missingId;
      }

      id = R.id.cl_content_layout;
      ConstraintLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.cl_guide_layout_1;
      ConstraintLayout clGuideLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (clGuideLayout1 == null) {
        break missingId;
      }

      id = R.id.cl_guide_layout_2;
      ConstraintLayout clGuideLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (clGuideLayout2 == null) {
        break missingId;
      }

      id = R.id.cl_guide_layout_profile;
      ConstraintLayout clGuideLayoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (clGuideLayoutProfile == null) {
        break missingId;
      }

      id = R.id.cl_integral_entrance;
      ConstraintLayout clIntegralEntrance = ViewBindings.findChildViewById(rootView, id);
      if (clIntegralEntrance == null) {
        break missingId;
      }

      id = R.id.cl_integral_guide;
      ConstraintLayout clIntegralGuide = ViewBindings.findChildViewById(rootView, id);
      if (clIntegralGuide == null) {
        break missingId;
      }

      id = R.id.cl_me;
      ConstraintLayout clMe = ViewBindings.findChildViewById(rootView, id);
      if (clMe == null) {
        break missingId;
      }

      id = R.id.cl_me_account_info;
      ConstraintLayout clMeAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (clMeAccountInfo == null) {
        break missingId;
      }

      id = R.id.cl_menu_add;
      ConstraintLayout clMenuAdd = ViewBindings.findChildViewById(rootView, id);
      if (clMenuAdd == null) {
        break missingId;
      }

      id = R.id.cl_menu_add_guide;
      ConstraintLayout clMenuAddGuide = ViewBindings.findChildViewById(rootView, id);
      if (clMenuAddGuide == null) {
        break missingId;
      }

      id = R.id.cl_menu_msg;
      ConstraintLayout clMenuMsg = ViewBindings.findChildViewById(rootView, id);
      if (clMenuMsg == null) {
        break missingId;
      }

      id = R.id.cl_menu_msg_guide;
      ConstraintLayout clMenuMsgGuide = ViewBindings.findChildViewById(rootView, id);
      if (clMenuMsgGuide == null) {
        break missingId;
      }

      id = R.id.cl_menu_search;
      ConstraintLayout clMenuSearch = ViewBindings.findChildViewById(rootView, id);
      if (clMenuSearch == null) {
        break missingId;
      }

      id = R.id.cl_menu_search_guide;
      ConstraintLayout clMenuSearchGuide = ViewBindings.findChildViewById(rootView, id);
      if (clMenuSearchGuide == null) {
        break missingId;
      }

      // Looked up as a LinearLayout despite the cl_ prefix. This declared type, the field type and
      // the constructor parameter must all match the element used in the layout.
      id = R.id.cl_more_menu_guide;
      LinearLayout clMoreMenuGuide = ViewBindings.findChildViewById(rootView, id);
      if (clMoreMenuGuide == null) {
        break missingId;
      }

      id = R.id.cl_more_menu_layout;
      ConstraintLayout clMoreMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMoreMenuLayout == null) {
        break missingId;
      }

      id = R.id.cl_third_ad_layout;
      ConstraintLayout clThirdAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (clThirdAdLayout == null) {
        break missingId;
      }

      // The assignment to CustomRoundAngleImageView makes the element at cv_integral_bg an
      // instance of that widget class or a subclass of it; a plain ImageView there would cause a
      // ClassCastException.
      id = R.id.cv_integral_bg;
      CustomRoundAngleImageView cvIntegralBg = ViewBindings.findChildViewById(rootView, id);
      if (cvIntegralBg == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Guidelines are searched like any other child. A layout that drops or renames one of these
      // four ids stops bind at that step.
      id = R.id.gl_1;
      Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.gl_2;
      Guideline gl2 = ViewBindings.findChildViewById(rootView, id);
      if (gl2 == null) {
        break missingId;
      }

      id = R.id.gl_ad_logo;
      Guideline glAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (glAdLogo == null) {
        break missingId;
      }

      id = R.id.gl_me;
      Guideline glMe = ViewBindings.findChildViewById(rootView, id);
      if (glMe == null) {
        break missingId;
      }

      id = R.id.iv_integral_bg_2;
      ImageView ivIntegralBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegralBg2 == null) {
        break missingId;
      }

      id = R.id.iv_launch_background;
      ImageView ivLaunchBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivLaunchBackground == null) {
        break missingId;
      }

      id = R.id.iv_me_avatar;
      ImageView ivMeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMeAvatar == null) {
        break missingId;
      }

      id = R.id.iv_menu_add;
      ImageView ivMenuAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuAdd == null) {
        break missingId;
      }

      id = R.id.iv_menu_add_guide;
      ImageView ivMenuAddGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuAddGuide == null) {
        break missingId;
      }

      id = R.id.iv_menu_msg;
      ImageView ivMenuMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMsg == null) {
        break missingId;
      }

      id = R.id.iv_menu_msg_guide;
      ImageView ivMenuMsgGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMsgGuide == null) {
        break missingId;
      }

      id = R.id.iv_menu_msg_red_dot;
      ImageView ivMenuMsgRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMsgRedDot == null) {
        break missingId;
      }

      id = R.id.iv_menu_msg_red_dot_guide;
      ImageView ivMenuMsgRedDotGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMsgRedDotGuide == null) {
        break missingId;
      }

      id = R.id.iv_menu_search;
      ImageView ivMenuSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSearch == null) {
        break missingId;
      }

      id = R.id.iv_menu_search_guide;
      ImageView ivMenuSearchGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSearchGuide == null) {
        break missingId;
      }

      // iv_top_next is the last ImageView checked. If any earlier ImageView is missing, the error
      // names that earlier id, not this one.
      id = R.id.iv_top_next;
      ImageView ivTopNext = ViewBindings.findChildViewById(rootView, id);
      if (ivTopNext == null) {
        break missingId;
      }

      id = R.id.ll_guide_layout;
      LinearLayout llGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGuideLayout == null) {
        break missingId;
      }

      id = R.id.ll_homepage_layout;
      LinearLayout llHomepageLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHomepageLayout == null) {
        break missingId;
      }

      id = R.id.ll_integral_more;
      LinearLayout llIntegralMore = ViewBindings.findChildViewById(rootView, id);
      if (llIntegralMore == null) {
        break missingId;
      }

      id = R.id.ll_more_menu;
      LinearLayout llMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMoreMenu == null) {
        break missingId;
      }

      id = R.id.ll_tips_layout;
      LinearLayout llTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTipsLayout == null) {
        break missingId;
      }

      id = R.id.ll_tips_layout_2;
      LinearLayout llTipsLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (llTipsLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_tips_layout_3;
      LinearLayout llTipsLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (llTipsLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_tips_layout_4;
      LinearLayout llTipsLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (llTipsLayout4 == null) {
        break missingId;
      }

      // The PAGView lookup behaves like the others. A missing piv_integral_entrance reports that
      // id, and an element of a different class at that id causes a ClassCastException.
      id = R.id.piv_integral_entrance;
      PAGView pivIntegralEntrance = ViewBindings.findChildViewById(rootView, id);
      if (pivIntegralEntrance == null) {
        break missingId;
      }

      id = R.id.tv_experience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tv_i_know;
      TextView tvIKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = R.id.tv_i_know_profile;
      TextView tvIKnowProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnowProfile == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_integral_tips;
      TextView tvIntegralTips = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralTips == null) {
        break missingId;
      }

      id = R.id.tv_me_account;
      TextView tvMeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvMeAccount == null) {
        break missingId;
      }

      id = R.id.tv_me_device_count_desc;
      TextView tvMeDeviceCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMeDeviceCountDesc == null) {
        break missingId;
      }

      // tv_my_home_guide_1 and tv_my_home_guide_2 are checked separately and in that order, so
      // removing only the second still lets the first lookup pass before bind fails.
      id = R.id.tv_my_home_guide_1;
      TextView tvMyHomeGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMyHomeGuide1 == null) {
        break missingId;
      }

      id = R.id.tv_my_home_guide_2;
      TextView tvMyHomeGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMyHomeGuide2 == null) {
        break missingId;
      }

      id = R.id.tv_my_home_more;
      TextView tvMyHomeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMyHomeMore == null) {
        break missingId;
      }

      id = R.id.tv_personalized_ad_tag;
      TextView tvPersonalizedAdTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalizedAdTag == null) {
        break missingId;
      }

      // This is the final lookup. Because the variable is a plain View, this step can fail only
      // through a missing id, never through a class mismatch.
      id = R.id.view_line_buttom_bar;
      View viewLineButtomBar = ViewBindings.findChildViewById(rootView, id);
      if (viewLineButtomBar == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout; any other root type throws a
      // ClassCastException here after every lookup has already succeeded. Arguments must follow
      // the constructor's parameter order.
      return new ActivityHomePageBinding((LinearLayout) rootView, bottomTabBar, clAdLogo,
          clContentLayout, clGuideLayout1, clGuideLayout2, clGuideLayoutProfile,
          clIntegralEntrance, clIntegralGuide, clMe, clMeAccountInfo, clMenuAdd, clMenuAddGuide,
          clMenuMsg, clMenuMsgGuide, clMenuSearch, clMenuSearchGuide, clMoreMenuGuide,
          clMoreMenuLayout, clThirdAdLayout, cvIntegralBg, flAdContainer, flContainer, gl1, gl2,
          glAdLogo, glMe, ivIntegralBg2, ivLaunchBackground, ivMeAvatar, ivMenuAdd, ivMenuAddGuide,
          ivMenuMsg, ivMenuMsgGuide, ivMenuMsgRedDot, ivMenuMsgRedDotGuide, ivMenuSearch,
          ivMenuSearchGuide, ivTopNext, llGuideLayout, llHomepageLayout, llIntegralMore, llMoreMenu,
          llTipsLayout, llTipsLayout2, llTipsLayout3, llTipsLayout4, pivIntegralEntrance,
          tvExperience, tvIKnow, tvIKnowProfile, tvIntegral, tvIntegralTips, tvMeAccount,
          tvMeDeviceCountDesc, tvMyHomeGuide1, tvMyHomeGuide2, tvMyHomeMore, tvPersonalizedAdTag,
          viewLineButtomBar);
    }
    // Only reached after a break. getResourceName turns the integer id into a package:type/entry
    // string and throws Resources.NotFoundException if the id does not belong to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a half-filled binding. For example, if tv_i_know is
    // missing, the message ends with ":id/tv_i_know", preceded by the resource package name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
