/*
 * A single MessageListener class serves five unrelated callbacks, selected by kind and given two
 * context objects, first and second, whose types depend on kind. Kind 0 forwards a search result
 * to the application and refreshes a site list listener. Kind 1 finds the wallet item a push
 * refers to. Kind 2 finishes splash-screen search handling, kind 3 finishes an invite deletion,
 * and any other kind finishes a consumer logout. Each branch casts first, second and the message
 * to the types it expects, so a mismatched pairing fails with ClassCastException only when a
 * message arrives.
 */
package app.callbacks2;

import android.app.Activity;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.azure.AzureHelper;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.SplashScreenActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DelayedCallRunnable;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.InviteAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SectionInvite;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.InviteListFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenResourceForwarder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ResourceNavigator;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.sdk.message.DeleteInviteMessage;
import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.model.Invite;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.Offer;

import app.optin.ActionRunnable;
import app.push.PushRouter;

import kotlin.jvm.internal.Intrinsics;
import logging.LogHolder;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackListener implements MessageListener {
    /**
     * Selects the branch in onMessage: 0 to 3 each pick their own case, any other value the logout
     * case.
     */
    public final int kind;
    /**
     * Cast per kind: application for 0 and 2, PushRouter for 1, InviteListFragment for 3,
     * ScreenResourceForwarder otherwise.
     */
    public final Object first;
    /**
     * Optional list listener for 0, completion function for 1, splash activity for 2, deleted
     * Invite for 3, action string otherwise.
     */
    public final Object second;

    public CallbackListener(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onMessage(Object obj) {
        SearchResultMessage searchResultMessage;
        int i = 0;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (this.kind) {
            case 0:
                WhiteLabelApplication whiteLabelApplication = (WhiteLabelApplication) obj3;
                ListUpdateListener listUpdateListener = (ListUpdateListener) obj2;
                searchResultMessage = (SearchResultMessage) obj;
                // The application's search callback receives the message first, whatever its type;
                // the listener then gets dataStore.getSites() as read after that call.
                whiteLabelApplication.searchCallback.onMessage(searchResultMessage);
                if (listUpdateListener != null) {
                    listUpdateListener.onListUpdated(whiteLabelApplication.dataStore.getSites());
                    return;
                }
                return;
            case 1:
                PushRouter pushRouter = (PushRouter) obj3;
                Function1 completionCallback = (Function1) obj2;
                searchResultMessage = (SearchResultMessage) obj;
                Intrinsics.checkNotNullParameter(pushRouter, "this$0");
                Intrinsics.checkNotNullParameter(completionCallback, "$completion");
                Intrinsics.checkNotNullParameter(searchResultMessage, "searchResultMessage");
                // Stays null when the search failed or no wallet item matches, and the completion
                // function then receives null.
                Displayable match = null;
                if (searchResultMessage.getType() == SearchResultMessage.Type.SUCCESS) {
                    Iterator it = ((ArrayList) CommonUtils.filterDisplayables(searchResultMessage.getResult().getWallet())).iterator();
                    while (it.hasNext()) {
                        Displayable displayable = (Displayable) it.next();
                        String resource = pushRouter.push.getResource();
                        String transactionId2;
                        // The id compared against the push resource is an offer's transaction id
                        // or a loyalty scheme's balance transaction id; a scheme without a
                        // balance, or any other item, gives null.
                        if (displayable.isOffer()) {
                            transactionId2 = ((Offer) displayable.item).getTransactionId();
                        } else if (displayable.isLoyaltyScheme()) {
                            LoyaltySchemeBalance loyaltyPoints = ((LoyaltyScheme) displayable.item).getLoyaltyPoints();
                            if (loyaltyPoints != null) {
                                transactionId2 = loyaltyPoints.getTransactionId();
                            } else {
                                transactionId2 = null;
                            }
                        } else {
                            transactionId2 = null;
                        }
                        // Either id may match, and the first match in list order wins.
                        // Intrinsics.areEqual treats two nulls as equal, so a null resource
                        // matches the first item with a null transaction id. Example: resource abc
                        // skips an offer with transaction x and key k1, then picks a scheme whose
                        // balance transaction is abc.
                        if (Intrinsics.areEqual(resource, transactionId2) || Intrinsics.areEqual(resource, displayable.getKey())) {
                            match = displayable;
                            break;
                        }
                    }
                }
                completionCallback.invoke(match);
                return;
            case 2:
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) obj2;
                WhiteLabelApplication whiteLabelApplication2 = (WhiteLabelApplication) obj3;
                searchResultMessage = (SearchResultMessage) obj;
                int i2 = SplashScreenActivity.INITIAL_STATE;
                // getClass() throws NullPointerException when the activity is null, before the
                // message type is read.
                splashScreenActivity.getClass();
                // On success the result goes straight to the application's onSearchResult with
                // false; any other type instead posts a runnable built from the activity to the
                // main thread.
                if (searchResultMessage.getType() == SearchResultMessage.Type.SUCCESS) {
                    whiteLabelApplication2.onSearchResult(searchResultMessage, false);
                    return;
                } else {
                    WhiteLabelViewUtils.runOnMainThread(new androidx.activity.b_2(splashScreenActivity, 25));
                    return;
                }
            case 3:
                InviteListFragment inviteListFragment = (InviteListFragment) obj3;
                Invite invite = (Invite) obj2;
                DeleteInviteMessage deleteInviteMessage = (DeleteInviteMessage) obj;
                Intrinsics.checkNotNullParameter(inviteListFragment, "this$0");
                Intrinsics.checkNotNullParameter(invite, "$invite");
                // Progress is hidden before the outcome is checked, so it goes away on failure as
                // well as success.
                inviteListFragment.hideProgress();
                if (deleteInviteMessage == null || deleteInviteMessage.getType() != DeleteInviteMessage.Type.SUCCESS) {
                    WhiteLabelViewUtils.showMessageResource(inviteListFragment.getContext(), R.string.EE_INVITE_DELETE_FAILED);
                    return;
                }
                InviteAdapter inviteAdapter = inviteListFragment.inviteAdapter;
                if (inviteAdapter != null) {
                    CopyOnWriteArrayList copyOnWriteArrayList = inviteAdapter.items;
                    // index of the last element
                    int size = copyOnWriteArrayList.size() - 1;
                    // An empty list gives size -1 and skips the search. Otherwise indices 0 to
                    // size are checked, and only the first equal invite is removed. For example,
                    // with three items where index 1 matches, i stops at 1 and remove(1) runs
                    // once.
                    if (size >= 0) {
                        while (true) {
                            if (Intrinsics.areEqual(invite, ((SectionInvite) copyOnWriteArrayList.get(i)).invite)) {
                                // Breaking right after the removal means the shifted indices are
                                // never read.
                                copyOnWriteArrayList.remove(i);
                                break;
                            }
                            if (i == size) {
                                break;
                            }
                            i++;
                        }
                    }
                    // The adapter holds its fragment weakly; if that fragment is gone, the row
                    // rebuild with the trimmed list is skipped, but the runnable below is still
                    // posted.
                    InviteListFragment inviteListFragment22 = (InviteListFragment) inviteAdapter.fragmentRef.get();
                    if (inviteListFragment22 != null) {
                        int i3 = InviteListFragment.DEFAULT_POSITION;
                        inviteListFragment22.addInviteRow(copyOnWriteArrayList);
                    }
                    WhiteLabelViewUtils.runOnMainThread(new DelayedCallRunnable(inviteAdapter, 1));
                    return;
                }
                return;
            default:
                // Logout branch: acts only on SUCCESS and only while the navigator's weakly held
                // activity still exists; otherwise the message is dropped.
                ResourceNavigator resourceNavigator = (ScreenResourceForwarder) obj3;
                String str = (String) obj2;
                LogoutConsumerMessage logoutConsumerMessage = (LogoutConsumerMessage) obj;
                resourceNavigator.getClass();
                if (logoutConsumerMessage.getType() == LogoutConsumerMessage.Type.SUCCESS) {
                    Activity activity = (Activity) resourceNavigator.activity.get();
                    if (activity != null) {
                        WhiteLabelApplication app = (WhiteLabelApplication) activity.getApplication();
                        app.handleLogout();
                        if (activity instanceof WhiteLabelMainActivity) {
                            WhiteLabelMainActivity act = (WhiteLabelMainActivity) activity;
                            AzureHelper helper = act.azureHelper;
                            if (helper != null) {
                                // The helper's logout work is posted to the main thread only when
                                // the activity has a helper; azureChromeTabLogout below runs
                                // regardless.
                                WhiteLabelViewUtils.runOnMainThread(new ActionRunnable(helper, 2));
                            }
                            act.screenNavigator.azureChromeTabLogout(act);
                            // The match ignores case, so DELETE or Delete also set the dialog
                            // flag; apply() writes the preference asynchronously.
                            if (str.equalsIgnoreCase("delete")) {
                                app.prefs.preferences.edit().putBoolean(AppPreferences.showDeleteDialog, true).apply();
                                return;
                            }
                            return;
                        }
                        // Reached when the activity exists but is not a WhiteLabelMainActivity;
                        // handleLogout has already run, and the rest is recorded in logoutPending.
                        Object[] objArr = new Object[0];
                        LogHolder.logger.info("Activity null, cannot log out", objArr);
                        app.logoutPending = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Splash shortcut: fixes kind at 2 and takes the activity before the application, the reverse
     * of the general constructor's first/second order.
     */
    public CallbackListener(SplashScreenActivity second, WhiteLabelApplication first) {
        this.kind = 2;
        this.second = second;
        this.first = first;
    }
}
