/*
 * Coroutine body that downloads the image at the bundler's URL into Glide's cache and returns a
 * content Uri for the cached file through FileProvider. The URL comes from bundler.owner, and the
 * Context comes from an AnalyticsLogger built with the (Context, int) constructor. Any failure
 * along the way makes the result null.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class HeroImageUriLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DisplayableBundler $bundleObject;
    public final AnalyticsLogger $this_getUri;

    public HeroImageUriLoader(AnalyticsLogger $this_getUri, DisplayableBundler bundleObject, Continuation continuation) {
        super(2, continuation);
        this.$this_getUri = $this_getUri;
        this.$bundleObject = bundleObject;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Makes a fresh coroutine instance per start, carrying the same logger and bundler.
        return new HeroImageUriLoader(this.$this_getUri, this.$bundleObject, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((HeroImageUriLoader) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        Uri uri = null;
        DisplayableBundler bundler = this.$bundleObject;
        String imageUrl;
        if (bundler != null) {
            // A null bundler leaves the URL null.
            imageUrl = (String) bundler.owner;
        } else {
            imageUrl = null;
        }

        AnalyticsLogger obj = this.$this_getUri;

        Object ctx = obj.context;

        // Download the image into the Glide cache and expose it through the app's file provider
        FutureTarget<File> future = null;
        try {
            Context applicationContext = ((Context) ctx).getApplicationContext();
            future = Glide.with(applicationContext).downloadOnly().load(imageUrl).submit();
            // get blocks the running thread until Glide finishes or fails.
            File file = future.get();
            if (file != null) {
                FileProvider uriProvider = (FileProvider) obj.eeLazy;
                Context fileContext = ((Context) ctx).getApplicationContext();
                // The authority is the package name plus ".fileprovider". getUriForFile throws if
                // no matching provider covers the file, and the catch below then leaves the Uri
                // null.
                String authority = ((Context) ctx).getApplicationContext().getPackageName() + ".fileprovider";
                uri = FileProvider.getUriForFile(fileContext, authority, file);
            }
        } catch (Exception ignored) {
        } finally {
            // Clearing the target lets Glide release the request on success and on failure alike.
            if (future != null) {
                Glide.with(((Context) ctx).getApplicationContext()).clear(future);
            }
        }

        return uri;
    }
}
