// Stand-in for an Airship task under its short name (not served here): WhiteLabelApplication
// hands `if_.f_2(tagChannel, 6)` to the push manager when notifications are turned on. Kind 6 sends
// the channel update; other kinds do nothing here.
package if_;

import tags.TagChannel;

public final class f_2 implements Runnable {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6 && target instanceof TagChannel) {
            ((TagChannel) target).update();
        }
    }
}
