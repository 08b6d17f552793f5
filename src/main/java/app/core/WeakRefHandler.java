/*
 * A Handler that reaches its target only through a WeakReference and chooses its behaviour by a
 * mode fixed in the constructor. The modes are: 0 for dialog button clicks and dismissal, 1 for a
 * splash screen that polls until its store is ready, 2 for building map markers in a site locator
 * fragment, 3 for screen brightness on an activity window, and 4 for passing message objects to a
 * dispatcher's listeners. The weak reference lets the target be garbage-collected while messages
 * are still queued, and most branches do nothing once it is cleared. Each constructor also picks
 * the Looper its messages run on.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.SplashScreenActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteMarkerUpdater;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.message.MessageListener;

import logging.LogHolder;
import message.dispatch.MessageDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WeakRefHandler extends Handler {
    /**
     * Assigned 0 in the static initialiser; it is the mode the dialog constructor sets and the
     * first case in handleMessage.
     */
    public static final int MODE_DIALOG;

    public final WeakReference ref;
    public final int mode;

    static {
        MODE_DIALOG = 0;
    }

    public WeakRefHandler(DialogInterface dialog) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so that
        // thread must have one.
        super();
        this.mode = MODE_DIALOG;
        this.ref = new WeakReference(dialog);
    }

    /**
     * Synchronized on this handler, so concurrent marker runs do not interleave. Only while the
     * fragment is attached are pending what = 1 messages on the fragment's own handler removed and
     * an asynchronous map request posted with a SiteMarkerUpdater holding the sites. The saved
     * marker site key is removed from the fragment's arguments whether or not the fragment is
     * attached.
     */
    public final void generateMarkers2(SiteLocatorFragment fragment, ArrayList sites) {
        synchronized (this) {
            Object[] args = new Object[] { sites.size() };
            LogHolder.logger.debug("generateMarkers() sites:%s", args);
            if (fragment.isAdded()) {

                fragment.handler.removeMessages(1);
                Object[] sizeArgs =
                        new Object[] { Collections.unmodifiableCollection(fragment.mapController.getMarkerCollection().getMarkers()).size() };
                LogHolder.logger.debug("Cluster marker collection size: %s", sizeArgs);

                if (fragment.mapView != null) {
                    fragment.mapView.getMapAsync(
                            new SiteMarkerUpdater(0, fragment, sites));
                }

            }

            Bundle arguments
                    = CommonUtils.nonNullBundle(fragment.getArguments());
            String lastSavedMarkerSiteKey
                    = arguments.getString(SiteLocatorFragment.savedMarkerSiteKey);

            LogHolder.logger.debug("Last saved marker site key: %s",
                    lastSavedMarkerSiteKey);

            if (lastSavedMarkerSiteKey != null) {
                arguments.remove(SiteLocatorFragment.savedMarkerSiteKey);
            }

        }
    }

    public WeakRefHandler(SiteLocatorFragment fragment) {
        // Bound to the main Looper, so marker work runs on the UI thread whichever thread creates
        // the handler.
        super(Looper.getMainLooper());
        this.mode = 2;
        this.ref = new WeakReference(fragment);
    }

    public WeakRefHandler(SplashScreenActivity activity) {
        super(Looper.myLooper());
        this.mode = 1;
        this.ref = new WeakReference(activity);
    }

    public WeakRefHandler(Activity activity) {
        super(Looper.myLooper());
        this.mode = 3;
        this.ref = new WeakReference(activity);
    }

    public WeakRefHandler(MessageDispatcher dispatcher, Looper looper) {
        super(looper);
        this.mode = 4;
        this.ref = new WeakReference(dispatcher);
    }

    @Override
    public final void handleMessage(Message message) {
        Object[] args;
        String listName;
        switch(this.mode) {
            case 0:
                // Codes -1, -2 and -3 come from Messages built in AlertDialogController.setButton
                // with the listener as obj; the dialog passed to onClick is null if it has already
                // been collected. Code 1 dismisses the dialog carried in obj, and other codes are
                // ignored.
                switch(message.what) {
                    case -3:
                    case -2:
                    case -1:
                        ((DialogInterface.OnClickListener)message.obj).onClick((DialogInterface)this.ref.get(), message.what);
                        return;
                    case 1:
                        ((DialogInterface)message.obj).dismiss();
                        return;
                    default:
                        return;
                }
            case 1:
                SplashScreenActivity activity = (SplashScreenActivity)this.ref.get();
                if (activity != null) {
                    // Until the store is ready, an empty message is re-sent to this handler every
                    // 100 ms, so this branch polls. Once the activity is collected, nothing is
                    // re-sent and the polling stops.
                    if (activity.storeReady) {
                        listName = WhiteLabelMainActivity.PUSH_HOLDER_EXTRA;
                        Intent i = new Intent(activity, WhiteLabelMainActivity.class);
                        activity.startActivity(i);
                    } else {
                        this.sendMessageDelayed(
                                Message.obtain(), 100L);
                    }

                }

                return;
            case 2:
                try {
                    SiteLocatorFragment siteLocatorFragment =
                            (SiteLocatorFragment) ref.get();
                    if (siteLocatorFragment != null) {
                        WhiteLabelApplication whiteLabelApplication =
                                siteLocatorFragment.getApp();

                        if (whiteLabelApplication != null) {

                            // Copies the sites into a new list, so marker generation works on a
                            // snapshot of the data store's list.
                            ArrayList sites = new ArrayList(
                                    whiteLabelApplication
                                            .dataStore.getSites());

                            this.generateMarkers2(siteLocatorFragment,
                                    sites);
                        }

                    }

                } catch (Exception e) {
                    // Any exception while generating markers is logged and not rethrown.
                    args = new Object[0];
                    LogHolder.logger.error(e, "Got exception when generating markers:", args);
                }

                return;
            case 3:
                Activity aux = (Activity)this.ref.get();
                if (aux != null) {
                    Window window;
                    // Code 1 sets brightness to 1.0, the maximum. Code 2 sets -1.0, which
                    // WindowManager.LayoutParams treats as no override, so the user's setting
                    // applies again. Other codes are ignored.
                    switch(message.what) {
                        case 1:
                            window = aux.getWindow();
                            if (window != null) {
                                WindowManager.LayoutParams attrs = window.getAttributes();
                                WindowManager.LayoutParams attrs1 = attrs;
                                attrs.screenBrightness = 1.0F;
                                // The edited attributes take effect only once they are passed back
                                // through setAttributes.
                                window.setAttributes(attrs1);
                                Object[] fullArgs = new Object[0];
                                LogHolder.logger.debug("Screen brightness set to full", fullArgs);
                            }
                            break;
                        case 2:
                            window = aux.getWindow();
                            if (window != null) {
                                WindowManager.LayoutParams attrs = window.getAttributes();
                                WindowManager.LayoutParams attrs1 = attrs;
                                attrs.screenBrightness = -1.0F;
                                window.setAttributes(attrs1);
                                args = new Object[0];
                                LogHolder.logger.debug("Screen brightness restored", args);
                            }
                            break;
                    }
                }

                return;
            // Mode 4, the dispatcher constructor, lands in this default branch.
            default:
                args = new Object[0];
                LogHolder.logger.debug("Message... received", args);
                if (message != null) {
                    MessageDispatcher s = (MessageDispatcher)this.ref.get();
                    if (s == null) {
                        LogHolder.logger.debug("Dispatcher weak reference nulled, ignoring");
                    } else {
                        try {
                            CopyOnWriteArrayList<MessageListener> listeners = s.listeners;
                            Object msg = message.obj;
                            if (listeners.isEmpty()) {
                                LogHolder.logger.warn("No listeners to pass the message to!");
                            } else {
                                // Each listener gets the message once and is removed in the
                                // finally block whether or not it threw, so a listener is notified
                                // only once. Removing entries inside the loop does not disturb it,
                                // because a CopyOnWriteArrayList iterator walks a snapshot. Null
                                // entries are only logged and stay in the list.
                                for (MessageListener listener : listeners) {
                                    if (listener != null) {
                                        try {
                                            StringBuilder text = (new StringBuilder("Sending message:")).append(msg).append(" to:").append(listener);
                                            Object[] sendArgs = new Object[0];
                                            LogHolder.logger.debug(text.toString(), sendArgs);
                                            listener.onMessage(msg);


                                            LogHolder.logger.debug("Sent message:" + msg + " to:" + listener);
                                        } catch (Exception e) {
                                            Object[] errorArgs = new Object[0];
                                            LogHolder.logger.error(e, "Exception in callback, not propagating", errorArgs);
                                        } finally {
                                            s.listeners.remove(listener);
                                        }
                                    } else {
                                        Object[] removedArgs = new Object[0];
                                        LogHolder.logger.debug("Listener already removed", removedArgs);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Other failures are logged and not rethrown, so they do not escape
                            // handleMessage onto the Looper's thread.
                            args = new Object[0];
                            LogHolder.logger.error(e, "General exception in handler message handling, not propagating", args);
                        }

                        // Logs how many listeners remain after the pass.
                        listName = "Message listener count: " + s.listeners.size();
                        args = new Object[0];
                        LogHolder.logger.debug(listName, args);
                    }
                }

        }
    }
}
