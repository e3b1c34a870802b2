/*
 * Static helpers. newBuilder seeds a StringBuilder with a start string, and three other builder
 * methods delegate to it. startActivity starts a screen from any Context. addDialRecord fills a
 * dial record and steps an index, and addRecordAndAdvance only passes through to it.
 */
package app.support.kit.util;

import android.content.Context;
import android.content.Intent;

import com.privevia.xunjituoke.greendao.DialRecordEntity;

import java.util.List;

/**
 * Small string and start helpers shared by the screens.
 */
public class StringUtil {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return newBuilder(first).append(second);
    }

    public static String appendAndBuild(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Android requires FLAG_ACTIVITY_NEW_TASK when a screen is started from a Context that is
        // not an Activity, such as the Application.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Fills one dial record of the task (the number at index, type 1 like the other dial flows),
     * adds it to the list and returns the index of the next number.
     */
    public static int addDialRecord(long taskId, DialRecordEntity record, String phone, String name,
                                    List<DialRecordEntity> list, DialRecordEntity added, int index, int step) {
        // Sets the task id, phone, name and type on record; the object appended to list is the
        // separate added argument. The return value is index plus step, so index 4 with step 1
        // gives 5.
        record.setTask_id(taskId);
        record.setPhone(phone);
        record.setName(name);
        record.setType(1);
        list.add(added);
        return index + step;
    }

    public static int addRecordAndAdvance(long taskId, DialRecordEntity record, String phone, String name,
                                          List<DialRecordEntity> list, DialRecordEntity added, int index, int step) {
        return addDialRecord(taskId, record, phone, name, list, added, index, step);
    }
}
