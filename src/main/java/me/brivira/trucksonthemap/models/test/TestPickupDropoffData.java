/*
 * Fixed sample values for a single pickup and drop-off: labels, image resources, a date, an
 * address, a pallet count and a weight, each a single value despite the Array suffix.
 */
package me.brivira.trucksonthemap.models.test;

import java.util.Calendar;

import me.brivira.trucksonthemap.R;

public class TestPickupDropoffData {

    public static String pickups = "1st Pick Up";
    public static String dropoffs = "1st Drop Off";
    public static Integer pickupPicArray = R.drawable.feedback;
    public static Integer dropoffPicArray = R.drawable.feedback;
    /**
     * Calendar.getInstance runs once at class initialization, so this holds the moment the class
     * first loaded, not the time of each read.
     */
    public static Calendar dateArray = Calendar.getInstance();

    public static String addressArray = "DE 12345";
    public static Integer palletCountArray = 33;
    public static Integer weightArray = 24;
}
