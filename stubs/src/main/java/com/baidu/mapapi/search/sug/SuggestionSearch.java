// Stand-in for Baidu Search SDK's SuggestionSearch: answers with the registered places (Places) whose name or address
// contains the keyword, in the option's city, delivered via the main Looper.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() { return new SuggestionSearch(); }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) { this.listener = listener; }

    public void destroy() { listener = null; }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null) return false;
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        for (PoiInfo p : Places.find(option.keyword, option.city, null, 0)) {
            SuggestionResult.SuggestionInfo s = new SuggestionResult.SuggestionInfo();
            s.key = p.name;
            s.city = p.city;
            s.address = p.address;
            s.pt = p.location;
            list.add(s);
        }
        final SuggestionResult result = new SuggestionResult(list);
        Places.post(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }
}
