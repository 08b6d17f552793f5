/*
 * Follows one saved offer from the wallet's "View code" screen to its redemption. The code shown
 * as a barcode and copied to the clipboard is compared with the one the server holds. The same
 * code is then fed back through the scanner screen, and the wallet must end up empty.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.mbplc.sizzlingapp.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/**
 * Redeem and view code: the saved offer's code shows as the server's barcode (QR) and is
 * copied; scanned at the till through the scanner screen, the voucher is redeemed on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class RedeemTest extends ServerBeforeTheApp {

    @Test
    public void theCodeShowsAsABarcodeIsCopiedAndTheScannedVoucherIsRedeemed() throws Exception {
        Activity screen = UserSteps.signIn(UserSteps.start());
        screen = UserSteps.tap(screen, "Wallet");
        screen = UserSteps.tapInRow(screen, "Free filter coffee", "View code");
        // Opening "View code" saves the offer on the server, so the code can be read back from the
        // store for the later comparisons.
        String code = server.store().wallet("demo@example.com").get("free-filter-coffee");
        // A non-null bitmap proves the barcode image was drawn; the cast fails if the view holds
        // any other kind of drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.view_code_barcode)).getDrawable()).getBitmap());
        screen = UserSteps.tap(screen, "Copy code");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must equal the server's code exactly.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The scanner screen, opened by a link, hands the scan to the device's scanner app.
        screen = StartApp.settle(StartApp.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse(screen.getString(R.string.sdk_server_url) + "app/barcode"))));
        // The scanner screen starts an activity for result instead of scanning itself, so the test
        // takes that request from the shadow activity.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // The scan is answered with RESULT_OK and the saved code under "SCAN_RESULT", the extra
        // the scanner intent's result carries.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        screen = StartApp.settle(screen);

        // Redemption removes the voucher from the server's wallet, leaving an empty map.
        assertEquals(Map.of(), server.store().wallet("demo@example.com"));
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Free filter coffee redeemed"));
    }
}
