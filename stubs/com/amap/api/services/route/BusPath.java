/*
 * Stand-in for com.amap.api.services.route.BusPath (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the members this app calls.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusPath extends Path {
    private float cost;
    private List<BusStep> steps = new ArrayList<>();

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public void setSteps(List<BusStep> steps) {
        this.steps = steps;
    }
}
