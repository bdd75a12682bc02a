/* Stand-in for the vendor API address provider; the network stand-in sends to the stand-in cloud whatever it says. */
package com.calverex.smart.android.network;

public interface IApiUrlProvider {
    String getApiUrl();

    String getRegion();
}
