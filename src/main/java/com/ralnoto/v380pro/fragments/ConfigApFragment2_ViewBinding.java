/*
 * Binds the AP configuration fragment's views from an inflated layout. It casts two RecyclerViews,
 * two EditTexts, three ConstraintLayouts and the progress and failure views into fragment fields.
 * Seven clickable views also get debouncing listeners that all call the fragment's onViewClicked
 * with the clicked view, and each of these views is kept in a private field. unbind undoes this
 * once: it nulls the fragment fields, detaches the seven listeners and forgets the fragment, and a
 * second call throws.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class ConfigApFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment being populated. Set to null by unbind, and that null state is the guard
     * against unbinding twice.
     */
    private ConfigApFragment2 target;

    /**
     * Holds the seven views that received listeners. The declaration order differs from the
     * assignment order, but each field is paired with exactly one lookup below.
     */
    private View view7f09001a;
    private View view7f090024;
    private View view7f09004b;
    private View view7f09004c;
    private View view7f090027;
    private View view7f090029;
    private View view7f09002d;

    /**
     * Requires the UI thread and the inflated root as source. A missing id throws
     * IllegalStateException with the field description, and a wrong view class throws on cast.
     * Fields assigned before a failing lookup stay set.
     */
    @UiThread
    public ConfigApFragment2_ViewBinding(final ConfigApFragment2 target, View source) {
        this.target = target;

        View view;
        // Views that need only a reference use the combined find-and-cast helper. Clickable ones
        // are found and cast in two steps so the raw view can be kept.
        target.mHotspotRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_config_ap2_hotspot_list, "field 'mHotspotRecyclerView'", RecyclerView.class);
        // The description string names both the field and the method, so a missing view's error
        // mentions that the click handler was also expected.
        view = Utils.findRequiredView(source, R.id.btn_config_ap2_hotspot_refresh, "field 'mBtnHotspotRefresh' and method 'onViewClicked'");
        target.mBtnHotspotRefresh = Utils.castView(view, R.id.btn_config_ap2_hotspot_refresh, "field 'mBtnHotspotRefresh'", Button.class);
        view7f09001a = view;
        // Debounced so that a rapid second tap, before the main thread re-enables clicks, is
        // dropped rather than delivered to onViewClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Calls through the captured final parameter. The listener therefore keeps
                // working, and keeps the fragment reachable, until unbind removes it.
                // onViewClicked must distinguish all seven sources by the view passed in.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_config_ap2_wifi_refresh, "field 'mIvWifiRefresh' and method 'onViewClicked'");
        target.mIvWifiRefresh = Utils.castView(view, R.id.iv_config_ap2_wifi_refresh, "field 'mIvWifiRefresh'", ImageView.class);
        view7f090024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The first of three ConstraintLayouts. The other two are bound later in the same pass,
        // and none of them gets a listener.
        target.mConstraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraint_config_ap2_layout1, "field 'mConstraintLayout1'", ConstraintLayout.class);
        target.mEtWifiName = Utils.findRequiredViewAsType(source, R.id.et_config_ap2_wifi_name, "field 'mEtWifiName'", EditText.class);
        target.mEtWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_config_ap2_wifi_pwd, "field 'mEtWifiPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_config_ap2_wifi_pwd_reset, "field 'mIvWifiPwdReset' and method 'onViewClicked'");
        target.mIvWifiPwdReset = Utils.castView(view, R.id.iv_config_ap2_wifi_pwd_reset, "field 'mIvWifiPwdReset'", ImageView.class);
        view7f09004b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_config_ap2_wifi_pwd_visibility, "field 'mIvWifiPwdVisibility' and method 'onViewClicked'");
        target.mIvWifiPwdVisibility = Utils.castView(view, R.id.iv_config_ap2_wifi_pwd_visibility, "field 'mIvWifiPwdVisibility'", ImageView.class);
        view7f09004c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The second list is bound like the first, by reference only, with no adapter or listener
        // set here.
        target.mWifiRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_config_ap2_wifi_list, "field 'mWifiRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_config_ap2_wifi_confirm, "field 'mBtnConifgConfirm' and method 'onViewClicked'");
        target.mBtnConifgConfirm = Utils.castView(view, R.id.btn_config_ap2_wifi_confirm, "field 'mBtnConifgConfirm'", Button.class);
        view7f090027 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining layouts, connecting texts and failure image are reference-only bindings.
        // Unlike the clickable views, they need no entry in the private fields.
        target.mConstraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraint_config_ap2_layout2, "field 'mConstraintLayout2'", ConstraintLayout.class);
        target.mConstraintLayout3 = Utils.findRequiredViewAsType(source, R.id.constraint_config_ap2_layout3, "field 'mConstraintLayout3'", ConstraintLayout.class);
        target.mTvConfigApConnecting = Utils.findRequiredViewAsType(source, R.id.tv_config_ap2_connecting, "field 'mTvConfigApConnecting'", TextView.class);
        target.mTvConfigApConnectingDesc = Utils.findRequiredViewAsType(source, R.id.tv_config_ap2_connecting_desc, "field 'mTvConfigApConnectingDesc'", TextView.class);
        target.mTvConfigApConnectingProgress = Utils.findRequiredViewAsType(source, R.id.tv_config_ap2_connecting_progress, "field 'mTvConfigApConnectingProgress'", TextView.class);
        // The failure image has no listener, while the retry and OK buttons below it do.
        target.mIvConfigApFailed = Utils.findRequiredViewAsType(source, R.id.iv_config_ap2_failed, "field 'mIvConfigApFailed'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_config_ap2_retry, "field 'mBtnConfigApRetry' and method 'onViewClicked'");
        target.mBtnConfigApRetry = Utils.castView(view, R.id.btn_config_ap2_retry, "field 'mBtnConfigApRetry'", Button.class);
        view7f09002d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_config_ap2_ok, "field 'mBtnConfigApOk' and method 'onViewClicked'");
        target.mBtnConfigApOk = Utils.castView(view, R.id.btn_config_ap2_ok, "field 'mBtnConfigApOk'", Button.class);
        view7f090029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Undoes the constructor's work in a fixed order: clear the fragment reference, null every
     * fragment field, then detach and forget each stored view.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConfigApFragment2 target = this.target;
        // A second call throws, because target is already null, instead of touching views that
        // were already released.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // Every field set in the constructor is nulled here. Code in the fragment that reads them
        // after unbind gets a NullPointerException.
        target.mHotspotRecyclerView = null;
        target.mBtnHotspotRefresh = null;
        target.mIvWifiRefresh = null;
        target.mConstraintLayout1 = null;
        target.mEtWifiName = null;
        target.mEtWifiPwd = null;
        target.mIvWifiPwdReset = null;
        target.mIvWifiPwdVisibility = null;
        target.mWifiRecyclerView = null;
        target.mBtnConifgConfirm = null;
        target.mConstraintLayout2 = null;
        target.mConstraintLayout3 = null;
        target.mTvConfigApConnecting = null;
        target.mTvConfigApConnectingDesc = null;
        target.mTvConfigApConnectingProgress = null;
        target.mIvConfigApFailed = null;
        target.mBtnConfigApRetry = null;
        target.mBtnConfigApOk = null;

        // Detaching the listeners matters because each one captured the fragment. Left in place,
        // any view still alive would hold the fragment after unbind.
        view7f09001a.setOnClickListener(null);
        view7f09001a = null;
        view7f090024.setOnClickListener(null);
        view7f090024 = null;
        view7f09004b.setOnClickListener(null);
        view7f09004b = null;
        view7f09004c.setOnClickListener(null);
        view7f09004c = null;
        view7f090027.setOnClickListener(null);
        view7f090027 = null;
        view7f09002d.setOnClickListener(null);
        view7f09002d = null;
        view7f090029.setOnClickListener(null);
        view7f090029 = null;
    }
}
