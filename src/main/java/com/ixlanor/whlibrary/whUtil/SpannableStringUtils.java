/*
 * Appends 日 to the string from DateUtil.getNowDayd and enlarges every character but that last one
 * threefold, since the span ends at length minus one.
 */
package com.ixlanor.whlibrary.whUtil;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtils {

    public static SpannableString getNowDaySpannable() {
        // day
        String day = DateUtil.getNowDayd() + "日";

        SpannableString spannableString = new SpannableString(day);
        RelativeSizeSpan numSpan = new RelativeSizeSpan(3.0f);

        spannableString.setSpan(numSpan, 0, day.length() - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
