/*
 * Binds MeFragment's layout views into the fragment's fields and sends clicks on five rows to its
 * onViewClick, then undoes both on unbind. The constructor looks up each view under the given
 * source view and assigns it to the target. For each clickable row it also keeps the view in a
 * private field, so unbind can still reach that view after the fragment's fields are nulled. The
 * constructor must run before unbind, and unbind may run only once; a second call throws.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

/**
 * Holds the fragment until unbind, plus one View reference per clickable row. Once the fragment's
 * fields are cleared, these references are the only way left to reach the listeners.
 */
public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so it doubles as the already-unbound flag checked at the top of unbind.
     */
    private MeFragment target;

    /**
     * Each clickable row view is kept here so unbind can detach its listener. These fields are set
     * in the constructor and nulled in unbind.
     */
    private View view2131296417;
    private View view2131296418;
    private View view2131296419;
    private View view2131296420;
    private View view2131296421;

    /**
     * Every lookup is required. If an id is missing under source, or its view is not the expected
     * class, the library throws with the quoted description naming the field. The layout and the
     * fragment's fields therefore have to stay in step.
     */
    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        target.mBtnLeftCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
        target.mBtnRightCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
        target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_common_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
        // Clickable rows are found untyped first, so the same instance can be cast into the field,
        // stored for unbind and given a listener. The description names both the field and the
        // method, so a failure points at both.
        view = Utils.findRequiredView(source, R.id.ll_me_account_info, "field 'mRlAccountInfo' and method 'onViewClick'");
        target.mRlAccountInfo = Utils.castView(view, R.id.ll_me_account_info, "field 'mRlAccountInfo'", LinearLayout.class);
        view2131296417 = view;
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind removes it. All five rows call the same onViewClick, which must tell them apart
        // by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_me_my_message, "field 'mRlMyMessage' and method 'onViewClick'");
        target.mRlMyMessage = Utils.castView(view, R.id.rl_me_my_message, "field 'mRlMyMessage'", RelativeLayout.class);
        view2131296419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_me_my_album, "field 'mRlAlbum' and method 'onViewClick'");
        target.mRlAlbum = Utils.castView(view, R.id.rl_me_my_album, "field 'mRlAlbum'", RelativeLayout.class);
        view2131296420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_me_question, "field 'mRlCommonQuestions' and method 'onViewClick'");
        target.mRlCommonQuestions = Utils.castView(view, R.id.rl_me_question, "field 'mRlCommonQuestions'", RelativeLayout.class);
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_me_setting, "field 'mRlSetting' and method 'onViewClick'");
        target.mRlSetting = Utils.castView(view, R.id.rl_me_setting, "field 'mRlSetting'", RelativeLayout.class);
        view2131296421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // These three views are display-only, so no listener or stored view is kept for them.
        target.mTvAccountInfo = Utils.findRequiredViewAsType(source, R.id.tv_me_account, "field 'mTvAccountInfo'", TextView.class);
        target.mTvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_me_device_count_desc, "field 'mTvDeviceCount'", TextView.class);
        target.mIvRedPot = Utils.findRequiredViewAsType(source, R.id.iv_me_my_message_notice, "field 'mIvRedPot'", ImageView.class);
    }

    /**
     * Reads and clears target before anything else, so a repeat call fails the null check and
     * throws instead of calling setOnClickListener on an already-nulled view field.
     */
    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the fragment no longer references views of a
        // layout that is going away.
        target.mBtnLeftCommonTopBar = null;
        target.mTvTextCommonTopBar = null;
        target.mBtnRightCommonTopBar = null;
        target.mRlCommonTopBar = null;
        target.mRlAccountInfo = null;
        target.mRlMyMessage = null;
        target.mRlAlbum = null;
        target.mRlCommonQuestions = null;
        target.mRlSetting = null;
        target.mTvAccountInfo = null;
        target.mTvDeviceCount = null;
        target.mIvRedPot = null;

        // Listeners are cleared through the stored views because the fragment's fields were just
        // nulled. Removing each listener also drops the fragment reference it captured.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
        view2131296420.setOnClickListener(null);
        view2131296420 = null;
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
        view2131296421.setOnClickListener(null);
        view2131296421 = null;
    }
}
