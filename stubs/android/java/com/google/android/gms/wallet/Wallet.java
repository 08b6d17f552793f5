// Stand-in for Google Pay's com.google.android.gms.wallet.Wallet (play-services-wallet, a payment
// service not served here), with the members MabWebViewFragment calls: the options builder and
// getPaymentsClient. The client it returns answers "not available" (see PaymentsClient).
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {
    private Wallet() {}

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(context, options);
    }

    public static final class WalletOptions {
        /** WalletConstants.ENVIRONMENT_PRODUCTION (1) or ENVIRONMENT_TEST (3). */
        public final int environment;

        private WalletOptions(Builder builder) {
            this.environment = builder.environment;
        }

        public static final class Builder {
            private int environment = 3;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
