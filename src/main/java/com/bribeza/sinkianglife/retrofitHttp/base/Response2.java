/*
 * Envelope for paginated responses; isSuccess is true only for code 200. The setters for code and
 * msg let a caller fill an envelope itself, for example to report an error.
 */
package com.bribeza.sinkianglife.retrofitHttp.base;

/** 分页列表返回体：code 200 为成功，数据在 rows */
public class Response2<T> {
    private int code;
    private String msg;
    private T rows;

    public boolean isSuccess() { return code == 200; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getRows() { return rows; }
}
