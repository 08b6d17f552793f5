// Stand-in for Firebase Crashlytics' abstract CrashlyticsReport...BuildIdMappingForArch (AutoValue base,
// not served here) under the name the shrinker left; the project's app/buildinfo/BuildIdMappingForArch
// extends it (MultiHolder.buildBuildIdMapping's y_2).
package app.buildinfo;

public abstract class HeroImageStyle {
}
