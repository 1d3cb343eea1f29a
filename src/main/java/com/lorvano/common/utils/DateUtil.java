/*
 * Formats dates and durations for display: recent dates become relative minutes, hours or days
 * ago, older ones use one shared date-time pattern, and second counts become minute and second
 * text.
 */
package com.lorvano.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtil {
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static long MINUTE_MILLIS = 60 * 1000;
    private static long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static long DAY_MILLIS = 24 * HOUR_MILLIS;
    private static long WEEK_MILLIS = 7 * DAY_MILLIS;

    public static String getDateString(Date date) {
        long timeDiffMillis = System.currentTimeMillis() - date.getTime();
        // Differences under one minute, including dates in the future, are raised to one minute so
        // the output never reads zero minutes ago.
        if (timeDiffMillis < MINUTE_MILLIS) {
            timeDiffMillis = MINUTE_MILLIS;
        }
        if (timeDiffMillis < HOUR_MILLIS) {
            // Integer division truncates, e.g. 150000 ms gives 2分钟前.
            return timeDiffMillis / MINUTE_MILLIS + "分钟前";
        } else if (timeDiffMillis < DAY_MILLIS) {
            return timeDiffMillis / HOUR_MILLIS + "小时前";
        } else if (timeDiffMillis < WEEK_MILLIS) {
            return timeDiffMillis / DAY_MILLIS + "天前";
        } else {//返回yyyy-MM-dd HH:mm:ss格式
            return sdf.format(date);
        }

    }

    public static String formatMinute(Double duration) {
        String minute = "" + (int) Math.floor(duration.intValue() / 60);
        String second = duration.intValue() % 60 + "";
        // Left-pads the seconds to two digits: second "5" takes "0" from "00".substring(1), so
        // 65.0 gives "1:05".
        return minute + ":" + "00".substring(second.length()) + second;
    }

    public static String formatMinute2(Double duration) {
        try {
            // Any exception, such as a null duration, yields an empty string.
            int durationInt = duration.intValue();
            String minute = "" + (int) Math.floor(durationInt / 60);
            String second = durationInt % 60 + "";
            return minute + "分" + "00".substring(second.length()) + second + "秒";
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatTime(Date date) {
        return sdf.format(date);
    }
}
