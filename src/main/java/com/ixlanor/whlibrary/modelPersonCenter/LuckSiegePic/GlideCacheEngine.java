/*
 * Gives the picture selector a local file path for a URL by having Glide download the file into
 * its disk cache. One shared instance is made on the first request and returned on every later
 * one.
 */
package com.ixlanor.whlibrary.modelPersonCenter.LuckSiegePic;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * 图片选择器（PictureSelector）的资源缓存引擎：取 Glide 磁盘缓存中的文件路径
 */
public class GlideCacheEngine implements CacheResourcesEngine {

    private static GlideCacheEngine instance;

    private GlideCacheEngine() {
    }

    public static GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            instance = new GlideCacheEngine();
        }
        return instance;
    }

    @Override
    public String onCachePath(Context context, String url) {
        try {
            // submit().get() blocks the calling thread until the file is cached; any exception
            // during the download or the wait gives an empty string instead of a path.
            File file = Glide.with(context).downloadOnly().load(url).submit().get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
