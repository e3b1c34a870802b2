/*
 * Builds unique-per-millisecond file paths for .xls exports inside an xls folder under the app's
 * private files directory. The folder path is worked out and created once, then cached in a
 * volatile static field that every later call reuses.
 */
package app.call;

import android.text.TextUtils;

import com.privevia.base.app.Application;

import java.io.File;

public class XlsPathHelper {

    public static volatile String xlsDir;

    /**
     * The result is the folder, the suffix, an underscore, the current time in milliseconds, and
     * ".xls". For example, suffix "report" at 12345 ms gives ".../files/xls/report_12345.xls". Two
     * calls with the same suffix in the same millisecond get the same path.
     */
    public static String newXlsPath(String suffix) {
        if (TextUtils.isEmpty(xlsDir)) {
            synchronized (XlsPathHelper.class) {
                if (TextUtils.isEmpty(xlsDir)) {
                    // Published only once the folder exists, so no other thread writes into a
                    // missing folder.
                    String path = Application.getInstance().getFilesDir().getAbsolutePath()
                            + File.separator + "xls" + File.separator;
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    xlsDir = path;
                }
            }
        }
        // The folder path already ends in a separator, so the suffix is joined to it directly.
        return xlsDir + suffix + "_" + System.currentTimeMillis() + ".xls";
    }

}
