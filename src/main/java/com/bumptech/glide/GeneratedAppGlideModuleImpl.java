package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.selnolia.plex.image.PlexGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up by name to apply the app's module, as Glide's annotation processor
 * writes it for {@link PlexGlideModule}. It also applies the OkHttp integration's library
 * module, which the processor finds on the class path.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The app module is built once here and used by every callback below, so its options and
     * components come from the same instance.
     */
    private final PlexGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new PlexGlideModule();
        // The discovery lines are logged only when the "Glide" tag is loggable at DEBUG.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.selnolia.plex.image.PlexGlideModule");
            Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
            @NonNull Registry registry) {
        // The library module registers first and the app module last, so anything the app module
        // replaces in the registry takes effect.
        new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // No library module is excluded, so the OkHttp module always applies.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // This makes Glide build GlideRequests rather than plain RequestManager objects.
        return new GeneratedRequestManagerFactory();
    }
}
