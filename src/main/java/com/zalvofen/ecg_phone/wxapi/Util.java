/*
 * One static helper encodes a Bitmap into an in-memory byte array.
 */
package com.zalvofen.ecg_phone.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享的工具类
 */
public class Util {

    /**
     * Bitmap 转为分享缩略图的字节数组（PNG）；needRecycle 为 true 时转换后回收 Bitmap
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress has written the pixels out; the caller must not draw
            // the bitmap afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
