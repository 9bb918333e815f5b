/*
 * Shows a three-page swipeable intro on first launch and then hands off to HomeActivity. Returning
 * users are sent straight to HomeActivity before any layout is set. On a first launch the pages
 * are inflated into a ViewPager, and the bottom dot images follow the selected page. The service
 * agreement dialog keeps showing until the user accepts it, and refusing closes the screen. The
 * jump button records that the intro has been seen, so later launches skip it.
 */
package com.zalvofen.ecg_phone.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.HomeActivity;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogServiceAgreement;
import com.zalvofen.ecg_phone.splash.GuideActivityAdapter.ViewPageAdapter;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends AutoLayoutBaseImmersiveActivity implements ViewPager.OnPageChangeListener{

    public static final String TAG = "byWhGa";

    /**
     * These are static so the dialog callback can reach the current instance. They are set only on
     * the first-launch path and stay null when onCreate redirects early.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    private ViewPager vp;
    private ViewPageAdapter vpAdapter;
    private List<View> views;

    // 底部小点图片
    private ImageView[] dots ;

    /**
     * These are the view ids of the dot images, and their count must equal the number of guide
     * pages. initDots reads ids by page index, and onPageSelected reads dots by position in ids.
     */
    int[] ids = {R.id.iv1, R.id.iv2, R.id.iv3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SharedPreferencesUtil.readIsFirstIn(this)) {
            // 非首次进入 直接到主框架
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // The return stops the rest of onCreate from running on an activity that is finishing,
            // so no layout, dots or dialog are created.
            return;
        }
        setContentView(R.layout.activity_guide);
        mApplication = this.getApplication(); mActivity = this;

        initViews();
        initDots();//初始化底部小点

        checkServiceAgreementIsAgree();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tools.logByWh("onResume");
    }

    /**
     * 检查是否同意服务协议
     */
    private void checkServiceAgreementIsAgree() {
        // Reading mApplication works here because onCreate sets it before making this call.
        if(!GsonUtil.getServiceAgreementIsAgree(mApplication)) { //如果没同意协议 则显示协议 让用户判断
            mDialogServiceAgreement = new DialogServiceAgreement(mActivity,iDialogServiceAgreement);
            mDialogServiceAgreement.show();
        }
    }

    /**
     * This is static so the callback can dismiss the dialog currently on screen. Each failed check
     * replaces it with a new dialog.
     */
    private static DialogServiceAgreement mDialogServiceAgreement;
    private DialogServiceAgreement.CallBack iDialogServiceAgreement = new DialogServiceAgreement.CallBack() {
        @Override
        public void onRefuse(String info) {
            // 如果不同意 关闭页面
            GuideActivity.this.finish();
        }

        @Override
        public void onConfirm(String info) {
            SharedPreferencesUtil.writeServiceAgreementIsAgree(GuideActivity.mApplication, true);
            // The acceptance is saved before the dialog is dismissed. If dismissal leads to
            // onDismiss, the recheck then finds the agreement accepted and does not reopen the
            // dialog.
            mDialogServiceAgreement.dismiss();
        }

        @Override
        public void onDismiss(String info) {
            // Rechecking on dismiss reopens the dialog while the agreement is still not accepted.
            // The user cannot get past it without confirming or refusing.
            checkServiceAgreementIsAgree();
        }

        @Override
        public void onAgreementClick(String info) {
            Uri uri = null;
            // Maps the tapped link title to the matching agreement document page, which
            // ACTION_VIEW then opens in an external viewer.
            switch (info) {
                case "服务协议":
                    uri = Uri.parse("https://agreement.example/api/get_agreement?name=星脉ECG应用服务协议");
                    break;
                case "隐私政策":
                    uri = Uri.parse("https://agreement.example/api/get_agreement?name=星脉ECG应用隐私政策");
                    break;
                case "权限使用规则":
                    uri = Uri.parse("https://agreement.example/api/get_agreement?name=星脉ECG应用安卓版本权限使用规则");
                    break;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }
    };

    public void initViews(){
        views = new ArrayList<View>();
        // 初始化引导图片列表
        LayoutInflater inflater = LayoutInflater.from(this);
        views.add(inflater.inflate(R.layout.guide_01, null));
        views.add(inflater.inflate(R.layout.guide_02, null));
        views.add(inflater.inflate(R.layout.guide_03, null));

        // 初始化Adapter
        vpAdapter = new ViewPageAdapter(views,this);

        vp = findViewById(R.id.viewpager);
        vp.setAdapter(vpAdapter);
        // 绑定回调
        vp.setOnPageChangeListener(this);
    }

    public void initDots() {
        dots = new ImageView[views.size()];

        // 循环取得小点图片
        for (int i = 0; i < dots.length; i++) {
            dots[i] = (ImageView) findViewById(ids[i]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 设置底部小点选中状态
        for (int i = 0; i < ids.length; i++) {
            if (position == i) {
                dots[i].setImageResource(R.mipmap.login_point_selected);
            } else {
                dots[i].setImageResource(R.mipmap.login_point);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    public void guideJumpClick(View view) {
        // 跳转到主框架 记录isFirstIn
        SharedPreferencesUtil.writeIsFirstIn(mActivity, false);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
