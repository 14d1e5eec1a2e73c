/*
 * Builds the view tree of the dialog_whatsapp_confirm resource and keeps typed handles to its six
 * children, all declared as TextView, including the ones named btn. The inflate overloads create
 * the tree and pass its root to bind. bind finds each child by ID in order, then casts the root to
 * ConstraintLayout and builds the binding. A missing child stops the process with a
 * NullPointerException naming its ID.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogWhatsappConfirmBinding implements ViewBinding {
    /**
     * Root of the inflated tree. getRoot returns it as the ConstraintLayout that bind cast it to.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as TextView, so a Button at btn_cancel also satisfies the lookup, since Button
     * extends TextView. A view outside that hierarchy would fail the cast in bind.
     */
    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirmSendWhatsapp;

    @NonNull
    public final TextView btnRegisterByEmail;

    @NonNull
    public final TextView btnSendSms;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvFailureTrySms;

    private DialogWhatsappConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnConfirmSendWhatsapp, @NonNull TextView btnRegisterByEmail,
            @NonNull TextView btnSendSms, @NonNull TextView tvContent, @NonNull TextView tvFailureTrySms) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirmSendWhatsapp = btnConfirmSendWhatsapp;
        this.btnRegisterByEmail = btnRegisterByEmail;
        this.btnSendSms = btnSendSms;
        this.tvContent = tvContent;
        this.tvFailureTrySms = tvFailureTrySms;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWhatsappConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment. The root's layout_ attributes are
        // ignored without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWhatsappConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false because a true value returns parent, not the layout root that
        // bind needs.
        View root = inflater.inflate(R.layout.dialog_whatsapp_confirm, parent, false);
        if (attachToParent) {
            // Attaches by hand only on request. attachToParent true with a null parent throws at
            // this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWhatsappConfirmBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the ID currently being looked up. For example, if btn_register_by_email
        // is absent, the break leaves id on it, and btn_send_sms, tv_content and
        // tv_failure_try_sms are skipped.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm_send_whatsapp;
            TextView btnConfirmSendWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmSendWhatsapp == null) {
                break missingId;
            }

            id = R.id.btn_register_by_email;
            TextView btnRegisterByEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnRegisterByEmail == null) {
                break missingId;
            }

            id = R.id.btn_send_sms;
            TextView btnSendSms = ViewBindings.findChildViewById(rootView, id);
            if (btnSendSms == null) {
                break missingId;
            }

            // R.id.tv_content is the same ID constant that DialogUserAgreementBinding uses. The
            // search covers only views under this rootView, so the two layouts do not interfere.
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_failure_try_sms;
            TextView tvFailureTrySms = ViewBindings.findChildViewById(rootView, id);
            if (tvFailureTrySms == null) {
                break missingId;
            }

            // Every child was found by this point. The root cast throws ClassCastException if the
            // layout root is not a ConstraintLayout.
            return new DialogWhatsappConfirmBinding((ConstraintLayout) rootView, btnCancel, btnConfirmSendWhatsapp,
                    btnRegisterByEmail, btnSendSms, tvContent, tvFailureTrySms);
        }
        // id is the first ID that could not be found. getResourceName expands it to
        // package:id/name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
