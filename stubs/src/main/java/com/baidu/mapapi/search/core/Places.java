// Stand-in helper (no Baidu class): the places a run registers, which GeoCoder, PoiSearch and SuggestionSearch answer from.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {
    private static final List<PoiInfo> PLACES = new ArrayList<>();

    private Places() {}

    /** Host hook: adds a place the searches can find. */
    public static synchronized void register(String name, String address, String city, double lat, double lng) {
        PLACES.add(new PoiInfo(name, address, city, new LatLng(lat, lng)));
    }

    /** Host hook: forgets all registered places. */
    public static synchronized void clear() { PLACES.clear(); }

    /** Places whose name or address contains keyword (null: any), in city (null/empty/"全国": any), within radius metres
     *  of near (radius <= 0: any), nearest first where near is given. */
    public static synchronized List<PoiInfo> find(String keyword, String city, LatLng near, int radius) {
        List<PoiInfo> out = new ArrayList<>();
        for (PoiInfo p : PLACES) {
            if (keyword != null && !(p.name.contains(keyword) || p.address.contains(keyword))) continue;
            if (city != null && !city.isEmpty() && !city.equals("全国") && !p.city.contains(city)) continue;
            if (near != null && radius > 0 && distance(near, p.location) > radius) continue;
            out.add(p);
        }
        if (near != null) out.sort(Comparator.comparingDouble(p -> distance(near, p.location)));
        return out;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Delivers a result on the main Looper, as the searches and the location client do. */
    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
