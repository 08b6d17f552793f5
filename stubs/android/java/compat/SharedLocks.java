// Stand-in for Airship's shared lock holder (not served here); app/core/DataManager reads `lock`.
package compat;

public final class SharedLocks {
    public static final Object lock = new Object();

    private SharedLocks() {}
}
