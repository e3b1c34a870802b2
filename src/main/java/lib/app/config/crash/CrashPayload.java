/*
 * Holds the crash reporter and names the shared-preferences file and key under which the crash
 * text is stored. clear() overwrites that text with an empty string.
 */
package lib.app.config.crash;

import app.common.CommonUtil;

/**
 * The crash text kept by the Application's uncaught-exception handler, and who sends it.
 */
public class CrashPayload {
    /**
     * The same file and key must be used wherever the crash text is written.
     */
    public static final String SP_NAME = "sp_name_crash_info";
    public static final String SP_KEY = "sp_key_crash_info";

    public final CrashReporter reporter;

    public CrashPayload(CrashReporter reporter) {
        this.reporter = reporter;
    }

    /** Once the server has it, the kept crash is not sent again. */
    public void clear() {
        CommonUtil.putString(SP_NAME, SP_KEY, "");
    }
}
