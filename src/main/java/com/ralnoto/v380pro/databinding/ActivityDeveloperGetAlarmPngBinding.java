/*
 * Binds the views of the activity_developer_get_alarm_png layout to typed fields, so callers reach
 * them without looking them up by ID. The inflate methods build the view tree from the layout
 * resource and hand its root to bind. bind looks up each required child in a fixed order and
 * builds the binding only when every one is found; otherwise it throws, naming the first ID that
 * was missing. The root is cast to ConstraintLayout and kept twice, as the private rootView that
 * getRoot returns and as the public main field. The included top bar is wrapped in its own
 * CommonTopBarNew2Binding rather than kept as a raw view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityDeveloperGetAlarmPngBinding implements ViewBinding {
    public final Button btnConfirm;
    public final CheckBox cbNewPlatform;
    public final ConstraintLayout clNewPlatform;
    /**
     * Holds a nested binding built from the included top-bar view, so the top bar's children are
     * reached through this object.
     */
    public final CommonTopBarNew2Binding commonTopBar;
    public final EditText etDeviceId;
    public final EditText etUserPassword;
    public final EditText etUsername;
    public final LinearLayout llDate;
    public final LinearLayout llDeviceId;
    /**
     * Refers to the same object as rootView, because bind passes the root view for both
     * constructor arguments.
     */
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;
    public final TextView tvEndTime;
    public final TextView tvNewPlatform;
    public final TextView tvNewPlatformTip;
    public final TextView tvStartTime;
    public final TextView tvTips;
    public final TextView tvUserPassword;
    public final TextView tvUsername;

    /**
     * Private, so bind is the only way to create an instance; the arguments must arrive in the
     * order bind passes them.
     */
    private ActivityDeveloperGetAlarmPngBinding(ConstraintLayout constraintLayout, Button button, CheckBox checkBox, ConstraintLayout constraintLayout2, CommonTopBarNew2Binding commonTopBarNew2Binding, EditText editText, EditText editText2, EditText editText3, LinearLayout linearLayout, LinearLayout linearLayout2, ConstraintLayout constraintLayout3, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        this.rootView = constraintLayout;
        this.btnConfirm = button;
        this.cbNewPlatform = checkBox;
        this.clNewPlatform = constraintLayout2;
        this.commonTopBar = commonTopBarNew2Binding;
        this.etDeviceId = editText;
        this.etUserPassword = editText2;
        this.etUsername = editText3;
        this.llDate = linearLayout;
        this.llDeviceId = linearLayout2;
        this.main = constraintLayout3;
        this.tvEndTime = textView;
        this.tvNewPlatform = textView2;
        this.tvNewPlatformTip = textView3;
        this.tvStartTime = textView4;
        this.tvTips = textView5;
        this.tvUserPassword = textView6;
        this.tvUsername = textView7;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container and the view is not attached.
     */
    public static ActivityDeveloperGetAlarmPngBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDeveloperGetAlarmPngBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches by itself; when attachToParent is true the root is added by
        // hand, so viewGroup must then be non-null or addView fails. The root is added before bind
        // runs, so if bind throws, the root is already in the parent.
        View root = layoutInflater.inflate(R.layout.activity_developer_get_alarm_png, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be the root of this layout, because the cast further down to ConstraintLayout
     * fails on any other type.
     */
    public static ActivityDeveloperGetAlarmPngBinding bind(View view) {
        // id always holds the ID being looked up, so when the chain falls through it names the
        // failing view. For example, if btn_confirm is found but cb_new_platform is not, id is
        // R.id.cb_new_platform when the throw is reached.
        int id = R.id.btn_confirm;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_confirm);
        if (button != null) {
            id = R.id.cb_new_platform;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.cb_new_platform);
            if (checkBox != null) {
                id = R.id.cl_new_platform;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_new_platform);
                if (constraintLayout != null) {
                    id = R.id.common_top_bar;
                    // The top bar is found as a plain View and then bound, and
                    // CommonTopBarNew2Binding.bind applies its own lookups to that view's
                    // children.
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.common_top_bar);
                    if (findChildViewById != null) {
                        CommonTopBarNew2Binding bind = CommonTopBarNew2Binding.bind(findChildViewById);
                        id = R.id.et_device_id;
                        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.et_device_id);
                        if (editText != null) {
                            id = R.id.et_user_password;
                            EditText editText2 = (EditText) ViewBindings.findChildViewById(view, R.id.et_user_password);
                            if (editText2 != null) {
                                id = R.id.et_username;
                                EditText editText3 = (EditText) ViewBindings.findChildViewById(view, R.id.et_username);
                                if (editText3 != null) {
                                    id = R.id.ll_date;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_date);
                                    if (linearLayout != null) {
                                        id = R.id.ll_device_id;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_device_id);
                                        if (linearLayout2 != null) {
                                            // The root itself needs no lookup or null check, so id
                                            // is not updated for this cast.
                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                            id = R.id.tv_end_time;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_end_time);
                                            if (textView != null) {
                                                id = R.id.tv_new_platform;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_new_platform);
                                                if (textView2 != null) {
                                                    id = R.id.tv_new_platform_tip;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_new_platform_tip);
                                                    if (textView3 != null) {
                                                        id = R.id.tv_start_time;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_start_time);
                                                        if (textView4 != null) {
                                                            id = R.id.tv_tips;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tips);
                                                            if (textView5 != null) {
                                                                id = R.id.tv_user_password;
                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_user_password);
                                                                if (textView6 != null) {
                                                                    id = R.id.tv_username;
                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_username);
                                                                    if (textView7 != null) {
                                                                        // constraintLayout2 is passed twice, once as the
                                                                        // root and once as the main field.
                                                                        return new ActivityDeveloperGetAlarmPngBinding(constraintLayout2, button, checkBox, constraintLayout, bind, editText, editText2, editText3, linearLayout, linearLayout2, constraintLayout2, textView, textView2, textView3, textView4, textView5, textView6, textView7);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message shows which view
        // is missing. A missing view ends here as a NullPointerException and is never returned as
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
