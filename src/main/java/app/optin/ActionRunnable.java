/*
 * Runs one of several actions on a stored target, picked by the integer type given at
 * construction, so one Runnable class can be posted to handlers for unrelated jobs. run() casts
 * the target to the class its type expects, so a mismatched type and target pair fails with
 * ClassCastException only when the task runs, not when it is built. Types 0 to 5 are handled
 * explicitly, and any other value treats the target as a TagChannel. The sync case shares one
 * static main-thread Handler for its retries.
 */
package app.optin;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vallera.branovan.android.client.whitelabel.lib.azure.AzureHelper;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WelcomeImageAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ViewPagerPositionSaver;
import com.urbanairship.permission.PermissionsActivity;
import androidx.core.util.Consumer;
import permission.PermissionRequestResult;
import permission.PermissionStatus;
import sync.SyncException;
import sync.Synchronizer;
import tags.TagChannel;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch taken in run(); it is fixed for the life of the object.
     */
    public final int type;

    public final Object target;

    /**
     * Bound to the main looper, so a retry scheduled from any thread runs on the UI thread; being
     * static, it is shared by every instance.
     */
    private static final Handler RESTART_HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        int i10 = this.type;
        Object target = this.target;
        switch (i10) {
            case 0:

                ((BottomSheetBehavior) target).setState(4);
                return;
            case 1:

                ((FragmentActivity) target).getSupportFragmentManager().popBackStackImmediate();
                return;
            case 2:
                ((AzureHelper) target).signOut();
                return;
            case 3:
                ViewPagerPositionSaver saver = (ViewPagerPositionSaver) target;
                WelcomeImageAdapter adapter = (WelcomeImageAdapter) saver.adapterRef.get();
                // A missing adapter or an empty one stops the carousel: no page changes and no
                // further tick is scheduled.
                if (adapter != null && adapter.getItemCount() != 0) {
                    int itemCount = adapter.getItemCount();
                    int lastPage = itemCount - 1;
                    ViewPager2 viewPager = saver.viewPager;
                    int currentItem = viewPager.getCurrentItem();
                    // Advances one page and wraps from the last page back to the first. With 3
                    // items, current 2 gives 0 and current 1 gives 2.
                    int nextPage = (currentItem == lastPage) ? 0 : (currentItem + 1);

                    viewPager.setCurrentItem(nextPage, true);

                    // Re-posts the saver's own update task so pages keep turning every 5 seconds,
                    // unless pendingUpdate is set.
                    if (!saver.pendingUpdate) {
                        saver.handler.postDelayed(saver.updateTask, 5000L);
                    }
                }
                return;
            case 4:

                Synchronizer dispatcher = (Synchronizer) target;
                Synchronizer defaultInstance = Synchronizer.DEFAULT_INSTANCE;
                try {
                    dispatcher.sync();
                } catch (SyncException e) {
                    Handler restartHandler = RESTART_HANDLER;
                    Runnable restartTask = dispatcher.retryTask;
                    // Removing any queued copy first keeps at most one retry of this task pending
                    // on the handler, one second after the latest failure.
                    restartHandler.removeCallbacks(restartTask);
                    restartHandler.postDelayed(restartTask, 1000L);
                }
                return;
            case 5:

                Consumer consumer = (Consumer) target;

                int permissionsFlag = PermissionsActivity.p;
                consumer.accept(new PermissionRequestResult(PermissionStatus.GRANTED, false));

                return;
            default:

                ((TagChannel) target).update();
                return;
        }
    }

    public ActionRunnable(Object obj, int i10) {
        this.type = i10;
        this.target = obj;
    }
}
