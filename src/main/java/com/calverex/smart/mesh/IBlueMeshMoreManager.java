/*
 * Declares an empty interface with no methods, so implementing it needs nothing.
 */
package com.calverex.smart.mesh;

public interface IBlueMeshMoreManager {
}
