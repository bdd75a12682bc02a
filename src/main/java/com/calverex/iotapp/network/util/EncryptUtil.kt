/*
 * Computes SHA-256 digests and renders them as lower-case hex strings. sha256String encodes text
 * as UTF-8, sha256Hex digests the bytes, and toHex writes two hex digits for each byte.
 */
package com.calverex.iotapp.network.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Crypto Utils
 */
class EncryptUtil {

    companion object {

        private fun toHex(bytes: ByteArray): String {
            val hexStringBuilder = StringBuilder()

            if (bytes.isEmpty()) {
                return ""
            }

            for (it in bytes) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, so the output is "ff"
                // rather than "ffffffff".
                val shaHex = Integer.toHexString(it.toInt() and 0xFF)

                // Single-digit values such as 0x0a come out as "a" and are padded to "0a", which
                // keeps a 32-byte digest at 64 characters.
                if (shaHex.length < 2) {
                    hexStringBuilder.append(0)
                }
                hexStringBuilder.append(shaHex)
            }
            return hexStringBuilder.toString()
        }

        private fun sha256Digest(data: ByteArray): ByteArray {
            var digest: ByteArray
            try {
                val algorithm = "SHA-256"
                val messageDigest: MessageDigest = MessageDigest.getInstance(algorithm)
                messageDigest.reset()
                digest = messageDigest.digest(data)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                throw NoSuchAlgorithmException(e.message)
            }
            return digest
        }

        fun sha256String(strForEncrypt: String): String =
            sha256Hex(strForEncrypt.toByteArray(Charsets.UTF_8))

        fun sha256Hex(shaData: ByteArray): String = toHex(sha256Digest(shaData)).lowercase()
    }
}
