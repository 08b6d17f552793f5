package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import stubs.keystore.AndroidKeyStoreProvider;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class WalletTest {

    static {
        AndroidKeyStoreProvider.install();
    }

    static StubServer.Running server;

    @BeforeClass
    public static void serverBeforeTheApp() {
        System.out.println("BEFORE CLASS");
        server = UserSteps.serverBeforeTheApp();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void walletListsWhatTheServerHolds() throws Exception {
        {
            Activity screen = UserSteps.start();
            System.out.println("START " + screen + StartApp.visibleTexts(screen));
            screen = UserSteps.signIn(screen);
            System.out.println("AFTER LOGIN " + StartApp.visibleTexts(screen));
            screen = UserSteps.tap(screen, "Wallet");
            System.out.println("WALLET " + StartApp.visibleTexts(screen));
            System.out.println("HELD " + server);
            StartApp.savePng(screen, new java.io.File("target/wallet.png"));
        }
    }
}
