/*
 * Receives WeChat Pay results: the SDK parses the launching or new intent and calls onResp, which
 * reports success or error to PaymentListenerManager and then closes. The back key returns to the
 * cloud storage order screen.
 */
package com.ralnoto.v380pro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CloudStorageOrderActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.payment.PaymentListenerManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pay_result);
        api = WXAPIFactory.createWXAPI(this, GlobalDefines.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {//支付成功
                PaymentListenerManager.getInstance(this).addSuccess();
                finish();
            } else if (baseResp.errCode == -1) {
                PaymentListenerManager.getInstance(this).addError();
                finish();
            } else {
                PaymentListenerManager.getInstance(this).addError();//支付失败
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, CloudStorageOrderActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
