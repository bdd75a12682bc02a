/*
 * A mutable bean that pairs an access token string with an integer expire value. Expire stays 0
 * until it is set, and toString prints the full token text.
 */
package com.calverex.industry.sdf.bean;

public class JsonWebToken {
    private String access_token;
    private int Expire;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpire() {
        return Expire;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpire(int expire) {
        Expire = expire;
    }

    @Override
    public String toString() {
        return "JsonWebToken{" +
                "access_token='" + access_token + '\'' +
                ", Expire=" + Expire +
                '}';
    }
}
