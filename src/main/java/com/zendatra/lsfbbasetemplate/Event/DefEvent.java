package com.zendatra.lsfbbasetemplate.Event;

/**
 * 默认事件：网络或解析出错时的 code 与 msg
 */
public class DefEvent implements IEvent {

    private int code;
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

    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }
}
