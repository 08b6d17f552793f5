// Stand-in for Airship's PermissionsActivity (not served here). permission/PermissionRequestTask
// starts it with extras PERMISSION_EXTRA (a permission name) and RESULT_RECEIVER_EXTRA (a
// ResultReceiver); it asks for the permission and sends the outcome to the receiver
// (result code 0, Bundle "granted" -> boolean), then finishes. p is a static int the callers read
// and ignore.
package com.urbanairship.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PermissionsActivity extends Activity {
    public static int p;

    private static final int REQUEST_CODE = 1;
    private ResultReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = getIntent().getStringExtra("PERMISSION_EXTRA");
        receiver = getIntent().getParcelableExtra("RESULT_RECEIVER_EXTRA");
        if (permission == null) {
            finishWith(false);
            return;
        }
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < 23) {
            finishWith(checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            return;
        }
        requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finishWith(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    private void finishWith(boolean granted) {
        if (receiver != null) {
            Bundle result = new Bundle();
            result.putBoolean("granted", granted);
            receiver.send(0, result);
            receiver = null;
        }
        finish();
    }
}
