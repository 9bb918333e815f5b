/*
 * Sets up a title TextView found by a fixed id in the given Activity. It hides the view for an
 * empty title and shows it otherwise, then applies the text, a parsed color and a size converted
 * from dp. Each method keeps the found view in a public static field.
 */
package com.ixlanor.whlibrary.whUtil;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;

public class TextUtil {


    public static TextView text_title;
    /**
     * 初始化标题视图
     */
    public static void initTitle(Activity activity, String title, String colorString, int textSizeDp){
        text_title = (TextView) activity. findViewById(R.id.text_title);
        if(title.equals("")){
            text_title.setVisibility(View.GONE);
        }else{
            text_title.setVisibility(View.VISIBLE);
        }
        text_title.setText(title);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // a string it does not recognise.
        text_title.setTextColor(Color.parseColor(colorString));
        // Tools.dip2px converts first, so the size is passed in pixels with COMPLEX_UNIT_PX and is
        // not scaled again.
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.dip2px(activity,textSizeDp));

    }


    public static TextView text_title_fixed;
    public static void initTitleFixed(Activity activity,
                                      String title, String colorString, int textSizeDp){
        text_title_fixed = (TextView) activity. findViewById(R.id.text_title_fixed);
        if(title.equals("")){
            text_title_fixed.setVisibility(View.GONE);
        }else{
            text_title_fixed.setVisibility(View.VISIBLE);
        }
        text_title_fixed.setText(title);
        text_title_fixed.setTextColor(Color.parseColor(colorString));
        text_title_fixed.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.dip2px(activity,textSizeDp));

    }
}
