/*
 * Lets the user pick a photo, then decodes a QR code, and optionally barcodes, from it with ZXing.
 * Options arrive as a ZxingConfig in the "zxingConfig" extra. The album button starts an image
 * picker, onActivityResult turns the pick into a Bitmap, and decode reports through
 * DecodeImgCallback. On success the text goes back to the caller under CODED_CONTENT and the
 * screen closes. On failure it only shows a toast, so the user can try another image.
 */
package com.bribeza.sinkianglife.Utils.ScanCode.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.ScanCode.bean.ZxingConfig;
import com.bribeza.sinkianglife.Utils.ScanCode.decode.DecodeImgCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zendatra.lsfbbasetemplate.view.Camera.LsfbCamera;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码界面（extra "zxingConfig"）：取景区是相机画面的位置，相机是设备，这里只是一块不出画面的平面视图；
 * "相册" 选一张图，用 ZXing 识别，识别到的文字以 RESULT_OK 和 extra "codedContent" 返回
 */
public class CaptureActivity extends Activity implements DecodeImgCallback {

    public static final String CODED_CONTENT = "codedContent";
    private static final int REQUEST_ALBUM = 10;

    private ZxingConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // A missing extra falls back to a default ZxingConfig, so config is never null after
        // onCreate.
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        // A value of 0 means no color was set; otherwise the value is used as a color resource id.
        if (config.getReactColor() != 0) {
            findViewById(R.id.capture_viewfinder).setBackgroundColor(getResources().getColor(config.getReactColor()));
        }
        findViewById(R.id.capture_back).setOnClickListener(v -> finish());
        findViewById(R.id.capture_album).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            // A path that cannot be read gives a null Bitmap, which decode reports as a failure.
            decode(BitmapFactory.decodeFile(LsfbCamera.getPath(this, data.getData())), this);
        }
    }

    /**
     * 识别一张图里的二维码（设置了 decodeBarCode 时也识别条形码）
     */
    public void decode(Bitmap bitmap, DecodeImgCallback callback) {
        if (bitmap == null) {
            callback.onImageDecodeFailed();
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Pixels are copied row by row with a stride of w, the layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        // With decodeBarCode off, only QR_CODE is tried.
        if (config.isDecodeBarCode()) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.EAN_13);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // TRY_HARDER spends more time searching the image, which suits a single still picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            callback.onImageDecodeSuccess(result);
        } catch (ReaderException e) {
            callback.onImageDecodeFailed();
        }
    }

    @Override
    public void onImageDecodeSuccess(Result result) {
        // setResult must come before finish for the caller to receive the text.
        setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, result.getText()));
        finish();
    }

    @Override
    public void onImageDecodeFailed() {
        Toast.makeText(this, "抱歉，解析失败,换个图片试试.", Toast.LENGTH_SHORT).show();
    }
}
