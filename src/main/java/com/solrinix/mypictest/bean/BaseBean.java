package com.solrinix.mypictest.bean;

import java.util.List;

/** 接口返回的公共结构: {"status":"200","message":"","data":[...]} */
public class BaseBean<T> {

    private String status;
    private String message;
    private List<T> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
