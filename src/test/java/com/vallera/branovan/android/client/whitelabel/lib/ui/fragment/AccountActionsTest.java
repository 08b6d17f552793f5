/*
 * Walks a signed-in user through logging out, signing in again and deleting the account, both from
 * the Account tab and each confirmed in a dialog. The server requires login at start, and one
 * server serves the whole class, started in server() and stopped in stopServer(). A search
 * suggestion row is inserted first so the test can check that logging out clears it. The server's
 * store is checked to keep the account after log out and to drop it after deletion.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.UserSteps;
import stubserver.StubServer;

/** Log out and delete account: from the Account tab's form, each confirmed in its dialog; the search history goes and the welcome screen comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class AccountActionsTest {

    // Content URI of the app's search suggestions provider; log out must leave no rows here.
    private static final Uri SUGGESTIONS =
            Uri.parse("content://com.vallera.branovan.android.client.whitelabel.lib.utils.SearchSuggestionsProvider/suggestions");

    // Static because the @BeforeClass and @AfterClass methods are static and run once for the
    // class.
    private static StubServer.Running server;

    @BeforeClass
    public static void server() throws Exception {
        // Configured before any app launch in this class, so the app starts with login required.
        server = UserSteps.serverBeforeTheApp("loginAtStartup", "true");
    }

    @AfterClass
    public static void stopServer() {
        // JUnit runs @AfterClass even if @BeforeClass failed, so server can be null here.
        if (server != null) server.stop();
    }

    @Test
    public void aSignedInUserLogsOutThenSignsInAgainAndDeletesTheAccount() throws Exception {
        Activity screen = UserSteps.signIn(UserSteps.start());
        WhiteLabelApplication app = (WhiteLabelApplication) screen.getApplication();
        // A search made earlier, as the search screen keeps it for suggestions.
        ContentValues search = new ContentValues();
        // The row carries the columns a saved search has: display text, query and the time in
        // milliseconds.
        search.put("display1", "latte");
        search.put("query", "latte");
        search.put("date", System.currentTimeMillis());
        app.getContentResolver().insert(SUGGESTIONS, search);
        screen = UserSteps.tap(screen, "Account");
        // The first "Log out" is on the Account form and opens the confirm dialog.
        screen = UserSteps.tap(screen, "Log out");
        screen = UserSteps.tap(screen, "Log out"); // the dialog's confirm button
        assertNull("still signed in", app.getConsumer());
        // Try-with-resources closes the cursor; zero rows shows the history was cleared on log
        // out.
        try (Cursor kept = app.getContentResolver().query(SUGGESTIONS, null, null, null, null)) {
            assertEquals("search history kept", 0, kept.getCount());
        }
        assertTrue(UserSteps.shownScreen(screen).toString(), UserSteps.shownScreen(screen) instanceof WelcomeFragment);
        // Logging out only signs out on the device: the server must still hold the account.
        assertNotNull(server.store().account("demo@example.com"));

        // Signing in again from the welcome screen restores a consumer, which the delete steps
        // below need.
        screen = UserSteps.signIn(screen);
        assertNotNull("not signed in again", app.getConsumer());
        screen = UserSteps.tap(screen, "Account");
        screen = UserSteps.tap(screen, "Delete account");
        // "Yes, delete" confirms in the dialog; the server must then drop the account and the app
        // must sign the user out.
        screen = UserSteps.tap(screen, "Yes, delete");
        assertNull("the server kept the account", server.store().account("demo@example.com"));
        assertNull("still signed in", app.getConsumer());
        // Deleting must end on the welcome screen, as logging out does above.
        assertTrue(UserSteps.shownScreen(screen).toString(), UserSteps.shownScreen(screen) instanceof WelcomeFragment);
    }
}
