package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;
import com.vallera.branovan.android.sdk.model.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.StartApp;

/** Shared steps of the account tests: taps as a user makes them. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** The app from its start: the launcher, settled until the main screen shows its bottom menu. */
    static Activity start() throws Exception {
        Activity screen = StartApp.settle(StartApp.launch(null));
        for (int i = 0; i < 10 && !(screen instanceof WhiteLabelMainActivity && StartApp.visibleTexts(screen).contains("Account")); i++) {
            screen = StartApp.settle(screen);
        }
        return screen;
    }

    /** From the settled home screen: closes "What's new", taps Account, then the welcome screen's "Log in". */
    static Activity openLogin(Activity screen) throws Exception {
        if (StartApp.visibleTexts(screen).contains("Close")) screen = tap(screen, "Close");
        screen = tap(screen, "Account");
        return tap(screen, "Log in");
    }

    /** On the login screen: types the e-mail and password and taps the log-in button. */
    static Activity logIn(Activity screen, String email, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.login_page_email_editor)).setText(email);
        ((CustomPasswordEditor) screen.findViewById(R.id.login_page_password_editor)).editText.setText(password);
        screen.findViewById(R.id.fragment_login_complete_login_button).performClick();
        return StartApp.settle(screen);
    }

    /** The key of the consumer the app holds as logged in, or null. */
    static String loggedInUserKey(Activity screen) {
        Consumer consumer = ((WhiteLabelApplication) screen.getApplication()).getConsumer();
        return consumer == null ? null : consumer.getUserKey();
    }

    /** Texts on screen, with the latest toast's text last. */
    static List<String> shown(Activity screen) {
        List<String> texts = new ArrayList<>(StartApp.visibleTexts(screen));
        if (ShadowToast.getTextOfLatestToast() != null) texts.add(ShadowToast.getTextOfLatestToast());
        return texts;
    }

    /** Taps the shown view whose text is the given one (or its nearest clickable ancestor), then settles. */
    static Activity tap(Activity screen, String text) throws Exception {
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in " + StartApp.visibleTexts(screen), view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return StartApp.settle(screen);
    }

    static View find(View view, String text) {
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
