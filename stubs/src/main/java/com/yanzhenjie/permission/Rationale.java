// Stands in for AndPermission's Rationale: explains a request again before it goes on (executor) or stops.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
