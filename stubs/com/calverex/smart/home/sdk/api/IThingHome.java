/* Stand-in for the vendor home SDK's instance of one home. */
package com.calverex.smart.home.sdk.api;

public interface IThingHome {
}
