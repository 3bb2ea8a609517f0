/*
 * Sample list data: three names are paired by index with three drawable resources, and all three
 * resources are the same image.
 */
package me.brivira.trucksonthemap.models.test;

import me.brivira.trucksonthemap.R;

public class TestMainData {

    public static String[] nameArray = {"FTL", "LTL", "FTL"};
    public static Integer[] drawableArray = {
            R.drawable.feedback,
            R.drawable.feedback,
            R.drawable.feedback
    };
}
