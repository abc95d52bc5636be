// Stand-in for Baidu Search SDK's PoiSearch: a nearby search answers with the registered places (Places) matching the
// keyword within the radius, nearest first, 10 a page, delivered via the main Looper.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int PAGE = 10;
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { this.listener = listener; }

    public void destroy() { listener = null; }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) return false;
        List<PoiInfo> all = Places.find(option.keyword, null, option.location, option.radius);
        int from = Math.min(all.size(), Math.max(0, option.pageNum) * PAGE);
        final PoiResult result = new PoiResult(new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE))));
        Places.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }
}
