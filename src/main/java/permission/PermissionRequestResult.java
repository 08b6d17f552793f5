/*
 * Immutable outcome of a permission request: the resulting status, and whether it was a denial
 * reached without prompting the user.
 */
package permission;

public final class PermissionRequestResult {
    public final boolean isSilentlyDenied;
    public final PermissionStatus permissionStatus;

    public PermissionRequestResult(PermissionStatus permissionStatus, boolean isSilentlyDenied) {
        this.permissionStatus = permissionStatus;
        this.isSilentlyDenied = isSilentlyDenied;
    }

    public final String toString() {
        return "PermissionRequestResult{permissionStatus=" + this.permissionStatus + ", isSilentlyDenied=" + this.isSilentlyDenied + '}';
    }
}
