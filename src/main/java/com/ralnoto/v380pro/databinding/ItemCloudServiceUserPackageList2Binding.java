/*
 * Gives typed access to the item_cloud_service_user_package_list_2 layout: a LinearLayout root
 * with three TextViews and a line view. The inflate overloads create the layout and pass its root
 * to bind. bind also accepts a view inflated elsewhere. bind looks up the four children in turn
 * and returns a holder only if all are present; otherwise it throws naming the first missing one.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemCloudServiceUserPackageList2Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView txtServiceEffectTime;
    public final TextView txtServiceInfo;
    public final TextView txtServiceName;
    public final View viewLineButtom;

    private ItemCloudServiceUserPackageList2Binding(LinearLayout rootView, TextView txtServiceEffectTime, TextView txtServiceInfo, TextView txtServiceName, View viewLineButtom) {
        this.rootView = rootView;
        this.txtServiceEffectTime = txtServiceEffectTime;
        this.txtServiceInfo = txtServiceInfo;
        this.txtServiceName = txtServiceName;
        this.viewLineButtom = viewLineButtom;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemCloudServiceUserPackageList2Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is told not to attach so it returns the layout root. The root is then added to
     * viewGroup only when attachToParent is true, which requires a non-null viewGroup.
     */
    public static ItemCloudServiceUserPackageList2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_cloud_service_user_package_list_2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemCloudServiceUserPackageList2Binding bind(View view) {
        // id is reassigned before each lookup, so if txt_service_name is missing, id is
        // R.id.txt_service_name at the throw.
        int id = R.id.txt_service_effect_time;
        TextView txtServiceEffectTime = ViewBindings.findChildViewById(view, R.id.txt_service_effect_time);
        if (txtServiceEffectTime != null) {
            id = R.id.txt_service_info;
            TextView txtServiceInfo = ViewBindings.findChildViewById(view, R.id.txt_service_info);
            if (txtServiceInfo != null) {
                id = R.id.txt_service_name;
                TextView txtServiceName = ViewBindings.findChildViewById(view, R.id.txt_service_name);
                if (txtServiceName != null) {
                    id = R.id.view_line_buttom;
                    View viewLineButtom = ViewBindings.findChildViewById(view, R.id.view_line_buttom);
                    if (viewLineButtom != null) {
                        // The root is cast to LinearLayout only here, after all four children are
                        // found.
                        return new ItemCloudServiceUserPackageList2Binding((LinearLayout) view, txtServiceEffectTime, txtServiceInfo, txtServiceName, viewLineButtom);
                    }
                }
            }
        }
        // getResourceName turns the integer id into its resource name, so the message names the
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
