/*
 * Account info screen that shows the logged-in username and offers three actions: back, password
 * reset, and account closing on an in-app web page. The reset row is hidden for third-party
 * logins. Every click passes through a single CanClickUtil check before its action runs.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCommonSettingAccountInfoBinding;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.OkHttpUtil;

public class CommonSettingAccountInfoActivity extends BaseActivity<ActivityCommonSettingAccountInfoBinding>{

    public static void actionStart(Context context){
        Intent intent = new Intent();
        intent.setClass(context, CommonSettingAccountInfoActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        initViews();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.rl_common_setting_reset_password, R.id.btn_left_common_top_bar, R.id.cl_close_account};
    }

    @Override
    protected void onClicked(View v) {
        // When isCanClick(500) returns false the tap is dropped; this applies to all three
        // buttons, the back button included.
        if(!CanClickUtil.isCanClick(500)){
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_common_setting_reset_password) {//重置密码
            CommonSettingResetPasswordActivity.actionStart(this);
        } else if (id == R.id.btn_left_common_top_bar) {// 返回
            onBackPressed();
        } else if (id == R.id.cl_close_account) {// 关闭账号
            // Opens the account cancellation URL in the in-app H5 page, passing its
            // account-closing link type.
            H5PayActivity.actionStart(this, OkHttpUtil.getAccountCancelUrl(this), H5PayActivity.LINK_TYPE_ACCOUNT_CENCAN);
        }
    }

    public void initViews(){
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_common_setting_account_info);
        binding.tvAccountInfo.setText(GlobalDefines.sUsername);
        // 第三方登录不显示重置密码功能
        if(GlobalDefines.isThirdLogin()){
            binding.rlCommonSettingResetPassword.setVisibility(View.GONE);
        }
    }
}
