/* Stand-in for the vendor session settings. */
package com.calverex.smart.android.config.bean;

import com.calverex.smart.android.user.bean.Domain;

public class BaseConfigInfo {
    public String uid;
    public String sid;
    public String ecode;
    public Domain domain;

    public static class Builder {
        private final BaseConfigInfo info = new BaseConfigInfo();

        public Builder setUid(String uid) {
            info.uid = uid;
            return this;
        }

        public Builder setSid(String sid) {
            info.sid = sid;
            return this;
        }

        public Builder setEcode(String ecode) {
            info.ecode = ecode;
            return this;
        }

        public Builder setDomain(Domain domain) {
            info.domain = domain;
            return this;
        }

        public BaseConfigInfo build() {
            return info;
        }
    }
}
