/*
 * Shared base for events: it carries a code, a msg and an untyped data slot that the sender fills
 * through setData.
 */
package com.zendatra.lsfbbasetemplate.Event;

/**
 * 事件基类：code、msg、data。投递时按事件的具体类找到处理方法
 */
public class BaseEvent<T> implements IEvent {

    public int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The cast is unchecked, so data of the wrong type fails with ClassCastException only where
     * the caller uses it as T.
     */
    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) data;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }
}
