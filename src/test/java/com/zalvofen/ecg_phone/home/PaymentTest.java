/*
 * Checks report payment. report() signs in, binds doctor 501, uploads one measurement and returns
 * the report id from the upload reply. alipayLeftUnpaid opens PaySelectActivity for that report,
 * chooses Alipay and submits. It then expects the failure toast and a pay state of "1" from
 * netGetPayState. wechatCancelReachesThePayScreen passes a cancelled PayResp to WXPayEntryActivity
 * and sends the intent that activity starts back into the running pay screen.
 */
package com.zalvofen.ecg_phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelPay.PaySelectActivity;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.wxapi.WXPayEntryActivity;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** A doctor's report, made the way the app makes one: sign a doctor, upload a measurement. */
    private String report() {
        rule.signIn(context, "13800000081", "secret81");
        StubServerRule.Reply bind = new StubServerRule.Reply();
        StubServerRule.presenter(context, bind).netBindDoctor("501", "");
        bind.answer();
        // A one-element array carries the upload's reply body out of the callback.
        String[] body = new String[1];
        Kalle.post("https://ecg.medsvc.example/api/upload_ecg_data")
                .param("token", GsonUtil.getLoginSuccessReturnInfo(context).getData().getToken())
                .param("rrdata", "800,820,790,810").param("heart_rate_list", "75,73,76,74")
                .perform(new SimpleCallback<String>() {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        body[0] = response.succeed();
                    }
                });
        // Waits for the reply before parsing it.
        StubServerRule.await(() -> body[0] != null);
        // The upload reply nests the new report's id under data.report_id.
        return JsonParser.parseString(body[0]).getAsJsonObject().getAsJsonObject("data").get("report_id").getAsString();
    }

    /** Paying by Alipay: the server makes the order, the billing stand-in leaves it unpaid. */
    @Test
    public void alipayLeftUnpaid() {
        String id = report();
        // The price is passed as a string extra and shown unchanged after a ¥ sign.
        Intent intent = new Intent(context, PaySelectActivity.class).putExtra("report_id", id).putExtra("report_price", "9.90");
        PaySelectActivity a = Robolectric.buildActivity(PaySelectActivity.class, intent).setup().get();
        assertEquals("¥9.90", ((TextView) a.findViewById(R.id.text_report_price)).getText().toString());
        // The Alipay row must be chosen before submit, so that the submit goes to Alipay.
        a.findViewById(R.id.layout_ali).performClick();
        a.findViewById(R.id.button_submit).performClick();
        // The toast comes after the network round trip, so the test waits for it instead of
        // asserting at once.
        StubServerRule.await(() -> "支付宝支付失败".equals(ShadowToast.getTextOfLatestToast()));
        StubServerRule.Reply state = new StubServerRule.Reply();
        StubServerRule.presenter(context, state).netGetPayState(id);
        // The pay state is asked for through the app's presenter and read from the reply's data
        // field.
        assertEquals("1", state.answer().get("data").getAsString());
    }

    /** WeChat's answer to a payment the user cancelled reaches the pay screen, which tells it. */
    @Test
    public void wechatCancelReachesThePayScreen() {
        // No sign-in or report is needed here: only the pay screen's handling of WeChat's answer
        // is checked.
        Intent intent = new Intent(context, PaySelectActivity.class).putExtra("report_id", "1").putExtra("report_price", "9.90");
        // The controller is kept so that the answer can later reach this same pay screen instance
        // through newIntent.
        ActivityController<PaySelectActivity> pay = Robolectric.buildActivity(PaySelectActivity.class, intent).setup();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        // ERR_USER_CANCEL is the WeChat SDK's code for a payment the user cancelled.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        // onResp is called directly, as the WeChat SDK would call it on the entry activity.
        entry.onResp(cancelled);

        Intent answer = shadowOf(entry).getNextStartedActivity();
        assertEquals(PaySelectActivity.class.getName(), answer.getComponent().getClassName());
        // newIntent hands the entry's answer to the pay screen that is already open, where it
        // raises the cancel toast.
        pay.newIntent(answer);
        assertEquals("微信支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
