/*
 * Gives typed access to the item_cloud_service_mall_package layout: a ConstraintLayout root
 * holding an image, two LinearLayouts, nine TextViews and a line view. The inflate overloads
 * create the layout and pass its root to bind. bind also accepts a view inflated elsewhere. It
 * casts the root first, then runs twelve lookups in a fixed order, each nested inside the last
 * success. The first null lookup stops the chain and leads to one exception naming that view; if
 * all twelve succeed, it returns a holder with every view.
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

import com.ralnoto.v380pro.R;

public final class ItemCloudServiceMallPackageBinding implements ViewBinding {
    /**
     * Same object as rootView, because bind passes the cast root for both constructor arguments;
     * it is kept as a public field so callers can reach the root by this name.
     */
    public final ConstraintLayout clPackageRootView;
    public final ImageView ivHot;
    public final LinearLayout llMainLayout;
    public final LinearLayout llPackagePrice;
    private final ConstraintLayout rootView;
    public final TextView tvCurrencyType;
    public final TextView tvCurrencyType2;
    public final TextView tvOriginalPrice;
    public final TextView tvPackageDetail;
    public final TextView tvPackageName;
    public final TextView tvPackagePrice;
    public final TextView tvPackagePriceV;
    public final TextView tvPromotionPrice;
    public final TextView tvSubscribe;
    public final View viewLineButtom;

    /**
     * Private, so instances come only from bind, which checks every argument for null first; each
     * public field is therefore non-null after construction.
     */
    private ItemCloudServiceMallPackageBinding(ConstraintLayout rootView, ConstraintLayout clPackageRootView, ImageView ivHot, LinearLayout llMainLayout, LinearLayout llPackagePrice, TextView tvCurrencyType, TextView tvCurrencyType2, TextView tvOriginalPrice, TextView tvPackageDetail, TextView tvPackageName, TextView tvPackagePrice, TextView tvPackagePriceV, TextView tvPromotionPrice, TextView tvSubscribe, View viewLineButtom) {
        this.rootView = rootView;
        this.clPackageRootView = clPackageRootView;
        this.ivHot = ivHot;
        this.llMainLayout = llMainLayout;
        this.llPackagePrice = llPackagePrice;
        this.tvCurrencyType = tvCurrencyType;
        this.tvCurrencyType2 = tvCurrencyType2;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPackageDetail = tvPackageDetail;
        this.tvPackageName = tvPackageName;
        this.tvPackagePrice = tvPackagePrice;
        this.tvPackagePriceV = tvPackagePriceV;
        this.tvPromotionPrice = tvPromotionPrice;
        this.tvSubscribe = tvSubscribe;
        this.viewLineButtom = viewLineButtom;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so no container supplies layout params and nothing is
     * attached.
     */
    public static ItemCloudServiceMallPackageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater always gets false so it returns the layout root and not viewGroup. Attaching
     * happens here only when attachToParent is true, and that needs a non-null viewGroup. Calling
     * addView after inflate means the root is already in the parent when bind runs.
     */
    public static ItemCloudServiceMallPackageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_cloud_service_mall_package, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemCloudServiceMallPackageBinding bind(View view) {
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // whether or not the children exist.
        ConstraintLayout clPackageRootView = (ConstraintLayout) view;
        // id starts at the first lookup's ID and is reassigned before each later lookup. The throw
        // below therefore reports the view that was missing. For example, if iv_hot through
        // tv_package_name are found but tv_package_price is not, id is R.id.tv_package_price at
        // the throw.
        int id = R.id.iv_hot;
        // Lookups run in the order of the constructor parameters. Each is tried only if every
        // earlier one succeeded, so one run reports at most one missing view even when several are
        // absent.
        ImageView ivHot = ViewBindings.findChildViewById(view, R.id.iv_hot);
        if (ivHot != null) {
            id = R.id.ll_main_layout;
            LinearLayout llMainLayout = ViewBindings.findChildViewById(view, R.id.ll_main_layout);
            if (llMainLayout != null) {
                id = R.id.ll_package_price;
                LinearLayout llPackagePrice = ViewBindings.findChildViewById(view, R.id.ll_package_price);
                if (llPackagePrice != null) {
                    id = R.id.tv_currency_type;
                    TextView tvCurrencyType = ViewBindings.findChildViewById(view, R.id.tv_currency_type);
                    if (tvCurrencyType != null) {
                        id = R.id.tv_currency_type2;
                        TextView tvCurrencyType2 = ViewBindings.findChildViewById(view, R.id.tv_currency_type2);
                        if (tvCurrencyType2 != null) {
                            id = R.id.tv_original_price;
                            TextView tvOriginalPrice = ViewBindings.findChildViewById(view, R.id.tv_original_price);
                            if (tvOriginalPrice != null) {
                                id = R.id.tv_package_detail;
                                TextView tvPackageDetail = ViewBindings.findChildViewById(view, R.id.tv_package_detail);
                                if (tvPackageDetail != null) {
                                    id = R.id.tv_package_name;
                                    TextView tvPackageName = ViewBindings.findChildViewById(view, R.id.tv_package_name);
                                    if (tvPackageName != null) {
                                        id = R.id.tv_package_price;
                                        TextView tvPackagePrice = ViewBindings.findChildViewById(view, R.id.tv_package_price);
                                        if (tvPackagePrice != null) {
                                            id = R.id.tv_package_price_v;
                                            TextView tvPackagePriceV = ViewBindings.findChildViewById(view, R.id.tv_package_price_v);
                                            if (tvPackagePriceV != null) {
                                                id = R.id.tv_promotion_price;
                                                TextView tvPromotionPrice = ViewBindings.findChildViewById(view, R.id.tv_promotion_price);
                                                if (tvPromotionPrice != null) {
                                                    id = R.id.tv_subscribe;
                                                    TextView tvSubscribe = ViewBindings.findChildViewById(view, R.id.tv_subscribe);
                                                    if (tvSubscribe != null) {
                                                        id = R.id.view_line_buttom;
                                                        View viewLineButtom = ViewBindings.findChildViewById(view, R.id.view_line_buttom);
                                                        if (viewLineButtom != null) {
                                                            // clPackageRootView is passed twice because the root
                                                            // fills both the rootView and clPackageRootView
                                                            // parameters.
                                                            return new ItemCloudServiceMallPackageBinding(clPackageRootView, clPackageRootView, ivHot, llMainLayout, llPackagePrice, tvCurrencyType, tvCurrencyType2, tvOriginalPrice, tvPackageDetail, tvPackageName, tvPackagePrice, tvPackagePriceV, tvPromotionPrice, tvSubscribe, viewLineButtom);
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
        // This line is reached only when a lookup returned null. The message adds the full
        // resource name from getResourceName(id), so a missing view is named and not shown as a
        // bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
