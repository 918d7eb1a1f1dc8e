/*
 * Computes the great-circle distance in kilometres between two points with the haversine formula
 * on a sphere of radius 6371.393 km, returned as text with one decimal.
 */
package com.tordenix.com.utils;

import java.text.DecimalFormat;

public final class DistanceCalculator {

    static DecimalFormat distanceFormat = new DecimalFormat("####.0");

    public static String computeDistance(double lat1, String latitude2,
                                          double lon1, String longitude2) {
        double lat2 = Double.valueOf(latitude2);
        double lon2 = Double.valueOf(longitude2);

        double lat = (Math.abs(lat1 - lat2) * Math.PI) / 180;
        double lon = (Math.abs(lon1 - lon2) * Math.PI) / 180;

        double a = Math.sin(lat / 2) * Math.sin(lat / 2)
                + Math.sin(lon / 2)
                * Math.sin(lon / 2)
                * Math.cos((lat1 * Math.PI) / 180)
                * Math.cos((lat2 * Math.PI) / 180);

        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = 6371.393 * c;

        // For example (0,0) to (0,1) gives about 111.2; the pattern requires no integer digit, so
        // 0.5 prints as ".5".
        return distanceFormat.format(d);
    }
}
