/*
 * Holds one lookup code as parsed by Gson, with a no-argument constructor and a getter and setter
 * for each field. All values arrive as strings, including lookupId, so numeric comparisons need
 * parsing. Being a BaseResponse, it can also carry an error text from the server.
 */
package me.brivira.trucksonthemap.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * One code of the server's lookup tables (lookups table): the code lookupId of column columnName
 * in table tableName, labelled text. locKey is unique over all lookups.
 */
public class LookupResponse extends BaseResponse {

    /**
     * The key to store or match a lookup by, since tableName, columnName and lookupId together are
     * needed otherwise.
     */
    @SerializedName("locKey")
    String locKey;
    @SerializedName("tableName")
    String tableName;
    @SerializedName("columnName")
    String columnName;
    @SerializedName("text")
    String text;
    /**
     * Only a name is kept; turning it into an image is left to the caller.
     */
    @SerializedName("pictureName")
    String pictureName;
    /**
     * Free extra values with no meaning fixed in this class.
     */
    @SerializedName("misc1")
    String misc1;
    @SerializedName("misc2")
    String misc2;
    /**
     * A string even when the code is numeric, so "2" and "02" compare as different values.
     */
    @SerializedName("lookupId")
    String lookupId;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public LookupResponse() {

    }

    public String getLocKey() {
        return locKey;
    }

    public void setLocKey(String locKey) {
        this.locKey = locKey;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getMisc1() {
        return misc1;
    }

    public void setMisc1(String misc1) {
        this.misc1 = misc1;
    }

    public String getMisc2() {
        return misc2;
    }

    public void setMisc2(String misc2) {
        this.misc2 = misc2;
    }

    public String getLookupId() {
        return lookupId;
    }

    public void setLookupId(String lookupId) {
        this.lookupId = lookupId;
    }
}
