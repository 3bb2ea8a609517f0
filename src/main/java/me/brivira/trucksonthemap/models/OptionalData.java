/*
 * Extends BaseRequestsData with dangerous and oversized flags, an array of Integer drawable values
 * and a size string, all set by the constructor. The array reference is stored and returned as
 * given, so a change to its elements is seen by every holder of that reference.
 */
package me.brivira.trucksonthemap.models;

public class OptionalData extends BaseRequestsData {

    boolean isDangerous, isOversized;
    /**
     * The elements are boxed Integers, so any entry may be null.
     */
    Integer[] drawables;
    String size;

    public OptionalData(boolean isDangerous, boolean isOversized, Integer[] drawables, String size) {
        this.isDangerous = isDangerous;
        this.isOversized = isOversized;
        this.drawables = drawables;
        this.size = size;
    }

    public boolean isDangerous() {
        return isDangerous;
    }

    public void setDangerous(boolean dangerous) {
        isDangerous = dangerous;
    }

    public boolean isOversized() {
        return isOversized;
    }

    public void setOversized(boolean oversized) {
        isOversized = oversized;
    }

    public Integer[] getDrawables() {
        return drawables;
    }

    public void setDrawables(Integer[] drawables) {
        this.drawables = drawables;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }


}
