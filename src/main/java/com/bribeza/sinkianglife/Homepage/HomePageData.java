/*
 * Plain holder for four lists: featured items, banners, public notices and community entries. Each
 * setter stores the list it is given and each getter returns that same list, so every field stays
 * null until it is set.
 */
package com.bribeza.sinkianglife.Homepage;

import java.util.List;

public class HomePageData {
    private List<FeaturedBean> featured;
    private List<BannerBean> Homebanner;
    private List<PublicNoticeBean> publicNotice;
    private List<CommunityManageBean> communityInfo;

    public List<FeaturedBean> getFeatured() {
        return featured;
    }

    public void setFeatured(List<FeaturedBean> featured) {
        this.featured = featured;
    }

    public List<BannerBean> getHomebanner() {
        return Homebanner;
    }

    public void setHomebanner(List<BannerBean> featured) {
        this.Homebanner = featured;
    }

    public List<PublicNoticeBean> getPublicNotice() {
        return publicNotice;
    }

    public void setPublicNotice(List<PublicNoticeBean> publicNotice) {
        this.publicNotice = publicNotice;
    }

    public List<CommunityManageBean> getCommunityInfo() {
        return communityInfo;
    }

    public void setCommunityInfo(List<CommunityManageBean> communityInfo) {
        this.communityInfo = communityInfo;
    }
}
