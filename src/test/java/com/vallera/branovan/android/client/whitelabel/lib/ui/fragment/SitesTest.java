/*
 * Runs the Shops map from a cold start against the stub server, with location, a geo-capable maps
 * activity and Play services faked. It covers clustering, marker highlight, the info window, the
 * site detail, navigation and the offline toast. The static helpers below carry most of the work:
 * mapSteady waits for asynchronous clustering to finish, described and find walk the view tree by
 * content description or text, tap clicks through dialogs and non-clickable labels, and hue reads
 * a marker's pin colour. SiteChoiceTest reuses the nested shadow through its @Config.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.mbplc.sizzlingapp.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** Sites, from the app's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class, SitesTest.PlayServicesUtilPresent.class})
public class SitesTest {


    /**
     * Play services present for the maps client's own check (GooglePlayServicesUtil, which only
     * play-services-maps calls; start.PlayServicesPresent answers GoogleApiAvailability's).
     */
    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServicesUtilPresent {
        /**
         * Robolectric calls this in place of the real check, so the maps client always sees a
         * successful result.
         */
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            // Whatever version is asked for, the result is success.
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * The "Shops" tab near a given location: zoomed out, the server's sites form a cluster whose
     * tap zooms in to their markers; a marker tap highlights it and opens its info window (a tap on
     * the map clears both), the info window the site's detail with its opening hours,
     * and "Navigate" hands a geo intent to the system's maps app.
     */
    @Test
    public void siteMapOpensSiteDetailAndNavigates() throws Exception {
        // A null return means no server is started here; then the finally block stops nothing.
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Permission and location are set before launch, so the map can centre on this fix as
            // soon as it opens.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(51.4545);
            here.setLongitude(-2.5879);
            here.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            // A maps activity with a geo filter is registered, so the "Navigate" intent resolves
            // and shows up as a started activity.
            ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapsActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
            IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
            geo.addCategory(Intent.CATEGORY_DEFAULT);
            geo.addDataScheme("geo");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);

            // showing re-settles until "Shops" is visible, because the first sync may still be in
            // flight.
            Activity screen = showing(StartApp.launch(null), "Shops");
            tap(screen, "Close");
            tap(screen, "Shops");
            screen = StartApp.settle(screen);
            String noConnection = "No connection. Please check your network and try again.";
            // This checks the online case against the offline toast that the end of the test
            // expects.
            assertNotEquals("toast while online", noConnection, ShadowToast.getTextOfLatestToast());
            // The map view's first child is the surface that holds the marker views the helpers
            // search.
            ViewGroup map = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.fragment_sitelocator_mapview)).getChildAt(0);
            mapSteady(map);
            View clifton = described(map, "Corner Coffee Clifton Village");
            assertNotNull("no Clifton marker", clifton);
            // Zoomed out, the shops share one cluster (a marker with no title); tapped, it zooms in to them.
            ((SiteLocatorFragment) UserSteps.shownScreen(screen)).googleMap.moveCamera(CameraUpdateFactory.zoomBy(-3));
            mapSteady(map);
            View cluster = null;
            // A cluster is taken to be any child with no content description; the loop keeps the
            // last one it finds.
            for (int i = 0; i < map.getChildCount(); i++) {
                if (map.getChildAt(i).getContentDescription() == null) cluster = map.getChildAt(i);
            }
            assertNotNull("no cluster", cluster);
            cluster.performClick();
            mapSteady(map);
            // After the cluster tap, a site that was hidden in the cluster must have its own
            // marker again.
            assertNotNull("cluster not split", described(map, "Corner Coffee Corn Street"));
            // The marker is looked up again because re-clustering may have replaced the earlier
            // view.
            clifton = described(map, "Corner Coffee Clifton Village");

            // A tapped marker is highlighted until a tap on the map away from it.
            clifton.performClick();
            screen = StartApp.settle(screen);
            // A tapped marker's pin hue is 120 as read by hue; the test expects 0 once the
            // highlight is cleared.
            assertEquals(120, hue(clifton));
            // An up event at (1,1) on the map is a tap away from the marker, which clears both the
            // highlight and the info window.
            map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            screen = StartApp.settle(screen);
            assertEquals(0, hue(clifton));
            assertFalse(StartApp.visibleTexts(screen).contains("Corner Coffee Clifton Village"));

            // The marker is found afresh and tapped again to reopen its info window; tapping the
            // title then opens the site detail.
            described(map, "Corner Coffee Clifton Village").performClick();
            screen = StartApp.settle(screen);
            assertTrue(StartApp.visibleTexts(screen).contains("Corner Coffee Clifton Village"));
            tap(screen, "Corner Coffee Clifton Village");
            screen = StartApp.settle(screen);
            RecyclerView list = screen.findViewById(R.id.main_listview);
            // Scrolling 2000 px down brings the opening hours into view; otherwise they may not be
            // laid out.
            list.scrollBy(0, 2000);
            screen = StartApp.settle(screen);
            List<String> texts = StartApp.visibleTexts(screen);
            assertTrue(texts.toString(), texts.containsAll(List.of("Corner Coffee Clifton Village", "Opening hours", "07:30 - 18:00", "08:00 - 18:00")));

            tap(screen, "Navigate");
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            // The geo URI carries the site's coordinates as both position and query, labelled with
            // the site's name.
            assertTrue(started.getDataString(), started.getDataString().startsWith("geo:51.456,-2.62?q=51.456,-2.62(Corner Coffee Clifton Village)"));

            // Once laid out, the list handed the navigator its description card's height.
            assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.matches("onSiteDetailDescriptionHeightObtained, height: [1-9].*")));
            // The site's image on the card, and the header image above the card, each close the detail.
            list.scrollToPosition(0);
            // The list goes back to the top so the card image can be clicked.
            screen = StartApp.settle(screen);
            screen.findViewById(R.id.card_resource_iv).performClick();
            screen = StartApp.settle(screen);
            // A null list shows the detail was closed.
            assertNull(screen.findViewById(R.id.main_listview));
            tap(screen, "Corner Coffee Clifton Village");
            screen = StartApp.settle(screen);
            int[] header = new int[2];
            // The header's window position is read so the synthetic touch lands 20 px inside it.
            screen.findViewById(R.id.backdrop).getLocationInWindow(header);
            View window = screen.getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            // The touch is sent as a down and an up 80 ms apart to the decor view, so it goes
            // through normal dispatch like a real tap.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, header[0] + 20, header[1] + 20, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, header[0] + 20, header[1] + 20, 0));
            screen = StartApp.settle(screen);
            assertNull(screen.findViewById(R.id.main_listview));
            // With no network, opening Shops again says so.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            tap(screen, "Home");
            tap(StartApp.settle(screen), "Shops");
            // The returned screen is not needed here; settling only lets the toast appear.
            StartApp.settle(screen);
            assertEquals(noConnection, ShadowToast.getTextOfLatestToast());
        } finally {
            if (server != null) server.stop();
        }
    }

    /** Runs the main looper until the map's marker views stay put (clustering runs off the main thread). */
    static void mapSteady(ViewGroup surface) throws Exception {
        // The starting signature is empty, so a surface with no children counts as steady from the
        // first round.
        String last = "";
        // The loop ends after 5 identical signatures in a row, or after 100 rounds at most; that
        // is 20 s of looper time and 5 s of real sleep.
        for (int i = 0, steady = 0; i < 100 && steady < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The real sleep gives the background clustering thread time to post its results,
            // which idling the looper alone would not run.
            Thread.sleep(50);
            StringBuilder now = new StringBuilder();
            for (int j = 0; j < surface.getChildCount(); j++) {
                View v = surface.getChildAt(j);
                // Each child adds its description and position, so any marker that moves, appears
                // or disappears changes the signature.
                now.append(v.getContentDescription()).append('@').append(v.getX()).append(',').append(v.getY()).append(';');
            }
            // Any change resets the count to 0; for example, 3 equal rounds followed by a change
            // start the count over.
            steady = now.toString().equals(last) ? steady + 1 : 0;
            last = now.toString();
        }
    }

    /** The hue of a marker's pin as the map stand-in draws it. */
    static int hue(View marker) {
        // The cast fails with ClassCastException unless the marker is an ImageView holding a
        // GradientDrawable.
        float[] hsv = new float[3];
        Color.colorToHSV(((GradientDrawable) ((ImageView) marker).getDrawable()).getColor().getDefaultColor(), hsv);
        // The HSV hue in degrees is rounded to an int so it can be compared exactly.
        return Math.round(hsv[0]);
    }

    // Depth-first search that returns the first visible view whose content description equals the
    // given text, or null if none matches.
    static View described(View view, String description) {
        // String.valueOf turns a missing description into "null", so only a search for "null"
        // would match such a view.
        if (view.getVisibility() == View.VISIBLE && description.equals(String.valueOf(view.getContentDescription()))) return view;
        // Unlike find, children of an invisible view are still searched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = described(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Settles the screen until the text shows (the first sync may still be on its way). */
    static Activity showing(Activity screen, String text) throws Exception {
        // After 10 settles the screen is returned even if the text never appeared, so the caller's
        // next step must catch that.
        for (int i = 0; i < 10 && !StartApp.visibleTexts(screen).contains(text); i++) {
            screen = StartApp.settle(screen);
        }
        return screen;
    }

    static void tap(Activity screen, String text) {
        // The activity window is searched first, and the latest dialog only when the activity has
        // no match.
        View view = find(screen.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) view = find(dialog.getWindow().getDecorView(), text);
        // The error lists the visible texts, which shows what was on screen at the failure.
        if (view == null) throw new AssertionError("no " + text + " in " + StartApp.visibleTexts(screen));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // Nothing is settled here; callers settle afterwards when they need the result.
        view.performClick();
    }

    static View find(View view, String text) {
        // An invisible view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only a TextView matches, and only when its trimmed text equals the given text exactly;
        // the search is depth-first and the first match wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
