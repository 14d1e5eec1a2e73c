/*
 * Shows a two-choice dialog and passes each choice to a listener that the caller supplies. Clicks
 * on the two ids from bindClickId reach onClicked, which calls logout() or exit() on that
 * listener. If no listener has been set, a click does nothing. onStart sizes the window to its
 * content, and when GlobalDefines.sAPPMode is 0 it hides the logout row.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogLogoutAppOrAccountBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;

public class LogoutAppOrAccountDialog extends BaseDialogFragment<DialogLogoutAppOrAccountBinding> {
    private Activity mAttachActivity;
    private LogoutAppOrAccountDialogListener mLisenter;

    public static LogoutAppOrAccountDialog newInstance() {
        return new LogoutAppOrAccountDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, because onStart later reads
        // display metrics through it.
        mAttachActivity = (Activity) context;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.rl_logout_user, R.id.rl_exit_app};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_logout_user) {//注销用户
            // A click that comes before setLogoutAppOrAccountDialogListener has been called is
            // ignored.
            if (mLisenter != null) {
                mLisenter.logout();
            }
        } else if (id == R.id.rl_exit_app) {//退出应用
            if (mLisenter != null) {
                mLisenter.exit();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // In mode 0 only the exit row stays visible, and the divider is hidden with it so no
            // separator is left on its own.
            if (GlobalDefines.sAPPMode == 0) {
                binding.rlLogoutUser.setVisibility(View.GONE);
                binding.viewSplitDialogBaseHorizontal.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setLogoutAppOrAccountDialogListener(LogoutAppOrAccountDialogListener mLisenter) {
        this.mLisenter = mLisenter;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this,manager,tag);
    }

    /**
     * The caller implements this interface, and each method runs once per click on its matching
     * row.
     */
    public interface LogoutAppOrAccountDialogListener {
        void logout();

        void exit();
    }
}
