/*
 * Shows a dialog that cannot be cancelled, listing the given permissions one per line. Its button
 * opens this app's details page in system settings.
 */
package com.bribeza.sinkianglife.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * 权限被永久拒绝时，提示用户到系统设置中授权
 */
public class PermissionSetting {

    private final Context mContext;

    public PermissionSetting(Context context) {
        this.mContext = context;
    }

    public void showSetting(final List<String> permissions) {
        String message = "请在设置中授予以下权限：\n" + TextUtils.join("\n", permissions);
        // Because of setCancelable(false), back presses and outside touches do nothing; only the
        // two buttons close it, and the negative button just dismisses it.
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> mContext.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mContext.getPackageName(), null))))
                .setNegativeButton("取消", null)
                .show();
    }
}
