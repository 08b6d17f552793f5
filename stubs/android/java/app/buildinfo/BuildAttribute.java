// Stand-in for Firebase Crashlytics' abstract CrashlyticsReport.CustomAttribute (AutoValue base, not
// served here) under the name the shrinker left; the project's app/buildinfo/CustomAttribute extends it.
package app.buildinfo;

public abstract class BuildAttribute {
}
