package app.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowActivity;

import start.StartApp;
import stubserver.StubServer;

/** Shared steps of the sign-in tests: a stub server of the test's own, and the way to the login screen. */
final class SignInSteps {

    private SignInSteps() {
    }

    /**
     * The stub server on the app's port, started by this test (waits while another test's server
     * holds the port); with identityService set, a copy of the data with that identity service.
     */
    static StubServer.Running ownServer(String identityService) throws Exception {
        if (identityService != null) {
            File data = File.createTempFile("stubdata", ".json");
            data.deleteOnExit();
            String json = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
            Files.write(data.toPath(), json.replace("\"identityService\": \"DEFAULT\"",
                    "\"identityService\": \"" + identityService + "\"").getBytes(StandardCharsets.UTF_8));
            System.setProperty("stubserver.data", data.getPath());
        }
        int port = port();
        try {
            // the turn on the port that StartApp.startServerIfNoneRuns takes too, held until the JVM ends
            FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "stubserver-" + port + ".lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        } catch (OverlappingFileLockException heldByThisJvm) {
            // taken already
        }
        for (int i = 0; ; i++) {
            try {
                return StubServer.start(port);
            } catch (BindException busy) {
                if (i > 1800) throw busy;
                Thread.sleep(500);
            }
        }
    }

    /**
     * The port of the app's sdk_server_url, read from its resources before the application (and
     * Robolectric's resources) exist: the checkout's own values-v21/local-port.xml when there is one.
     */
    static int port() throws Exception {
        File local = new File("src/main/res/values-v21/local-port.xml");
        File values = local.isFile() ? local : new File("src/main/res/values/strings.xml");
        Matcher m = Pattern.compile("name=\"sdk_server_url\"[^>]*>https://localhost:(\\d+)/")
                .matcher(new String(Files.readAllBytes(values.toPath()), StandardCharsets.UTF_8));
        return m.find() ? Integer.parseInt(m.group(1)) : 8443;
    }

    /** The shown view with this text, or null. */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view with this text (or the clickable view holding it). */
    static void tap(Activity screen, String text) {
        View view = withText(screen.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + StartApp.visibleTexts(screen));
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * The sign-in request the app started for a result, taken as the system hands it to the sign-in
     * service (so the start does not open the service's activity as the next screen).
     */
    static ShadowActivity.IntentForResult signInRequest(Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen.getApplication()).getNextStartedActivity();
        return request;
    }

    /** From home: the Account menu, then "log in" on the welcome screen. */
    static Activity openLogin(Activity home) throws Exception {
        tap(home, "Account");
        Activity screen = StartApp.settle(home);
        screen.findViewById(R.id.fragment_welcome_login_button).performClick();
        return StartApp.settle(screen);
    }
}
