/*
 * Generic holder carrying one data value; getData returns null until setData is called.
 */
package com.bribeza.sinkianglife.base;

public class BaseLoginEvent<T> {
    private T data;

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
