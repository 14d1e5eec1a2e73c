/*
 * Binds the views of CheckHardwareVersionFragment's layout into that fragment's fields, in the
 * Butter Knife pattern. Clicks on the top-bar left button and the upgrade button both go to the
 * fragment's single onClick, which must tell them apart by the view it receives. The constructor
 * does every lookup against the given source view, and unbind reverses this by clearing the
 * fragment's fields and the two click listeners. The constructor must run before unbind, and
 * unbind can run only once.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CircularProgressBar;

public class CheckHardwareVersionFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as already released.
     */
    private CheckHardwareVersionFragment target;

    /**
     * The two clickable views, kept so that unbind can remove their listeners.
     */
    private View btnLeftCommonTopBarView;
    private View btnUpgradeNowView;

    @UiThread
    public CheckHardwareVersionFragment_ViewBinding(final CheckHardwareVersionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing from source, so a
        // layout lacking any bound id fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        btnLeftCommonTopBarView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining fields are plain lookups checked against the declared type, so a view of
        // the wrong class also fails at bind time.
        target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
        target.mProgressBarChecking = Utils.findRequiredViewAsType(source, R.id.pb_waiting_for_check, "field 'mProgressBarChecking'", ProgressBar.class);
        target.mIvFinishCheck = Utils.findRequiredViewAsType(source, R.id.iv_finish_check, "field 'mIvFinishCheck'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_upgrade_now, "field 'mbtnUpgradeNow' and method 'onClick'");
        target.mbtnUpgradeNow = Utils.castView(view, R.id.btn_upgrade_now, "field 'mbtnUpgradeNow'", Button.class);
        btnUpgradeNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTxtCheckStatus = Utils.findRequiredViewAsType(source, R.id.txt_check_status, "field 'mTxtCheckStatus'", TextView.class);
        target.mTxtCurrentHardwareVer = Utils.findRequiredViewAsType(source, R.id.txt_hardware_version, "field 'mTxtCurrentHardwareVer'", TextView.class);
        target.mTxtCurrentSoftwareVer = Utils.findRequiredViewAsType(source, R.id.txt_software_version, "field 'mTxtCurrentSoftwareVer'", TextView.class);
        target.mTxtLatestHardwareVer = Utils.findRequiredViewAsType(source, R.id.txt_latest_hardware_version, "field 'mTxtLatestHardwareVer'", TextView.class);
        target.mTxtLatestSoftwareVer = Utils.findRequiredViewAsType(source, R.id.txt_latest_software_version, "field 'mTxtLatestSoftwareVer'", TextView.class);
        target.mCircularPB = Utils.findRequiredViewAsType(source, R.id.circularpb_upgrade_progress, "field 'mCircularPB'", CircularProgressBar.class);
        target.mTxtUpgrading = Utils.findRequiredViewAsType(source, R.id.txt_upgrading, "field 'mTxtUpgrading'", TextView.class);
        target.mIvUpdateCompleted = Utils.findRequiredViewAsType(source, R.id.iv_update_completed, "field 'mIvUpdateCompleted'", ImageView.class);
        target.mTxtUpgradingStatus = Utils.findRequiredViewAsType(source, R.id.txt_upgrade_status, "field 'mTxtUpgradingStatus'", TextView.class);
        target.mTvUpgradeProgress = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_progress, "field 'mTvUpgradeProgress'", TextView.class);
        target.mIvUpgradeFinish = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_finish, "field 'mIvUpgradeFinish'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckHardwareVersionFragment target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields lets the fragment's old view hierarchy be freed while the fragment
        // object itself lives on.
        target.mBtnLeftCommonTopBar = null;
        target.mTxtCommonTopBar = null;
        target.mProgressBarChecking = null;
        target.mIvFinishCheck = null;
        target.mbtnUpgradeNow = null;
        target.mTxtCheckStatus = null;
        target.mTxtCurrentHardwareVer = null;
        target.mTxtCurrentSoftwareVer = null;
        target.mTxtLatestHardwareVer = null;
        target.mTxtLatestSoftwareVer = null;
        target.mCircularPB = null;
        target.mTxtUpgrading = null;
        target.mIvUpdateCompleted = null;
        target.mTxtUpgradingStatus = null;
        target.mTvUpgradeProgress = null;
        target.mIvUpgradeFinish = null;

        // Removing the listeners drops the views' hold on the anonymous listeners, which capture
        // the fragment.
        btnLeftCommonTopBarView.setOnClickListener(null);
        btnLeftCommonTopBarView = null;
        btnUpgradeNowView.setOnClickListener(null);
        btnUpgradeNowView = null;
    }
}
