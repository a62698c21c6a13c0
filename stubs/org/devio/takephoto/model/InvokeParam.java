package org.devio.takephoto.model;

import java.lang.reflect.Method;

/**
 * Stand-in for the TakePhoto library (org.devio.takephoto), which no registry serves: the members
 * TakePhotoFragment calls; the camera itself is not there.
 */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
