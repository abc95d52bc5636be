/*
 * Generic subclass of BaseEvent that adds no members of its own.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GasAddCardHouseHolderEvent <T> extends BaseEvent<T> {
}
