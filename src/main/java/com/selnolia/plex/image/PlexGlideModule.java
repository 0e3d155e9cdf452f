/*
 * Configures the app-wide Glide instance: where the disk cache lives and how large it is, the
 * sizes of the memory cache and bitmap pool, the default decode format, and an OkHttp client for
 * URL loads. Glide calls applyOptions while building its singleton and registerComponents after
 * that, once each, before the first request.
 */
package com.selnolia.plex.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.selnolia.plex.service.SSLSocketClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@GlideModule
public final class PlexGlideModule extends AppGlideModule {

    /**
     * 1024 * 1024 * 100 = 104857600 bytes, or 100 MiB, for the disk cache.
     */
    int diskSize = 1024 * 1024 * 100;
    /**
     * One eighth of the heap limit; with 256 MiB that is 33554432 bytes, and the memory cache and
     * bitmap pool each get this amount.
     */
    private final int MEMORY_SIZE = ((int) Runtime.getRuntime().maxMemory()) / 8;

    @Override
    public boolean isManifestParsingEnabled() {
        // Skips looking up Glide modules declared in the manifest; this annotated module is found
        // without that lookup.
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Kept under the app's external cache directory in a folder named plex_cache.
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "plex_cache", diskSize));
        builder.setMemoryCache(new LruResourceCache(MEMORY_SIZE));
        builder.setBitmapPool(new LruBitmapPool(MEMORY_SIZE));

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.DEFAULT);
        builder.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient okhttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
        // replace drops the default GlideUrl to InputStream loaders, so network fetches go through
        // this client. It retries failed connections, waits 15 s to connect and 60 s to read, and
        // takes its socket factory, trust manager and hostname verifier from SSLSocketClient.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okhttpClient));
    }

}
