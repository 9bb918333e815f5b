/*
 * Builds the weekly chart and renders text that contains inline images. setChartData waits for the
 * first layout of layout_chart_week, records its size in this class's own static fields, and adds
 * a fixed set of constant curve segments in three colours. setEmojiData passes a fixed message to
 * ChangeFacePic2TextView, which replaces each <img src=…> tag in a string with a 40×40 image
 * loaded from the app's assets.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.wh.view.custom.WhQuadToView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 周、月报图表工具类
 */
public class ChartWeeklyMonthlyUtil {

    private static int mFatherViewHeight;
    private static int mFatherViewWidth;

    private static RelativeLayout layout_chart_week;
    private static RelativeLayout layout_chart_month;

    /**
     * 周报的图形
     */
    public static void setChartData(final Activity activity) {

        layout_chart_week = activity.findViewById(R.id.layout_chart_week);
        layout_chart_week.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 只监听一次
                layout_chart_week.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // 获取父view的宽和高
                mFatherViewHeight = layout_chart_week.getHeight();
                mFatherViewWidth = layout_chart_week.getWidth();

                Log.d("byWh", "mFatherViewWidth = " + mFatherViewWidth);
                Log.d("byWh", "mFatherViewHeight = " + mFatherViewHeight);

                // 画曲线
                layout_chart_week.addView(new WhQuadToView(activity, mFatherViewWidth, mFatherViewHeight, 20, 40, 0, 2, "#8147A0"));
                layout_chart_week.addView(new WhQuadToView(activity, mFatherViewWidth, mFatherViewHeight, 40, 20, 2, 3, "#8147A0"));
                layout_chart_week.addView(new WhQuadToView(activity, mFatherViewWidth, mFatherViewHeight, 20, 60, 3, 4, "#8147A0"));
                layout_chart_week.addView(new WhQuadToView(activity, mFatherViewWidth, mFatherViewHeight, 60, 20, 4, 5, "#8147A0"));
                layout_chart_week.addView(new WhQuadToView(activity, mFatherViewWidth, mFatherViewHeight, 20, 80, 5, 6, "#8147A0"));

                layout_chart_week.addView(new WhQuadToView(activity, mFatherViewWidth, mFatherViewHeight, 60, 30, 0, 2, "#F9BA84"));
                layout_chart_week.addView(new WhQuadToView(activity, mFatherViewWidth, mFatherViewHeight, 30, 60, 2, 4, "#F9BA84"));
                layout_chart_week.addView(new WhQuadToView(activity, mFatherViewWidth, mFatherViewHeight, 60, 40, 4, 6, "#F9BA84"));

                layout_chart_week.addView(new WhQuadToView(activity, mFatherViewWidth, mFatherViewHeight, 10, 60, 0, 3, "#4A90E2"));
                layout_chart_week.addView(new WhQuadToView(activity, mFatherViewWidth, mFatherViewHeight, 60, 10, 3, 6, "#4A90E2"));

            }
        });

    }

    /**
     * 设置图标（EMOJI）
     */
    public static void setEmojiData(Activity activity) {

        // The message contains no <img src= tag, so it is shown as plain text.
        String content = "这周血压出现10次偏高现象，且超出正常范围较多，建议近期带老人去医院做相关检查。";
        TextView text_emoji = activity.findViewById(R.id.text_emoji);
        ChangeFacePic2TextView(activity, content, text_emoji);

    }

    /**
     * 把表情字符串变成图片显示在TextView中
     */
    public static void ChangeFacePic2TextView(Context context, String str, TextView mTextView) {
        // Null or empty input clears the view instead of keeping its old text.
        if (str == null || "".equals(str)) {
            mTextView.setText("");
            return;
        }

        try {
            SpannableString spannableString = new SpannableString(str);
            Bitmap bitmap = null;
            String content = str;
            int index = 0;
            int start = 0, end = 0;
            // start and end are where the searches for the next tag opening and the next '>'
            // begin. When either is missing, both advance by one per pass until index reaches the
            // end, and no span is added.
            while (index < content.length()) {
                if (content.indexOf("<img src=", start) != -1 && content.indexOf(">", end) != -1) {
                    int img_start = content.indexOf("<img src=", start);
                    end = content.indexOf(">", end);
                    // For "a<img src=emoji1.png>b" the tag runs from index 1 to the '>' at index
                    // 20, content_temp is "<img src=emoji1.png>", and the extracted name is
                    // "emoji1.png".
                    String content_temp = content.substring(img_start, end + 1);
                    // 获得图片名字
                    String face_str_img = content_temp.substring(content_temp.indexOf("emoji"), content_temp.indexOf(".png") + 4);
                    // 获得图片
                    try {
                        // The name is opened as an asset path. If opening fails, bitmap keeps its
                        // earlier value: null for the first tag, or the previous tag's image. A
                        // tag without "emoji" or ".png" makes the name extraction throw; the outer
                        // catch handles that, leaving the view's text unchanged.
                        InputStream inputStream = context.getResources().getAssets().open(face_str_img);
                        bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Drawable drawable = new BitmapDrawable(bitmap);
                    try {
                        // The bounds fix the image at 40×40 pixels whatever the bitmap's own size.
                        drawable.setBounds(0, 0, 40, 40);// 设置表情图片的显示大小
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        // The span covers the whole tag, from '<' through '>', so the image takes
                        // its place. In the example above that is indices 1 up to 21.
                        spannableString.setSpan(imageSpan, img_start, end + 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    // Both searches resume from this '>', so the next tag must open after it.
                    start = end;
                    index = end;
                    end++;
                    continue;
                }
                start++;
                end++;
                index = end;
            }
            mTextView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
