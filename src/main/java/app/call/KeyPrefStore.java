/*
 * Supplies the prefix that imported contact names get. The value is read from a private
 * SharedPreferences file named after this class, which is opened on first use.
 */
package app.call;

import android.content.Context;
import android.content.SharedPreferences;

import com.privevia.base.app.Application;

import app.common.CommonUtil;

public class KeyPrefStore {

    public static SharedPreferences prefs;

    /**
     * The preferences object is created lazily, with a check both outside and inside the class
     * lock so it is opened once. When nothing is stored under key_prefix, the result is the app
     * name plus an underscore, for example "Foo_".
     */
    public static String getKeyPrefix() {
        if (prefs == null) {
            synchronized (KeyPrefStore.class) {
                if (prefs == null) {
                    prefs = Application.getInstance().getSharedPreferences(KeyPrefStore.class.getSimpleName(), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs.getString("key_prefix", CommonUtil.getAppName(Application.getInstance()) + "_");
    }

}
