/*
 * Outcome of a runtime permission request: one method for granted, one for denied.
 */
package core.kit.common.permission;

/** The answer to a runtime permission request. */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
