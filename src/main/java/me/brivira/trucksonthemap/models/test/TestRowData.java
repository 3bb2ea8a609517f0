/*
 * Ten rows of sample table data kept as four parallel static arrays, where a date, an address, a
 * pallet count and a weight share each index. Code that reads row i depends on all four arrays
 * having the same length, ten here, so adding a row means adding one entry to every array.
 */
package me.brivira.trucksonthemap.models.test;

import java.util.Calendar;

public class TestRowData {
    
    /**
     * Each Calendar is created during class initialization, so all ten hold nearly the same
     * moment, the first load of this class.
     */
    public static Calendar[] dateArray = {
            Calendar.getInstance(),
            Calendar.getInstance(),
            Calendar.getInstance(),
            Calendar.getInstance(),
            Calendar.getInstance(),
            Calendar.getInstance(),
            Calendar.getInstance(),
            Calendar.getInstance(),
            Calendar.getInstance(),
            Calendar.getInstance()
    };
    public static String[] addressArray = {
            "DE 12345",
            "CH 12345",
            "CH 12345",
            "CH 12345",
            "CH 12345",
            "CH 12345",
            "CH 12345",
            "CH 12345",
            "CH 12345",
            "CH 12345"
    };
    public static Integer[] palletCountArray = {
            33,
            33,
            33,
            33,
            33,
            33,
            33,
            33,
            33,
            33
    };
    /**
     * Only the weights differ between rows: they rise from 24 to 27, then alternate 26 and 27.
     */
    public static Integer[] weightArray = {
            24,
            25,
            26,
            27,
            26,
            27,
            26,
            27,
            26,
            27
    };
}
