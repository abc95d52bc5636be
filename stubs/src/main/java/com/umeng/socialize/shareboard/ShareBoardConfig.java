// Stands in for Umeng's share-board settings (taken and dropped).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;

    public ShareBoardConfig setTitleVisibility(boolean visible) { return this; }
    public ShareBoardConfig setCancelButtonVisibility(boolean visible) { return this; }
    public ShareBoardConfig setMenuItemBackgroundShape(int shape) { return this; }
}
