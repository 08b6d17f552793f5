package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.widget.Button;

/**
 * Enables a {@link Button} only while its input is not empty.
 */
public final class NonBlankButtonEnabler extends ButtonEnablingTextWatcher {
    /**
     * Create a new non blank button enabler.
     * 
     * @param button The {@link Button} that may be enabled or disabled.
     */
    public NonBlankButtonEnabler(Button button) {
        // The base watcher decides when to call isInputValid; this subclass only supplies the
        // rule.
        super(button);
    }

    @Override
    public final boolean isInputValid(CharSequence topString) {
        // Any text that isEmptySequence does not treat as empty enables the button.
        return !CommonUtils.isEmptySequence(topString);
    }
}
