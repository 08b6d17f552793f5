/*
 * Launches the app, dismisses the what's-new dialog, opens the Account tab and clicks the first
 * link in the welcome screen's terms-and-privacy text. It then checks that a WebViewInfoFragment
 * is shown with the terms title and that its web view loaded the bundled terms asset.
 */
package app.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.view.ViewGroup;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WebViewInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/** An info web page (the terms and conditions linked from the welcome screen) loads in the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class InfoWebPageTest extends ServerBeforeTheApp {

    @Test
    public void theTermsLinkOnTheWelcomeScreenLoadsTheTermsPage() throws Exception {
        Activity screen = StartApp.settle(StartApp.launch(null));
        screen = UserSteps.tap(screen, "Close"); // what's new
        screen = UserSteps.tap(screen, "Account");

        TextView terms = screen.findViewById(R.id.fragment_welcome_terms_privacy_textview);
        // Spans are collected over the whole text, from 0 to its length. The test relies on the
        // first span returned being the terms link, so reordering the links in that text would
        // make this click open another page.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        links[0].onClick(terms); // the first link: terms and conditions
        screen = StartApp.settle(screen);

        assertTrue(UserSteps.shownScreen(screen) instanceof WebViewInfoFragment);
        assertTrue(StartApp.visibleTexts(screen).toString(),
                StartApp.visibleTexts(screen).contains(screen.getString(R.string.EE_TS_AND_CS_TITLE)));
        ViewGroup content = UserSteps.shownScreen(screen).getView().findViewById(R.id.f_swipe_container);
        // The web view is not looked up by id. The loop scans the swipe container's direct
        // children and keeps the last WebView it meets; if there is none, page stays null.
        WebView page = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) page = (WebView) content.getChildAt(i);
        }
        // Robolectric's shadow records the last URL given to the web view instead of rendering it,
        // so this checks the asset URL, not the page content.
        assertEquals("file:///android_asset/terms_and_conditions.html", shadowOf(page).getLastLoadedUrl());
    }
}
