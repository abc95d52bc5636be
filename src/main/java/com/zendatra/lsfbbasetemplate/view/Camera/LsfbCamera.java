/*
 * Opens the camera, the album picker or the system crop screen from a stored Activity, and each
 * result comes back through that Activity's onActivityResult under the request codes below. Before
 * the camera or crop starts, it names an output file in the external cache dir, reports that
 * file's Uri to the subclass through resultUri, and hands the other app a FileProvider content Uri
 * for the same file. setActivity or show must run before any launcher, because each one
 * dereferences the stored activity.
 */
package com.zendatra.lsfbbasetemplate.view.Camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照、相册与裁剪：结果经 onActivityResult 回到调用的 Activity（1000 拍照，1001 裁剪，1002 相册）。
 * 拍照与裁剪的输出 Uri 由 resultUri 交给调用方（file Uri）；相机与裁剪程序拿到的是本应用 FileProvider 的 content Uri
 */
public abstract class LsfbCamera {

    public static final int CAMERA = 1000;
    public static final int CROP = 1001;
    public static final int ALBUM = 1002;

    /**
     * Null until setActivity or show runs; gotoCamera, gotoAlbum and crop all use it.
     */
    private Activity activity;

    /**
     * Called synchronously with the output file Uri before the camera or crop intent starts, so
     * the subclass already knows where the image will be when the result arrives; the album path
     * never calls it.
     */
    public abstract void resultUri(Uri uri);

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 选择拍照或相册
     */
    public void show(Context context, Activity activity) {
        setActivity(activity);
        new AlertDialog.Builder(context).setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    gotoCamera();
                } else {
                    gotoAlbum();
                }
            }
        }).show();
    }

    public void gotoCamera() {
        Uri uri = Uri.fromFile(new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg"));
        resultUri(uri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared(uri));
        // The camera writes the photo into this app's own file, so it needs both the content Uri
        // from shared and the write grant.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA);
    }

    public void gotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, ALBUM);
    }

    /**
     * 系统裁剪，输出 size x size
     */
    public void crop(Uri uri, int size) {
        Uri out = Uri.fromFile(new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        resultUri(out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(shared(uri), "image/*");
        intent.putExtra("crop", "true");
        // Worked example: crop(uri, 300) asks for a 1:1 selection scaled to a 300×300 output.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        Uri sharedOut = shared(out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sharedOut);
        // Grant flags cover an intent's data and ClipData Uris but not its extras, so the output
        // Uri is also put in ClipData to give the crop app write access to it.
        intent.setClipData(ClipData.newRawUri(null, sharedOut));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CROP);
    }

    /**
     * 交给其他应用的文件换成 FileProvider 的 content Uri（file Uri 出应用会被系统拒绝）；其他 Uri 原样
     */
    private Uri shared(Uri uri) {
        if (!"file".equals(uri.getScheme())) return uri;
        // The authority must match a FileProvider the app declares; getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(uri.getPath()));
    }

    /**
     * 相册 Uri 转文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // A content Uri is resolved by querying its DATA column; the result is null when there is
        // no cursor or no row, and the finally block closes the cursor either way.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
