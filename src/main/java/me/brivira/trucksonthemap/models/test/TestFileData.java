/*
 * Holds one shared static File slot, which stays null until some other code assigns it.
 */
package me.brivira.trucksonthemap.models.test;

import java.io.File;

public class TestFileData {
    public static File file = null;
}
