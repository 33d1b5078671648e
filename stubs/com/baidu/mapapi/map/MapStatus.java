/* Stand-in for the Baidu map SDK: the map's centre and zoom level. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng target = new LatLng(39.915, 116.404);
        private float zoom = 12;

        public Builder target(LatLng latLng) {
            target = latLng;
            return this;
        }

        public Builder zoom(float level) {
            zoom = level;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
