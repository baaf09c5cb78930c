/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdate (Baidu Map SDK): not served by any registry
 * here; only the members this app calls.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
