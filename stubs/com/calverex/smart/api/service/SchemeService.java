/* Stand-in for the vendor scheme service: v0() gives the module that serves a scheme target, null when none does. */
package com.calverex.smart.api.service;

public abstract class SchemeService extends MicroService {
    public abstract Object v0(String target);
}
