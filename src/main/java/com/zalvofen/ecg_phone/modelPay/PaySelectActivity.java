/*
 * Pays for one report through Alipay or WeChat Pay, then polls the server until the payment is
 * confirmed. onCreate reads the report id and price, registers the WeChat API and attaches two
 * presenters; submitClick asks the server for signed order data. The order-data callback either
 * runs the Alipay task on a worker thread, which reports back through mHandler, or sends a WeChat
 * PayReq, which reports back through onNewIntent. A successful result opens the paying dialog and
 * starts status polling, and dismissing that dialog finishes the activity.
 */
package com.zalvofen.ecg_phone.modelPay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.svg_animation.SvgAnimationView;
import com.ixlanor.whlibrary.Util;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelPay.aliPay.PayResult;
import com.zalvofen.ecg_phone.modelPay.dialog.DialogPaying;
import com.zalvofen.ecg_phone.modelPay.entity.AliPayBean;
import com.zalvofen.ecg_phone.modelPay.entity.WxPayBean;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

import java.util.Date;
import java.util.Map;

public class PaySelectActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG="byWh";
    public static final String TAG2="PaySelectActivity - ";

    /**
     * Set in onCreate. The Alipay worker thread, the toasts and the paying dialog use these static
     * references instead of the enclosing instance.
     */
    public static Application mApplication=null;
    public static Activity mActivity=null;

    /**
     * Two separate presenters are used: one fetches order data and one polls payment status. Each
     * gets its own view callback in initNetworkRequest.
     */
    public PresenterJsonObject presenterGetPayData=new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetPayState=new PresenterJsonObject(this);

    private TextView text_report_price;
    private RelativeLayout layout_wx;
    private RelativeLayout layout_ali;
    private ImageView image_wx_select;
    private ImageView image_ali_select;

    private String report_id;
    private String report_price;

    /**
     * Defaults to WeChat until a row is tapped. It is sent to the server as pay_type and chooses
     * the branch in mViewGetPayData.onSuccess, so it must not change between submit and response.
     */
    private String m_pay_type="3";//2支付宝 3微信
    /**
     * Start of the current polling window. netGetPayState resets it to now, so the retry limit
     * counts from the first status query, not from each retry.
     */
    private Date netGetPayStateDate=new Date(2019,1,1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);

        mApplication=getApplication();
        mActivity=this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this,true);
        TextUtil.initTitle(this,"确认支付","#4A4A4A",18);


        // Must run before initView, which displays report_price. It also supplies the report_id
        // that every later request uses.
        initBundle();

        // Registration happens here so that api is ready before the order-data callback can send a
        // PayReq.
        api= WXAPIFactory.createWXAPI(this,wxAppId);
        api.registerApp(wxAppId);

        // The presenters must be attached before submitClick can fire a request.
        initNetworkRequest();

        initView();

    }

    //点击播放动画
    private void testSvgAnimationView(){
        SvgAnimationView svg_animation_view_pay_ok=findViewById(R.id.svg_animation_view_pay_ok);
        svg_animation_view_pay_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svg_animation_view_pay_ok.getPathAnimator()
                        .delay(100)
                        .duration(1500)
                        .interpolator(new AccelerateDecelerateInterpolator())
                        .start();
            }
        });
    }

    /**
     * The two row listeners keep m_pay_type and the two selection icons in step, so exactly one
     * icon shows as selected after any tap.
     */
    private void initView(){
        text_report_price=findViewById(R.id.text_report_price);
        text_report_price.setText("¥"+report_price);

        layout_wx=findViewById(R.id.layout_wx);
        layout_ali=findViewById(R.id.layout_ali);

        image_wx_select=findViewById(R.id.image_wx_select);
        image_ali_select=findViewById(R.id.image_ali_select);

        layout_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_pay_type="3";
                image_wx_select.setImageResource(R.mipmap.payment_mode_select);
                image_ali_select.setImageResource(R.mipmap.payment_mode_select_no);
            }
        });
        layout_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_pay_type="2";
                image_wx_select.setImageResource(R.mipmap.payment_mode_select_no);
                image_ali_select.setImageResource(R.mipmap.payment_mode_select);
            }
        });

    }

    /**
     * Assumes the launching intent carries extras, and reads both values as strings.
     */
    private void initBundle(){
        Bundle bundle=getIntent().getExtras();
        report_id=bundle.getString("report_id");
        report_price=bundle.getString("report_price");
    }

    private void initNetworkRequest(){
        presenterGetPayData.onCreate();
        presenterGetPayData.attachView(mViewGetPayData);

        presenterGetPayState.onCreate();
        presenterGetPayState.attachView(mViewGetPayState);
    }

    private void netGetPayData(String id,String pay_type){
        // This progress dialog is dismissed in both the success and the error callback of
        // mViewGetPayData.
        showProgressDialog();
        presenterGetPayData.netGetPayData(id,pay_type);
    }

    /**
     * Only the first status query of a payment goes through here. Retries use netGetPayStateAgain,
     * which leaves the start time alone.
     */
    private void netGetPayState(){
        netGetPayStateDate=new Date();
        presenterGetPayState.netGetPayState(report_id);
    }
    private void netGetPayStateAgain(){
        Log.d(TAG, TAG2+"netGetPayStateAgain:"+Util.calLastedTime(netGetPayStateDate));
        // Polling stops once Util.calLastedTime reports more than 30 since netGetPayStateDate.
        if(Util.calLastedTime(netGetPayStateDate)>30){
            mDialogPaying.playSuccess();//查询超时按支付成功处理
            return;
        }

        // Each retry waits 1000 ms on a main-thread Handler and then issues a single query. Its
        // callback decides whether to schedule another.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenterGetPayState.netGetPayState(report_id);
            }
        },1000);
    }

    private ViewJsonObject mViewGetPayData =new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-获取{支付数据}:\n"+mJsonObject);
            dismissProgressDialog();

            // A code of "1001" lets the flow continue. Any other code shows the server message,
            // and no payment is started.
            String code=mJsonObject.get("code").getAsString();
            String message=mJsonObject.get("message").getAsString();

            switch (code){
                case "1001":

                    break;
                default:
                    Toast.makeText(PaySelectActivity.this,message,Toast.LENGTH_SHORT).show();
                    return;
            }


            if(m_pay_type.equals("2")){//ali
                GsonBuilder builder=new GsonBuilder();
                Gson gson=builder.create();
                // The whole response is re-parsed into AliPayBean, and its data field is the order
                // string passed to the Alipay SDK.
                AliPayBean mAliPayBean=gson.fromJson(mJsonObject,AliPayBean.class);

                final String orderInfo=mAliPayBean.getData();   // 订单信息

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // payV2 blocks until the user finishes paying, which is why it runs on a
                        // new thread. Its result map is posted to mHandler so it is handled on the
                        // main thread.
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }else if (m_pay_type.equals("3")){//wx
                GsonBuilder builder=new GsonBuilder();
                Gson gson=builder.create();
                WxPayBean mWxPayBean=gson.fromJson(mJsonObject,WxPayBean.class);

                // Every field except packageValue and extData is copied from the server's order
                // data. The outcome does not come back here; it arrives later through onNewIntent
                // as a wx_code extra.
                PayReq req = new PayReq();
                req.appId = mWxPayBean.getData().getAppid();
                req.partnerId = mWxPayBean.getData().getPartnerid();
                req.prepayId = mWxPayBean.getData().getPrepayid();
                req.nonceStr = mWxPayBean.getData().getNoncestr();
                req.timeStamp = mWxPayBean.getData().getTimestamp();
                req.packageValue = "Sign=WXPay";
                req.sign = mWxPayBean.getData().getSign();
                req.extData= "app data";
                api.sendReq(req);
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };

    /**
     * Drives the status poll. A non-"1001" code shows the message and retries; data "1" retries;
     * data "2" plays the success animation. Any other data value ends polling without touching the
     * dialog.
     */
    private ViewJsonObject mViewGetPayState =new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-获取{支付状态}:\n"+mJsonObject);

            String code=mJsonObject.get("code").getAsString();
            String message=mJsonObject.get("message").getAsString();
            String data=mJsonObject.get("data").getAsString();

            switch (code){
                case "1001":

                    break;
                default:
                    Toast.makeText(mActivity,message,Toast.LENGTH_LONG).show();
                    netGetPayStateAgain();
                    return;
            }

            switch (data){
                case "1"://未支付
                    netGetPayStateAgain();
                    break;

                case "2"://支付成功
                    mDialogPaying.playSuccess();
                    break;

                default:

                    break;
            }

        }

        // Network errors also retry, so only the time limit or a success ends the poll.
        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
            netGetPayStateAgain();
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the progress dialog and stopping both presenters keeps pending responses from
        // reaching a destroyed activity.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    private void stopNetworkRequest(){
        presenterGetPayData.onStop();
        presenterGetPayState.onStop();
    }








//======================================ali======================================
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread together with the activity, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only resultStatus "9000" counts as paid and starts server confirmation.
                    // Every other status just shows the failure toast, and the user stays on this
                    // screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        playLoadingAnimAndNetGetPayState();
                    } else {
                        Toast.makeText(mActivity,"支付宝支付失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }






    public void returnClick(View view) {
        finish();
    }

    /**
     * Each tap sends a new order request for the current report, using whichever method is
     * selected at that moment.
     */
    public void submitClick(View view) {
        String id=report_id;
        netGetPayData(id,m_pay_type);
    }



    //======================================微信支付开始=================================================
    private IWXAPI api;
    /**
     * The same id is used both to create the WeChat API and to register it.
     */
    public static final String wxAppId="YOUR_WX_APP_ID";
    //======================================微信支付结束=================================================



    //======================================测试动画=================================================
    private static DialogPaying mDialogPaying;

    private void playLoadingAnimDemo(){
        mDialogPaying=new DialogPaying(mActivity,mDialogPayingCallBack);
        mDialogPaying.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialogPaying.playSuccess();
            }
        },3000);
    }

    /**
     * Creates and shows the dialog before polling starts, because netGetPayStateAgain and
     * mViewGetPayState call playSuccess on the static mDialogPaying. The first query is sent after
     * 1500 ms.
     */
    private void playLoadingAnimAndNetGetPayState(){
        mDialogPaying=new DialogPaying(mActivity,mDialogPayingCallBack);
        mDialogPaying.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                netGetPayState();
            }
        },1500);
    }

    //支付对话框关闭后结束当前页面
    private DialogPaying.CallBack mDialogPayingCallBack=new DialogPaying.CallBack() {
        @Override
        public void onDismiss() {
            mActivity.finish();
        }
    };


    //接收微信支付结果
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so that getIntent returns the new wx_code. A
        // missing extra defaults to 1004, which gets its own toast; only ERR_OK starts polling.
        setIntent(intent);
        int wx_code=getIntent().getIntExtra("wx_code", 1004);
        switch (wx_code){
            case BaseResp.ErrCode.ERR_OK:
                playLoadingAnimAndNetGetPayState();
                break;

            case BaseResp.ErrCode.ERR_COMM:
                Toast.makeText(mActivity,"微信支付错误",Toast.LENGTH_SHORT).show();
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(mActivity,"微信支付取消",Toast.LENGTH_SHORT).show();
                break;

            case 1004:
                Toast.makeText(mActivity,"微信支付异常",Toast.LENGTH_SHORT).show();
                break;

            default:
                Toast.makeText(mActivity,"微信支付ERROR",Toast.LENGTH_SHORT).show();
                break;
        }
    }




}
