// Stand-in for Baidu Search SDK's SuggestionResult.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> suggestions;

    public static class SuggestionInfo {
        /**
         * District stays empty in this stub; Baidu fills it from the suggestion.
         */
        public String key, city, district = "", address;
        public LatLng pt;

        public String getAddress() { return address; }
    }

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
        if (suggestions.isEmpty()) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public List<SuggestionInfo> getAllSuggestions() { return suggestions; }
}
