/*
 * Plain row of display values: a date, an address, weight and pallet count as strings, and a
 * pickup flag. The constructor sets every field, and setters can change them later. Weight and
 * pallet count are strings, so no numeric parsing or range check happens here.
 */
package me.brivira.trucksonthemap.models;

public class RowData {

    private String date;

    private String address;

    private String weight;

    private String palletCount;

    private boolean isPickup;

    /**
     * The parameter order is date, address, weight, palletCount, isPickup. The four String
     * parameters can be swapped without a compile error, so check the order at each call.
     */
    public RowData(String date, String address, String weight, String palletCount, boolean isPickup) {
        this.date = date;
        this.address = address;
        this.weight = weight;
        this.palletCount = palletCount;
        this.isPickup = isPickup;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPalletCount() {
        return palletCount;
    }

    public void setPalletCount(String palletCount) {
        this.palletCount = palletCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isPickup() {
        return isPickup;
    }

    public void setPickup(boolean pickup) {
        isPickup = pickup;
    }
}
