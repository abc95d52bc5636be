/*
 * Event type carrying owner data to DataSyncService's annotated handler.
 */
package com.bribeza.sinkianglife.Login.dataSync;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class OwnerSyncEvent<T> extends BaseEvent<T> {
}
