package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;

import org.robolectric.shadows.ShadowDialog;

import start.StartApp;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;

import stubserver.StubServer;

/** A user's steps for the loyalty tests: the server up before the app, taps by text, signing in. */
final class LoyaltySteps {

    private LoyaltySteps() {
    }

    /**
     * The stub server on the port of sdk_server_url, started before the (lazily created) application,
     * as a device finds its server up when the app starts and runs its first sync. The port is read
     * from the checkout's resources (a values-v21 override wins on this SDK), as the application
     * that would resolve it does not exist yet.
     */
    static StubServer.Running serverBeforeTheApp() throws Exception {
        String url = null;
        for (String file : new String[] {"src/main/res/values/strings.xml", "src/main/res/values-v21/local-port.xml"}) {
            java.nio.file.Path path = java.nio.file.Paths.get(file);
            if (!java.nio.file.Files.exists(path)) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"sdk_server_url\"[^>]*>([^<]+)<")
                    .matcher(java.nio.file.Files.readString(path));
            if (m.find()) url = m.group(1);
        }
        return StubServer.start(Uri.parse(url).getPort());
    }

    /** The launcher's start, settled on the main screen with "What's new" closed. */
    static Activity start() throws Exception {
        Activity screen = StartApp.settle(StartApp.launch(null));
        tap(screen, "Close");
        return StartApp.settle(screen);
    }

    /** Signs in through the app's own login screen (Account, Log in) with the seeded account. */
    static Activity signIn(Activity screen) throws Exception {
        tap(screen, "Account");
        screen = StartApp.settle(screen);
        tap(screen, "Log in");
        screen = StartApp.settle(screen);
        ((EditText) screen.findViewById(R.id.login_page_email_editor)).setText("demo@example.com");
        ((CustomPasswordEditor) screen.findViewById(R.id.login_page_password_editor)).editText.setText("coffee-demo-1");
        screen.findViewById(R.id.fragment_login_complete_login_button).performClick();
        return StartApp.settle(screen);
    }

    /** Taps the home tile at this position (the server's hero order: 0 free coffee, 1 Coffee Trail, 2 Bean Points). */
    static Activity tapTile(Activity screen, int position) throws Exception {
        tap(screen, "Home");
        screen = StartApp.settle(screen);
        androidx.recyclerview.widget.RecyclerView grid = screen.findViewById(R.id.fragment_heroimages_grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return StartApp.settle(screen);
    }

    /** Taps the shown view with this text (or its nearest clickable parent), in a dialog first. */
    static void tap(Activity screen, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = find(screen.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("No \"" + text + "\" on " + StartApp.visibleTexts(screen));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
