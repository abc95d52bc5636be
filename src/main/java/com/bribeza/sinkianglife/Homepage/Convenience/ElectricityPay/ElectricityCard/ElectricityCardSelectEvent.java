/*
 * Event carrying the card row the user tapped in the list.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ElectricityCardSelectEvent extends BaseEvent<ElectricityCardBean.ListBean> {
}
