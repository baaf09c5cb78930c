/*
 * Stand-in for com.baidu.mapapi.map.OverlayOptions (Baidu Map SDK): not served by any registry
 * here; only the members this app calls.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
