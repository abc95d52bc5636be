// Stands in for ImagePicker (com.lzy.imagepicker): settings are taken; the picker screen hands back the image files that the
// host has put in the gallery (setHostImages), at most the select limit; none put in, nothing is picked.
package com.lzy.imagepicker;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    private static final ImagePicker INSTANCE = new ImagePicker();
    private static final List<String> HOST_IMAGES = new ArrayList<>();
    private int selectLimit = 9;

    public static ImagePicker getInstance() { return INSTANCE; }

    /** Host hook: the image files the gallery holds from now on; none, nothing is picked. */
    public static synchronized void setHostImages(String... paths) {
        HOST_IMAGES.clear();
        HOST_IMAGES.addAll(Arrays.asList(paths));
    }

    public void setImageLoader(ImageLoader imageLoader) {}
    public void setShowCamera(boolean showCamera) {}
    public void setCrop(boolean crop) {}
    public void setSaveRectangle(boolean saveRectangle) {}
    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }

    /** What the picker screen hands back: the host's images, in order, at most the select limit. */
    public ArrayList<ImageItem> pick() {
        ArrayList<ImageItem> items = new ArrayList<>();
        synchronized (ImagePicker.class) {
            for (String path : HOST_IMAGES) {
                if (items.size() >= selectLimit) break;
                ImageItem item = new ImageItem();
                item.path = path;
                items.add(item);
            }
        }
        return items;
    }
}
