/* Stand-in for the vendor user bean: the signed-in user's id, phone code and domain. */
package com.calverex.smart.android.user.bean;

public class User {
    private String uid;
    private String phoneCode;
    private Domain domain;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
    public Domain getDomain() { return domain; }
    public void setDomain(Domain domain) { this.domain = domain; }
}
