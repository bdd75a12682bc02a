/* Stand-in for the vendor SIG-mesh manager (no radio here: no plugin makes one). */
package com.calverex.smart.sdk.api.bluemesh;

public interface ISigMeshManager {
}
