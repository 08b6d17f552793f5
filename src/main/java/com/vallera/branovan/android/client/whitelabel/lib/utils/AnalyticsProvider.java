package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class AnalyticsProvider extends zh.k_2 implements yh.a_2 {
    public final int kind;
    public final AnalyticsLogger contextHolder;

    /**
     * kind selects what is built. With 0, app event logging is activated for the Application and a
     * new s4.l_2 is returned for the context. Any other value returns the FirebaseAnalytics
     * instance.
     */
    @Override // yh.a_2
    public final Object g() {
        int kind = this.kind;
        AnalyticsLogger analyticsLogger = this.contextHolder;
        switch (kind) {
            case 0:
                // Activation failures are logged and swallowed, so a logger is still returned.
                // Activation is skipped when the application context is not an Application.
                try {
                    Context applicationContext = ((Context) analyticsLogger.context).getApplicationContext();
                    Application application = applicationContext instanceof Application ? (Application) applicationContext : null;
                    if (application != null) {
                        ScheduledThreadPoolExecutor executor = s4.m_2.c;
                        v3.a_2.e(application, null);
                    }
                } catch (Exception e) {
                    ul.b_2.a.d(e, "Exception thrown at AppEventsLogger.activateApp");
                }
                Context context = (Context) analyticsLogger.context;
                return new s4.l_2(context);
            default:
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance((Context) analyticsLogger.context);
                return instance;
        }
    }

    public AnalyticsProvider(AnalyticsLogger analyticsLogger, int kind) {
        super(0);
        this.kind = kind;
        this.contextHolder = analyticsLogger;
    }
}
