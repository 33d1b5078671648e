/*
 * Stand-in for the Baidu map SDK: converts a point to the map's own (BD-09) coordinates.
 * COMMON is the national (GCJ-02) system; GPS points are taken as they are.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { COMMON, GPS }

    private CoordType from = CoordType.COMMON;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        coord = latLng;
        return this;
    }

    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        double x = coord.longitude, y = coord.latitude;
        double piX = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * piX);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * piX);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
