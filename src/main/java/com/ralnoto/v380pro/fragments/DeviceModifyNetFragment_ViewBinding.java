/*
 * Binds a layout's views into fields of DeviceModifyNetFragment and sends clicks on some of them
 * to that fragment's onClickEvent method. The constructor looks up eleven views under the given
 * source view, casts each one to its field's type, and gives seven of them a debouncing click
 * listener. It keeps those seven views in private fields. unbind undoes this by nulling the
 * fragment's fields and removing the listeners, and it may run only once per binding.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceModifyNetFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. It is set in the constructor and nulled by unbind, which
     * treats null as a sign that it has already run.
     */
    private DeviceModifyNetFragment target;

    /**
     * These fields hold only the views that got a click listener, so that unbind can remove it.
     * Views bound without a listener are not stored here.
     */
    private View view7f09003b;
    private View view7f09005b;
    private View view7f0901c4;
    private View view7f0901ee;
    private View view7f0901ed;
    private View view7f09002a;
    private View view7f090057;

    /**
     * Runs on the UI thread after the fragment's view hierarchy exists, and source is the root
     * searched for each id. A missing id, or a view of the wrong class, throws with the quoted
     * field description in the message, so the layout and the fragment's field types must agree.
     */
    @UiThread
    public DeviceModifyNetFragment_ViewBinding(final DeviceModifyNetFragment target, View source) {
        this.target = target;

        View view;
        // This button is both a field and a click source, so it is looked up once, then cast,
        // stored and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClickEvent'");
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        view7f09003b = view;
        // Every listener passes the clicked view to the same onClickEvent, so the fragment must
        // tell sources apart by view id. The debouncing base class ignores any click on a
        // debounced view until the main thread runs the re-enable step posted by the previous
        // click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // A view with no listener is found and cast in a single call, and the binding does not
        // keep its own reference to it.
        target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_clean_wifi_pwd, "field 'mIvCleanWifiPwd' and method 'onClickEvent'");
        target.mIvCleanWifiPwd = Utils.castView(view, R.id.iv_clean_wifi_pwd, "field 'mIvCleanWifiPwd'", ImageView.class);
        view7f0901c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_change_device_net_wifi_name, "field 'mTvWifiName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_device_net_pwd_switch, "field 'mTxtChangeDevNetPwdSwitch' and method 'onClickEvent'");
        target.mTxtChangeDevNetPwdSwitch = Utils.castView(view, R.id.tv_change_device_net_pwd_switch, "field 'mTxtChangeDevNetPwdSwitch'", TextView.class);
        view7f0901ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mEtChangeDevNetWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_change_device_net_wifi_pwd, "field 'mEtChangeDevNetWifiPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_change_to_wifi_mode, "field 'mBtnChangeToWifiMode' and method 'onClickEvent'");
        target.mBtnChangeToWifiMode = Utils.castView(view, R.id.btn_change_to_wifi_mode, "field 'mBtnChangeToWifiMode'", Button.class);
        view7f09005b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_to_ap_mode, "field 'mBtnChangeToAPMode' and method 'onClickEvent'");
        target.mBtnChangeToAPMode = Utils.castView(view, R.id.btn_change_to_ap_mode, "field 'mBtnChangeToAPMode'", Button.class);
        view7f09002a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // mIvGetWifiList gets no listener from this binding, so clicks on it never reach
        // onClickEvent through here.
        target.mIvGetWifiList = Utils.findRequiredViewAsType(source, R.id.iv_get_wifi_list, "field 'mIvGetWifiList'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_change_device_network, "field 'mChangeDeviceNetWork' and method 'onClickEvent'");
        target.mChangeDeviceNetWork = Utils.castView(view, R.id.btn_change_device_network, "field 'mChangeDeviceNetWork'", Button.class);
        view7f0901ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wifi_name_layout, "field 'mLlWifiNameLayout' and method 'onClickEvent'");
        target.mLlWifiNameLayout = Utils.castView(view, R.id.ll_wifi_name_layout, "field 'mLlWifiNameLayout'", LinearLayout.class);
        view7f090057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local and nulling the field first makes a second unbind throw
        // IllegalStateException instead of clearing views twice.
        DeviceModifyNetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all eleven fields lets the views be freed while the fragment object stays alive.
        // The fields remain null until a new binding is constructed.
        target.mBtnLeftCommonTopBar = null;
        target.mTxtCommonTopBar = null;
        target.mIvCleanWifiPwd = null;
        target.mTvWifiName = null;
        target.mTxtChangeDevNetPwdSwitch = null;
        target.mEtChangeDevNetWifiPwd = null;
        target.mBtnChangeToWifiMode = null;
        target.mBtnChangeToAPMode = null;
        target.mIvGetWifiList = null;
        target.mChangeDeviceNetWork = null;
        target.mLlWifiNameLayout = null;

        // Removing each listener detaches the anonymous class, which captures the fragment, from
        // its view. After unbind, clicks on these seven views no longer reach onClickEvent.
        view7f09003b.setOnClickListener(null);
        view7f09003b = null;
        view7f0901c4.setOnClickListener(null);
        view7f0901c4 = null;
        view7f0901ee.setOnClickListener(null);
        view7f0901ee = null;
        view7f09005b.setOnClickListener(null);
        view7f09005b = null;
        view7f09002a.setOnClickListener(null);
        view7f09002a = null;
        view7f0901ed.setOnClickListener(null);
        view7f0901ed = null;
        view7f090057.setOnClickListener(null);
        view7f090057 = null;
    }
}
