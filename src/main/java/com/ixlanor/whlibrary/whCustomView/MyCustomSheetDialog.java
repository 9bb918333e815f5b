/*
 * Builds a bottom action sheet in code. builder() creates the dialog, an inner column for options
 * and a fixed cancel row beneath that column. builder() must run before any other method, because
 * they all use the dialog or the column. addSheetItem appends rows to the column in call order,
 * each numbered by a running counter. show() then displays the sheet pinned full-width to the
 * bottom of the screen.
 */
package com.ixlanor.whlibrary.whCustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @Description： 底部弹出的选项菜单（ActionSheet）：选项自上而下排列，最下方为“取消”；
 * 点击选项后关闭菜单并回调选项序号（从 1 开始）
 */
public class MyCustomSheetDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout layout_content;
    private int itemCount = 0;

    public MyCustomSheetDialog(Context context) {
        this.context = context;
    }

    public MyCustomSheetDialog builder() {
        LinearLayout layout_whole = new LinearLayout(context);
        layout_whole.setOrientation(LinearLayout.VERTICAL);
        layout_whole.setBackgroundColor(Color.parseColor("#F2F2F2"));

        layout_content = new LinearLayout(context);
        layout_content.setOrientation(LinearLayout.VERTICAL);
        layout_whole.addView(layout_content);

        // The cast on the next line holds because createItem always sets
        // LinearLayout.LayoutParams; the 8 dp top margin leaves a band of the #F2F2F2 background
        // above cancel.
        TextView text_cancel = createItem("取消", Color.parseColor("#333333"));
        ((LinearLayout.LayoutParams) text_cancel.getLayoutParams()).topMargin = dp(8);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the sheet, and no listener is told.
                dialog.dismiss();
            }
        });
        layout_whole.addView(text_cancel);

        dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, which the platform
        // enforces by throwing.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout_whole);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public MyCustomSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MyCustomSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MyCustomSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                            final OnSheetItemClickListener listener) {
        // Numbering starts at 1: the first added item reports 1 and the third reports 3.
        final int which = ++itemCount;
        TextView text_item = createItem(strItem, Color.parseColor(color.getName()));
        text_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the sheet still closes after the click.
                if (listener != null) {
                    listener.onClick(which);
                }
                dialog.dismiss();
            }
        });
        layout_content.addView(text_item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createItem(String text, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // One pixel, not dp, so the grey background shows through as a thin divider between the
        // white rows.
        params.bottomMargin = 1;
        textView.setLayoutParams(params);
        return textView;
    }

    private int dp(int value) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 48 dp at density 1.5 gives
        // 72.5, so 72, and at density 2.75 gives 132.5, so 132.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * addSheetItem passes this string to Color.parseColor, so any new constant needs a valid
         * #RRGGBB value.
         */
        Blue("#037BFF");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
