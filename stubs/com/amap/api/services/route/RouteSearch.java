/*
 * Stand-in for com.amap.api.services.route.RouteSearch (AMap search SDK old 2.x API; the served com.amap.api:search 6.9.2 has another listener API): only the members this app calls.
 * There is no AMap route service on this machine: each search computes its routes from the two
 * points, on the main thread. A route runs along the two legs of a city block (north-south, then
 * east-west, or the other way round: two alternatives), each leg one step; its length is the sum of
 * the legs, its duration that length at the mode's speed (walk 1.2 m/s, drive 8 m/s, bus 5 m/s plus
 * the walk to the stop and 5 minutes' wait). A bus route walks the shorter leg and rides the longer
 * one, a stop every 800 m, 2 yuan plus 1 per full 10 km. Points less than a metre apart have no route.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    public static final int BusDefault = 0;
    public static final int DrivingDefault = 0;
    public static final int WalkDefault = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final String city;
        final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final List<LatLonPoint> passedByPoints;
        final List<List<LatLonPoint>> avoidPolygons;
        final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Every route callback gets code 0, while the SDK reports network or key errors through a
     * non-zero rCode.
     */
    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The query's mode, city and night flag are ignored, while the SDK uses them
                    // to choose the lines it plans.
                    listener.onBusRouteSearched(new BusRouteResult(query.fromAndTo, busPaths(query.fromAndTo)), 0);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Mode, pass-by points, avoid areas and the avoid road are ignored, so the
                    // same two block routes come back whatever the query asks, while the SDK plans
                    // through and around them.
                    listener.onDriveRouteSearched(new DriveRouteResult(query.fromAndTo, drivePaths(query.fromAndTo)), 0);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(new WalkRouteResult(query.fromAndTo, walkPaths(query.fromAndTo)), 0);
                }
            }
        });
    }

    private static final double METRES_PER_DEGREE = 111320;

    /** One straight stretch of a route: its compass direction and its length in metres. */
    private static final class Leg {
        final String direction;
        final float metres;

        Leg(String direction, double metres) {
            this.direction = direction;
            this.metres = (float) metres;
        }
    }

    /** The two block routes between the points, each as its two legs in order; none if they meet. */
    private static List<Leg[]> routes(FromAndTo fromAndTo) {
        List<Leg[]> routes = new ArrayList<>();
        LatLonPoint from = fromAndTo.getFrom();
        LatLonPoint to = fromAndTo.getTo();
        if (from == null || to == null) {
            return routes;
        }
        double northSouth = (to.getLatitude() - from.getLatitude()) * METRES_PER_DEGREE;
        double eastWest = (to.getLongitude() - from.getLongitude()) * METRES_PER_DEGREE
                * Math.cos(Math.toRadians((from.getLatitude() + to.getLatitude()) / 2));
        if (Math.abs(northSouth) + Math.abs(eastWest) < 1) {
            return routes;
        }
        Leg ns = new Leg(northSouth >= 0 ? "北" : "南", Math.abs(northSouth));
        Leg ew = new Leg(eastWest >= 0 ? "东" : "西", Math.abs(eastWest));
        routes.add(new Leg[]{ns, ew});
        routes.add(new Leg[]{ew, ns});
        return routes;
    }

    /** The steps of a route's legs longer than a metre, at the given speed in m/s. */
    private static List<WalkStep> steps(Leg[] route, float speed, String verb) {
        List<WalkStep> steps = new ArrayList<>();
        for (int i = 0; i < route.length; i++) {
            if (route[i].metres >= 1) {
                WalkStep step = new WalkStep();
                step.setDistance(route[i].metres);
                step.setDuration(route[i].metres / speed);
                step.setInstruction("向" + route[i].direction + verb + Math.round(route[i].metres) + "米"
                        + (i == route.length - 1 ? "，到达终点" : ""));
                steps.add(step);
            }
        }
        return steps;
    }

    private static <P extends Path> P totals(P path, List<WalkStep> steps) {
        float distance = 0;
        float duration = 0;
        for (WalkStep step : steps) {
            distance += step.getDistance();
            duration += step.getDuration();
        }
        path.setDistance(distance);
        path.setDuration(Math.round(duration));
        return path;
    }

    private static List<WalkPath> walkPaths(FromAndTo fromAndTo) {
        List<WalkPath> paths = new ArrayList<>();
        for (Leg[] route : routes(fromAndTo)) {
            WalkPath path = new WalkPath();
            path.setSteps(steps(route, 1.2f, "步行"));
            paths.add(totals(path, path.getSteps()));
        }
        return paths;
    }

    private static List<DrivePath> drivePaths(FromAndTo fromAndTo) {
        List<DrivePath> paths = new ArrayList<>();
        for (Leg[] route : routes(fromAndTo)) {
            List<WalkStep> legs = steps(route, 8f, "行驶");
            DrivePath path = new DrivePath();
            for (WalkStep leg : legs) {
                DriveStep step = new DriveStep();
                step.setInstruction(leg.getInstruction());
                step.setDistance(leg.getDistance());
                step.setDuration(leg.getDuration());
                path.getSteps().add(step);
            }
            path.setStrategy("先向" + route[0].direction + "行驶");
            paths.add(totals(path, legs));
        }
        return paths;
    }

    /**
     * Gives at most one path, while the SDK's bus search can return several alternatives.
     */
    private static List<BusPath> busPaths(FromAndTo fromAndTo) {
        List<BusPath> paths = new ArrayList<>();
        List<Leg[]> routes = routes(fromAndTo);
        if (routes.isEmpty()) {
            return paths;
        }
        Leg[] route = routes.get(0);
        boolean walkFirst = route[0].metres <= route[1].metres;
        Leg walk = walkFirst ? route[0] : route[1];
        Leg ride = walkFirst ? route[1] : route[0];
        BusStep step = new BusStep();
        if (walk.metres >= 1) {
            RouteBusWalkItem walkItem = new RouteBusWalkItem();
            walkItem.setSteps(steps(new Leg[]{walk}, 1.2f, "步行"));
            step.setWalk(totals(walkItem, walkItem.getSteps()));
        }
        RouteBusLineItem line = new RouteBusLineItem();
        line.setBusLineName("向" + ride.direction + "公交线");
        line.setDepartureBusStation(station("起点站"));
        line.setArrivalBusStation(station("终点站"));
        line.setPassStationNum(Math.max(Math.round(ride.metres / 800f) - 1, 0));
        step.setBusLine(line);
        BusPath path = new BusPath();
        path.getSteps().add(step);
        path.setDistance(walk.metres + ride.metres);
        path.setDuration(Math.round(walk.metres / 1.2f + ride.metres / 5f) + 300);
        path.setCost(2 + (int) (ride.metres / 10000));
        paths.add(path);
        return paths;
    }

    private static BusStationItem station(String name) {
        BusStationItem station = new BusStationItem();
        station.setBusStationName(name);
        return station;
    }
}
