// Stand-in for Firebase Crashlytics' clock interface (not served here); PayloadDispatcher.parseSettings
// takes one. getCurrentTimeMillis() gives the time.
package clock;

public interface TimeSource {
    long getCurrentTimeMillis();
}
