// Stand-in for a Firebase Crashlytics report value under its short name (not served here): a
// thread's name, importance and frames (MultiHolder.buildThreadInfo builds it).
package app.buildinfo;

public final class n0_2 {
    public final String name;
    public final int importance;
    public final t1_2 frames;

    public n0_2(String name, Integer importance, t1_2 frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
