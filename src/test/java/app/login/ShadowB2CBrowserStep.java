package app.login;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.microsoft.identity.common.components.AndroidPlatformComponentsFactory;
import com.microsoft.identity.common.java.interfaces.PlatformComponents;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import stubs.signin.AzureB2C;

/**
 * The device side of MSAL's interactive step: this host has no browser to show the B2C pages in, so
 * MSAL's platform components (built for real) get the B2C stand-in's authorization step instead of
 * the browser one.
 */
@Implements(value = AndroidPlatformComponentsFactory.class, isInAndroidSdk = false)
public class ShadowB2CBrowserStep {

    @Implementation
    protected static void fillBuilderWithBasicImplementations(PlatformComponents.PlatformComponentsBuilder builder,
            Context context, Activity activity, Fragment fragment) {
        reflector(Real.class).fillBuilderWithBasicImplementations(builder, context, activity, fragment);
        builder.authorizationStrategyFactory(AzureB2C.authorizationStrategyFactory());
    }

    @ForType(AndroidPlatformComponentsFactory.class)
    interface Real {
        @Static
        @Direct
        void fillBuilderWithBasicImplementations(PlatformComponents.PlatformComponentsBuilder builder,
                Context context, Activity activity, Fragment fragment);
    }
}
