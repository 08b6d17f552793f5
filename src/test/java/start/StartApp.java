package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The README's start command (scripts/start.sh): the app as a device starts it. Starts the stub
 * server when none answers at the app's sdk_server_url, lets Robolectric create the Application
 * and the launcher activity from the manifest (or delivers the link given as first argument),
 * runs the main looper until the screen settles, prints the visible screen's texts and saves a PNG
 * of it. Not a test: surefire runs no class of this name; StartTest uses its steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class StartApp {


    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.link", args[0]);
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer.Running server = startServerIfNoneRuns();
        try {
            String link = System.getProperty("start.link");
            Activity screen = settle(launch(link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : visibleTexts(screen)) System.out.println("  " + text);
            File png = new File("target/start/screen.png");
            savePng(screen, png);
            System.out.println("PNG: " + png.getAbsolutePath());
        } finally {
            if (server != null) server.stop();
        }
    }

    private static FileLock portLock;

    /** Waits until no other JVM's run holds the stub server's port, then holds it until this JVM ends. */
    static void takeTurnOnPort(int port) throws java.io.IOException {
        try {
            if (portLock == null) {
                portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "stubserver-" + port + ".lock"),
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
            }
        } catch (OverlappingFileLockException heldByThisJvm) {
            // another sandbox of this JVM took it
        }
    }

    /**
     * The stub server on the port of sdk_server_url, unless something already answers there. Runs
     * of this JVM and others (several checkouts) take turns on the port: a file lock held until the
     * JVM ends.
     */
    public static StubServer.Running startServerIfNoneRuns() throws Exception {
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.sdk_server_url));
        takeTurnOnPort(url.getPort());
        try (Socket ignored = new Socket(url.getHost(), url.getPort())) {
            return null;
        } catch (java.io.IOException none) {
            return StubServer.start(url.getPort());
        }
    }

    /**
     * What the system does around the Application: Play services present, the manifest's content
     * providers installed and its services bound; then starts the launcher activity, or the activity the intent resolves to.
     */
    public static Activity launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        }
        if (info.services != null) {
            for (ServiceInfo service : info.services) {
                Intent bind = new Intent().setClassName(app, service.name);
                Service created = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class), bind)
                        .create().get();
                shadowOf(app).setComponentNameAndServiceForBindService(
                        new ComponentName(app, service.name), created.onBind(bind));
            }
        }
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            if (target == null) throw new IllegalArgumentException("No activity of the app takes " + intent);
            intent.setClassName(app, target.activityInfo.name);
        }
        return open(intent);
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Activity activity = controller.get();
        CONTROLLERS.put(activity, controller);
        controller.setup();
        return activity;
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** The controller of an activity the start opened, to move it through its lifecycle as the system would. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /**
     * Runs the main looper (and gives the app's threads and the server time) until the screen shows
     * texts and they stay the same for two seconds; an activity the app starts meanwhile is opened and
     * replaces the screen.
     */
    public static Activity settle(Activity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String last = "";
        int steady = 0;
        for (int i = 0; i < 600 && steady < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && app.getPackageName().equals(next.getComponent().getPackageName())) {
                // As the system does: the screen left pauses, the next one comes up, the one left stops
                // (and goes, when it finished itself).
                ActivityController<? extends Activity> left = CONTROLLERS.get(screen);
                left.pause();
                screen = open(next);
                left.stop();
                if (left.get().isFinishing()) left.destroy();
                steady = 0;
                continue;
            }
            String now = String.join("\n", visibleTexts(screen));
            // A screen without any text yet (the splash waiting for the first sync) is not settled.
            steady = now.equals(last) && !now.isEmpty() ? steady + 1 : 0;
            last = now;
        }
        return screen;
    }

    /** The texts of the shown views of the screen and of a dialog over it, in drawing order. */
    public static List<String> visibleTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static void savePng(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View over = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - over.getWidth()) / 2f, (root.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
