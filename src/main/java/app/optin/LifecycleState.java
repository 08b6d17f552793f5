/*
 * Names lifecycle stages from CREATED to DESTROYED, plus UNKNOWN.
 */
package app.optin;

public enum LifecycleState {
    UNKNOWN,
    CREATED,
    RESUMED,
    PAUSED,
    DESTROYED;
}
