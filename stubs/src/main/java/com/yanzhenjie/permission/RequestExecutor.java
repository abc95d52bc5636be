// Stands in for AndPermission's RequestExecutor: a rationale's way to go on with the request.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();
}
