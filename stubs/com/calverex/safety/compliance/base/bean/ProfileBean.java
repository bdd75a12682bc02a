/* Stand-in for the vendor compliance module's profile: what the user's personal-information page lists. */
package com.calverex.safety.compliance.base.bean;

public class ProfileBean {
    private String username;
    private String email;
    private String mobile;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
