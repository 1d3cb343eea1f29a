/*
 * Formats durations and dates as text, and measures the gap between two dates in whole seconds.
 */
package com.lorvano.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * Formats milliseconds as mm:ss, e.g. 125400 gives 02:05; the whole seconds are rounded, so
     * 59600 gives 01:00.
     */
    public static String timeParse(long duration) {
        String time = "";
        long total = Math.round(duration / 1000f);
        // Minutes are not wrapped into hours. For example, 3725000 ms gives 62:05.
        long minute = total / 60;
        long seconds = total % 60;
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }

    public static int diff(Date d1, Date d2) {
        // Integer division truncates toward zero; the result is negative when d1 is earlier than
        // d2.
        return (int) ((d1.getTime() - d2.getTime()) / 1000);
    }

    /**
     * Takes whole seconds and formats them as hh:mm:ss. For example, 3725 gives 01:02:05.
     */
    public static String timeParse2(int duration) {
        long h = duration / 60 / 60;
        long minute = duration % 3600 / 60;
        duration %= 60;
        long seconds = Math.round(duration % 60f);
        String time = "";
        if (h < 10) {
            time += "0";
        }
        time += h + ":";

        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }

    public static String timeParse(Date date, String format) {
        // A new formatter is built on each call with the default locale.
        SimpleDateFormat f = new SimpleDateFormat(format);
        return f.format(date);
    }
}
