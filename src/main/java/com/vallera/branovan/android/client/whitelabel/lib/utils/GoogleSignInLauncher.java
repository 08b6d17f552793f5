/*
 * Starts Google sign-in from the host activity, requesting an ID token, a server auth code and the
 * email scope for a client id read from the theme's overridden text. The result comes back to the
 * activity's onActivityResult under requestCode.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import com.google.android.gms.common.internal.Preconditions;
import app.dispatch.PayloadDispatcher;
import logging.LogHolder;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class GoogleSignInLauncher {
    /**
     * Held weakly so the launcher does not keep the activity alive; once the activity is
     * collected, startSignIn does nothing.
     */
    public final WeakReference activityRef;
    public final PayloadDispatcher clientHelper;
    /**
     * The activity must match this code in onActivityResult to pick out the sign-in result.
     */
    public final int requestCode;

    public GoogleSignInLauncher(ActivityHost activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.requestCode = 22532;
        this.activityRef = new WeakReference(activity);
        this.clientHelper = new PayloadDispatcher(19);
    }

    public final void startSignIn() {
        ActivityHost activityImpl = (ActivityHost) this.activityRef.get();
        if (activityImpl != null) {
            // The host must be a WhiteLabelMainActivity, or this cast throws ClassCastException.
            WhiteLabelMainActivity mainActivity = (WhiteLabelMainActivity) activityImpl;
            // The same id is used below for both the ID token and the server auth code requests.
            String clientId = PayloadDispatcher.getThemeHolder(mainActivity).getOverriddenText(R.string.google_signin_client_id);

            LogHolder.logger.debug("client id = %s", new Object[]{clientId});

            // Default sign-in plus an ID token and a server auth code for clientId, and the email
            // scope. GoogleSignInClient picks the intent matching the sign-in implementation
            // available on the device.
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientId)
                    .requestServerAuthCode(clientId)
                    .requestEmail()
                    .build();
            GoogleSignInClient signInClient = GoogleSignIn.getClient(mainActivity, signInOptions);
            Intent intent = signInClient.getSignInIntent();

            // Launched from the host so that the result is delivered to that activity.
            activityImpl.startActivityForResult(intent, this.requestCode);
        }
    }
}
