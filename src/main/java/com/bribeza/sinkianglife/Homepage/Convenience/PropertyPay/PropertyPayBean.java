package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

/** Row of the heating and parking-fee pay lists; their adapters read no field of it. */
public class PropertyPayBean {
}
