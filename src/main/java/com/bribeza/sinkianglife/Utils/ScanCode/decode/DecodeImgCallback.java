/*
 * Callback that receives the result of decoding a barcode from an image.
 */
package com.bribeza.sinkianglife.Utils.ScanCode.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {
    public void onImageDecodeSuccess(Result result);

    public void onImageDecodeFailed();

}
