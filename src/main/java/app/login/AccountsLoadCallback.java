/*
 * Feeds the accounts loaded by MSAL to a function one at a time, and reports a load failure as a
 * single call with null.
 */
package app.login;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AccountsLoadCallback implements IPublicClientApplication.LoadAccountsCallback {

    public final Function1 callback;

    public AccountsLoadCallback(final Function1 handler) {
        callback = handler;
    }

    @Override
    public final void onError(final MsalException exception) {
        callback.invoke(null);
    }

    @Override
    public final void onTaskCompleted(final List accountList) {
        // A null or empty list makes no call at all, so the function cannot tell it apart from no
        // result.
        if (accountList != null) {
            for (final IAccount account : (List<? extends IAccount>) accountList) {
                callback.invoke(account);
            }
        }
    }
}
