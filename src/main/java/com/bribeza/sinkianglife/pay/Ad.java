/*
 * Wraps an optional advert: getAd returns null when none came, otherwise an AdBean with image,
 * prop and link strings. Both levels are Serializable, so the advert can travel in an Intent.
 */
package com.bribeza.sinkianglife.pay;

import java.io.Serializable;

/** Advert of /api/orders/api/advice and of a placed order. */
public class Ad implements Serializable {
    private AdBean ad;

    public AdBean getAd() { return ad; }

    public static class AdBean implements Serializable {
        private String images;
        private String prop;
        private String url;

        public String getImages() { return images; }
        public String getProp() { return prop; }
        public String getUrl() { return url; }
    }
}
