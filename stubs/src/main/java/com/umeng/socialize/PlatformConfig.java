// Stands in for Umeng's PlatformConfig: no platform keys are held.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {
    public static Platform getPlatform(SHARE_MEDIA platform) { return new Platform(); }

    public static class Platform {}
}
