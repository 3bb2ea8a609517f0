/*
 * Picks a random point near a location and measures the distance between two locations.
 * getNearLocationByCurrentLocation passes the provider's last known location to getNearLocation
 * with a 500 m radius. A null location yields null.
 */
package me.brivira.trucksonthemap.utils;

import android.location.Location;

import java.util.Random;

import me.brivira.trucksonthemap.helper.MyLocationProvider;

public class LocationUtils {

    private static int DEFAULT_RADIUS = 500;

    public static Location getNearLocationByCurrentLocation() {
        return getNearLocation(MyLocationProvider.getLastLocation(), DEFAULT_RADIUS);
    }

    public static Location getNearLocation(Location location, int radius) {

        if (location != null) {
            double x0 = location.getLongitude();
            double y0 = location.getLatitude();


            Random random = new Random();

            // Convert radius from meters to degrees
            double radiusInDegrees = radius / 111000f;

            // With a 500 m radius, radiusInDegrees is about 0.0045, and w scales it by sqrt(u), so
            // u = 0.25 gives half the radius. The square root spreads points evenly over the
            // disc's area instead of bunching them near the center.
            double u = random.nextDouble();
            double v = random.nextDouble();
            double w = radiusInDegrees * Math.sqrt(u);
            double t = 2 * Math.PI * v;
            double x = w * Math.cos(t);
            double y = w * Math.sin(t);

            // A degree of longitude shrinks with cos(latitude), so the east-west offset is widened
            // to keep the circle round on the ground. At latitude 60 the cosine is 0.5, which
            // doubles the offset.
            double new_x = x / Math.cos(Math.toRadians(y0));

            double foundLongitude = new_x + x0;
            double foundLatitude = y + y0;
            System.out.println("Longitude: " + foundLongitude + "  Latitude: " + foundLatitude);

            Location newLocation = new Location("Loc in radius");
            newLocation.setLongitude(new_x + x0);
            newLocation.setLatitude(y + y0);

            return newLocation;
        }else {
            return null;
        }
    }



    /**
     * Returns the distance in meters from Location.distanceTo, or -1 when either argument is null.
     */
    public static float calculateDistance(Location first, Location second){

        if (first != null && second != null){

            if(first != null){
                return  first.distanceTo(second);
            }else if (second != null){
                return  second.distanceTo(first);
            } else {
                return -1f;
            }

        }
        return -1f;
    }
}
