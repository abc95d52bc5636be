/*
 * Event whose payload type is fixed to ElectricityCardBean.ListBean; it adds nothing to BaseEvent.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard;

import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard.ElectricityCardBean;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GasCardSelectEvent extends BaseEvent<ElectricityCardBean.ListBean> {
}
