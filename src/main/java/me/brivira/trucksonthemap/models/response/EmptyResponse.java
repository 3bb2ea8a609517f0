/*
 * A BaseResponse subtype that declares no fields or behaviour of its own.
 */
package me.brivira.trucksonthemap.models.response;

public class EmptyResponse extends BaseResponse{

    public EmptyResponse() {

    }

}
