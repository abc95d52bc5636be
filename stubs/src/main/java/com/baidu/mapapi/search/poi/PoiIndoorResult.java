// Stand-in for Baidu Search SDK's PoiIndoorResult (never delivered: the app asks no indoor search).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class PoiIndoorResult extends SearchResult {
    public List<Object> getmArrayPoiInfo() { return Collections.emptyList(); }
}
