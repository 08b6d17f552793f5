/*
 * Builds an analytics client on demand when invoked as a Kotlin zero-argument function, and the
 * kind field picks which one. Both branches cast the contextHolder's context field to Context, so
 * that field must hold a Context or the cast fails. With kind 0 it first tries to activate app
 * event logging on the Application and then returns a new event logger. Any other kind returns the
 * Firebase Analytics instance.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.facebook.appevents.AppEventsLogger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;

public final class AnalyticsProvider extends Lambda implements Function0 {
    public final int kind;
    public final AnalyticsLogger contextHolder;

    /**
     * kind selects what is built. With 0, app event logging is activated for the Application and a
     * new AppEventsLogger is returned for the context. Any other value returns the FirebaseAnalytics
     * instance.
     */
    @Override // Function0
    public final Object invoke() {
        int kind = this.kind;
        AnalyticsLogger analyticsLogger = this.contextHolder;
        switch (kind) {
            case 0:
                try {
                    Context applicationContext = ((Context) analyticsLogger.context).getApplicationContext();
                    // Activation needs an Application. If the application context is some other
                    // Context, activation is skipped but a logger is still returned.
                    Application application = applicationContext instanceof Application ? (Application) applicationContext : null;
                    if (application != null) {
                        AppEventsLogger.activateApp(application, null);
                    }
                } catch (Exception e) {
                    // A failed activation is only logged, so invoke still goes on to return a
                    // logger.
                    Timber.e(e, "Exception thrown at AppEventsLogger.activateApp");
                }
                Context context = (Context) analyticsLogger.context;
                return AppEventsLogger.newLogger(context);
            default:
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance((Context) analyticsLogger.context);
                return instance;
        }
    }

    public AnalyticsProvider(AnalyticsLogger analyticsLogger, int kind) {
        // An arity of 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.contextHolder = analyticsLogger;
    }
}
