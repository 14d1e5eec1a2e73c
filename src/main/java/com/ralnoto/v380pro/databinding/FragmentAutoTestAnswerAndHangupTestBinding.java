/*
 * Binds the fragment_auto_test_answer_and_hangup_test layout, whose root is a ScrollView, to typed
 * fields for its button, check boxes, text inputs, radio choices, spinner and the containers
 * around them. inflate builds the view tree and passes its root to bind. bind resolves each
 * required id in turn and constructs the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id. Every field is final and assigned once by the
 * private constructor, so a holder of the binding sees the same view objects for its whole
 * lifetime.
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAutoTestAnswerAndHangupTestBinding implements ViewBinding {
    /**
     * Root returned by getRoot. Unlike the other fields it is private and is not found by id,
     * because bind receives it directly and casts it.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnStartTest;

    @NonNull
    public final CheckBox cbAssignTestServer;

    @NonNull
    public final CheckBox cbIsNewPlatform;

    @NonNull
    public final CheckBox cbPush;

    /**
     * Declared as a LinearLayout, not a ConstraintLayout. The layout must use that class for this
     * id, or bind's lookup fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout clCombinationExecution;

    /**
     * A ConstraintLayout, unlike clCombinationExecution and clSingleExecution. bind checks each
     * field against its own declared class, not against its prefix.
     */
    @NonNull
    public final ConstraintLayout clForwardingServer;

    /**
     * Also typed LinearLayout, with the same requirement on the layout as clCombinationExecution.
     */
    @NonNull
    public final LinearLayout clSingleExecution;

    @NonNull
    public final ConstraintLayout clVideoCallDuration;

    @NonNull
    public final EditText etCallNum;

    @NonNull
    public final EditText etDeviceId;

    @NonNull
    public final EditText etForwardingServer;

    @NonNull
    public final EditText etHangupNum;

    @NonNull
    public final EditText etTestNum;

    @NonNull
    public final EditText etVideoCallDuration;

    @NonNull
    public final LinearLayout llNewPlatformSetting;

    @NonNull
    public final LinearLayout llOldDeviceSetting;

    @NonNull
    public final RadioButton rbCombinationExecution;

    @NonNull
    public final RadioButton rbSingleExecution;

    @NonNull
    public final RadioGroup rgAction;

    @NonNull
    public final Spinner spSingleExecution;

    /**
     * Held as a plain View, so a view of any class under split_forwarding_server satisfies bind.
     * Callers get only View methods unless they cast.
     */
    @NonNull
    public final View splitForwardingServer;

    @NonNull
    public final TextView tvForwardingServer;

    @NonNull
    public final TextView tvVideoCallDuration;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every argument,
     * all from the same tree.
     */
    private FragmentAutoTestAnswerAndHangupTestBinding(@NonNull ScrollView rootView,
                                                       @NonNull Button btnStartTest,
                                                       @NonNull CheckBox cbAssignTestServer,
                                                       @NonNull CheckBox cbIsNewPlatform,
                                                       @NonNull CheckBox cbPush,
                                                       @NonNull LinearLayout clCombinationExecution,
                                                       @NonNull ConstraintLayout clForwardingServer,
                                                       @NonNull LinearLayout clSingleExecution,
                                                       @NonNull ConstraintLayout clVideoCallDuration,
                                                       @NonNull EditText etCallNum,
                                                       @NonNull EditText etDeviceId,
                                                       @NonNull EditText etForwardingServer,
                                                       @NonNull EditText etHangupNum,
                                                       @NonNull EditText etTestNum,
                                                       @NonNull EditText etVideoCallDuration,
                                                       @NonNull LinearLayout llNewPlatformSetting,
                                                       @NonNull LinearLayout llOldDeviceSetting,
                                                       @NonNull RadioButton rbCombinationExecution,
                                                       @NonNull RadioButton rbSingleExecution,
                                                       @NonNull RadioGroup rgAction,
                                                       @NonNull Spinner spSingleExecution,
                                                       @NonNull View splitForwardingServer,
                                                       @NonNull TextView tvForwardingServer,
                                                       @NonNull TextView tvVideoCallDuration) {
        this.rootView = rootView;
        this.btnStartTest = btnStartTest;
        this.cbAssignTestServer = cbAssignTestServer;
        this.cbIsNewPlatform = cbIsNewPlatform;
        this.cbPush = cbPush;
        this.clCombinationExecution = clCombinationExecution;
        this.clForwardingServer = clForwardingServer;
        this.clSingleExecution = clSingleExecution;
        this.clVideoCallDuration = clVideoCallDuration;
        this.etCallNum = etCallNum;
        this.etDeviceId = etDeviceId;
        this.etForwardingServer = etForwardingServer;
        this.etHangupNum = etHangupNum;
        this.etTestNum = etTestNum;
        this.etVideoCallDuration = etVideoCallDuration;
        this.llNewPlatformSetting = llNewPlatformSetting;
        this.llOldDeviceSetting = llOldDeviceSetting;
        this.rbCombinationExecution = rbCombinationExecution;
        this.rbSingleExecution = rbSingleExecution;
        this.rgAction = rgAction;
        this.spSingleExecution = spSingleExecution;
        this.splitForwardingServer = splitForwardingServer;
        this.tvForwardingServer = tvForwardingServer;
        this.tvVideoCallDuration = tvVideoCallDuration;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView that bind cast from its argument. It is the same object the
        // inflater returned in inflate.
        return rootView;
    }

    @NonNull
    public static FragmentAutoTestAnswerAndHangupTestBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated with no parent layout params and
        // is attached to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutoTestAnswerAndHangupTestBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root instead
        // of parent. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_auto_test_answer_and_hangup_test, parent,
                false);
        // parent may be null only when attachToParent is false. With true and a null parent,
        // addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. If a view is missing, the exception is thrown
        // while the root is already a child of parent.
        return bind(root);
    }

    /**
     * Accepts any view, but requires it to be a ScrollView that contains every listed id. The
     * binding only stores references to the views it finds; it creates none.
     */
    @NonNull
    public static FragmentAutoTestAnswerAndHangupTestBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Control leaves this block in one of two ways: by returning a binding, or by breaking out
        // with id set to the lookup that came back null.
        missingId:
        {
            id = R.id.btn_start_test;
            // The search covers the root's descendants. The found view is cast to the declared
            // type, so a view of a different class under this id throws a ClassCastException
            // rather than reaching the missing-id report.
            Button btnStartTest = ViewBindings.findChildViewById(rootView, id);
            if (btnStartTest == null) {
                break missingId;
            }

            id = R.id.cb_assign_test_server;
            CheckBox cbAssignTestServer = ViewBindings.findChildViewById(rootView, id);
            if (cbAssignTestServer == null) {
                break missingId;
            }

            id = R.id.cb_is_new_platform;
            CheckBox cbIsNewPlatform = ViewBindings.findChildViewById(rootView, id);
            if (cbIsNewPlatform == null) {
                break missingId;
            }

            id = R.id.cb_push;
            CheckBox cbPush = ViewBindings.findChildViewById(rootView, id);
            if (cbPush == null) {
                break missingId;
            }

            id = R.id.cl_combination_execution;
            // The local is typed LinearLayout to match its field, so a ConstraintLayout under this
            // id would fail the cast here.
            LinearLayout clCombinationExecution = ViewBindings.findChildViewById(rootView, id);
            if (clCombinationExecution == null) {
                break missingId;
            }

            id = R.id.cl_forwarding_server;
            ConstraintLayout clForwardingServer = ViewBindings.findChildViewById(rootView, id);
            if (clForwardingServer == null) {
                break missingId;
            }

            id = R.id.cl_single_execution;
            LinearLayout clSingleExecution = ViewBindings.findChildViewById(rootView, id);
            if (clSingleExecution == null) {
                break missingId;
            }

            id = R.id.cl_video_call_duration;
            ConstraintLayout clVideoCallDuration = ViewBindings.findChildViewById(rootView, id);
            if (clVideoCallDuration == null) {
                break missingId;
            }

            id = R.id.et_call_num;
            EditText etCallNum = ViewBindings.findChildViewById(rootView, id);
            if (etCallNum == null) {
                break missingId;
            }

            id = R.id.et_device_id;
            EditText etDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (etDeviceId == null) {
                break missingId;
            }

            id = R.id.et_forwarding_server;
            EditText etForwardingServer = ViewBindings.findChildViewById(rootView, id);
            if (etForwardingServer == null) {
                break missingId;
            }

            id = R.id.et_hangup_num;
            EditText etHangupNum = ViewBindings.findChildViewById(rootView, id);
            if (etHangupNum == null) {
                break missingId;
            }

            id = R.id.et_test_num;
            EditText etTestNum = ViewBindings.findChildViewById(rootView, id);
            if (etTestNum == null) {
                break missingId;
            }

            id = R.id.et_video_call_duration;
            EditText etVideoCallDuration = ViewBindings.findChildViewById(rootView, id);
            if (etVideoCallDuration == null) {
                break missingId;
            }

            id = R.id.ll_new_platform_setting;
            LinearLayout llNewPlatformSetting = ViewBindings.findChildViewById(rootView, id);
            if (llNewPlatformSetting == null) {
                break missingId;
            }

            id = R.id.ll_old_device_setting;
            LinearLayout llOldDeviceSetting = ViewBindings.findChildViewById(rootView, id);
            if (llOldDeviceSetting == null) {
                break missingId;
            }

            id = R.id.rb_combination_execution;
            RadioButton rbCombinationExecution = ViewBindings.findChildViewById(rootView, id);
            if (rbCombinationExecution == null) {
                break missingId;
            }

            id = R.id.rb_single_execution;
            RadioButton rbSingleExecution = ViewBindings.findChildViewById(rootView, id);
            if (rbSingleExecution == null) {
                break missingId;
            }

            id = R.id.rg_action;
            RadioGroup rgAction = ViewBindings.findChildViewById(rootView, id);
            if (rgAction == null) {
                break missingId;
            }

            id = R.id.sp_single_execution;
            Spinner spSingleExecution = ViewBindings.findChildViewById(rootView, id);
            if (spSingleExecution == null) {
                break missingId;
            }

            id = R.id.split_forwarding_server;
            // Only the presence of this id is checked, never the view's class.
            View splitForwardingServer = ViewBindings.findChildViewById(rootView, id);
            if (splitForwardingServer == null) {
                break missingId;
            }

            id = R.id.tv_forwarding_server;
            TextView tvForwardingServer = ViewBindings.findChildViewById(rootView, id);
            if (tvForwardingServer == null) {
                break missingId;
            }

            id = R.id.tv_video_call_duration;
            TextView tvVideoCallDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoCallDuration == null) {
                break missingId;
            }

            // Reached only after every lookup has passed. The ScrollView cast comes last, so a
            // wrong root class surfaces only when every child id resolved. Lookups run in
            // field-name order: if et_call_num and tv_forwarding_server were both absent, the
            // exception would name et_call_num.
            return new FragmentAutoTestAnswerAndHangupTestBinding((ScrollView) rootView, btnStartTest,
                    cbAssignTestServer, cbIsNewPlatform, cbPush, clCombinationExecution,
                    clForwardingServer, clSingleExecution, clVideoCallDuration, etCallNum,
                    etDeviceId, etForwardingServer, etHangupNum, etTestNum, etVideoCallDuration,
                    llNewPlatformSetting, llOldDeviceSetting, rbCombinationExecution,
                    rbSingleExecution, rgAction, spSingleExecution, splitForwardingServer,
                    tvForwardingServer, tvVideoCallDuration);
        }
        // Uses the id left by the lookup that failed. getResourceName yields the full
        // package:type/entry name, which is appended to the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
