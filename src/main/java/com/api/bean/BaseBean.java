package com.api.bean;

/**
 * The server's answer: code 0 carries data, any other code a message saying why not.
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    /**
     * Any nonzero code counts as a refusal, including unknown codes.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
