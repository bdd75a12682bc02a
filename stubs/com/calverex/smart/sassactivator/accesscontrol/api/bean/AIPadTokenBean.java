/* Stand-in bean of the access-control bundle (not in the tree): the pairing token of an AI pad install. */
package com.calverex.smart.sassactivator.accesscontrol.api.bean;

public class AIPadTokenBean {
    private String token;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
