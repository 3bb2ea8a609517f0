/*
 * Gson-mapped flag holder keyed by a numeric id, with an uploaded flag and two more booleans
 * serialized as tmp and tmp2. The constructor is empty, so every value stays 0 or false until its
 * setter or Gson assigns it.
 */
package me.brivira.trucksonthemap.models;

import com.google.gson.annotations.SerializedName;

public class JobFileHelper {

    @SerializedName("id")
    private long id;

    @SerializedName("isUploaded")
    private boolean isUploaded;

    @SerializedName("tmp")
    private boolean tmp;

    @SerializedName("tmp2")
    private boolean tmp2;

    public JobFileHelper() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public boolean isTmp() {
        return tmp;
    }

    public void setTmp(boolean tmp) {
        this.tmp = tmp;
    }

    public boolean isTmp2() {
        return tmp2;
    }

    public void setTmp2(boolean tmp2) {
        this.tmp2 = tmp2;
    }
}
