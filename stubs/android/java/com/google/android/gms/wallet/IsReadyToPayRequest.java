// Stand-in for Google Pay's com.google.android.gms.wallet.IsReadyToPayRequest (play-services-wallet,
// not served here): fromJson/toJson only, as MabWebViewFragment builds it from the page's JSON.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String isReadyToPayRequestJson) {
        if (isReadyToPayRequestJson == null) {
            throw new NullPointerException("isReadyToPayRequestJson cannot be null!");
        }
        return new IsReadyToPayRequest(isReadyToPayRequestJson);
    }

    public String toJson() {
        return json;
    }
}
