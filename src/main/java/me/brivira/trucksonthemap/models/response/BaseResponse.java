package me.brivira.trucksonthemap.models.response;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common base of every server reply. A reply carrying a non-null error counts as a failure.
 */
public class BaseResponse implements Serializable {

    @SerializedName("error")
    String error;

    public BaseResponse() {

    }

    /**
     * Reads a single string, so the parcel must hold error first.
     */
    protected BaseResponse(Parcel in) {
        error = in.readString();
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
