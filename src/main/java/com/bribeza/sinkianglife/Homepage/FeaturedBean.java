package com.bribeza.sinkianglife.Homepage;

/** Featured item of HomePageData; no caller reads a field. */
public class FeaturedBean {
}
