// Stand-in for Firebase Crashlytics' installation-id provider interface under its short name (not
// served here): c() gives the installation id (MultiHolder's settings headers).
package jb;

public interface t_2 {
    String c();
}
