/*
 * Holds one queued server message, with Gson field names matching the JSON keys. The constructor
 * takes every value but key, and the error field comes from BaseResponse, so one object can also
 * carry a failed reply. Coordinates, distance and time are kept as strings, so any arithmetic on
 * them needs parsing by the caller.
 */
package me.brivira.trucksonthemap.models;

import com.google.gson.annotations.SerializedName;

import me.brivira.trucksonthemap.models.response.BaseResponse;

/**
 * A message the server queues for the truck (push_message table). msgType tells when it is shown:
 * at once, at showTimestamp, or within gpsDistance metres of gpsLat/gpsLong.
 */
public class PushMessage extends BaseResponse {

    /**
     * Not set by the constructor; it stays 0 unless Gson or setKey fills it.
     */
    @SerializedName("key")
    long key;
    @SerializedName("showTimestamp")
    String showTimestamp;
    @SerializedName("gpsLat")
    String gpsLat;
    @SerializedName("gpsLong")
    String gpsLong;
    /**
     * A string, so the distance check must parse it before comparing against a measured distance.
     */
    @SerializedName("gpsDistance")
    String gpsDistance;
    /**
     * Only a getter is offered, so after construction the mode cannot be changed through this
     * class.
     */
    @SerializedName("msgType")
    String msgType;
    @SerializedName("text")
    String text;
    @SerializedName("link")
    String link;

    /**
     * Leaves key at 0 and error null; call setKey afterwards when the row has a key.
     */
    public PushMessage(String showTimestamp, String gpsLat, String gpsLong, String gpsDistance, String msgType, String text, String link) {
        this.showTimestamp = showTimestamp;
        this.gpsLat = gpsLat;
        this.gpsLong = gpsLong;
        this.gpsDistance = gpsDistance;
        this.msgType = msgType;
        this.text = text;
        this.link = link;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getShowTimestamp() {
        return showTimestamp;
    }

    public String getGpsLat() {
        return gpsLat;
    }

    public String getGpsLong() {
        return gpsLong;
    }

    public String getGpsDistance() {
        return gpsDistance;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
