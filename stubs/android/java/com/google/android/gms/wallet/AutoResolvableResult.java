// Stand-in for Google Pay's com.google.android.gms.wallet.AutoResolvableResult (play-services-wallet,
// not served here): a result AutoResolveHelper can put into the activity-result Intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public interface AutoResolvableResult {
    void putIntoIntent(Intent data);
}
