/*
 * Derives a crop rectangle around one face found by Android's FaceDetector, using only the
 * detector's eye distance and midpoint. setFace stores the detection and fills the face size: its
 * width, and the height above and below the eye line. It then builds a larger image size from
 * those values, so the image values must be computed after the face values. Each "Scala" getter
 * multiplies a stored value by scaleX or scaleY, which the caller sets to map detector coordinates
 * onto another bitmap size. The checks compare these sizes with the static tables, and the getCut
 * methods return the image size in whole pixels.
 */
package com.bribeza.sinkianglife.Utils;

import android.graphics.PointF;
import android.media.FaceDetector;

public class Face {

    /**
     * Compared with the raw, unscaled eye distance in isGreaterThanFaceMinEyesDistance.
     */
    public static float FACE_MIN_EYES_DISTANCE = 60.0F; // 脸最小的将已两眼间距为准

    /**
     * Width then height; the ratio 90/62 also fixes the crop height in setImageEyesTop and
     * setImageEyesBottom.
     */
    public static float FACE_MIN_SIZE[] = {62.0F, 90.0F}; // 脸最小的尺寸
    public static float IMAGE_MIN_SIZE[] = {480.0F, 640.0F}; // 图片最小的尺寸
    public static float IMAGE_MAX_SIZE[] = {768.0F, 1024.0F}; // 图片最大的尺寸

    /**
     * The default of 1 makes the Scala getters equal to the plain ones.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;

    private FaceDetector.Face face = null;

    private float faceWidth = 0.0F;
    private float faceEyesTop = 0.0F;
    private float faceEyesBottom = 0.0F;

    private float imageWidth = 0.0F;
    private float imageEyesTop = 0.0F;
    private float imageEyesBottom = 0.0F;

    private Face() {
    }

    public Face(FaceDetector.Face face) {
        setFace(face);
    }

    public FaceDetector.Face getFace() {
        return face;
    }

    /**
     * Order matters: the three face setters must run before the image setters, and setImageWidth
     * before the other two, because each reads fields the earlier ones fill. For an eye distance
     * of 60 this gives face width 168, with 96 above and 108 below the eyes.
     */
    public void setFace(FaceDetector.Face face) {
        this.face = face;
        setFaceWidth();
        setFaceEyesTop();
        setFaceEyesBottom();

        setImageWidth();
        setImageEyesTop();
        setImageEyesBottom();
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void getMidPoint(PointF middlePoint) {
        face.getMidPoint(middlePoint);
    }

    /**
     * Writes into the caller's PointF instead of returning a new one.
     */
    public void getMidPointScala(PointF middlePoint) {
        face.getMidPoint(middlePoint);
        middlePoint.x = middlePoint.x * scaleX;
        middlePoint.y = middlePoint.y * scaleY;
    }

    public float getEyesDistance() {
        return face.eyesDistance();
    }

    /**
     * The eye distance is horizontal, so only scaleX applies.
     */
    public float getEyesDistanceScala() {
        return face.eyesDistance() * scaleX;
    }

    public float getFaceWidth() {
        return faceWidth;
    }

    public float getFaceWidthScala() {
        return faceWidth * scaleX;
    }

    private void setFaceWidth() {
        this.faceWidth = face.eyesDistance() * 2.8F;
    }

    public float getFaceEyesTop() {
        return faceEyesTop;
    }

    public float getFaceEyesTopScala() {
        return faceEyesTop * scaleY;
    }

    private void setFaceEyesTop() {
        this.faceEyesTop = face.eyesDistance() * 1.6F;
    }

    public float getFaceEyesBottom() {
        return faceEyesBottom;
    }

    public float getFaceEyesBottomScala() {
        return faceEyesBottom * scaleY;
    }

    private void setFaceEyesBottom() {
        this.faceEyesBottom = face.eyesDistance() * 1.8F;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public float getImageWidthScala() {
        return imageWidth * scaleX;
    }

    public float getImageEyesTop() {
        return imageEyesTop;
    }

    public float getImageEyesTopScala() {
        return imageEyesTop * scaleY;
    }

    public void setImageWidth() {
        // Widens the face by 28%, e.g. a width of 168 becomes 215.04.
        imageWidth = faceWidth + 0.28F * faceWidth;
    }

    public float getImageEyesBottom() {
        return imageEyesBottom;
    }

    public float getImageEyesBottomScala() {
        return imageEyesBottom * scaleY;
    }

    public void setImageEyesTop() {
        // The height keeps the 90:62 face ratio; with width 215.04 it is about 312.16. That leaves
        // about 108.16 beyond the 204 face height: 40% goes above the eyes (top about 139.26) and
        // 60% below in setImageEyesBottom (bottom about 172.89), so top plus bottom equals the
        // full height.
        float imageHeight = FACE_MIN_SIZE[1] / FACE_MIN_SIZE[0] * imageWidth;
        float imageHeightDValue = imageHeight - (faceEyesBottom + faceEyesTop);
        imageEyesTop = faceEyesTop + imageHeightDValue * 0.4F;
    }

    public void setImageEyesBottom() {
        float imageHeight = FACE_MIN_SIZE[1] / FACE_MIN_SIZE[0] * imageWidth;
        float imageHeightDValue = imageHeight - (faceEyesTop + faceEyesBottom);
        imageEyesBottom = faceEyesBottom + imageHeightDValue * 0.6F;
    }

    public boolean isGreaterThanFaceMinEyesDistance() {
        return FACE_MIN_EYES_DISTANCE <= getEyesDistance();
    }

    public boolean isGreaterThanFaceMinSize() {
        // The face height is the sum of the parts above and below the eyes.
        return (FACE_MIN_SIZE[0] <= getFaceWidth()) && (FACE_MIN_SIZE[1] <= getFaceEyesTop() + getFaceEyesBottom());
    }

    public boolean isGreaterThanImageMinSize() {
        return (IMAGE_MIN_SIZE[0] <= getImageWidth()) && (IMAGE_MIN_SIZE[1] <= getImageEyesTop() + getImageEyesBottom());
    }

    public boolean isLessThanImageMaxSize() {
        return (IMAGE_MAX_SIZE[0] >= getFaceWidth()) && (IMAGE_MAX_SIZE[1] >= getImageEyesTop() + getImageEyesBottom());
    }

    public boolean isCorrectFace() {
        return isGreaterThanFaceMinSize() && isGreaterThanFaceMinEyesDistance();
    }

    public boolean isCorrectImage() {
        return isGreaterThanImageMinSize();
    }


    public void getCutMidPoint(PointF middlePoint) {
        getMidPoint(middlePoint);
    }

    public int getCutWidth() {
        return (int) getImageWidth();
    }

    /**
     * The int cast truncates toward zero, so 139.26 becomes 139.
     */
    public int getCutEyesTop() {
        return (int) getImageEyesTop();
    }

    public int getCutEyesBottom() {
        return (int) getImageEyesBottom();
    }

}
