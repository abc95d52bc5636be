// Stand-in for Baidu Location SDK's LocationClient: start() reports the host's fix (setHostLocation) once, via the main Looper; none set, nothing.
package com.baidu.location;

import android.content.Context;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static volatile BDLocation hostLocation;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    /** Host hook: the position start() reports from now on; null reports none. */
    public static void setHostLocation(BDLocation location) { hostLocation = location; }

    public LocationClient(Context context) {}

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }

    public void setLocOption(LocationClientOption option) {}

    public void start() {
        started = true;
        final BDLocation location = hostLocation;
        if (location == null) return;
        Places.post(() -> {
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                if (started) l.onReceiveLocation(location);
            }
        });
    }

    public void stop() { started = false; }

    public boolean isStarted() { return started; }
}
