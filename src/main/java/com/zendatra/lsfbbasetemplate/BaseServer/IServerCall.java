/*
 * Single-method callback that receives a result value of type T.
 */
package com.zendatra.lsfbbasetemplate.BaseServer;

/**
 * 模板服务的回调
 */
public interface IServerCall<T> {
    void call(T data);
}
