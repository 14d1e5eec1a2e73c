/*
 * Hosts the wallet pages in one container. The home fragment is added at first creation, and each
 * page opened through addFragmentToBackStack replaces the current one and is pushed on the back
 * stack. The back key and the top-left button both go through onBackPressed, which pops one page
 * at a time and resets the top bar, and closes the activity only when the stack is empty. The
 * getters expose the top bar and its right button so pages can change them.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudServiceRechargeBinding;
import com.ralnoto.v380pro.fragments.WalletMainFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.OrderTypeSelectionDialog;

/**
 * 我的钱包：以 WalletMainFragment 为首页，充值记录、支付密码等子页面压入返回栈显示在同一容器中
 */
public class WalletMainActivity extends BaseActivity<ActivityCloudServiceRechargeBinding> {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, WalletMainActivity.class));
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        binding.tvTextCommonTopBar.setText(R.string.str_my_wallet);
        binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        // On recreation the fragment manager restores the fragments it had, so adding the home
        // page again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_cloud_recharge_container, WalletMainFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected int[] bindClickId() {
        // Only the top-left button is registered, so onClicked does not check which view was
        // tapped.
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        // Going through onBackPressed makes this button pop a pushed page first instead of closing
        // the wallet.
        onBackPressed();
    }

    public RelativeLayout getTopBar() {
        return binding.rlTopBar;
    }

    public Button getRightCommonTopBar() {
        return binding.btnRightCommonTopBar;
    }

    /**
     * 子页面替换当前页面并压入返回栈，返回时回到上一页
     */
    public void addFragmentToBackStack(Fragment fragment) {
        // The four animations apply to enter, exit, pop enter and pop exit in that order, so the
        // last two play when the page is popped; addToBackStack is what lets onBackPressed see a
        // count above zero.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_cloud_recharge_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void showOrderTypeSelectionDialog(OrderTypeSelectionDialog.PayTypeSelectionListner listener) {
        OrderTypeSelectionDialog dialog = OrderTypeSelectionDialog.newInstance();
        // The listener is set before show, so it is in place for any choice the dialog reports.
        dialog.setPayTypeSelectionListner(listener);
        dialog.show(getSupportFragmentManager(), "OrderTypeSelectionDialog");
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            // 子页面可能隐藏了顶栏或显示了右侧按钮，回到首页时恢复
            manager.popBackStack();
            binding.rlTopBar.setVisibility(View.VISIBLE);
            binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
