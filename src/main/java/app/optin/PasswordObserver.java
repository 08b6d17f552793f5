package app.optin;

/**
 * The screen that owns a CustomPasswordEditor (LoginFragment registers itself through
 * setObserver). The editor only keeps the reference; nothing is called on it.
 */
public interface PasswordObserver {
}
