// Stand-in for MSAL common's MockPlatformComponentsFactory (test/platform helper, not in the served
// common runtime jar). app/callbacks3/CallbackHandler calls its two shrunk statics: a(name, bag)
// (the broadcaster: here it drops the broadcast) and b(params) (the authorization strategy: none,
// so no interactive authorization runs on this host).
package com.microsoft.identity.common.components;

import com.microsoft.identity.common.java.commands.parameters.InteractiveTokenCommandParameters;
import com.microsoft.identity.common.java.providers.oauth2.IAuthorizationStrategy;
import com.microsoft.identity.common.java.util.ported.PropertyBag;

public final class MockPlatformComponentsFactory {
    private MockPlatformComponentsFactory() {
    }

    public static void a(String broadcastId, PropertyBag propertyBag) {
    }

    public static IAuthorizationStrategy b(InteractiveTokenCommandParameters parameters) {
        return null;
    }
}
