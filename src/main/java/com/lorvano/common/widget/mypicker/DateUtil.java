/*
 * Date helpers for the pickers: turns a "yyyy-MM-dd" string into year, 1-based month and day, and
 * gives today's date in that format and the current year, all in the default locale and time zone.
 */
package com.lorvano.common.widget.mypicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates for the date picker, as "yyyy-MM-dd" strings.
 */
public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * [year, month (1-12), day] of a "yyyy-MM-dd" date; empty when it cannot be parsed.
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        try {
            Calendar calendar = Calendar.getInstance();
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // Parsing is lenient by default, so a part out of range, such as month 13, rolls over
            // instead of failing.
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(date));
            list.add(calendar.get(Calendar.YEAR));
            // Calendar months count from 0, so March is MONTH 2 and is stored as 3.
            list.add(calendar.get(Calendar.MONTH) + 1);
            list.add(calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the list comes back empty, never null.
        return list;
    }

    public static String getToday() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
