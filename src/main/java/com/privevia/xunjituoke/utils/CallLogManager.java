/*
 * Offers two call helpers behind a lazily created shared instance. One shows a full-screen note
 * overlay after a call. The other scans the system call log for the newest entry whose number
 * matches a given phone and turns it into a CallLogEntity with a formatted timestamp, duration in
 * seconds, call type, cached name and the normalized number. The overlay method only adds the
 * view, and its return value tells whether the overlay permission allowed that.
 */
package com.privevia.xunjituoke.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.WindowManager;

import com.privevia.xunjituoke.flow.AddNotesFloatView;
import com.privevia.xunjituoke.pojo.db.CallLogDB;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import app.lib.common.util.Logger2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class CallLogManager {

    public static CallLogManager instance;

    /**
     * Returns the shared instance and creates it on the first call; the lock and the second null
     * check stop two threads that both saw null from each building one.
     */
    public static CallLogManager getInstance() {
        if (instance == null) {
            synchronized (CallLogManager.class) {
                if (instance == null) {
                    instance = new CallLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * After a call to a followed merchant: shows the note overlay (AddNotesFloatView) over the
     * screen when the app may draw over other apps. Returns false when it may not; the caller then
     * opens AddCallNotesActivity once it is back in front.
     */
    public boolean handleCallEnd(Context context, PoiDB poi, CallLogDB callLog) {
        // The application context serves both the permission check and the overlay view, so the
        // context passed in is not handed to the view.
        Context appContext = context.getApplicationContext();
        // Settings.canDrawOverlays exists only from API 23 (M), so older devices skip the check
        // and go straight to adding the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(appContext)) {
            return false;
        }
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // Full-screen, translucent window laid out in screen coordinates; from Android O apps must
        // use TYPE_APPLICATION_OVERLAY, so TYPE_PHONE is used only on older releases.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        windowManager.addView(new AddNotesFloatView(appContext, poi, callLog), params);
        return true;
    }

    /**
     * 读取该号码最近的一条通话记录
     *
     * @param context context
     * @return CallLogEntity，未找到时为 null
     */
    public CallLogEntity readLastCallLogByPhone(Context context, String phone) {
        Uri uri = CallLog.Calls.CONTENT_URI;
        // Only five columns are read; DEFAULT_SORT_ORDER puts the newest call first, so returning
        // on the first match yields the most recent call with that number.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.NUMBER,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION, // s
                CallLog.Calls.TYPE
        }, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);  // 按照时间降序排序
        Logger2.e("cursor count:" + cursor.getCount());
        // 遍历游标，查找号码匹配的记录
        while (cursor.moveToNext()) {
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            // Hyphens and all whitespace are stripped from the argument, so "12-34 5" becomes
            // "12345", while the stored NUMBER is compared as is; an entry saved with separators
            // or a different prefix will not match.
            phone = phone.replace("-", "").replaceAll("\\s*", "");
            Logger2.e("realReadLastCallLogByPhone " + phone + "|" + number);
            // Exact string equality; a null NUMBER never matches, because equals with a null
            // argument returns false.
            if (phone.equals(number)) {
                String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                //获取通话日期，通话时长 等
                long dateLong = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                int duration = cursor.getInt(cursor
                        .getColumnIndex(CallLog.Calls.DURATION));
                int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                //格式化 设置 时间 格式
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = format.format(new Date(dateLong));  //通话时间
                //计算通话时长
                String dur = "";
                // Worked example: duration 3725 s gives totalMinutes 62, hours 1, minutes 2, seconds 5, shown as
                // "1小时2分钟5秒".
                int totalMinutes = duration / 60;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                int seconds = duration % 60;
                // Only the largest nonzero unit picks the form, so 125 s gives "2分钟5秒" and 0 s
                // gives "0秒"; this text goes only to the log line below.
                if (hours > 0) {
                    //超过一小时
                    dur = hours + "小时" + minutes + "分钟" + seconds + "秒";
                } else if (minutes > 0) {
                    //超过一分钟
                    dur = minutes + "分钟" + seconds + "秒";
                } else {
                    //不到一分钟
                    dur = seconds + "秒";
                }
                // 打印
                Logger2.e("Call log: " + "\n" +
                        "name: " + name + "\n" +
                        "phone number: " + number + "\n" +
                        "date: " + date + "\n" +
                        "duration: " + dur + "\n" +
                        "type: " + type + "\n");
                // Stores the raw duration in seconds rather than the formatted text, and stores
                // the normalized argument, which equals NUMBER here.
                CallLogEntity callLog = new CallLogEntity();
                callLog.setDatetime(date);
                callLog.setDuration(duration);
                callLog.setType(type);
                callLog.setName(name);
                callLog.setPhone(phone);
                // The cursor is closed on the match path and again after the loop, so both normal
                // exits release it.
                cursor.close();
                return callLog;
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Serializable value for one call-log match, with public fields that are also reachable
     * through getters and setters.
     */
    public static class CallLogEntity implements Serializable {
        public String name;

        public String phone;

        public String datetime;

        public int duration; // s

        public int type;

        @Override
        public String toString() {
            return "CallLogDO{" +
                    "name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", datetime='" + datetime + '\'' +
                    ", duration=" + duration +
                    ", type=" + type +
                    '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Equality ignores name, so entries with the same phone, datetime, duration and type are
         * equal even when their cached names differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CallLogEntity that = (CallLogEntity) o;
            return duration == that.duration && type == that.type &&
                    phone.equals(that.phone) &&
                    datetime.equals(that.datetime);
        }

        @Override
        public int hashCode() {
            return Objects.hash(phone, datetime, duration, type); // the fields that equals compares
        }
    }


}
