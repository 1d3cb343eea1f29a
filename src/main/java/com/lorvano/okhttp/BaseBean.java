package com.lorvano.okhttp;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * What an OkHttp call produced: the raw body in json, or the HTTP status in _code and a non-JSON
 * body in _data; code and msg are the body's own code and message when fastjson parses one.
 */
public class BaseBean {

    private int _code;

    private Object _data;

    private String json;

    private int code;

    @JSONField(alternateNames = "message")
    private String msg;

    public int get_code() {
        return _code;
    }

    public void set_code(int _code) {
        this._code = _code;
    }

    public Object get_data() {
        return _data;
    }

    public void set_data(Object _data) {
        this._data = _data;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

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
}
