/*
 * Compresses one image file with the Luban library into a fixed storage directory and hands the
 * result to a CompressedThen callback supplied at construction. The caller builds FileUtil with a
 * Context and the callback, then calls compressed with a path. The callback is only invoked from
 * onSuccess, so on failure the caller gets a toast and a log line but no call back.
 */
package com.bribeza.sinkianglife.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendatra.lsfbbasetemplate.utils.T;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FileUtil {
    /**
     * Output directory for every compressed file; results are written here, not beside the source.
     */
    private String newFilePath = "/storage/emulated/0";

    CompressedThen compressedThen;

    Context mContext;

    public FileUtil(Context mContext, CompressedThen compressedThen) {
        this.mContext = mContext;
        this.compressedThen = compressedThen;
    }

    public void compressed(String path) {
        Luban.with(mContext)
                .load(new File(path))//<---------------------去压缩的图片
                .ignoreBy(100)//<-----------------比这个大的照片才会被压缩，其他的小照片直接返回
                .setFocusAlpha(false)//<--------------不使用alpha通道
                .setTargetDir(newFilePath)//<--------------输出到本地的文件夹
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false for an empty path skips compression for it.
                        return !TextUtils.isEmpty(path);
                    }
                }) //路径为空的不进行压缩
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("FileUtil", "开始压缩图片:");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("FileUtil", "压缩成功后的路径:" + file.getAbsolutePath());
                        // Hands the resulting file to the caller's callback.
                        compressedThen.whatTodo(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showShort(mContext,"解压图片出现错误");
                        Log.e("FileUtil", "压缩出现错误:" + e.getMessage());
                    }
                }).launch();

    }


    /**
     * Implemented by the caller to act on the compressed file.
     */
    public interface CompressedThen {
        void whatTodo(File file);
    }
}
