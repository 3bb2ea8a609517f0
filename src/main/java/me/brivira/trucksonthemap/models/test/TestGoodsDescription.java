/*
 * Supplies one fixed sample goods description string as a shared static field.
 */
package me.brivira.trucksonthemap.models.test;

public class TestGoodsDescription {
    public static String desc = "description";
}
