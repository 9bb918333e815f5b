/*
 * Builds a bottom sheet for picking one option and a quantity. builder() inflates the layout,
 * places the window, wires the dismiss and quantity buttons, then creates the option adapter and
 * fills the list. The setters and show() use the dialog made in builder(), so builder() must run
 * first. The adapter, the option list and the selection callback are static, so all instances
 * share them, and building another dialog replaces the adapter and resets the options.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whCustomView.adapter.AddToTrolleyAdapter;
import com.ixlanor.whlibrary.whCustomView.entity.AddToTrolleyBean;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;

/**
 * @Description：加入购物车
 */
public class DialogAddToTrolley {
    private Context context;
    private Dialog dialog;
    private Display display;
    private ImageView image_dialog_close;
    private TextView text_clean, text_reduce, text_count, text_increase;
    /**
     * Every initRecyclerView call overwrites this. The static callback and loadNameToView use
     * whichever adapter was made last.
     */
    private static AddToTrolleyAdapter mAddToTrolleyAdapter;
    /**
     * Each adapter is given this same list object, so the code clears and refills it in place
     * instead of assigning a new list.
     */
    private static ArrayList<AddToTrolleyBean> mAddToTrolleyBeanList = new ArrayList<>();

    public DialogAddToTrolley(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public DialogAddToTrolley builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_add_to_trolley, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 初始化控件
        text_clean = view.findViewById(R.id.text_clean);
        image_dialog_close = view.findViewById(R.id.image_dialog_close);
        text_reduce = view.findViewById(R.id.text_reduce);
        text_count = view.findViewById(R.id.text_count);
        text_increase = view.findViewById(R.id.text_increase);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // With x and y set to 0, this pins the sheet to the bottom-left corner. The content view's
        // minimum width makes it span the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // The clean text and the close icon both only dismiss the dialog.
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        image_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        initCount();

        // Order matters here: loadNameToView calls notifyDataSetChanged on the adapter created in
        // this step.
        initRecyclerView(context, view);
        loadNameToView();
        return this;
    }

    private void initCount() {
        text_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At a count of 1, a toast is shown and the count stays the same, so the quantity
                // is kept at 1 or more.
                if (text_count.getText().equals("1")) {
                    Toast.makeText(context, "数量低于范围～", Toast.LENGTH_SHORT).show();
                } else {
                    // text_count must hold a plain integer, or parseInt throws. For example, "2"
                    // becomes 1, and reaching 1 switches the minus button to its other background.
                    int temp = Integer.parseInt(text_count.getText().toString()) - 1;
                    if (temp == 1) {
                        text_reduce.setBackgroundResource(R.drawable.radius_full_45eeeeee_10dp);
                    }
                    text_count.setText(String.valueOf(temp));
                }
            }
        });
        text_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit. Any increase gives the minus button its normal
                // background back, since the count is now above 1.
                int temp = Integer.parseInt(text_count.getText().toString()) + 1;
                text_reduce.setBackgroundResource(R.drawable.radius_full_ebedf8_10dp);
                text_count.setText(String.valueOf(temp));
            }
        });
    }

    /**
     * Keeps a single choice: it clears the flag on every option in the shared list, marks the
     * tapped option, then redraws all rows. The position argument is not read.
     */
    private static AddToTrolleyAdapter.CallBack dialogControl = new AddToTrolleyAdapter.CallBack() {
        @Override
        public void onItemClick(int position, AddToTrolleyBean mAddToTrolleyBean) {
            for (AddToTrolleyBean mAddToTrolleyBean1 : mAddToTrolleyBeanList) {
                mAddToTrolleyBean1.setSelect(false);
            }
            mAddToTrolleyBean.setSelect(true);
            mAddToTrolleyAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Builds a fresh adapter over the shared list and the shared callback, shown in a horizontal
     * RecyclerView.
     */
    public static void initRecyclerView(Context context, View view) {
        AddToTrolleyAdapter.CallBack callBack = dialogControl;
        ArrayList<AddToTrolleyBean> dataList = mAddToTrolleyBeanList;
        mAddToTrolleyAdapter = new AddToTrolleyAdapter(callBack, dataList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // item横向左右排列
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view_option);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(mAddToTrolleyAdapter);
        // Detaching removes the adapter from the view. Reattaching sets the current static adapter
        // again, which may be a newer one than was first set.
        recycler_view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ((RecyclerView) v).setAdapter(mAddToTrolleyAdapter);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ((RecyclerView) v).setAdapter(null);
            }
        });
    }

    public static void loadNameToView() {
        Tools.logByWh("loadNameToView");
        // Refills the shared list in place with three fixed options priced 20, 21 and 22. Only the
        // first passes true as its fourth argument.
        mAddToTrolleyBeanList.clear();
        mAddToTrolleyBeanList.add(new AddToTrolleyBean(0, "儿童版", 20d, true, false));
        mAddToTrolleyBeanList.add(new AddToTrolleyBean(1, "成人版", 21d, false, false));
        mAddToTrolleyBeanList.add(new AddToTrolleyBean(2, "大众版", 22d, false, false));
        // This throws if mAddToTrolleyAdapter is still null, so initRecyclerView must have run
        // first.
        mAddToTrolleyAdapter.notifyDataSetChanged();
    }

    /**
     * dialog is only created in builder(). Calling this or the other dialog setters before
     * builder() throws NullPointerException.
     */
    public DialogAddToTrolley setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DialogAddToTrolley setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The argument is not read. The method returns this only so that a call chain keeps working.
     */
    public DialogAddToTrolley setInfo01(String info01) {
        return this;
    }

    public DialogAddToTrolley setInfo02(String info02) {
        return this;
    }

    /**
     * Makes the clean text visible whatever the layout's default, then sets its label.
     */
    public DialogAddToTrolley setCleanButton(String saveInfo) {
        //设置按钮文字
        text_clean.setVisibility(View.VISIBLE);
        text_clean.setText(saveInfo);
        return this;
    }

    public DialogAddToTrolley setTwoButton(String infoLogout) {
        return this;
    }


    /**
     * Shows the dialog created by builder(). It must not be called before builder().
     */
    public void show() {
        dialog.show();
    }

}
