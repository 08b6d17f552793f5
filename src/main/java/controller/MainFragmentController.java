package controller;

import android.os.HandlerThread;

import java.lang.ref.WeakReference;

/**
 * Start-up step of the main screen that runs on a worker thread: DispatchRunnable case 13 checks the
 * location permission with it and then quits the worker thread it refers to.
 */
public final class MainFragmentController {
    public final WeakReference<HandlerThread> threadRef;

    public MainFragmentController(HandlerThread thread) {
        this.threadRef = new WeakReference<>(thread);
    }
}
