// Stands in for AndPermission (com.yanzhenjie.permission): requests only check what the context already holds.
package com.yanzhenjie.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class AndPermission {
    public static Options with(Context context) { return new Options(context); }
    public static Options with(Fragment fragment) { return new Options(fragment.getContext()); }
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) { return false; }
    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> permissions) { return false; }
}
