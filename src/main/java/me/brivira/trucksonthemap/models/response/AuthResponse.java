/*
 * Carries the user and truck identifiers that Gson reads from JSON, putting UserID into a long and
 * TruckID into a String.
 */
package me.brivira.trucksonthemap.models.response;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class AuthResponse extends BaseResponse{

    @SerializedName("UserID")
    private long userId;

    @SerializedName("TruckID")
    private String truckId;

    /**
     * Sets only userId, so truckId stays null until setTruckId is called.
     */
    public AuthResponse(long id) {
        this.userId = id;
    }

    /**
     * Hands the parcel to the base class only.
     */
    protected AuthResponse(Parcel in) {
        super(in);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

}
