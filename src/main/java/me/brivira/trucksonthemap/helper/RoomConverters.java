/*
 * Room type converters that map Date to an epoch-millisecond Long and back, keeping null in both
 * directions so nullable date columns round-trip.
 */
package me.brivira.trucksonthemap.helper;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

public class RoomConverters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
