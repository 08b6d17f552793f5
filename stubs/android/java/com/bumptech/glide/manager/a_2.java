// Stand-in for Airship's prompt-permission arguments under a short name the shrinker filed in
// Glide's package (not Glide's; not served): k = the permission type, d = whether to fall back to
// the system settings. permission/PermissionResultHandler reads both.
package com.bumptech.glide.manager;

public final class a_2 {
    public final Object k;
    public final boolean d;

    public a_2(Object permissionType, boolean fallbackToSettings) {
        this.k = permissionType;
        this.d = fallbackToSettings;
    }
}
