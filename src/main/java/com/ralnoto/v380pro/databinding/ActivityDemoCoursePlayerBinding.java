/*
 * Maps the views of the activity_demo_course_player layout onto typed public fields, so callers
 * can reach them without repeated findViewById calls. Callers either inflate the layout through
 * one of the two inflate methods or pass an already inflated root to bind. Both routes end in
 * bind, which looks up all fifteen required children, wraps the common top bar in its own binding,
 * and only then calls the private constructor. Every field is final and set once. A layout that
 * lacks any required view yields a NullPointerException naming that view instead of a binding.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.FullScreenVideoView;

public final class ActivityDemoCoursePlayerBinding implements ViewBinding {
    /**
     * Holds the nested binding built from the common_top_bar view rather than the raw View, so the
     * top bar's own children are reached through this object.
     */
    public final CommonTopBarNewBinding commonTopBar;
    public final FrameLayout flDemoCoursePlayerContainer;
    public final ImageView ivDemoCourseChangeOrientation;
    public final ImageView ivDemoCourseOthersIcon;
    public final ImageView ivDemoCoursePlayPause;
    public final ImageView ivDemoCourseVoice;
    public final LinearLayout llDemoCourseBottom;
    public final LinearLayout llDemoCourseDesc;
    public final ProgressBar pbDemoCourse;
    public final RecyclerView recyclerDemoCourseOthers;
    public final RelativeLayout rlDemoCourseBottomMenu;
    public final RelativeLayout rlDemoCourseOthers;
    /**
     * Root of the inflated layout, kept private and exposed through getRoot. bind casts the passed
     * view to LinearLayout, so a root of another type fails with ClassCastException.
     */
    private final LinearLayout rootView;
    public final TextView tvDemoCourseDesc;
    public final TextView tvDemoCourseOthersTitle;
    public final FullScreenVideoView videoViewDemoCourse;

    /**
     * Private, so bind is the only way to get an instance, and bind has checked that every
     * argument is non-null before this runs.
     */
    private ActivityDemoCoursePlayerBinding(LinearLayout rootView, CommonTopBarNewBinding commonTopBar, FrameLayout flDemoCoursePlayerContainer, ImageView ivDemoCourseChangeOrientation, ImageView ivDemoCourseOthersIcon, ImageView ivDemoCoursePlayPause, ImageView ivDemoCourseVoice, LinearLayout llDemoCourseBottom, LinearLayout llDemoCourseDesc, ProgressBar pbDemoCourse, RecyclerView recyclerDemoCourseOthers, RelativeLayout rlDemoCourseBottomMenu, RelativeLayout rlDemoCourseOthers, TextView tvDemoCourseDesc, TextView tvDemoCourseOthersTitle, FullScreenVideoView videoViewDemoCourse) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.flDemoCoursePlayerContainer = flDemoCoursePlayerContainer;
        this.ivDemoCourseChangeOrientation = ivDemoCourseChangeOrientation;
        this.ivDemoCourseOthersIcon = ivDemoCourseOthersIcon;
        this.ivDemoCoursePlayPause = ivDemoCoursePlayPause;
        this.ivDemoCourseVoice = ivDemoCourseVoice;
        this.llDemoCourseBottom = llDemoCourseBottom;
        this.llDemoCourseDesc = llDemoCourseDesc;
        this.pbDemoCourse = pbDemoCourse;
        this.recyclerDemoCourseOthers = recyclerDemoCourseOthers;
        this.rlDemoCourseBottomMenu = rlDemoCourseBottomMenu;
        this.rlDemoCourseOthers = rlDemoCourseOthers;
        this.tvDemoCourseDesc = tvDemoCourseDesc;
        this.tvDemoCourseOthersTitle = tvDemoCourseOthersTitle;
        this.videoViewDemoCourse = videoViewDemoCourse;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience form for a binding with no parent: the layout is inflated without parent layout
     * params and is not attached anywhere.
     */
    public static ActivityDemoCoursePlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDemoCoursePlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching, so the result is the
        // layout's own top view rather than the parent. Passing parent still lets the inflater
        // build layout params that suit it.
        View root = inflater.inflate(R.layout.activity_demo_course_player, parent, false);
        // Attaching is done by hand after inflation, so attachToParent true requires a non-null
        // parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child by ID in the alphabetical order of the field names, with one
     * nested null check per view, so the first missing view stops the search. When control reaches
     * the throw, id holds the ID of that failed lookup.
     */
    public static ActivityDemoCoursePlayerBinding bind(View rootView) {
        // Starting id at the first ID covers a missing top bar. That case has no else branch of
        // its own and falls straight through to the throw with this value.
        int id = R.id.common_top_bar;
        View commonTopBar = ViewBindings.findChildViewById(rootView, id);
        if (commonTopBar != null) {
            // The top bar is found as a plain View and handed to its own binding class, so
            // building this binding also runs that inner bind.
            CommonTopBarNewBinding commonTopBarNewBinding = CommonTopBarNewBinding.bind(commonTopBar);
            int id2 = R.id.fl_demo_course_player_container;
            // Each cast assumes the view with that ID has the declared widget type. A mismatch
            // raises ClassCastException rather than the missing-view error.
            FrameLayout flDemoCoursePlayerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id2);
            if (flDemoCoursePlayerContainer != null) {
                int id3 = R.id.iv_demo_course_change_orientation;
                ImageView ivDemoCourseChangeOrientation = (ImageView) ViewBindings.findChildViewById(rootView, id3);
                if (ivDemoCourseChangeOrientation != null) {
                    int id4 = R.id.iv_demo_course_others_icon;
                    ImageView ivDemoCourseOthersIcon = (ImageView) ViewBindings.findChildViewById(rootView, id4);
                    if (ivDemoCourseOthersIcon != null) {
                        int id5 = R.id.iv_demo_course_play_pause;
                        ImageView ivDemoCoursePlayPause = (ImageView) ViewBindings.findChildViewById(rootView, id5);
                        if (ivDemoCoursePlayPause != null) {
                            int id6 = R.id.iv_demo_course_voice;
                            ImageView ivDemoCourseVoice = (ImageView) ViewBindings.findChildViewById(rootView, id6);
                            if (ivDemoCourseVoice != null) {
                                int id7 = R.id.ll_demo_course_bottom;
                                LinearLayout llDemoCourseBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id7);
                                if (llDemoCourseBottom != null) {
                                    int id8 = R.id.ll_demo_course_desc;
                                    LinearLayout llDemoCourseDesc = (LinearLayout) ViewBindings.findChildViewById(rootView, id8);
                                    if (llDemoCourseDesc != null) {
                                        int id9 = R.id.pb_demo_course;
                                        ProgressBar pbDemoCourse = (ProgressBar) ViewBindings.findChildViewById(rootView, id9);
                                        if (pbDemoCourse != null) {
                                            int id10 = R.id.recycler_demo_course_others;
                                            RecyclerView recyclerDemoCourseOthers = (RecyclerView) ViewBindings.findChildViewById(rootView, id10);
                                            if (recyclerDemoCourseOthers != null) {
                                                int id11 = R.id.rl_demo_course_bottom_menu;
                                                RelativeLayout rlDemoCourseBottomMenu = (RelativeLayout) ViewBindings.findChildViewById(rootView, id11);
                                                if (rlDemoCourseBottomMenu != null) {
                                                    int id12 = R.id.rl_demo_course_others;
                                                    RelativeLayout rlDemoCourseOthers = (RelativeLayout) ViewBindings.findChildViewById(rootView, id12);
                                                    if (rlDemoCourseOthers != null) {
                                                        int id13 = R.id.tv_demo_course_desc;
                                                        TextView tvDemoCourseDesc = (TextView) ViewBindings.findChildViewById(rootView, id13);
                                                        if (tvDemoCourseDesc != null) {
                                                            int id14 = R.id.tv_demo_course_others_title;
                                                            TextView tvDemoCourseOthersTitle = (TextView) ViewBindings.findChildViewById(rootView, id14);
                                                            if (tvDemoCourseOthersTitle != null) {
                                                                int id15 = R.id.video_view_demo_course;
                                                                FullScreenVideoView videoViewDemoCourse = (FullScreenVideoView) ViewBindings.findChildViewById(rootView, id15);
                                                                if (videoViewDemoCourse != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // non-null. The arguments must stay in the
                                                                    // constructor's parameter order, with the root cast
                                                                    // to LinearLayout first.
                                                                    return new ActivityDemoCoursePlayerBinding((LinearLayout) rootView, commonTopBarNewBinding, flDemoCoursePlayerContainer, ivDemoCourseChangeOrientation, ivDemoCourseOthersIcon, ivDemoCoursePlayPause, ivDemoCourseVoice, llDemoCourseBottom, llDemoCourseDesc, pbDemoCourse, recyclerDemoCourseOthers, rlDemoCourseBottomMenu, rlDemoCourseOthers, tvDemoCourseDesc, tvDemoCourseOthersTitle, videoViewDemoCourse);
                                                                }
                                                                // From here outward, each else branch records the ID
                                                                // whose lookup failed at that depth. After
                                                                // unwinding, id names exactly the first missing
                                                                // view, and views after it are never checked.
                                                                id = id15;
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
                                                    id = id11;
                                                }
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            // Example: if pb_demo_course is missing, the eight
                                            // earlier lookups succeed, this branch sets id to id9,
                                            // and the message ends with a name of the form
                                            // package:id/pb_demo_course.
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
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name so the message is
        // readable. The ID comes from R, so the name is expected to resolve.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout variant that omits any of these views fails here, when bind runs, rather than
        // later when the field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
