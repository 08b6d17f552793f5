/*
 * Common contract that lets a form listen to, enable, read, fill and mark errors on each input
 * field in the same way.
 */
package app.optin;

import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;

public interface FormField {
    void setChangeListener(MarkerCallback listener);

    void setEnabled(boolean enabled);

    String getText();

    void setError(String error);

    void setText(String text);
}
