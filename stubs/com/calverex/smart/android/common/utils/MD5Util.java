/* Stand-in for the vendor MD5 helper. */
package com.calverex.smart.android.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {
    private MD5Util() {
    }

    /** Base64 of the middle 8 bytes (the 16-hex-digit MD5) of the text's MD5. */
    public static String md5AsBase64For16(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            byte[] mid = new byte[8];
            System.arraycopy(md5, 4, mid, 0, 8);
            return java.util.Base64.getEncoder().encodeToString(mid);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
