/*
 * Stand-in for com.baidu.mapapi.map.MapStatus (Baidu Map SDK): not served by any registry here;
 * only the members this app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 12f;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            // the SDK keeps zoom levels within 4..21
            this.zoom = Math.max(4f, Math.min(21f, zoom));
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
