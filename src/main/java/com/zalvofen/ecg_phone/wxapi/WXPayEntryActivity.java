/*
 * A relay screen: each Intent WeChat delivers, on creation or through onNewIntent, goes to the
 * WeChat API for parsing, and onResp forwards a payment result and closes the screen.
 */
package com.zalvofen.ecg_phone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvofen.ecg_phone.modelPay.PaySelectActivity;

/**
 * WeChat pay's answer: WeChat opens this screen of the app's wxapi package with the result of a
 * payment, which goes on to PaySelectActivity as wx_code (its onNewIntent shows it).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PaySelectActivity.wxAppId);
        // handleIntent parses the Intent and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; any other response type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(this, PaySelectActivity.class);
            intent.putExtra("wx_code", resp.errCode);
            // CLEAR_TOP with SINGLE_TOP reuses a PaySelectActivity already in the task. It clears
            // the screens above it and hands the extra to its onNewIntent instead of opening a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }
}
