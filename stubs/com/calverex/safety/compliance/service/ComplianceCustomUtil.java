/* Stand-in for the vendor compliance helper; B() is told of the user who is leaving (the stand-in keeps no per-user state). */
package com.calverex.safety.compliance.service;

public final class ComplianceCustomUtil {
    public static final ComplianceCustomUtil b = new ComplianceCustomUtil();

    public void B(Object user) {
    }
}
