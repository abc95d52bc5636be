package com.bribeza.sinkianglife.Homepage;

/** Public notice of HomePageData; no caller reads a field. */
public class PublicNoticeBean {
}
