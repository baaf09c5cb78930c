/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory (Baidu Map SDK): not served by any
 * registry here; only the members this app calls.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
