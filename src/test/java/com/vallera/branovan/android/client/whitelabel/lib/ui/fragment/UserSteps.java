package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;

import org.robolectric.shadows.ShadowDialog;

import start.StartApp;
import stubserver.StubServer;

/** What a user does on the screens, shared by the wallet and offer tests. */
public final class UserSteps {

    private UserSteps() {
    }

    /** Taps the shown view whose text is the given one (or its nearest clickable parent), then settles. */
    public static Activity tap(Activity screen, String text) throws Exception {
        View view = find(screen, text);
        if (view == null) throw new AssertionError("Nothing shows \"" + text + "\": " + StartApp.visibleTexts(screen));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return StartApp.settle(screen);
    }

    /**
     * The stub server on the port of sdk_server_url, started before Robolectric creates the
     * application (call it from @BeforeClass): its first sync, which the splash waits for, is the
     * only one the start makes. Null when a server already answers there. The JDK's TLS classes
     * are readied first, while the JDK's own providers still serve them (the application's setup
     * puts Conscrypt first, whose EC parameters the JDK's TLS tables can't be built from). The
     * application isn't there yet to resolve the resource, so its value is read from the resource
     * files (a values-v21 override first, as the device would).
     */
    public static StubServer.Running serverBeforeTheApp() {
        try {
            javax.net.ssl.SSLContext.getDefault().createSSLEngine();
            String url = null;
            for (String file : new String[] {"src/main/res/values-v21/local-port.xml", "src/main/res/values/strings.xml"}) {
                if (url == null && new java.io.File(file).isFile()) {
                    org.w3c.dom.NodeList strings = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new java.io.File(file)).getElementsByTagName("string");
                    for (int i = 0; i < strings.getLength(); i++) {
                        org.w3c.dom.Element string = (org.w3c.dom.Element) strings.item(i);
                        if (string.getAttribute("name").equals("sdk_server_url")) url = string.getTextContent();
                    }
                }
            }
            return StubServer.start(java.net.URI.create(url).getPort());
        } catch (java.net.BindException taken) {
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher started from the manifest, settled until the splash has handed over to the main screen and its menu shows. */
    public static Activity start() throws Exception {
        Activity screen = StartApp.settle(StartApp.launch(null));
        for (int i = 0; i < 20 && !(screen instanceof WhiteLabelMainActivity && find(screen, "Wallet") != null); i++) screen = StartApp.settle(screen);
        return screen;
    }

    /** From home: closes "What's new" when shown, then signs in through Account, welcome and the login screen. */
    public static Activity signIn(Activity screen) throws Exception {
        if (find(screen, "What's new") != null) screen = tap(screen, "Close");
        screen = tap(screen, "Account");
        screen.findViewById(R.id.fragment_welcome_login_button).performClick();
        screen = StartApp.settle(screen);
        EditText email = screen.findViewById(R.id.login_page_email_editor);
        email.setText("demo@example.com");
        CustomPasswordEditor password = screen.findViewById(R.id.login_page_password_editor);
        password.editText.setText("coffee-demo-1");
        screen.findViewById(R.id.fragment_login_complete_login_button).performClick();
        return StartApp.settle(screen);
    }

    /** Taps the button with the given text in the row (list item) that shows rowText. */
    public static Activity tapInRow(Activity screen, String rowText, String button) throws Exception {
        View row = find(screen, rowText);
        if (row == null) throw new AssertionError("No row shows \"" + rowText + "\": " + StartApp.visibleTexts(screen));
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        find(row, button).performClick();
        return StartApp.settle(screen);
    }

    /** Taps the home tile of the server's hero image that opens the given screen. */
    public static Activity tapHero(Activity screen, HeroImageScreen target) throws Exception {
        androidx.recyclerview.widget.RecyclerView tiles = screen.findViewById(R.id.fragment_heroimages_grid);
        java.util.List<?> items = ((HeroImagesAdapter) tiles.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof HeroImage && ((HeroImage) items.get(i)).getScreen() == target) {
                tiles.scrollToPosition(i);
                screen = StartApp.settle(screen);
                clickable(tiles.findViewHolderForAdapterPosition(i).itemView).performClick();
                return StartApp.settle(screen);
            }
        }
        throw new AssertionError("No hero tile opens " + target);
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
}
