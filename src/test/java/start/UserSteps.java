package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;

import java.io.File;
import java.net.BindException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What a user does on the app's screens, shared by the tests: each step as a user makes it, then the screen settled. */
public final class UserSteps {

    private UserSteps() {
    }

    /**
     * The stub server on the port of sdk_server_url, started before Robolectric creates the
     * Application (call it from @BeforeClass), whose start sends the first sync; with the data
     * file's configuration values changed (key, value, key, value ...) when given. Runs of other
     * JVMs (other test classes, other checkouts) take turns on the port: a file lock held until the
     * JVM ends. The port is read from the resource files (a checkout's values-v21/local-port.xml
     * first), as the application that would resolve it does not exist yet. One request is made at
     * once, so the JDK's TLS is set up before the app puts its own security provider first.
     */
    public static StubServer.Running serverBeforeTheApp(String... configuration) throws Exception {
        File local = new File("src/main/res/values-v21/local-port.xml");
        Matcher url = Pattern.compile("name=\"sdk_server_url\"[^>]*>https?://[^:/]+:(\\d+)/")
                .matcher(Files.readString((local.isFile() ? local : new File("src/main/res/values/strings.xml")).toPath()));
        if (!url.find()) throw new IllegalStateException("sdk_server_url names no port");
        int port = Integer.parseInt(url.group(1));
        StartApp.takeTurnOnPort(port);
        if (configuration.length > 0) {
            JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
            for (int i = 0; i < configuration.length; i += 2) {
                data.getAsJsonObject("configuration").addProperty(configuration[i], configuration[i + 1]);
            }
            File file = File.createTempFile("stub-data", ".json");
            file.deleteOnExit();
            Files.writeString(file.toPath(), data.toString());
            System.setProperty("stubserver.data", file.getPath());
        }
        StubServer.Running server = null;
        try {
            for (int i = 0; server == null; i++) {
                try {
                    server = StubServer.start(port);
                } catch (BindException busy) {
                    // the port of the JVM that held the lock before is still closing
                    if (i > 120) throw busy;
                    Thread.sleep(500);
                }
            }
        } finally {
            System.clearProperty("stubserver.data");
        }
        ((HttpsURLConnection) new URL(server.url() + "images/menu-home.png").openConnection()).getResponseCode();
        return server;
    }

    /** The launcher started from the manifest, settled until the splash has handed over to the main screen and its menu shows. */
    public static Activity start() throws Exception {
        Activity screen = StartApp.settle(StartApp.launch(null));
        for (int i = 0; i < 20 && !(screen instanceof WhiteLabelMainActivity && find(screen, "Account") != null); i++) {
            screen = StartApp.settle(screen);
        }
        return screen;
    }

    /** The shown view whose text is exactly this, on a dialog over the screen first, the topmost drawn first. */
    public static View find(Activity screen, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(screen.getWindow().getDecorView(), text);
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown view whose text is this (its nearest clickable parent), then settles. */
    public static Activity tap(Activity screen, String text) throws Exception {
        View view = find(screen, text);
        if (view == null) throw new AssertionError("Nothing shows \"" + text + "\": " + StartApp.visibleTexts(screen));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return StartApp.settle(screen);
    }

    /** Taps the button with this text in the list row that shows rowText. */
    public static Activity tapInRow(Activity screen, String rowText, String button) throws Exception {
        View row = find(screen, rowText);
        if (row == null) throw new AssertionError("No row shows \"" + rowText + "\": " + StartApp.visibleTexts(screen));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        find(row, button).performClick();
        return StartApp.settle(screen);
    }

    /** Taps the home tile of the server's hero image that opens the given screen. */
    public static Activity tapHero(Activity screen, HeroImageScreen target) throws Exception {
        List<?> items = ((HeroImagesAdapter) ((RecyclerView) screen.findViewById(R.id.fragment_heroimages_grid)).getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof HeroImage && ((HeroImage) items.get(i)).getScreen() == target) return tapTile(screen, i);
        }
        throw new AssertionError("No hero tile opens " + target);
    }

    /** Taps the home tile at this position (the stub data's order: 0 free coffee, 1 Coffee Trail, 2 Bean Points). */
    public static Activity tapTile(Activity screen, int position) throws Exception {
        View grid = screen.findViewById(R.id.fragment_heroimages_grid);
        if (grid == null || !grid.isShown()) screen = tap(screen, "Home");
        RecyclerView tiles = screen.findViewById(R.id.fragment_heroimages_grid);
        tiles.scrollToPosition(position);
        screen = StartApp.settle(screen);
        clickable(tiles.findViewHolderForAdapterPosition(position).itemView).performClick();
        return StartApp.settle(screen);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** From the main screen or the welcome screen: closes "What's new" when shown, then Account and "Log in". */
    public static Activity openLogin(Activity screen) throws Exception {
        if (find(screen, "What's new") != null) screen = tap(screen, "Close");
        if (screen.findViewById(R.id.fragment_welcome_login_button) == null) screen = tap(screen, "Account");
        screen.findViewById(R.id.fragment_welcome_login_button).performClick();
        return StartApp.settle(screen);
    }

    /** On the login screen: types the e-mail and password and taps the log-in button. */
    public static Activity logIn(Activity screen, String email, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.login_page_email_editor)).setText(email);
        ((CustomPasswordEditor) screen.findViewById(R.id.login_page_password_editor)).editText.setText(password);
        screen.findViewById(R.id.fragment_login_complete_login_button).performClick();
        return StartApp.settle(screen);
    }

    /** Signs in with the stub data's seeded account through the app's own login screen. */
    public static Activity signIn(Activity screen) throws Exception {
        return logIn(openLogin(screen), "demo@example.com", "coffee-demo-1");
    }

    /** The fragment shown in the main container. */
    public static Fragment shownScreen(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The key of the consumer the app holds as logged in, or null. */
    public static String loggedInUserKey(Activity screen) {
        Consumer consumer = ((WhiteLabelApplication) screen.getApplication()).getConsumer();
        return consumer == null ? null : consumer.getUserKey();
    }

    /**
     * The sign-in request the app started for a result, taken as the system hands it to the sign-in
     * service (so the start does not open the service's activity as the next screen).
     */
    public static ShadowActivity.IntentForResult signInRequest(Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen.getApplication()).getNextStartedActivity();
        return request;
    }

    /** Texts on screen, with the latest toast's text last. */
    public static List<String> shown(Activity screen) {
        List<String> texts = new ArrayList<>(StartApp.visibleTexts(screen));
        if (ShadowToast.getTextOfLatestToast() != null) texts.add(ShadowToast.getTextOfLatestToast());
        return texts;
    }

    /**
     * Runs the main looper until the app starts an activity of another app (a share sheet, a map)
     * and returns its intent, or null after about 30 s.
     */
    public static Intent nextStartedActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }
}
