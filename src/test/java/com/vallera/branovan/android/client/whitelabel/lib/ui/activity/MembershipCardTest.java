/*
 * Signs in, taps the membership hero tile and checks the card screen it opens. The card must show
 * the member's number as text, and the barcode image must decode with ZXing to that same number.
 * The window must also be at full brightness. The stub server comes from the ServerBeforeTheApp
 * base class.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import start.UserSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;

/** Membership card: the home tile opens the card, whose barcode (the server's "barcode": QR) holds the member's number. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class MembershipCardTest extends ServerBeforeTheApp {

    @Test
    public void cardShowsTheMembersNumberAsAQrCode() throws Exception {
        // start then signIn yields the signed-in home screen whose hero tiles are tapped next.
        Activity screen = UserSteps.signIn(UserSteps.start());
        screen = UserSteps.tapHero(screen, HeroImageScreen.MEMBERSHIP);
        // The tile must open MembershipCardActivity itself; the view lookups below use that
        // activity's ids.
        assertEquals(MembershipCardActivity.class, screen.getClass());
        assertEquals("CC0000001", ((TextView) screen.findViewById(R.id.barcode_text)).getText().toString());

        // Assumes the ImageView holds a BitmapDrawable; any other drawable fails here with a
        // ClassCastException.
        Bitmap barcode = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.barcode)).getDrawable()).getBitmap();
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        // Copies every pixel into one ARGB array, row after row, with a stride equal to the width,
        // which is the layout RGBLuminanceSource reads.
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == 0) pixels[i] = 0xFFFFFFFF; // the code's background is see-through: read it as paper
        }
        // HybridBinarizer turns luminance into black and white; PURE_BARCODE tells ZXing the image
        // holds only the code, so it reads it directly instead of searching for it. An unreadable
        // image throws NotFoundException.
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels))),
                java.util.Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // Matching the label proves the image encodes the member's number and not some other text.
        assertEquals("CC0000001", read);
        // 1.0f is the window's maximum brightness; the card screen has to set exactly this value
        // for the equality to hold.
        assertTrue(screen.getWindow().getAttributes().screenBrightness == 1.0f);
    }
}
