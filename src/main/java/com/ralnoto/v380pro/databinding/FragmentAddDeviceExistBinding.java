/*
 * Binds the views of the layout for adding an already-existing device to typed fields, so callers
 * can use them without their own findViewById calls. The inflate methods load the layout and hand
 * its root to bind. bind looks up each required child by id, in a fixed order. It builds the
 * binding only when every lookup succeeds, and otherwise throws with the name of the first id it
 * could not find. The header bar is not stored as a plain view: it is wrapped in its own nested
 * binding, created from the view found under rl_common_top_bar.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

import org.libpag.PAGImageView;

/**
 * Every public field is final and non-null once an instance exists, because the private
 * constructor is reached only from bind after all of its lookups have returned a view.
 */
public final class FragmentAddDeviceExistBinding implements ViewBinding {
    public final ConstraintLayout cl4gWaitingLayout;
    public final ConstraintLayout clAddDeviceExistLayout;
    public final ImageView ivIconContent;
    public final LinearLayout llBottom;
    public final LinearLayout llTop;
    public final LinearLayout llTroubleshootingAssistant;
    public final PAGImageView pag4gWaitingLoad;
    /**
     * Holds a nested binding rather than a view, so the header bar's own child views are reached
     * through this object.
     */
    public final CommonTopBarNewBinding rlCommonTopBar;
    public final RecyclerView rv4gWaitingTips;
    /**
     * Kept private and exposed through getRoot, which is the single accessor that ViewBinding
     * requires.
     */
    private final LinearLayout rootView;
    public final TextView tv4gWaitingTip;
    public final TextView tvBottomBtn1;
    public final TextView tvBottomBtn2;
    public final TextView tvDeviceName;
    public final TextView tvTimer;
    public final TextView tvTimerTip;
    public final TextView tvTopSubTips;
    public final TextView tvTopSubTips1;
    public final TextView tvTopSubTips2;
    public final TextView tvTopSubTips3;
    public final TextView tvTopSubTips4;
    public final TextView tvTopTips;
    public final TextView tvTopTitle;
    public final TextView tvTroubleshootingAssistant;

    /**
     * Arguments are assigned purely by position, and textView through textView14 fill
     * tv4gWaitingTip through tvTroubleshootingAssistant in field order. Many parameters share a
     * type, so if two are swapped here or in the call inside bind, the code still compiles but
     * binds the wrong widgets.
     */
    private FragmentAddDeviceExistBinding(LinearLayout linearLayout, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, PAGImageView pAGImageView, CommonTopBarNewBinding commonTopBarNewBinding, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14) {
        this.rootView = linearLayout;
        this.cl4gWaitingLayout = constraintLayout;
        this.clAddDeviceExistLayout = constraintLayout2;
        this.ivIconContent = imageView;
        this.llBottom = linearLayout2;
        this.llTop = linearLayout3;
        this.llTroubleshootingAssistant = linearLayout4;
        this.pag4gWaitingLoad = pAGImageView;
        this.rlCommonTopBar = commonTopBarNewBinding;
        this.rv4gWaitingTips = recyclerView;
        this.tv4gWaitingTip = textView;
        this.tvBottomBtn1 = textView2;
        this.tvBottomBtn2 = textView3;
        this.tvDeviceName = textView4;
        this.tvTimer = textView5;
        this.tvTimerTip = textView6;
        this.tvTopSubTips = textView7;
        this.tvTopSubTips1 = textView8;
        this.tvTopSubTips2 = textView9;
        this.tvTopSubTips3 = textView10;
        this.tvTopSubTips4 = textView11;
        this.tvTopTips = textView12;
        this.tvTopTitle = textView13;
        this.tvTroubleshootingAssistant = textView14;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, matching the cast bind applies to
     * the root.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the layout's root layout params cannot be resolved against a container
     * and the view is left unattached for the caller to place.
     */
    public static FragmentAddDeviceExistBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, viewGroup must be non-null, because addView is called on it directly.
     */
    public static FragmentAddDeviceExistBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false even when a parent is given: the parent still supplies
        // LayoutParams, and the returned View is the layout root rather than the parent, which is
        // what bind needs.
        View inflate = layoutInflater.inflate(R.layout.fragment_add_device_exist, viewGroup, false);
        // Attachment is done here by hand, so the same root view can be both added to the parent
        // and passed to bind.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Expects view to be the root of fragment_add_device_exist, a LinearLayout whose descendants
     * carry every id looked up below.
     */
    public static FragmentAddDeviceExistBinding bind(View view) {
        // i always holds the id of the lookup in progress and is reassigned before each one, so
        // the exception at the end can name the exact view that was missing.
        int i = R.id.cl_4g_waiting_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_4g_waiting_layout);
        if (constraintLayout != null) {
            i = R.id.cl_add_device_exist_layout;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_add_device_exist_layout);
            if (constraintLayout2 != null) {
                i = R.id.iv_icon_content;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon_content);
                if (imageView != null) {
                    i = R.id.ll_bottom;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_bottom);
                    if (linearLayout != null) {
                        i = R.id.ll_top;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_top);
                        if (linearLayout2 != null) {
                            i = R.id.ll_troubleshooting_assistant;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_troubleshooting_assistant);
                            if (linearLayout3 != null) {
                                i = R.id.pag_4g_waiting_load;
                                PAGImageView pAGImageView = (PAGImageView) ViewBindings.findChildViewById(view, R.id.pag_4g_waiting_load);
                                if (pAGImageView != null) {
                                    i = R.id.rl_common_top_bar;
                                    // Kept as a plain View, because it is passed to the nested
                                    // binding's bind method instead of being cast to a widget
                                    // type.
                                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.rl_common_top_bar);
                                    if (findChildViewById != null) {
                                        // The nested binding is created as soon as its view is
                                        // found, before the lookups that follow; if one of those
                                        // later lookups fails, this object is discarded along with
                                        // the others.
                                        CommonTopBarNewBinding bind = CommonTopBarNewBinding.bind(findChildViewById);
                                        i = R.id.rv_4g_waiting_tips;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_4g_waiting_tips);
                                        if (recyclerView != null) {
                                            i = R.id.tv_4g_waiting_tip;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_4g_waiting_tip);
                                            if (textView != null) {
                                                i = R.id.tv_bottom_btn1;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_bottom_btn1);
                                                if (textView2 != null) {
                                                    i = R.id.tv_bottom_btn2;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_bottom_btn2);
                                                    if (textView3 != null) {
                                                        i = R.id.tv_device_name;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_device_name);
                                                        if (textView4 != null) {
                                                            i = R.id.tv_timer;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_timer);
                                                            if (textView5 != null) {
                                                                i = R.id.tv_timer_tip;
                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_timer_tip);
                                                                if (textView6 != null) {
                                                                    i = R.id.tv_top_sub_tips;
                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_top_sub_tips);
                                                                    if (textView7 != null) {
                                                                        i = R.id.tv_top_sub_tips1;
                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_top_sub_tips1);
                                                                        if (textView8 != null) {
                                                                            i = R.id.tv_top_sub_tips2;
                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_top_sub_tips2);
                                                                            if (textView9 != null) {
                                                                                i = R.id.tv_top_sub_tips3;
                                                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_top_sub_tips3);
                                                                                if (textView10 != null) {
                                                                                    i = R.id.tv_top_sub_tips4;
                                                                                    TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_top_sub_tips4);
                                                                                    if (textView11 != null) {
                                                                                        i = R.id.tv_top_tips;
                                                                                        TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_top_tips);
                                                                                        if (textView12 != null) {
                                                                                            i = R.id.tv_top_title;
                                                                                            TextView textView13 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_top_title);
                                                                                            if (textView13 != null) {
                                                                                                i = R.id.tv_troubleshooting_assistant;
                                                                                                TextView textView14 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_troubleshooting_assistant);
                                                                                                if (textView14 != null) {
                                                                                                    // Every lookup has succeeded by this point; the root
                                                                                                    // is cast to LinearLayout, so a root of any other
                                                                                                    // type would fail here with a ClassCastException.
                                                                                                    return new FragmentAddDeviceExistBinding((LinearLayout) view, constraintLayout, constraintLayout2, imageView, linearLayout, linearLayout2, linearLayout3, pAGImageView, bind, recyclerView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. For example, if tv_timer is absent, i was
        // set to R.id.tv_timer just before that lookup, so the message ends with that id's full
        // resource name in package:id/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
