// Stands in for AndPermission's Rationale (the app only passes an unset field of this type).
package com.yanzhenjie.permission;

public interface Rationale<T> {
}
