/*
 * Empty base type with a no-argument constructor, which OptionalData extends.
 */
package me.brivira.trucksonthemap.models;

public class BaseRequestsData {
    public BaseRequestsData() {

    }
}
