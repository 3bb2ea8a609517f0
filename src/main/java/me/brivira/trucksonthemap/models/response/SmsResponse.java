/*
 * Adds a package-private ok string, and the parcel constructor only calls the base class.
 */
package me.brivira.trucksonthemap.models.response;

import android.os.Parcel;

public class SmsResponse extends BaseResponse{
    String ok;

    protected SmsResponse(Parcel in) {
        super(in);
    }

}
