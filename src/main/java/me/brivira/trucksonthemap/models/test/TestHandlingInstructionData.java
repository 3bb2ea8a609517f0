/*
 * Supplies one fixed placeholder handling-instruction string as a shared static field.
 */
package me.brivira.trucksonthemap.models.test;

public class TestHandlingInstructionData {
    public static String instruction = "instructions...";
}
