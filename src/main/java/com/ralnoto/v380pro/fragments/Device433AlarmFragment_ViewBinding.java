/*
 * Connects one fragment to the views of its inflated layout and releases them again. The
 * constructor looks up each required view in the source view, checks it has the expected widget
 * type and assigns it to a field of the fragment. Every clickable view gets a debouncing listener
 * that forwards to the fragment's single onClick(View). The clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind is meant to run
 * once, after binding, when the layout goes away: it clears the fragment's view fields, removes
 * each stored listener and drops the references.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CircularBlueBG;

public class Device433AlarmFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until the first unbind call, and
     * unbind treats null as "already unbound".
     */
    private Device433AlarmFragment target;

    /**
     * The view2131230833 field and the other View fields down to view2131230772 each hold one of
     * the 24 clickable views, which is every view that gets a listener below. unbind needs them to
     * reset those listeners. Views that only receive a field on the fragment are not kept here,
     * because nothing on them has to be undone.
     */
    private View view2131230833;
    private View view2131231760;
    private View view2131230773;
    private View view2131230774;
    private View view2131231763;
    private View view2131231762;
    private View view2131231765;
    private View view2131231764;
    private View view2131231779;
    private View view2131231780;
    private View view2131231777;
    private View view2131231781;
    private View view2131231778;
    private View view2131231782;
    private View view2131231774;
    private View view2131231767;
    private View view2131231768;
    private View view2131231769;
    private View view2131231770;
    private View view2131231771;
    private View view2131231772;
    private View view2131231773;
    private View view2131230775;
    private View view2131230772;

    @UiThread
    public Device433AlarmFragment_ViewBinding(final Device433AlarmFragment target, View source) {
        this.target = target;

        // Scratch variable, reused for each clickable view so it can be cast into the fragment
        // field, stored in a field here and given a listener.
        View view;
        // findRequiredView throws IllegalStateException when the id is absent from source. The
        // description string is part of that message, so a missing back button is reported as the
        // field 'mBtnLeftCommonTopBar' and method 'onClick'.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
        // castView checks that the found view really is a Button and throws, again naming the
        // field, if the layout declares it as some other widget.
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        // Kept so unbind can call setOnClickListener(null) on this exact view.
        view2131230833 = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession.
        // A fast double tap on this button therefore reaches onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same onClick and passes it the
                // clicked view, which is the only thing that tells the sources apart. The
                // anonymous listener also captures target, so the view holds the fragment until
                // unbind removes the listener.
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call. No listener is
        // attached, so the result is not remembered in this object.
        target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
        // Bound as a plain View with no cast, so any widget type under this id is accepted.
        target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
        target.mTxtDeviceSum = Utils.findRequiredViewAsType(source, R.id.txt_433_alarm_device_sum, "field 'mTxtDeviceSum'", TextView.class);
        // Only the RecyclerView itself is bound here. Its adapter and layout manager are not set
        // in this class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_433_alarm_device_list, "field 'mRecyclerView'", RecyclerView.class);
        // A RelativeLayout row made clickable. Taps on it go through the same onClick path as the
        // buttons.
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_add_device_layout, "field 'mRlAddDevLayout' and method 'onClick'");
        target.mRlAddDevLayout = Utils.castView(view, R.id.rl_433_alarm_add_device_layout, "field 'mRlAddDevLayout'", RelativeLayout.class);
        view2131231760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The device list container and the scroll view below are bound without listeners.
        target.mLlDeviceList = Utils.findRequiredViewAsType(source, R.id.ll_433_alarm_deivce_list, "field 'mLlDeviceList'", LinearLayout.class);
        target.mSvDeviceInfo = Utils.findRequiredViewAsType(source, R.id.scrollview_433_alarm_device_info, "field 'mSvDeviceInfo'", ScrollView.class);
        // The confirm and delete buttons share the one onClick handler. That handler receives the
        // Button instance, not a separate callback per action.
        view = Utils.findRequiredView(source, R.id.btn_433_alarm_confirm, "field 'mBtnConfirm' and method 'onClick'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_433_alarm_confirm, "field 'mBtnConfirm'", Button.class);
        view2131230773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_433_alarm_delete_device, "field 'mBtnDelete' and method 'onClick'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_433_alarm_delete_device, "field 'mBtnDelete'", Button.class);
        view2131230774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The check box, the ID text and the name field get no listener here. Toggling the check
        // box or typing a name is not reported through onClick.
        target.mCbAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.cb_433_alarm_switch, "field 'mCbAlarmSwitch'", CheckBox.class);
        target.mTxtAlarmID = Utils.findRequiredViewAsType(source, R.id.txt_433_alarm_id, "field 'mTxtAlarmID'", TextView.class);
        target.mEtAlarmName = Utils.findRequiredViewAsType(source, R.id.et_433_alarm_name, "field 'mEtAlarmName'", EditText.class);
        // Tapping the level row goes to onClick. The text and arrow views bound right after it are
        // passive and only receive fields.
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_level_layout, "field 'mRlAlarmLevel' and method 'onClick'");
        target.mRlAlarmLevel = Utils.castView(view, R.id.rl_433_alarm_level_layout, "field 'mRlAlarmLevel'", RelativeLayout.class);
        view2131231763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTxtAlarmLevel = Utils.findRequiredViewAsType(source, R.id.txt_433_alarm_level, "field 'mTxtAlarmLevel'", TextView.class);
        target.mIvLevelArrow = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_level_arrow, "field 'mIvLevelArrow'", ImageView.class);
        target.mTxtAlarmType = Utils.findRequiredViewAsType(source, R.id.txt_433_alarm_type, "field 'mTxtAlarmType'", TextView.class);
        target.mIvTypeArrow = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_type_arrow, "field 'mIvTypeArrow'", ImageView.class);
        target.mTxtAlarmRelevance = Utils.findRequiredViewAsType(source, R.id.txt_433_alarm_relevance, "field 'mTxtAlarmRelevance'", TextView.class);
        target.mIvRelevanceArrow = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_relevance_arrow, "field 'mIvRelevanceArrow'", ImageView.class);
        // These three are bound as plain Views, without a type check, like mViewTop.
        target.mViewOnLevelList = Utils.findRequiredView(source, R.id.view_433_alarm_on_level_list, "field 'mViewOnLevelList'");
        target.mViewOnTypeList = Utils.findRequiredView(source, R.id.view_433_alarm_on_type_list, "field 'mViewOnTypeList'");
        target.mViewOnRelevanceList = Utils.findRequiredView(source, R.id.view_433_alarm_on_relevance_list, "field 'mViewOnRelevanceList'");
        // Container of the three level option rows that follow. Each option row is clickable and
        // has its own check image bound separately.
        target.mLlAlarmLevel = Utils.findRequiredViewAsType(source, R.id.ll_433_alarm_level, "field 'mLlAlarmLevel'", LinearLayout.class);
        // High, middle and low each follow the same steps: look up the row, cast it to
        // RelativeLayout, store it for unbind and attach a forwarding listener. Only the rows are
        // clickable, not their check images.
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_level_high, "field 'mRlLevelHigh' and method 'onClick'");
        target.mRlLevelHigh = Utils.castView(view, R.id.rl_433_alarm_level_high, "field 'mRlLevelHigh'", RelativeLayout.class);
        view2131231762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The check image inside the high row gets no listener of its own.
        target.mIvLevelHigh = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_level_high_check, "field 'mIvLevelHigh'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_level_middle, "field 'mRlLevelMiddle' and method 'onClick'");
        target.mRlLevelMiddle = Utils.castView(view, R.id.rl_433_alarm_level_middle, "field 'mRlLevelMiddle'", RelativeLayout.class);
        view2131231765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvLevelMiddle = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_level_middle_check, "field 'mIvLevelMiddle'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_level_low, "field 'mRlLevelLow' and method 'onClick'");
        target.mRlLevelLow = Utils.castView(view, R.id.rl_433_alarm_level_low, "field 'mRlLevelLow'", RelativeLayout.class);
        view2131231764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvLevelLow = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_level_low_check, "field 'mIvLevelLow'", ImageView.class);
        // The type header row uses the same clickable-row steps as the level header above.
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_type_layout, "field 'mRlAlarmTypeLayout' and method 'onClick'");
        target.mRlAlarmTypeLayout = Utils.castView(view, R.id.rl_433_alarm_type_layout, "field 'mRlAlarmTypeLayout'", RelativeLayout.class);
        view2131231779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Holds the five type options: other, access control, smoke, gas and warn.
        target.mLlAlarmType = Utils.findRequiredViewAsType(source, R.id.ll_433_alarm_type, "field 'mLlAlarmType'", LinearLayout.class);
        // Each type option row forwards to onClick with itself as the argument. Its paired
        // ImageView is bound just after it without a listener.
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_type_other, "field 'mRlAlarmTypeOther' and method 'onClick'");
        target.mRlAlarmTypeOther = Utils.castView(view, R.id.rl_433_alarm_type_other, "field 'mRlAlarmTypeOther'", RelativeLayout.class);
        view2131231780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvTypeOther = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_type_other_check, "field 'mIvTypeOther'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_type_access_ctrl, "field 'mRlAlarmTypeAccessCtrl' and method 'onClick'");
        target.mRlAlarmTypeAccessCtrl = Utils.castView(view, R.id.rl_433_alarm_type_access_ctrl, "field 'mRlAlarmTypeAccessCtrl'", RelativeLayout.class);
        view2131231777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvTypeAccessCtrl = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_type_access_ctrl_check, "field 'mIvTypeAccessCtrl'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_type_smoke, "field 'mRlAlarmTypeSmoke' and method 'onClick'");
        target.mRlAlarmTypeSmoke = Utils.castView(view, R.id.rl_433_alarm_type_smoke, "field 'mRlAlarmTypeSmoke'", RelativeLayout.class);
        view2131231781 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvTypeSmoke = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_type_smoke_check, "field 'mIvTypeSmoke'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_type_gas, "field 'mRlAlarmTypeGas' and method 'onClick'");
        target.mRlAlarmTypeGas = Utils.castView(view, R.id.rl_433_alarm_type_gas, "field 'mRlAlarmTypeGas'", RelativeLayout.class);
        view2131231778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvTypeGas = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_type_gas_check, "field 'mIvTypeGas'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_type_warn, "field 'mRlAlarmTypeWarn' and method 'onClick'");
        target.mRlAlarmTypeWarn = Utils.castView(view, R.id.rl_433_alarm_type_warn, "field 'mRlAlarmTypeWarn'", RelativeLayout.class);
        view2131231782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvTypeWarn = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_type_warn_check, "field 'mIvTypeWarn'", ImageView.class);
        // The relevance header row is the third clickable header, after level and type.
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_relevance_layout, "field 'mRlAlarmRelevanceLayout' and method 'onClick'");
        target.mRlAlarmRelevanceLayout = Utils.castView(view, R.id.rl_433_alarm_relevance_layout, "field 'mRlAlarmRelevanceLayout'", RelativeLayout.class);
        view2131231774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Holds the "not linked" row and the six numbered relevance rows.
        target.mLlAlarmRelevance = Utils.findRequiredViewAsType(source, R.id.ll_433_alarm_relevance, "field 'mLlAlarmRelevance'", LinearLayout.class);
        // The not-linked row and relevance rows 1 to 6 make seven clickable rows that all use the
        // same row pattern. Each one adds one stored field, so the constructor and unbind must
        // both be edited when a row is added or removed.
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_not_linked, "field 'mRlNotLinked' and method 'onClick'");
        target.mRlNotLinked = Utils.castView(view, R.id.rl_433_alarm_not_linked, "field 'mRlNotLinked'", RelativeLayout.class);
        view2131231767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvNotLinked = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_not_linked_check, "field 'mIvNotLinked'", ImageView.class);
        // Numbered rows are bound in order from 1 to 6. Their stored fields run from
        // view2131231768 through view2131231773 and are cleared in that same order in unbind.
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_relevance1, "field 'mRlRelevance1' and method 'onClick'");
        target.mRlRelevance1 = Utils.castView(view, R.id.rl_433_alarm_relevance1, "field 'mRlRelevance1'", RelativeLayout.class);
        view2131231768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvRelevance1 = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_relevance1_check, "field 'mIvRelevance1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_relevance2, "field 'mRlRelevance2' and method 'onClick'");
        target.mRlRelevance2 = Utils.castView(view, R.id.rl_433_alarm_relevance2, "field 'mRlRelevance2'", RelativeLayout.class);
        view2131231769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvRelevance2 = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_relevance2_check, "field 'mIvRelevance2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_relevance3, "field 'mRlRelevance3' and method 'onClick'");
        target.mRlRelevance3 = Utils.castView(view, R.id.rl_433_alarm_relevance3, "field 'mRlRelevance3'", RelativeLayout.class);
        view2131231770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvRelevance3 = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_relevance3_check, "field 'mIvRelevance3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_relevance4, "field 'mRlRelevance4' and method 'onClick'");
        target.mRlRelevance4 = Utils.castView(view, R.id.rl_433_alarm_relevance4, "field 'mRlRelevance4'", RelativeLayout.class);
        view2131231771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvRelevance4 = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_relevance4_check, "field 'mIvRelevance4'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_relevance5, "field 'mRlRelevance5' and method 'onClick'");
        target.mRlRelevance5 = Utils.castView(view, R.id.rl_433_alarm_relevance5, "field 'mRlRelevance5'", RelativeLayout.class);
        view2131231772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvRelevance5 = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_relevance5_check, "field 'mIvRelevance5'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_433_alarm_relevance6, "field 'mRlRelevance6' and method 'onClick'");
        target.mRlRelevance6 = Utils.castView(view, R.id.rl_433_alarm_relevance6, "field 'mRlRelevance6'", RelativeLayout.class);
        view2131231773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvRelevance6 = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_relevance6_check, "field 'mIvRelevance6'", ImageView.class);
        // The search section's layout, progress indicator and two text views are bound without
        // listeners.
        target.mRlSearchDevice = Utils.findRequiredViewAsType(source, R.id.rl_433_alarm_search_device_layout, "field 'mRlSearchDevice'", RelativeLayout.class);
        // The type check here is against the app's own CircularBlueBG class. A layout that uses
        // another progress widget under this id makes binding throw.
        target.mPbSearchProgress = Utils.findRequiredViewAsType(source, R.id.circularpb_433_alarm_search_progress, "field 'mPbSearchProgress'", CircularBlueBG.class);
        target.mTxtSearchStatus = Utils.findRequiredViewAsType(source, R.id.txt_433_alarm_search_status, "field 'mTxtSearchStatus'", TextView.class);
        target.mTxtSearchTip = Utils.findRequiredViewAsType(source, R.id.txt_433_alarm_search_tip, "field 'mTxtSearchTip'", TextView.class);
        // The search-again button is one of only two clickable views in the search section.
        view = Utils.findRequiredView(source, R.id.btn_433_alarm_search_again, "field 'mBtnSearchAgain' and method 'onClick'");
        target.mBtnSearchAgain = Utils.castView(view, R.id.btn_433_alarm_search_again, "field 'mBtnSearchAgain'", Button.class);
        view2131230775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The failure image, the success container and the result list are passive lookups.
        target.mIvSearchUnsuccessfully = Utils.findRequiredViewAsType(source, R.id.iv_433_alarm_search_unsuccessfully, "field 'mIvSearchUnsuccessfully'", ImageView.class);
        target.mLlSearchSuccessfully = Utils.findRequiredViewAsType(source, R.id.ll_433_alarm_search_successfully, "field 'mLlSearchSuccessfully'", LinearLayout.class);
        target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_433_alarm_search_device_list, "field 'mRvSearchList'", RecyclerView.class);
        // Last clickable view. It is stored in view2131230772, which is also the last field
        // cleared in unbind.
        view = Utils.findRequiredView(source, R.id.btn_433_alarm_add_device, "field 'mBtnAddDevice' and method 'onClick'");
        target.mBtnAddDevice = Utils.castView(view, R.id.btn_433_alarm_add_device, "field 'mBtnAddDevice'", Button.class);
        view2131230772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fragment's fields still be cleared after this.target has been set
        // to null on the next line.
        Device433AlarmFragment target = this.target;
        // A second unbind finds target null and throws instead of repeating work. For example, a
        // first call clears everything, and a second call stops here with "Bindings already
        // cleared."
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so an unbind that fails part way still counts as done and cannot be
        // retried.
        this.target = null;

        // Setting each fragment field to null lets the views be collected when the fragment
        // outlives its layout. This list must match the assignments in the constructor field for
        // field.
        target.mBtnLeftCommonTopBar = null;
        target.mTxtCommonTopBar = null;
        target.mViewTop = null;
        target.mTxtDeviceSum = null;
        target.mRecyclerView = null;
        target.mRlAddDevLayout = null;
        target.mLlDeviceList = null;
        target.mSvDeviceInfo = null;
        target.mBtnConfirm = null;
        target.mBtnDelete = null;
        target.mCbAlarmSwitch = null;
        target.mTxtAlarmID = null;
        target.mEtAlarmName = null;
        target.mRlAlarmLevel = null;
        target.mTxtAlarmLevel = null;
        target.mIvLevelArrow = null;
        target.mTxtAlarmType = null;
        target.mIvTypeArrow = null;
        target.mTxtAlarmRelevance = null;
        target.mIvRelevanceArrow = null;
        target.mViewOnLevelList = null;
        target.mViewOnTypeList = null;
        target.mViewOnRelevanceList = null;
        target.mLlAlarmLevel = null;
        target.mRlLevelHigh = null;
        target.mIvLevelHigh = null;
        target.mRlLevelMiddle = null;
        target.mIvLevelMiddle = null;
        target.mRlLevelLow = null;
        target.mIvLevelLow = null;
        target.mRlAlarmTypeLayout = null;
        target.mLlAlarmType = null;
        target.mRlAlarmTypeOther = null;
        target.mIvTypeOther = null;
        target.mRlAlarmTypeAccessCtrl = null;
        target.mIvTypeAccessCtrl = null;
        target.mRlAlarmTypeSmoke = null;
        target.mIvTypeSmoke = null;
        target.mRlAlarmTypeGas = null;
        target.mIvTypeGas = null;
        target.mRlAlarmTypeWarn = null;
        target.mIvTypeWarn = null;
        target.mRlAlarmRelevanceLayout = null;
        target.mLlAlarmRelevance = null;
        target.mRlNotLinked = null;
        target.mIvNotLinked = null;
        target.mRlRelevance1 = null;
        target.mIvRelevance1 = null;
        target.mRlRelevance2 = null;
        target.mIvRelevance2 = null;
        target.mRlRelevance3 = null;
        target.mIvRelevance3 = null;
        target.mRlRelevance4 = null;
        target.mIvRelevance4 = null;
        target.mRlRelevance5 = null;
        target.mIvRelevance5 = null;
        target.mRlRelevance6 = null;
        target.mIvRelevance6 = null;
        target.mRlSearchDevice = null;
        target.mPbSearchProgress = null;
        target.mTxtSearchStatus = null;
        target.mTxtSearchTip = null;
        target.mBtnSearchAgain = null;
        target.mIvSearchUnsuccessfully = null;
        target.mLlSearchSuccessfully = null;
        target.mRvSearchList = null;
        // The last fragment field. Below this point only this object's own listener references
        // remain to clear.
        target.mBtnAddDevice = null;

        // Removing the listener cuts the view's reference to the captured fragment. Without this
        // step, a view still held elsewhere would keep the fragment alive and could still call
        // onClick on it. The listener is cleared before the field so the view is still reachable.
        view2131230833.setOnClickListener(null);
        view2131230833 = null;
        view2131231760.setOnClickListener(null);
        view2131231760 = null;
        view2131230773.setOnClickListener(null);
        view2131230773 = null;
        view2131230774.setOnClickListener(null);
        view2131230774 = null;
        view2131231763.setOnClickListener(null);
        view2131231763 = null;
        view2131231762.setOnClickListener(null);
        view2131231762 = null;
        view2131231765.setOnClickListener(null);
        view2131231765 = null;
        view2131231764.setOnClickListener(null);
        view2131231764 = null;
        view2131231779.setOnClickListener(null);
        view2131231779 = null;
        view2131231780.setOnClickListener(null);
        view2131231780 = null;
        view2131231777.setOnClickListener(null);
        view2131231777 = null;
        view2131231781.setOnClickListener(null);
        view2131231781 = null;
        view2131231778.setOnClickListener(null);
        view2131231778 = null;
        view2131231782.setOnClickListener(null);
        view2131231782 = null;
        view2131231774.setOnClickListener(null);
        view2131231774 = null;
        view2131231767.setOnClickListener(null);
        view2131231767 = null;
        view2131231768.setOnClickListener(null);
        view2131231768 = null;
        view2131231769.setOnClickListener(null);
        view2131231769 = null;
        view2131231770.setOnClickListener(null);
        view2131231770 = null;
        view2131231771.setOnClickListener(null);
        view2131231771 = null;
        view2131231772.setOnClickListener(null);
        view2131231772 = null;
        view2131231773.setOnClickListener(null);
        view2131231773 = null;
        view2131230775.setOnClickListener(null);
        view2131230775 = null;
        // Same two-step release for the final clickable view. With this, all 24 stored views have
        // been reset and dropped.
        view2131230772.setOnClickListener(null);
        view2131230772 = null;
    }
}
