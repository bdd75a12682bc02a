/* The JS bridge's host whitelist as the cloud sends it. */
package com.calverex.smart.jsbridge.data;

import java.util.ArrayList;
import java.util.List;

public class WhiteListData {
    private List<String> hosts = new ArrayList<>();

    public List<String> getHosts() { return hosts; }
    public void setHosts(List<String> hosts) { this.hosts = hosts == null ? new ArrayList<>() : hosts; }
}
