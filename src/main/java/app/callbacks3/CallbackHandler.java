/*
 * Collects small callback bodies for many unrelated callback interfaces in one final class, with
 * one method per interface. None of the methods calls another or keeps state between calls. Most
 * of them log a message, pass their arguments on to another component, or return a fixed value.
 * The only field is final and set in the constructor.
 */
package app.callbacks3;

import android.view.View;

import app.core.DialogResultHolder;
import app.tasks.TaskCallback;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import background.BackgroundTask;

import channels.ChannelSource;

import com.google.firebase.components.ComponentRegistrar;
import com.microsoft.identity.common.components.MockPlatformComponentsFactory;
import com.microsoft.identity.common.java.commands.parameters.InteractiveTokenCommandParameters;
import com.microsoft.identity.common.java.providers.oauth2.IAuthorizationStrategy;
import com.microsoft.identity.common.java.strategies.IAuthorizationStrategyFactory;
import com.microsoft.identity.common.java.util.IBroadcaster;
import com.microsoft.identity.common.java.util.ported.PropertyBag;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.BluetoothEnableCallback;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.urbanairship.UAirship;

import data.ResultData;

import errors.ErrorState;

import events.EventListener;
import events.TaskResult;

import handlers.CompletionHandler;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import providers.ValueSupplier;

import com.google.firebase.components.ComponentRegistrarProcessor;

public final class CallbackHandler implements ComponentRegistrarProcessor, TaskCallback, EventListener, ValueSupplier, Continuation, SuccessContinuation, IBroadcaster, IAuthorizationStrategyFactory, OnApplyWindowInsetsListener, CompletionHandler, BluetoothEnableCallback, ActivityResultCallback, ChannelSource, BackgroundTask, com.google.android.gms.maps.OnMapsSdkInitializedCallback, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {

    public final int code;

    /**
     * Stores the code; because the field is final, no later call can change it.
     */
    public CallbackHandler(int code) {
        this.code = code;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int defaultId = BaseDetailFragment.INITIAL_POSITION;
        // Turns off fitsSystemWindows so the framework applies no system-inset padding to this
        // view, then returns the insets unchanged so nothing is consumed here.
        view.setFitsSystemWindows(false);
        return insets;
    }

    /**
     * Tab strategy of the pager dots (welcome pager, code 24; hero carousel, code 25): the tabs
     * stay as the TabLayout's style draws them, without text.
     */
    @Override
    public final void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {}

    @Override
    public final void onReviewFlowResult(Task result) {
        DialogResultHolder dialogResultHolder = WhiteLabelViewUtils.SCHEDULER;
        // Only the task's success flag is read, and the outcome is logged at debug level and not
        // passed on.
        if(result.isSuccessful()) {
            logging.LogHolder.logger.debug("Review Flow successful", new Object[0]);
        } else {
            logging.LogHolder.logger.debug("Review Flow unsuccessful", new Object[0]);
        }
    }

    @Override
    public final void sendBroadcast(String s, PropertyBag propertyBag) {
        // Forwards the action name and property bag unchanged; this class sends nothing itself.
        MockPlatformComponentsFactory.a(s, propertyBag);
    }

    /**
     * The task is never inspected, so a failed or cancelled task produces the same result; the int
     * is boxed to an Integer.
     */
    @Override
    public final Object then(Task task) {
        Object errorState = ErrorState.INSTANCE;
        // Always reports HTTP 403 (forbidden)
        return 403;
    }

    /** Kind 22 (WhiteLabelMainActivity.onCreate, MapsInitializer.initialize): logs the map renderer in use. */
    @Override
    public final void onMapsSdkInitialized(com.google.android.gms.maps.MapsInitializer.Renderer renderer) {
        logging.LogHolder.logger.debug("Maps renderer: %s", renderer);
    }

    @Override
    public final void onResult(boolean grant) {
        // Logs the grant flag only, since both outcomes take the same path.
        logging.LogHolder.logger.debug("Background location request result, ignoring as either granted or not by used on Android 11 grant: %s", grant);
    }

    @Override
    public final List processRegistrar(ComponentRegistrar registrar) {
        // Returns the registrar's component list as it is, with no filtering or copying here.
        return registrar.getComponents();
    }

    /**
     * Ignores every TaskResult it receives.
     */
    @Override
    public final void onEvent(TaskResult result) {}

    @Override
    public final IAuthorizationStrategy getAuthorizationStrategy(InteractiveTokenCommandParameters parameters) {
        // Leaves the choice of strategy wholly to MockPlatformComponentsFactory.b, with the same
        // parameters.
        return MockPlatformComponentsFactory.b(parameters);
    }

    @Override
    public final Object getChannelId() {
        // Reads the field from the object UAirship.f() returns on each call, so the value is not
        // cached here.
        return UAirship.f().q;
    }

    @Override
    public final void onActivityResult(Object o) {
        // The cast throws ClassCastException for any other type; the result code is never read, so
        // the message is logged even when the result reports cancellation.
        ActivityResult result = (ActivityResult) o;
        logging.LogHolder.logger.debug("Bluetooth enabled!");
    }

    @Override
    public final Task then(Object o) {
        // The cast throws ClassCastException unless the value is a ResultData or null; the value
        // is then dropped and an already-completed task with a null result is returned, so chained
        // work continues at once.
        ResultData resultData = (ResultData) o;
        return Tasks.forResult(null);
    }
}
