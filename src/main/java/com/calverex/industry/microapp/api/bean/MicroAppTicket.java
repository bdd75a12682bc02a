/*
 * Plain data holder for a ticket string and its integer expire value; the fields start as null and
 * 0 until set, and toString prints both.
 */
package com.calverex.industry.microapp.api.bean;

public class MicroAppTicket {
    private String ticket;
    private int expire;

    public int getExpire() {
        return this.expire;
    }

    public String getTicket() {
        return this.ticket;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        return "MicroAppTicket{ticket='" + this.ticket + '\'' + ", expire=" + this.expire + '}';
    }
}
