/*
 * Two item kinds, each pairing a lowercase name with an integer code, 0 for JOB and 1 for TASK,
 * which getItemType returns.
 */
package me.brivira.trucksonthemap.constants;

public enum ItemType {
    JOB("job",0),
    TASK("task",1);

    private String itemName;
    private int itemType;

    ItemType(String itemName,int itemType) {
        this.itemName = itemName;
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
