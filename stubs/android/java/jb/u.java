// Stand-in for Firebase Crashlytics' installation-id provider under its short name (not served
// here): holds one id and gives it from c().
package jb;

public class u implements t_2 {
    private final String installationId;

    public u(String installationId) {
        this.installationId = installationId;
    }

    @Override
    public String c() {
        return installationId;
    }
}
