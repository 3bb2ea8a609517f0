/*
 * Three task states, each holding an integer code running from 1 to 3.
 */
package me.brivira.trucksonthemap.constants;

public enum TaskType {
    TO_DO  (1),
    ARRIVED(2),
    SIGNED (3);
    private int itemType;
    TaskType(int itemType) {
        this.itemType = itemType;
    }
}
