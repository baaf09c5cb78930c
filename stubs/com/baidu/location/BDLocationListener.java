/*
 * Stand-in for com.baidu.location.BDLocationListener (Baidu Location SDK): not served by any
 * registry here; only the members this app calls.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
