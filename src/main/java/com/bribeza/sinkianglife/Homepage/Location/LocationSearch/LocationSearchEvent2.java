/*
 * Event that LocationSearchActivity re-posts with the chosen LatLng before finishing.
 */
package com.bribeza.sinkianglife.Homepage.Location.LocationSearch;

import com.baidu.mapapi.model.LatLng;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class LocationSearchEvent2  extends BaseEvent<LatLng> {
}
