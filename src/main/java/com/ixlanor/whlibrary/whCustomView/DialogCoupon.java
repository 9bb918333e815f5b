/*
 * Shows a bottom sheet listing coupons, and a tap on one reports it in a toast. builder() inflates
 * the layout, places the window at the bottom-left at full screen width, makes the clean text
 * dismiss it, creates the adapter over this instance's list and loads three fixed coupons. Unlike
 * DialogAddToTrolley, all state here belongs to the instance. The setters and show() act on the
 * dialog made by builder(), so builder() must be called first.
 */
package com.ixlanor.whlibrary.whCustomView;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whCustomView.adapter.CouponAdapter;
import com.ixlanor.whlibrary.whCustomView.entity.CouponBean;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：优惠券
 */
public class DialogCoupon {
    private CouponAdapter mCouponAdapter;
    private Context context;
    private Dialog dialog;
    private Display display;
    private RecyclerView recycler_view_coupon;
    private TextView text_clean;
    //  使用数据
    private ArrayList<CouponBean> mCouponBeanList = new ArrayList<>();

    public DialogCoupon(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public DialogCoupon builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 初始化控件
        text_clean = view.findViewById(R.id.text_clean);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        initRecyclerView(context, view);
        loadNameToView();
        return this;
    }

    /**
     * A field initializer runs before the constructor body, but context is only read when a row is
     * tapped. By then the constructor has set it.
     */
    private CouponAdapter.CallBack dialogControl = new CouponAdapter.CallBack() {
        @Override
        public void onItemClick(CouponBean couponBean) {
            Toast.makeText(context, "" + couponBean.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    private void initRecyclerView(Context context, View view) {
        // Vertical scrolling is turned off, so the list cannot be scrolled inside the dialog. Rows
        // past the height the RecyclerView is given cannot be reached.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_coupon = view.findViewById(R.id.recycler_view_coupon);
        recycler_view_coupon.setLayoutManager(linearLayoutManager);
        recycler_view_coupon.setItemAnimator(new DefaultItemAnimator());

        // Two hex color strings handed to the adapter together with the list and the callback.
        String selectColor = "#746BA4";
        String defaultColor = "#989EB4";
        CouponAdapter.CallBack callBack = dialogControl;
        ArrayList<CouponBean> dataList = mCouponBeanList;

        mCouponAdapter = new CouponAdapter(callBack, dataList, selectColor, defaultColor);
        recycler_view_coupon.setAdapter(mCouponAdapter);
    }

    private void loadNameToView() {
        Tools.logByWh(getClass().getName() + " #UI loadNameToView");
        // The coupons are built in a temporary list and then copied in with clear and addAll. This
        // keeps mCouponBeanList the same object that was passed to CouponAdapter.
        List<CouponBean> couponList = new ArrayList<>();
        // The three coupons differ in amount (20, 21 and 22). Only the first passes 1 for the last
        // four arguments; the others pass 0.
        couponList.add(new CouponBean(0, 20, "元", "满100元可用", "现金抵扣券", "期限：至2020.12.30", "适用范围：全品类", 1, 1, 1, 1));
        couponList.add(new CouponBean(0, 21, "元", "满100元可用", "现金抵扣券", "期限：至2020.12.30", "适用范围：全品类", 0, 0, 0, 0));
        couponList.add(new CouponBean(0, 22, "元", "满100元可用", "现金抵扣券", "期限：至2020.12.30", "适用范围：全品类", 0, 0, 0, 0));
        mCouponBeanList.clear();
        mCouponBeanList.addAll(couponList);
        // This needs mCouponAdapter to exist, so initRecyclerView has to run before this method,
        // as builder() does.
        mCouponAdapter.notifyDataSetChanged();
    }

    /**
     * dialog is null until builder() runs. This and the other dialog setters throw
     * NullPointerException if called earlier.
     */
    public DialogCoupon setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DialogCoupon setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The argument is ignored. Returning this keeps chained calls valid.
     */
    public DialogCoupon setInfo01(String info01) {
        return this;
    }

    public DialogCoupon setInfo02(String info02) {
        return this;
    }

    /**
     * Forces the clean text visible whatever the layout's default visibility, then sets its label.
     */
    public DialogCoupon setCleanButton(String saveInfo) {

        //设置按钮文字
        text_clean.setVisibility(View.VISIBLE);
        text_clean.setText(saveInfo);

        return this;
    }

    public DialogCoupon setTwoButton(String infoLogout) {

        return this;
    }

    /**
     * Shows the dialog built by builder(). It must not be called before builder().
     */
    public void show() {
        dialog.show();
    }
}
