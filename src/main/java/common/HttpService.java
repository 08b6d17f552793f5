package common;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.mbplc.sizzlingapp.R;
import android.view.WindowManager;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoginFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.AccessToken;
import com.vallera.branovan.android.sdk.model.AccessTokenType;

import app.optin.MapReadyCallback;

import java.util.ArrayList;
import java.util.List;

import logging.LogHolder;

/**
 * One of the app's merged callbacks (the shrinker's name; it has nothing to do with HTTP). {@code
 * owner} is the screen, {@code kind} picks the job:
 * <ul>
 * <li>24 (RegisterFragment's Facebook login button): on success the Facebook token is kept in
 * the preferences (AppPreferences.facebookToken, where the form reads it back), the form marks the
 * login as in progress and as a registration (RegisterFragment.isRegistrationFlow), and the token is
 * sent to the platform as a FACEBOOK access token; the form's socialLoginCallback (LoginConsumerCallback)
 * handles the answer. Cancel only logs; an error logs and shows the login failure text.
 * <li>25 (the site list of the site locator's search panel, SearchResultsFragment.listView): a
 * new site list redraws the map's markers through the locator's handler.
 * <li>23 (LoginFragment's Facebook login button): see onLoginFragmentSuccess; cancel and error
 * reset the social buttons (LoginFragment.resetFacebookLogin).
 * <li>26 (MapReadyCallback, the loyalty trail map): camera-change listener, see onCameraChange.
 * </ul>
 */
public final class HttpService implements FacebookCallback<LoginResult>, GoogleMap.OnCameraChangeListener {
    public final Object owner;
    public final int kind;

    public HttpService(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Kind 25: the site list shown in the search panel changed. */
    public final void update(List sites) {
        SiteLocatorFragment fragment = (SiteLocatorFragment) owner;
        if (fragment.handler != null) {
            fragment.handler.generateMarkers2(fragment, new ArrayList(sites));
        }
    }

    /**
     * Kind 23 (LoginFragment's Facebook button): the token is kept (AppPreferences.facebookToken
     * and the fragment's loginSource, which LoginMessageCallback hands to the navigator), touches
     * are blocked until LoginMessageCallback clears the flag, and the consumer is logged in with
     * the FACEBOOK access token; the fragment's messageCallback handles the answer.
     */
    private static void onLoginFragmentSuccess(LoginFragment fragment, LoginResult result) {
        WhiteLabelApplication app = fragment.getApp();
        if (app == null) {
            return;
        }
        String token = result.getAccessToken().getToken();
        LogHolder.logger.debug("Facebook login succeeded, logging in consumer");
        app.prefs.preferences.edit().putString(AppPreferences.facebookToken, token).apply();
        app.prefs.setFacebookUser(true);
        fragment.loginSource = token;
        if (fragment.getAct() != null && fragment.getAct().getWindow() != null) {
            fragment.getAct().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        fragment.showProgress();
        fragment.getSdk().loginConsumer(fragment.messageCallback,
                new AccessToken.Builder().setType(AccessTokenType.FACEBOOK).setAccessToken(token).build());
    }

    /**
     * Kind 26 (MapReadyCallback's camera-change listener): the trail map's first camera change
     * (the map has its size by then) fits the camera to the trail's sites, as onMapLoaded and the
     * layout listener do, whichever comes first; the listener is then taken off, so later moves
     * (the user's) stay where they are.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
        final MapReadyCallback callback = (MapReadyCallback) owner;
        callback.mapView.getMapAsync(map -> {
            map.setOnCameraChangeListener(null);
            LoyaltyTrailMapView.moveCameraToSites(callback.mapView, map);
        });
    }

    @Override
    public void onSuccess(LoginResult result) {
        if (kind == 23) {
            onLoginFragmentSuccess((LoginFragment) owner, result);
            return;
        }
        RegisterFragment fragment = (RegisterFragment) owner;
        String token = result.getAccessToken().getToken();
        LogHolder.logger.debug("Facebook login succeeded, logging in to the platform");
        fragment.facebookToken = token;
        fragment.loginInProgress = true;
        RegisterFragment.isRegistrationFlow = true;
        fragment.getApp().prefs.preferences.edit().putString(AppPreferences.facebookToken, token).apply();
        fragment.showProgress();
        fragment.getSdk().loginConsumer(fragment.socialLoginCallback,
                new AccessToken.Builder().setType(AccessTokenType.FACEBOOK).setAccessToken(token).build());
    }

    @Override
    public void onCancel() {
        if (kind == 23) {
            // LoginFragment: both social buttons become usable again.
            LoginFragment.resetFacebookLogin((LoginFragment) owner);
        }
        LogHolder.logger.debug("Facebook login cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        LogHolder.logger.error(error, "Facebook login failed");
        if (kind == 23) {
            LoginFragment.resetFacebookLogin((LoginFragment) owner);
            return;
        }
        RegisterFragment fragment = (RegisterFragment) owner;
        WhiteLabelViewUtils.showMessageResource(fragment.getContext(), R.string.EE_LOGIN_REGISTER_FAILED);
    }
}
