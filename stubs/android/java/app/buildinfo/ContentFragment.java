// Stand-in for Firebase Crashlytics' CrashlyticsReport.FilesPayload under the project's name for it (not
// served here); only carried by BuildReport.
package app.buildinfo;

public class ContentFragment {
}
