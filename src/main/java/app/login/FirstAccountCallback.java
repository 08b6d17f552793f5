/*
 * Reduces an MSAL account load to one call of the function with the first account, or with null on
 * an error, a null list or an empty list.
 */
package app.login;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FirstAccountCallback implements IPublicClientApplication.LoadAccountsCallback {

    public final Function1 callback;

    public FirstAccountCallback(final Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(final MsalException exception) {
        this.callback.invoke(null);

    }

    @Override
    public final void onTaskCompleted(final List accountList) {
        // Accounts after the first are ignored, so the list order decides which one is used.
        this.callback.invoke(accountList != null ? (IAccount) CollectionsKt.firstOrNull(accountList) : null);
    }
}
