/*
 * Binds the views of a cloud-service screen to the fields of a DeviceCloudActivity and sends
 * clicks from nine of those views to its single onClick method. The constructors find each
 * required view by id under a source view and store it on the target. For each clickable view they
 * also keep a private reference and attach a debouncing listener. unbind reverses this: it nulls
 * every target field, detaches each listener and drops the private references, so it must come
 * after construction and may run only once.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

/**
 * One instance serves one target for one bind and unbind cycle, and holds the clickable views so
 * unbind can detach their listeners later.
 */
public class DeviceCloudActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here means the bindings were already
     * released, which is what the guard in unbind checks.
     */
    private DeviceCloudActivity target;

    /**
     * Each of these nine fields keeps one clickable view found during binding, because unbind must
     * call setOnClickListener(null) on it; for the views with no target field (the search button
     * and the start and end time rows) these are the only references.
     */
    private View view7f080071;
    private View view7f080045;
    private View view7f080443;
    private View view7f080047;
    private View view7f080440;
    private View view7f080044;
    private View view7f080046;
    private View view7f080442;
    private View view7f080441;

    @UiThread
    public DeviceCloudActivity_ViewBinding(DeviceCloudActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched across the whole
        // window; it must run after the activity's content view is set, or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceCloudActivity_ViewBinding(final DeviceCloudActivity target, View source) {
        // Every lookup below throws IllegalStateException when the id is absent, and its message
        // names the field or method from the description string. The AsType and castView calls
        // also throw when the view has a different class. A layout missing any of these ids
        // therefore fails during binding, not later with a null field.
        this.target = target;

        View view;
        target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_cloud_service_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
        // A view that is both a field and a click target is found once without a type, cast for
        // the field, and then that same instance is stored for unbinding and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        view7f080071 = view;
        // The debouncing listener drops clicks that repeat before an earlier click is handled,
        // then passes the clicked view to target.onClick; every clickable view shares that one
        // method, so it has to branch on which view was clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
        target.mRvPackageListView = Utils.findRequiredViewAsType(source, R.id.lv_cloud_service_package_list, "field 'mRvPackageListView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_cloud_service_purchase_pachage, "field 'mBtnPurchasePackage' and method 'onClick'");
        target.mBtnPurchasePackage = Utils.castView(view, R.id.btn_cloud_service_purchase_pachage, "field 'mBtnPurchasePackage'", Button.class);
        view7f080045 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCbBindSwitch = Utils.findRequiredViewAsType(source, R.id.cb_cloud_service_bind_switch, "field 'mCbBindSwitch'", CheckBox.class);
        target.mLlServiceInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_cloud_service_info_layout, "field 'mLlServiceInfoLayout'", LinearLayout.class);
        target.mSvServiceInfoLayout = Utils.findRequiredViewAsType(source, R.id.sv_cloud_service_info_layout, "field 'mSvServiceInfoLayout'", ScrollView.class);
        target.mClServiceListLayout = Utils.findRequiredViewAsType(source, R.id.constraint_cloud_service_list_layout, "field 'mClServiceListLayout'", LinearLayout.class);
        // mLine1 is stored as a plain View, so no cast is made and a view of any class with this
        // id is accepted.
        target.mLine1 = Utils.findRequiredView(source, R.id.view_sms_service_line, "field 'mLine1'");
        view = Utils.findRequiredView(source, R.id.rl_cloud_service_search_record, "field 'mRlSearchRecord' and method 'onClick'");
        target.mRlSearchRecord = Utils.castView(view, R.id.rl_cloud_service_search_record, "field 'mRlSearchRecord'", RelativeLayout.class);
        view7f080443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This button is bound only for its click and has no target field.
        view = Utils.findRequiredView(source, R.id.btn_cloud_service_search_rec, "method 'onClick'");
        view7f080047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlSearchRecLayout = Utils.findRequiredViewAsType(source, R.id.ll_cloud_service_search_rec_layout, "field 'mLlSearchRecLayout'", LinearLayout.class);
        target.mLlRecInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_cloud_service_rec_info_layout, "field 'mLlRecInfoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_cloud_service_rec_date_layout, "field 'mRlRecDateLayout' and method 'onClick'");
        target.mRlRecDateLayout = Utils.castView(view, R.id.rl_cloud_service_rec_date_layout, "field 'mRlRecDateLayout'", RelativeLayout.class);
        view7f080440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvCloudRecList = Utils.findRequiredViewAsType(source, R.id.recylerview_cloud_service_rec_list, "field 'mRvCloudRecList'", RecyclerView.class);
        target.mTxtRecDate = Utils.findRequiredViewAsType(source, R.id.txt_cloud_service_rec_date, "field 'mTxtRecDate'", TextView.class);
        target.mTxtRecStartTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_service_rec_starttime, "field 'mTxtRecStartTime'", TextView.class);
        target.mTxtRecEndTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_service_rec_endtime, "field 'mTxtRecEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cloud_service_purchase_new_package, "field 'mBtnPurchaseNewPackage' and method 'onClick'");
        target.mBtnPurchaseNewPackage = Utils.castView(view, R.id.btn_cloud_service_purchase_new_package, "field 'mBtnPurchaseNewPackage'", Button.class);
        view7f080044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cloud_service_renew_the_package, "field 'mBtnRenewPackage' and method 'onClick'");
        target.mBtnRenewPackage = Utils.castView(view, R.id.btn_cloud_service_renew_the_package, "field 'mBtnRenewPackage'", Button.class);
        view7f080046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTxtPackageDayCount = Utils.findRequiredViewAsType(source, R.id.txt_cloud_service_day_count, "field 'mTxtPackageDayCount'", TextView.class);
        target.mTxtPackageName = Utils.findRequiredViewAsType(source, R.id.txt_cloud_service_package_name, "field 'mTxtPackageName'", TextView.class);
        target.mTxtPackageStartTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_service_package_effective_start_time, "field 'mTxtPackageStartTime'", TextView.class);
        target.mTxtPackageEndTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_service_package_effective_end_time, "field 'mTxtPackageEndTime'", TextView.class);
        target.mTxtPackageFunction = Utils.findRequiredViewAsType(source, R.id.txt_cloud_service_package_function, "field 'mTxtPackageFunction'", TextView.class);
        target.mCbSmsServiceSwitch = Utils.findRequiredViewAsType(source, R.id.cb_cloud_service_open_sms_service_switch, "field 'mCbSmsServiceSwitch'", CheckBox.class);
        target.mRlSmsServiceLayout = Utils.findRequiredViewAsType(source, R.id.rl_cloud_service_sms_service_setting, "field 'mRlSmsServiceLayout'", RelativeLayout.class);
        target.mTxtDeviceID = Utils.findRequiredViewAsType(source, R.id.txt_cloud_service_deviceid, "field 'mTxtDeviceID'", TextView.class);
        target.mSlNetError = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_cloud_service_net_error_layout, "field 'mSlNetError'", SwipeRefreshLayout.class);
        target.mTxtNetError = Utils.findRequiredViewAsType(source, R.id.txt_cloud_service_net_error, "field 'mTxtNetError'", TextView.class);
        // The start-time and end-time rows are bound only for clicks, like the search button
        // above, so only their private fields reach them.
        view = Utils.findRequiredView(source, R.id.rl_cloud_service_rec_starttime_layout, "method 'onClick'");
        view7f080442 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cloud_service_rec_endtime_layout, "method 'onClick'");
        view7f080441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Unbinding must run on the same thread as binding and only once per instance.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field so the activity's fields can still be
        // nulled below; the check makes a second call throw IllegalStateException rather than a
        // NullPointerException.
        DeviceCloudActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases its hold on the views, and any later access to
        // them from the activity sees null.
        target.mRlCommonTopBar = null;
        target.mBtnLeftCommonTopBar = null;
        target.mTvTextCommonTopBar = null;
        target.mRvPackageListView = null;
        target.mBtnPurchasePackage = null;
        target.mCbBindSwitch = null;
        target.mLlServiceInfoLayout = null;
        target.mSvServiceInfoLayout = null;
        target.mClServiceListLayout = null;
        target.mLine1 = null;
        target.mRlSearchRecord = null;
        target.mLlSearchRecLayout = null;
        target.mLlRecInfoLayout = null;
        target.mRlRecDateLayout = null;
        target.mRvCloudRecList = null;
        target.mTxtRecDate = null;
        target.mTxtRecStartTime = null;
        target.mTxtRecEndTime = null;
        target.mBtnPurchaseNewPackage = null;
        target.mBtnRenewPackage = null;
        target.mTxtPackageDayCount = null;
        target.mTxtPackageName = null;
        target.mTxtPackageStartTime = null;
        target.mTxtPackageEndTime = null;
        target.mTxtPackageFunction = null;
        target.mCbSmsServiceSwitch = null;
        target.mRlSmsServiceLayout = null;
        target.mTxtDeviceID = null;
        target.mSlNetError = null;
        target.mTxtNetError = null;

        // Each listener is removed before its reference is dropped because each anonymous listener
        // holds the activity; the order of the nine pairs makes no difference to the result.
        view7f080071.setOnClickListener(null);
        view7f080071 = null;
        view7f080045.setOnClickListener(null);
        view7f080045 = null;
        view7f080443.setOnClickListener(null);
        view7f080443 = null;
        view7f080047.setOnClickListener(null);
        view7f080047 = null;
        view7f080440.setOnClickListener(null);
        view7f080440 = null;
        view7f080044.setOnClickListener(null);
        view7f080044 = null;
        view7f080046.setOnClickListener(null);
        view7f080046 = null;
        view7f080442.setOnClickListener(null);
        view7f080442 = null;
        view7f080441.setOnClickListener(null);
        view7f080441 = null;
    }
}
