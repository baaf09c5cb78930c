/*
 * Stand-in for com.amap.api.services.route.RouteBusWalkItem (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the members this app calls.
 */
package com.amap.api.services.route;

public class RouteBusWalkItem extends WalkPath {
}
