// Stands in for AndPermission's request builder: start() answers onGranted if every permission is held, else onDenied.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Options {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private Action<List<String>> granted, denied;

    Options(Context context) { this.context = context; }

    public Options runtime() { return this; }
    public Options permission(String... p) { permissions.addAll(Arrays.asList(p)); return this; }
    public Options permission(String[]... groups) { for (String[] g : groups) permission(g); return this; }
    /**
     * The rationale is dropped and never shown, unlike the library.
     */
    public Options rationale(Rationale<List<String>> rationale) { return this; }
    public Options onGranted(Action<List<String>> a) { granted = a; return this; }
    public Options onDenied(Action<List<String>> a) { denied = a; return this; }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions)
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        Action<List<String>> a = missing.isEmpty() ? granted : denied;
        if (a != null) a.onAction(missing.isEmpty() ? permissions : missing);
    }
}
