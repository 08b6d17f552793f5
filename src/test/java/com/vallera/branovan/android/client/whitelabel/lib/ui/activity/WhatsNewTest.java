/*
 * Checks that "What's new" shows on the first launch, not on a second launch of the same version,
 * and again after the installed version changes. Nothing is reset between launches, so whatever
 * the app records about having shown it must carry over to the next launch. The version change is
 * made by editing the package info Robolectric holds for the app.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** What's new: shown once per installed version. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class WhatsNewTest {


    @Test
    public void whatsNewShowsOncePerInstalledVersion() throws Exception {
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            Activity screen = StartApp.settle(StartApp.launch(null));
            assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("What's new"));
            // "Close" dismisses the What's new screen before the relaunch.
            screen = UserSteps.tap(screen, "Close");

            screen = StartApp.settle(StartApp.launch(null));
            // Same installed version as the first launch, so the screen must not come back.
            assertFalse(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("What's new"));

            // The app is updated: the installed version is newer.
            Application app = RuntimeEnvironment.getApplication();
            // Sets versionName to "1.1" in Robolectric's mutable package info; the next launch
            // then reads a version name different from the one installed before, which must bring
            // the screen back.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
            screen = StartApp.settle(StartApp.launch(null));
            assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("What's new"));
        } finally {
            if (server != null) server.stop();
        }
    }
}
