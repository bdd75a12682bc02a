/*
 * Holds one page's messages in datas, and in hasNext whether the server reports a further page
 * after it.
 */
package com.calverex.smart.message.base.bean;

import java.util.List;

/** One page of messages. */
public class HwMessageListBean {
    private List<HwMessageBean> datas;
    private boolean hasNext;

    public List<HwMessageBean> getDatas() { return datas; }
    public void setDatas(List<HwMessageBean> datas) { this.datas = datas; }
    public boolean isHasNext() { return hasNext; }
}
