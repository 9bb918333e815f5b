package com.zalvofen.ecg_phone.instantMessenger;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.zalvofen.ecg_phone.utils.ServerSetting;

import java.io.InputStream;

/**
 * Test helper: the pictures Glide loads from the code's own hosts go to the stub server
 * (ServerSetting.map), as the app's OkHttp requests do, so no test reaches those hosts.
 */
class GlideStubHosts {
    static void install(Context context) {
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        GlideUrl mapped = new GlideUrl(ServerSetting.map(url.toStringUrl()));
                        return new LoadData<>(mapped, new HttpUrlFetcher(mapped, 2500));
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
