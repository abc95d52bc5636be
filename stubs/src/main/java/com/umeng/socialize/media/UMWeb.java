// Stands in for Umeng's web-page share content.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {}

    public void setTitle(String title) {}
    public void setThumb(UMImage thumb) {}
    public void setDescription(String description) {}
}
