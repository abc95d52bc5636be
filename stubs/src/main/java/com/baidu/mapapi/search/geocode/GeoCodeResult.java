// Stand-in for Baidu Search SDK's GeoCodeResult (never delivered: the app asks no forward geocode).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {}
