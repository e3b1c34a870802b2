package core.kit.common.permission;

/** The answer to a runtime permission request. */
public interface DialCallback {
    void onGranted();

    void onDenied();
}
