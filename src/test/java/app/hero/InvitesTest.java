/*
 * Signs in, opens the invite list through the last hero tile and creates an invite through the "+"
 * slot's name dialog. It then checks that the share chooser carries the code the server issued,
 * reopens the list and cancels the invite. The server's store is the measure at each step: one
 * token after creating and none after cancelling, so each step depends on the one before it.
 */
package app.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.InviteListFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/** Signed in, an invite is created on the server, shared, and cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class InvitesTest extends ServerBeforeTheApp {

    @Test
    public void anInviteIsCreatedSharedAndCancelled() throws Exception {
        Activity screen = StartApp.settle(StartApp.launch(null));
        screen = UserSteps.tap(screen, "Close"); // what's new
        screen = UserSteps.signIn(screen);

        // The invite tile (the last one) opens the list with its free "+" slot.
        RecyclerView tiles = screen.findViewById(R.id.fragment_heroimages_grid);
        // The invite tile is taken as the last adapter position, getItemCount() - 1, so a tile
        // appended after it in the feed would send this click elsewhere.
        tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1).itemView.performClick();
        screen = StartApp.settle(screen);
        assertEquals(InviteListFragment.class, UserSteps.shownScreen(screen).getClass());
        assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("You can invite up to 5 friends"));

        // Create: "+", a name, OK. The server makes the invite; its code goes to the share sheet.
        screen = UserSteps.tap(screen, "+");
        // The name dialog is not reached through the view tree: ShadowDialog hands back the latest
        // dialog shown, and the cast expects the AndroidX AlertDialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text field is found by walking the dialog's decor view rather than by an id; see
        // firstEditText.
        firstEditText(ask.getWindow().getDecorView()).setText("Sam");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No share sheet is shown here. Robolectric records the chooser as the next started
        // activity, and it is read from there.
        Intent shared = UserSteps.nextStartedActivity();
        List<String> tokens = server.store().inviteTokens();
        assertEquals(1, tokens.size());
        assertNotNull(shared);
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT. Its text must embed the single
        // token the server stored.
        Intent send = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join me! Use my invite code: " + tokens.get(0), send.getStringExtra(Intent.EXTRA_TEXT));

        // Back from the share sheet the list shows the pending invite; tapping it offers to cancel it.
        screen = UserSteps.tap(screen, "Home");
        tiles = screen.findViewById(R.id.fragment_heroimages_grid);
        tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1).itemView.performClick();
        screen = StartApp.settle(screen);
        assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("Sam"));
        screen = UserSteps.tap(screen, "Sam");
        // The confirm button is found by the text of its string resource, so the tap follows
        // whatever that resource resolves to.
        screen = UserSteps.tap(screen, screen.getString(R.string.EE_INVITE_DELETE_ALERT_BUTTON_POS));
        assertTrue(server.store().inviteTokens().isEmpty());
    }

    // Searches depth-first in child order. Returns the view itself if it is an EditText, otherwise
    // the first EditText in its subtree. Returns null when there is none, including for a view
    // that is neither an EditText nor a ViewGroup.
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
