// Stand-in for Baidu Map SDK's BaiduMap: calls are accepted, nothing is drawn and no status change is reported.
package com.baidu.mapapi.map;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setMapType(int type) {}
    public void setMyLocationConfigeration(MyLocationConfiguration config) {}
    public void setMyLocationEnabled(boolean enabled) {}
    public void setCompassEnable(boolean enabled) {}
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {}
    public void setMapStatus(MapStatusUpdate update) {}
    public void animateMapStatus(MapStatusUpdate update) {}
}
