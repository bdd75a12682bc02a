/* Stand-in for the vendor wrapper's random id: 32 random hex digits. */
package com.calverex.smart.basic.wrapper.utils;

import java.util.UUID;

public final class RandomStringGenerator {
    private RandomStringGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
