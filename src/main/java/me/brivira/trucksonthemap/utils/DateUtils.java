package me.brivira.trucksonthemap.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today as "yyyy-MM-dd"; used in folder and file names, so it holds no '/' or ':'.
     */
    public static String getCurrentDate() {
        // SimpleDateFormat is not thread-safe; a new one per call keeps this usable from any
        // thread. Locale.ENGLISH keeps the digits ASCII in any device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss" with seconds, or "yyyy-MM-dd HH:mm" without.
     */
    public static String getCurrentDateTime(boolean withSeconds) {
        return new SimpleDateFormat(withSeconds ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }

    /**
     * Parses value from its start with pattern; text after the pattern is ignored, and null or
     * unparsable input gives null.
     */
    public static Date getDateFromString(String value, String pattern) {
        try {
            // Catching Exception, not just ParseException, makes a null value or a bad pattern
            // return null too.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value);
        } catch (Exception e) {
            return null;
        }
    }
}
