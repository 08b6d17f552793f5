package app.scanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import logging.LogHolder;

/**
 * The BARCODE screen (AppNavigator.switchToBarcodeScannerFragment). The recovered sources hold only
 * its construction, so this screen hands the scan to the device's barcode scanner app (the ZXing
 * SCAN intent) once it is shown: the scanned code goes to the navigator's onBarcodeScanResult
 * (redeemed on the server), then the screen closes. Without a scanner app the screen closes right
 * away.
 */
public final class BarcodeScannerFragment extends Fragment {

    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    public static final String SCAN_RESULT = "SCAN_RESULT";

    private ActivityResultLauncher<Intent> scanLauncher;

    private boolean launched;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launched = savedInstanceState != null && savedInstanceState.getBoolean("launched");
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            final Intent data = result.getData();
            final String text = result.getResultCode() == Activity.RESULT_OK && data != null ? data.getStringExtra(SCAN_RESULT) : null;
            LogHolder.logger.debug("Barcode scan result: %s", text);
            close();
            if (text != null && getActivity() instanceof WhiteLabelMainActivity) {
                ((WhiteLabelMainActivity) getActivity()).screenNavigator.onBarcodeScanResult(text);
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!launched) {
            launched = true;
            try {
                scanLauncher.launch(new Intent(SCAN_ACTION));
            } catch (ActivityNotFoundException e) {
                LogHolder.logger.warn("No barcode scanner app", new Object[0]);
                close();
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("launched", launched);
    }

    private void close() {
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
