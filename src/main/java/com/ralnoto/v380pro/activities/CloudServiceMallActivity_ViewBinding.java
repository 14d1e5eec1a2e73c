/*
 * Binds the views of CloudServiceMallActivity and routes clicks on its back and coupon buttons to
 * the activity's onClick, which tells them apart by view id. The constructor fills the activity's
 * fields from the source view and fails if any required id is missing. Unbind clears those fields,
 * detaches both listeners, and may be called only once.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CloudServiceMallActivity_ViewBinding implements Unbinder {
    private CloudServiceMallActivity target;

    /**
     * These views are kept so that unbind can detach their listeners. The coupon button has no
     * field on the activity, so this is its only reference here.
     */
    private View btnLeftCommonTopBarView;
    private View btnCloudServiceUseCouponView;

    @UiThread
    public CloudServiceMallActivity_ViewBinding(CloudServiceMallActivity cloudServiceMallActivity) {
        // Defaults the search root to the window's decor view, covering the whole activity layout.
        this(cloudServiceMallActivity, cloudServiceMallActivity.getWindow().getDecorView());
    }

    @UiThread
    public CloudServiceMallActivity_ViewBinding(final CloudServiceMallActivity target, View source) {
        this.target = target;

        View view;
        target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_cloud_service_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
        // The back button is both stored in a field and given a listener, so it is looked up as a
        // plain View first and cast afterwards.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        btnLeftCommonTopBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
        target.mListViewPackage = Utils.findRequiredViewAsType(source, R.id.lv_cloud_service_package_list, "field 'mListViewPackage'", RecyclerView.class);
        target.mClMallPackageLayout = Utils.findRequiredViewAsType(source, R.id.constraint_mall_package_layout, "field 'mClMallPackageLayout'", RelativeLayout.class);
        // Only a listener is bound here, and no activity field receives this button.
        view = Utils.findRequiredView(source, R.id.btn_cloud_service_use_coupon, "method 'onClick'");
        btnCloudServiceUseCouponView = view;
        // The debouncing listener makes a quick double tap reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudServiceMallActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.mRlCommonTopBar = null;
        target.mBtnLeftCommonTopBar = null;
        target.mTvTextCommonTopBar = null;
        target.mListViewPackage = null;
        target.mClMallPackageLayout = null;

        btnLeftCommonTopBarView.setOnClickListener(null);
        btnLeftCommonTopBarView = null;
        btnCloudServiceUseCouponView.setOnClickListener(null);
        btnCloudServiceUseCouponView = null;
    }
}
