/*
 * Adapts Glide to the picture selector's image engine, so each picture the selector shows is
 * loaded through Glide with the given context. One lazily made shared instance serves all calls.
 * Plain, GIF, folder-cover and grid loads go straight into the target view. The preview load
 * decodes a bitmap and decides at load time whether it belongs in the normal ImageView or in the
 * subsampling view for long images; it keeps just one of the two visible and reports loading state
 * through an optional callback.
 */
package com.ixlanor.whlibrary.modelPersonCenter.LuckSiegePic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器（PictureSelector）的图片加载引擎：用 Glide 加载
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    //加载图片
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    //加载预览图片；长图交给 longImageView 显示
    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // super runs first, so the placeholder is applied before the callback shows its
                // loading state.
                super.onLoadStarted(placeholder);
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) callback.onHideLoading();
            }

            @Override
            protected void setResource(Bitmap resource) {
                if (callback != null) callback.onHideLoading();
                // Glide's ImageViewTarget also passes null here when a load starts, fails or is
                // cleared; returning early leaves the visibility of both views unchanged.
                if (resource == null) return;
                // MediaUtils judges from pixel size alone, and longImageView must be non-null on
                // this path because both outcomes touch it.
                boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                if (isLongImg) {
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Passes no callback, so loading state is not reported to anyone.
        loadImage(context, url, imageView, longImageView, null);
    }

    //加载相册目录封面
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Decoded at 180 by 180 pixels and centre-cropped to fill the square; asBitmap means a GIF
        // cover shows a still frame.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    //加载gif
    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    //加载图片列表
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // The same as a folder cover but at 200 by 200 pixels and without asBitmap, so an animated
        // GIF can still play in the grid.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
