/*
 * Abstract base for models; subclasses must implement Parcelable's own methods, since none are
 * given here.
 */
package me.brivira.trucksonthemap.database.base;

import android.os.Parcelable;

import java.io.Serializable;

public abstract class BaseApplicationModel implements Parcelable, Serializable {

}
