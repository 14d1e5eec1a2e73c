/*
 * Maps the views of the activity_demo_ponit_player layout onto typed public fields with a
 * ConstraintLayout root. Both inflate methods inflate the layout and hand the root to bind, and
 * callers holding an inflated view may call bind directly. bind checks nineteen required children
 * one after another, wraps the common top bar in its own binding, and constructs the object only
 * when every one was found. Otherwise it throws a NullPointerException naming the first missing
 * view. The fields are final and public, so callers read the views directly after binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityDemoPonitPlayerBinding implements ViewBinding {
    public final ConstraintLayout clDemoPointOthers;
    /**
     * Typed as the nested top-bar binding, not a View. Its children are reached through this
     * object, and its own bind runs while this binding is built.
     */
    public final CommonTopBarNew2Binding commonTopBar;
    /**
     * Two separate required FrameLayouts with distinct IDs. Both must be present, and each is
     * checked independently in bind.
     */
    public final FrameLayout flDemoPointPlayerContainer;
    public final FrameLayout flDemoPointPlayerContainer2;
    public final ImageView ivDemoPointOthersIcon;
    public final ImageView ivDemoPointVerticalMode;
    public final ImageView ivDemoPointVerticalPlaymode;
    public final ImageView ivDemoPointVerticalViewHorizontal;
    public final ImageView ivDemoPointViewVertical;
    /**
     * The three popup_horizontal_playmode_setting cell ImageViews are looked up in this root
     * layout like the other fields, so they must be present in it for bind to succeed.
     */
    public final ImageView ivPopupHorizontalPlaymodeSettingCell1;
    public final ImageView ivPopupHorizontalPlaymodeSettingCell2;
    public final ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown;
    public final LinearLayout llDemoPointFunctionControl;
    public final LinearLayout llDemoPointHorizontalRightMenu;
    public final ProgressBar pbDemoPointProgressbar;
    public final RecyclerView recyclerDemoPointOthers;
    public final RelativeLayout rlDemoPointHorizontalBottomMenu;
    /**
     * Private root, exposed through getRoot. bind casts the passed view to ConstraintLayout, so
     * binding a root of any other type raises ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final TextView tvDemoPointOthersTitle;
    public final TextView tvDemoPointTime;

    /**
     * Private, so instances come only from bind, which has already checked every child argument
     * for null. The root itself is cast there but not null-checked.
     */
    private ActivityDemoPonitPlayerBinding(ConstraintLayout rootView, ConstraintLayout clDemoPointOthers, CommonTopBarNew2Binding commonTopBar, FrameLayout flDemoPointPlayerContainer, FrameLayout flDemoPointPlayerContainer2, ImageView ivDemoPointOthersIcon, ImageView ivDemoPointVerticalMode, ImageView ivDemoPointVerticalPlaymode, ImageView ivDemoPointVerticalViewHorizontal, ImageView ivDemoPointViewVertical, ImageView ivPopupHorizontalPlaymodeSettingCell1, ImageView ivPopupHorizontalPlaymodeSettingCell2, ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown, LinearLayout llDemoPointFunctionControl, LinearLayout llDemoPointHorizontalRightMenu, ProgressBar pbDemoPointProgressbar, RecyclerView recyclerDemoPointOthers, RelativeLayout rlDemoPointHorizontalBottomMenu, TextView tvDemoPointOthersTitle, TextView tvDemoPointTime) {
        this.rootView = rootView;
        this.clDemoPointOthers = clDemoPointOthers;
        this.commonTopBar = commonTopBar;
        this.flDemoPointPlayerContainer = flDemoPointPlayerContainer;
        this.flDemoPointPlayerContainer2 = flDemoPointPlayerContainer2;
        this.ivDemoPointOthersIcon = ivDemoPointOthersIcon;
        this.ivDemoPointVerticalMode = ivDemoPointVerticalMode;
        this.ivDemoPointVerticalPlaymode = ivDemoPointVerticalPlaymode;
        this.ivDemoPointVerticalViewHorizontal = ivDemoPointVerticalViewHorizontal;
        this.ivDemoPointViewVertical = ivDemoPointViewVertical;
        this.ivPopupHorizontalPlaymodeSettingCell1 = ivPopupHorizontalPlaymodeSettingCell1;
        this.ivPopupHorizontalPlaymodeSettingCell2 = ivPopupHorizontalPlaymodeSettingCell2;
        this.ivPopupHorizontalPlaymodeSettingCellUpsideDown = ivPopupHorizontalPlaymodeSettingCellUpsideDown;
        this.llDemoPointFunctionControl = llDemoPointFunctionControl;
        this.llDemoPointHorizontalRightMenu = llDemoPointHorizontalRightMenu;
        this.pbDemoPointProgressbar = pbDemoPointProgressbar;
        this.recyclerDemoPointOthers = recyclerDemoPointOthers;
        this.rlDemoPointHorizontalBottomMenu = rlDemoPointHorizontalBottomMenu;
        this.tvDemoPointOthersTitle = tvDemoPointOthersTitle;
        this.tvDemoPointTime = tvDemoPointTime;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parentless form: the layout is inflated without parent layout params and left detached, so
     * the caller must add getRoot to a hierarchy or set it as content.
     */
    public static ActivityDemoPonitPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDemoPonitPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent. The parent, when given, only informs the generated layout params.
        View root = inflater.inflate(R.layout.activity_demo_ponit_player, parent, false);
        // Attaching happens manually after inflation, so attachToParent true requires a non-null
        // parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the required children in the alphabetical order of the field names, one nested null
     * check per view. That order decides which missing view is reported. The variable id is
     * reassigned on the way out so the throw names the first failed lookup.
     */
    public static ActivityDemoPonitPlayerBinding bind(View rootView) {
        // cl_demo_point_others is looked up first, and id already holds its ID. If it is missing,
        // no else branch runs and control falls straight to the throw with this value.
        int id = R.id.cl_demo_point_others;
        ConstraintLayout clDemoPointOthers = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clDemoPointOthers != null) {
            int id2 = R.id.common_top_bar;
            // Found as a plain View because it is wrapped by its own binding on the next lines
            // rather than stored directly.
            View commonTopBar = ViewBindings.findChildViewById(rootView, id2);
            if (commonTopBar != null) {
                // The inner bind runs only after common_top_bar is found, and before any later
                // lookup.
                CommonTopBarNew2Binding commonTopBarNew2Binding = CommonTopBarNew2Binding.bind(commonTopBar);
                int id3 = R.id.fl_demo_point_player_container;
                // Each cast assumes the view with that ID has the declared widget type. A view of
                // another type raises ClassCastException instead of the missing-view error.
                FrameLayout flDemoPointPlayerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id3);
                if (flDemoPointPlayerContainer != null) {
                    int id4 = R.id.fl_demo_point_player_container2;
                    FrameLayout flDemoPointPlayerContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id4);
                    if (flDemoPointPlayerContainer2 != null) {
                        int id5 = R.id.iv_demo_point_others_icon;
                        ImageView ivDemoPointOthersIcon = (ImageView) ViewBindings.findChildViewById(rootView, id5);
                        if (ivDemoPointOthersIcon != null) {
                            int id6 = R.id.iv_demo_point_vertical_mode;
                            ImageView ivDemoPointVerticalMode = (ImageView) ViewBindings.findChildViewById(rootView, id6);
                            if (ivDemoPointVerticalMode != null) {
                                int id7 = R.id.iv_demo_point_vertical_playmode;
                                ImageView ivDemoPointVerticalPlaymode = (ImageView) ViewBindings.findChildViewById(rootView, id7);
                                if (ivDemoPointVerticalPlaymode != null) {
                                    int id8 = R.id.iv_demo_point_vertical_view_horizontal;
                                    ImageView ivDemoPointVerticalViewHorizontal = (ImageView) ViewBindings.findChildViewById(rootView, id8);
                                    if (ivDemoPointVerticalViewHorizontal != null) {
                                        int id9 = R.id.iv_demo_point_view_vertical;
                                        ImageView ivDemoPointViewVertical = (ImageView) ViewBindings.findChildViewById(rootView, id9);
                                        if (ivDemoPointViewVertical != null) {
                                            int id10 = R.id.iv_popup_horizontal_playmode_setting_cell_1;
                                            ImageView ivPopupHorizontalPlaymodeSettingCell1 = (ImageView) ViewBindings.findChildViewById(rootView, id10);
                                            if (ivPopupHorizontalPlaymodeSettingCell1 != null) {
                                                int id11 = R.id.iv_popup_horizontal_playmode_setting_cell_2;
                                                ImageView ivPopupHorizontalPlaymodeSettingCell2 = (ImageView) ViewBindings.findChildViewById(rootView, id11);
                                                if (ivPopupHorizontalPlaymodeSettingCell2 != null) {
                                                    int id12 = R.id.iv_popup_horizontal_playmode_setting_cell_upside_down;
                                                    ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown = (ImageView) ViewBindings.findChildViewById(rootView, id12);
                                                    if (ivPopupHorizontalPlaymodeSettingCellUpsideDown != null) {
                                                        int id13 = R.id.ll_demo_point_function_control;
                                                        LinearLayout llDemoPointFunctionControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id13);
                                                        if (llDemoPointFunctionControl != null) {
                                                            int id14 = R.id.ll_demo_point_horizontal_right_menu;
                                                            LinearLayout llDemoPointHorizontalRightMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id14);
                                                            if (llDemoPointHorizontalRightMenu != null) {
                                                                int id15 = R.id.pb_demo_point_progressbar;
                                                                ProgressBar pbDemoPointProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id15);
                                                                if (pbDemoPointProgressbar != null) {
                                                                    int id16 = R.id.recycler_demo_point_others;
                                                                    RecyclerView recyclerDemoPointOthers = (RecyclerView) ViewBindings.findChildViewById(rootView, id16);
                                                                    if (recyclerDemoPointOthers != null) {
                                                                        int id17 = R.id.rl_demo_point_horizontal_bottom_menu;
                                                                        RelativeLayout rlDemoPointHorizontalBottomMenu = (RelativeLayout) ViewBindings.findChildViewById(rootView, id17);
                                                                        if (rlDemoPointHorizontalBottomMenu != null) {
                                                                            int id18 = R.id.tv_demo_point_others_title;
                                                                            TextView tvDemoPointOthersTitle = (TextView) ViewBindings.findChildViewById(rootView, id18);
                                                                            if (tvDemoPointOthersTitle != null) {
                                                                                int id19 = R.id.tv_demo_point_time;
                                                                                TextView tvDemoPointTime = (TextView) ViewBindings.findChildViewById(rootView, id19);
                                                                                if (tvDemoPointTime != null) {
                                                                                    // Reached only when all nineteen lookups returned
                                                                                    // non-null. The arguments follow the constructor's
                                                                                    // parameter order, with the root cast to
                                                                                    // ConstraintLayout first.
                                                                                    return new ActivityDemoPonitPlayerBinding((ConstraintLayout) rootView, clDemoPointOthers, commonTopBarNew2Binding, flDemoPointPlayerContainer, flDemoPointPlayerContainer2, ivDemoPointOthersIcon, ivDemoPointVerticalMode, ivDemoPointVerticalPlaymode, ivDemoPointVerticalViewHorizontal, ivDemoPointViewVertical, ivPopupHorizontalPlaymodeSettingCell1, ivPopupHorizontalPlaymodeSettingCell2, ivPopupHorizontalPlaymodeSettingCellUpsideDown, llDemoPointFunctionControl, llDemoPointHorizontalRightMenu, pbDemoPointProgressbar, recyclerDemoPointOthers, rlDemoPointHorizontalBottomMenu, tvDemoPointOthersTitle, tvDemoPointTime);
                                                                                }
                                                                                // Each else branch from here outward stores the ID
                                                                                // that failed at its depth. Unwinding therefore
                                                                                // leaves id set to the first missing view, and no
                                                                                // later lookup was attempted.
                                                                                id = id19;
                                                                            } else {
                                                                                id = id18;
                                                                            }
                                                                        } else {
                                                                            id = id17;
                                                                        }
                                                                    } else {
                                                                        id = id16;
                                                                    }
                                                                } else {
                                                                    id = id15;
                                                                }
                                                            } else {
                                                                id = id14;
                                                            }
                                                        } else {
                                                            id = id13;
                                                        }
                                                    } else {
                                                        id = id12;
                                                    }
                                                } else {
                                                    // Example: if
                                                    // iv_popup_horizontal_playmode_setting_cell_2 is
                                                    // missing, the ten earlier lookups succeed, this
                                                    // branch sets id to id11, and the message names that
                                                    // resource.
                                                    id = id11;
                                                }
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        // Example with two gaps: if fl_demo_point_player_container2 and
                        // tv_demo_point_time are both missing, only id4 is recorded here. The
                        // second gap shows up on a later run, after the first is fixed.
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                // Reached when common_top_bar is missing. Only cl_demo_point_others had been
                // found, so id becomes id2.
                id = id2;
            }
        }
        // getResourceName turns the numeric ID into a package:type/entry name such as
        // package:id/tv_demo_point_time, which makes the failure readable. The ID comes from R, so
        // it is expected to resolve.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resolved name appended, so a layout variant
        // lacking any required view fails when bind runs rather than when the field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
