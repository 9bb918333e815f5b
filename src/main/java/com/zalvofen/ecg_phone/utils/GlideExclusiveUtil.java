/*
 * Static helpers that start Glide image loads into an ImageView or a LiveData, logging each URL
 * through Tools.logByWh first. Each method returns at once; the image arrives later in Glide's
 * callbacks on the main thread. The drawable variants publish through MutableLiveData.postValue
 * for observers. The bitmap variants decode at original size and resize the view so its height
 * follows the image's aspect ratio at a fixed target width. glide_placeholder_bitmap_set_adjust
 * also broadcasts through AlarmService once the view holds the image.
 */
package com.zalvofen.ecg_phone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.sign.service.AlarmService;

public class GlideExclusiveUtil {

    //加载图片
    public static void glide(String imageUrl, ImageView mIvImage, Context context) {
        Tools.logByWh("GlideUtil-glide-imageUrl:" + imageUrl);
        // Glide.with(context) ties the request to that context's lifecycle, so an Activity context
        // cancels the load when the Activity is destroyed.
        Glide.with(context)
                .load(imageUrl)
                .into(mIvImage);
    }

    //加载图片,带有占位图
    public static void glide_placeholder(String imageUrl, ImageView mIvImage,int default_int, Context context) {
        Tools.logByWh("GlideUtil-glide_placeholder-imageUrl:" + imageUrl);
        // The same resource id serves as placeholder while loading and as error image on failure,
        // so a bad URL leaves the default showing.
        RequestOptions requestOptions = RequestOptions.placeholderOf(default_int)
                .error(default_int);
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(mIvImage);
    }

    //加载GIF图片,带有占位图
    public static void glide_placeholder_gif(String imageUrl, ImageView mIvImage,int default_int, Context context) {

        Tools.logByWh("GlideUtil-glide_placeholder-imageUrl:" + imageUrl);
        RequestOptions requestOptions = RequestOptions.placeholderOf(default_int)
                .error(default_int);
        // asGif makes Glide decode the URL as an animated GIF; a resource that can't be decoded
        // that way ends in the error image.
        Glide.with(context)
                .asGif()
                .load(imageUrl)
                .apply(requestOptions)
                .into(mIvImage);
    }

    //加载Drawable类型
    public static void glide_drawable(String imageUrl, MutableLiveData<Drawable> liveDataDrawable, Context context) {
        Tools.logByWh("GlideUtil-glide_drawable-imageUrl:" + imageUrl);
        // SimpleTarget(250, 250) asks Glide to size the drawable for 250 by 250 pixels; with no
        // failure callback, a failed load leaves the LiveData's value unchanged.
        Glide.with(context)
                .load(imageUrl)
                .into(new SimpleTarget<Drawable>(250, 250) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        liveDataDrawable.postValue(resource);
                    }
                });
    }

    //加载Drawable类型,设置默认图片
    public static void glide_drawable_placeholder(String imageUrl, MutableLiveData<Drawable> liveDataDrawable, int default_int, Context context) {
        Tools.logByWh("GlideUtil-glide_drawable_placeholder-imageUrl:" + imageUrl);
        // The default drawable is posted before the load starts so observers have an image at
        // once; postValue keeps only the latest pending value, so if the download finishes before
        // the main thread dispatches, observers see just the downloaded image.
        liveDataDrawable.postValue(context.getResources().getDrawable(default_int));
        Glide.with(context)
                .load(imageUrl)
                .into(new SimpleTarget<Drawable>(250, 250) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Tools.logByWh("glide_drawable_placeholder-resource:" + resource);
                        liveDataDrawable.postValue(resource);
                    }
                });
    }

    //加载bitmap类型,按图片比例调整控件高度
    public static void setAdjustViewBounds(String imageUrl, final ImageView mImageView, Context context) {


        // Below API 30 the width is 300 px; from API 30 it is a third of the display width, e.g.
        // 1080 gives 360. context.getDisplay needs a context tied to a display, such as an
        // Activity.
        int image_target_width = 300;
        if(Build.VERSION.SDK_INT >= 30){
            image_target_width = context.getDisplay().getWidth()/3;
        }
        final int final_image_target_width = image_target_width;
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new Target<Bitmap>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Tools.logByWh("GlideUtil-onResourceReady");
                        int image_width_net = resource.getWidth();
                        int image_height_net = resource.getHeight();
                        int image_width_new = final_image_target_width;
                        // Multiplying by 1.0 forces floating-point division, which integer
                        // division would truncate to 0. Example: a 600x400 bitmap at width 300
                        // gives 300 / 600 * 400 = 200.
                        int image_height_new = (int) (final_image_target_width * 1.0 / image_width_net * image_height_net);

                        Tools.logByWh("GlideUtil-image_width_new:" + image_width_new);
                        Tools.logByWh("GlideUtil-image_height_new:" + image_height_new);

                        int layoutHeight = (int) (final_image_target_width * 1.0 / image_width_net * image_height_net);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(final_image_target_width, layoutHeight);
                        // Only the view's size changes here; the bitmap is not placed in the view.
                        // The new RelativeLayout.LayoutParams carries no rules or margins, so
                        // earlier positioning on the view is replaced.
                        mImageView.setLayoutParams(layoutParams);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    // Reporting SIZE_ORIGINAL makes Glide decode the bitmap at its full source
                    // size, so the width and height read below are the image's own.
                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {
                        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }
                });
    }


    //加载bitmap类型,高自适应
    public static void glide_placeholder_bitmap_set_adjust(String imageUrl, final ImageView mImageView, Context context) {
        // 500 px below API 30, otherwise a third of the display width, as in setAdjustViewBounds.
        int image_target_width = 500;
        if(Build.VERSION.SDK_INT >= 30){
            image_target_width =context.getDisplay().getWidth()/3;
        }
        final int final_image_target_width = image_target_width;
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Tools.logByWh("GlideUtil-onResourceReady");
                        int image_width_net = resource.getWidth();
                        int image_height_net = resource.getHeight();
                        int image_width_new = final_image_target_width;
                        // Example: width 500 and a 1000x1500 bitmap give 0.5 * 1500 = 750 px of
                        // height.
                        int image_height_new = (int)((final_image_target_width * 1.0 / image_width_net) * image_height_net);

                        Tools.logByWh("GlideUtil-final_image_target_width:"+final_image_target_width);
                        Tools.logByWh("GlideUtil-image_width_net:"+image_width_net);
                        Tools.logByWh("GlideUtil-image_height_net:"+image_height_net);
                        Tools.logByWh("GlideUtil-image_width_new:" + image_width_new);
                        Tools.logByWh("GlideUtil-image_height_new:" + image_height_new);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(final_image_target_width, image_height_new);
                        mImageView.setLayoutParams(layoutParams);
                        // Size and bitmap are set before the broadcast so a receiver sees the view
                        // already filled; the URL goes along so receivers can tell which load
                        // finished.
                        mImageView.setImageBitmap(resource);
                        //发送广播，通知画布填充图片完毕
                        AlarmService.sendGlideBroadcast("picture loading complete", imageUrl);

                    }
                });
    }

    public static void setAdjustViewBounds3(String imageUrl, final ImageView mImageView, Context context) {
        // Starts from 250 px and, on API 30 and later, uses a third of the display width instead.
        int image_target_width = 250;
        if(Build.VERSION.SDK_INT >= 30){
            image_target_width = context.getDisplay().getWidth()/3;
        }
    }

}
