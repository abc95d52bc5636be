// Stand-in for OnBannerListener (library Banner 1.4.x).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
