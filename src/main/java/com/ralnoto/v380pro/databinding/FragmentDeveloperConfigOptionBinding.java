/*
 * Builds a typed holder for the views of the fragment_developer_config_option layout, so callers
 * reach each widget through a field instead of repeated findViewById calls. Control enters through
 * one of the two inflate methods or directly through bind. inflate turns the layout resource into
 * a view tree and hands its root to bind. bind looks up forty widgets by id and passes them all to
 * the private constructor. Either every lookup succeeds and a fully populated instance comes back,
 * or the first missing id stops the process with an exception that names it.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every public field is
 * final and set once in the constructor. Only bind calls that constructor, and only after checking
 * each lookup for null, so a live instance never holds a null widget.
 */
public final class FragmentDeveloperConfigOptionBinding implements ViewBinding {
    /**
     * The layout's top-level view, exposed through getRoot. bind casts the view it is given to
     * LinearLayout, so the layout's root element must be one. Otherwise binding fails with
     * ClassCastException, but only after every child lookup has already passed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field order here matches the lookup order in bind and the constructor's parameter order.
     * Adding a view means changing all three in step. The constructor takes widgets by position
     * and many share a type, so swapping two CheckBox arguments would still compile.
     */
    @NonNull
    public final Button btnResetPreviewReportSettings;

    @NonNull
    public final Button btnSavePreviewReportSettings;

    /**
     * Twenty-six CheckBox fields follow, and each is required: removing any of these ids from the
     * layout makes bind throw rather than leave the field null.
     */
    @NonNull
    public final CheckBox cbAutoStreamSwitch;

    @NonNull
    public final CheckBox cbCustomizedKcpPortSwitch;

    @NonNull
    public final CheckBox cbDeleteUpdateFileSwitch;

    @NonNull
    public final CheckBox cbDeviceAuthorizeGuideSwitch;

    @NonNull
    public final CheckBox cbDeviceLoginProtocolSwitch;

    @NonNull
    public final CheckBox cbDeviceProtocolSwitch;

    @NonNull
    public final CheckBox cbDisablePreviewRetrySwitch;

    @NonNull
    public final CheckBox cbEnableDenoiseSwitch;

    @NonNull
    public final CheckBox cbLiveFunctionSwitch;

    @NonNull
    public final CheckBox cbLiveLimitSwitch;

    @NonNull
    public final CheckBox cbModifyAppIdSwitch;

    @NonNull
    public final CheckBox cbModifyAppUpdateVersionSwitch;

    @NonNull
    public final CheckBox cbModifyAppVersionSwitch;

    @NonNull
    public final CheckBox cbOnlyP2pSwitch;

    @NonNull
    public final CheckBox cbP2pBackupSwitch;

    @NonNull
    public final CheckBox cbShowDeviceLoginTimeSwitch;

    @NonNull
    public final CheckBox cbShowDeviceSearchPlaybackTimeSwitch;

    @NonNull
    public final CheckBox cbShowEventReportInfoToastSwitch;

    @NonNull
    public final CheckBox cbShowGoogleOrderTipsSwitch;

    @NonNull
    public final CheckBox cbShowImageResolvingPowerSwitch;

    @NonNull
    public final CheckBox cbShowOtaResultSwitch;

    @NonNull
    public final CheckBox cbShowPreviewCodeStreamSwitch;

    @NonNull
    public final CheckBox cbShowShowGuidePageSwitch;

    @NonNull
    public final CheckBox cbSkipDeviceList4gQuery;

    @NonNull
    public final CheckBox cbSkipSecureLinkFragmentSwitch;

    @NonNull
    public final CheckBox cbUseSavedDataSwitch;

    /**
     * Six EditText fields. The binding only hands out the widgets; it sets no listeners and reads
     * no text.
     */
    @NonNull
    public final EditText etCustomizedKcpPort;

    @NonNull
    public final EditText etModifyAppId;

    @NonNull
    public final EditText etModifyAppUpdateVersion;

    @NonNull
    public final EditText etModifyAppVersion;

    @NonNull
    public final EditText etPreviewReportCacheThreshold;

    @NonNull
    public final EditText etPreviewReportIntervalSeconds;

    /**
     * Looked up by its own id, independently of the CheckBox and TextView with matching names;
     * bind does not check that those views sit inside it.
     */
    @NonNull
    public final LinearLayout llShowGoogleOrderTips;

    /**
     * The group and the three radio buttons below are each found separately, anywhere under the
     * root. The binding does not confirm that the buttons belong to this group.
     */
    @NonNull
    public final RadioGroup radioGroupDeviceProtocol;

    @NonNull
    public final RadioButton rbtnOtherApp;

    @NonNull
    public final RadioButton rbtnV380;

    @NonNull
    public final RadioButton rbtnXiaovv;

    @NonNull
    public final TextView tvShowGoogleOrderTips;

    /**
     * Private so that only bind can build an instance. It stores each reference without null
     * checks of its own, which is why all validation lives in bind.
     */
    private FragmentDeveloperConfigOptionBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnResetPreviewReportSettings, @NonNull Button btnSavePreviewReportSettings,
            @NonNull CheckBox cbAutoStreamSwitch, @NonNull CheckBox cbCustomizedKcpPortSwitch,
            @NonNull CheckBox cbDeleteUpdateFileSwitch, @NonNull CheckBox cbDeviceAuthorizeGuideSwitch,
            @NonNull CheckBox cbDeviceLoginProtocolSwitch, @NonNull CheckBox cbDeviceProtocolSwitch,
            @NonNull CheckBox cbDisablePreviewRetrySwitch, @NonNull CheckBox cbEnableDenoiseSwitch,
            @NonNull CheckBox cbLiveFunctionSwitch, @NonNull CheckBox cbLiveLimitSwitch,
            @NonNull CheckBox cbModifyAppIdSwitch, @NonNull CheckBox cbModifyAppUpdateVersionSwitch,
            @NonNull CheckBox cbModifyAppVersionSwitch, @NonNull CheckBox cbOnlyP2pSwitch,
            @NonNull CheckBox cbP2pBackupSwitch, @NonNull CheckBox cbShowDeviceLoginTimeSwitch,
            @NonNull CheckBox cbShowDeviceSearchPlaybackTimeSwitch,
            @NonNull CheckBox cbShowEventReportInfoToastSwitch, @NonNull CheckBox cbShowGoogleOrderTipsSwitch,
            @NonNull CheckBox cbShowImageResolvingPowerSwitch, @NonNull CheckBox cbShowOtaResultSwitch,
            @NonNull CheckBox cbShowPreviewCodeStreamSwitch, @NonNull CheckBox cbShowShowGuidePageSwitch,
            @NonNull CheckBox cbSkipDeviceList4gQuery, @NonNull CheckBox cbSkipSecureLinkFragmentSwitch,
            @NonNull CheckBox cbUseSavedDataSwitch, @NonNull EditText etCustomizedKcpPort,
            @NonNull EditText etModifyAppId, @NonNull EditText etModifyAppUpdateVersion,
            @NonNull EditText etModifyAppVersion, @NonNull EditText etPreviewReportCacheThreshold,
            @NonNull EditText etPreviewReportIntervalSeconds, @NonNull LinearLayout llShowGoogleOrderTips,
            @NonNull RadioGroup radioGroupDeviceProtocol, @NonNull RadioButton rbtnOtherApp,
            @NonNull RadioButton rbtnV380, @NonNull RadioButton rbtnXiaovv,
            @NonNull TextView tvShowGoogleOrderTips) {
        this.rootView = rootView;
        this.btnResetPreviewReportSettings = btnResetPreviewReportSettings;
        this.btnSavePreviewReportSettings = btnSavePreviewReportSettings;
        this.cbAutoStreamSwitch = cbAutoStreamSwitch;
        this.cbCustomizedKcpPortSwitch = cbCustomizedKcpPortSwitch;
        this.cbDeleteUpdateFileSwitch = cbDeleteUpdateFileSwitch;
        this.cbDeviceAuthorizeGuideSwitch = cbDeviceAuthorizeGuideSwitch;
        this.cbDeviceLoginProtocolSwitch = cbDeviceLoginProtocolSwitch;
        this.cbDeviceProtocolSwitch = cbDeviceProtocolSwitch;
        this.cbDisablePreviewRetrySwitch = cbDisablePreviewRetrySwitch;
        this.cbEnableDenoiseSwitch = cbEnableDenoiseSwitch;
        this.cbLiveFunctionSwitch = cbLiveFunctionSwitch;
        this.cbLiveLimitSwitch = cbLiveLimitSwitch;
        this.cbModifyAppIdSwitch = cbModifyAppIdSwitch;
        this.cbModifyAppUpdateVersionSwitch = cbModifyAppUpdateVersionSwitch;
        this.cbModifyAppVersionSwitch = cbModifyAppVersionSwitch;
        this.cbOnlyP2pSwitch = cbOnlyP2pSwitch;
        this.cbP2pBackupSwitch = cbP2pBackupSwitch;
        this.cbShowDeviceLoginTimeSwitch = cbShowDeviceLoginTimeSwitch;
        this.cbShowDeviceSearchPlaybackTimeSwitch = cbShowDeviceSearchPlaybackTimeSwitch;
        this.cbShowEventReportInfoToastSwitch = cbShowEventReportInfoToastSwitch;
        this.cbShowGoogleOrderTipsSwitch = cbShowGoogleOrderTipsSwitch;
        this.cbShowImageResolvingPowerSwitch = cbShowImageResolvingPowerSwitch;
        this.cbShowOtaResultSwitch = cbShowOtaResultSwitch;
        this.cbShowPreviewCodeStreamSwitch = cbShowPreviewCodeStreamSwitch;
        this.cbShowShowGuidePageSwitch = cbShowShowGuidePageSwitch;
        this.cbSkipDeviceList4gQuery = cbSkipDeviceList4gQuery;
        this.cbSkipSecureLinkFragmentSwitch = cbSkipSecureLinkFragmentSwitch;
        this.cbUseSavedDataSwitch = cbUseSavedDataSwitch;
        this.etCustomizedKcpPort = etCustomizedKcpPort;
        this.etModifyAppId = etModifyAppId;
        this.etModifyAppUpdateVersion = etModifyAppUpdateVersion;
        this.etModifyAppVersion = etModifyAppVersion;
        this.etPreviewReportCacheThreshold = etPreviewReportCacheThreshold;
        this.etPreviewReportIntervalSeconds = etPreviewReportIntervalSeconds;
        this.llShowGoogleOrderTips = llShowGoogleOrderTips;
        this.radioGroupDeviceProtocol = radioGroupDeviceProtocol;
        this.rbtnOtherApp = rbtnOtherApp;
        this.rbtnV380 = rbtnV380;
        this.rbtnXiaovv = rbtnXiaovv;
        this.tvShowGoogleOrderTips = tvShowGoogleOrderTips;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * For when no parent is known: delegates with a null parent and attachToParent false. With no
     * parent, LayoutInflater cannot turn the root's layout_* attributes into LayoutParams, and the
     * caller must attach the view itself.
     */
    @NonNull
    public static FragmentDeveloperConfigOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is then called on it directly.
     */
    @NonNull
    public static FragmentDeveloperConfigOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to LayoutInflater whatever the caller asked. With true, LayoutInflater
        // would return parent instead of the inflated root, and bind would search and cast the
        // wrong view. Passing parent still lets the root's layout_* attributes become LayoutParams
        // suited to that parent.
        View root = inflater.inflate(R.layout.fragment_developer_config_option, parent, false);
        // Attaching here, after inflation, keeps root pointing at the layout's own top view while
        // still honouring the caller's request.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is attached before binding, so if bind throws, the half-used root stays inside
        // parent.
        return bind(root);
    }

    /**
     * Works on any view tree that already exists, not only one made by inflate. Each call builds a
     * new binding, so repeated calls on the same tree give distinct objects holding the same
     * widget references.
     */
    @NonNull
    public static FragmentDeveloperConfigOptionBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        int id;
        // A labeled block used as a jump: any null lookup breaks out to the exception code below
        // it. Only a pass through all forty checks reaches the return inside, so the code after
        // the block runs only on failure.
        missingId: {
            id = R.id.btn_reset_preview_report_settings;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null when nothing matches. The result
            // is cast to the declared widget type, so a view of another class under this id fails
            // here with ClassCastException instead of the missing-view message.
            Button btnResetPreviewReportSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnResetPreviewReportSettings == null) {
                break missingId;
            }

            id = R.id.btn_save_preview_report_settings;
            Button btnSavePreviewReportSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSavePreviewReportSettings == null) {
                break missingId;
            }

            // Worked example: if the layout lacked cb_auto_stream_switch, both button lookups
            // would pass and id would become R.id.cb_auto_stream_switch. The null check would then
            // break out, and the exception would read "Missing required view with ID: " followed
            // by a name of the form package:id/cb_auto_stream_switch. No later id would be looked
            // up.
            id = R.id.cb_auto_stream_switch;
            CheckBox cbAutoStreamSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbAutoStreamSwitch == null) {
                break missingId;
            }

            id = R.id.cb_customized_kcp_port_switch;
            CheckBox cbCustomizedKcpPortSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbCustomizedKcpPortSwitch == null) {
                break missingId;
            }

            id = R.id.cb_delete_update_file_switch;
            CheckBox cbDeleteUpdateFileSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbDeleteUpdateFileSwitch == null) {
                break missingId;
            }

            id = R.id.cb_device_authorize_guide_switch;
            CheckBox cbDeviceAuthorizeGuideSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbDeviceAuthorizeGuideSwitch == null) {
                break missingId;
            }

            id = R.id.cb_device_login_protocol_switch;
            CheckBox cbDeviceLoginProtocolSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbDeviceLoginProtocolSwitch == null) {
                break missingId;
            }

            id = R.id.cb_device_protocol_switch;
            CheckBox cbDeviceProtocolSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbDeviceProtocolSwitch == null) {
                break missingId;
            }

            id = R.id.cb_disable_preview_retry_switch;
            CheckBox cbDisablePreviewRetrySwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbDisablePreviewRetrySwitch == null) {
                break missingId;
            }

            id = R.id.cb_enable_denoise_switch;
            CheckBox cbEnableDenoiseSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbEnableDenoiseSwitch == null) {
                break missingId;
            }

            id = R.id.cb_live_function_switch;
            CheckBox cbLiveFunctionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbLiveFunctionSwitch == null) {
                break missingId;
            }

            id = R.id.cb_live_limit_switch;
            CheckBox cbLiveLimitSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbLiveLimitSwitch == null) {
                break missingId;
            }

            id = R.id.cb_modify_app_id_switch;
            CheckBox cbModifyAppIdSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbModifyAppIdSwitch == null) {
                break missingId;
            }

            id = R.id.cb_modify_app_update_version_switch;
            CheckBox cbModifyAppUpdateVersionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbModifyAppUpdateVersionSwitch == null) {
                break missingId;
            }

            id = R.id.cb_modify_app_version_switch;
            CheckBox cbModifyAppVersionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbModifyAppVersionSwitch == null) {
                break missingId;
            }

            id = R.id.cb_only_p2p_switch;
            CheckBox cbOnlyP2pSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbOnlyP2pSwitch == null) {
                break missingId;
            }

            id = R.id.cb_p2p_backup_switch;
            CheckBox cbP2pBackupSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbP2pBackupSwitch == null) {
                break missingId;
            }

            id = R.id.cb_show_device_login_time_switch;
            CheckBox cbShowDeviceLoginTimeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbShowDeviceLoginTimeSwitch == null) {
                break missingId;
            }

            id = R.id.cb_show_device_search_playback_time_switch;
            CheckBox cbShowDeviceSearchPlaybackTimeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbShowDeviceSearchPlaybackTimeSwitch == null) {
                break missingId;
            }

            id = R.id.cb_show_event_report_info_toast_switch;
            CheckBox cbShowEventReportInfoToastSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbShowEventReportInfoToastSwitch == null) {
                break missingId;
            }

            id = R.id.cb_show_google_order_tips_switch;
            CheckBox cbShowGoogleOrderTipsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbShowGoogleOrderTipsSwitch == null) {
                break missingId;
            }

            id = R.id.cb_show_image_resolving_power_switch;
            CheckBox cbShowImageResolvingPowerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbShowImageResolvingPowerSwitch == null) {
                break missingId;
            }

            id = R.id.cb_show_ota_result_switch;
            CheckBox cbShowOtaResultSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbShowOtaResultSwitch == null) {
                break missingId;
            }

            id = R.id.cb_show_preview_code_stream_switch;
            CheckBox cbShowPreviewCodeStreamSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbShowPreviewCodeStreamSwitch == null) {
                break missingId;
            }

            id = R.id.cb_show_show_guide_page_switch;
            CheckBox cbShowShowGuidePageSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbShowShowGuidePageSwitch == null) {
                break missingId;
            }

            id = R.id.cb_skip_device_list_4g_query;
            CheckBox cbSkipDeviceList4gQuery = ViewBindings.findChildViewById(rootView, id);
            if (cbSkipDeviceList4gQuery == null) {
                break missingId;
            }

            id = R.id.cb_skip_secure_link_fragment_switch;
            CheckBox cbSkipSecureLinkFragmentSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbSkipSecureLinkFragmentSwitch == null) {
                break missingId;
            }

            id = R.id.cb_use_saved_data_switch;
            CheckBox cbUseSavedDataSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbUseSavedDataSwitch == null) {
                break missingId;
            }

            // Checks stop at the first failure, so a missing EditText is reported only once every
            // CheckBox above has been found. A layout lacking several ids needs one run per
            // missing id to surface them all.
            id = R.id.et_customized_kcp_port;
            EditText etCustomizedKcpPort = ViewBindings.findChildViewById(rootView, id);
            if (etCustomizedKcpPort == null) {
                break missingId;
            }

            id = R.id.et_modify_app_id;
            EditText etModifyAppId = ViewBindings.findChildViewById(rootView, id);
            if (etModifyAppId == null) {
                break missingId;
            }

            id = R.id.et_modify_app_update_version;
            EditText etModifyAppUpdateVersion = ViewBindings.findChildViewById(rootView, id);
            if (etModifyAppUpdateVersion == null) {
                break missingId;
            }

            id = R.id.et_modify_app_version;
            EditText etModifyAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (etModifyAppVersion == null) {
                break missingId;
            }

            id = R.id.et_preview_report_cache_threshold;
            EditText etPreviewReportCacheThreshold = ViewBindings.findChildViewById(rootView, id);
            if (etPreviewReportCacheThreshold == null) {
                break missingId;
            }

            id = R.id.et_preview_report_interval_seconds;
            EditText etPreviewReportIntervalSeconds = ViewBindings.findChildViewById(rootView, id);
            if (etPreviewReportIntervalSeconds == null) {
                break missingId;
            }

            id = R.id.ll_show_google_order_tips;
            LinearLayout llShowGoogleOrderTips = ViewBindings.findChildViewById(rootView, id);
            if (llShowGoogleOrderTips == null) {
                break missingId;
            }

            id = R.id.radio_group_device_protocol;
            RadioGroup radioGroupDeviceProtocol = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupDeviceProtocol == null) {
                break missingId;
            }

            // Each radio button is required on its own. Removing one of these three ids breaks
            // binding, while a button the layout adds without a field here is simply not bound.
            id = R.id.rbtn_other_app;
            RadioButton rbtnOtherApp = ViewBindings.findChildViewById(rootView, id);
            if (rbtnOtherApp == null) {
                break missingId;
            }

            id = R.id.rbtn_v380;
            RadioButton rbtnV380 = ViewBindings.findChildViewById(rootView, id);
            if (rbtnV380 == null) {
                break missingId;
            }

            id = R.id.rbtn_xiaovv;
            RadioButton rbtnXiaovv = ViewBindings.findChildViewById(rootView, id);
            if (rbtnXiaovv == null) {
                break missingId;
            }

            id = R.id.tv_show_google_order_tips;
            TextView tvShowGoogleOrderTips = ViewBindings.findChildViewById(rootView, id);
            if (tvShowGoogleOrderTips == null) {
                break missingId;
            }

            // Reached only when all forty lookups returned non-null; the LinearLayout cast of
            // rootView happens here, after the child searches.
            return new FragmentDeveloperConfigOptionBinding((LinearLayout) rootView,
                    btnResetPreviewReportSettings, btnSavePreviewReportSettings, cbAutoStreamSwitch,
                    cbCustomizedKcpPortSwitch, cbDeleteUpdateFileSwitch, cbDeviceAuthorizeGuideSwitch,
                    cbDeviceLoginProtocolSwitch, cbDeviceProtocolSwitch, cbDisablePreviewRetrySwitch,
                    cbEnableDenoiseSwitch, cbLiveFunctionSwitch, cbLiveLimitSwitch, cbModifyAppIdSwitch,
                    cbModifyAppUpdateVersionSwitch, cbModifyAppVersionSwitch, cbOnlyP2pSwitch, cbP2pBackupSwitch,
                    cbShowDeviceLoginTimeSwitch, cbShowDeviceSearchPlaybackTimeSwitch,
                    cbShowEventReportInfoToastSwitch, cbShowGoogleOrderTipsSwitch, cbShowImageResolvingPowerSwitch,
                    cbShowOtaResultSwitch, cbShowPreviewCodeStreamSwitch, cbShowShowGuidePageSwitch,
                    cbSkipDeviceList4gQuery, cbSkipSecureLinkFragmentSwitch, cbUseSavedDataSwitch,
                    etCustomizedKcpPort, etModifyAppId, etModifyAppUpdateVersion, etModifyAppVersion,
                    etPreviewReportCacheThreshold, etPreviewReportIntervalSeconds, llShowGoogleOrderTips,
                    radioGroupDeviceProtocol, rbtnOtherApp, rbtnV380, rbtnXiaovv, tvShowGoogleOrderTips);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name, so the message names the missing view rather than showing a raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here surfaces the problem at binding time, not as a later null dereference of a
        // field. The exception also propagates out of inflate, after any attachment to parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
