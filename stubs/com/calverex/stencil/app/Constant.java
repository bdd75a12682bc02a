/* Stand-in for the vendor UI kit's session constants; a() forgets the signed-in session's cached state (none is kept here). */
package com.calverex.stencil.app;

public final class Constant {
    private Constant() {
    }

    public static void a() {
    }
}
