/*
 * Callback contract for a face pipeline that reports three stages: resizing the image, detecting
 * faces and cutting them out. Each stage has progress and error events, and resizing and detection
 * also report when a size is too low.
 */
package com.bribeza.sinkianglife.Utils;

import java.util.List;

/**
 * 检测人脸状态变化监听
 *
 */

public interface CheckFaceChangeListener {
	void onResizeImageStart();
	void onResizeImageOver();
	void onResizeImageEnd();
	void onResizeImageError(Exception e);
	void onResizeImageSizeLow();

	void onCheckFaceStart();
	void onCheckFaceOver(int code, List<Face> result);
	void onCheckFaceRealOver(int code, List<Face> result);
	void onCheckFaceEnd();
	void onCheckFaceError(Exception e);
	void onCheckFaceSizeLow();

	void onCutFaceOver();
	void onCutFaceStart();
	void onCutFaceEnd();
	void onCutFaceError(Exception e);
}
