package com.bribeza.sinkianglife.common;

/** Banner of /api/home/api/banner (prop tells what a tap opens, url its target). */
public class BannerBean {
    private String images;
    private String prop;
    private String url;
    private int bannerTypes;

    public String getImages() { return images; }
    public String getProp() { return prop; }
    public String getUrl() { return url; }
    public int getBannerTypes() { return bannerTypes; }
}
