/*
 * Assigns the four top-bar views of the cloud service layout into CloudServiceActivity's fields
 * and clears them again on unbind. None of these views gets a listener here, so unbind only has to
 * null fields. The target reference marks whether the binding is still active, and a second unbind
 * throws IllegalStateException.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CloudServiceActivity_ViewBinding implements Unbinder {
    private CloudServiceActivity target;

    @UiThread
    public CloudServiceActivity_ViewBinding(CloudServiceActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudServiceActivity_ViewBinding(CloudServiceActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view has a different class,
        // and it names the field in the message.
        target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_cloud_service_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
        target.mBtnLeftCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
        target.mBtnRightCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated call is caught by the null check above.
        this.target = null;

        target.mRlCommonTopBar = null;
        target.mBtnLeftCommonTopBar = null;
        target.mTvTextCommonTopBar = null;
        target.mBtnRightCommonTopBar = null;
    }
}
