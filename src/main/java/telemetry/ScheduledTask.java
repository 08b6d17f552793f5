/*
 * A TimerTask whose run() picks one of four jobs by kind and casts target to the type that job
 * needs. Kind 0 decides whether a j_2 target should wake its thread i. Kind 1 sets f on a k_2
 * target and calls g(b()). Kind 2 captures the current activity's screenshot and view hierarchy as
 * JSON and hands it to the FacebookSdk executor. Any other kind reports exits for beacon dwells
 * not seen for over a minute. A target of the wrong type fails at the cast with
 * ClassCastException.
 */
package telemetry;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.beacon.DwellStart;
import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService;

import app.core.r0_2;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.Reference;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telemetry.j_2;
import telemetry.k_2;
import telemetry.l_2;
import telemetry.o_2;
import telemetry.x_2;
import com.facebook.FacebookSdk;
import com.facebook.appevents.codeless.internal.UnityReflection;
import com.facebook.appevents.codeless.internal.ViewHierarchy;
import com.facebook.appevents.internal.AppEventUtility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import timber.log.Timber;

public final class ScheduledTask extends TimerTask {

    public int kind;
    public final Object target;

    public ScheduledTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut that selects kind 1.
     */
    public ScheduledTask(k_2 config) {
        this(config, 1);
    }

    /**
     * Setting f and calling g(b()) while holding the target's monitor keeps them from interleaving
     * with other blocks synchronized on that object.
     */
    private void triggerUpdate() {
        synchronized ((k_2) this.target) {
            ((k_2) this.target).f.set(true);
            ((k_2) this.target).g(((k_2) this.target).b());
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                // Kind 0: when the target has no k, h() is called and nothing else happens.
                k_2 sCXAppAgentConfigurationEntity = ((j_2) this.target).k;

                if (sCXAppAgentConfigurationEntity == null) {
                    if (x_2.a) {
                        d4.a_2.i(j_2.o, "invalid DataSendTimerTask appeared");
                    }

                    ((j_2) this.target).h();
                } else{
                    // The check goes ahead when k.c() is true or the target's h flag is set.
                    // Otherwise the else branch further down runs.
                    if (sCXAppAgentConfigurationEntity.c() || ((j_2) this.target).h.get()) {
                        // This is the time since the last wake-up, computed as d.b() minus the m
                        // that is stored whenever thread i is notified below.
                        long lastDataSendMillis = ((j_2) this.target).d.b() - ((j_2) this.target).m;
                        k_2 k = ((j_2) this.target).k;

                        // While k.d is set, k.e is clear and k.b is positive, a pending request is
                        // required. k.f is read and cleared into the target's f, and if it was
                        // false the run returns without waking anything.
                        if ((k.d) && (!k.e) && (k.b > 0L)) {

                            ((j_2) this.target).f.set(k.f.getAndSet(false));
                            if (!((j_2) this.target).f.get()) {
                                if (x_2.a) {
                                    d4.a_2.i(j_2.o, String.format("ReconnWait: mUemActive=%b lastCheck=%ds ago", new Object[]{Boolean.valueOf(((j_2) this.target).h.get()), Long.valueOf(lastDataSendMillis / 1000L)}));
                                }

                                return;
                            }
                        }

                        // 7,200,000 ms is two hours; once that long has passed since the last
                        // wake-up, f is forced on regardless of requests.
                        if (lastDataSendMillis >= 7200000L) {
                            ((j_2) this.target).f.set(true);
                        }

                        // The getAndSet runs first, so a pending k.f request is consumed either
                        // way, but it sets f only if nk.k_2.d also accepts v3.b_2.a().f.
                        if (!((j_2) this.target).f.get()) {
                            ((j_2) this.target).f.set((((j_2) this.target).k.f.getAndSet(false)) && (nk.k_2.d(v3.b_2.a().f)));
                        }

                        if (x_2.a) {
                            d4.a_2.i(j_2.o, String.format("TaskTimer mForceUemUpdate=%b mUemActive=%b", new Object[]{Boolean.valueOf(((j_2) this.target).f.get()), Boolean.valueOf(((j_2) this.target).h.get())}));
                        }

                        if ((((j_2) this.target).h.get()) || (((j_2) this.target).f.get())) {
                            if (((j_2)  this.target).n.d()) {
                                ((j_2) this.target).g.set(true);
                            }

                            // o_2.O holding 1 raises g once; moving it to 2 keeps later runs from
                            // raising g again for that value.
                            if (o_2.O.get() == 1) {
                                ((j_2) this.target).g.set(true);

                                o_2.O.set(2);
                            }

                            if (x_2.a) {
                                d4.a_2.i(j_2.o, String.format("TaskTimer mForceSendEvent=%s thread ID=%d", new Object[]{Boolean.valueOf(((j_2) this.target).g.get()), Long.valueOf(((j_2) this.target).i.getId())}));
                            }

                            // Thread i is woken only when g or f is set. notify must be called
                            // while holding i's monitor or it throws IllegalMonitorStateException.
                            // Storing m afterwards restarts the two-hour window.
                            if ((((j_2) this.target).g.get()) || (((j_2) this.target).f.get())) {

                                synchronized (((j_2) this.target).i) {
                                    ((j_2) this.target).i.notify();
                                }
                                ((j_2) this.target).m = ((j_2) this.target).d.b();
                            }
                        }
                    } else {
                        ((j_2) this.target).h();

                        // After h() is called, l_2.h(99L) runs and k is cleared, so later kind 0
                        // runs take the k == null branch.
                        l_2.h(99L);

                        ((j_2) this.target).k = null;
                    }
                }
                break;
            }
            case 1: {
                triggerUpdate();
                break;
            }
            case 2: {
                v4.k_2 sCXScreenshotManager;
                String viewTree;
                Throwable failure;
                // Kind 2. A plain break inside this labelled block leaves the whole switch and
                // ends the run. Only break indexing falls through to the class-level
                // CrashShieldHandler report after the block.
                indexing: {
                    // Any Exception thrown while the tree is being built is logged by the matching
                    // catch and ends the run.
                    try {
                        sCXScreenshotManager = (v4.k_2) this.target;
                        String tag = v4.k_2.e;
                        Reference activityReference;
                        // Each field read is skipped, leaving null, when
                        // CrashShieldHandler.isObjectCrashing returns true for the class. A throw
                        // during the read goes to CrashShieldHandler.handleThrowable.
                        if (!CrashShieldHandler.isObjectCrashing(v4.k_2.class)) {
                            try {
                                activityReference = sCXScreenshotManager.b;
                            } catch (Throwable th) {
                                CrashShieldHandler.handleThrowable(th, v4.k_2.class);
                                activityReference = null;
                            }
                        } else {
                            activityReference = null;
                        }
                        Activity activity = (Activity) activityReference.get();
                        View rootView = AppEventUtility.getRootView(activity);
                        // A null activity or root view stops the run before any capture.
                        if ((activity == null) || (rootView == null)) break;
                        String screenname = activity.getClass().getSimpleName();
                        v4.e_2 indexingState = v4.e_2.a;
                        boolean sShouldCaptureScreen = false;
                        // Capture goes ahead only when v4.e_2.g reads true. If the class is
                        // flagged as crashing, or the read throws, the flag counts as false.
                        if (!CrashShieldHandler.isObjectCrashing(v4.e_2.class)) {
                            try {
                                sShouldCaptureScreen = v4.e_2.g.get();
                            } catch (Throwable th) {
                                CrashShieldHandler.handleThrowable(th, v4.e_2.class);
                            }
                        }

                        if (!sShouldCaptureScreen) break;

                        String screenImage = "";
                        if (Intrinsics.areEqual(null, Boolean.TRUE)) {
                            UnityReflection.captureViewHierarchy();
                            break;
                        }
                        // The s2.a_2 callable runs on the thread behind handler a, while this
                        // timer thread waits on the future.
                        FutureTask future = new FutureTask(new s2.a_2(rootView));
                        Handler handler = null;
                        if (!CrashShieldHandler.isObjectCrashing(v4.k_2.class)) {
                            try {
                                handler = sCXScreenshotManager.a;
                            } catch (Throwable th) {
                                CrashShieldHandler.handleThrowable(th, v4.k_2.class);
                            }
                        }
                        handler.post(future);

                        try {
                            // The wait lasts at most one second. On timeout or failure the error
                            // is logged and the screenshot stays the empty string.
                            screenImage = (String) future.get(1L, TimeUnit.SECONDS);
                        } catch (Exception ex) {
                            Log.e(v4.k_2.a(), "Failed to take screenshot.", ex);
                        }

                        JSONObject viewRoot = new JSONObject();

                        // A JSONException is logged and keeps whatever keys were already put, so
                        // the tree may lack screenshot or view.
                        try {
                            viewRoot.put("screenname", screenname);
                            viewRoot.put("screenshot", screenImage);
                            JSONArray arr = new JSONArray();
                            arr.put(ViewHierarchy.getDictionaryOfView(rootView));
                            viewRoot.put("view", arr);
                        } catch (JSONException e) {
                            Log.e(v4.k_2.a(), "Failed to create JSONObject");
                        }

                        viewTree = viewRoot.toString();
                        Intrinsics.checkNotNullExpressionValue(viewTree, "viewTree.toString()");
                        // Sending is skipped when either the class or this instance is flagged as
                        // crashing.
                        if (CrashShieldHandler.isObjectCrashing(v4.k_2.class)) {
                            break;
                        }
                        try {
                            if (CrashShieldHandler.isObjectCrashing(sCXScreenshotManager)) {
                                break;
                            }
                        } catch (Throwable th) {
                            failure = th;
                            // A throw from the guard skips sending and is reported to
                            // CrashShieldHandler.handleThrowable against the class, below.
                            break indexing;
                        }
                    } catch (Exception ex) {
                        Log.e(v4.k_2.a(), "UI Component tree indexing failure!", ex);
                        break;
                    }
                    try {
                        // Sending runs on the executor from FacebookSdk.getExecutor(), not on this timer thread.
                        FacebookSdk.getExecutor().execute(new r0_2(21, viewTree, sCXScreenshotManager));
                        break;
                    } catch (Throwable th) {
                        // If execute throws, the error is reported against the instance. If that
                        // report throws too, control leaves the try and the class-level report
                        // below handles it.
                        try {
                            CrashShieldHandler.handleThrowable(th, sCXScreenshotManager);
                            break;
                        } catch (Throwable th2) {
                            failure = th2;
                        }
                    }
                }
                // Reached only through break indexing or a failed instance-level report, with
                // failure holding the throwable. Any Exception from this report is logged.
                try {
                    CrashShieldHandler.handleThrowable(failure, v4.k_2.class);
                } catch (Exception ex) {
                    Log.e(v4.k_2.a(), "UI Component tree indexing failure!", ex);
                }
                break;
            }
            default: {
                // Default kind: the target is a BeaconScanningService whose dwellStarts map is
                // scanned in full on each run.
                BeaconScanningService beaconScanningService = (BeaconScanningService) this.target;

                Object[] objArr = {};
                Timber.d("Checking beacons", objArr);
				try {
					for (Map.Entry<String, DwellStart> entry : ((Map<String, DwellStart>) beaconScanningService.dwellStarts).entrySet()) {
                        DwellStart dwellStart = entry.getValue();
                        Timber.d("Entry = " + entry.getValue().lastSeen, objArr);
                        // If the time since last event has expired, report an exit
                        if (System.currentTimeMillis() - dwellStart.lastSeen > 60000) {
                            // The test is strict: with lastSeen at 100,000 ms, now 160,000 reports
                            // nothing, while now 160,001 reports the exit.
                            beaconScanningService.reportExit(dwellStart.zone);
                        }
                    }

                    // Only an empty map leads to cancelTimer(), after the finishing message is
                    // logged.
                    if (beaconScanningService.dwellStarts.isEmpty()) {
                        Timber.d("Beacon dwell timer finishing", objArr);
                        beaconScanningService.cancelTimer();
                    }
				}
				catch (ConcurrentModificationException exc) {
                    // If the map changes during iteration, the scan stops at that point, the
                    // emptiness check and cancelTimer() are skipped, and the exception is logged.
                    Object[] objArr2 = {};
                    Timber.e(exc, "Concurrent modification exception when checking zone exit", objArr2);
                }

                break;
            }
        }
    }
}
