/*
 * Inflates or wraps the dialog_permanent_package_refund_agreement layout and exposes eight views
 * under its LinearLayout root. These are a CheckBox, six TextViews and a plain View. The inflate
 * overloads build the view tree and hand its root to bind. bind resolves every id in a set
 * sequence and constructs the binding only when all are found. Otherwise it throws
 * NullPointerException with the resource name of the first missing id. The fields are final, so
 * code reading them after bind can rely on every one being non-null.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogPermanentPackageRefundAgreementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbAgreement;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvExpensesIncurred;

    @NonNull
    public final TextView tvRefundAmount;

    /**
     * Typed as bare View, so only the presence of the view_temp id is checked, not its class.
     */
    @NonNull
    public final View viewTemp;

    /**
     * Private, with bind as the sole caller, so the non-null contract on each parameter is
     * enforced by bind's checks rather than by callers.
     */
    private DialogPermanentPackageRefundAgreementBinding(@NonNull final LinearLayout rootView,
                                                         @NonNull final CheckBox cbAgreement, @NonNull final TextView tvAgreement,
                                                         @NonNull final TextView tvAmount, @NonNull final TextView tvCancel,
                                                         @NonNull final TextView tvConfirm, @NonNull final TextView tvExpensesIncurred,
                                                         @NonNull final TextView tvRefundAmount, @NonNull final View viewTemp) {
        this.rootView = rootView;
        this.cbAgreement = cbAgreement;
        this.tvAgreement = tvAgreement;
        this.tvAmount = tvAmount;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvExpensesIncurred = tvExpensesIncurred;
        this.tvRefundAmount = tvRefundAmount;
        this.viewTemp = viewTemp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermanentPackageRefundAgreementBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // The shortest path: no parent, no attach; the caller must add getRoot() to a hierarchy
        // before it shows.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermanentPackageRefundAgreementBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself. parent, if given, is
        // still used for layout params, and addView below performs the optional attach.
        final View root = inflater.inflate(R.layout.dialog_permanent_package_refund_agreement,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermanentPackageRefundAgreementBinding bind(@NonNull final View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The lookups run top to bottom and stop at the first null. For example, a layout lacking
        // both tv_amount and tv_refund_amount reports only tv_amount.
        missingId:
        {
            // The CheckBox is looked up first, so a missing cb_agreement is reported before any
            // TextView problem.
            id = R.id.cb_agreement;
            final CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            final TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            final TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            final TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            final TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_expenses_incurred;
            final TextView tvExpensesIncurred = ViewBindings.findChildViewById(rootView, id);
            if (tvExpensesIncurred == null) {
                break missingId;
            }

            id = R.id.tv_refund_amount;
            final TextView tvRefundAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvRefundAmount == null) {
                break missingId;
            }

            // The generic return is narrowed only to View, so this check cannot fail on type, only
            // on absence.
            id = R.id.view_temp;
            final View viewTemp = ViewBindings.findChildViewById(rootView, id);
            if (viewTemp == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null; the root must be a
            // LinearLayout or the cast throws ClassCastException.
            return new DialogPermanentPackageRefundAgreementBinding((LinearLayout) rootView,
                    cbAgreement, tvAgreement, tvAmount, tvCancel, tvConfirm, tvExpensesIncurred,
                    tvRefundAmount, viewTemp);
        }
        // id still holds the value that failed, which getResourceName turns into a readable name
        // for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
