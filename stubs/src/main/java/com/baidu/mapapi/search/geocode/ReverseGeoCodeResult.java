// Stand-in for Baidu Search SDK's ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> poiList;
    private final AddressComponent detail = new AddressComponent();

    public static class AddressComponent {
        public String province = "", city = "", district = "";
    }

    ReverseGeoCodeResult(List<PoiInfo> poiList) {
        this.poiList = poiList;
        // Only the city is filled, from the nearest place; province and district stay empty,
        // unlike Baidu's result.
        if (poiList.isEmpty()) error = ERRORNO.RESULT_NOT_FOUND;
        else detail.city = poiList.get(0).city;
    }

    public String getAddress() { return poiList.isEmpty() ? "" : poiList.get(0).address; }
    public AddressComponent getAddressDetail() { return detail; }
    public List<PoiInfo> getPoiList() { return poiList; }
}
