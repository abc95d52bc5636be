// Stand-in for Baidu Search SDK's PoiDetailSearchResult (never delivered: the app asks no detail search).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class PoiDetailSearchResult extends SearchResult {
    public List<Object> getPoiDetailInfoList() { return Collections.emptyList(); }
}
