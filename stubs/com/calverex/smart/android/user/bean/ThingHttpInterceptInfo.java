/* Stand-in for the vendor interceptor's answer: a replacement response text. */
package com.calverex.smart.android.user.bean;

public class ThingHttpInterceptInfo {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
