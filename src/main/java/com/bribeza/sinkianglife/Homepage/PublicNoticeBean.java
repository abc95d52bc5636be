package com.bribeza.sinkianglife.Homepage;

/** Public notice of HomePageData: the same fields as a notice of /api/news/api/publicNotice. */
public class PublicNoticeBean extends CommunityManageBean {
}
