package sync;

/**
 * Where an offer delivery validation stands with the server; a new validation is LOCAL (made on
 * the device, not yet sent).
 */
public enum SynchronizationState {
    LOCAL
}
