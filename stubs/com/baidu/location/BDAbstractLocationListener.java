/*
 * Stand-in for com.baidu.location.BDAbstractLocationListener (Baidu Location SDK): not served by
 * any registry here; only the members this app calls.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
