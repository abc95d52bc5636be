/*
 * Callback through which a tapped list row hands its place's coordinates and labels.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CircumQuery;

public interface IFAddress {
    void click(double lat, double lng, String name, String address);
}
