/*
 * Fixed sample values for optional cargo details: oversize and dangerous flags, one image resource
 * and a size text.
 */
package me.brivira.trucksonthemap.models.test;

import me.brivira.trucksonthemap.R;

public class TestOptionalData {

    public static boolean oversized = true;
    public static Integer[] dangerousPicArray = {
            R.drawable.feedback,
    };
    public static boolean dangerous = true;
    public static String size = "10x10x10";
}
