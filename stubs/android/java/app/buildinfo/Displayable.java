// Stand-in for Firebase Crashlytics' CrashlyticsReport base type under the project's name for it (not
// served here); android.support.v4.media.c_2's report builder copies a BuildReport from it.
package app.buildinfo;

public abstract class Displayable {
}
