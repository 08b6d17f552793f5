package app.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesAdapter;
import com.vallera.branovan.android.sdk.model.HeroImage;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/**
 * Home opened while the server has no hero images yet can be pulled down; the feed is fetched
 * again and shows the server's carousel (images of negative order, in the first row), its image
 * tiles and its web tile, whose page is loaded with the SDK's payload. The server picks the list layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class HomeFeedTest {

    private static StubServer.Running server;
    private static final JsonArray published = new JsonArray();

    @BeforeClass
    public static void server() throws Exception {
        server = UserSteps.serverBeforeTheApp("homeScreenLayout", "list"); // every tile full width
        JsonArray feed = server.store().heroImages();
        published.addAll(feed);
        for (int order = -2; order < 0; order++) { // two carousel images, which share the first row
            JsonObject slide = feed.get(0).getAsJsonObject().deepCopy();
            slide.addProperty("heroImageKey", "slide" + order);
            slide.addProperty("order", order);
            published.add(slide);
        }
        while (!feed.isEmpty()) feed.remove(0);
    }

    @AfterClass
    public static void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void pullingTheEmptyHomeFetchesTheServersImageAndWebTiles() throws Exception {
        Activity screen = UserSteps.start();
        RecyclerView tiles = screen.findViewById(R.id.fragment_heroimages_grid);
        assertEquals(List.of(), keys(tiles));
        View feed = screen.findViewById(R.id.f_swipe_container);
        assertTrue(feed.isEnabled());

        server.store().heroImages().addAll(published);
        int searches = searches();
        pullDown(feed);
        screen = StartApp.settle(screen);
        assertEquals(searches + 1, searches());
        assertEquals(List.of("slide-2", "slide-1", "hero-free-coffee", "hero-coffee-trail", "hero-bean-points", "hero-find-us", "hero-browse-food",
                "hero-promo", "hero-points-tile", "hero-membership", "hero-invite"), keys(tiles));
        assertTrue(server.store().served().contains("GET /images/hero-free-coffee.png"));
        assertFalse(feed.isEnabled()); // the feed is shown: no more pulling
        ViewPager2 carousel = tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_carousel_viewpager);
        assertEquals(2, carousel.getAdapter().getItemCount());

        // The web tile loads its page with the SDK's payload; the server builds the page from it.
        tiles.scrollToPosition(7);
        screen = StartApp.settle(screen);
        WebView web = tiles.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.fragment_heroimages_webview_tile);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.url() + "tiles/points?data="));
        try (InputStream in = new URL(page).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("nearest shop: Corner Coffee"));
        }
    }

    private static int searches() {
        int n = 0;
        for (String s : server.store().served()) if (s.equals("POST /search")) n++;
        return n;
    }

    private static List<String> keys(RecyclerView tiles) {
        List<String> keys = new ArrayList<>();
        for (Object o : ((HeroImagesAdapter) tiles.getAdapter()).items) keys.add(((HeroImage) o).getHeroImageKey());
        return keys;
    }

    /** A finger drawn down the feed from its top. */
    private static void pullDown(View feed) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = feed.getWidth() / 2f;
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            feed.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        // The spinner's settle animation ends in a drawn frame, which Robolectric does not draw:
        // its end is delivered as that frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int i = 0; i < ((ViewGroup) feed).getChildCount(); i++) {
            View child = ((ViewGroup) feed).getChildAt(i);
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(child);
            }
        }
    }
}
