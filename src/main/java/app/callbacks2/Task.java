/*
 * A runnable that performs one of ten small jobs on target, selected by kind. Kind 0 is the
 * delivery step behind Dispatcher.notifyObservers. The other kinds resume a results fragment,
 * report a login or registration failure, prefill a registration form from a stored consumer,
 * relayout a grid item, delete stored analytics events, reschedule a pending task, run a
 * conditional action, or run a held callback. The target is cast to the type each case expects, so
 * a mismatched object fails only when the job runs.
 */
package app.callbacks2;

import android.view.View;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.model.AdditionalText;
import com.vallera.branovan.android.client.whitelabel.lib.model.Optin;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.FacebookLoginRunnable;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoginFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment2;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import app.optin.FormField;
import app.optin.FormField2;
import app.optin.HeroImageGridViewHolder;

import logging.AirshipLog;
import app.analytics.AnalyticsManager;
import app.conditions.CallbackHolder;
import app.conditions.ConditionalAction;
import app.events.EventManager;
import logging.LogHolder;
import app.scheduling.PendingTask;
import common.HttpService;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class Task implements Runnable {
    /**
     * Selects the job in run; values outside 0 to 8 run the held callback.
     */
    public final int kind;
    /**
     * The object the job acts on; its expected type depends on kind.
     */
    public final Object target;

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                Dispatcher dispatcher = (Dispatcher) obj;
                // Entries are unwrapped as weak references, and observers that have already been
                // collected are skipped silently.
                Iterator it = ((List) dispatcher.observers).iterator();
                while (it.hasNext()) {
                    Observer observer = (Observer) ((WeakReference) it.next()).get();
                    if (observer != null) {
                        // Each observer gets its own try, so one observer that throws is logged
                        // and the rest are still notified.
                        try {
                            dispatcher.dispatch(observer);
                        } catch (Exception e) {
                            Object[] formatArgs = new Object[0];
                            LogHolder.logger.error(e, "Cannot notify observer", formatArgs);
                        }
                    }
                }
                return;
            case 1:
                SearchResultsFragment2 searchResultsFragment2 = (SearchResultsFragment2) obj;
                searchResultsFragment2.onResume();
                return;
            case 2:
                // The fragment is the owner of the HTTP service passed as target.
                LoginFragment loginFragment = (LoginFragment) ((HttpService) obj).owner;
                // No message is shown when the fragment has no context.
                if (loginFragment.getContext() != null) {
                    WhiteLabelViewUtils.showMessageResource(loginFragment.getContext(), R.string.EE_LOGIN_REGISTER_FAILED);
                    return;
                }
                return;
            case 3:
                // Same failure string, this time for the registration fragment.
                WhiteLabelViewUtils.showMessageResource(((RegisterFragment) ((HttpService) obj).owner).getContext(), R.string.EE_LOGIN_REGISTER_FAILED);
                return;
            case 4:
                FacebookLoginRunnable loginRunnable = (FacebookLoginRunnable) obj;
                WhiteLabelApplication app = loginRunnable.fragment.getApp();
                // Nothing happens if the fragment has no application.
                if (app != null) {
                    // Not logged in, not registered, yet a consumer exists: only the field is
                    // assigned. Otherwise setConsumer is called. Both use storedConsumer.
                    // (storedConsumer = presavedConsumer, setConsumer = preFillForm.)
                    if (!app.prefs.isLoggedIn() && !app.prefs.isRegistered() && app.getConsumer() != null) {
                        Object[] initArgs = new Object[0];
                        LogHolder.logger.debug("just init will be called", initArgs);
                        loginRunnable.fragment.consumer = RegisterFragment.presavedConsumer;
                    } else {
                        RegisterFragment.preFillForm(loginRunnable.fragment, RegisterFragment.presavedConsumer);
                    }
                    RegisterFragment registerFragment = loginRunnable.fragment;
                    // The fill-in below runs only once one of the two paths above has left a
                    // consumer on the fragment.
                    if (registerFragment.consumer != null) {
                        WhiteLabelMainActivity act = registerFragment.getAct();
                        View view = registerFragment.getView();
                        // Field values are written only while both the activity and the fragment's
                        // view exist; the locking and visibility calls after this block run either
                        // way.
                        if (act != null && view != null) {
                            Optin[] optins = registerFragment.optins;
                            if (optins != null && optins.length != 0) {
                                for (Optin optin : optins) {
                                    // Each optin's view is looked up by name and set from the
                                    // consumer attribute of the same name; an optin without a view
                                    // is skipped.
                                    FormField2 optinField = CommonUtils.findOptinView(optin.name, act, view);
                                    if (optinField != null) {
                                        optinField.setValue(RegisterFragment.getConsumerAttribute(registerFragment.consumer, optin.name));
                                    }
                                }
                            }
                            AdditionalText[] texts = registerFragment.additionalTexts;
                            if (texts != null && texts.length != 0) {
                                for (AdditionalText text : texts) {
                                    FormField textField = CommonUtils.findAdditionalTextView(text.name, act);
                                    if (textField != null) {
                                        // A null attribute leaves the text field as it was.
                                        String value = RegisterFragment.getAttributeValue(registerFragment.consumer, text.name);
                                        if (value != null) {
                                            textField.setText(value);
                                        }
                                    }
                                }
                            }
                        }
                        // Readings: refreshForm = applyNonEditableFields (the consumer-dependent
                        // row locking), refreshButtons = updateSocialVisibility (as after logout).
                        loginRunnable.fragment.applyNonEditableFields(loginRunnable.fragment.consumer);
                        loginRunnable.fragment.updateSocialVisibility();
                    }
                }
                return;
            // Asks the grid item container to measure and lay itself out again.
            case 5:
                ((HeroImageGridViewHolder) obj).gridItemContainer.requestLayout();
                return;
            case 6:
                AirshipLog.info("Deleting all analytic events.");
                EventManager eventManager = ((AnalyticsManager) obj).eventManager;
                // Deleting under the event manager's lock keeps this from interleaving with other
                // code that holds the same lock.
                synchronized (eventManager.lock) {
                    eventManager.store.deleteAll();
                    return;
                }
            case 7:
                PendingTask pendingTask = (PendingTask) obj;
                // The flag is cleared before the task is handed back to its scheduler.
                pendingTask.scheduled = false;
                pendingTask.scheduler.schedule(pendingTask.task);
                return;
            case 8:
                ConditionalAction conditionalAction = (ConditionalAction) obj;
                // The action runs only while the condition is not met.
                if (!conditionalAction.condition.isMet()) {
                    conditionalAction.action.run();
                }
                return;
            default:
                ((CallbackHolder) obj).callback.run();
                return;
        }
    }

    /**
     * Target comes first and kind second, as in new Task(this, 0) from Dispatcher.notifyObservers.
     */
    public Task(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
