/*
 * Wraps Glide so that an image URL is loaded into an ImageView, into a MutableLiveData<Drawable>,
 * or into a custom target that only resizes a view. Each method logs the URL through
 * Tools.logByWh, starts a request bound to the given Context and returns at once. The image
 * arrives later on Glide's callback. The placeholder variants use one resource id both while
 * loading and on error.
 */
package com.ixlanor.whlibrary.whUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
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

public class GlideUtil {

    public static void glide(String imageUrl , ImageView imageView, Context context){
        Tools.logByWh("GlideUtil-glide-imageUrl:"+imageUrl);
        Glide.with(context).load(imageUrl).into(imageView);
    }

    public static void glide_placeholder(String imageUrl , ImageView imageView,
                                         int placeholderId, Context context){
        Tools.logByWh("GlideUtil-glide_placeholder-imageUrl:"+imageUrl);
        RequestOptions requestOptions=RequestOptions.placeholderOf(placeholderId).error(placeholderId);
        Glide.with(context).load(imageUrl).apply(requestOptions).into(imageView);
    }

    public static void glide_placeholder_gif(String imageUrl , ImageView imageView,
                                         int placeholderId, Context context){
        Tools.logByWh("GlideUtil-glide_placeholder-imageUrl:"+imageUrl);
        RequestOptions requestOptions=RequestOptions.placeholderOf(placeholderId).error(placeholderId);
        // asGif decodes the source as an animated GIF, so a URL that serves a still image ends in
        // the error drawable.
        Glide.with(context).asGif().load(imageUrl).apply(requestOptions).into(imageView);
    }

    public static void glide_drawable(String imageUrl , MutableLiveData<Drawable> liveDataDrawable,
                                         Context context){
        Tools.logByWh("GlideUtil-glide_drawable-imageUrl:"+imageUrl);

        // SimpleTarget(250,250) asks Glide to size the drawable for a 250 by 250 box instead of a
        // view; postValue lets observers receive it whatever thread the callback runs on.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>(250,250) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                liveDataDrawable.postValue(resource);
            }
        };
        Glide.with(context).load(imageUrl).into(target);

    }

    public static void glide_drawable_placeholder(String imageUrl , MutableLiveData<Drawable> liveDataDrawable,
                                      int placeholderId ,Context context){
        Tools.logByWh("GlideUtil-glide_drawable_placeholder-imageUrl:"+imageUrl);
        // The placeholder is posted first so observers have something to show before the network
        // image arrives; no failure callback is overridden, so after a failed load the placeholder
        // stays the last value.
        liveDataDrawable.postValue(context.getResources().getDrawable(placeholderId));
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>(250,250) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Tools.logByWh("glide_drawable_placeholder-resource:"+resource);
                liveDataDrawable.postValue(resource);
            }
        };
        Glide.with(context).load(imageUrl).into(target);
    }



    /**
     * 加载网络图片，按目标宽度（默认300，API 30 及以上为屏幕宽度的三分之一）等比调整ImageView尺寸
     */
    public static void setAdjustViewBounds(String imageUrl, ImageView mImageView, Context context) {
        int image_target_width = 300;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = context.getDisplay();
            // Display.getWidth is in pixels, so a 1080-pixel-wide display gives a target width of
            // 360.
            image_target_width = display.getWidth()/3;
        }
        // Copied into a final local so the anonymous Target can capture it.
        int final_image_target_width = image_target_width;
        // A Target written out in full whose lifecycle and request hooks are empty; only getSize
        // and onResourceReady do work.
        Glide.with(context).asBitmap().load(imageUrl).into(new Target<Bitmap>() {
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
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                Tools.logByWh("GlideUtil-onResourceReady");
                int image_width_net = resource.getWidth();
                int image_height_net = resource.getHeight();
                int image_width_new = final_image_target_width;
                // Keeps the bitmap's aspect ratio with integer math: a 600 by 400 bitmap and a
                // target of 300 give 300 * 400 / 600 = 200.
                int image_height_new = final_image_target_width * image_height_net / image_width_net;
                Tools.logByWh("GlideUtil-image_width_new:" + image_width_new);
                Tools.logByWh("GlideUtil-image_height_new:" + image_height_new);
                // New RelativeLayout params replace the view's old ones, so any margins or rules
                // it had are dropped and only width and height remain.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                        (final_image_target_width, final_image_target_width * image_height_net / image_width_net);
                mImageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void getSize(@NonNull SizeReadyCallback cb) {
                // SIZE_ORIGINAL makes Glide decode at the source's own dimensions, so the ratio
                // above comes from the real image size.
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


    public static void setAdjustViewBounds3(String imageUrl, ImageView mImageView, Context context) {
        int image_target_width = 300;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = context.getDisplay();
            image_target_width = display.getWidth()/3;
        }
    }
}
