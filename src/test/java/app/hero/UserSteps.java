package app.hero;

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

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;

import java.io.File;
import java.net.BindException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.StartApp;
import stubserver.StubServer;

/** Steps a user takes on the screens, shared by the home and navigation tests. */
final class UserSteps {

    private UserSteps() {
    }

    /**
     * The stub server on sdk_server_url's port, started before Robolectric creates the
     * Application (call from @BeforeClass), whose onCreate sends the first sync; null when one
     * already answers. One request is made at once, so the JDK's TLS is set up before Robolectric
     * installs its own security provider.
     */
    static StubServer.Running serverBeforeTheApp() throws Exception {
        StubServer.Running server;
        try {
            server = StubServer.start(serverPort());
        } catch (BindException running) {
            return null;
        }
        ((HttpsURLConnection) new URL(server.url() + "images/menu-home.png").openConnection()).getResponseCode();
        if (Boolean.getBoolean("steps.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        return server;
    }

    /**
     * The port of sdk_server_url as the app on SDK 35 reads it: from the res/values folder of the
     * highest API level up to 35 that sets it (the Application's resources don't exist yet).
     */
    private static int serverPort() throws Exception {
        int port = -1;
        int level = -1;
        Pattern url = Pattern.compile("name=\"sdk_server_url\"[^>]*>https?://[^:/]+:(\\d+)");
        for (File dir : new File("src/main/res").listFiles()) {
            Matcher folder = Pattern.compile("values(?:-v(\\d+))?").matcher(dir.getName());
            int api = folder.matches() ? (folder.group(1) == null ? 0 : Integer.parseInt(folder.group(1))) : -1;
            if (api < 0 || api > 35 || api < level) continue;
            for (File xml : dir.listFiles()) {
                Matcher m = url.matcher(Files.readString(xml.toPath()));
                if (m.find()) {
                    port = Integer.parseInt(m.group(1));
                    level = api;
                }
            }
        }
        return port;
    }

    /** The shown view whose text is exactly this, on the screen or on a dialog over it. */
    static View viewWithText(Activity screen, String text) {
        View found = find(screen.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (found == null && dialog != null && dialog.isShowing()) {
            found = find(dialog.getWindow().getDecorView(), text);
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps what shows this text (the nearest clickable view holding it) and lets the screen settle. */
    static Activity tap(Activity screen, String text) throws Exception {
        View view = viewWithText(screen, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) throw new AssertionError("nothing to tap showing \"" + text + "\" on " + StartApp.visibleTexts(screen));
        view.performClick();
        return StartApp.settle(screen);
    }

    /**
     * Runs the main looper until the app starts an activity of another app (a share sheet) and
     * returns its intent, or null after about 30 s.
     */
    static Intent nextStartedActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    /** The screen shown in the main container. */
    static Fragment shownScreen(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** From home, signed out: Account, Log in, the seeded account's e-mail and password, Log in. */
    static Activity signIn(Activity screen) throws Exception {
        screen = tap(screen, "Account");
        screen.findViewById(R.id.fragment_welcome_login_button).performClick();
        screen = StartApp.settle(screen);
        ((EditText) screen.findViewById(R.id.login_page_email_editor)).setText("demo@example.com");
        ((CustomPasswordEditor) screen.findViewById(R.id.login_page_password_editor)).editText.setText("coffee-demo-1");
        screen.findViewById(R.id.fragment_login_complete_login_button).performClick();
        return StartApp.settle(screen);
    }
}
