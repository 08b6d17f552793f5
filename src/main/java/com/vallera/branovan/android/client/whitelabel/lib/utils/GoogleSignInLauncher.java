package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import api.ApiOptions;
import checks.ArgumentChecks;
import app.dispatch.PayloadDispatcher;
import logging.LogHolder;
import runtime.Intrinsics;
import signin.SignInIntentHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Starts Google sign-in for a host activity. The result comes back to that activity's
 * onActivityResult under requestCode.
 */
public final class GoogleSignInLauncher {
    /**
     * Held weakly so a pending launcher does not keep a finished activity alive. startSignIn does
     * nothing once the reference is cleared.
     */
    public final WeakReference activityRef;
    public final PayloadDispatcher clientHelper;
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
            // Assumes the host is always a WhiteLabelMainActivity. Any other host throws
            // ClassCastException here.
            WhiteLabelMainActivity mainActivity = (WhiteLabelMainActivity) activityImpl;
            String clientId = PayloadDispatcher.getThemeHolder(mainActivity).getString(R.string.google_signin_client_id);

            LogHolder.logger.debug("client id = %s", new Object[]{clientId});

            GoogleSignInOptions serverClientId = GoogleSignInOptions.M;
            new HashSet();
            new HashMap();
            ArgumentChecks.checkNotNull(serverClientId);

            // A new set built from the default scopes, so the adds and removes below leave the
            // shared defaults unchanged.
            HashSet hashSet = new HashSet(serverClientId.e);

            Account account = serverClientId.k;
            String hostedDomain = serverClientId.t;
            HashMap extensions = GoogleSignInOptions.t0(serverClientId.x);
            String logSessionId = serverClientId.y;
            ArgumentChecks.checkNotEmpty(clientId);
            String existingClientId = serverClientId.r;
            // The default options may carry no server client id or the same one. A different id
            // fails this check.
            ArgumentChecks.checkArgument("two different server client ids provided",
                    existingClientId == null || existingClientId.equals(clientId));
            ArgumentChecks.checkNotEmpty(clientId);
            ArgumentChecks.checkArgument("two different server client ids provided", clientId.equals(clientId));
            hashSet.add(GoogleSignInOptions.N);
            if (hashSet.contains(GoogleSignInOptions.Q)) {
                Scope scope = GoogleSignInOptions.P;
                if (hashSet.contains(scope)) {
                    hashSet.remove(scope);
                }
            }

            // O is left out only when an account is set and the scope set is empty.
            if (account == null || !hashSet.isEmpty()) {
                hashSet.add(GoogleSignInOptions.O);
            }

            GoogleSignInOptions signInOptions = new GoogleSignInOptions(
                    3,
                    new ArrayList(hashSet),
                    account,
                    true,
                    true,
                    false,
                    clientId,
                    hostedDomain,
                    extensions,
                    logSessionId
            );
            com.google.android.gms.internal.clearcut.k1_2 signInClient =
                    new com.google.android.gms.internal.clearcut.k1_2(mainActivity, signInOptions);
            // e() is treated as 1-based. A 0 result aborts sign-in, because throw null raises a
            // NullPointerException.
            int implementation = signInClient.e();
            if (implementation == 0) {
                throw null;
            }
            ApiOptions apiOptions = signInClient.d;
            Context context = signInClient.a;
            Intent intent;
            // Pick the sign-in intent matching the available sign-in implementation
            switch (implementation - 1) {
                case 2:
                    GoogleSignInOptions fallbackOptions = (GoogleSignInOptions) apiOptions;
                    SignInIntentHelper.logger.debug("getFallbackSignInIntent()", new Object[0]);
                    intent = SignInIntentHelper.getSignInIntent(context, fallbackOptions);
                    intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                case 3:
                    intent = SignInIntentHelper.getSignInIntent(context, (GoogleSignInOptions) apiOptions);
                    break;
                default:
                    GoogleSignInOptions noImplOptions = (GoogleSignInOptions) apiOptions;
                    SignInIntentHelper.logger.debug("getNoImplementationSignInIntent()", new Object[0]);
                    intent = SignInIntentHelper.getSignInIntent(context, noImplOptions);
                    intent.setAction("com.google.android.gms.auth.NO_IMPL");
                    break;
            }

            // The result arrives under request code 22532, and the activity's handler must check
            // for that value.
            activityImpl.startActivityForResult(intent, this.requestCode);
        }
    }
}
