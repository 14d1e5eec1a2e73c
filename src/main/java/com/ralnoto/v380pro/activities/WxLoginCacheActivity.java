/*
 * Sets its layout through the base class's setContentView hook and does nothing else at creation,
 * so the page shows only what that layout holds; the top-left button, bound by ButterKnife, ends
 * the activity with finish().
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Page with only a top bar, shown while a WeChat login is handed over; back closes it.
 */
public class WxLoginCacheActivity extends BaseActivity {

    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_wx_login_cache);
    }

    /**
     * Nothing runs here; everything the page shows comes from its layout.
     */
    @Override
    protected void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
    }

    @OnClick(R.id.btn_left_common_top_bar)
    public void OnClick(View view) {
        finish();
    }
}
