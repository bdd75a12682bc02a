/* Stand-in for the vendor request parameters whose data the vendor encrypts on the wire; sent like ApiParams. */
package com.calverex.smart.android.base;

public class EncryptApiParams extends ApiParams {
    public EncryptApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
