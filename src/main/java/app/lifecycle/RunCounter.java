package app.lifecycle;

/**
 * Counts the app's started activities, as the SDK's lifecycle tracking sees them.
 */
public interface RunCounter {
    int getRunCount();
}
