/*
 * Generic envelope for a pushed message: a typed payload in push, plus a request id and a long t.
 * Its getters and setters let a mapper fill it, and @Keep preserves it from shrinking.
 */
package com.calverex.industry.mqtt.bean;

import androidx.annotation.Keep;

@Keep
public class IndustryMqttPushBean<T> {

    private T push;
    private String requestId;
    private long t;

    public T getPush() {
        return push;
    }

    public void setPush(T push) {
        this.push = push;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }
}
