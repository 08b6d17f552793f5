/*
 * Builds UriPatternSet instances from scheme, host and path patterns and checks matches2 on parsed
 * URIs.
 */
package app.deeplink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Deep links: which URIs a route's patterns accept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriPatternSetTest {

    @Test
    public void patternsMatchWholeComponentsAndRejectMissingOnes() {
        UriPatternSet offers = new UriPatternSet(
                Pattern.compile("https"), Pattern.compile("app\\.example\\.com"), Pattern.compile("/offers/.*"));

        assertTrue(offers.matches2(Uri.parse("https://app.example.com/offers/42")));
        // A longer host is rejected, so each pattern must match the whole component, not just part
        // of it; a relative URI with no scheme or host fails too.
        assertFalse(offers.matches2(Uri.parse("https://www.app.example.com/offers/42")));
        assertFalse(offers.matches2(Uri.parse("http://app.example.com/offers/42")));
        assertFalse(offers.matches2(Uri.parse("https://app.example.com/sites/42")));
        assertFalse(offers.matches2(Uri.parse("/offers/42")));
    }

    @Test
    public void nullPatternAcceptsAnyValueAndOpaqueUrisMatchTheirSchemeSpecificPart() {
        // The null host pattern lets the host-less opaque mailto URI through; the third pattern is
        // then applied to the part after "mailto:".
        UriPatternSet mail = new UriPatternSet(Pattern.compile("mailto"), null, Pattern.compile(".+@.+"));

        assertTrue(mail.matches2(Uri.parse("mailto:someone@example.com")));
        assertFalse(mail.matches2(Uri.parse("mailto:nobody")));
    }
}
