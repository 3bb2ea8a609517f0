/*
 * Callback carrying a changed date-time as a long, plus separate date and time strings.
 */
package me.brivira.trucksonthemap.helper;

public interface DateTimeChangeCallback {
    void onDateTimeChanged(long dateTimeMilliSec, String DateString, String TimeString);
}
