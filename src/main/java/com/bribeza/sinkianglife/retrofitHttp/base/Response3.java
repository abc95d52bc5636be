/*
 * Envelope typed separately for its detail and its list, so one response can carry an object in
 * data and a list in rows. Only code 200 counts as success, and code and msg have setters so one
 * can be built locally.
 */
package com.bribeza.sinkianglife.retrofitHttp.base;

/** 详情加列表的返回体：code 200 为成功，详情在 data，列表在 rows */
public class Response3<T, T2> {
    private int code;
    private String msg;
    private T data;
    private T2 rows;

    public boolean isSuccess() { return code == 200; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getData() { return data; }
    public T2 getRows() { return rows; }
}
