// Stand-in for play-services-auth's internal options builder (shrinker-merged under this name; not
// exposed). app/auth/SignInOptions reads first (Boolean: allow silent) and second (String: account
// name) of the kind-13 default: false and no account.
package app.workdb;

public final class FullSizeViewHolder {
    public final int kind;
    public Object first = Boolean.FALSE;
    public Object second;

    public FullSizeViewHolder(int kind) {
        this.kind = kind;
    }
}
