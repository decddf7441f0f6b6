/*
 * Parses, formats and compares date strings with SimpleDateFormat, using "yyyy-MM-dd" as the input
 * pattern for the comparison and day-count helpers. formatMonthDay chains parseDate and
 * formatDate. Each call builds its own formatter, so no formatter state is shared between callers.
 */
package com.mivaro.snaroundseller.store.operation.widget;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
    /**
     * Created eagerly when the class loads; every helper below is static, so callers can use them
     * without this instance.
     */
    private static final DateUtils instance = new DateUtils();

    public static DateUtils getInstance() {
        return instance;
    }

    public static Date parseDate(String str, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            // On a ParseException the catch returns null, so callers must test for null instead of
            // catching.
            date = sdf.parse(str);
        } catch (ParseException e) {
            // 与解析异常，不处理
            return null;
        }
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String formatMonthDay(String dateStr) {
        Date d = DateUtils.parseDate(dateStr, "yyyy-MM-dd");
        if (d == null) {
            // Text that does not match "yyyy-MM-dd" is returned unchanged instead of null.
            return dateStr;
        }
        // Rewrites the date as a two-digit month and a two-digit day joined by a dot.
        return DateUtils.formatDate(d, "MM.dd");
    }

    /**
     * 判断dateStart是否在dateEnd之前
     */
    public static boolean isBefore(String dateStart, String dateEnd) {
        SimpleDateFormat rdf = new SimpleDateFormat("yyyy-MM-dd");
        Date start = null;
        Date end = null;
        try {
            start = rdf.parse(dateStart);
            end = rdf.parse(dateEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The strict "<" decides the result, so two equal dates give false.
        if (start.getTime() <= end.getTime() && start.getTime() < end.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    public static int daysBetween(String dateStart, String dateEnd) {
        SimpleDateFormat rdf = new SimpleDateFormat("yyyy-MM-dd");
        Date start = null;
        Date end = null;
        try {
            start = rdf.parse(dateStart);
            end = rdf.parse(dateEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cStart = Calendar.getInstance();
        cStart.setTime(start);
        // Clearing the time fields makes both calendars sit at local midnight, so the difference
        // counts whole calendar days.
        cStart.set(Calendar.HOUR_OF_DAY, 0);
        cStart.set(Calendar.MINUTE, 0);
        cStart.set(Calendar.SECOND, 0);
        cStart.set(Calendar.MILLISECOND, 0);

        Calendar cEnd = Calendar.getInstance();
        cEnd.setTime(end);
        cEnd.set(Calendar.HOUR_OF_DAY, 0);
        cEnd.set(Calendar.MINUTE, 0);
        cEnd.set(Calendar.SECOND, 0);
        cEnd.set(Calendar.MILLISECOND, 0);

        // Rounding absorbs a daylight-saving shift: a two-day span that loses an hour is 47 hours,
        // 47/24 ≈ 1.96, which rounds to 2. A reversed order gives a negative count.
        long between_days = Math.round((double) (cEnd.getTime().getTime() - cStart.getTime().getTime()) / (24 * 3600 * 1000));
        return (int) between_days;
    }

}
