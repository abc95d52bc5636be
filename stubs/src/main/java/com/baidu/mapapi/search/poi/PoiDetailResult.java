// Stand-in for Baidu Search SDK's PoiDetailResult (never delivered: the app asks no detail search).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    public String getAddress() { return ""; }
}
