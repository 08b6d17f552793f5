package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.StartApp;
import stubserver.StubServer;

/** A user's steps on the app's screens, shared by the push, deep-link and update tests. */
final class LinkAndPushSteps {

    private LinkAndPushSteps() {
    }

    /**
     * The stub server on the port of sdk_server_url, answering from its data file with the given
     * configuration values changed (key, value, key, value ...): a server configured otherwise.
     */
    static StubServer.Running serverWithConfiguration(String... keysAndValues) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.getAsJsonObject("configuration").addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        File file = File.createTempFile("stub-data", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), data.toString());
        System.setProperty("stubserver.data", file.getPath());
        try {
            Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.sdk_server_url));
            return StubServer.start(url.getPort());
        } finally {
            System.clearProperty("stubserver.data");
        }
    }

    /** Taps the shown view whose text is the given text (or its nearest clickable parent), on a dialog first. */
    static Activity tap(Activity screen, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = find(screen.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("No \"" + text + "\" on screen: " + StartApp.visibleTexts(screen));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return StartApp.settle(screen);
    }

    /** Account menu, Log in, e-mail and password, Log in: the seeded account, as a user signs in. */
    static Activity signIn(Activity screen) throws Exception {
        if (!(current(screen) instanceof com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoginFragment)) {
            if (!(current(screen) instanceof com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WelcomeFragment)) {
                screen = tap(screen, "Account");
            }
            screen.findViewById(R.id.fragment_welcome_login_button).performClick();
            screen = StartApp.settle(screen);
        }
        ((EditText) screen.findViewById(R.id.login_page_email_editor)).setText("demo@example.com");
        ((CustomPasswordEditor) screen.findViewById(R.id.login_page_password_editor)).editText.setText("coffee-demo-1");
        screen.findViewById(R.id.fragment_login_complete_login_button).performClick();
        return StartApp.settle(screen);
    }

    /** The fragment shown in the main container. */
    static Fragment current(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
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
}
