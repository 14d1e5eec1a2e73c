/*
 * Shows the cloud service screen with a titled top bar whose right button carries a settings icon.
 * It plugs into BaseActivity through two overrides: setContentView supplies the layout, and
 * doInOnCreateMethod runs initView, which fills in the title bar through the bound fields.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnoto.v380pro.R;

public class CloudServiceActivity extends BaseActivity {

    @BindView(R.id.rl_cloud_service_top_bar)
    RelativeLayout mRlCommonTopBar;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.btn_right_common_top_bar)
    Button mBtnRightCommonTopBar;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_cloud_service);
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intentExtra) {
        initView();
    }

    public void initView() {
        initTitleBar();
    }

    private void initTitleBar() {
        mTvTextCommonTopBar.setText(getString(R.string.str_cloud_service_title_text));
        // This is the only place the right button gets an icon and is made visible; no click
        // action for it is attached in this class.
        mBtnRightCommonTopBar.setBackgroundResource(R.drawable.ic_device_setting_gray);
        mBtnRightCommonTopBar.setVisibility(View.VISIBLE);
    }

    /**
     * No message is handled here; everything goes to the base implementation.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
