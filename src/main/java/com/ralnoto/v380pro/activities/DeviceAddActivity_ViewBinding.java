/*
 * Connects DeviceAddActivity's annotated fields to views found under a root view and routes clicks
 * on seven of them to target.onClick. Each clickable view is also kept in a field of this class so
 * unbind can detach its listener. The constructor must run after the activity's layout is in
 * place, because every lookup is required. unbind clears the target's fields and those listeners,
 * and it may be called only once.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceAddActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and later uses it to detect a repeated call.
     */
    private DeviceAddActivity target;

    /**
     * view2131230833 holds the back button view so unbind can remove its click listener; the other
     * View fields below hold the remaining six clickable views for the same reason.
     */
    private View view2131230833;

    private View view2131230776;

    private View view2131231789;

    private View view2131231787;

    private View view2131231788;

    private View view2131231786;

    private View view2131232036;

    @UiThread
    public DeviceAddActivity_ViewBinding(DeviceAddActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceAddActivity_ViewBinding(final DeviceAddActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, and is used in the error raised
        // when the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnBack' and method 'onClick'");
        target.mBtnBack = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnBack'", Button.class);
        view2131230833 = view;
        // A debouncing listener drops rapid repeat clicks, so, for example, a double tap on a way
        // does not start the config flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without click handling are found and cast in a single call, with no listener and
        // no kept reference.
        target.mTvTopBarText = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTopBarText'", TextView.class);
        target.mBtnRightTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightTopBar'", Button.class);
        target.mIvPowerImage = Utils.findRequiredViewAsType(source, R.id.iv_add_device_power_image, "field 'mIvPowerImage'", ImageView.class);
        target.mTvPowerText = Utils.findRequiredViewAsType(source, R.id.tv_add_device_power_text, "field 'mTvPowerText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_device_next_step, "field 'mBtnNextStep' and method 'onClick'");
        target.mBtnNextStep = Utils.castView(view, R.id.btn_add_device_next_step, "field 'mBtnNextStep'", Button.class);
        view2131230776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mPowerLayout = Utils.findRequiredViewAsType(source, R.id.constraint_add_device_power_layout, "field 'mPowerLayout'", ConstraintLayout.class);
        // The rest of the clickable views follow the same pattern: look up, cast into the target
        // field, keep a reference, forward clicks to onClick.
        view = Utils.findRequiredView(source, R.id.rl_add_device_way_station, "field 'mRlStation' and method 'onClick'");
        target.mRlStation = Utils.castView(view, R.id.rl_add_device_way_station, "field 'mRlStation'", RelativeLayout.class);
        view2131231789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_device_way_ap, "field 'mRlAp' and method 'onClick'");
        target.mRlAp = Utils.castView(view, R.id.rl_add_device_way_ap, "field 'mRlAp'", RelativeLayout.class);
        view2131231787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_device_way_conn_wifi_ok, "field 'mRlConnWifiOk' and method 'onClick'");
        target.mRlConnWifiOk = Utils.castView(view, R.id.rl_add_device_way_conn_wifi_ok, "field 'mRlConnWifiOk'", RelativeLayout.class);
        view2131231788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_device_other_way, "field 'mRlOtherWay' and method 'onClick'");
        target.mRlOtherWay = Utils.castView(view, R.id.rl_add_device_other_way, "field 'mRlOtherWay'", RelativeLayout.class);
        view2131231786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_device_no_voice, "field 'mBtnNoVoice' and method 'onClick'");
        target.mBtnNoVoice = Utils.castView(view, R.id.tv_add_device_no_voice, "field 'mBtnNoVoice'", TextView.class);
        view2131232036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mWaysLayout = Utils.findRequiredViewAsType(source, R.id.constraint_add_device_ways_layout, "field 'mWaysLayout'", ConstraintLayout.class);
        target.mScrollViewNoVoiceLayout = Utils.findRequiredViewAsType(source, R.id.scroll_view_add_device_no_voice_layout, "field 'mScrollViewNoVoiceLayout'", ScrollView.class);
        target.mTvNoVoiceCase1 = Utils.findRequiredViewAsType(source, R.id.tv_add_device_no_voice1, "field 'mTvNoVoiceCase1'", TextView.class);
        target.mTvNoVoiceCase2 = Utils.findRequiredViewAsType(source, R.id.tv_add_device_no_voice2, "field 'mTvNoVoiceCase2'", TextView.class);
        target.mTvNoVoiceCase3 = Utils.findRequiredViewAsType(source, R.id.tv_add_device_no_voice3, "field 'mTvNoVoiceCase3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that reads these fields gets null, so no code may touch views
        // once unbind has run.
        target.mBtnBack = null;
        target.mTvTopBarText = null;
        target.mBtnRightTopBar = null;
        target.mIvPowerImage = null;
        target.mTvPowerText = null;
        target.mBtnNextStep = null;
        target.mPowerLayout = null;
        target.mRlStation = null;
        target.mRlAp = null;
        target.mRlConnWifiOk = null;
        target.mRlOtherWay = null;
        target.mBtnNoVoice = null;
        target.mWaysLayout = null;
        target.mScrollViewNoVoiceLayout = null;
        target.mTvNoVoiceCase1 = null;
        target.mTvNoVoiceCase2 = null;
        target.mTvNoVoiceCase3 = null;

        // Removing each listener stops later clicks from reaching the activity, and nulling the
        // fields lets those views be released.
        view2131230833.setOnClickListener(null);
        view2131230833 = null;
        view2131230776.setOnClickListener(null);
        view2131230776 = null;
        view2131231789.setOnClickListener(null);
        view2131231789 = null;
        view2131231787.setOnClickListener(null);
        view2131231787 = null;
        view2131231788.setOnClickListener(null);
        view2131231788 = null;
        view2131231786.setOnClickListener(null);
        view2131231786 = null;
        view2131232036.setOnClickListener(null);
        view2131232036 = null;
    }
}
