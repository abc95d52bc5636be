package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

/** Holder of ListBean, the estate type that BiotopeSelectEvent carries. */
public class ApplyBiotopeBean {

    public static class ListBean {
    }
}
