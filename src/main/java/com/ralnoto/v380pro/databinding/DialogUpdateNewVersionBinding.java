/*
 * Builds the view tree of the dialog_update_new_version resource and exposes its eleven required
 * children through typed, non-null fields. Both inflate overloads pass the inflated root to bind.
 * bind walks the IDs in declaration order, assigns each found view to a local, and calls the
 * private constructor once the last one is found. The first ID that cannot be found ends the walk
 * with a NullPointerException carrying that ID's resource name. Because of this, every field of a
 * returned instance refers to a live view under the same root.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogUpdateNewVersionBinding implements ViewBinding {
    /**
     * Root view, which bind has already cast to ConstraintLayout. Handing back this exact object
     * from getRoot lets callers pass it to a dialog as its content view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnDialogUpdateVersionNow;

    @NonNull
    public final Button btnDialogUpdateVersonLater;

    @NonNull
    public final CheckBox cbNotRemindAgain;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final ConstraintLayout llDialogContentCard;

    @NonNull
    public final LinearLayout llIgnore;

    @NonNull
    public final RecyclerView lvNewVersionDialogBaseContent;

    @NonNull
    public final TextView tvNewVersionDialogTitle;

    @NonNull
    public final TextView tvNewVersionInfo;

    @NonNull
    public final TextView tvNewVersionTime;

    /**
     * Declared as plain View, so any view class placed at v_placeholder satisfies the lookup.
     * Every other field requires its specific widget class.
     */
    @NonNull
    public final View vPlaceholder;

    private DialogUpdateNewVersionBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnDialogUpdateVersionNow, @NonNull Button btnDialogUpdateVersonLater,
            @NonNull CheckBox cbNotRemindAgain, @NonNull ImageView ivTop,
            @NonNull ConstraintLayout llDialogContentCard, @NonNull LinearLayout llIgnore,
            @NonNull RecyclerView lvNewVersionDialogBaseContent, @NonNull TextView tvNewVersionDialogTitle,
            @NonNull TextView tvNewVersionInfo, @NonNull TextView tvNewVersionTime, @NonNull View vPlaceholder) {
        this.rootView = rootView;
        this.btnDialogUpdateVersionNow = btnDialogUpdateVersionNow;
        this.btnDialogUpdateVersonLater = btnDialogUpdateVersonLater;
        this.cbNotRemindAgain = cbNotRemindAgain;
        this.ivTop = ivTop;
        this.llDialogContentCard = llDialogContentCard;
        this.llIgnore = llIgnore;
        this.lvNewVersionDialogBaseContent = lvNewVersionDialogBaseContent;
        this.tvNewVersionDialogTitle = tvNewVersionDialogTitle;
        this.tvNewVersionInfo = tvNewVersionInfo;
        this.tvNewVersionTime = tvNewVersionTime;
        this.vPlaceholder = vPlaceholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes do not produce LayoutParams
        // until a container assigns its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateNewVersionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater would return the parent
        // instead of the layout root, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.dialog_update_new_version, parent, false);
        if (attachToParent) {
            // Adding the root by hand attaches it when asked, while bind still receives the layout
            // root. A null parent with attachToParent true fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateNewVersionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each lookup, so after a break it names the view that was not found.
        // For example, if the two buttons resolve but cb_not_remind_again does not, the exception
        // names cb_not_remind_again, and the eight later lookups are skipped.
        missingId: {
            id = R.id.btn_dialog_update_version_now;
            // findChildViewById returns a generic type, so assigning it to Button inserts a cast.
            // A view of an unrelated class at this ID throws ClassCastException here rather than
            // reaching the missing-ID path.
            Button btnDialogUpdateVersionNow = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogUpdateVersionNow == null) {
                break missingId;
            }

            id = R.id.btn_dialog_update_verson_later;
            Button btnDialogUpdateVersonLater = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogUpdateVersonLater == null) {
                break missingId;
            }

            id = R.id.cb_not_remind_again;
            CheckBox cbNotRemindAgain = ViewBindings.findChildViewById(rootView, id);
            if (cbNotRemindAgain == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.ll_dialog_content_card;
            ConstraintLayout llDialogContentCard = ViewBindings.findChildViewById(rootView, id);
            if (llDialogContentCard == null) {
                break missingId;
            }

            id = R.id.ll_ignore;
            LinearLayout llIgnore = ViewBindings.findChildViewById(rootView, id);
            if (llIgnore == null) {
                break missingId;
            }

            id = R.id.lv_new_version_dialog_base_content;
            RecyclerView lvNewVersionDialogBaseContent = ViewBindings.findChildViewById(rootView, id);
            if (lvNewVersionDialogBaseContent == null) {
                break missingId;
            }

            id = R.id.tv_new_version_dialog_title;
            TextView tvNewVersionDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNewVersionDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_new_version_info;
            TextView tvNewVersionInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvNewVersionInfo == null) {
                break missingId;
            }

            id = R.id.tv_new_version_time;
            TextView tvNewVersionTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNewVersionTime == null) {
                break missingId;
            }

            id = R.id.v_placeholder;
            View vPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (vPlaceholder == null) {
                break missingId;
            }

            // The root cast happens only after all eleven children are found. A layout whose root
            // is not a ConstraintLayout therefore fails with ClassCastException, not the
            // missing-ID message.
            return new DialogUpdateNewVersionBinding((ConstraintLayout) rootView, btnDialogUpdateVersionNow,
                    btnDialogUpdateVersonLater, cbNotRemindAgain, ivTop, llDialogContentCard, llIgnore,
                    lvNewVersionDialogBaseContent, tvNewVersionDialogTitle, tvNewVersionInfo, tvNewVersionTime,
                    vPlaceholder);
        }
        // Reached only through a break, when id holds the first unresolved ID. getResourceName
        // turns it into a readable package:id/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
