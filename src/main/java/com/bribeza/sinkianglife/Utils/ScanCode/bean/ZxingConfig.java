/*
 * Holds the scan-screen options in one Serializable bean whose setters replace each value; every
 * boolean option starts true.
 */
package com.bribeza.sinkianglife.Utils.ScanCode.bean;

import java.io.Serializable;

/**
 * 扫码界面的设置：扫到后是否响铃、震动，是否也识别条形码，取景框颜色，是否全屏识别
 */
public class ZxingConfig implements Serializable {
    private boolean playBeep = true;
    private boolean shake = true;
    private boolean decodeBarCode = true;
    /**
     * Stays 0 until setReactColor is called, because no default color is assigned here.
     */
    private int reactColor;
    private boolean fullScreenScan = true;

    public void setPlayBeep(boolean playBeep) { this.playBeep = playBeep; }
    public void setShake(boolean shake) { this.shake = shake; }
    public boolean isDecodeBarCode() { return decodeBarCode; }
    public void setDecodeBarCode(boolean decodeBarCode) { this.decodeBarCode = decodeBarCode; }
    public int getReactColor() { return reactColor; }
    public void setReactColor(int reactColor) { this.reactColor = reactColor; }
    public void setFullScreenScan(boolean fullScreenScan) { this.fullScreenScan = fullScreenScan; }
}
