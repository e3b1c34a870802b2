package app.call;

import android.text.TextUtils;

import com.privevia.base.app.Application;

import java.io.File;

public class XlsPathHelper {

    public static String xlsDir;

    public static String newXlsPath(String suffix) {
        if (TextUtils.isEmpty(xlsDir)) {
            synchronized (XlsPathHelper.class) {
                if (TextUtils.isEmpty(xlsDir)) {
                    xlsDir = Application.getInstance().getFilesDir().getAbsolutePath()
                            + File.separator + "xls" + File.separator;
                    File dir = new File(xlsDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
            }
        }
        return xlsDir + suffix + "_" + System.currentTimeMillis() + ".xls";
    }

}
