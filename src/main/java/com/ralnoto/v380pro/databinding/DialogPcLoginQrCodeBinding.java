/*
 * Inflates or wraps the dialog_pc_login_qr_code layout and holds its LinearLayout root, two
 * Buttons and one ImageView. Creation always passes through bind, whether from a LayoutInflater
 * via the inflate overloads or from an existing view. bind checks the three ids in order and
 * either returns a fully filled binding or throws NullPointerException naming the first id not
 * found.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogPcLoginQrCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnPcLoginCancel;

    @NonNull
    public final Button btnPcLoginConfirm;

    /**
     * Typed as ImageView despite the tv prefix, so callers get image methods; the layout must
     * declare an ImageView or subclass under tv_pc_login_close.
     */
    @NonNull
    public final ImageView tvPcLoginClose;

    private DialogPcLoginQrCodeBinding(@NonNull final LinearLayout rootView,
                                       @NonNull final Button btnPcLoginCancel,
                                       @NonNull final Button btnPcLoginConfirm,
                                       @NonNull final ImageView tvPcLoginClose) {
        this.rootView = rootView;
        this.btnPcLoginCancel = btnPcLoginCancel;
        this.btnPcLoginConfirm = btnPcLoginConfirm;
        this.tvPcLoginClose = tvPcLoginClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPcLoginQrCodeBinding inflate(@NonNull final LayoutInflater inflater) {
        // The root returned by this overload is not attached to any parent; its caller decides
        // where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPcLoginQrCodeBinding inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating without attaching keeps the return value as this layout's root, which bind
        // requires; attaching is done separately just below.
        final View root = inflater.inflate(R.layout.dialog_pc_login_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPcLoginQrCodeBinding bind(@NonNull final View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup overwrites id before searching, so the error path after the block always
        // reports the id that failed.
        missingId:
        {
            id = R.id.btn_pc_login_cancel;
            final Button btnPcLoginCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnPcLoginCancel == null) {
                break missingId;
            }

            id = R.id.btn_pc_login_confirm;
            final Button btnPcLoginConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnPcLoginConfirm == null) {
                break missingId;
            }

            id = R.id.tv_pc_login_close;
            final ImageView tvPcLoginClose = ViewBindings.findChildViewById(rootView, id);
            if (tvPcLoginClose == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a layout whose top view has another type throws
            // ClassCastException here.
            return new DialogPcLoginQrCodeBinding((LinearLayout) rootView, btnPcLoginCancel,
                    btnPcLoginConfirm, tvPcLoginClose);
        }
        // getResourceName yields the full resource name for the failing id, so the message points
        // at the exact missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
