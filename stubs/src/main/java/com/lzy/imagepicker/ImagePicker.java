// Stands in for ImagePicker (com.lzy.imagepicker): settings are taken and dropped; the picker screen picks nothing.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    private static final ImagePicker INSTANCE = new ImagePicker();

    public static ImagePicker getInstance() { return INSTANCE; }
    public void setImageLoader(ImageLoader imageLoader) {}
    public void setShowCamera(boolean showCamera) {}
    public void setCrop(boolean crop) {}
    public void setSaveRectangle(boolean saveRectangle) {}
    public void setSelectLimit(int selectLimit) {}
}
