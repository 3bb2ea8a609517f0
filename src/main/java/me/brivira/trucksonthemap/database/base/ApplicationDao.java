/*
 * Empty marker type that every DAO cached by ApplicationDatabase must extend.
 */
package me.brivira.trucksonthemap.database.base;

public interface ApplicationDao {

}
