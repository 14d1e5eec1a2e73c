/*
 * Binds SettingMainFragment to the views of its layout by filling twenty-seven fields from the
 * source view. Twelve of those views also get a click listener that forwards to the fragment's
 * onClickEvent. Each clickable view is additionally held in a private field, so unbind can detach
 * its listener after the fragment's own fields are cleared. Lookups are strict: the layout must
 * contain every id with a compatible view class, and unbind must follow construction exactly once.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

/**
 * Mirrors the layout one-for-one. Adding or removing a bound view means changing the constructor
 * and unbind together, and for a clickable view also adding or removing its stored view field.
 */
public class SettingMainFragment_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and nulled at the start of unbind; null means the bindings are
     * already gone.
     */
    private SettingMainFragment target;

    /**
     * One stored reference per clickable view, twelve in all, matching the twelve listeners set in
     * the constructor. Each is nulled in unbind right after its listener is removed.
     */
    private View view2131296337;
    private View view2131296730;
    private View view2131296733;
    private View view2131296734;
    private View view2131296736;
    private View view2131296735;
    private View view2131296738;
    private View view2131296737;
    private View view2131296739;
    private View view2131296728;
    private View view2131296729;
    private View view2131231866;

    /**
     * Expects source to contain every id below. Any missing id or wrong view class throws partway
     * through, so the fragment keeps whichever fields were assigned before the failure.
     */
    @UiThread
    public SettingMainFragment_ViewBinding(final SettingMainFragment target, View source) {
        this.target = target;

        View view;
        // Unlike a display-only title, the left top-bar button is clickable and goes to
        // onClickEvent, the same handler as every other clickable view here. The fragment must
        // therefore tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClickEvent'");
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        view2131296337 = view;
        // Each listener captures target, so the view holds the fragment until unbind clears it.
        // The debouncing base class shares one enabled flag across all such listeners, so further
        // clicks are dropped until a posted reset runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // Title text only, so it gets no listener and no stored view field.
        target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
        // Each device-settings row follows the same steps: it is looked up untyped, cast into its
        // field, stored for unbind, then wired to onClickEvent. This way one instance serves all
        // three uses.
        view = Utils.findRequiredView(source, R.id.rl_setting_main_device_info, "field 'mRlDevInfo' and method 'onClickEvent'");
        target.mRlDevInfo = Utils.castView(view, R.id.rl_setting_main_device_info, "field 'mRlDevInfo'", RelativeLayout.class);
        view2131296733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_device_network, "field 'mRlChangeDeviceNetwork' and method 'onClickEvent'");
        target.mRlChangeDeviceNetwork = Utils.castView(view, R.id.rl_change_device_network, "field 'mRlChangeDeviceNetwork'", RelativeLayout.class);
        view2131296734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_device_record_setting, "field 'mRlDeviceRecordSetting' and method 'onClickEvent'");
        target.mRlDeviceRecordSetting = Utils.castView(view, R.id.rl_device_record_setting, "field 'mRlDeviceRecordSetting'", RelativeLayout.class);
        view2131296736 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_device_alarm_setting, "field 'mRlDeviceAlarmSetting' and method 'onClickEvent'");
        target.mRlDeviceAlarmSetting = Utils.castView(view, R.id.rl_device_alarm_setting, "field 'mRlDeviceAlarmSetting'", RelativeLayout.class);
        view2131296735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_device_language_setting, "field 'mRlDeviceLanguageSetting' and method 'onClickEvent'");
        target.mRlDeviceLanguageSetting = Utils.castView(view, R.id.rl_device_language_setting, "field 'mRlDeviceLanguageSetting'", RelativeLayout.class);
        view2131296738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_device_ip_setting, "field 'mRlDeviceIPSetting' and method 'onClickEvent'");
        target.mRlDeviceIPSetting = Utils.castView(view, R.id.rl_device_ip_setting, "field 'mRlDeviceIPSetting'", RelativeLayout.class);
        view2131296737 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alarm_setting, "field 'mRlAlarmSetting' and method 'onClickEvent'");
        target.mRlAlarmSetting = Utils.castView(view, R.id.rl_alarm_setting, "field 'mRlAlarmSetting'", RelativeLayout.class);
        view2131296728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_motion_sensitivity_setting, "field 'mRlMotionSensitivitySetting' and method 'onClickEvent'");
        target.mRlMotionSensitivitySetting = Utils.castView(view, R.id.rl_motion_sensitivity_setting, "field 'mRlMotionSensitivitySetting'", RelativeLayout.class);
        view2131296729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // These views are bound by type only and get no listener. A mismatch with the layout's
        // class, such as a ConstraintLayout field whose id points at another layout type, throws
        // here.
        target.mTvMotionSensitivitySetting = Utils.findRequiredViewAsType(source, R.id.tv_motion_sensitivity_setting, "field 'mTvMotionSensitivitySetting'", TextView.class);
        target.mClDevSettingMenu = Utils.findRequiredViewAsType(source, R.id.cl_device_setting_menu, "field 'mClDevSettingMenu'", ConstraintLayout.class);
        target.mTvDevInfo = Utils.findRequiredViewAsType(source, R.id.txt_device_infomation, "field 'mTvDevInfo'", TextView.class);
        target.mTvDevChangeNet = Utils.findRequiredViewAsType(source, R.id.txt_change_device_network, "field 'mTvDevChangeNet'", TextView.class);
        target.mTvDevRecord = Utils.findRequiredViewAsType(source, R.id.txt_device_record_setting, "field 'mTvDevRecord'", TextView.class);
        target.mTvDevAlarm = Utils.findRequiredViewAsType(source, R.id.txt_device_alarm_setting, "field 'mTvDevAlarm'", TextView.class);
        target.mTvDevLanguage = Utils.findRequiredViewAsType(source, R.id.txt_device_language_alarm_setting, "field 'mTvDevLanguage'", TextView.class);
        target.mTvDevIP = Utils.findRequiredViewAsType(source, R.id.txt_device_ip_setting, "field 'mTvDevIP'", TextView.class);
        target.mTvAlarmSetting = Utils.findRequiredViewAsType(source, R.id.txt_alarm_setting, "field 'mTvAlarmSetting'", TextView.class);
        // The delete button is a Button but shares onClickEvent with the rows. Its stored view
        // must be cleared in unbind like the others.
        view = Utils.findRequiredView(source, R.id.btn_delete_device, "field 'mBtnDelete' and method 'onClickEvent'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete_device, "field 'mBtnDelete'", Button.class);
        view2131296730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // The two language rows are clickable. The check images bound after them are separate
        // plain fields with no listener of their own.
        view = Utils.findRequiredView(source, R.id.rl_language_mandrain, "field 'mRlMandrain' and method 'onClickEvent'");
        target.mRlMandrain = Utils.castView(view, R.id.rl_language_mandrain, "field 'mRlMandrain'", RelativeLayout.class);
        view2131296739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_language_english, "field 'mRlEnglish' and method 'onClickEvent'");
        target.mRlEnglish = Utils.castView(view, R.id.rl_language_english, "field 'mRlEnglish'", RelativeLayout.class);
        view2131231866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mIvMandrainCheck = Utils.findRequiredViewAsType(source, R.id.iv_mandarin_check, "field 'mIvMandrainCheck'", ImageView.class);
        target.mIvEnglishCheck = Utils.findRequiredViewAsType(source, R.id.iv_english_check, "field 'mIvEnglishCheck'", ImageView.class);
        target.mClDevLanguage = Utils.findRequiredViewAsType(source, R.id.cl_dev_language, "field 'mClDevLanguage'", ConstraintLayout.class);
        // Bound as plain View because no class is given, so any view type at these ids satisfies
        // the lookup.
        target.mViewLine7 = Utils.findRequiredView(source, R.id.view_split_h7, "field 'mViewLine7'");
        target.mViewLine11 = Utils.findRequiredView(source, R.id.view_split_h11, "field 'mViewLine11'");
    }

    /**
     * Must be called once after construction. The null check on target turns a second call into an
     * IllegalStateException, rather than a NullPointerException on the cleared view fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all twenty-seven fields set by the constructor, so the fragment stops pointing at
        // views of a layout being torn down.
        target.mBtnLeftCommonTopBar = null;
        target.mTxtCommonTopBar = null;
        target.mRlDevInfo = null;
        target.mRlChangeDeviceNetwork = null;
        target.mRlDeviceRecordSetting = null;
        target.mRlDeviceAlarmSetting = null;
        target.mRlDeviceLanguageSetting = null;
        target.mRlDeviceIPSetting = null;
        target.mRlAlarmSetting = null;
        target.mRlMotionSensitivitySetting = null;
        target.mTvMotionSensitivitySetting = null;
        target.mClDevSettingMenu = null;
        target.mTvDevInfo = null;
        target.mTvDevChangeNet = null;
        target.mTvDevRecord = null;
        target.mTvDevAlarm = null;
        target.mTvDevLanguage = null;
        target.mTvDevIP = null;
        target.mTvAlarmSetting = null;
        target.mBtnDelete = null;
        target.mRlMandrain = null;
        target.mRlEnglish = null;
        target.mIvMandrainCheck = null;
        target.mIvEnglishCheck = null;
        target.mClDevLanguage = null;
        target.mViewLine7 = null;
        target.mViewLine11 = null;

        // Listeners are removed through the stored references because the fragment's fields are
        // already null. Each removal drops the anonymous listener and with it the captured
        // fragment.
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
        view2131296733.setOnClickListener(null);
        view2131296733 = null;
        view2131296734.setOnClickListener(null);
        view2131296734 = null;
        view2131296736.setOnClickListener(null);
        view2131296736 = null;
        view2131296735.setOnClickListener(null);
        view2131296735 = null;
        view2131296738.setOnClickListener(null);
        view2131296738 = null;
        view2131296737.setOnClickListener(null);
        view2131296737 = null;
        view2131296728.setOnClickListener(null);
        view2131296728 = null;
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
        view2131296730.setOnClickListener(null);
        view2131296730 = null;
        view2131296739.setOnClickListener(null);
        view2131296739 = null;
        // The last pair covers the English row, and every stored view set in the constructor is
        // cleared by one of these pairs. A clickable view added to the constructor without a
        // matching pair here would keep its listener and the fragment reference.
        view2131231866.setOnClickListener(null);
        view2131231866 = null;
    }
}
