/*
 * Binds the views of the device-adding home page layout to typed fields. It follows the same
 * inflate-then-bind flow as the other bindings: the inflate methods produce the root view, and
 * bind resolves each required id in a fixed order. bind returns a binding only if all eighteen
 * lookups succeed, and otherwise throws naming the first id that was missing. The common_top_bar
 * view is wrapped in a CommonTopBarNew2Binding rather than kept as a raw view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;

/**
 * Instances exist only after every required child was found, so no public field is ever null.
 */
public final class FragmentAddDeviceHomepageBinding implements ViewBinding {
    public final ConstraintLayout cl4gDeviceSelection;
    public final ConstraintLayout clSingleDeviceSelection;
    public final ConstraintLayout clSuitDeviceSelection;
    /**
     * A nested binding for the header bar; its child views are reached through this object rather
     * than through fields here.
     */
    public final CommonTopBarNew2Binding commonTopBar;
    public final ImageView ivAdd;
    public final ImageView ivIcon4gDevice;
    public final ImageView ivIcon4gDeviceArrow;
    public final ImageView ivIconSingleDevice;
    public final ImageView ivIconSingleDeviceArrow;
    public final ImageView ivIconSuitDevice;
    public final ImageView ivIconSuitDeviceArrow;
    public final ImageView ivTitle;
    public final LottieAnimationView lavSearching;
    public final LinearLayout llDeviceSearch;
    private final LinearLayout rootView;
    public final TextView tvCheckHelp;
    public final TextView tvGo;
    public final TextView tvTitle;

    /**
     * Assignment is positional, and ImageView and TextView parameters repeat, so the order used by
     * the call in bind must match this parameter list exactly or widgets will be bound to the
     * wrong fields without a compile error.
     */
    private FragmentAddDeviceHomepageBinding(LinearLayout linearLayout, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, CommonTopBarNew2Binding commonTopBarNew2Binding, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, LottieAnimationView lottieAnimationView, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.cl4gDeviceSelection = constraintLayout;
        this.clSingleDeviceSelection = constraintLayout2;
        this.clSuitDeviceSelection = constraintLayout3;
        this.commonTopBar = commonTopBarNew2Binding;
        this.ivAdd = imageView;
        this.ivIcon4gDevice = imageView2;
        this.ivIcon4gDeviceArrow = imageView3;
        this.ivIconSingleDevice = imageView4;
        this.ivIconSingleDeviceArrow = imageView5;
        this.ivIconSuitDevice = imageView6;
        this.ivIconSuitDeviceArrow = imageView7;
        this.ivTitle = imageView8;
        this.lavSearching = lottieAnimationView;
        this.llDeviceSearch = linearLayout2;
        this.tvCheckHelp = textView;
        this.tvGo = textView2;
        this.tvTitle = textView3;
    }

    /**
     * Returns the LinearLayout root that bind cast and stored, which is narrower than the View
     * type declared by ViewBinding.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to inflating with no parent and no attachment; the caller adds the returned root
     * to a container itself.
     */
    public static FragmentAddDeviceHomepageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A null viewGroup is allowed only when z is false, since z being true calls addView on it.
     */
    public static FragmentAddDeviceHomepageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so that the returned View is the inflated root itself, while a
        // non-null parent still provides LayoutParams for it.
        View inflate = layoutInflater.inflate(R.layout.fragment_add_device_homepage, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The argument must be the layout's root LinearLayout, and all ids below must appear among its
     * descendants.
     */
    public static FragmentAddDeviceHomepageBinding bind(View view) {
        // i tracks the id being searched for; the chain stops at the first null, leaving i
        // pointing at that missing id for the error message.
        int i = R.id.cl_4g_device_selection;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_4g_device_selection);
        if (constraintLayout != null) {
            i = R.id.cl_single_device_selection;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_single_device_selection);
            if (constraintLayout2 != null) {
                i = R.id.cl_suit_device_selection;
                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_suit_device_selection);
                if (constraintLayout3 != null) {
                    i = R.id.common_top_bar;
                    // Looked up as a plain View because it is only handed to the nested binding's
                    // bind, never stored directly.
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.common_top_bar);
                    if (findChildViewById != null) {
                        CommonTopBarNew2Binding bind = CommonTopBarNew2Binding.bind(findChildViewById);
                        i = R.id.iv_add;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_add);
                        if (imageView != null) {
                            i = R.id.iv_icon_4g_device;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon_4g_device);
                            if (imageView2 != null) {
                                i = R.id.iv_icon_4g_device_arrow;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon_4g_device_arrow);
                                if (imageView3 != null) {
                                    i = R.id.iv_icon_single_device;
                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon_single_device);
                                    if (imageView4 != null) {
                                        i = R.id.iv_icon_single_device_arrow;
                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon_single_device_arrow);
                                        if (imageView5 != null) {
                                            i = R.id.iv_icon_suit_device;
                                            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon_suit_device);
                                            if (imageView6 != null) {
                                                i = R.id.iv_icon_suit_device_arrow;
                                                ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon_suit_device_arrow);
                                                if (imageView7 != null) {
                                                    i = R.id.iv_title;
                                                    ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_title);
                                                    if (imageView8 != null) {
                                                        i = R.id.lav_searching;
                                                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_searching);
                                                        if (lottieAnimationView != null) {
                                                            i = R.id.ll_device_search;
                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_device_search);
                                                            if (linearLayout != null) {
                                                                i = R.id.tv_check_help;
                                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_check_help);
                                                                if (textView != null) {
                                                                    i = R.id.tv_go;
                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_go);
                                                                    if (textView2 != null) {
                                                                        i = R.id.tv_title;
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                                                        if (textView3 != null) {
                                                                            // All lookups succeeded; the root is cast to
                                                                            // LinearLayout here, so a root of another type
                                                                            // raises ClassCastException instead of the
                                                                            // missing-view error.
                                                                            return new FragmentAddDeviceHomepageBinding((LinearLayout) view, constraintLayout, constraintLayout2, constraintLayout3, bind, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, lottieAnimationView, linearLayout, textView, textView2, textView3);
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
        // Thrown as soon as any lookup returns null. For example, if lav_searching is absent, i
        // equals R.id.lav_searching and getResourceName gives its package:id/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
