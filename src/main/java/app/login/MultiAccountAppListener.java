/*
 * Stores the MSAL multi-account application in the helper once it has been created. On a creation
 * error it sets the helper's app to null, replacing any earlier one, and logs the exception, so
 * the helper ends up with no app.
 */
package app.login;

import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.vallera.branovan.android.client.whitelabel.lib.azure.AzureHelper;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class MultiAccountAppListener implements IPublicClientApplication.IMultipleAccountApplicationCreatedListener {

        public final AzureHelper azureHelper;

        public MultiAccountAppListener(final AzureHelper helper) {
            azureHelper = helper;
        }

        @Override
        public final void onCreated(final IMultipleAccountPublicClientApplication application) {
            Intrinsics.checkNotNullParameter(application, "application");
            azureHelper.setAzureApp(application);
        }

        @Override
        public final void onError(final MsalException exception) {
            azureHelper.setAzureApp(null);
            Timber.e(exception, "Azure app error");
        }
}
