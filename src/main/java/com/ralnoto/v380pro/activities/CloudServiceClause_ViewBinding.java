/*
 * Binds the views of a CloudServiceClause screen and wires its top-bar back button, then releases
 * them on unbind. The constructor looks up each required view by id under the source view, which
 * is the activity's decor view by default. It stores each view in the target's fields and attaches
 * a debounced click listener that calls the target's onViewClicked. Unbind must run once
 * afterwards to null those fields and detach the listener.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CloudServiceClause_ViewBinding implements Unbinder {
    /**
     * This is the activity whose fields get filled. Unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private CloudServiceClause target;

    /**
     * Kept so that unbind can remove the click listener from the same button.
     */
    private View btnLeftCommonTopBarView;

    @UiThread
    public CloudServiceClause_ViewBinding(CloudServiceClause cloudServiceClause) {
        // Uses the window's decor view as the root, so every view in the activity's content is
        // searched.
        this(cloudServiceClause, cloudServiceClause.getWindow().getDecorView());
    }

    @UiThread
    public CloudServiceClause_ViewBinding(final CloudServiceClause target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, so a layout without this button fails here
        // rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        btnLeftCommonTopBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
        target.mPbCloudServiceClause = Utils.findRequiredViewAsType(source, R.id.pb_cloud_service_clause, "field 'mPbCloudServiceClause'", ProgressBar.class);
        target.mWebCloudServiceClause = Utils.findRequiredViewAsType(source, R.id.web_cloud_service_clause, "field 'mWebCloudServiceClause'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudServiceClause target = this.target;
        if (target == null) {
            // A second call fails loudly instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnLeftCommonTopBar = null;
        target.mTvTextCommonTopBar = null;
        target.mPbCloudServiceClause = null;
        target.mWebCloudServiceClause = null;

        // Detaches the listener so the button no longer holds a reference to the target.
        btnLeftCommonTopBarView.setOnClickListener(null);
        btnLeftCommonTopBarView = null;
    }
}
