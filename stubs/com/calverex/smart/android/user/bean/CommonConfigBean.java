/* Stand-in for the vendor user SDK's common config: help pages of the account (codes not received by mail or text). */
package com.calverex.smart.android.user.bean;

public class CommonConfigBean {
    public String not_receive_email_url = "";
    public String not_receive_message_url = "";
}
