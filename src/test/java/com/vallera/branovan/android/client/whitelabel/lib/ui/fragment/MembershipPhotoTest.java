/*
 * Starts one stub server for the class with the membership photo among the registration fields. On
 * the signed-in Account form the test then acts as the picker app: it catches the GET_CONTENT
 * request the photo row starts, writes a PNG to the cache and returns its file URI as the result.
 * After saving, the photo the form holds is compared by size with the one decoded from the
 * server's stored file.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mbplc.sizzlingapp.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** Membership photo: on the profile form the user picks an image in another app; saving uploads it to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class MembershipPhotoTest {

    private static StubServer.Running server;

    @BeforeClass
    public static void server() throws Exception {
        server = UserSteps.serverBeforeTheApp("registrationFields",
                "fullname,email,password,mobile,dateOfBirth,gender,site,promotionCode,termsAndConditions,membershipPhoto");
    }

    @AfterClass
    public static void stopServer() {
        // The field is null when the start in server() failed, and nothing is stopped then.
        if (server != null) server.stop();
    }

    @Test
    public void aPhotoPickedOnTheProfileFormIsUploadedWithTheProfile() throws Exception {
        Activity screen = UserSteps.signIn(UserSteps.start());
        screen = UserSteps.tap(screen, "Account");
        // Granted before the tap, so the permission is already held when the photo row is clicked.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.fragment_register_membership_photo_clicklabel).performClick();
        // Runs the main looper's pending work so the started picker request is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        // The picker app hands back a small red image.
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        File file = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless.
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI to the request the form made, as a picker app
        // would.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        screen = StartApp.settle(screen);
        Bitmap shown = ((RegisterFragment) UserSteps.shownScreen(screen)).membershipBitmap;
        assertNotNull("the form shows no photo", shown);
        screen = UserSteps.tap(screen, "Save profile");

        JsonObject account = server.store().account("demo@example.com");
        assertNotNull("no photo on the account: " + account, account.get("imageFileId"));
        byte[] held = server.store().file(account.get("imageFileId").getAsString());
        Bitmap uploaded = BitmapFactory.decodeByteArray(held, 0, held.length);
        // Compares with the bitmap the form holds, not with the 40 by 30 source, so any resizing
        // by the form passes as long as the upload matches it.
        assertEquals(shown.getWidth(), uploaded.getWidth());
        assertEquals(shown.getHeight(), uploaded.getHeight());
    }
}
