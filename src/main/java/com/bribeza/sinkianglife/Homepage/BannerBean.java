package com.bribeza.sinkianglife.Homepage;

/** Home banner of HomePageData: the same fields as the shop/merchant banner. */
public class BannerBean extends com.bribeza.sinkianglife.common.BannerBean {
}
