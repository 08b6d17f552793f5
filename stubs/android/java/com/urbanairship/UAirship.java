// Stand-in for Airship's UAirship (com.urbanairship:urbanairship-core; no registry here serves it).
// Written from the project's callers only. Members keep the spellings the callers use (several
// are the shrinker's one-letter names): f() = the shared instance, g(app, options, callback) =
// take-off, a()/getApplicationContext() = the application context, c() = the package name;
// fields a (components), f (push manager), g (channel), o (enabled features), q (channel id).
// The push itself reaches the app through f.deliverPush (see app.lifecycle.PushManager).
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import app.lifecycle.PushManager;
import tags.TagChannel;

import java.util.ArrayList;

public final class UAirship {
    private static volatile UAirship shared;
    private static volatile Application application;

    /** The registered components (DispatchHandler groups them); the stand-in has none. */
    public final ArrayList a = new ArrayList();
    /** The push manager; WhiteLabelApplication sets its notification handler in field j. */
    public final PushManager f;
    /** The channel of this install (the same object as f.w). */
    public final TagChannel g;
    /** The enabled feature flags. */
    public final Features o = new Features();
    /** The channel id (CallbackHandler.getChannelId returns it). */
    public final String q;
    /** The options take-off was given. */
    public final AirshipConfigOptions options;

    private UAirship(Application app, AirshipConfigOptions options) {
        this.options = options;
        this.f = new PushManager(app);
        this.g = this.f.w;
        this.q = this.g.k();
    }

    /** Take-off: builds the shared instance once. The third argument (a ready callback) may be null. */
    public static synchronized void g(Application app, AirshipConfigOptions options, Object readyCallback) {
        application = app;
        if (shared == null) {
            shared = new UAirship(app, options);
        }
    }

    /** The shared instance; throws before take-off. */
    public static UAirship f() {
        UAirship instance = shared;
        if (instance == null) {
            throw new IllegalStateException("UAirship.g (take-off) has not been called");
        }
        return instance;
    }

    /** The application context given at take-off (ImageUtils' spelling). */
    public static Context a() {
        return getApplicationContext();
    }

    /** The application context given at take-off. */
    public static Context getApplicationContext() {
        if (application == null) {
            throw new IllegalStateException("UAirship.g (take-off) has not been called");
        }
        return application.getApplicationContext();
    }

    /** The package name of the application. */
    public static String c() {
        return getApplicationContext().getPackageName();
    }

    /** The enabled feature bits: d is the current set, f(bits) sets it, c(bits) clears bits. */
    public static final class Features {
        public int d;

        public void f(int features) {
            this.d = features;
        }

        public void c(int features) {
            this.d = this.d & ~features;
        }
    }
}
