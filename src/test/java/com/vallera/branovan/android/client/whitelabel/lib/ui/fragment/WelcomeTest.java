/*
 * Checks the signed-out Account tab. It must be the welcome screen, with three pager pages from
 * the server and a terms link that opens the bundled terms page in a WebView. Its "Create account"
 * and "Log in" lead to the register and login screens. The private find helper locates the WebView
 * by type.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.mbplc.sizzlingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/** Welcome: signed out, the Account tab shows the server's welcome images, the terms link, and the ways in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class WelcomeTest extends ServerBeforeTheApp {

    @Test
    public void welcomeShowsTheImagesTheTermsAndLeadsToRegisterAndLogin() throws Exception {
        Activity screen = UserSteps.tap(UserSteps.tap(UserSteps.start(), "Close"), "Account");
        assertTrue(UserSteps.shownScreen(screen).toString(), UserSteps.shownScreen(screen) instanceof WelcomeFragment);
        ViewPager2 pager = screen.findViewById(R.id.fragment_welcome_viewpager);
        // The pager's adapter must hold exactly 3 items, one for each welcome image.
        assertEquals("the server's three welcome images", 3, pager.getAdapter().getItemCount());

        TextView terms = screen.findViewById(R.id.fragment_welcome_terms_privacy_textview);
        Spanned text = (Spanned) terms.getText();
        // The span is looked up at the phrase's first character; if the phrase were missing,
        // indexOf would return -1, no span would be found, and the [0] index would throw.
        int at = text.toString().indexOf("Terms and conditions");
        // The link is clicked by calling the span's onClick directly, because a click on the
        // TextView would not target one span.
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(terms);
        screen = StartApp.settle(screen);
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Terms and conditions"));
        // The shadow WebView records the last URL it was given, which is checked without loading
        // any page.
        String url = shadowOf(find(screen.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals("file:///android_asset/terms_and_conditions.html", url);
        // Opening the asset proves the file ships in the app and contains the heading.
        try (InputStream page = screen.getAssets().open("terms_and_conditions.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Terms and conditions"));
        }

        screen = UserSteps.tap(screen, "Account");
        screen = UserSteps.tap(screen, "Create account");
        assertTrue(UserSteps.shownScreen(screen).toString(), UserSteps.shownScreen(screen) instanceof RegisterFragment);
        // The register screen must not offer "Log out" to a user who is not signed in.
        assertTrue(UserSteps.shown(screen).toString(), !UserSteps.shown(screen).contains("Log out"));
        screen = UserSteps.tap(screen, "Account");
        screen = UserSteps.tap(screen, "Log in");
        assertTrue(UserSteps.shownScreen(screen).toString(), UserSteps.shownScreen(screen) instanceof LoginFragment);
    }

    // Depth-first search that includes the root and returns the first view of the given type, or
    // null if none is found; unlike the visibility-aware helpers, it also searches hidden views.
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
