/*
 * Declares an empty helper class with no members.
 */
package me.brivira.trucksonthemap.helper;

public class JobListHelper {
}
