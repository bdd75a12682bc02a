/* Stand-in for the vendor geofence SDK's listener of a batch of fences; no caller in the tree uses its members. */
package com.calverex.smart.sdk.api;

public interface OnThingGeoFencesListener {
}
