/*
 * Builds a bottom sheet that lists coupon entries in a RecyclerView and has one text button that
 * closes it. The constructor only keeps the context and the default display. builder() inflates
 * the layout, creates the Dialog, wires the list and fills it. So builder() must run before any
 * setter or show(): they all reach dialog or text_clean, which are null until then, and would
 * throw NullPointerException. The setters return this so calls can be chained after builder() and
 * end with show(). Row taps go to the dialogControl callback, which shows the tapped entry's
 * toString() in a Toast.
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
import com.ixlanor.whlibrary.whCustomView.adapter.CouponPlatformSelectAdapter;
import com.ixlanor.whlibrary.whCustomView.entity.CouponBean;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class DialogCouponPlatformSelect {
    private RecyclerView recycler_view_coupon;//优惠券平台选择 - 列表 RecyclerView
    private CouponPlatformSelectAdapter mCouponPlatformSelectAdapter;//优惠券平台选择 - 适配器 Adapter
    /**
     * The same list object is handed to the adapter in initRecyclerView and refilled in place by
     * loadNameToView. It starts empty, so the adapter gets a non-null list before any data is
     * added.
     */
    private ArrayList<CouponBean> mCouponBeanList = new ArrayList<>();//优惠券平台选择 - 优惠券 - 列表 - 数据源

    private Context context;
    private Dialog dialog;
    private Display display;
    private TextView text_clean;

    public DialogCouponPlatformSelect(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Read once here and used only by builder() to set the sheet's minimum width in pixels.
        display = windowManager.getDefaultDisplay();
    }

    public DialogCouponPlatformSelect builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_coupon_platform_select, null);

        // 设置Dialog最小宽度为手机屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // Found in the inflated view rather than the dialog, because the view is not attached to
        // the dialog until setContentView a few lines below.
        text_clean =view.findViewById(R.id.text_clean);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 设置Dialog初始位置
        Window dialogWindow = dialog.getWindow();
        // LEFT|BOTTOM with x and y at 0 pins the window to the bottom-left corner with no offset.
        // Together with the screen-wide minimum width, the sheet spans the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // The button only dismisses the dialog and reports nothing to any caller.
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //初始化列表,加载优惠券数据,刷新UI
        initRecyclerView(context,view);

        // Must come after initRecyclerView, because it calls notifyDataSetChanged on the adapter
        // created there.
        loadNameToView();
        return this;
    }

    //初始化 - recyclerView
    private void initRecyclerView(Context context, View view){
        // Returning false from canScrollVertically stops the list from scrolling under vertical
        // drags.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止垂直滑动
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_coupon = view.findViewById(R.id.recycler_view_coupon);
        recycler_view_coupon.setLayoutManager(linearLayoutManager);
        recycler_view_coupon.setItemAnimator(new DefaultItemAnimator());
        String  select_text_color="#746BA4";
        String  default_text_color="#989EB4";
        // dialogControl is already set here, because field initializers run before the constructor
        // body and so well before builder(). The two hex color strings are passed as the adapter's
        // third and fourth arguments.
        mCouponPlatformSelectAdapter  =new CouponPlatformSelectAdapter(dialogControl,mCouponBeanList,select_text_color,default_text_color);
        recycler_view_coupon.setAdapter(mCouponPlatformSelectAdapter);
    }
    //初始化数据 - 优惠券平台选择
    private  void loadNameToView(){
        Tools.logByWh(getClass().getName()+" #UI loadNameToView");

        // Builds three fixed entries locally. Only the second argument (20, 21, 22) and the four
        // trailing flags differ between them: the first entry has all four flags at 1 and the
        // other two have them at 0.
        List<CouponBean>  couponList=new ArrayList<>();
        couponList.add(new CouponBean(0,20,"元","满100元可用","现金抵扣券","期限：至2020.12.30","适用范围：全品类",1,1,1,1));
        couponList.add(new CouponBean(0,21,"元","满100元可用","现金抵扣券","期限：至2020.12.30","适用范围：全品类",0,0,0,0));
        couponList.add(new CouponBean(0,22,"元","满100元可用","现金抵扣券","期限：至2020.12.30","适用范围：全品类",0,0,0,0));
        //添加数据源
        mCouponBeanList.clear();
        // Clearing before addAll means a repeated builder() call still leaves exactly three rows,
        // not six. The list is refilled rather than replaced, so the object given to the adapter
        // stays the one that changes.
        mCouponBeanList.addAll(couponList);
        mCouponPlatformSelectAdapter.notifyDataSetChanged();
    }

    public DialogCouponPlatformSelect setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DialogCouponPlatformSelect setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
    public DialogCouponPlatformSelect setInfo01(String info01) {
        return this;
    }

    public DialogCouponPlatformSelect setInfo02(String info02) {
        return this;
    }
    /**
     * Forces text_clean visible and replaces its label. It needs builder() to have run first.
     */
    public DialogCouponPlatformSelect setCleanButton(String saveInfo) {
        text_clean.setVisibility(View.VISIBLE);
        text_clean.setText(saveInfo);
        return this;
    }

    public DialogCouponPlatformSelect setTwoButton(String infoLogout) {
        return this;
    }

    public void show() {
        dialog.show();
    }


    /**
     * A field initializer, so the callback exists before builder() passes it to the adapter. Each
     * row tap arrives here with that row's CouponBean, and the Toast uses the constructor's
     * context.
     */
    private  CouponPlatformSelectAdapter.CallBack dialogControl = new CouponPlatformSelectAdapter.CallBack() {
        @Override
        public void onItemClick(CouponBean couponBean) {
            Toast.makeText(context,""+couponBean.toString(),Toast.LENGTH_SHORT).show();
        }
    };

}
