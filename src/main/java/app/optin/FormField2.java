/*
 * Contract for a form field that exposes its text value and checked state, can be reset, enabled
 * or disabled, and reports changes to a listener.
 */
package app.optin;

public interface FormField2 {

    void reset();

    String getValue();

    boolean isChecked();

    void setValue(String value);

    void setChangeListener(com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback changeListener);

    void setEnabled(boolean enabled);

}
