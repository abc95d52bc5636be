package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

/**
 * 物业缴费
 */
public class PropertyPayingBean {
}
